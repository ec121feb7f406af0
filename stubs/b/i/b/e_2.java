/*
 * Stand-in for Google sign-in's GoogleSignIn statics (obfuscated name; not AndroidX despite the package).
 * The sign-in "screen" is whoever delivers the activity result: a test (or the launch) answers the
 * sign-in intent with a result intent carrying
 *   extra "email" (String, required): the Google account's email; it is also the account's id token;
 *   extra "name"  (String, optional): its display name.
 * A(data) reads that account (and remembers it as the last signed-in account, v(context));
 * a result with no "email" (or no intent) gives a failed task holding c.b.a.a.c.j.b_2 (ApiException).
 */
package b.i.b;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class e_2 {

    private static GoogleSignInAccount last;

    /** getLastSignedInAccount(context) */
    public static GoogleSignInAccount v(Context context) {
        return last;
    }

    /** getSignedInAccountFromIntent(data) */
    public static c.b.a.a.g.e_2<GoogleSignInAccount> A(Intent data) {
        String email = data == null ? null : data.getStringExtra("email");
        if (email == null || email.isEmpty()) {
            return c.b.a.a.g.e_2.forException(new c.b.a.a.c.j.b_2("Google sign-in ended without an account"));
        }
        GoogleSignInAccount account = new GoogleSignInAccount(email, email, data.getStringExtra("name"));
        last = account;
        return c.b.a.a.g.e_2.forResult(account);
    }
}
