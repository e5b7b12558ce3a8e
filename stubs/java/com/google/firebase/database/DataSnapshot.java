// Stand-in for the Firebase Realtime Database (not served by any registry here): a small working
// replacement that reads its JSON tree from the file named by the system property
// "firebase.database.file".
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** One node of the tree: its children, and its value mapped onto a class's fields by Gson. */
public class DataSnapshot {
    public final String key;
    public final JsonElement node;

    DataSnapshot(String key, JsonElement node) {
        this.key = key;
        this.node = node;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node != null && node.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : node.getAsJsonObject().entrySet()) {
                children.add(new DataSnapshot(entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }

    public <T> T getValue(Class<T> valueType) {
        // Gson fills fields straight, private ones too; the library's mapper goes through public
        // fields and bean getters and setters.
        return node == null ? null : new Gson().fromJson(node, valueType);
    }
}
