/*
 * Stand-in for Firebase's app object (FirebaseApp, obfuscated name); com.google.firebase.FirebaseApp is the
 * readable name of the same object. g(context) starts the one app (later calls return it), c() returns it.
 * Starting the app builds the component container (c.b.b.n.d0) and runs the first commit's component
 * factories once: the library-version factory c.b.b.v.f_2, the library-version registry c.b.b.v.b_2 and
 * the heartbeat factory c.b.b.s.a_2.
 */
package c.b.b;

import android.content.Context;
import android.os.Build;

import c.b.b.n.d0;

import com.google.firebase.FirebaseApp;

public class b_2 {

    private static b_2 instance;

    /** application context */
    public Context a;

    /** the component container built at start */
    public final d0 components = new d0();

    protected b_2(Context context) {
        Context app = context.getApplicationContext();
        a = app != null ? app : context;
        components.put(Context.class, a);
        c.b.b.v.e_2 platform = (c.b.b.v.e_2) new c.b.b.v.f_2("android-platform",
                ctx -> String.valueOf(Build.VERSION.SDK_INT)).a(components);
        components.add(c.b.b.v.e_2.class, platform);
        components.put(c.b.b.v.h.class, (c.b.b.v.h) c.b.b.v.b_2.a.a(components));
        components.put(c.b.b.s.e_2.class, (c.b.b.s.e_2) c.b.b.s.a_2.a.a(components));
    }

    /** initializeApp(context): starts the app once and returns it */
    public static synchronized b_2 g(Context context) {
        if (instance == null) {
            instance = new FirebaseApp(context);
        }
        return instance;
    }

    /** getInstance() */
    public static synchronized b_2 c() {
        if (instance == null) {
            throw new IllegalStateException("The app is not started: call FirebaseApp.initializeApp(context) first");
        }
        return instance;
    }

    /** checks the app is still usable; this stand-in's app is never deleted */
    public void a() {
    }
}
