/* Stand-in for Firebase Auth's SignInMethodQueryResult (obfuscated name): the sign-in methods known for an email. */
package c.b.b.m;

import java.util.List;

public class m {

    private final List<String> methods;

    public m(List<String> methods) {
        this.methods = methods;
    }

    /** getSignInMethods(): empty for an unknown email, else "password" and/or "google.com" */
    public List<String> a() {
        return methods;
    }
}
