/* Stand-in for Google sign-in's GoogleSignIn under its readable name; the work is done by b.i.b.e_2. */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignIn {

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        return b.i.b.e_2.A(data);
    }

    public static GoogleSignInAccount getLastSignedInAccount(android.content.Context context) {
        return b.i.b.e_2.v(context);
    }

    public static c.b.a.a.a.a.e.a_2 getClient(Activity activity, GoogleSignInOptions options) {
        return new c.b.a.a.a.a.e.a_2(activity, options);
    }
}
