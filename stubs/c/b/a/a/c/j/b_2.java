/* Stand-in for Play services' ApiException (obfuscated name); the object a failed sign-in task holds. */
package c.b.a.a.c.j;

import com.google.android.gms.common.api.ApiException;

public class b_2 extends ApiException {
    public b_2(String message) {
        super(message);
    }
}
