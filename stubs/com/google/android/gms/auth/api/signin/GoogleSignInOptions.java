/*
 * Stand-in for Google sign-in's GoogleSignInOptions: DEFAULT_SIGN_IN and the Builder the sign-in screens use.
 * The options are only carried: the sign-in stand-in (GoogleSignIn) does not read them.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

    /**
     * Sets no requested flags here, unlike the library, whose default options ask for the user id
     * and basic profile.
     */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false, null, false);

    final boolean idTokenRequested;
    final String serverClientId;
    final boolean emailRequested;

    GoogleSignInOptions(boolean idTokenRequested, String serverClientId, boolean emailRequested) {
        this.idTokenRequested = idTokenRequested;
        this.serverClientId = serverClientId;
        this.emailRequested = emailRequested;
    }

    public static final class Builder {
        private boolean idTokenRequested;
        private String serverClientId;
        private boolean emailRequested;

        public Builder(GoogleSignInOptions options) {
            idTokenRequested = options.idTokenRequested;
            serverClientId = options.serverClientId;
            emailRequested = options.emailRequested;
        }

        public Builder requestIdToken(String clientId) {
            if (clientId == null || clientId.isEmpty()) {
                throw new IllegalArgumentException("Given String is empty or null");
            }
            if (serverClientId != null && !serverClientId.equals(clientId)) {
                throw new IllegalArgumentException("two different server client ids provided");
            }
            idTokenRequested = true;
            serverClientId = clientId;
            return this;
        }

        public Builder requestEmail() {
            emailRequested = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(idTokenRequested, serverClientId, emailRequested);
        }
    }
}
