/*
 * Home screen that watches the clipboard for links containing "tiktok" and, when the auto switch
 * is on, downloads them. onResume and onWindowFocusChanged read the clipboard, derive videoId, and
 * skip links whose id already appears in a download folder file name. startAutoDownload then
 * checks the switch flag, storage permission and the link before PostDataAsync posts it to the
 * API. The JSON reply either starts StringUtils.startDownload directly or goes through
 * LoadExtirnalLink, which takes the last link from a returned HTML page. The tasks share
 * loadingDialog, lastUrl, videoId and retryCount, and every path that ends the chain dismisses the
 * dialog and zeroes retryCount.
 */
package com.pi.tiktokvideodownloader.dashboard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.icheny.view.CySwitch;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pi.tiktokvideodownloader.R;
import com.pi.tiktokvideodownloader.ad.AdmobMeditionBannerHelper;
import com.pi.tiktokvideodownloader.ad.AdmobMeditionInterstitialHelper;
import com.pi.tiktokvideodownloader.ad.TiktokVideoDownloadDB;
import com.pi.tiktokvideodownloader.custom.AutoPrefManager;
import com.pi.tiktokvideodownloader.custom.LoadingDialog;
import com.pi.tiktokvideodownloader.custom.PrefManager;
import com.pi.tiktokvideodownloader.custom.Temp;
import com.pi.tiktokvideodownloader.interfaces.AsyncResponse;
import com.pi.tiktokvideodownloader.model.ApiResultModel;
import com.pi.tiktokvideodownloader.model.BannerStaticAd;
import com.pi.tiktokvideodownloader.model.VideoResultModel;
import com.pi.tiktokvideodownloader.util.StringUtils;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Implements the interstitial listener so that onClosed can load a fresh interstitial each time
 * one is dismissed.
 */
