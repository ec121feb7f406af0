/*
 * Stand-in for Firebase Realtime Database's FirebaseDatabase: one value tree in memory, shared by every entry point. Values are
 * plain (String, Long, Double, Boolean, TreeMap of them); writes apply at once and value listeners are called
 * on the main looper, as the real client does.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    private static FirebaseDatabase instance;

    private Object root;
    private final List<EventRegistration> registrations = new ArrayList<>();
    private long pushCount;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, new Path(path));
    }

    /** A plain copy of the value stored at path, or null. */
    synchronized Object read(Path path) {
        Object node = root;
        for (String key : path.keys()) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return CustomClassMapper.convertToPlainJavaTypes(node);
    }

    /** set: stores a plain value at path (null removes it). */
    synchronized void write(Path path, Object value) {
        root = put(root, path.keys(), 0, value);
        changed();
    }

    /** update children: stores each plain value at its path. */
    synchronized void update(Map<Path, Object> values) {
        for (Map.Entry<Path, Object> entry : values.entrySet()) {
            root = put(root, entry.getKey().keys(), 0, entry.getValue());
        }
        changed();
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> keys, int i, Object value) {
        if (i == keys.size()) {
            return value instanceof Map && ((Map<?, ?>) value).isEmpty() ? null : value;
        }
        TreeMap<String, Object> children = node instanceof TreeMap ? (TreeMap<String, Object>) node : new TreeMap<>();
        Object child = put(children.get(keys.get(i)), keys, i + 1, value);
        if (child == null) {
            children.remove(keys.get(i));
        } else {
            children.put(keys.get(i), child);
        }
        return children.isEmpty() ? null : children;
    }

    /**
     * runTransaction: the handler runs on the main looper, then onComplete. As in the real client, its first run
     * sees only what a value listener keeps cached (else null); when that guess was not the stored value, it runs
     * again against the stored value. A refused write (DatabaseReference.writeFailure) or a handler that throws
     * aborts the transaction: nothing is written and onComplete gets an error.
     */
    void transaction(Path path, Transaction.Handler handler) {
        post(() -> {
            Transaction.Result result = null;
            try {
                if (!DatabaseReference.refused(path)) {
                    Object guess = isCached(path) ? read(path) : null;
                    result = handler.doTransaction(new MutableData(guess));
                    if (result.success && !Objects.equals(guess, read(path))) {
                        result = handler.doTransaction(new MutableData(read(path)));
                    }
                }
            } catch (RuntimeException thrown) {
                // aborted below
            }
            boolean success = result != null && result.success;
            if (success) {
                write(path, result.data);
            }
            DatabaseError error = result == null ? new DatabaseError() : null;
            DataSnapshot committed = new DataSnapshot(read(path));
            post(() -> handler.onComplete(error, success, committed));
        });
    }

    /** A unique child key; keys made later sort later. */
    synchronized String pushKey() {
        StringBuilder key = new StringBuilder();
        long time = System.currentTimeMillis();
        for (int i = 0; i < 8; i++, time >>>= 6) {
            key.insert(0, PUSH_CHARS.charAt((int) (time & 63)));
        }
        long count = pushCount++;
        StringBuilder tail = new StringBuilder();
        for (int i = 0; i < 12; i++, count >>>= 6) {
            tail.insert(0, PUSH_CHARS.charAt((int) (count & 63)));
        }
        return key.append(tail).toString();
    }

    /** Adds a value listener: it gets the current value, and again each time that value changes. */
    synchronized void register(EventRegistration registration) {
        registrations.add(registration);
        fire(registration, true);
    }

    synchronized void unregister(ValueEventListener listener) {
        registrations.removeIf(registration -> registration.listener == listener);
    }

    private void changed() {
        for (EventRegistration registration : new ArrayList<>(registrations)) {
            fire(registration, false);
        }
    }

    private void fire(EventRegistration registration, boolean always) {
        Object value = registration.query.view();
        if (!always && Objects.equals(value, registration.last)) {
            return;
        }
        registration.last = value;
        DataSnapshot snapshot = new DataSnapshot(CustomClassMapper.convertToPlainJavaTypes(value));
        post(() -> {
            if (isRegistered(registration)) {
                registration.listener.onDataChange(snapshot);
            }
        });
    }

    private synchronized boolean isCached(Path path) {
        for (EventRegistration registration : registrations) {
            if (registration.query.path.contains(path)) {
                return true;
            }
        }
        return false;
    }

    private synchronized boolean isRegistered(EventRegistration registration) {
        return registrations.contains(registration);
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
