// Stand-in for the Firebase Realtime Database (not served by any registry here): a small working
// replacement that reads its JSON tree from the file named by the system property
// "firebase.database.file".
package com.google.firebase.database;

/**
 * There is no getCode or getMessage here, unlike the library's class.
 */
public class DatabaseError {
    public final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
