/*
 * Binds MyDownloadActivity's views to its fields with Butter Knife, and routes clicks on
 * ad_container and iv_back to onClickBannerStaticView and onClickBack. Six views are stored on the
 * activity, and the two clickable ones are also kept here so unbind can clear their listeners
 * after nulling the fields. A missing id or a wrong view type makes the constructor throw
 * IllegalStateException.
 */
package com.pi.tiktokvideodownloader.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.pi.tiktokvideodownloader.R;

public class MyDownloadActivity_ViewBinding implements Unbinder {
  public MyDownloadActivity target;

  public View view7f080047;

  public View view7f0800f6;

  /**
   * Searches the whole window from its decor view, so setContentView must already have run.
   */
  @UiThread
  public MyDownloadActivity_ViewBinding(MyDownloadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDownloadActivity_ViewBinding(final MyDownloadActivity target, View source) {
    this.target = target;

    View view;
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.av_banner, "field 'bannerView'", AdView.class);
    view = Utils.findRequiredView(source, R.id.ad_container, "field 'adContainer' and method 'onClickBannerStaticView'");
    target.adContainer = Utils.castView(view, R.id.ad_container, "field 'adContainer'", ImageView.class);
    view7f080047 = view;
    // The debouncing listener ignores further taps until the main thread runs the re-enable step
    // it posts; this is on top of the activity's own one-second checkValidation gate.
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
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view1, "field 'recyclerView'", RecyclerView.class);
    target.noVideoView = Utils.findRequiredViewAsType(source, R.id.iv_no_video_view, "field 'noVideoView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDownloadActivity target = this.target;
    // A second unbind finds target already null and throws. Clearing the listeners afterwards
    // stops the views from keeping the activity reachable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerView = null;
    target.adContainer = null;
    target.fbBanner = null;
    target.back = null;
    target.recyclerView = null;
    target.noVideoView = null;

    view7f080047.setOnClickListener(null);
    view7f080047 = null;
    view7f0800f6.setOnClickListener(null);
    view7f0800f6 = null;
  }
}
