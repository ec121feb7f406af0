/* Stand-in for Firebase Realtime Database's DatabaseReference: a location in the value tree. */
package com.google.firebase.database;

import java.util.TreeMap;
import java.util.Map;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DatabaseReference extends Query {

    /** A failure (e.g. permission denied) that writes report instead of being applied; a test may set it. */
    public static Exception writeFailure;
    /** When set, writeFailure holds only for writes at or under this path, as a security rule on that node does. */
    public static String writeFailurePath;

    DatabaseReference(FirebaseDatabase database, Path path) {
        super(database, path, null, null);
    }

    public DatabaseReference child(String key) {
        return new DatabaseReference(database, path.child(new Path(key)));
    }

    /** a new child with a unique, time-ordered key */
    public DatabaseReference push() {
        return child(database.pushKey());
    }

    public void runTransaction(Transaction.Handler handler) {
        database.transaction(path, handler);
    }

    static boolean refused(Path path) {
        return writeFailure != null && (writeFailurePath == null || new Path(writeFailurePath).contains(path));
    }

    /** A bean, map or plain value; null removes. The task completes when the write is applied. */
    public Task<Void> setValue(Object value) {
        if (refused(path)) {
            return Tasks.forException(writeFailure);
        }
        database.write(path, CustomClassMapper.convertToPlainJavaTypes(value));
        return Tasks.forResult(null);
    }

    /** Stores each value at this location + its key (a relative path); the task completes when they are applied. */
    public Task<Void> updateChildren(Map<String, Object> values) {
        Map<Path, Object> plain = new TreeMap<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            plain.put(path.child(new Path(entry.getKey())), CustomClassMapper.convertToPlainJavaTypes(entry.getValue()));
        }
        database.update(plain);
        return Tasks.forResult(null);
    }
}
