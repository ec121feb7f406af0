/*
 * Stand-in for Firebase Dynamic Links' DynamicLink and its Builder (obfuscated names a_2 and a_2.a_3);
 * com.google.firebase.dynamiclinks.DynamicLink and DynamicLink.Builder are the readable names of the same
 * objects. The link built from the parameters is
 *   https://<domain>/?link=<deep link, URL-encoded>&<each parameter of c_4, e.g. apn=<package>>
 * (parameters in name order); a long link set with e(Uri) is used as it is. The short link is the long link.
 */
package c.b.b.p;

import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.dynamiclinks.DynamicLink;

import java.util.TreeSet;

import c.b.a.a.g.e_2;

public class a_2 {

    private final Uri uri;

    public a_2(Uri uri) {
        this.uri = uri;
    }

    /** getUri(): the long link */
    public Uri a() {
        return uri;
    }

    /** DynamicLink.Builder */
    public static class a_3 {

        /** link parameters (the Android ones: "apn" = package name) */
        public Bundle c_4 = new Bundle();

        private Uri link;
        private String domain;
        private Uri longLink;

        /** setLink(deep link) */
        public a_3 d(Uri deepLink) {
            link = deepLink;
            return this;
        }

        /** setDynamicLinkDomain(domain) */
        public a_3 c(String linkDomain) {
            domain = linkDomain;
            return this;
        }

        /** setLongLink(link) */
        public a_3 e(Uri link) {
            longLink = link;
            return this;
        }

        /** buildDynamicLink() */
        public a_2 a() {
            if (longLink != null) {
                return new DynamicLink(longLink);
            }
            Uri.Builder builder = new Uri.Builder().scheme("https").authority(domain).path("/");
            if (link != null) {
                builder.appendQueryParameter("link", link.toString());
            }
            for (String key : new TreeSet<>(c_4.keySet())) {
                builder.appendQueryParameter(key, String.valueOf(c_4.get(key)));
            }
            return new DynamicLink(builder.build());
        }

        /** buildShortDynamicLink(): the long link */
        public e_2<d_2> b() {
            return e_2.forResult(new d_2(a().a()));
        }
    }
}
