/* Stand-in for Firebase's app object under its readable name: the same app as c.b.b.b_2. */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp extends c.b.b.b_2 {

    public FirebaseApp(Context context) {
        super(context);
    }

    public static FirebaseApp initializeApp(Context context) {
        return (FirebaseApp) g(context);
    }
}
