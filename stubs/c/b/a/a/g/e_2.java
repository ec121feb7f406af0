/*
 * Stand-in for Google Play services' Task (obfuscated name): the one task object that every stand-in hands out.
 * It is completed once, with a result or a failure; listeners are called on the main looper,
 * also when they are added after completion.
 */
package c.b.a.a.g;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.tasks.Task;

public class e_2<T> extends Task<T> {

    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    public static <T> e_2<T> forResult(T result) {
        e_2<T> task = new e_2<>();
        task.setResult(result);
        return task;
    }

    public static <T> e_2<T> forException(Exception exception) {
        e_2<T> task = new e_2<>();
        task.setException(exception);
        return task;
    }

    public synchronized void setResult(T value) {
        result = value;
        finish();
    }

    public synchronized void setException(Exception e) {
        exception = e;
        finish();
    }

    private void finish() {
        complete = true;
        for (Runnable r : waiting) {
            post(r);
        }
        waiting.clear();
    }

    private synchronized void whenComplete(Runnable r) {
        if (complete) {
            post(r);
        } else {
            waiting.add(r);
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public boolean isComplete() {
        return complete;
    }

    public Exception getException() {
        return exception;
    }

    @Override
    public boolean i() {
        return complete && exception == null;
    }

    @Override
    public T f() {
        if (exception != null) {
            throw new RuntimeException(exception);
        }
        return result;
    }

    /** addOnCompleteListener(Activity, listener) */
    public e_2<T> a(Activity activity, a_2<T> listener) {
        return b(listener);
    }

    /** addOnCompleteListener(listener) */
    public e_2<T> b(a_2<T> listener) {
        whenComplete(() -> listener.a(this));
        return this;
    }

    /** addOnFailureListener(listener) */
    public e_2<T> c(b_2 listener) {
        whenComplete(() -> {
            if (exception != null) {
                listener.a(exception);
            }
        });
        return this;
    }

    /** addOnSuccessListener(listener) */
    public e_2<T> d(c_2<? super T> listener) {
        whenComplete(() -> {
            if (exception == null) {
                listener.a(result);
            }
        });
        return this;
    }

    /** getResult(Class): the result, or the failure when it is of the given type */
    public <X extends Throwable> T g(Class<X> type) throws X {
        if (type.isInstance(exception)) {
            throw type.cast(exception);
        }
        return f();
    }
}
