/*
 * Stand-in for Firebase's app object. initializeApp(context) starts the one app (later calls return it),
 * getInstance() returns it. Starting the app builds the component container (c.b.b.n.d0) and runs the app's
 * component factories once: the library-version factory c.b.b.v.f_2, the library-version registry c.b.b.v.b_2
 * and the heartbeat factory c.b.b.s.a_2.
 */
package com.google.firebase;

import android.content.Context;
import android.os.Build;

import c.b.b.n.d0;

public class FirebaseApp {

    private static FirebaseApp instance;

    private final Context applicationContext;

    /** the component container built at start */
    private final d0 components = new d0();

    private FirebaseApp(Context context) {
        Context app = context.getApplicationContext();
        applicationContext = app != null ? app : context;
        components.put(Context.class, applicationContext);
        c.b.b.v.e_2 platform = (c.b.b.v.e_2) new c.b.b.v.f_2("android-platform",
                ctx -> String.valueOf(Build.VERSION.SDK_INT)).a(components);
        components.add(c.b.b.v.e_2.class, platform);
        components.put(c.b.b.v.h.class, (c.b.b.v.h) c.b.b.v.b_2.a.a(components));
        components.put(c.b.b.s.e_2.class, (c.b.b.s.e_2) c.b.b.s.a_2.a.a(components));
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp(context);
        }
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("The app is not started: call FirebaseApp.initializeApp(context) first");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
