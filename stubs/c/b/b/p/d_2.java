/* Stand-in for Firebase Dynamic Links' ShortDynamicLink under its obfuscated name (see com.google.firebase.dynamiclinks.ShortDynamicLink). */
package c.b.b.p;

import android.net.Uri;

import com.google.firebase.dynamiclinks.ShortDynamicLink;

public class d_2 extends ShortDynamicLink {

    public d_2(Uri shortLink) {
        super(shortLink);
    }

    /** getShortLink() */
    public Uri c() {
        return getShortLink();
    }
}
