/* Stand-in for Firebase Dynamic Links' ShortDynamicLink. */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

/**
 * Holds only the short link; the SDK's interface also gives a preview link and warnings.
 */
public class ShortDynamicLink {

    private final Uri shortLink;

    public ShortDynamicLink(Uri shortLink) {
        this.shortLink = shortLink;
    }

    public Uri getShortLink() {
        return shortLink;
    }
}
