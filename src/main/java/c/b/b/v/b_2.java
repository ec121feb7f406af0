/*
 * Factory singleton: reads the set of e_2 from the container cast to d0, gets or creates the
 * shared d_2, and returns a c_2 built from both.
 */
package c.b.b.v;

import c.b.b.n.d0;

import java.util.Set;

public final class b_2 implements c.b.b.n.g {

  public static final b_2 a = new b_2();

  @Override
  public Object a(c.b.b.n.e_2 container) {
    d0 d0Wrapped = (d0) container;
    Set<e_2> libraryVersions = (Set<e_2>) d0Wrapped
        .c(e_2.class);
    // Lazily creates the shared registry.
    d_2 libraryRegistry = d_2.a;
    if (libraryRegistry == null) {
      synchronized (d_2.class) {
        // Re-read under the lock, so two threads cannot both create one.
        libraryRegistry = d_2.a;
        if (libraryRegistry == null) {
          libraryRegistry = new d_2();
          d_2.a = libraryRegistry;
        }
      }
    }
    return new c_2(libraryVersions,libraryRegistry);
  }
}
