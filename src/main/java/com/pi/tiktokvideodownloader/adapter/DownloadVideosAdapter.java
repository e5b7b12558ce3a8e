/*
 * Shows downloaded videos in a RecyclerView, with ad slots mixed in at fixed positions of the same
 * list. getItemViewType picks the slot kind, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder either loads an ad or draws a video thumbnail and attaches a popup menu. The
 * menu plays or shares the file through a FileProvider, or hands the path to the OnFileDelete
 * listener for deletion. The videoClass field is shared by every bind and click, so each handler
 * reloads it from videosList before using it.
 */
package com.pi.tiktokvideodownloader.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.pi.tiktokvideodownloader.R;
import com.pi.tiktokvideodownloader.ad.AdmobMeditionNativeHelper;
import com.pi.tiktokvideodownloader.custom.PrefManager;
import com.pi.tiktokvideodownloader.dashboard.TikTokVideoApp;
import com.pi.tiktokvideodownloader.interfaces.OnFileDelete;
import com.pi.tiktokvideodownloader.model.VideoModel;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class DownloadVideosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int AD_DISPLAY_FREQUENCY = 4;
    public ArrayList<VideoModel> al_video;
    public List<Object> videosList = new ArrayList<>();
    public Context context;
    public static final int AD_TYPE = 1;
    public static final int POST_TYPE = 0;
    public List<NativeAd> mAdItems;
    public NativeAdsManager mNativeAdsManager;
    public VideoModel videoClass;
    public OnFileDelete onFileDelete;
    public Activity activity;
    public PrefManager prefManager;
    public TikTokVideoApp tikTokVideoApp;

    /**
     * The caller's list replaces the default empty one, so the adapter and caller share the same
     * list and getItemCount reads its current size. The Application must be a TikTokVideoApp, or
     * the cast throws.
     */
    public DownloadVideosAdapter(Context context, List<Object> videosList, ArrayList<VideoModel> al_video, NativeAdsManager mNativeAdsManager, Activity activity, Application application) {
        this.al_video = al_video;
        this.videosList = videosList;
        this.context = context;
        this.activity = activity;
        this.mNativeAdsManager = mNativeAdsManager;
        mAdItems = new ArrayList<>();
        this.prefManager = new PrefManager(context);
        this.tikTokVideoApp = (TikTokVideoApp) application;
    }

    // Position 4 and every fifth item after it hold an ad; the first item is always a video.
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return POST_TYPE;
        } else if (position == 4) {
            return AD_TYPE;
        } else {
            // Adding one makes every fifth slot an ad: position 9 gives 10 % 5 == 0, an ad, while
            // position 7 gives 8 % 5 == 3, a video, so ads fall at 4, 9, 14 and so on.
            return (position + 1) % 5 == 0 ? AD_TYPE : POST_TYPE;
        }
    }

    @Override
    public int getItemCount() {
        return videosList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case AD_TYPE:
                AdmobNativeHolder adHolder = (AdmobNativeHolder) holder;
                // The ad is requested again each time an ad slot is bound, including when a
                // recycled holder comes back on screen.
                AdmobMeditionNativeHelper.loadAd(context, adHolder.nativeAdContainer,adHolder.llNativeAdContainer,adHolder.staticView);

                break;
            default:
                ViewHolder mHolder = (ViewHolder) holder;
                // Every non-ad position in videosList must hold a VideoModel, or this cast throws.
                videoClass = (VideoModel) videosList.get(position);
                try {
                    Glide.with(context).load("file://" + videoClass.getStr_thumb()).skipMemoryCache(false).placeholder(R.drawable.video_placeholder).into(mHolder.iv_image);
                    mHolder.rlSelect.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    // The overlay stays white but fully transparent, so it only catches taps. A
                    // failure here is logged and binding continues, so the click listeners below
                    // are still attached.
                    mHolder.rlSelect.setAlpha(0);
                } catch (Exception e) {
                    Log.e("DownloadVideosAdapter++", "Error ---" + e.getMessage());
                }
                mHolder.rlSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The shared videoClass may have been overwritten by later binds, so it is
                        // reloaded at this holder's position to act on the tapped video.
                        videoClass = (VideoModel) videosList.get(position);
                        PopupMenu popupMenu = new PopupMenu(context, v);
                        popupMenu.getMenuInflater().inflate(R.menu.popup_menu, popupMenu.getMenu());
                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                // Menu items are recognised by comparing their titles with string
                                // resources, so titles in popup_menu must use these same strings.
                                if (item.getTitle().toString().equals(context.getResources().getString(R.string.text_play))) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    // The player gets the file through the app's FileProvider, with
                                    // the right to read it.
                                    intent.setDataAndType(FileProvider.getUriForFile(context, "com.pi.tiktokvideodownloader.provider", new File(videoClass.getStr_path())), "video/mp4");
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    activity.startActivity(intent);
                                } else if (item.getTitle().toString().equals(context.getResources().getString(R.string.text_share))) {
                                    File file = new File(videoClass.getStr_path()).getAbsoluteFile();
                                    // Sharing uses the same provider authority as playing.
                                    Uri uri = FileProvider.getUriForFile(context, "com.pi.tiktokvideodownloader.provider", file);
                                    Intent intent = new Intent(Intent.ACTION_SEND);
                                    String fileName = file.getName();
                                    // The MIME type is guessed from the file name's extension and
                                    // is null when the extension is unknown.
                                    intent.setType(URLConnection.guessContentTypeFromName(fileName));
                                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                                    activity.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.text_shareU_using)));
                                } else if (item.getTitle().toString().equals(context.getResources().getString(R.string.text_delete))) {
                                    // Deleting only reports the path to the listener; with no
                                    // listener set, choosing delete does nothing.
                                    if (onFileDelete != null) {
                                        onFileDelete.onDeleteButtonClicked(videoClass.getStr_path());
                                    }
                                }
                                // Every item is reported as handled, including unmatched ones.
                                return true;
                            }
                        });
                        popupMenu.show();
                    }
                });

                mHolder.rlSelect.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {

                        // Returning true consumes the long press so it does not also count as a
                        // click.
                        return true;
                    }
                });

                break;
        }
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view;
        // viewType comes from getItemViewType, so this switch and the one in onBindViewHolder must
        // agree on each position's holder class.
        switch (viewType) {
            case AD_TYPE:
                view =  LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.native_admob_ad_unit_recycler, viewGroup, false);

                return new AdmobNativeHolder(view);
            default:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_videos, viewGroup, false);

                return new ViewHolder(view);


        }

    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_image;
        public RelativeLayout rlSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
            rlSelect = itemView.findViewById(R.id.rl_select);
        }
    }


    /**
     * Holds the ad container views that AdmobMeditionNativeHelper.loadAd fills when an ad slot is
     * bound.
     */
    public class AdmobNativeHolder extends RecyclerView.ViewHolder {
        public CardView cvAdview;
        public FrameLayout nativeAdContainer;
        public LinearLayout llNativeAdContainer;
        public ImageView staticView;

        public AdmobNativeHolder(@NonNull View itemView) {
            super(itemView);
            cvAdview = itemView.findViewById(R.id.cv_adview);
            llNativeAdContainer = itemView.findViewById(R.id.llNative_ad_container);
            nativeAdContainer = itemView.findViewById(R.id.native_ad_container);
            staticView = itemView.findViewById(R.id.static_view);

        }
    }


    /**
     * Must be called for delete to have any effect, since the menu checks this listener for null
     * before calling it.
     */
    public void setOnFileDeleteListener(OnFileDelete onFileDelete) {
        this.onFileDelete = onFileDelete;
    }
}
