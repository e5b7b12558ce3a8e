/*
 * Splash screen that loads remote settings and banner-ad data, then opens AutoDownloadActivity
 * after a delay. onCreate makes the window full screen, inflates and binds the views, starts
 * Firebase and Mobile Ads, then calls init. When a connection is reported, getFirebaseData reads
 * the TikTok_Video_Download_DB node into the application object, and getStaticAdsView then fetches
 * the static ad list over HTTP into Temp. Every success, failure and offline path ends in loadAD,
 * which waits and then navigates. All delayed work goes through one Handler, which onDestroy
 * clears.
 */
package com.pi.tiktokvideodownloader.dashboard;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.pi.tiktokvideodownloader.R;
import com.pi.tiktokvideodownloader.ad.TiktokVideoDownloadDB;
import com.pi.tiktokvideodownloader.custom.AutoPrefManager;
import com.pi.tiktokvideodownloader.custom.PrefManager;
import com.pi.tiktokvideodownloader.custom.Temp;
import com.pi.tiktokvideodownloader.model.BannerStaticAd;
import com.pi.tiktokvideodownloader.model.StaticAds;
import com.pi.tiktokvideodownloader.util.StringUtils;

import java.util.ArrayList;

public class SplashActivity extends BaseActivity {
    public TextView versionNameTextView;
    public TextView whatsNewTextView;
    @BindView(R.id.tv_version_name)
    public TextView versionText;
    @BindView(R.id.tv_loading_ad)
    public TextView loadingAD;
    public String currentVersion ="";
    public PrefManager prefManager;
    public SharedPreferences sharedpreferences,adsharedpreferences;
    public SharedPreferences updatePreferences;
    public AutoPrefManager auto_prefManager;
    public TikTokVideoApp tikTokVideoApp;
    public static boolean isUpdating=false;
    public boolean isExecuting=false;
    public static boolean isResumed;

    /**
     * Static, so its loaded state outlives any one splash instance; loadAD only reads it to choose
     * between the 4000 ms and 400 ms waits.
     */
    public static InterstitialAd interstitialAd;

    /*Ads-variables*/
    public ArrayList<BannerStaticAd> bannerStaticAds = new ArrayList<>();
    public int randomBannerInt;
    /**
     * Created while the activity is constructed on the main thread, so posted runnables run there
     * and may touch views; onDestroy drops every message queued on it, including the nested
     * delayed ones.
     */
    public Handler handler = new Handler();


    /**
     * Must run after ButterKnife.bind, because versionText is set here. The remote fetch starts
     * only if a connection is reported; without one the splash moves on to the next screen.
     */
    private void init(){
        prefManager = new PrefManager(SplashActivity.this);
        tikTokVideoApp = (TikTokVideoApp)getApplication();
        sharedpreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        updatePreferences = getSharedPreferences("updatepref", Context.MODE_PRIVATE);
        adsharedpreferences = getSharedPreferences("staticAdsPref", Context.MODE_PRIVATE);
        auto_prefManager = new AutoPrefManager(SplashActivity.this);
        /*Version UI*/
        versionText.setText("1.2.2");

            /*Ads-Link*/
        if(StringUtils.isConnectingToInternet(SplashActivity.this))
            getFirebaseData();
        else
            loadAD();
    }


