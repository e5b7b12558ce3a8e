// Stand-in for InternetAvailabilityChecker (not served by any registry here): keeps the checker for
// the app; the app asks the network state through StringUtils itself.
package com.treebo.internetavailabilitychecker;

import android.content.Context;

public class InternetAvailabilityChecker {
    public static InternetAvailabilityChecker instance;
    public final Context context;

    InternetAvailabilityChecker(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new InternetAvailabilityChecker(context.getApplicationContext());
        }
    }
}
