/*
 * Stand-in for Google sign-in's GoogleSignIn. The sign-in "screen" is whoever delivers the activity result:
 * a test (or the launch) answers the sign-in intent (GoogleSignInClient.getSignInIntent()) with a result intent
 * carrying
 *   extra "email" (String, required): the Google account's email; it is also the account's id token;
 *   extra "name"  (String, optional): its display name.
 * getSignedInAccountFromIntent reads that account (and remembers it as the last signed-in account); a result
 * with no "email" (or no intent) gives a failed task holding an ApiException.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignIn {

    private static GoogleSignInAccount last;

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra("email");
        if (email == null || email.isEmpty()) {
            return Tasks.forException(new ApiException("Google sign-in ended without an account"));
        }
        GoogleSignInAccount account = new GoogleSignInAccount(email, email, data.getStringExtra("name"));
        last = account;
        return Tasks.forResult(account);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return last;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }
}
