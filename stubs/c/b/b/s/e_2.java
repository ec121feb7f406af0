/* Stand-in for Firebase's heartbeat-information interface (obfuscated name); c.b.b.s.c_2 implements it. */
package c.b.b.s;

public interface e_2 {
}
