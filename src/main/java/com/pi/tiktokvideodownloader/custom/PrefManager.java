/*
 * Wraps one SharedPreferences file named by PREF_NAME with typed getters that return the caller's
 * default when a key is missing, and setters that commit each change at once.
 */
package com.pi.tiktokvideodownloader.custom;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
    public static final String PREF_NAME = "RechargeAppPreference";
    public Context context;
    public SharedPreferences.Editor editor;
    public SharedPreferences pref;
    /**
     * 0 is the value of Context.MODE_PRIVATE, so only this app can read the file.
     */
    public int mode = 0;


    public PrefManager(Context context) {
        this.context = context;
        pref = context.getSharedPreferences(PREF_NAME, mode);
        editor = pref.edit();
    }


    public boolean getBoolean(String Key, Boolean Value) {
        return pref.getBoolean(Key, Value);
    }

    public int getInt(String Key, int defValue) {
        return pref.getInt(Key, defValue);
    }

    public String getString(String Key, String Value) {
        return pref.getString(Key, Value);
    }

    /**
     * Commits only when the key exists, so removing a missing key writes nothing.
     */
    public void remove(String Key) {
        if (pref.contains(Key)) {
            editor.remove(Key);
            editor.commit();
        }
    }

    public void setBoolean(String Key, Boolean Value) {
        editor.putBoolean(Key, Value);
        // Each setter commits synchronously, so the value is stored before it returns.
        editor.commit();
    }

    public void setInt(String Key, int Value) {
        editor.putInt(Key, Value);
        editor.commit();
    }

    public void setString(String Key, String Value) {
        editor.putString(Key, Value);
        editor.commit();
    }

}
