/* Stand-in for Google sign-in's GoogleSignInClient under its obfuscated name (see com.google.android.gms.auth.api.signin.GoogleSignInClient). */
package c.b.a.a.a.a.e;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class a_2 extends GoogleSignInClient {

    public static final String SIGN_IN_ACTION = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    public a_2(Activity activity, GoogleSignInOptions options) {
        super(activity, options);
    }

    /** getSignInIntent() */
    public Intent d() {
        return getSignInIntent();
    }
}
