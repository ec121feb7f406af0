/* Stand-in for Google Play services' OnSuccessListener. */
package com.google.android.gms.tasks;

import c.b.a.a.g.c_2;

public interface OnSuccessListener<T> extends c_2<T> {
    void onSuccess(T result);

    @Override
    default void a(T result) {
        onSuccess(result);
    }
}
