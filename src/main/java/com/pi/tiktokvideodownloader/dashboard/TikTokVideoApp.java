/*
 * Application subclass that sets up app-wide services once per process, before any activity runs.
 * onCreate stores the instance in a static field for the accessors, then starts the connectivity
 * checker, Firebase with analytics collection on, Audience Network, AndroidNetworking with a
 * custom OkHttp client, Mobile Ads and an AppOpenManager. It also holds the tiktokVideoDownloadDB
 * object that SplashActivity overwrites with the Firebase node's data.
 */
package com.pi.tiktokvideodownloader.dashboard;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.androidnetworking.AndroidNetworking;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pi.tiktokvideodownloader.R;
import com.pi.tiktokvideodownloader.ad.AppOpenManager;
import com.pi.tiktokvideodownloader.ad.TiktokVideoDownloadDB;
import com.treebo.internetavailabilitychecker.InternetAvailabilityChecker;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class TikTokVideoApp extends MultiDexApplication {
  public static TikTokVideoApp sTikTokVideoApp;
    /**
     * Starts as a default object, so readers get a non-null value before the Firebase read
     * completes or when it fails.
     */
    public TiktokVideoDownloadDB tiktokVideoDownloadDB = new TiktokVideoDownloadDB();

    public FirebaseAnalytics firebaseAnalytics;

    public TikTokVideoApp(){}

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so the static accessors already return this instance while the services below
        // start.
        sTikTokVideoApp = this;
        InternetAvailabilityChecker.init(this);
        FirebaseApp.initializeApp(TikTokVideoApp.this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        AudienceNetworkAds.initialize(this);
        try
        {
            // Each phase gets 120 seconds (connect, read and write), so a slow request can wait up
            // to two minutes in each phase before failing.
            OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                    .connectTimeout(120, TimeUnit.SECONDS)
                    .readTimeout(120, TimeUnit.SECONDS)
                    .writeTimeout(120, TimeUnit.SECONDS)
                    .build();
            AndroidNetworking.initialize(getApplicationContext (), okHttpClient);
        }catch (Exception ignored){}
        // The first call passes the app id from resources; the second uses the listener form,
        // whose empty callback means nothing waits for completion.
        MobileAds.initialize(this, getResources().getString(R.string.admob_add_id));
        MobileAds.initialize(TikTokVideoApp.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The manager is created here and not kept in a field by this class.
        new AppOpenManager(this);
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static TikTokVideoApp getInstance(){
        return sTikTokVideoApp;
    }
    public static TikTokVideoApp getTikTokVideoApp() {
        return sTikTokVideoApp;
    }
    public Context getContext(){
        // Reads the static instance rather than this, so it gives the same application context
        // from any reference.
        return sTikTokVideoApp.getApplicationContext();
    }
}
