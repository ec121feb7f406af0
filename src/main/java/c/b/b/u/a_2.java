package c.b.b.u;

import c.b.a.a.c.k.o;

import java.util.Arrays;

/**
 * A class holding a token.
 *
 */
public class a_2 {
  public String a;

  /**
   * Constructs the token.
   *
   * @param token the token string
   */
  public a_2(String token) {
    this.a = token;
  }


  /** @return true if this instance and o have the same token */
  @Override
  public boolean equals(Object o) {
    if (!(o instanceof a_2)) {
      return false;
    }
    a_2 other = (a_2) o;
    return c.b.a.a.b.a_2.q(a, other.a);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[] {a});
  }

  @Override
  public String toString() {
    o helper = new o(this, null);
    helper.a("token", a);
    return helper.toString();
  }
}
