// Stand-in for Firebase Realtime Database (com.google.firebase.database.FirebaseDatabase): a local in-memory tree
// (nested maps keyed by path segment) in place of the server; it starts empty.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    final Map<String, Object> root = new HashMap<>();
    final List<Query.Registration> registrations = new ArrayList<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    /**
     * Only empty segments are dropped here, and no characters are rejected; the SDK throws
     * DatabaseException for a path containing '.', '#', '$', '[' or ']'.
     */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, Query.normalize(path));
    }

    /** The value at path (a Map for an inner node), or null. */
    @SuppressWarnings("unchecked")
    synchronized Object get(String path) {
        Object node = root;
        for (String segment : Query.segments(path)) {
            if (!(node instanceof Map)) return null;
            node = ((Map<String, Object>) node).get(segment);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    synchronized void set(String path, Object value) {
        List<String> segments = Query.segments(path);
        if (segments.isEmpty()) {
            root.clear();
            if (value instanceof Map) root.putAll((Map<String, Object>) value);
            return;
        }
        Map<String, Object> node = root;
        for (String segment : segments.subList(0, segments.size() - 1)) {
            Object child = node.get(segment);
            if (!(child instanceof Map)) {
                child = new HashMap<String, Object>();
                node.put(segment, child);
            }
            node = (Map<String, Object>) child;
        }
        String last = segments.get(segments.size() - 1);
        if (value == null) node.remove(last);
        else node.put(last, value);
    }
}
