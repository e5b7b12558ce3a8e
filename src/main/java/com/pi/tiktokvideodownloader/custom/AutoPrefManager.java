/*
 * Keeps a first-launch flag in the private "auto_download" preferences file, read with a default
 * and written synchronously.
 */
package com.pi.tiktokvideodownloader.custom;

import android.content.Context;
import android.content.SharedPreferences;

public class AutoPrefManager {
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public Context context;
    public int mode = 0;

    public AutoPrefManager(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("auto_download", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public boolean isFirstTimeLaunch()
    {
        // Returns true until setFirstTimeLaunch stores a value.
        return preferences.getBoolean("IsFirstTimeLaunch",true);
    }

    public void setFirstTimeLaunch(boolean isFirstTime)
    {
        editor.putBoolean("IsFirstTimeLaunch",isFirstTime);
        // commit writes synchronously, so the flag is saved before the call returns.
        editor.commit();
    }
}
