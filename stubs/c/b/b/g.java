/* Stand-in for Firebase's base exception (FirebaseException, obfuscated name). */
package c.b.b;

public class g extends Exception {
    public g(String message) {
        super(message);
    }
}
