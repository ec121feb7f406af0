/* Stand-in for Firebase Realtime Database's DatabaseException under its obfuscated name. */
package c.b.b.o;

public class c_2 extends RuntimeException {

    public c_2(String message) {
        super(message);
    }
}
