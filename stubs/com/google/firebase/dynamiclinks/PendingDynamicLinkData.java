/* Stand-in for Firebase Dynamic Links' PendingDynamicLinkData under its readable name (c.b.b.p.c_2 extends it): a received link. */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.firebase.dynamiclinks.internal.DynamicLinkData;

public class PendingDynamicLinkData {

    public DynamicLinkData a;

    public PendingDynamicLinkData(DynamicLinkData data) {
        a = data;
    }

    /** the deep link, or null when the data carries none */
    public Uri getLink() {
        return a == null || a.b == null ? null : Uri.parse(a.b);
    }
}