    public void getFirebaseData() {
        try{
            DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference();
            // A single-value listener reads the node once and then detaches, so later database
            // changes do not reach this screen.
            Query postSnapshot = mDatabase.child("TikTok_Video_Download_DB");
            postSnapshot.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Each child overwrites the app-wide value, so the last child read is the one
                    // kept. getStaticAdsView runs once, however many children the node has.
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                        TiktokVideoDownloadDB value = postSnapshot.getValue(TiktokVideoDownloadDB.class);
                        tikTokVideoApp.tiktokVideoDownloadDB = value;
                        Log.d("AutoDownloadActivity++", "Firebase TikTok_Video_Download_DB Res: Success");
                    }
                    // Called after the loop, so the ad fetch starts with the application object
                    // already updated; an empty node leaves the application's default object in
                    // place.
                    getStaticAdsView(bannerStaticAds);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // A cancelled read still moves on to the ad fetch, and the application keeps
                    // whatever database object it already had.
                    getStaticAdsView(bannerStaticAds);
                    Log.d("AutoDownloadActivity++", "Firebase TikTok_Video_Download_DB Err: " + databaseError.toString());

                }
            });
        }catch (Exception e){
            // Catches synchronous failures in getting the reference or attaching the listener, so
            // the splash still proceeds.
            getStaticAdsView(bannerStaticAds);
            Log.d("AutoDownloadActivity++", "static Ads exception "+e.getMessage());
        }
    }

    public void getStaticAdsView(final ArrayList<BannerStaticAd> bannerStaticAds){
        // Connectivity is checked again because this method is also reached from the database
        // failure paths.
        if(StringUtils.isConnectingToInternet(SplashActivity.this)) {
            // Clearing first matters because the loop below indexes this list with the same i as
            // the response list, so leftover entries would make get(i) point at an older ad.
            bannerStaticAds.clear();
            AndroidNetworking.get(StringUtils.STATIC_ADS_API)
                    .addQueryParameter ("appName", "com.pi.tiktokvideodownloader")
                    .setTag(this)
                    .setPriority (Priority.LOW)
                    .build ()
                    .getAsObject (StaticAds.class, new ParsedRequestListener<StaticAds> () {
                        @Override
                        public void onResponse(StaticAds staticAds) {
                            SplashActivity.this.staticAds = staticAds;
                            String url = SplashActivity.this.staticAds.getImageBase().toString();
                            Temp.size = SplashActivity.this.staticAds.getBannerStaticAds().size();
                            for(int i = 0;i<SplashActivity.this.staticAds.getBannerStaticAds().size();i++) {
                                bannerStaticAds.add(SplashActivity.this.staticAds.getBannerStaticAds().get(i));
                                // The argument is read before the setter writes, so each relative
                                // URL gets the base prefixed once per call, e.g. base B and banner
                                // x.png give Bx.png.
                                bannerStaticAds.get(i).setBannerURL(url + SplashActivity.this.staticAds.getBannerStaticAds().get(i).getBannerURL());
                            }
                            // Temp receives this same list object, not a copy, so a later clear()
                            // in getStaticAdsView also empties what Temp holds.
                            Temp.bannerStaticAdView = bannerStaticAds;
                            loadAD();
                        }
                        @Override
                        public void onError(ANError anError) {
                            // Navigation is scheduled first, so a failed fetch only loses the
                            // banners, not the move to the next screen.
                            loadAD();
                            Log.d ("BaseActivity++", "Error : " + anError.getMessage ());
                            // These are separate ifs, so a 500 or 404 also logs the generic line
                            // from the != 200 check.
                            if (anError.getErrorCode () == 500){
                                Log.d ("BaseActivity++APICall", "Server is not responding! Sorry try again later..");
                            }
                            if (anError.getErrorCode () == 404){
                                Log.d ("BaseActivity++APICall", "Sorry! Page not found! Check the URL");
                            }
                            if (anError.getErrorCode () != 200){
                                Log.d ("BaseActivity++APICall", "ERROR! Response status is" + anError.getErrorCode ());
                            }
                        }
                    });
        }else{
            loadAD();
        }
    }

    public void loadAD(){
        // Define the code block to be executed
        Runnable runnableCode = new Runnable() {
            @Override
            public void run() {
                try {
                    if(interstitialAd != null  && interstitialAd.isLoaded()) {
                        // Shows the loading text only during the longer wait.
                        loadingAD.setVisibility(View.VISIBLE);
                        // Do something after 4s = 4000ms
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // finish() takes the splash off the back stack, so Back from
                                // AutoDownloadActivity does not return here.
                                startActivity(new Intent(SplashActivity.this, AutoDownloadActivity.class));
                                // close splash activity
                                finish();
                            }
                        }, 4000);
                    }
                    else {
                        loadingAD.setVisibility(View.GONE);
                        // Do something after 0.4s = 400ms
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(new Intent(SplashActivity.this, AutoDownloadActivity.class));

                                // close splash activity
                                finish();
                            }
                        }, 400);
                    }

                } catch (Exception e) {
                    // When this block throws, the error is only logged and no next screen is
                    // scheduled.
                    Log.e("SplashActivity++", "INTERSTITIAL_ADS_Exception--" + e.getMessage());
                }
            }
        };
        // Start the initial runnable task by posting through the handler
        handler.postDelayed(runnableCode,2000);
    }

    public void makeFullScreen(){
        // requestWindowFeature has to run before setContentView, because Android throws if it is
        // called after content is set. This is why onCreate calls this method first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makeFullScreen();
        setContentView(R.layout.activity_splash);
        // Binding must happen before init, which writes versionText, and before loadingAD is used
        // below.
        ButterKnife.bind(this);

        FirebaseApp.initializeApp(this);
        // The completion callback is empty, so the splash never waits for the ad SDK to finish
        // initializing.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Hidden from the start; loadAD shows it only when an interstitial is ready.
        loadingAD.setVisibility(View.GONE);
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A splash closed by Back opens no next screen.
        handler.removeCallbacksAndMessages(null);
    }
}
