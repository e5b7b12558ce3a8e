/*
 * Routes process lifecycle events to AppOpenManager: only ON_RESUME, outside the any-event pass,
 * reaches its OnResume method, and when a MethodCallsLogger is given it must approve the call
 * first.
 */
package com.pi.tiktokvideodownloader.ad;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    public final AppOpenManager mReceiver;

    public AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
        this.mReceiver = appOpenManager;
    }

    @Override // androidx.lifecycle.GeneratedAdapter
    public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;

        if (!onAny) {

            // The approveCall check lets the logger refuse a repeat call of OnResume for the same
            // event.
            if (event == Lifecycle.Event.ON_RESUME && (!hasLogger ||logger.approveCall("OnResume", 1))) {
                this.mReceiver.OnResume();
            }
        }
    }
}
