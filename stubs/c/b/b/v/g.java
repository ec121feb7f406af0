/* Stand-in for Firebase's library-version extractor (obfuscated name): reads a version from the context. */
package c.b.b.v;

import android.content.Context;

public interface g {
    String a(Context context);
}
