// Stand-in for the Firebase Realtime Database (not served by any registry here): a small working
// replacement that reads its JSON tree from the file named by the system property
// "firebase.database.file".
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.Reader;

/** A path in the tree; a single-value read answers once, on the main looper. */
public class Query {
    public final String[] path;

    Query(String[] path) {
        this.path = path;
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        DataSnapshot snapshot = null;
        String error = null;
        String file = System.getProperty(FirebaseDatabase.FILE_PROPERTY);
        if (file == null) {
            error = "No database file is set (" + FirebaseDatabase.FILE_PROPERTY + ")";
        } else {
            // The file is read afresh on the calling thread on each call; the library fetches in
            // the background.
            try (Reader reader = new FileReader(file)) {
                JsonElement node = JsonParser.parseReader(reader);
                for (String key : path) {
                    node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(key) : null;
                }
                snapshot = new DataSnapshot(path.length == 0 ? null : path[path.length - 1], node);
            } catch (Exception e) {
                error = "Can't read " + file + ": " + e.getMessage();
            }
        }
        final DataSnapshot answer = snapshot;
        final DatabaseError databaseError = error == null ? null : new DatabaseError(error);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (databaseError != null) {
                listener.onCancelled(databaseError);
            } else {
                listener.onDataChange(answer);
            }
        });
    }
}
