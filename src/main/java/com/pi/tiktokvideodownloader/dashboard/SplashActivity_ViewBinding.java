/*
 * Binds the splash screen's version and loading-ad TextViews by id into SplashActivity's fields
 * and clears them again on unbind. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType throws if a view is missing or has the wrong type. unbind works once: it
 * nulls the target first, so a second call throws IllegalStateException.
 */
package com.pi.tiktokvideodownloader.dashboard;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pi.tiktokvideodownloader.R;

public class SplashActivity_ViewBinding implements Unbinder {
    public SplashActivity target;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        target.versionText = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'versionText'", TextView.class);
        target.loadingAD = Utils.findRequiredViewAsType(source, R.id.tv_loading_ad, "field 'loadingAD'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.versionText = null;
        target.loadingAD = null;
    }
}
