/*
 * Binds the views of DownloadVideoActivity's window to the activity's fields with Butter Knife,
 * and routes clicks on eight views to the activity's handler methods. The constructor looks up
 * each id under a root view and stores the typed view on the target. For each clickable view it
 * also keeps the raw view in one of this class's own View fields. unbind reverses this: it nulls
 * the target's fields and detaches each stored listener. So the binding must be created after the
 * layout is set, and unbound at most once.
 */
package com.pi.tiktokvideodownloader.dashboard;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.pi.tiktokvideodownloader.R;

/**
 * Holds the target and the clickable views from construction until unbind; after unbind, target is
 * null and the object cannot be used again.
 */
public class DownloadVideoActivity_ViewBinding implements Unbinder {
  public DownloadVideoActivity target;

  /**
   * Keeps the ad_container view only so that unbind can clear its click listener; each View field
   * below does the same for one clickable view.
   */
  public View view7f080047;

  public View view7f0800f6;

  public View view7f08009e;

  public View view7f0800ec;

  public View view7f0800c9;

  public View view7f080110;

  public View view7f080111;

  public View view7f0800f7;

  /**
   * Searches from the window's decor view, so every id in the whole window can be found; the
   * content view must already be set, or the required lookups fail.
   */
  @UiThread
  public DownloadVideoActivity_ViewBinding(DownloadVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadVideoActivity_ViewBinding(final DownloadVideoActivity target, View source) {
    this.target = target;

    View view;
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.av_banner, "field 'bannerView'", AdView.class);
    view = Utils.findRequiredView(source, R.id.ad_container, "field 'adContainer' and method 'onClickBannerStaticView'");
    target.adContainer = Utils.castView(view, R.id.ad_container, "field 'adContainer'", ImageView.class);
    view7f080047 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs a re-enable step
    // that it posts, so a fast double tap reaches onClickBannerStaticView once. Each listener
    // below behaves the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBannerStaticView();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'back' and method 'onClickBack'");
    target.back = Utils.castView(view, R.id.iv_back, "field 'back'", ImageView.class);
    view7f0800f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_paste_url, "field 'pasteDownload' and method 'onClickPasteDownload'");
    target.pasteDownload = Utils.castView(view, R.id.cv_paste_url, "field 'pasteDownload'", CardView.class);
    view7f08009e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPasteDownload();
      }
    });
    view = Utils.findRequiredView(source, R.id.imDownload, "field 'imDownload' and method 'onClickDownload'");
    target.imDownload = Utils.castView(view, R.id.imDownload, "field 'imDownload'", CardView.class);
    view7f0800ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDownload();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_text, "field 'et_text' and method 'onClickEditext'");
    target.et_text = Utils.castView(view, R.id.et_text, "field 'et_text'", EditText.class);
    view7f0800c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEditext();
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
    // These five views are bound for field access only and get no listener, so unbind just nulls
    // them.
    target.autoTextView = Utils.findRequiredViewAsType(source, R.id.tv_auto, "field 'autoTextView'", TextView.class);
    target.myDownloadTextView = Utils.findRequiredViewAsType(source, R.id.tv_my_download, "field 'myDownloadTextView'", TextView.class);
    target.llNative_ad_container = Utils.findRequiredViewAsType(source, R.id.llNative_ad_container, "field 'llNative_ad_container'", LinearLayout.class);
    target.adContainerFrameLayout = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'adContainerFrameLayout'", FrameLayout.class);
    target.staticImage = Utils.findRequiredViewAsType(source, R.id.iv_static, "field 'staticImage'", ImageView.class);
    // iv_close has no field on the activity; the view is kept only in view7f0800f7, so its click
    // can reach onClickClose and be cleared later.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickClose'");
    view7f0800f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target first means a second unbind hits the null check and throws, instead of
    // touching views that were already released.
    DownloadVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerView = null;
    target.adContainer = null;
    target.back = null;
    target.pasteDownload = null;
    target.et_text = null;
    target.autoView = null;
    target.myDownloadView = null;
    target.autoTextView = null;
    target.myDownloadTextView = null;
    target.llNative_ad_container = null;
    target.adContainerFrameLayout = null;
    target.staticImage = null;

    // Each anonymous listener captures target, so leaving them set would keep the activity
    // reachable from its views after unbind.
    view7f080047.setOnClickListener(null);
    view7f080047 = null;
    view7f0800f6.setOnClickListener(null);
    view7f0800f6 = null;
    view7f08009e.setOnClickListener(null);
    view7f08009e = null;
    view7f0800ec.setOnClickListener(null);
    view7f0800ec = null;
    view7f0800c9.setOnClickListener(null);
    view7f0800c9 = null;
    view7f080110.setOnClickListener(null);
    view7f080110 = null;
    view7f080111.setOnClickListener(null);
    view7f080111 = null;
    view7f0800f7.setOnClickListener(null);
    view7f0800f7 = null;
  }
}
