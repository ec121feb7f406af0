/*
 * Declares an empty generic interface a_2 with type parameter T.
 */
package c.b.b.t;

public interface a_2<T> {}
