// Stand-in for Firebase Realtime Database's Query: not served here; a location in the stand-in's
// tree (see FirebaseDatabase). Listeners are called on the main thread.
package com.google.firebase.database;

import androidx.annotation.NonNull;

import java.util.List;

public class Query {
    final FirebaseDatabase db;
    final List<String> path;

    Query(FirebaseDatabase db, List<String> path) {
        this.db = db;
        this.path = path;
    }

    /** Called with the value now and again after every write that changes it. */
    @NonNull
    public ValueEventListener addValueEventListener(@NonNull ValueEventListener listener) {
        db.listen(path, listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(@NonNull ValueEventListener listener) {
        db.readOnce(path, listener);
    }

    public void removeEventListener(@NonNull ValueEventListener listener) {
        db.unlisten(path, listener);
    }
}
