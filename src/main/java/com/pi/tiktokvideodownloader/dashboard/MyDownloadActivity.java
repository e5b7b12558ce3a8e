/*
 * Lists the videos saved under a TokTikVideoDownloader folder, found through the device's
 * MediaStore, in a two-column grid with gaps for native ads, alongside banner, static and
 * full-screen ads. onCreate bumps a stored open counter. callAds then picks a random static banner
 * and may show the interstitial held by AutoDownloadActivity. fn_video builds the item list and
 * hands it to a new DownloadVideosAdapter through LoadFiles. A delete goes through a confirmation
 * dialog that removes the file and rebuilds the list. onResume rebuilds it again and registers a
 * receiver, which onPause unregisters.
 */
package com.pi.tiktokvideodownloader.dashboard;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.FirebaseApp;
import com.pi.tiktokvideodownloader.R;
import com.pi.tiktokvideodownloader.ad.AdmobMeditionBannerHelper;
import com.pi.tiktokvideodownloader.adapter.DownloadVideosAdapter;
import com.pi.tiktokvideodownloader.custom.PrefManager;
import com.pi.tiktokvideodownloader.custom.Temp;
import com.pi.tiktokvideodownloader.interfaces.DataSavedListener;
import com.pi.tiktokvideodownloader.interfaces.OnFileDelete;
import com.pi.tiktokvideodownloader.model.BannerStaticAd;
import com.pi.tiktokvideodownloader.model.VideoModel;
import com.pi.tiktokvideodownloader.util.StringUtils;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyDownloadActivity extends BaseActivity implements DataSavedListener, NativeAdsManager.Listener {

    @BindView(R.id.iv_back)
    public ImageView back;
    @BindView(R.id.ad_container)
    public ImageView adContainer;
    @BindView(R.id.av_banner)
    public AdView bannerView;
    @BindView(R.id.recycler_view1)
    public RecyclerView recyclerView;
    @BindView(R.id.iv_no_video_view)
    public LinearLayout noVideoView;

    @BindView(R.id.banner_container)
    public RelativeLayout fbBanner;

    /**
     * Replaced by a new adapter, through LoadFiles, on every fn_video run.
     */
    public DownloadVideosAdapter obj_adapter;
    public SharedPreferences sharedpreferences, adsharedpreferences;
    public ArrayList<VideoModel> al_video = new ArrayList<>();

    /**
     * Counts how many times this screen has been created; it is stored through PrefManager, and
     * callAds tests it against setCountPosition.
     */
    public int downloadPosition = 0;
    public PrefManager prefManager;
    public TikTokVideoApp tikTokVideoApp;
    /**
     * recyclerViewItems ends up as a copy of tempRecyclerViewItems; only tempRecyclerViewItems is
     * passed to the adapter.
     */
    public List<Object> recyclerViewItems = new ArrayList<>();
    public List<Object> tempRecyclerViewItems = new ArrayList<>();
    public NativeAdsManager mNativeAdsManager;
    public ArrayList<BannerStaticAd> bannerStaticAdView = new ArrayList<>();

    public int randomFullscreenInt;
    /**
     * Index into bannerStaticAdView of the banner last loaded into adContainer;
     * onClickBannerStaticView reuses it to open the matching link.
     */
    public int randomBannerInt;
    /**
     * Lock flag for checkValidation; it stays true for one second after an accepted tap.
     */
    public boolean isExecuting = false;
    public Handler handler = new Handler();

    public GridLayoutManager manager;


    /**
     * ButterKnife.bind must follow setContentView so the ids exist. init runs last because callAds
     * and fn_video need the bound views, prefManager and downloadPosition.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_download);
        ButterKnife.bind(this);

        FirebaseApp.initializeApp(this);

        //---------------------google add mediation initialization---------------------
        MobileAds.initialize(
                this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });

        tikTokVideoApp = (TikTokVideoApp) getApplication();

        prefManager = new PrefManager(this);
        sharedpreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        adsharedpreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        downloadPosition = prefManager.getInt("downloadPosition", 0);
        // Example: a stored value of 4 becomes 5 and is saved back, so this visit counts as the
        // fifth in the interstitial check in callAds.
        downloadPosition = downloadPosition + 1;
        prefManager.setInt(StringUtils.downloadPosition, downloadPosition);

        init();
    }


    private void init() {
        callAds();
        fn_video();
    }

    private void callAds() {

        //Static Ads
        try {
            bannerStaticAdView = Temp.bannerStaticAdView;
            // Math.random() lies in [0, 1), so the product truncates to an index from 0 to size-1;
            // with 3 banners and 0.7, 2.1 becomes index 2. An empty or null list makes get or size
            // throw, which the catch only logs, so no Glide image is loaded.
            randomBannerInt = (int) (bannerStaticAdView.size() * Math.random());

            Glide.with(MyDownloadActivity.this)
                    .load(bannerStaticAdView.get(randomBannerInt).getBannerURL())
                    .placeholder(R.drawable.dummy_ad_type)
                    .into(adContainer);
        } catch (Exception e) {
            Log.e("MyDownloadActivity+++", "Static_Ads_Call_Error" + e.getMessage());
        }

        //FullScreen Ads
        try {
            // The interstitial shows only on visits whose counter is a multiple of
            // setCountPosition; with a value of 3, visits 3, 6 and 9 qualify. Ads must also be
            // enabled.
            if (AutoDownloadActivity.interstitialAd != null && AutoDownloadActivity.interstitialAd.isLoaded()
                    && downloadPosition % tikTokVideoApp.tiktokVideoDownloadDB.setCountPosition == 0) {
                if (tikTokVideoApp.tiktokVideoDownloadDB.isEnableAds) {
                    AutoDownloadActivity.interstitialAd.show();
                }
            }
        } catch (Exception e) {
            Log.e("MyDownloadActivity+++", "FullScreen_Ads_Call_Error" + e.getMessage());
        }

        //Banner Ads
        try {
            if (tikTokVideoApp.tiktokVideoDownloadDB.isEnableAds) {
                AdmobMeditionBannerHelper.load(bannerView, adContainer);
            }
        } catch (Exception e) {
            Log.e("MyDownloadActivity+++", "Banner_Ads_Call_Error" + e.getMessage());
        }
    }

    /**
     * Returns true at most once per second. The first call sets isExecuting and posts a reset for
     * 1000 ms later; calls made before that reset return false and change nothing.
     */
    public boolean checkValidation() {

        if (isExecuting) {
            return false;
        } else {
            isExecuting = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isExecuting = false;
                }
            }, 1000);
        }
        return true;
    }


    /**
     * Each run starts from fresh lists, queries MediaStore, shows or hides the empty view, and
     * ends by building a new adapter.
     */
    public void fn_video() {

        al_video = new ArrayList<>();
        recyclerViewItems = new ArrayList<>();
        tempRecyclerViewItems = new ArrayList<>();

        Uri uri;
        Cursor cursor;
        int column_index_data, column_index_folder_name;

        uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        String[] projection = {MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media._ID,
                MediaStore.Video.Thumbnails.DATA,
                MediaStore.Video.VideoColumns.DATE_MODIFIED
        };

        String strOrder = MediaStore.Audio.Media.TITLE + " DESC";

        // Matches each MediaStore video whose _data path contains the folder segment
        // /TokTikVideoDownloader/, sorted by title in descending order.
        cursor = getApplicationContext().getContentResolver().query(uri, projection,  "_data like ? ", new String[] { "%/TokTikVideoDownloader/%" }, strOrder);

        column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        // Both indexes come from the DATA column, so str_thumb receives the same file path as
        // str_path.
        column_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);

        while (cursor.moveToNext()) {
            String pathOfVideo = cursor.getString(column_index_data);
            File file = new File(pathOfVideo);
            // Rows whose file is no longer on disk are skipped, so the grid only lists files that
            // are present.
            if (file.exists()) {
                VideoModel obj_model = new VideoModel();
                obj_model.setBoolean_selected(false);
                obj_model.setStr_path(pathOfVideo);
                obj_model.setStr_thumb(cursor.getString(column_index_folder_name));

                al_video.add(obj_model);
            }
        }
        cursor.close();

        // With no matching files the grid is hidden and the placeholder shown; the adapter is
        // still built below.
        if(al_video.size() == 0){
            recyclerView.setVisibility(View.GONE);
            noVideoView.setVisibility(View.VISIBLE);
        }else{
            recyclerView.setVisibility(View.VISIBLE);
            noVideoView.setVisibility(View.GONE);
        }

        recyclerViewItems.clear();

        // a null entry marks a slot for a native ad
        for (VideoModel obj : al_video) {
            tempRecyclerViewItems.add(obj);
            // recyclerViewItems is empty here, so iCount is the temp list size plus one. Tracing
            // it: videos 1 to 4 give 2, 3, 4 and 5, so a null follows video 4 at index 4. Videos 5
            // to 8 then give 7, 8, 9 and 10, so a null follows video 8 at index 9. Every fifth
            // slot is thus an ad gap, and none appears before the fourth video.
            int iCount = recyclerViewItems.size();
            iCount = iCount + tempRecyclerViewItems.size() + 1;
            if (iCount % 5 == 0) {
                tempRecyclerViewItems.add(null);
            }
        }

        // recyclerViewItems was cleared above, so after this it holds exactly the finished list.
        recyclerViewItems.addAll(tempRecyclerViewItems);

        LoadFiles();
    }

    private void LoadFiles() {

        // The adapter receives tempRecyclerViewItems, which holds the null ad slots, and al_video
        // as a plain list of videos.
        obj_adapter = new DownloadVideosAdapter(this, tempRecyclerViewItems, al_video, mNativeAdsManager, this, getApplication());
        // A delete tap on a grid item comes back here with the file path and goes through the
        // confirmation dialog rather than deleting at once.
        obj_adapter.setOnFileDeleteListener(new OnFileDelete() {
            @Override
            public void onDeleteButtonClicked(String filePath) {
                DeleteConfirm(filePath);
            }
        });



        // A video row (POST_TYPE) fills one of two columns. Any other type spans both, so
        // non-video rows stretch across the grid.
        manager = new GridLayoutManager(this, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (obj_adapter.getItemViewType(position) != DownloadVideosAdapter.POST_TYPE) {
                    return 2;
                }
                return 1;
            }
        });

        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(obj_adapter);
    }

    /**
     * Only the Yes button touches the file. If the file is already gone, the dialog just closes;
     * if the delete fails, an error toast shows and the list stays as it was.
     */
    private void DeleteConfirm(final String filePath) {

        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.app_name);
        dialog.setMessage(getResources().getString(R.string.text_confirm_delete));
        dialog.setIcon(R.mipmap.ic_launcher);
        dialog.setPositiveButton("Yes", (dialogInterface, which) -> {

            File mFile = new File(filePath).getAbsoluteFile();
            if (mFile.exists()) {
                boolean deleted = mFile.delete();
                if (deleted) {
                    // The list is rebuilt before the file is passed to
                    // StringUtils.broadcastForFileSave; fn_video checks each file on disk, so the
                    // deleted item drops out even if MediaStore still lists it.
                    fn_video();
                    Toasty.success(MyDownloadActivity.this, getResources().getString(R.string.text_deleted_successfully), Toast.LENGTH_SHORT, true).show();
                    StringUtils.broadcastForFileSave(MyDownloadActivity.this, mFile);
                } else {
                    Toasty.error(MyDownloadActivity.this, getResources().getString(R.string.text_unable_to_deletefile), Toast.LENGTH_SHORT, true).show();
                }
            }
            dialogInterface.dismiss();
        });
        dialog.setNegativeButton("No", (dialogInterface, which) -> dialogInterface.dismiss());
        dialog.create().show();
    }
    /**
     * Plays the click animation on the back arrow, then finishes; onBackPressed also routes here.
     */
    @OnClick(R.id.iv_back)
    public void onClickBack() {
        back.startAnimation(clickAnimation);
        finish();
    }


    @OnClick(R.id.ad_container)
    public void onClickBannerStaticView() {
        // Taps within a second of an accepted tap are ignored, so a double tap opens one link.
        if (checkValidation()) {
            ImageView ivStatic = findViewById(R.id.ad_container);
            ivStatic.startAnimation(clickAnimation);
            // Uses the index chosen at the last image load, so the link matches the ad currently
            // shown. Without banners the placeholder opens nothing.
            if (bannerStaticAdView != null && bannerStaticAdView.size() > 0)
                openPlayWeb(bannerStaticAdView.get(randomBannerInt).getAppStoreURL().toString());
        }
    }


    @Override
    public void onDataSaved() {
        fn_video();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the shared StringUtils.isPOEN flag and drops anything still pending on this
        // activity's handler field.
        StringUtils.isPOEN = false;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        StringUtils.isPOEN = false;
        // Picks a new random banner on each resume, keeping randomBannerInt in step with the image
        // shown for the next tap.
        if (bannerStaticAdView != null && adContainer != null) {
            try {
                bannerStaticAdView = Temp.bannerStaticAdView;
                randomBannerInt = (int) (bannerStaticAdView.size() * Math.random());

                Glide.with(MyDownloadActivity.this)
                        .load(bannerStaticAdView.get(randomBannerInt).getBannerURL())
                        .placeholder(R.drawable.dummy_ad_type)
                        .into(adContainer);
            } catch (Exception e) {
                Log.d("MyDownloadActivity++", "static_ads_exception" + e.getMessage());
            }
        }

        // These are all set once onCreate has finished. The list is re-queried on every resume,
        // picking up files changed while away. The receiver is unregistered again in onPause.
        if (al_video != null && recyclerView != null && obj_adapter != null) {

            fn_video();
            registerReceiver(unableToDeleteReceiver, new IntentFilter("KEY"));
        }

        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters without any check, so it relies on onResume having registered the receiver;
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered.
        unregisterReceiver(unableToDeleteReceiver);
    }


    /**
     * Shows the unable-to-delete error toast for any broadcast with action "KEY"; it only receives
     * between onResume and onPause.
     */
    public BroadcastReceiver unableToDeleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Toasty.error(MyDownloadActivity.this, getResources().getString(R.string.text_unable_to_deletefile), Toast.LENGTH_SHORT, true).show();
        }
    };

    @Override
    public void onBackPressed() {
        // Calls onClickBack instead of super, so Back plays the same animation before finish.
        onClickBack();
    }


    /**
     * With no connection it only shows a toast. Otherwise it hands the URL to an ACTION_VIEW
     * intent; if startActivity throws, for example because no app handles the URL, the error is
     * logged and nothing opens.
     */
    public void openPlayWeb(String url) {

        if (!StringUtils.isConnectingToInternet(this)) {
            Toast.makeText(this, R.string.text_no_internet, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(webIntent);
        } catch (Exception e) {
            Log.e("BookMoviewActivity+++", "onClickStaticAds Error--:" + e.getMessage());
        }
    }

    @Override
    public void onAdsLoaded() {
        if (obj_adapter != null) {
            obj_adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAdError(AdError adError) {
        if (obj_adapter != null) {
            obj_adapter.notifyDataSetChanged();
        }
    }
}
