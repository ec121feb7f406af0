/* Stand-in for Google sign-in's options extension: only carried along in GoogleSignInOptions, keyed by its type. */
package com.google.android.gms.auth.api.signin.internal;

public class GoogleSignInOptionsExtensionParcelable {

    public final int type;

    public GoogleSignInOptionsExtensionParcelable(int type) {
        this.type = type;
    }
}
