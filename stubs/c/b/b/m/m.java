/* Stand-in for Firebase Auth's SignInMethodQueryResult under its obfuscated name (see com.google.firebase.auth.SignInMethodQueryResult). */
package c.b.b.m;

import java.util.List;

import com.google.firebase.auth.SignInMethodQueryResult;

public class m extends SignInMethodQueryResult {

    public m(List<String> methods) {
        super(methods);
    }

    /** getSignInMethods() */
    public List<String> a() {
        return getSignInMethods();
    }
}
