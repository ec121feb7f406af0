/* Stand-in for Firebase's component factory (obfuscated name): makes one component from the container. */
package c.b.b.n;

public interface g {
    Object a(e_2 container);
}
