/* Stand-in for Google Play services' OnFailureListener. */
package com.google.android.gms.tasks;

import c.b.a.a.g.b_2;

public interface OnFailureListener extends b_2 {
    void onFailure(Exception e);

    @Override
    default void a(Exception e) {
        onFailure(e);
    }
}
