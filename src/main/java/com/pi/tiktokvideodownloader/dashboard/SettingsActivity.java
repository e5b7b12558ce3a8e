/*
 * Runs the settings screen: a menu to rate, share, see more apps, open the privacy policy and show
 * a how-to-use panel, with a static banner image and an AdMob banner below. onCreate binds the
 * views, starts Firebase and the Mobile Ads SDK, raises a stored visit counter and calls init,
 * which loads the ads and resets the menu colours. Each menu click must pass the one-second guard
 * in checkValidation. It then turns every entry white through setSelectionViews, tints the clicked
 * entry with the accent colour and runs its action. Opening the how-to-use panel disables the
 * other controls through handleClickView until back, the close card or a tap on the panel hides it
 * again.
 */
package com.pi.tiktokvideodownloader.dashboard;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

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
import com.pi.tiktokvideodownloader.custom.PrefManager;
import com.pi.tiktokvideodownloader.custom.Temp;
import com.pi.tiktokvideodownloader.model.BannerStaticAd;
import com.pi.tiktokvideodownloader.util.StringUtils;

import java.util.ArrayList;

public class SettingsActivity extends BaseActivity {



    /*google banner*/
    @BindView(R.id.av_banner)
    public AdView bannerView;
    @BindView(R.id.ad_container)
    public ImageView adContainer;

    @BindView(R.id.banner_container)
    public RelativeLayout fbBanner;

    @BindView(R.id.iv_back)
    public ImageView back;
    @BindView(R.id.iv_home)
    public ImageView home;

    @BindView(R.id.cv_rate_us)
    public CardView rateUsView;
    @BindView(R.id.iv_rate)
    public ImageView rate;
    @BindView(R.id.tv_rate)
    public TextView rateTextView;

    @BindView(R.id.cv_share)
    public CardView shareView;
    @BindView(R.id.iv_share)
    public ImageView share;
    @BindView(R.id.tv_share)
    public TextView shareTextView;

    @BindView(R.id.cv_more_app)
    public CardView moreAppView;
    @BindView(R.id.iv_more)
    public ImageView more;
    @BindView(R.id.tv_more)
    public TextView moreTextView;

    @BindView(R.id.cv_policy)
    public CardView policyView;
    @BindView(R.id.iv_policy)
    public ImageView policy;
    @BindView(R.id.tv_policy)
    public TextView policyTextView;

    @BindView(R.id.cv_use)
    public CardView useView;
    @BindView(R.id.iv_use)
    public ImageView use;
    @BindView(R.id.tv_use)
    public TextView useTextView;

    @BindView(R.id.rv_dialog_view)
    public RelativeLayout dialogView;

    @BindView(R.id.cv_close)
    public CardView closeDialog;

    @BindView(R.id.ll_top_view)
    public LinearLayout topView;

    public TikTokVideoApp tikTokVideoApp;
    public PrefManager prefManager;

    public SharedPreferences sharedpreferences;
    public SharedPreferences adsharedpreferences;
    public static final String MY_PREFS_NAME = "mypref";

    /**
     * Visit counter, one higher than the stored value on each onCreate; callAds compares it with
     * the interstitial interval.
     */
    public int downloadPosition = 0;

    /**
     * onDestroy drops every callback and message still queued on this handler.
     */
    public Handler handler = new Handler();

    /**
     * Index into bannerStaticAdView of the banner now shown; the banner click reuses it.
     */
    public int randomBannerInt;
    public int randomFullscreenInt;

