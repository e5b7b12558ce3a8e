/*
 * Shows an app-open ad each time the whole process comes back to the foreground, and keeps at most
 * one ad preloaded for that. Activity lifecycle callbacks record the current activity, which is
 * where the ad is shown. A resume of the process calls showAdIfAvailable, which either shows the
 * held ad or starts fetching one. Dismissing a shown ad clears it and fetches the next, and a
 * failure to show clears it so the next resume fetches again. The constructor also adds one to a
 * stored download counter each time it runs.
 */
package com.pi.tiktokvideodownloader.ad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.pi.tiktokvideodownloader.R;
import com.pi.tiktokvideodownloader.custom.PrefManager;
import com.pi.tiktokvideodownloader.dashboard.TikTokVideoApp;
import com.pi.tiktokvideodownloader.util.StringUtils;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
  public static final String LOG_TAG = "AppOpenManager";
  public static String AD_UNIT_ID;
  public int downloadPosition = 0;
  public AppOpenAd appOpenAd = null;
  public AppOpenAd.AppOpenAdLoadCallback loadCallback;
  public final Application myApplication;
  /**
   * Static, so it is shared by every instance; it is set once the ad is on screen and cleared on
   * dismissal, which blocks a second show while one is open.
   */
  public static boolean isShowingAd = false;
  public Activity currentActivity;
  public PrefManager prefManager;
  public TikTokVideoApp tiktokVideoApp;


  /**
   * Registers for both activity callbacks and process lifecycle events, so the application passed
   * in must be a TikTokVideoApp, or the cast below throws.
   */
  public AppOpenManager(Application myApplication) {
    this.myApplication = myApplication;
    this.myApplication.registerActivityLifecycleCallbacks(this);
    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    this.prefManager = new PrefManager(this.myApplication);
    // Reads the value stored under "downloadPosition", adds one (3 becomes 4, or 1 if nothing is
    // stored) and saves it under the StringUtils.downloadPosition key.
    this.downloadPosition =  prefManager.getInt("downloadPosition", 0) + 1;
    prefManager.setInt(StringUtils.downloadPosition, downloadPosition);
    this.tiktokVideoApp = (TikTokVideoApp) this.myApplication;

  }

  private AdRequest getAdRequest() {
    return new AdRequest.Builder().build();
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  public void OnResume() {
    // While StringUtils.isPOEN is set, a foreground return neither shows nor fetches an ad.
    if (!StringUtils.isPOEN) {
      showAdIfAvailable();
      Log.d(LOG_TAG, "onStart");
    }
  }

  public void fetchAd() {
    // Only one ad is held, and a new load starts only after the held one is cleared on dismissal
    // or on a failure to show it.
    if (isAdAvailable()) {
      return;
    }
    this.loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
      // Only stores the ad; it is shown on the next process resume, not right after loading.
      public void onAppOpenAdLoaded(AppOpenAd ad) {
        appOpenAd = ad;
      }

      public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
        // A failed load is only logged, so no new fetch starts until the next resume or dismissal.
        Log.d(LOG_TAG, "error in loading");
      }
    };
    // AD_UNIT_ID is assigned from resources in the same expression.
    AppOpenAd.load(this.myApplication, AD_UNIT_ID = this.myApplication.getString(R.string.open_add_id), getAdRequest(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, this.loadCallback);
  }

  public boolean isAdAvailable() {
    return this.appOpenAd != null;
  }

  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    this.currentActivity = activity;
  }

  public void onActivityStarted(@NonNull Activity activity) {
    this.currentActivity = activity;
  }

  public void onActivityResumed(@NonNull Activity activity) {
    this.currentActivity = activity;
  }

  public void onActivityStopped(@NonNull Activity activity) {
    this.currentActivity = activity;
  }

  public void onActivityPaused(@NonNull Activity activity) {
    this.currentActivity = activity;
  }

  public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    this.currentActivity = activity;
  }

  public void onActivityDestroyed(@NonNull Activity activity) {
    // Cleared on any destroy, even of an activity that is not the current one, until the next
    // callback sets it again.
    this.currentActivity = null;
  }

  /**
   * When no ad is held, or one is already on screen, this starts a fetch instead, so the next
   * resume can show the result.
   */
  public void showAdIfAvailable() {
    if (!isShowingAd && isAdAvailable()) {
      Log.d(LOG_TAG, "Will show ad.");
      FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
        public void onAdDismissedFullScreenContent() {
          appOpenAd = null;
          isShowingAd = false;
          fetchAd();
        }

        // Drops the ad that can't be shown, so the next resume fetches another.
        public void onAdFailedToShowFullScreenContent(AdError adError) {
          appOpenAd = null;
        }

        public void onAdShowedFullScreenContent() {
          isShowingAd = true;
        }
      };
      // Shows on the last recorded activity, which may be null if the most recently reported
      // activity was destroyed.
      this.appOpenAd.show(this.currentActivity, fullScreenContentCallback);
      return;
    }
    Log.d(LOG_TAG, "Can not show ad.");
    fetchAd();
  }
}
