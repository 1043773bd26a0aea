// Stand-in for Firebase Realtime Database's DatabaseReference: not served here; a writable location
// in the stand-in's tree (see FirebaseDatabase).
package com.google.firebase.database;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase db, List<String> path) {
        super(db, path);
    }

    /** pathString may hold several names split by "/". */
    @NonNull
    public DatabaseReference child(@NonNull String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(FirebaseDatabase.split(pathString));
        return new DatabaseReference(db, childPath);
    }

    /** A child with a new unique key; keys sort in the order they were made. */
    @NonNull
    public DatabaseReference push() {
        return child(FirebaseDatabase.pushKey());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** null removes the value; objects are stored as their fields (through Gson), lists as children "0", "1", … */
    public void setValue(Object value) {
        db.write(path, value);
    }
}
