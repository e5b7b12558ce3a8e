/*
 * Loads a banner into a given AdView and switches between it and a fallback image: a loaded ad
 * shows the banner and hides the image, and a failed load does the reverse and retries five
 * seconds later. The static adView keeps the most recently loaded banner, so onDestroy, onPause
 * and onResume act only on that one and do nothing until load has been called with a non-null
 * view.
 */
package com.pi.tiktokvideodownloader.ad;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

public class AdmobMeditionBannerHelper {
    public static String TAG = AdmobMeditionBannerHelper.class.getSimpleName();
    public static AdView adView;

    public static void load(final AdView bannerView, final ImageView fallbackView) {
        try {
            adView = bannerView;
            // A null view returns before any listener is set, so the fallback image's visibility
            // is left unchanged.
            if (adView == null) return;

            bannerView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    fallbackView.setVisibility(View.VISIBLE);
                    adView.setVisibility(View.GONE);
                    Log.e(TAG, "onAdFailedToLoad:AdmobBanner:" + errorCode);
                    // Retries five seconds after every failure, until the banner's screen is
                    // destroyed.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            // A context that is not an Activity always retries; an Activity
                            // context retries only while it is not destroyed.
                            if (!(bannerView.getContext() instanceof Activity) || !((Activity) bannerView.getContext()).isDestroyed())
                                bannerView.loadAd(TestDeviceHelper.getRequestId());
                        }
                    }, 5 * 1000);
                }

                @Override
                public void onAdLoaded() {
                    Log.e(TAG, "onAdLoaded:AdmobBanner");
                    adView.setVisibility(View.VISIBLE);
                    fallbackView.setVisibility(View.GONE);
                }
            });
            // The listener is attached before this first request, so both the first result and
            // every retry go through it.
            bannerView.loadAd(TestDeviceHelper.getRequestId());
        } catch (Exception e) {
            // Reached only if setting up or starting the load throws; the fallback is then shown
            // right away with no retry.
            fallbackView.setVisibility(View.VISIBLE);
            adView.setVisibility(View.GONE);
            Log.e("Admob Ads", "AdmobBanner" + ":" + e.getMessage());
        }
    }

    public static void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
    }

    public static void onPause() {
        if (adView != null) {
            adView.pause();
        }
    }

    public static void onResume() {
        if (adView != null) {
            adView.resume();
        }
    }

}
