/* Stand-in for Firebase Dynamic Links' ShortDynamicLink (obfuscated name). */
package c.b.b.p;

import android.net.Uri;

public class d_2 {

    private final Uri shortLink;

    public d_2(Uri shortLink) {
        this.shortLink = shortLink;
    }

    /** getShortLink() */
    public Uri c() {
        return shortLink;
    }
}
