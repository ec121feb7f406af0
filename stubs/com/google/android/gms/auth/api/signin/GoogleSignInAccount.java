/*
 * Stand-in for Google sign-in's GoogleSignInAccount. In these stand-ins the id token of an account is its
 * email: that is what FirebaseAuth reads from a GoogleAuthCredential to know the account.
 * An account comes from a sign-in result intent (see GoogleSignIn): extra "email" (required) and
 * extra "name" (display name, optional).
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String idToken;
    private final String email;
    private final String displayName;

    GoogleSignInAccount(String idToken, String email, String displayName) {
        this.idToken = idToken;
        this.email = email;
        this.displayName = displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getIdToken() {
        return idToken;
    }
}
