/*
 * Creates and loads interstitial ads through one shared instance, built lazily by getInstance.
 * Each load call builds a new InterstitialAd and returns it to the caller. The ad then reports
 * back through two channels: the static onLoad listener set by setLoadListener is called when an
 * ad loads, and the per-call listener is called when the ad is closed. Because onAdLoaded calls
 * onLoad without a check, setLoadListener must be called before any ad finishes loading.
 */
package com.pi.tiktokvideodownloader.ad;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.pi.tiktokvideodownloader.R;

public class AdmobMeditionInterstitialHelper {

    public String tag = AdmobMeditionInterstitialHelper.class.getSimpleName();
    public static AdmobMeditionInterstitialHelper instance;
    /**
     * Shared by every load call: setting a new listener replaces the old one for ads still
     * loading.
     */
    public static onLoadAdListener onLoad;

    public interface onLoadAdListener {
        void onLoad();
    }

    public interface onInterstitialAdListener {
        void onClosed();
    }

    /**
     * The outer check skips locking once the instance exists, and the inner check inside the lock
     * keeps two threads from both creating one.
     */
    public static AdmobMeditionInterstitialHelper getInstance() {
        try {
            if (instance == null) {
                // Synchronize on the class
                synchronized (AdmobMeditionInterstitialHelper.class) {
                    // Double check, in case another thread just created 1st instance
                    if (instance == null) {
                        instance = new AdmobMeditionInterstitialHelper();
                    }

                }
            }

        } catch (Exception e) {
            Log.i("InterstitialHelper", "AdmobInterstitial:" + e.getMessage());
        }

        return instance;
    }

    public static void setLoadListener(onLoadAdListener onLoad) {
        AdmobMeditionInterstitialHelper.onLoad = onLoad;
    }



    public  InterstitialAd load(final Context context, final onInterstitialAdListener listener) {
        final InterstitialAd interstitialAd = new InterstitialAd(context);
            try {
                // The ad unit id comes from string resources, so changing it needs no code change.
                interstitialAd.setAdUnitId(context.getString(R.string.interstital_add_id));
                interstitialAd.loadAd(TestDeviceHelper.getRequestId());
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.i(tag, "onAdFailedToLoad:AdmobInterstitial:" + errorCode);
                        // Retries on the same InterstitialAd every five seconds for as long as
                        // loads keep failing, so the object returned to the caller can still
                        // become ready later.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                interstitialAd.loadAd(TestDeviceHelper.getRequestId());
                            }
                        }, 5 * 1000);
                    }

                    @Override
                    public void onAdLoaded() {
                        Log.i(tag, "onAdLoaded:AdmobInterstitial");
                        onLoad.onLoad();
                    }

                    @Override
                    public void onAdOpened() {
                        Log.i(tag, "onAdOpened:AdmobInterstitial");
                    }

                    @Override
                    public void onAdLeftApplication() {
                        Log.i(tag, "onAdLeftApplication:AdmobInterstitial");
                    }

                    @Override
                    public void onAdClosed() {
                        Log.i(tag, "onAdClosed:AdmobInterstitial");
                        // Passes the close on to the caller, for example to continue the action
                        // the ad interrupted.
                        listener.onClosed();
                    }
                });
            } catch (Exception e) {
                Log.i("InterstitialHelper", "AdmobInterstitial:" + e.getMessage());
            }

        // The caller gets the ad even if setup threw, so it should check that the ad is loaded
        // before showing it.
        return interstitialAd;
    }




}
