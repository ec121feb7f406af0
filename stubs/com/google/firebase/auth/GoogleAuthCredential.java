/*
 * Stand-in for Firebase Auth's GoogleAuthCredential. In these stand-ins a Google id token is the
 * account's email (see GoogleSignInAccount), so the credential names the account to sign in.
 */
package com.google.firebase.auth;

public class GoogleAuthCredential extends AuthCredential {

    final String idToken;

    public GoogleAuthCredential(String idToken, String accessToken) {
        this.idToken = idToken;
    }
}
