/*
 * Stand-in for Google sign-in's GoogleSignInAccount. In these stand-ins the id token of an account is its
 * email: that is what FirebaseAuth reads from a GoogleAuthCredential to know the account.
 * An account comes from a sign-in result intent (see b.i.b.e_2): extra "email" (required) and
 * extra "name" (display name, optional).
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    /** id token (the email) */
    public String c_4;
    /** email */
    public String d;
    /** display name */
    public String e;

    public GoogleSignInAccount(String idToken, String email, String displayName) {
        c_4 = idToken;
        d = email;
        e = displayName;
    }

    public String getEmail() {
        return d;
    }

    public String getDisplayName() {
        return e;
    }

    public String getIdToken() {
        return c_4;
    }
}
