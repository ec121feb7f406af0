/*
 * Factory singleton: casts the container to d0 and builds a c_2 from its a(Context.class) and
 * c(d_2.class) results.
 */
package c.b.b.s;

import android.content.Context;

import c.b.b.n.d0;
import c.b.b.n.g;
import c.b.b.r.d_2;

public final class a_2 implements g {

  public static final a_2 a = new a_2();

  @Override
  public Object a(c.b.b.n.e_2 container) {
    d0 d0Wrapped = (d0) container;
    return new c_2(
        d0Wrapped.a(Context.class),
        d0Wrapped.c(d_2.class)
    );
  }
}
