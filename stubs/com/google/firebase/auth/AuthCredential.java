/* Stand-in for Firebase Auth's AuthCredential: the base of the credentials FirebaseAuth signs in with. */
package com.google.firebase.auth;

public abstract class AuthCredential {
}
