// Stand-in for Firebase Realtime Database (com.google.firebase.database.Query): value listeners on a node of the
// local tree. A listener gets the node's value as it is now, posted on the main looper, and again after each write
// at, above or below the node.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Query {
    final FirebaseDatabase database;
    final String path;

    Query(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Registration registration = new Registration(path, listener);
        synchronized (database) {
            database.registrations.add(registration);
        }
        deliver(registration);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        deliver(new Registration(path, listener));
    }

    /** Posts the current value to every listener whose node overlaps the written path. */
    void notifyWrite(String written) {
        List<Registration> hit = new ArrayList<>();
        synchronized (database) {
            for (Registration r : database.registrations) {
                if (overlaps(r.path, written)) hit.add(r);
            }
        }
        for (Registration r : hit) deliver(r);
    }

    private void deliver(final Registration registration) {
        final DataSnapshot snapshot = new DataSnapshot(DataSnapshot.copy(database.get(registration.path)));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                registration.listener.onDataChange(snapshot);
            }
        });
    }

    private static boolean overlaps(String a, String b) {
        return a.isEmpty() || b.isEmpty() || a.equals(b) || a.startsWith(b + "/") || b.startsWith(a + "/");
    }

    static String normalize(String path) {
        StringBuilder sb = new StringBuilder();
        for (String segment : segments(path)) {
            if (sb.length() > 0) sb.append('/');
            sb.append(segment);
        }
        return sb.toString();
    }

    static List<String> segments(String path) {
        List<String> out = new ArrayList<>();
        if (path == null) return out;
        for (String s : Arrays.asList(path.split("/"))) {
            if (!s.isEmpty()) out.add(s);
        }
        return out;
    }

    static final class Registration {
        final String path;
        final ValueEventListener listener;

        Registration(String path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }
}
