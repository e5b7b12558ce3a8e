/*
 * Lets the user paste a TikTok link, takes the video id from it, refuses links whose id already
 * appears in a file name in the download folder, and otherwise posts the link to the app's server
 * and starts a download from the media URL it returns. onClickDownload validates the input, opens
 * a LoadingDialog and runs PostDataAsync. Its onPostExecute either starts the download directly,
 * hands the URL to LoadExtirnalLink to fetch a page whose last link is the file, or posts the same
 * link again up to a retry limit. Both tasks read the activity's url, videoId, loadingDialog and
 * retryCount, which are set on the UI thread. Static banners, interstitials and native ads are
 * loaded around this, with interstitials paced by a per-launch counter.
 */
package com.pi.tiktokvideodownloader.dashboard;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.FirebaseApp;
import com.pi.tiktokvideodownloader.R;
import com.pi.tiktokvideodownloader.ad.AdmobMeditionBannerHelper;
import com.pi.tiktokvideodownloader.ad.AdmobMeditionNativeHelper;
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

public class DownloadVideoActivity extends BaseActivity {

    /**
     * Shows a static banner picked at random from Temp.bannerStaticAdView. Tapping it opens that
     * banner's store link, and it is also passed to AdmobMeditionBannerHelper together with
     * bannerView.
     */
    @BindView(R.id.ad_container)
    public ImageView adContainer;
    @BindView(R.id.iv_back)
    public ImageView back;
    @BindView(R.id.cv_paste_url)
    public CardView pasteDownload;
    @BindView(R.id.imDownload)
    public CardView imDownload;
    @BindView(R.id.et_text)
    public EditText et_text;
    @BindView(R.id.tv_auto)
    public TextView autoTextView;
    @BindView(R.id.tv_my_download)
    public TextView myDownloadTextView;
    @BindView(R.id.ll_auto)
    public LinearLayout autoView;
    @BindView(R.id.ll_my_download)
    public LinearLayout myDownloadView;
    @BindView(R.id.av_banner)
    public AdView bannerView;
    @BindView(R.id.iv_static)
    public ImageView staticImage;
    @BindView(R.id.native_ad_container)
    public FrameLayout adContainerFrameLayout;
    @BindView(R.id.llNative_ad_container)
    public LinearLayout llNative_ad_container;


    /**
     * randomBannerInt is the index of the static banner currently drawn in adContainer. callAds
     * and onResume choose it, and onClickBannerStaticView reads it, so the index and the image
     * must always be chosen together.
     */
    public int randomBannerInt, randomFullscreenInt;
    /**
     * Trimmed text of the link field, kept so PostDataAsync retries post the same link even if the
     * field is edited meanwhile.
     */
    public String url;
    /**
     * A new dialog is created for each accepted download click. Every finishing path of
     * PostDataAsync and LoadExtirnalLink dismisses it, while retries and the hand-off to
     * LoadExtirnalLink leave it open.
     */
    public LoadingDialog loadingDialog;
    public PrefManager prefManager;
    /**
     * Both fields open the same "mypref" file.
     */
    public SharedPreferences sharedpreferences, adsharedpreferences;
    /**
     * downloadPosition counts how many times this screen has been created. An interstitial is
     * shown only when it is a multiple of setCountPosition; with setCountPosition 3, the 3rd, 6th
     * and 9th openings qualify.
     */
    public int downloadPosition = 0, top_randomBannerInt;

    /**
     * onDestroy clears this handler's pending callbacks when the screen closes.
     */
    public Handler handler = new Handler();
    public ArrayList<BannerStaticAd> bannerStaticAdView = new ArrayList<>();

    /**
     * Debounce flag shared by every button that calls checkValidation.
     */
    public boolean isExecuting = false;
    /**
     * Set by each download click, and left empty when the link has no id. It is appended to saved
     * file names, which is what lets checkFileIntoFolder find the file on a later click.
     */
    public String videoId = "";
    public TikTokVideoApp tikTokVideoApp;
    /**
     * Number of times the current link has been posted again after a reply that had no media URL.
     * Every path that ends the attempt sets it back to 0, so the next link starts with a full set
     * of retries.
     */
    public int retryCount=0;


