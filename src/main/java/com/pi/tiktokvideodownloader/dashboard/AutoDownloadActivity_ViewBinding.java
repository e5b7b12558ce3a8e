/*
 * Connects an AutoDownloadActivity to the views in its layout. The constructor looks up each
 * required view by resource id, stores the typed view in the activity's field, and attaches click
 * listeners that forward to the activity's handler methods. Each clickable view is also kept in
 * one of this binder's view fields so that unbind can later detach its listener. unbind must run
 * at most once, after the constructor, and it clears both the activity's fields and those
 * listeners.
 */
package com.pi.tiktokvideodownloader.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.icheny.view.CySwitch;

import com.google.android.gms.ads.AdView;
import com.pi.tiktokvideodownloader.R;

public class AutoDownloadActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null value marks a binding that has already
   * been cleared.
   */
  public AutoDownloadActivity target;

  /**
   * Each of these view fields holds a clickable view only so that unbind can remove its listener;
   * they stay null until the constructor runs.
   */
  public View view7f080047;

  public View view7f080112;

  public View view7f080110;

  public View view7f080111;

  public View view7f08009d;

  public View view7f0800fe;

  public View view7f0800fd;

  @UiThread
  public AutoDownloadActivity_ViewBinding(AutoDownloadActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found; the content must already be set, for example by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutoDownloadActivity_ViewBinding(final AutoDownloadActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source; the description string names the
    // field and method that need the view and goes into that error.
    view = Utils.findRequiredView(source, R.id.ad_container, "field 'adContainer' and method 'onClickStaticView'");
    // castView checks that the found view really is an ImageView and fails with the same kind of
    // descriptive error otherwise.
    target.adContainer = Utils.castView(view, R.id.ad_container, "field 'adContainer'", ImageView.class);
    view7f080047 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // calls onClickStaticView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStaticView();
      }
    });
    // Views with no click handler are found and type-checked in one call and are not kept here,
    // because unbind only has to null the activity's field.
    target.fbBanner = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'fbBanner'", RelativeLayout.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.av_banner, "field 'bannerView'", AdView.class);
    target.autoTextView = Utils.findRequiredViewAsType(source, R.id.tv_auto, "field 'autoTextView'", TextView.class);
    target.myDownloadTextView = Utils.findRequiredViewAsType(source, R.id.tv_my_download, "field 'myDownloadTextView'", TextView.class);
    target.settingTextView = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'settingTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_setting, "field 'settingView' and method 'onClickSetting'");
    target.settingView = Utils.castView(view, R.id.ll_setting, "field 'settingView'", LinearLayout.class);
    view7f080112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_auto, "field 'autoView' and method 'onClickAuto'");
    target.autoView = Utils.castView(view, R.id.ll_auto, "field 'autoView'", LinearLayout.class);
    view7f080110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAuto();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_download, "field 'myDownloadView' and method 'onClickMyDownload'");
    target.myDownloadView = Utils.castView(view, R.id.ll_my_download, "field 'myDownloadView'", LinearLayout.class);
    view7f080111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMyDownload();
      }
    });
    target.autoSwitchView = Utils.findRequiredViewAsType(source, R.id.cy_switch, "field 'autoSwitchView'", CySwitch.class);
    // The paste-download view and the share and rate icons are bound only for their click methods;
    // the activity has no field for them, so only this binder keeps a reference.
    view = Utils.findRequiredView(source, R.id.cv_paste_download, "method 'onClickPasteDownload'");
    view7f08009d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPasteDownload();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClickShareAnApp'");
    view7f0800fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShareAnApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rate, "method 'onClickRateAnApp'");
    view7f0800fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRateAnApp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoDownloadActivity target = this.target;
    // A second unbind call fails here instead of dereferencing view fields that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means the check above catches any later repeat call.
    this.target = null;

    target.adContainer = null;
    target.fbBanner = null;
    target.bannerView = null;
    target.autoTextView = null;
    target.myDownloadTextView = null;
    target.settingTextView = null;
    target.settingView = null;
    target.autoView = null;
    target.myDownloadView = null;
    target.autoSwitchView = null;

    // Removing each listener drops the anonymous listener's reference to the activity, so a view
    // that outlives the activity no longer keeps it reachable.
    view7f080047.setOnClickListener(null);
    view7f080047 = null;
    view7f080112.setOnClickListener(null);
    view7f080112 = null;
    view7f080110.setOnClickListener(null);
    view7f080110 = null;
    view7f080111.setOnClickListener(null);
    view7f080111 = null;
    view7f08009d.setOnClickListener(null);
    view7f08009d = null;
    view7f0800fe.setOnClickListener(null);
    view7f0800fe = null;
    view7f0800fd.setOnClickListener(null);
    view7f0800fd = null;
  }
}
