/*
 * Loads a native ad, fills it into an inflated layout and shows it in a FrameLayout, with an error
 * image shown in its place on failure. The static flag StringUtils.isLoad links the loads: a
 * successful load sets it, later loadAd calls then return at once, and a failure clears it and
 * schedules a retry after five seconds. Retries stop once StringUtils.isNative is set. The static
 * nativeAd holds the ad on screen; it is destroyed when a new one arrives or when onDestroy is
 * called.
 */
package com.pi.tiktokvideodownloader.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.pi.tiktokvideodownloader.R;
import com.pi.tiktokvideodownloader.util.StringUtils;

import java.util.List;

public class AdmobMeditionNativeHelper {
    /**
     * Cycles 1 → 2 → 0 → 1 on each failure and goes back to 1 on each success; in the shown code
     * it is only written to the log.
     */
    public static int miAdNumber = 1;
    public static String TAG = AdmobMeditionNativeHelper.class.getSimpleName();
    public static UnifiedNativeAd nativeAd;


    public static void loadAd(final Context context, final FrameLayout frameLayout, final LinearLayout linearLayout,
                               final ImageView errorImageView) {
        // Once an ad has loaded, further calls do nothing until a failure clears the flag.
        if (StringUtils.isLoad) return;

        AdLoader.Builder builder = new AdLoader.Builder(context, context.getString(R.string.native_add_id));

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Release the previously shown ad before replacing it.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }

                nativeAd = unifiedNativeAd;
                // The context must be an Activity, because the cast here throws for any other
                // context.
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                UnifiedNativeAdView adView = (UnifiedNativeAdView) inflater
                        .inflate(R.layout.layout_nativead, null);

                populateUnifiedNativeAdView(unifiedNativeAd, adView);
                // Clears the previous ad's view so only one ad is shown in the frame.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);

            }
        });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Clearing the flag lets the retry below, and any other caller, start a new load.
                StringUtils.isLoad = false;
                Log.i(TAG, "AdmobNative:" + miAdNumber+ "errorCode: "+errorCode);
                // Example: two failures in a row with the counter at 1 move it to 2, then to 0; a
                // third moves it back to 1.
                if (miAdNumber == 1) {
                    miAdNumber++;
                } else if (miAdNumber == 2) {
                    miAdNumber = 0;
                } else {
                    miAdNumber = 1;
                }

                errorImageView.setVisibility(View.VISIBLE);
                frameLayout.setVisibility(View.GONE);

                // The retry passes null for the LinearLayout, so a retried load that succeeds
                // leaves that layout's visibility unchanged.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (!StringUtils.isNative)
                            loadAd(context, frameLayout, null, errorImageView);
                    }
                }, 5 * 1000);
            }

            @Override
            @SuppressLint("ResourceAsColor")
            public void onAdLoaded() {
                super.onAdLoaded();
                StringUtils.isLoad = true;
                errorImageView.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);

                // Null is allowed here because retries pass no LinearLayout.
                if (linearLayout != null)
                    linearLayout.setVisibility(View.VISIBLE);
                Log.i(TAG, "AdmobNative AdLoaded: "+ miAdNumber);
                miAdNumber = 1;
            }
        }).build();
        adLoader.loadAd(TestDeviceHelper.getRequestId());
    }

    /**
     * Binds one ad to one view: video ads use the MediaView and hide the still image, while other
     * ads use the image view, hide the MediaView and show the first image if there is one.
     * Headline, body and button text are then set and the icon is shown or hidden. The layout must
     * contain the ad_media, ad_image, ad_headline, ad_body, ad_call_to_action and ad_app_icon
     * views.
     */
    public static void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Get the video controller for the ad.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);
        VideoController vc = nativeAd.getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            List<NativeAd.Image> images = nativeAd.getImages();
            // An ad with an empty image list leaves the image view with no drawable.
            if (images.size() != 0)
                mainImageView.setImageDrawable(images.get(0).getDrawable());
        }

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // The icon may be missing, so hide its view in that case.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);
    }


    /**
     * Destroys only the ad currently held; the reference itself is not cleared.
     */
    public static void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }


}
