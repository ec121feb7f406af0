/* Stand-in for Firebase Dynamic Links' PendingDynamicLinkData: a received link. */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class PendingDynamicLinkData {

    private final Uri link;

    public PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    /** the deep link, or null when the data carries none */
    public Uri getLink() {
        return link;
    }
}
