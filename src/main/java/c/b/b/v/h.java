/*
 * Declares the empty interface h, which c_2 implements.
 */
package c.b.b.v;

public interface h {}
