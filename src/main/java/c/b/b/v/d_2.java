/*
 * Static volatile field a holds the single shared instance that b_2 creates.
 */
package c.b.b.v;

import java.util.HashSet;

public class d_2 {

  public static volatile d_2 a;

  public d_2() {
    new HashSet<>();
  }

}
