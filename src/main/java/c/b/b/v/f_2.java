/*
 * Factory that returns an a_2 of its stored name and the string b.a returns for the container's
 * Context; a null name or version throws.
 */
package c.b.b.v;

import android.content.Context;

import c.b.b.n.d0;

public final class f_2 implements c.b.b.n.g {

  public final String a;
  public final g b;

  @Override
  public Object a(c.b.b.n.e_2 container) {
    String name = a;
    String version = b.a((Context) ((d0) container).a(Context.class));
    return new a_2(name, version);
  }

  public f_2(String libraryName, g versionProvider) {
    this.a = libraryName;
    this.b = versionProvider;
  }
}
