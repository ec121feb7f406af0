/*
 * Its constructor iterates the given set and calls a() and b() on each element; a null set throws.
 */
package c.b.b.v;

import java.util.Iterator;
import java.util.Set;

public class c_2 implements h {
  public c_2(Set<e_2> libraryVersions, d_2 libraryRegistry) {
    for (Iterator<e_2> it = libraryVersions.iterator(); it.hasNext(); ) {
      e_2 libraryVersion = it.next();
      String name = libraryVersion.a();
      String version = libraryVersion.b();
      if (it.hasNext()) {}
    }
  }
}