public class AutoDownloadActivity extends BaseActivity implements AdmobMeditionInterstitialHelper.onInterstitialAdListener {
    @BindView(R.id.ll_my_download)
    public LinearLayout myDownloadView;
    @BindView(R.id.cy_switch)
    public CySwitch autoSwitchView;
    @BindView(R.id.ll_setting)
    public LinearLayout settingView;
    @BindView(R.id.ll_auto)
    public LinearLayout autoView;
    @BindView(R.id.banner_container)
    public RelativeLayout fbBanner;
    @BindView(R.id.av_banner)
    public AdView bannerView;
    /**
     * Created anew by each startAutoDownload call and dismissed by whichever task ends that
     * download chain, so it stays on screen across PostDataAsync retries and the LoadExtirnalLink
     * step.
     */
    public LoadingDialog loadingDialog;
    /**
     * Filled in init only when online; GetVersionCode compares it, ignoring case, with the version
     * text scraped from the store page.
     */
    public String currentVersion = "";
    public PrefManager prefManager;
    public TextView versionNameTextView, whatsNewTextView;
    /**
     * Replaced with Temp.bannerStaticAdView in init and onResume; randomBannerInt indexes it for
     * both the shown image and the link opened on click, so the two always match.
     */
    public ArrayList<BannerStaticAd> bannerStaticAdView = new ArrayList<>();
    @BindView(R.id.tv_auto)
    public TextView autoTextView;
    @BindView(R.id.tv_setting)
    public TextView settingTextView;
    @BindView(R.id.tv_my_download)
    public TextView myDownloadTextView;
    @BindView(R.id.ad_container)
    public ImageView adContainer;
    public TikTokVideoApp tikTokVideoApp;
    /**
     * Computed as (int)(size * Math.random()), a value from 0 to size - 1. For example size 3 and
     * random 0.7 give (int)2.1 = 2. With size 0 it is 0, get(0) throws, and the callers catch it.
     */
    public int randomBannerInt;
    /**
     * Set by checkValidation and cleared by a handler 1000 ms later; while true, every guarded
     * click is ignored.
     */
    public boolean isExecuting = false;
    public Dialog exitConfirmationDialog;
    public SharedPreferences sharedpreferences;
    public SharedPreferences updatePreferences ;
    public Dialog whatsNewDialog;
    public SharedPreferences adsharedpreferences;
    public AutoPrefManager auto_prefManager;
    /**
     * The trimmed clipboard link from onResume; PostDataAsync retries post this value, not the
     * argument of the first call.
     */
    public String lastUrl = "";
    /**
     * Counts retries after replies that carry neither a video nor an audio URL; each path that
     * ends a download resets it to 0.
     */
    public int retryCount = 0;
    /**
     * isResumed is only ever set to true in this class, in onResume, and lets onWindowFocusChanged
     * rerun onResume. isUpdating is set when the new version dialog is shown and cleared by its
     * update button.
     */
    public static boolean isUpdating,isResumed;
    /**
     * Holds the last ad returned by loadInterstitialAd; it keeps its old value when ads are
     * disabled.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Derived from the clipboard link in onResume. It is used by checkFileIntoFolder for the
     * duplicate check and added to every saved file name.
     */
    public String videoId ="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_download);
        ButterKnife.bind(this);
        // Firebase is initialised before init runs so later database reads in this activity have
        // an app instance; MobileAds starts with an empty callback, so init does not wait for it.
        FirebaseApp.initializeApp(this);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        init();
    }
    private void init() {

        // Three separate preference files are opened. Of them, this class itself only writes the
        // "update" flag in updatePreferences.
        prefManager = new PrefManager(this);
        tikTokVideoApp = ((TikTokVideoApp) getApplication());
        sharedpreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        updatePreferences = getSharedPreferences("updatepref", Context.MODE_PRIVATE);
        adsharedpreferences = getSharedPreferences("staticAdsPref", Context.MODE_PRIVATE);

        // The Auto tab starts highlighted; each tab click and onResume recolor the three labels so
        // exactly one uses the accent color.
        autoTextView.setTextColor(getResources().getColor(R.color.colorAccent));
        settingTextView.setTextColor(getResources().getColor(R.color.colorWhite));
        myDownloadTextView.setTextColor(getResources().getColor(R.color.colorWhite));

        // The exit dialog is built once here because onBackPressed only shows it.
        initExitDialog();

        // The new version dialog is built once and stays hidden until GetVersionCode finds a
        // differing store version.
        whatsNewDialog = new Dialog(AutoDownloadActivity.this);
        whatsNewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        whatsNewDialog.setContentView(R.layout.dialog_new_version);
        whatsNewDialog.setCancelable(true);
        versionNameTextView = whatsNewDialog.findViewById(R.id.tv_version_name);
        whatsNewTextView = whatsNewDialog.findViewById(R.id.tv_whats_new);
        Button updateButton = whatsNewDialog.findViewById(R.id.bt_update);
        // The update button dismisses the dialog, saves "update"=true with commit, which writes
        // synchronously, opens the store page and clears isUpdating. Finishing and removing the
        // task is delayed 500 ms after the store intent is launched. Any exception is dropped.
        updateButton.setOnClickListener(view -> {
            try {
                updateButton.startAnimation(clickAnimation);
                whatsNewDialog.dismiss();
                SharedPreferences.Editor editor =updatePreferences.edit();
                editor.putBoolean("update",true);
                editor.commit();
                openPlayStore();
                isUpdating= false;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finishAndRemoveTask();
                    }
                }, 500);
            }catch (Exception ignored){}
        });
        askForPermission();
        // Created before the switch listener is set, because that listener writes through it.
        auto_prefManager = new AutoPrefManager(AutoDownloadActivity.this);

        // The switch stores its state through setFirstTimeLaunch; startAutoDownload reads it back
        // with isFirstTimeLaunch, so true means links are downloaded automatically.
        autoSwitchView.setOnCheckedChangeListener(new CySwitch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CySwitch buttonView, boolean isChecked) {
                if (isChecked)
                    auto_prefManager.setFirstTimeLaunch(true);
                else
                    auto_prefManager.setFirstTimeLaunch(false);
            }
        });
        // Shows a random static banner, with a placeholder while loading. If the Temp list is null
        // or empty the exception is only logged and Glide is never called.
        try {

            bannerStaticAdView = Temp.bannerStaticAdView;
            randomBannerInt = (int) (bannerStaticAdView.size() * Math.random());
            Glide.with(this)
                    .load(bannerStaticAdView.get(randomBannerInt).getBannerURL())
                    .placeholder(R.drawable.dummy_ad_type)
                    .into(adContainer);
        } catch (Exception e) {
            Log.d("AutoDownloadActivity++","static Ads exception"+e.getMessage());
        }
        // Only when online: show the interstitial left by SplashActivity if it is loaded and ads
        // are enabled, then preload this screen's interstitial and bottom banner.
        if (StringUtils.isConnectingToInternet(AutoDownloadActivity.this)) {
            try {
                if (SplashActivity.interstitialAd != null && SplashActivity.interstitialAd.isLoaded() && tikTokVideoApp.tiktokVideoDownloadDB.isEnableAds)
                    SplashActivity.interstitialAd.show();
            } catch (Exception e) {
                Log.e("InstagramActivity++", "INTERSTITIAL_ADS_Exception--" + e.getMessage());
            }
            loadInterstitialAd();

            loadBottomAds();

        }

        // currentVersion is read before the task starts so onPostExecute can compare against it.
        // If the package lookup fails it stays "", and any non-empty store version then counts as
        // different.
        if (StringUtils.isConnectingToInternet(this)) {
            try {
                currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            new GetVersionCode().execute();
        }

    }
    @SuppressLint("Range")
    private void askForPermission() {
        // The request is made only when both permissions are denied; if either one is already
        // granted nothing is requested. The request code is 1.
        if (ContextCompat.checkSelfPermission(AutoDownloadActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(AutoDownloadActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(AutoDownloadActivity.this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE
                    , Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    private boolean checkStoragePermission() {
        // True only when both permissions are granted; it gates the My Downloads tab and
        // startAutoDownload.
        return ContextCompat.checkSelfPermission(AutoDownloadActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(AutoDownloadActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void loadBottomAds() {
        // Reads isEnableAds from the app-wide config object; if that object is null this throws to
        // the caller.
        if (tikTokVideoApp.tiktokVideoDownloadDB.isEnableAds) {
            AdmobMeditionBannerHelper.load(bannerView, adContainer);
        }
    }

    @OnClick(R.id.ll_auto)
    public void onClickAuto() {
        // The Auto tab only plays the animation and recolors the labels; this is already the auto
        // screen, so nothing is opened.
        if (checkValidation()) {
            autoView.startAnimation(clickAnimation);
            autoTextView.setTextColor(getResources().getColor(R.color.colorAccent));
            settingTextView.setTextColor(getResources().getColor(R.color.colorWhite));
            myDownloadTextView.setTextColor(getResources().getColor(R.color.colorWhite));
        }
    }

    @OnClick(R.id.ll_my_download)
    public void onClickMyDownload() {
        if (checkValidation()) {
            // Without both storage permissions the tab is neither highlighted nor opened, only a
            // toast is shown.
            if(checkStoragePermission()) {
                myDownloadView.startAnimation(clickAnimation);
                autoTextView.setTextColor(getResources().getColor(R.color.colorWhite));
                settingTextView.setTextColor(getResources().getColor(R.color.colorWhite));
                myDownloadTextView.setTextColor(getResources().getColor(R.color.colorAccent));
                openMyDownloadActivity();
            }else{
                Toast.makeText(AutoDownloadActivity.this, getString(R.string.text_no_permission), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @OnClick(R.id.ll_setting)
    public void onClickSetting() {
        if (checkValidation()) {
            settingView.startAnimation(clickAnimation);
            autoTextView.setTextColor(getResources().getColor(R.color.colorWhite));
            settingTextView.setTextColor(getResources().getColor(R.color.colorAccent));
            myDownloadTextView.setTextColor(getResources().getColor(R.color.colorWhite));
            openSettingActivity();
        }
    }

    @OnClick(R.id.cv_paste_download)
    public void onClickPasteDownload() {
        if (checkValidation()) {
            // Opens the manual paste screen; no storage permission is checked here.
            openVideoDownloAdActivity();
            autoTextView.setTextColor(getResources().getColor(R.color.colorWhite));
            settingTextView.setTextColor(getResources().getColor(R.color.colorWhite));
            myDownloadTextView.setTextColor(getResources().getColor(R.color.colorWhite));
        }
    }

    /**
     * One debounce shared by all guarded clicks. A tap at 0 ms returns true, one at 400 ms returns
     * false, and one at 1100 ms returns true again. A Share tap also blocks a Rate tap made within
     * the same second.
     */
    public boolean checkValidation() {
        if (isExecuting) {
            return false;
        }

        isExecuting = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isExecuting = false;
            }
        }, 1000);
        return true;
    }

    @OnClick(R.id.iv_share)
    public void onClickShareAnApp() {
        if (checkValidation()) {
            ImageView imageView = findViewById(R.id.iv_share);
            imageView.startAnimation(clickAnimation);
            shareAnApp();
        }
    }

    /**
     * This returns true as soon as any file name in the download folder contains videoId. Without
     * a videoId nothing counts as downloaded.
     */
    public boolean checkFileIntoFolder() {
        // The folder is external storage root + "/Download/" + StringUtils.AppDirName.
        String path = Environment.getExternalStorageDirectory().toString() + "/Download/" + StringUtils.AppDirName;
        Log.d("Files", "Path: " + path);
        File f = new File(path);
        File file[] = f.listFiles();
        // The download folder may not exist yet
        if (file == null || videoId.isEmpty()) {
            return false;
        }
        Log.d("Files", "Size: " + file.length);
        for (int i = 0; i < file.length; i++) {
            Log.d("Files", "FileName:" + file[i].getName());
            // Matching is by substring, so a saved name like "Clip712345.mp4" (title + videoId +
            // extension) counts as downloaded for id "712345".
            if (file[i].getName().contains(videoId)) {
                Log.d("Files_Name", "Name: " + file[i].getName());
                return true;
            }
        }
        return false;
    }

    @OnClick(R.id.iv_rate)
    public void onClickRateAnApp() {
        if (checkValidation()) {
            ImageView imageView = findViewById(R.id.iv_rate);
            imageView.startAnimation(clickAnimation);
            rateAnApp();
        }
    }

    @OnClick(R.id.ad_container)
    public void onClickStaticView() {
        if (checkValidation()) {
            adContainer.startAnimation(clickAnimation);
            // When offline the click only shows a toast. The debounce is still taken and the
            // animation still plays.
            if (!StringUtils.isConnectingToInternet(AutoDownloadActivity.this)) {
                Toast.makeText(this, R.string.text_no_internet, Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // Opens the store link of the banner index picked earlier, so it matches the image
                // shown. Failures such as an empty list are dropped.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bannerStaticAdView.get(randomBannerInt).getAppStoreURL())));
            } catch (Exception e) {
            }
        }
    }


    @SuppressLint("LongLogTag")
    public void loadInterstitialAd() {
        try {
            Log.d("AutoDownloadActivity++","Main TiktokVideoDownloadDB Ads: " + tikTokVideoApp.tiktokVideoDownloadDB.isEnableAds);
            // An exception, for instance from a null config object, is logged and interstitialAd
            // keeps its previous value.
            if (tikTokVideoApp.tiktokVideoDownloadDB.isEnableAds) {
                interstitialAd = AdmobMeditionInterstitialHelper.getInstance().load(AutoDownloadActivity.this, AutoDownloadActivity.this);
            }
        } catch (Exception e) {
            Log.d("AutoDownloadActivity++","Fulscreen AD error:" + e.toString());
        }
    }

    public void getFirebaseData() {
        try {
            // Single read of the config node. Each child replaces the app-wide config and reloads
            // both ad kinds, so with several children the last one wins and ads load once per
            // child.
            FirebaseDatabase.getInstance().getReference().child("TikTok_Video_Download_DB").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    for (DataSnapshot dataItem : snapshot.getChildren()) {
                        TiktokVideoDownloadDB _tiktokVideoDownloadDB = dataItem.getValue(TiktokVideoDownloadDB.class);
                        tikTokVideoApp.tiktokVideoDownloadDB = _tiktokVideoDownloadDB;
                        loadInterstitialAd();
                        loadBottomAds();
                        Log.d("AutoDownloadActivity++","Firebase TikTok_Video_Download_DB Res: " + "Success");
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // On a failed read the static banner view is made visible as a fallback; the
                    // thrown-exception path below does the same.
                    adContainer.setVisibility(View.VISIBLE);
                    Log.d("AutoDownloadActivity++","Firebase TikTok_Video_Download_DB Err: " + error.toString());
                }
            });
        } catch (Exception e) {
            adContainer.setVisibility(View.VISIBLE);
            Log.d("AutoDownloadActivity++","static Ads exception " + e.getMessage());
        }
    }
    @Override
    public void onBackPressed() {
        // Back never leaves directly; the exit dialog decides.
        exitConfirmationDialog.show();
    }
    public void initExitDialog() {
        exitConfirmationDialog = new Dialog(AutoDownloadActivity.this);
        exitConfirmationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitConfirmationDialog.setContentView(R.layout.dialog_exit);
        // Not cancelable, so only its two buttons close it; Close also finishes the activity.
        exitConfirmationDialog.setCancelable(false);
        Button cancelBtn = exitConfirmationDialog.findViewById(R.id.btn_cancel);
        Button closeBtn = exitConfirmationDialog.findViewById(R.id.btn_close);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelBtn.startAnimation(clickAnimation);
                exitConfirmationDialog.dismiss();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeBtn.startAnimation(clickAnimation);
                exitConfirmationDialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public void onClosed() {
        // Called by the interstitial helper after an ad closes; a new ad is loaded for the next
        // show.
        loadInterstitialAd();
    }

    @SuppressLint("StaticFieldLeak")
    public class GetVersionCode extends AsyncTask<Void, String, String> {

        @Override
        protected String doInBackground(Void... voids) {

            String newVersion = null;
            try {
                Document document = Jsoup
                        .connect("https://play.google.com/store/apps/details?id=" +AutoDownloadActivity.this.getPackageName() + "&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();
                if (document != null) {
                    // Finds the elements whose own text contains "Current Version" and reads the
                    // text of their siblings. The loops overwrite newVersion, so the last sibling
                    // of the last match wins, and no match leaves null.
                    Elements element = document.getElementsContainingOwnText("Current Version");
                    for (Element ele : element) {
                        if (ele.siblingElements() != null) {
                            Elements sibElemets = ele.siblingElements();
                            for (Element sibElemet : sibElemets) {
                                newVersion = sibElemet.text();
                            }
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return newVersion;
        }

        @Override
        protected void onPostExecute(String playStoreVersion) {
            super.onPostExecute(playStoreVersion);
            try {
                // For example current "1.2" and store "1.3" set isUpdating and show the dialog.
                // "1.2" against "1.2", or a null or empty result, shows nothing.
                if (playStoreVersion != null && !playStoreVersion.isEmpty()) {
                    if (!currentVersion.equalsIgnoreCase(playStoreVersion) && whatsNewDialog != null) {
                        isUpdating = true;
                        whatsNewDialog.show();
                    }
                }
                Log.d("AutoDownloadActivity++","Update :: Current version " + currentVersion + "Playstore version " + playStoreVersion);
            } catch (Exception e) {
                Log.d("AutoDownloadActivity++","Exception:VERSION CHECKER-- " + e.getMessage());
            }
        }
    }
    private void startAutoDownload(String url) {
        // When the auto switch flag is false the method returns silently, so clipboard links are
        // ignored.
        if (auto_prefManager.isFirstTimeLaunch()) {
            if (checkStoragePermission()) {
                // Order of checks: empty link, then a link containing "tiktok" that URLUtil
                // accepts as valid, then the restricted-content check in
                // StringUtils.IsContainsRistriced. Each failure shows its own error toast.
                if (url.equals("") || url.equals(null)) {
                    Toasty.error(AutoDownloadActivity.this, "Please enter TikTok video link", Toasty.LENGTH_SHORT, true).show();
                } else if ((url.contains("tiktok") && !url.equals("") && !url.equals(null)) && URLUtil.isValidUrl(url)) {
                    if (!StringUtils.IsContainsRistriced(url)) {
                        if (!StringUtils.IsContainsRistriced(url)) {
                            // The dialog starts before the task runs because every task path ends
                            // by calling dismisDialoig on it.
                            loadingDialog = new LoadingDialog(AutoDownloadActivity.this);
                            loadingDialog.startLoadingDialog();
                            PostDataAsync postDataAsync = new PostDataAsync();
                            postDataAsync.execute(url);
                        } else {
                            Toasty.error(AutoDownloadActivity.this, getResources().getString(R.string.text_copyright_content), Toasty.LENGTH_SHORT, true).show();
                        }
                    } else {
                        Toasty.error(AutoDownloadActivity.this, getResources().getString(R.string.text_copyright_content), Toasty.LENGTH_SHORT, true).show();
                    }
                } else {
                    Toasty.error(AutoDownloadActivity.this, getResources().getString(R.string.text_error_valid_Link), Toasty.LENGTH_SHORT, true).show();
                }
            } else {
                Toast.makeText(AutoDownloadActivity.this, getString(R.string.text_no_permission), Toast.LENGTH_SHORT).show();
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // StringUtils.isPOEN is reset to false here and in onDestroy.
        StringUtils.isPOEN = false;
        // A new random banner is picked on each resume, so returning to the screen may show a
        // different ad.
        if (bannerStaticAdView != null && adContainer != null) {
            try {
                bannerStaticAdView = Temp.bannerStaticAdView;
                randomBannerInt = (int) (bannerStaticAdView.size() * Math.random());
                Glide.with(this).load(bannerStaticAdView.get(randomBannerInt).getBannerURL()).placeholder(R.drawable.dummy_ad_type).
                        into(adContainer);
            } catch (Exception e) {
                Log.d("AutoDownloadActivity++","static Ads exception"+ e.getMessage());
            }
        }
        if (autoTextView != null && settingTextView != null && myDownloadTextView != null) {
            autoTextView.setTextColor(getResources().getColor(R.color.colorAccent));
            settingTextView.setTextColor(getResources().getColor(R.color.colorWhite));
            myDownloadTextView.setTextColor(getResources().getColor(R.color.colorWhite));
        }
        // Marks that onResume has run at least once, which lets onWindowFocusChanged call it
        // again.
        isResumed = true;
        ClipboardManager _ClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads only the first clip item. If its text is null, toString throws, the catch leaves
        // paste null, and the link is skipped.
        if (_ClipboardManager != null && _ClipboardManager.getPrimaryClip() != null && _ClipboardManager.getPrimaryClip().getItemCount() > 0) {
            String paste = null;
            try {
                paste = _ClipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
            } catch (Exception e) {
            }
            if (paste == null || paste.isEmpty()) {
            } else {
                // The check is case sensitive. The trimmed link goes both to Temp.copyString,
                // which startAutoDownload receives, and to lastUrl, which retries post.
                if (paste.contains("tiktok")) {
                    Temp.isCopy = true;
                    Temp.copyString = paste.trim();
                    lastUrl = paste.trim();
                    if (Temp.isCopy) {
                        try {
                            // Worked example: ".../video/712345/?lang=en" splits after "video/"
                            // into "712345/?lang=en", and cutting at the first "/" leaves
                            // "712345". A link without "video/" throws on index [1]; the catch
                            // leaves videoId empty, as the link names no id.
                            videoId = lastUrl.split("video/")[1];
                            // A link like ".../video/712345?is_from=app" has no "/" after the id,
                            // so the "?" branch cuts it to "712345". With neither character,
                            // split("/")[0] returns the whole remainder, such as "712345".
                            if (videoId.contains("/")){
                                videoId = videoId.split("/")[0];
                            }else if (videoId.contains("?")){
                                videoId = videoId.split("\\?")[0];
                            }else {
                                videoId = videoId.split("/")[0];
                            }
                        } catch (Exception ex) {
                            Log.e("exception++", ex.getMessage());
                            videoId = "";
                        }
                        // An empty videoId always fails the folder check, so a link without an id
                        // is always submitted.
                        if (!checkFileIntoFolder()) {
                            startAutoDownload(Temp.copyString);
                        }
                        // The clipboard is cleared so the same link is not handled again on the
                        // next resume or focus change. Before API 28 it is replaced by a clip with
                        // null text, which the read above turns into a null paste.
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                            clipboard.clearPrimaryClip();
                        } else {
                            ClipData clip = ClipData.newPlainText("", null);
                            clipboard.setPrimaryClip(clip);
                        }
                    }
                }
            }
        }
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ClipboardManager _ClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (_ClipboardManager != null && _ClipboardManager.getPrimaryClip() != null && _ClipboardManager.getPrimaryClip().getItemCount() > 0) {
            String paste = null;
            try {
                paste = _ClipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
            } catch (Exception e) {

            }
            if (paste == null || paste.isEmpty()) {

            } else {
                if (paste.contains("tiktok")) {
                    Temp.isCopy = true;
                    Temp.copyString = paste;
                    if (isResumed){
                        onResume();
                    }
                }
            }
        }
    }

    public void openPlayStore() {
        // Opens the store page for the fixed package id in the string, not getPackageName().
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.pi.tiktokvideodownloader")));
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        StringUtils.isPOEN = false;
    }
    /**
     * Posts the link to the API's downloader endpoint in the background and parses the JSON reply
     * in onPostExecute. A reply with no usable media URL starts another instance of this task.
     */
    public class PostDataAsync extends AsyncTask<String, Void, String> {

        public AsyncResponse delegate = null;

        @Override
        protected String doInBackground(final String... params) {
            String url = params[0];
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

            // Endpoint is StringUtils.APIURL + "/services/downloader_api.php".
            String postUrl = StringUtils.APIURL + "/services/downloader_api.php";
            String postBody = "{\"url\":\"" + url + "\"}";
            RequestBody.create(postBody, mediaType);
            // The request sent is a form with a single "url" field; postBody is not what gets
            // posted.
            RequestBody formBody = new FormBody.Builder()
                    .add("url", url)
                    .build();
            String responseString = null;
            // A new client with default timeouts is built per call.
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(postUrl)
                    .post(formBody)
                    .build();

            // try-with-resources closes the response. OkHttp does not throw on HTTP error codes,
            // so an error page body still reaches onPostExecute and fails there as invalid JSON.
            try (Response response = client.newCall(request).execute()) {

                responseString = response.body().string(); /// finally response
            } catch (IOException e) {
                e.printStackTrace();
                // Dialog and toast need the main thread
                runOnUiThread(() -> {
                    loadingDialog.dismisDialoig();
                    retryCount = 0;
                    Toasty.error(AutoDownloadActivity.this, getString(R.string.text_download_failed), Toasty.LENGTH_SHORT, true).show();
                });
            }
            // After a failure, null is returned here, and onPostExecute leaves it alone.
            return responseString;   /// send response to onpost
        }

        @Override
        protected void onPostExecute(String mRes) {////this is return response
            if (mRes == null) return; // the failure is already shown
            try {
                ApiResultModel apiResultModel = new ApiResultModel();
                ArrayList<VideoResultModel> taskList = new ArrayList<VideoResultModel>();
                // Expects a root object with a "VideoResult" array and a "Status" string. Every
                // item needs all seven keys read below, or a JSONException reaches the outer
                // catch.
                JSONObject jsonRootObject = new JSONObject(mRes);
                JSONArray jsonArray = jsonRootObject.getJSONArray("VideoResult");
                Boolean InternalDownload = false;
                try {
                    // "InternalDownload" is optional; when it is absent or not a boolean the flag
                    // stays false and the file is downloaded directly.
                    InternalDownload = jsonRootObject.getBoolean("InternalDownload");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String AudioUrl = jsonObject.getString("AudioUrl");
                    String FileSize = jsonObject.getString("FileSize");
                    String Quality = jsonObject.getString("Quality");
                    String ServiceName = jsonObject.getString("ServiceName");
                    String Title = jsonObject.getString("Title");
                    String VideoUrl = jsonObject.getString("VideoUrl");
                    String Thumnil = jsonObject.getString("thumbnil");
                    VideoResultModel videoResultModel = new VideoResultModel();
                    videoResultModel.setAudioUrl(AudioUrl);
                    videoResultModel.setFileSize(FileSize);
                    videoResultModel.setQuality(Quality);
                    videoResultModel.setServiceName(ServiceName);
                    videoResultModel.setTitle(Title);
                    videoResultModel.setVideoUrl(VideoUrl);
                    videoResultModel.setThumbnil(Thumnil);
                    taskList.add(videoResultModel);
                }
                apiResultModel.setVideoResult(taskList);
                apiResultModel.setStatus(jsonRootObject.getString("Status"));

                // Only the first result is used. An empty array makes get(0) throw, and the outer
                // catch shows the no-video toast.
                String videoTitle = taskList.get(0).getServiceName() + " - " + taskList.get(0).getTitle();
                // A video URL counts when it is neither "" nor the literal text "null". It is
                // preferred over the audio URL.
                if ((!taskList.get(0).getVideoUrl().equals("")) && (!(taskList.get(0).getVideoUrl() == null)) && !taskList.get(0).getVideoUrl().equals("null")) {
                    // With InternalDownload the video URL goes to LoadExtirnalLink along with the
                    // service name as title. Otherwise it is saved as SanitizeName("ServiceName -
                    // Title") + videoId + ".mp4" in StringUtils.RootDirectory.
                    if(InternalDownload) {
                        LoadExtirnalLink loadExtirnalLink = new LoadExtirnalLink();
                        loadExtirnalLink.execute(taskList.get(0).getVideoUrl(), taskList.get(0).getServiceName());
                    }else{
                        try {
                            String url = taskList.get(0).getVideoUrl();
                            String title = StringUtils.SanitizeName(videoTitle);
                            StringUtils.startDownload(url, StringUtils.RootDirectory, AutoDownloadActivity.this, title + videoId + ".mp4");
                            loadingDialog.dismisDialoig();
                            retryCount = 0;
                            Toasty.success(AutoDownloadActivity.this, AutoDownloadActivity.this.getResources().getString(R.string.text_downloading_started), Toasty.LENGTH_SHORT, true).show();

                        } catch (Exception e) {
                            retryCount = 0;
                            loadingDialog.dismisDialoig();
                            Toasty.error(AutoDownloadActivity.this, AutoDownloadActivity.this.getResources().getString(R.string.text_error_while_downloading), Toasty.LENGTH_SHORT, true).show();
                        }
                    }
                } else if (((taskList.get(0).getAudioUrl().equals("")) || (taskList.get(0).getAudioUrl() == null)) || taskList.get(0).getAudioUrl().equals("null")) {
                    if (retryCount <= 10) {
                        retryCount++;
                        Log.e("AutoDownloadActivity++","Auto_Progress_status" + retryCount);
                        PostDataAsync postDataAsync = new PostDataAsync();
                        postDataAsync.execute(lastUrl);
                    } else {
                        retryCount = 0;
                        loadingDialog.dismisDialoig();
                        Toasty.error(AutoDownloadActivity.this, "Something went wrong \n Try Again !!", Toasty.LENGTH_SHORT, true).show();
                    }
                } else {
                    // Audio-only reply: with InternalDownload the audio URL goes through
                    // LoadExtirnalLink; otherwise it is saved directly under the same name pattern
                    // with ".mp3".
                    if(InternalDownload) {
                        LoadExtirnalLink loadExtirnalLink = new LoadExtirnalLink();
                        loadExtirnalLink.execute(taskList.get(0).getAudioUrl(), taskList.get(0).getServiceName());
                    }else{
                        try {
                            String url = taskList.get(0).getAudioUrl();
                            String title = StringUtils.SanitizeName(videoTitle);
                            StringUtils.startDownload(url, StringUtils.RootDirectory, AutoDownloadActivity.this, title + videoId + ".mp3");
                            loadingDialog.dismisDialoig();
                            retryCount = 0;
                            Toasty.success(AutoDownloadActivity.this, AutoDownloadActivity.this.getResources().getString(R.string.text_downloading_started), Toasty.LENGTH_SHORT, true).show();

                        } catch (Exception e) {
                            retryCount = 0;
                            loadingDialog.dismisDialoig();
                            Toasty.error(AutoDownloadActivity.this, AutoDownloadActivity.this.getResources().getString(R.string.text_error_while_downloading), Toasty.LENGTH_SHORT, true).show();
                        }
                    }
                }
            } catch (Exception e) {
                // Any parse failure, a missing key or an empty result ends here: the dialog
                // closes, retries reset and the no-video toast shows.
                retryCount = 0;
                loadingDialog.dismisDialoig();
                Toasty.error(AutoDownloadActivity.this, getString(R.string.text_noVideo_found), Toasty.LENGTH_SHORT, true).show();

            }

        }
    }
    /**
     * Second step for InternalDownload replies: asks the API for a download page for the media
     * URL, then downloads the last link on that page.
     */
    public class LoadExtirnalLink extends AsyncTask<String, Void, String> {

        /**
         * Set from params[1] in doInBackground and read in onPostExecute to build the file name.
         */
        public String _Title = "";
        @Override
        protected String doInBackground(final String... params) {

            // Long timeouts (100 s connect and write, 300 s read).
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(100, TimeUnit.SECONDS)
                    .writeTimeout(100, TimeUnit.SECONDS)
                    .readTimeout(300, TimeUnit.SECONDS)
                    .build();

            String responseString = null;

            try {
                String url = params[0];
                // The media URL is percent-encoded as a query value; the title in params[1] is
                // appended as it is.
                url = URLEncoder.encode(url, "UTF-8");
                _Title = params[1];
                // The query carries type=v, the encoded media URL and the service name passed as
                // title.
                String urlPath = StringUtils.APIURL +"/download.php?type=v&url=" + url + "&title=" + params[1];
                Request request = new Request.Builder()
                        .url(urlPath)
                        .get()
                        .build();

                Response response = client.newCall(request).execute();
                responseString = response.body().string();
                return responseString;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                loadingDialog.dismisDialoig();
                retryCount = 0;
                Toasty.error(AutoDownloadActivity.this, getResources().getString(R.string.text_error_while_downloading), Toasty.LENGTH_SHORT, true).show();
            } catch (IOException ex) {
                // On a network error this returns null, which makes onPostExecute go to its error
                // path.
                ex.printStackTrace();
            }
            return responseString;
        }

        @Override
        protected void onPostExecute(String mRes) {////this is return response
            String url = "";
            try {
                // A page with no anchor makes last() return null, so attr throws and the catch
                // shows the download error.
                Document document = Jsoup.parse(mRes);
                Element downloadurl = document.select("a").last();
                String attr = downloadurl.attr("href");
                // The href is appended to APIURL, so it is expected to be a path under the API
                // root. For example "/files/a.mp4" becomes APIURL + "/files/a.mp4".
                url = StringUtils.APIURL + attr;
                String title = StringUtils.SanitizeName(_Title);
                // Saved as SanitizeName(service name) + videoId + ".mp4" in
                // StringUtils.RootDirectory, so checkFileIntoFolder can find the id in the name
                // later.
                StringUtils.startDownload(url, StringUtils.RootDirectory, AutoDownloadActivity.this, title + videoId + ".mp4");
                loadingDialog.dismisDialoig();
                retryCount = 0;
                Toasty.success(AutoDownloadActivity.this, AutoDownloadActivity.this.getResources().getString(R.string.text_downloading_started), Toasty.LENGTH_SHORT, true).show();
            } catch (Exception e) {
                loadingDialog.dismisDialoig();
                retryCount = 0;
                Toasty.error(AutoDownloadActivity.this, AutoDownloadActivity.this.getResources().getString(R.string.text_error_while_downloading), Toasty.LENGTH_SHORT, true).show();
            }
        }
    }
}
