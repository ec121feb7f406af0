package c.b.b.u;

import com.google.android.gms.common.internal.Objects;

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
    return Objects.equal(a, other.a);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[] {a});
  }

  @Override
  public String toString() {
    Objects.ToStringHelper helper = Objects.toStringHelper(this);
    helper.add("token", a);
    return helper.toString();
  }
}
