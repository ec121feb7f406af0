/* Stand-in for Firebase's component container interface (obfuscated name): what a component factory is given. */
package c.b.b.n;

public interface e_2 {
}
