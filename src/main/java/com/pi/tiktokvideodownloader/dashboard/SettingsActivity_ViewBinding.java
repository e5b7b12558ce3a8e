/*
 * Connects SettingsActivity to its layout. The constructor looks up each view by id under a root
 * view and stores it in the matching public field of the activity. For the ten clickable views it
 * also attaches a DebouncingOnClickListener that calls the activity's handler. Those ten views are
 * kept in the view7f fields so unbind can detach their listeners later. unbind nulls the
 * activity's view fields and the kept views, and may run only once because it clears target on the
 * first call.
 */
package com.pi.tiktokvideodownloader.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.pi.tiktokvideodownloader.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is set to null by unbind, which is how a second unbind is detected.
   */
  public SettingsActivity target;

  /**
   * Each of these fields holds one clickable view whose listener unbind must remove.
   */
  public View view7f080047;
  public View view7f0800f6;
  public View view7f0800f8;
  public View view7f0800a0;
  public View view7f0800a1;
  public View view7f08009c;
  public View view7f08009f;
  public View view7f0800a2;
  public View view7f08009b;
  public View view7f08017a;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Searches the window's whole decor view, so it must run after the activity has called
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type. A layout that drops an id therefore fails at binding, not at first
    // use.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.av_banner, "field 'bannerView'", AdView.class);
    // A view with a click handler is fetched once, cast for its field, then kept for its listener.
    // The description names both field and method, so an error shows which binding failed.
    view = Utils.findRequiredView(source, R.id.ad_container, "field 'adContainer' and method 'onClickBannerStaticView'");
    target.adContainer = Utils.castView(view, R.id.ad_container, "field 'adContainer'", ImageView.class);
    view7f080047 = view;
    // The debouncing listener ignores further clicks until its reset runs on the main thread; the
    // activity's checkValidation adds a one-second guard on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBannerStaticView();
      }
    });
    target.fbBanner = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'fbBanner'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'back' and method 'onClickBack'");
    target.back = Utils.castView(view, R.id.iv_back, "field 'back'", ImageView.class);
    view7f0800f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home, "field 'home' and method 'onClickHome'");
    target.home = Utils.castView(view, R.id.iv_home, "field 'home'", ImageView.class);
    view7f0800f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_rate_us, "field 'rateUsView' and method 'onClickRateUs'");
    target.rateUsView = Utils.castView(view, R.id.cv_rate_us, "field 'rateUsView'", CardView.class);
    view7f0800a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRateUs();
      }
    });
    target.rate = Utils.findRequiredViewAsType(source, R.id.iv_rate, "field 'rate'", ImageView.class);
    target.rateTextView = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'rateTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_share, "field 'shareView' and method 'onClickShareAnApp'");
    target.shareView = Utils.castView(view, R.id.cv_share, "field 'shareView'", CardView.class);
    view7f0800a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShareAnApp();
      }
    });
    target.share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'share'", ImageView.class);
    target.shareTextView = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'shareTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_more_app, "field 'moreAppView' and method 'onClickOtherApps'");
    target.moreAppView = Utils.castView(view, R.id.cv_more_app, "field 'moreAppView'", CardView.class);
    view7f08009c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOtherApps();
      }
    });
    target.more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'more'", ImageView.class);
    target.moreTextView = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'moreTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_policy, "field 'policyView' and method 'onClickPrivacyPolicy'");
    target.policyView = Utils.castView(view, R.id.cv_policy, "field 'policyView'", CardView.class);
    view7f08009f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPrivacyPolicy();
      }
    });
    target.policy = Utils.findRequiredViewAsType(source, R.id.iv_policy, "field 'policy'", ImageView.class);
    target.policyTextView = Utils.findRequiredViewAsType(source, R.id.tv_policy, "field 'policyTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_use, "field 'useView' and method 'onClickHoeToUse'");
    target.useView = Utils.castView(view, R.id.cv_use, "field 'useView'", CardView.class);
    view7f0800a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHoeToUse();
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_close, "field 'closeDialog' and method 'onClickCloseDialog'");
    target.closeDialog = Utils.castView(view, R.id.cv_close, "field 'closeDialog'", CardView.class);
    view7f08009b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloseDialog();
      }
    });
    // The panel gets its own listener, so a tap on its background closes it.
    view = Utils.findRequiredView(source, R.id.rv_dialog_view, "field 'dialogView' and method 'onClickDialogView'");
    target.dialogView = Utils.castView(view, R.id.rv_dialog_view, "field 'dialogView'", RelativeLayout.class);
    view7f08017a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDialogView();
      }
    });
    target.topView = Utils.findRequiredViewAsType(source, R.id.ll_top_view, "field 'topView'", LinearLayout.class);
    target.use = Utils.findRequiredViewAsType(source, R.id.iv_use, "field 'use'", ImageView.class);
    target.useTextView = Utils.findRequiredViewAsType(source, R.id.tv_use, "field 'useTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // A second call throws IllegalStateException because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's references so it no longer holds the views after unbind.
    target.bannerView = null;
    target.adContainer = null;
    target.fbBanner = null;
    target.back = null;
    target.home = null;
    target.rateUsView = null;
    target.rate = null;
    target.rateTextView = null;
    target.shareView = null;
    target.share = null;
    target.shareTextView = null;
    target.moreAppView = null;
    target.more = null;
    target.moreTextView = null;
    target.policyView = null;
    target.policy = null;
    target.policyTextView = null;
    target.useView = null;
    target.dialogView = null;
    target.topView = null;
    target.use = null;
    target.useTextView = null;

    // Each listener captured target, so removing it cuts the link from the view back to the
    // activity.
    view7f080047.setOnClickListener(null);
    view7f080047 = null;
    view7f0800f6.setOnClickListener(null);
    view7f0800f6 = null;
    view7f0800f8.setOnClickListener(null);
    view7f0800f8 = null;
    view7f0800a0.setOnClickListener(null);
    view7f0800a0 = null;
    view7f0800a1.setOnClickListener(null);
    view7f0800a1 = null;
    view7f08009c.setOnClickListener(null);
    view7f08009c = null;
    view7f08009f.setOnClickListener(null);
    view7f08009f = null;
    view7f0800a2.setOnClickListener(null);
    view7f0800a2 = null;
    view7f08009b.setOnClickListener(null);
    view7f08009b = null;
    view7f08017a.setOnClickListener(null);
    view7f08017a = null;
  }
}
