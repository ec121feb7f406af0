/* Stand-in for Google sign-in's GoogleSignInClient. */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

public class GoogleSignInClient {

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
    }

    /** An ordinary intent with the action below; whoever answers it fills the result intent as GoogleSignIn describes. */
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }
}
