/* Stand-in for Firebase Dynamic Links' PendingDynamicLinkData under its obfuscated name (see com.google.firebase.dynamiclinks.PendingDynamicLinkData). */
package c.b.b.p;

import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;

public class c_2 extends PendingDynamicLinkData {

    public c_2(DynamicLinkData data) {
        super(data);
    }
}
