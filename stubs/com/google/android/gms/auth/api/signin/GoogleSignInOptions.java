/*
 * Stand-in for Google sign-in's GoogleSignInOptions, with the obfuscated fields, constants and
 * ten-argument constructor the sign-in screens use, and the readable DEFAULT_SIGN_IN and Builder.
 * The options are only carried: the sign-in stand-in (b.i.b.e_2) does not read them.
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoogleSignInOptions {

    /** the id-token scope */
    public static final Scope l = new Scope("openid");
    /** the profile scope */
    public static final Scope m = new Scope("profile");
    /** a scope dropped when o is asked for */
    public static final Scope n = new Scope("games_lite");
    public static final Scope o = new Scope("games");
    static final Scope EMAIL = new Scope("email");

    /** DEFAULT_SIGN_IN: the profile scope, nothing else */
    public static final GoogleSignInOptions p = new GoogleSignInOptions(3, new ArrayList<>(List.of(m)), null, false,
            false, false, null, null, new HashMap<>(), null);
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = p;

    /** scopes */
    public final ArrayList<Scope> b;
    /** account */
    public final Account c_4;
    /** id token requested */
    public final boolean d;
    /** server auth code requested */
    public final boolean e;
    /** force code for refresh token */
    public final boolean f;
    /** server client id */
    public final String g;
    /** hosted domain */
    public final String h;
    /** extensions */
    public final ArrayList<GoogleSignInOptionsExtensionParcelable> i;
    /** log session id */
    public final String j;

    public GoogleSignInOptions(int version, ArrayList<Scope> scopes, Account account, boolean idTokenRequested,
            boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken, String serverClientId,
            String hostedDomain, Map<Integer, GoogleSignInOptionsExtensionParcelable> extensions,
            String logSessionId) {
        b = scopes;
        c_4 = account;
        d = idTokenRequested;
        e = serverAuthCodeRequested;
        f = forceCodeForRefreshToken;
        g = serverClientId;
        h = hostedDomain;
        i = new ArrayList<>(extensions.values());
        j = logSessionId;
    }

    /** the extensions keyed by their type */
    public static Map<Integer, GoogleSignInOptionsExtensionParcelable> m(List<GoogleSignInOptionsExtensionParcelable> list) {
        Map<Integer, GoogleSignInOptionsExtensionParcelable> map = new HashMap<>();
        if (list != null) {
            for (GoogleSignInOptionsExtensionParcelable extension : list) {
                map.put(extension.type, extension);
            }
        }
        return map;
    }

    /** Builds options the way the sign-in screens write it out. */
    public static final class Builder {
        private final Set<Scope> scopes;
        private final Account account;
        private boolean idTokenRequested;
        private final boolean serverAuthCodeRequested;
        private final boolean forceCodeForRefreshToken;
        private String serverClientId;
        private final String hostedDomain;
        private final Map<Integer, GoogleSignInOptionsExtensionParcelable> extensions;
        private final String logSessionId;

        public Builder(GoogleSignInOptions options) {
            scopes = new LinkedHashSet<>(options.b);
            account = options.c_4;
            idTokenRequested = options.d;
            serverAuthCodeRequested = options.e;
            forceCodeForRefreshToken = options.f;
            serverClientId = options.g;
            hostedDomain = options.h;
            extensions = m(options.i);
            logSessionId = options.j;
        }

        public Builder requestIdToken(String clientId) {
            c.b.a.a.b.a_2.d(clientId);
            c.b.a.a.b.a_2.b(serverClientId == null || serverClientId.equals(clientId),
                    "two different server client ids provided");
            idTokenRequested = true;
            serverClientId = clientId;
            scopes.add(l);
            return this;
        }

        public Builder requestEmail() {
            scopes.add(EMAIL);
            return this;
        }

        public GoogleSignInOptions build() {
            if (scopes.contains(o)) {
                scopes.remove(n);
            }
            if (account == null || !scopes.isEmpty()) {
                scopes.add(m);
            }
            return new GoogleSignInOptions(3, new ArrayList<>(scopes), account, idTokenRequested,
                    serverAuthCodeRequested, forceCodeForRefreshToken, serverClientId, hostedDomain, extensions,
                    logSessionId);
        }
    }
}
