// Stand-in for the Firebase Realtime Database (not served by any registry here): a small working
// replacement that reads its JSON tree from the file named by the system property
// "firebase.database.file".
package com.google.firebase.database;

public class FirebaseDatabase {
    public static final String FILE_PROPERTY = "firebase.database.file";

    public static FirebaseDatabase getInstance() {
        // Gives a new object on each call; the library returns one shared instance.
        return new FirebaseDatabase();
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new String[0]);
    }
}
