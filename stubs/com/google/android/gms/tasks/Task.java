/* Stand-in for Google Play services' Task, under its readable name; c.b.a.a.g.e_2 implements it. */
package com.google.android.gms.tasks;

import android.app.Activity;

import c.b.a.a.g.a_2;
import c.b.a.a.g.e_2;

public abstract class Task<T> {

    /** isSuccessful() */
    public abstract boolean i();

    /** getResult() */
    public abstract T f();

    public abstract <X extends Throwable> T g(Class<X> type) throws X;

    public <X extends Throwable> T getResult(Class<X> type) throws X {
        return g(type);
    }

    public boolean isSuccessful() {
        return i();
    }

    public T getResult() {
        return f();
    }

    public abstract Exception getException();

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        return ((e_2<T>) this).b(listener);
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        return ((e_2<T>) this).d(listener);
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        return ((e_2<T>) this).c(listener);
    }

    public Task<T> addOnCompleteListener(Activity activity, a_2<T> listener) {
        ((e_2<T>) this).a(activity, listener);
        return this;
    }
}
