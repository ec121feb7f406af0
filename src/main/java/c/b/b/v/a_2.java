/*
 * Immutable value pairing name a with version b; the constructor throws NullPointerException for
 * either null argument, checking the name first. equals accepts any e_2 and compares its a() and
 * b(), so it can match other e_2 implementations. hashCode multiplies by 1000003 and XORs in each
 * field's hash in turn.
 */
package c.b.b.v;

import javax.annotation.Nonnull;

/** Holds a library name and its version. */
public final class a_2 extends e_2 {
  public final String a;
  public final String b;

  public a_2(String libraryName, String version) {
    if (libraryName == null) {
      throw new NullPointerException("Null libraryName");
    }
    this.a = libraryName;
    if (version == null) {
      throw new NullPointerException("Null version");
    }
    this.b = version;
  }

  @Nonnull
  @Override
  public String a() {
    return a;
  }

  @Nonnull
  @Override
  public String b() {
    return b;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof e_2) {
      e_2 that = (e_2) o;
      return this.a.equals(that.a()) && this.b.equals(that.b());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= a.hashCode();
    h$ *= 1000003;
    h$ ^= b.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "LibraryVersion{" + "libraryName=" + a + ", " + "version=" + b + "}";
  }
}
