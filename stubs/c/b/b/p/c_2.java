/* Stand-in for Firebase Dynamic Links' PendingDynamicLinkData (obfuscated name): a received link. */
package c.b.b.p;

import com.google.firebase.dynamiclinks.internal.DynamicLinkData;

public class c_2 {

    public DynamicLinkData a;

    public c_2(DynamicLinkData data) {
        a = data;
    }
}
