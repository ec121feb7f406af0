/*
 * Stand-in for Firebase Dynamic Links' FirebaseDynamicLinks (obfuscated name); the readable
 * com.google.firebase.dynamiclinks.FirebaseDynamicLinks is the same object.
 * b(intent) reads the received link from the intent's data: the deep link is the data's "link" query
 * parameter (decoded) when it has one, else the data itself; an intent without data gives a null result.
 */
package c.b.b.p;

import android.content.Intent;
import android.net.Uri;

import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import c.b.a.a.g.e_2;

public class b_2 {

    private static b_2 instance;

    protected b_2() {
    }

    /** getInstance() */
    public static synchronized b_2 c() {
        if (instance == null) {
            instance = new FirebaseDynamicLinks();
        }
        return instance;
    }

    /** createDynamicLink() */
    public a_2.a_3 a() {
        return new DynamicLink.Builder();
    }

    /** getDynamicLink(intent) */
    public e_2<c_2> b(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        if (data == null) {
            return e_2.forResult(null);
        }
        String deepLink = data.isHierarchical() ? data.getQueryParameter("link") : null;
        if (deepLink == null) {
            deepLink = data.toString();
        }
        return e_2.forResult(new c_2(new com.google.firebase.dynamiclinks.internal.DynamicLinkData(deepLink)));
    }
}
