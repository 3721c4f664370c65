// Stand-in for Firebase Realtime Database (com.google.firebase.database.DatabaseReference): a path in the local tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, normalize(path + "/" + pathString));
    }

    /** Stores a String, number, Boolean, List or Map (a bean is stored as the map of its fields); null deletes. */
    public Task<Void> setValue(Object value) {
        database.set(path, DataSnapshot.toTree(value));
        notifyWrite(path);
        return Tasks.forResult(null);
    }
}