    // Static Ads
    public boolean isExecuting = false;
    /**
     * Replaced by Temp.bannerStaticAdView each time a static banner is loaded in callAds or
     * onResume.
     */
    public ArrayList<BannerStaticAd> bannerStaticAdView = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);

        // Initialize the Mobile Ads SDK.
        FirebaseApp.initializeApp(this);
        // The completion listener is empty, so loadBottomAds does not wait for initialization to
        // finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        tikTokVideoApp = (TikTokVideoApp) getApplication();
        prefManager = new PrefManager(this);

        // Both fields open the same "mypref" file, so a write through one is seen through the
        // other.
        sharedpreferences = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        adsharedpreferences = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);

        // Example: a stored 4 becomes 5, which is saved back and used by callAds in this visit.
        downloadPosition = prefManager.getInt("downloadPosition", 0) + 1;
        prefManager.setInt(StringUtils.downloadPosition, downloadPosition);

        // init reads bound views, so it must follow ButterKnife.bind.
        init();
    }

    private void init() {
        callAds();
        topView.setVisibility(View.VISIBLE);
        // The panel starts hidden so the menu is reachable at once.
        dialogView.setVisibility(View.GONE);
        setSelectionViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StringUtils.isPOEN = false;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        StringUtils.isPOEN = false;
        // The null check runs on the list before it is replaced; if adContainer was never bound,
        // the reload is skipped.
        if (bannerStaticAdView != null && adContainer != null) {
            try {
                bannerStaticAdView = Temp.bannerStaticAdView;
                // Picks a fresh random banner on each resume. Example: 4 banners and Math.random()
                // 0.9 give 3.6, truncated to index 3. An empty list gives index 0, get throws, the
                // exception is logged and adContainer keeps its old image.
                randomBannerInt = (int) (bannerStaticAdView.size() * Math.random());
                Glide.with(this).load(bannerStaticAdView.get(randomBannerInt).getBannerURL()).placeholder(R.drawable.dummy_ad_type).into(adContainer);
            } catch (Exception e) {
                Log.d("SettingsActivity++", "static Ads exception" + e.getMessage());
            }
        }
        // Clears the highlight left by the entry clicked before leaving for another screen.
        if (rateTextView != null && shareTextView != null && moreTextView != null
                && policyTextView != null && useTextView != null) {
            setSelectionViews();
        }
    }

    /**
     * Returns true on the first call and false for any call within the next 1000 ms. Example:
     * clicks at 0 ms and 400 ms leave the second ignored, and a click at 1100 ms passes again.
     */
    public boolean checkValidation() {
        if (isExecuting) return false;
        isExecuting = true;
        // The reset runs on a new Handler, not on the handler field, so onDestroy does not cancel
        // it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isExecuting = false;
            }
        }, 1000);
        return true;
    }

    @OnClick({R.id.ad_container})
    public void onClickBannerStaticView() {
        if (checkValidation()) {
            ImageView adView = findViewById(R.id.ad_container);
            adView.startAnimation(clickAnimation);
            // Uses the index chosen when the banner was last loaded, so the link matches the image
            // shown. Without banners the placeholder opens nothing.
            if (bannerStaticAdView != null && bannerStaticAdView.size() > 0)
                openPlayWeb(bannerStaticAdView.get(randomBannerInt).getAppStoreURL().toString());
        }
    }

    @OnClick({R.id.iv_back})
    public void onClickBack() {
        // With the panel open, back only closes the panel and re-enables the controls instead of
        // leaving the screen.
        if (dialogView.isShown()) {
            dialogView.setVisibility(View.GONE);
            setSelectionViews();
            handleClickView(true);
            return;
        }
        back.startAnimation(clickAnimation);
        finish();
    }

    @OnClick({R.id.iv_home})
    public void onClickHome() {
        // Like back, home only finishes this activity.
        if (checkValidation()) {
            home.startAnimation(clickAnimation);
            finish();
        }
    }

    @OnClick({R.id.cv_rate_us})
    public void onClickRateUs() {
        if (checkValidation()) {
            // Clearing all entries first leaves only the clicked one in the accent colour.
            setSelectionViews();
            rateTextView.setTextColor(getResources().getColor(R.color.colorAccent));
            rate.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
            rateUsView.startAnimation(clickAnimation);
            rateAnApp();
        }
    }

    @OnClick({R.id.cv_share})
    public void onClickShareAnApp() {
        if (checkValidation()) {
            setSelectionViews();
            shareTextView.setTextColor(getResources().getColor(R.color.colorAccent));
            share.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
            shareView.startAnimation(clickAnimation);
            shareAnApp();
        }
    }

    @OnClick({R.id.cv_more_app})
    public void onClickOtherApps() {
        if (checkValidation()) {
            setSelectionViews();
            moreTextView.setTextColor(getResources().getColor(R.color.colorAccent));
            more.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
            moreAppView.startAnimation(clickAnimation);
            moreAnApp();
        }
    }

    @OnClick({R.id.cv_policy})
    public void onClickPrivacyPolicy() {
        if (checkValidation()) {
            setSelectionViews();
            policyTextView.setTextColor(getResources().getColor(R.color.colorAccent));
            policy.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
            policyView.startAnimation(clickAnimation);
            openPolicyActivity();
        }
    }

    @OnClick({R.id.cv_use})
    public void onClickHoeToUse() {
        if (checkValidation()) {
            setSelectionViews();
            useTextView.setTextColor(getResources().getColor(R.color.colorAccent));
            use.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
            useView.startAnimation(clickAnimation);
            // handleClickView leaves the panel and its close card out, so they stay tappable while
            // everything else is disabled.
            dialogView.setVisibility(View.VISIBLE);
            handleClickView(false);
        }
    }

    @OnClick({R.id.cv_close})
    public void onClickCloseDialog() {
        dialogView.setVisibility(View.GONE);
        setSelectionViews();
        handleClickView(true);
    }

    /**
     * A tap anywhere on the panel closes it with the same three steps as the close card and back.
     */
    @OnClick({R.id.rv_dialog_view})
    public void onClickDialogView() {
        dialogView.setVisibility(View.GONE);
        setSelectionViews();
        handleClickView(true);
    }

    /**
     * Sets the text and icon tint of all five menu entries to white. The click handlers and
     * onResume rely on this to clear any earlier highlight.
     */
    private void setSelectionViews() {
        rateTextView.setTextColor(getResources().getColor(R.color.colorWhite));
        rate.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorWhite)));

        shareTextView.setTextColor(getResources().getColor(R.color.colorWhite));
        share.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorWhite)));

        moreTextView.setTextColor(getResources().getColor(R.color.colorWhite));
        more.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorWhite)));

        policyTextView.setTextColor(getResources().getColor(R.color.colorWhite));
        policy.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorWhite)));

        useTextView.setTextColor(getResources().getColor(R.color.colorWhite));
        use.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorWhite)));
    }

    /**
     * Called with false when the panel opens and with true on each of the three ways it closes.
     */
    private void handleClickView(boolean enable) {
        back.setClickable(enable);
        home.setClickable(enable);
        rateUsView.setClickable(enable);
        shareView.setClickable(enable);
        moreAppView.setClickable(enable);
        policyView.setClickable(enable);
        useView.setClickable(enable);
        adContainer.setClickable(enable);
        fbBanner.setClickable(enable);
        bannerView.setClickable(enable);
    }

    /**
     * Requests a banner only when the app's database enables ads; adContainer is passed along with
     * bannerView.
     */
    private void loadBottomAds() {
        if (tikTokVideoApp.tiktokVideoDownloadDB.isEnableAds) {
            AdmobMeditionBannerHelper.load(bannerView, adContainer);
        }
    }

    /**
     * The two try blocks are independent, so a failure with the static banner does not stop the
     * interstitial or bottom banner.
     */
    private void callAds() {
        try {
            bannerStaticAdView = Temp.bannerStaticAdView;
            randomBannerInt = (int) (bannerStaticAdView.size() * Math.random());
            Glide.with(this).load(bannerStaticAdView.get(randomBannerInt).getBannerURL()).placeholder(R.drawable.dummy_ad_type).into(adContainer);
        } catch (Exception ignored) {

        }

        try {
            // Example: with setCountPosition 3, the interstitial shows on visits 3, 6 and 9. A
            // zero interval throws ArithmeticException, which is caught and also skips
            // loadBottomAds.
            if (AutoDownloadActivity.interstitialAd != null && AutoDownloadActivity.interstitialAd.isLoaded() &&
                    downloadPosition % tikTokVideoApp.tiktokVideoDownloadDB.setCountPosition == 0 &&
                    tikTokVideoApp.tiktokVideoDownloadDB.isEnableAds) {
                AutoDownloadActivity.interstitialAd.show();
            }
            loadBottomAds();
        } catch (Exception ignored) {

        }
    }

    /**
     * Without a connection only a toast is shown. Otherwise the URL opens in an ACTION_VIEW
     * intent, and a failure such as no app handling it is logged, not thrown.
     */
    public void openPlayWeb(String url) {
        if (!StringUtils.isConnectingToInternet(this)) {
            Toast.makeText(this, R.string.text_no_internet, Toast.LENGTH_SHORT).show();
        } else {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            } catch (Exception e) {
                Log.e("BookMoviewActivity+++", "onClickStaticAds Error--:" + e.getMessage());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // System back takes the same path, so it closes an open panel before finishing.
        onClickBack();
    }
}
