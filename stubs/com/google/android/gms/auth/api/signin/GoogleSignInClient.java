/* Stand-in for Google sign-in's GoogleSignInClient under its readable name: the same object as c.b.a.a.a.a.e.a_2. */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

public class GoogleSignInClient {

    public GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
    }

    /** An ordinary intent with the action below; whoever answers it fills the result intent as b.i.b.e_2 describes. */
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }
}