    /**
     * Checks run in a fixed order: the debounce, non-empty text, a "tiktok" substring, id
     * extraction, the already-downloaded test, URL format, the restricted-content test, and the
     * base class's checkClickValidation. Only after all of them pass are the dialog and the
     * request started.
     */
    @OnClick(R.id.imDownload)
    public void onClickDownload() {
        closeKeyboard();
        if (checkValidation()) {
            try {

                if (et_text.getText().length() > 0) {


                    // Trimming keeps pasted leading or trailing spaces out of both the id split
                    // and the request.
                    url = et_text.getText().toString().trim();

                    if (url.contains("tiktok")) {

                        try {
                            // The id is the text after the first "video/", cut at the first "/" or
                            // "?". For example ".../video/123/?a=b" gives "123", and
                            // ".../video/123?lang=en" gives "123". With no "video/" in the link,
                            // contents[1] throws, and the catch below logs it and leaves videoId
                            // empty.
                            String contents[] = url.split("video/");
                            videoId = contents[1];
                            if (videoId.contains("/")) {
                                contents = videoId.split("/");
                                videoId = contents[0];
                            } else if (videoId.contains("?")) {
                                contents = videoId.split("\\?");
                                videoId = contents[0];
                            } else {
                                contents = videoId.split("/");
                                videoId = contents[0];
                            }
                        } catch (Exception e) {
                            Log.e("exception++", e.getMessage());
                            videoId = "";
                        }

                        // Any earlier file whose name contains videoId counts as this video.
                        // Download names end with videoId plus the extension. A link without an
                        // id matches no file.
                        if (checkFileIntoFolder()) {
                            Toast.makeText(this, "Video is already downloaded", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast toast;
                            if (url.equals("") || url.equals(null) || url == null) {
                                toast = Toasty.error(this, "Please Enter Link", Toast.LENGTH_SHORT, true);
                            } else if (url.contains("tiktok")) {
                                if (url.equals("") || url.equals(null) || url == null || !URLUtil.isValidUrl(url)) {
                                    toast = Toasty.error(this, getResources().getString(R.string.text_error_valid_Link), Toast.LENGTH_SHORT, true);
                                } else if (StringUtils.IsContainsRistriced(url)) {
                                    toast = Toasty.error(this, getResources().getString(R.string.text_copyright_content), Toast.LENGTH_SHORT, true);
                                } else if (StringUtils.IsContainsRistriced(url)) {
                                    toast = Toasty.error(this, getResources().getString(R.string.text_copyright_content), Toast.LENGTH_SHORT, true);
                                } else {
                                    // If checkClickValidation refuses, nothing is shown. The
                                    // return is still needed, because no toast has been assigned
                                    // on this branch.
                                    if (checkClickValidation()) {
                                        loadingDialog = new LoadingDialog(DownloadVideoActivity.this);
                                        loadingDialog.startLoadingDialog();
                                        PostDataAsync postDataAsync = new PostDataAsync();
                                        postDataAsync.execute(url);
                                    }
                                    return;
                                }
                            } else {
                                toast = Toasty.error(this, getResources().getString(R.string.text_error_valid_Link), Toast.LENGTH_SHORT, true);
                            }
                            // Shows whichever error message the branches above chose.
                            toast.show();
                        }
                    } else {
                        Toast.makeText(this, "check url !", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "empty url!", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Log.e("exception++", e.getMessage());
            }

        }
    }


    /**
     * Loads a random static banner, may show the shared interstitial, loads the bottom banner and
     * the native ad. Each step has its own try, so an error in one step does not stop the later
     * ones. The exception is loadBottomAds, which shares a try with the interstitial check and is
     * skipped if that check throws.
     */
    private void callAds() {
        try {
            bannerStaticAdView = Temp.bannerStaticAdView;
            // Math.random() is below 1, so with 4 banners the index is 0 to 3. With none the index
            // is 0, and the size check below keeps get() from being called.
            randomBannerInt = (int) (Math.random() * bannerStaticAdView.size());
            if (bannerStaticAdView.size() > 0) {
                Glide.with(this).load(bannerStaticAdView.get(randomBannerInt).getBannerURL())
                        .placeholder(R.drawable.dummy_ad_type)
                        .into(adContainer);
            }
        } catch (Exception e) {
        }


        try {
            // The interstitial belongs to AutoDownloadActivity and is shown here only when it has
            // loaded, ads are enabled and this opening's count hits the pacing interval.
            if (AutoDownloadActivity.interstitialAd != null && AutoDownloadActivity.interstitialAd.isLoaded()) {
                if ((downloadPosition % tikTokVideoApp.tiktokVideoDownloadDB.setCountPosition == 0) &&
                        tikTokVideoApp.tiktokVideoDownloadDB.isEnableAds) {

                    AutoDownloadActivity.interstitialAd.show();

                }
            }
            loadBottomAds();
        } catch (Exception e) {
        }


        try {
            // The native ad is requested only while a connection is available and ads are enabled.
            if (StringUtils.isConnectingToInternet(this)) {
                if (tikTokVideoApp.tiktokVideoDownloadDB.isEnableAds) {
                    AdmobMeditionNativeHelper.loadAd(this, adContainerFrameLayout, llNative_ad_container, staticImage);
                }
            }
        } catch (Exception e) {
            Log.e("DownloadVideoActivity++", "onClickStaticAds Error--:" + e.getMessage());
        }

    }


    @OnClick(R.id.ad_container)
    public void onClickBannerStaticView() {
        if (checkValidation()) {
            ImageView imageView = findViewById(R.id.ad_container);
            imageView.startAnimation(clickAnimation);
            // Uses the index picked when the banner image was loaded, so the click opens the ad
            // that is on screen. onResume picks a new index and reloads the image together. Without
            // banners the placeholder opens nothing.
            if (bannerStaticAdView != null && bannerStaticAdView.size() > 0)
                openPlayWeb(bannerStaticAdView.get(randomBannerInt).getAppStoreURL().toString());
        }
    }

    /**
     * Browsing downloads needs both read and write storage permission. This only checks them and
     * never asks the user for them.
     */
    @SuppressLint("Range")
    private boolean checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * Views are bound and tikTokVideoApp is set before init(), because callAds reads adContainer
     * and tiktokVideoDownloadDB.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_video);
        ButterKnife.bind(this);

        FirebaseApp.initializeApp(this);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        tikTokVideoApp = (TikTokVideoApp) getApplication();


        prefManager = new PrefManager(DownloadVideoActivity.this);
        sharedpreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        adsharedpreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);

        // The stored count is read, increased by one and written back, so each creation of this
        // screen advances the interstitial pacing by one.
        downloadPosition = prefManager.getInt("downloadPosition", 0);
        downloadPosition++;
        prefManager.setInt(StringUtils.downloadPosition, downloadPosition);

        init();
    }

    /**
     * Back goes through the same path as the back icon, so the keyboard is hidden before the
     * screen finishes.
     */
    @Override
    public void onBackPressed() {
        onClickBack();
    }

    /**
     * Hides the keyboard, fills the ad slots, then resets both tab labels to white.
     */
    private void init() {
        closeKeyboard();
        callAds();
        initViews();
    }

    private void initViews() {
        autoTextView.setTextColor(getResources().getColor(R.color.colorWhite));
        myDownloadTextView.setTextColor(getResources().getColor(R.color.colorWhite));
    }

    @OnClick(R.id.iv_back)
    public void onClickBack() {
        back.startAnimation(clickAnimation);
        closeKeyboard();
        finish();
    }

    /**
     * Only plays the click animation here.
     */
    @OnClick(R.id.cv_paste_url)
    public void onClickPasteDownload() {
        pasteDownload.startAnimation(clickAnimation);
    }

    @OnClick(R.id.et_text)
    public void onClickEditext() {
        showKeyboard();
    }

    @OnClick(R.id.iv_close)
    public void onClickClose() {
        et_text.setText("");
    }

    /**
     * Highlights the downloads tab and opens the downloads screen, but only when storage
     * permission is already granted. Otherwise it shows a toast.
     */
    @OnClick(R.id.ll_my_download)
    public void onClickMyDownload() {
        if (checkValidation()) {
            if (checkStoragePermission()) {
                myDownloadView.startAnimation(clickAnimation);
                autoTextView.setTextColor(getResources().getColor(R.color.colorWhite));
                myDownloadTextView.setTextColor(getResources().getColor(R.color.colorAccent));
                openMyDownloadActivity();
            } else {
                Toast.makeText(this, getString(R.string.text_no_permission), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Highlights the auto tab and closes this screen.
     */
    @OnClick(R.id.ll_auto)
    public void onClickAuto() {

        if (checkValidation()) {
            autoView.startAnimation(clickAnimation);
            autoTextView.setTextColor(getResources().getColor(R.color.colorAccent));
            myDownloadTextView.setTextColor(getResources().getColor(R.color.colorWhite));
            finish();
        }
    }

    /**
     * Opens the link in whatever app handles ACTION_VIEW for it. Failures such as no matching app
     * are logged, not shown. Offline, it only shows a toast.
     */
    public void openPlayWeb(String appStoreURL) {
        if (StringUtils.isConnectingToInternet(this)) {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(appStoreURL));
                startActivity(i);
            } catch (Exception e) {
                Log.e("DownloadVideoActivity++", "onClickStaticAds Error--:" + e.getMessage());
            }
        } else {
            Toast.makeText(this, R.string.text_no_internet, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Returns true when any file in the app's download folder has the current videoId in its name.
     * The folder is external storage plus "/Download/" plus StringUtils.AppDirName, and names are
     * matched by substring.
     */
    public boolean checkFileIntoFolder() {
        String folderPath = Environment.getExternalStorageDirectory().toString() + "/Download/" + StringUtils.AppDirName;
        Log.d("Files", "Path: " + folderPath);
        File directory = new File(folderPath);
        File[] files = directory.listFiles();
        // A missing or unreadable folder holds no downloaded file, and no id matches no file
        if (files == null || videoId.isEmpty()) {
            return false;
        }
        Log.d("Files", "Size: " + files.length);
        for (int i = 0; i < files.length; i++) {
            Log.d("Files", "FileName:" + files[i].getName());
            if (files[i].getName().contains(videoId)) {
                Log.d("Files_Name", "Name: " + files[i].getName());
                return true;
            }
        }
        return false;
    }

    /**
     * Clears StringUtils.isPOEN and drops callbacks still pending on handler.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        StringUtils.isPOEN = false;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Picks and loads a new static banner on each return to the screen, and resets both tab
     * labels, which the tab clicks may have turned accent colored.
     */
    @Override
    public void onResume() {
        super.onResume();
        StringUtils.isPOEN = false;

        // adContainer is checked because Glide needs a target view to load the banner into.
        if (bannerStaticAdView != null) {
            if (adContainer != null) {
                try {
                    bannerStaticAdView = Temp.bannerStaticAdView;
                    randomBannerInt = (int) (Math.random() * bannerStaticAdView.size());
                    if (bannerStaticAdView.size() > 0) {

                        Glide.with(this).load(bannerStaticAdView.get(randomBannerInt).getBannerURL())
                                .placeholder(R.drawable.dummy_ad_type)
                                .into(adContainer);
                    }
                } catch (Exception e) {
                    Log.d("DownloadVideoActivity++", "static_Ads_exception" + e.getMessage());
                }

            }
        }

        if (autoTextView != null && myDownloadTextView != null) {
            autoTextView.setTextColor(getResources().getColor(R.color.colorWhite));
            myDownloadTextView.setTextColor(getResources().getColor(R.color.colorWhite));
        }
    }

    /**
     * Focuses the link field and asks the window to show the soft keyboard. closeKeyboard below
     * asks it to hide.
     */
    public void showKeyboard() {
        et_text.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    public void closeKeyboard() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Sends the pasted link as the form field "url" and returns the raw response text, or null
     * after a network failure. On that failure the dialog is dismissed and the error shown here
     * already, so onPostExecute leaves the null alone.
     */
    @SuppressLint("StaticFieldLeak")
    public class PostDataAsync extends AsyncTask<Object, Object, Object> {
        /**
         * Not assigned anywhere in this activity.
         */
        public AsyncResponse delegate = null;

        @SuppressLint("WrongThread")
        @Override
        public Object doInBackground(Object[] params) {
            String responseStr = null;
            String strUrl = (String) params[0];

            MediaType postType = MediaType.parse("application/json; charset=utf-8");
            String json = "{\"url\":\"" + strUrl + "\"}";
            RequestBody body = RequestBody.create(json, postType);
            RequestBody formBody = new FormBody.Builder().add("url", strUrl).build();
            OkHttpClient client = new OkHttpClient();
            // Only formBody is attached to the request, so the server receives the link as a form
            // field.
            Request request = new Request.Builder().url(StringUtils.APIURL + "/services/downloader_api.php").post(formBody).build();
            try {
                Response response = client.newCall(request).execute();
                // Any HTTP status returns its body text. Only a transport IOException yields null.
                responseStr = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismisDialoig();
                        Toasty.error(DownloadVideoActivity.this, getString(R.string.text_download_failed), Toast.LENGTH_SHORT, true).show();
                    }
                });
            }

            return responseStr;
        }

        /**
         * Reads the JSON reply with a VideoResult array, an optional InternalDownload flag that
         * defaults to false when missing, and Status. Only the first result is used. An empty
         * array or a missing key throws, which lands in the outer catch and shows the "no video
         * found" message.
         */
        @Override
        public void onPostExecute(Object result) {
            if (result == null) return;
            String jsonString = (String) result;
            ApiResultModel apiResult;
            try {
                apiResult = new ApiResultModel();
                ArrayList<VideoResultModel> videoResults = new ArrayList<>();
                JSONObject obj = new JSONObject(jsonString);

                JSONArray videoResultArray = obj.getJSONArray("VideoResult");
                Boolean internalDownload = false;
                try {
                    internalDownload = obj.getBoolean("InternalDownload");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                for (int i = 0; i < videoResultArray.length(); i++) {

                    JSONObject vrObject = videoResultArray.getJSONObject(i);
                    VideoResultModel videoResult = new VideoResultModel();
                    videoResult.setAudioUrl(vrObject.getString("AudioUrl"));
                    videoResult.setFileSize(vrObject.getString("FileSize"));
                    videoResult.setQuality(vrObject.getString("Quality"));
                    videoResult.setServiceName(vrObject.getString("ServiceName"));
                    videoResult.setTitle(vrObject.getString("Title"));
                    videoResult.setVideoUrl(vrObject.getString("VideoUrl"));
                    videoResult.setThumbnil(vrObject.getString("thumbnil"));
                    videoResults.add(videoResult);
                }
                apiResult.setVideoResult(videoResults);
                apiResult.setStatus(obj.getString("Status"));

                // Saved names are SanitizeName of "ServiceName - Title", then videoId, then the
                // extension. With id 123 the name ends in "123.mp4", which checkFileIntoFolder
                // matches on a later click.
                String VideoTitle = videoResults.get(0).getServiceName() + " - " + videoResults.get(0).getTitle();

                // The video URL is preferred over the audio URL. An empty string or the literal
                // text "null", which getString returns for a JSON null, counts as missing.
                if (!videoResults.get(0).getVideoUrl().equals("") && videoResults.get(0).getVideoUrl() != null && !videoResults.get(0).getVideoUrl().equals("null")) {
                    // The server asked for its own download page, so LoadExtirnalLink finishes the
                    // job with the media URL and service name. The dialog stays open and
                    // retryCount stays as it is until that task ends.
                    if (internalDownload) {
                        LoadExtirnalLink loadExternalLink = new LoadExtirnalLink();
                        loadExternalLink.execute(videoResults.get(0).getVideoUrl(), videoResults.get(0).getServiceName());
                        return;
                    }
                    try {
                        String videoURL = videoResults.get(0).getVideoUrl();
                        // The file goes to StringUtils.RootDirectory. Any exception from starting
                        // it is reported as a download error, and the interstitial is skipped.
                        StringUtils.startDownload(videoURL, StringUtils.RootDirectory, DownloadVideoActivity.this, StringUtils.SanitizeName(VideoTitle) + videoId + ".mp4");
                        loadingDialog.dismisDialoig();
                        retryCount=0;
                        Toasty.success(DownloadVideoActivity.this, getResources().getString(R.string.text_downloading_started), Toast.LENGTH_SHORT, true).show();
                    } catch (Exception e) {
                        retryCount=0;
                        loadingDialog.dismisDialoig();
                        Toasty.error(DownloadVideoActivity.this, getResources().getString(R.string.text_error_while_downloading), Toast.LENGTH_SHORT, true).show();
                        return;
                    }
                } else if (!videoResults.get(0).getAudioUrl().equals("") && videoResults.get(0).getAudioUrl() != null && !videoResults.get(0).getAudioUrl().equals("null")) {
                    if (internalDownload) {
                        LoadExtirnalLink loadExternalLink = new LoadExtirnalLink();
                        loadExternalLink.execute(videoResults.get(0).getAudioUrl(), videoResults.get(0).getServiceName());
                        return;
                    }
                    try {
                        String audioURL = videoResults.get(0).getAudioUrl();
                        // Audio is saved with ".mp3". This branch always returns, so the
                        // interstitial below is never shown for audio.
                        StringUtils.startDownload(audioURL, StringUtils.RootDirectory, DownloadVideoActivity.this, StringUtils.SanitizeName(VideoTitle) + videoId + ".mp3");
                        loadingDialog.dismisDialoig();
                        retryCount=0;
                        Toasty.success(DownloadVideoActivity.this, getResources().getString(R.string.text_downloading_started), Toast.LENGTH_SHORT, true).show();
                    } catch (Exception e) {
                        retryCount=0;
                        loadingDialog.dismisDialoig();
                        Toasty.error(DownloadVideoActivity.this, getResources().getString(R.string.text_error_while_downloading), Toast.LENGTH_SHORT, true).show();
                    }
                    return;
                } else {
                    // No media URL yet: ask the service again, a limited number of times
                    if (retryCount <= 10){
                        retryCount++;
                        Log.e("DownloadVideoActivity++","Auto_Progress_status"+retryCount);
                        PostDataAsync postDataAsync = new PostDataAsync();
                        postDataAsync.execute(url);
                        return;
                    }
                    retryCount=0;
                    loadingDialog.dismisDialoig();
                    Toasty.error(DownloadVideoActivity.this, "Something went wrong \n Try Again !!", Toast.LENGTH_SHORT, true).show();
                    return;
                }
            } catch (Exception e) {
                retryCount=0;
                loadingDialog.dismisDialoig();
                Toasty.error(DownloadVideoActivity.this, getString(R.string.text_noVideo_found), Toast.LENGTH_SHORT, true).show();
                return;
            }

            // Reached only after a direct video download has started, because every other branch
            // above returns first.
            try {
                if (AutoDownloadActivity.interstitialAd != null && AutoDownloadActivity.interstitialAd.isLoaded()) {

                    if ((downloadPosition % tikTokVideoApp.tiktokVideoDownloadDB.setCountPosition == 0) &&
                            tikTokVideoApp.tiktokVideoDownloadDB.isEnableAds) {
                        AutoDownloadActivity.interstitialAd.show();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * The bottom banner loads only when ads are enabled in the app's download settings.
     */
    private void loadBottomAds() {
        if (tikTokVideoApp.tiktokVideoDownloadDB.isEnableAds) {
            AdmobMeditionBannerHelper.load(bannerView, adContainer);
        }
    }

    /**
     * Asks the server's download page for a file link, then starts the download from the last
     * anchor on that page. _Title holds the service name for the saved file name.
     */
    public class LoadExtirnalLink extends AsyncTask<Object, Object, Object> {
        public String _Title = "";

        @Override
        public Object doInBackground(Object[] params) {
            String responseStr = null;
            String strUrl = (String) params[0];

            // Timeouts are far longer than OkHttp's defaults, with a 300 s read, since the server
            // prepares the file before it replies.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(100, TimeUnit.SECONDS)
                    .writeTimeout(100, TimeUnit.SECONDS)
                    .readTimeout(300, TimeUnit.SECONDS)
                    .build();

            try {
                String encodedUrl = URLEncoder.encode(strUrl, "UTF-8");
                _Title = (String) params[1];
                Request request = new Request.Builder()
                        .url(StringUtils.APIURL + "/download.php?type=v&url=" + encodedUrl + "&title=" + params[1])
                        .get()
                        .build();
                try {
                    Response response = client.newCall(request).execute();
                    // A network failure leaves responseStr null. onPostExecute then fails while
                    // reading it and takes its error path.
                    responseStr = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                loadingDialog.dismisDialoig();
                retryCount=0;
                Toasty.error(DownloadVideoActivity.this, getResources().getString(R.string.text_error_while_downloading), Toast.LENGTH_SHORT, true).show();
            }
            return responseStr;

        }

        /**
         * The last <a> on the page is taken as the file path and prefixed with APIURL, so an href
         * of "/files/x.mp4" becomes APIURL + "/files/x.mp4". The file is always named with ".mp4",
         * even when an audio URL was passed in.
         */
        @Override
        public void onPostExecute(Object result) {
            String html = (String) result;
            try {
                Document document = Jsoup.parse(html);
                Element link = document.select("a").last();
                String absHref = link.attr("href");
                absHref = StringUtils.APIURL + absHref;
                StringUtils.startDownload(absHref, StringUtils.RootDirectory, DownloadVideoActivity.this, StringUtils.SanitizeName(_Title) + videoId + ".mp4");
                loadingDialog.dismisDialoig();
                retryCount=0;
                Toasty.success(DownloadVideoActivity.this, getResources().getString(R.string.text_downloading_started), Toast.LENGTH_SHORT, true).show();
            } catch (Exception ex) {
                loadingDialog.dismisDialoig();
                retryCount=0;
                Toasty.error(DownloadVideoActivity.this, getResources().getString(R.string.text_error_while_downloading), Toast.LENGTH_SHORT, true).show();
                return;
            }

            // Applies the same interstitial pacing as the direct video path.
            try {
                if (AutoDownloadActivity.interstitialAd != null && AutoDownloadActivity.interstitialAd.isLoaded()) {
                    if ((downloadPosition % tikTokVideoApp.tiktokVideoDownloadDB.setCountPosition == 0) &&
                            tikTokVideoApp.tiktokVideoDownloadDB.isEnableAds) {
                        AutoDownloadActivity.interstitialAd.show();
                    }
                }
            } catch (Exception e) {
            }
        }

    }

    // Ignores repeated clicks for one second
    public boolean checkValidation() {
        // The first click sets the flag and returns true, and any click within the next 1000 ms
        // returns false. Because every button shares the flag, tapping the banner also blocks the
        // download button for a second.
        if (isExecuting)
            return false;
        isExecuting = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isExecuting = false;
            }
        }, 1000);
        return true;
    }

}
