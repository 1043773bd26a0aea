// Stand-in for Firebase Realtime Database's DataSnapshot: not served here; an unchanging view of one
// node of the stand-in's tree (see FirebaseDatabase).
package com.google.firebase.database;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object node;

    DataSnapshot(String key, Object node) {
        this.key = key;
        this.node = node;
    }

    public String getKey() {
        return key;
    }

    /** String, Boolean, Long, Double, ArrayList (children "0".."n-1") or Map; null when there is nothing here. */
    public Object getValue() {
        return plain(node);
    }

    /** The plain value read back through Gson: a stored 100 gives 100.0 as a Double, an object its fields. */
    public <T> T getValue(@NonNull Class<T> valueType) {
        return node == null ? null : FirebaseDatabase.GSON.fromJson(FirebaseDatabase.GSON.toJsonTree(plain(node)), valueType);
    }

    public boolean hasChild(@NonNull String path) {
        return FirebaseDatabase.nodeAt(node, FirebaseDatabase.split(path)) != null;
    }

    public boolean hasChildren() {
        return node instanceof Map; // the tree keeps no empty nodes
    }

    @NonNull
    public Iterable<DataSnapshot> getChildren() {
        if (!(node instanceof Map)) return Collections.emptyList();
        List<DataSnapshot> children = new ArrayList<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
            children.add(new DataSnapshot((String) e.getKey(), e.getValue()));
        }
        return children;
    }

    /** Children whose keys are all whole numbers, the largest below twice their count, read as a list (gaps null). */
    private static Object plain(Object node) {
        if (!(node instanceof Map)) return node;
        Map<?, ?> map = (Map<?, ?>) node;
        int max = -1;
        for (Object k : map.keySet()) {
            if (!((String) k).matches("0|[1-9][0-9]{0,8}")) {
                max = Integer.MAX_VALUE;
                break;
            }
            max = Math.max(max, Integer.parseInt((String) k));
        }
        if (max < 2 * map.size()) {
            ArrayList<Object> list = new ArrayList<>(Collections.nCopies(max + 1, null));
            for (Map.Entry<?, ?> e : map.entrySet()) list.set(Integer.parseInt((String) e.getKey()), plain(e.getValue()));
            return list;
        }
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<?, ?> e : map.entrySet()) out.put((String) e.getKey(), plain(e.getValue()));
        return out;
    }
}
