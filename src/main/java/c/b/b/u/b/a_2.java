/*
 * Extends g, passing the given message unchanged to g's constructor.
 */
package c.b.b.u.b;

import c.b.b.g;

public class a_2 extends g {
  public a_2(String message) {
    super(message);
  }
}
