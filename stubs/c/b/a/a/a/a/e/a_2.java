/*
 * Stand-in for Google sign-in's GoogleSignInClient (obfuscated name). d() is an ordinary intent with the
 * action below; whoever answers it fills the result intent as b.i.b.e_2 describes.
 */
package c.b.a.a.a.a.e;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class a_2 {

    public static final String SIGN_IN_ACTION = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    public a_2(Activity activity, GoogleSignInOptions options) {
    }

    /** getSignInIntent() */
    public Intent d() {
        return new Intent(SIGN_IN_ACTION);
    }
}
