/* Stand-in for Play services' GoogleApiClient (obfuscated name): holds the connection-failed listener type. */
package c.b.a.a.c.j;

import com.google.android.gms.common.ConnectionResult;

public abstract class d_2 {

    /** OnConnectionFailedListener */
    public interface b_2 {
        /** onConnectionFailed(result) */
        void r(ConnectionResult result);
    }
}
