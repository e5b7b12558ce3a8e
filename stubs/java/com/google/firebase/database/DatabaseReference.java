// Stand-in for the Firebase Realtime Database (not served by any registry here): a small working
// replacement that reads its JSON tree from the file named by the system property
// "firebase.database.file".
package com.google.firebase.database;

import java.util.Arrays;

public class DatabaseReference extends Query {
    DatabaseReference(String[] path) {
        super(path);
    }

    public DatabaseReference child(String pathString) {
        // A slash-separated path stays one key here; the library splits it into segments.
        String[] childPath = Arrays.copyOf(path, path.length + 1);
        childPath[path.length] = pathString;
        return new DatabaseReference(childPath);
    }
}
