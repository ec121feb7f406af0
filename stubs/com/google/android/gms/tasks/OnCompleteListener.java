/* Stand-in for Google Play services' OnCompleteListener. */
package com.google.android.gms.tasks;

import c.b.a.a.g.a_2;
import c.b.a.a.g.e_2;

public interface OnCompleteListener<T> extends a_2<T> {
    void onComplete(Task<T> task);

    @Override
    default void a(e_2<T> task) {
        onComplete(task);
    }
}
