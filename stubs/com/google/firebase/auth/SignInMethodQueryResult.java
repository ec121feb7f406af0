/* Stand-in for Firebase Auth's SignInMethodQueryResult: the sign-in methods known for an email. */
package com.google.firebase.auth;

import java.util.List;

public class SignInMethodQueryResult {

    private final List<String> methods;

    public SignInMethodQueryResult(List<String> methods) {
        this.methods = methods;
    }

    /** empty for an unknown email, else "password" and/or "google.com" */
    public List<String> getSignInMethods() {
        return methods;
    }
}
