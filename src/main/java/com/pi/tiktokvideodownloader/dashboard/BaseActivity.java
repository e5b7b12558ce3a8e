/*
 * Base activity for the dashboard screens. onCreate applies the app theme and starts the mobile
 * ads and Firebase services. The other methods launch other screens or external intents for the
 * store page, the more-apps page, the privacy policy and sharing. checkClickValidation and
 * processExecuting together form a short lock that subclasses can use to ignore a second click
 * within 100 ms.
 */
package com.pi.tiktokvideodownloader.dashboard;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pi.tiktokvideodownloader.R;
import com.pi.tiktokvideodownloader.model.StaticAds;
import com.pi.tiktokvideodownloader.util.StringUtils;

public class BaseActivity extends AppCompatActivity {

    /**
     * Fades from full opacity to 80%; it is built once per activity, and no duration is set here.
     */
    public AlphaAnimation clickAnimation;
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * True while a click is locked; it is only set by checkClickValidation and cleared by the
     * Runnable that method posts.
     */
    public boolean processExecuting = false;
    public StaticAds staticAds = new StaticAds();

    public BaseActivity() {
        clickAnimation = new AlphaAnimation(1f, 0.8f);
    }

    /**
     * Returns true and then locks for 100 ms. For example, calls at 0 ms and 50 ms return true
     * then false, and a call at 150 ms returns true again. new Handler() binds to the calling
     * thread's looper, so call this from the main thread.
     */
    public boolean checkClickValidation() {
        if (processExecuting) {
            return false;
        }
        processExecuting = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                processExecuting = false;
            }
        }, 100);
        return true;
    }

    public void moreAnApp() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StringUtils.MORE_APPS_URL));
            startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // If no installed app can handle the view intent, the tap is silently ignored.
            return;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it is already in effect when the base class
        // and later layout inflation read theme attributes.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        // The completion listener does nothing, so nothing here waits for initialization before
        // ads are requested.
        MobileAds.initialize(BaseActivity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        FirebaseApp.initializeApp(BaseActivity.this);
        // firebaseAnalytics stays null until this line runs, so subclasses must call
        // super.onCreate before using it.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void openAutoDownloadActivity() {
        Intent intent = new Intent(this, AutoDownloadActivity.class);
        startActivity(intent);
    }

    public void openMyDownloadActivity() {
        Intent intent = new Intent(this, MyDownloadActivity.class);
        startActivity(intent);
    }

    public void openPolicyActivity() {
        // Only the policy page checks connectivity first; when offline it shows a toast and opens
        // nothing.
        if (!StringUtils.isConnectingToInternet(this)) {
            Toast.makeText(this, R.string.text_no_internet, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StringUtils.PRIVACY_POLICY));
        startActivity(intent);
    }

    public void openSettingActivity() {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    public void openVideoDownloAdActivity() {
        Intent intent = new Intent(this, DownloadVideoActivity.class);
        startActivity(intent);
    }

    public void rateAnApp() {
        try {
            // Opens the app's own store listing; any exception, not just a missing handler, is
            // swallowed.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.pi.tiktokvideodownloader"));
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    public void shareAnApp() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

        shareIntent.putExtra(Intent.EXTRA_SUBJECT, StringUtils.SHARE_TEXT);
        // The subject carries only SHARE_TEXT, while the body appends the store link directly
        // after the same text.
        shareIntent.putExtra(Intent.EXTRA_TEXT, StringUtils.SHARE_TEXT + "https://play.google.com/store/apps/details?id=com.pi.tiktokvideodownloader");

        // The chooser makes the user pick a target app each time rather than reusing a remembered
        // default.
        startActivity(Intent.createChooser(shareIntent, "Share link!"));
    }
}
