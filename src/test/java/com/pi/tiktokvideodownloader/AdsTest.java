/*
 * Checks that every screen falls back to its static ad views when no ad loads, that tapping a
 * static banner opens its store link only when online and only when a banner exists, and that
 * AppOpenManager counts launches and drops an ad it can't show. Each screen is opened through
 * open, which drains the main looper after setup so posted callbacks have run before anything is
 * asserted. The tests set the shared static state, Temp.bannerStaticAdView and
 * AppOpenManager.AD_UNIT_ID, directly, so that state must be in place before a screen is opened.
 */
package com.pi.tiktokvideodownloader;

import static com.pi.tiktokvideodownloader.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.pi.tiktokvideodownloader.ad.AppOpenManager;
import com.pi.tiktokvideodownloader.custom.PrefManager;
import com.pi.tiktokvideodownloader.custom.Temp;
import com.pi.tiktokvideodownloader.dashboard.AutoDownloadActivity;
import com.pi.tiktokvideodownloader.dashboard.DownloadVideoActivity;
import com.pi.tiktokvideodownloader.dashboard.MyDownloadActivity;
import com.pi.tiktokvideodownloader.dashboard.SettingsActivity;
import com.pi.tiktokvideodownloader.model.BannerStaticAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import phone.MediaProvider;

/** J10: with every ad answering "no fill", the static images show; app-open ad and launch count. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    <T extends Activity> T open(Class<T> screen) {
        // setup moves the activity through create, start and resume; the looper is then idled so
        // that work posted during setup has run before the caller asserts.
        T activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    void assertStaticBanner(Activity activity) {
        // A hidden ad view and a visible container show that the static fallback replaced the
        // banner ad.
        assertEquals(View.GONE, activity.findViewById(R.id.av_banner).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_container).getVisibility());
    }

    @Test
    public void staticImagesStandInForAdsThatDoNotFill() throws Exception {
        TestSupport.grantStorage();
        // Registers phone.MediaProvider under the media authority, so the screens' MediaStore
        // queries have a provider to answer them.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        assertStaticBanner(open(AutoDownloadActivity.class));
        assertStaticBanner(open(SettingsActivity.class));

        DownloadVideoActivity paste = open(DownloadVideoActivity.class);
        assertStaticBanner(paste);
        // On the paste screen the native slot is replaced as well: the static image is shown and
        // the native container hidden.
        assertEquals(View.VISIBLE, paste.findViewById(R.id.iv_static).getVisibility());
        assertEquals(View.GONE, paste.findViewById(R.id.native_ad_container).getVisibility());

        // mkdirs has to return true, so the folder must not exist yet; four files make the grid
        // long enough to hold its ad row.
        assertEquals(true, TestSupport.downloadFolder().mkdirs());
        for (int i = 1; i <= 4; i++) {
            assertEquals(true, new File(TestSupport.downloadFolder(), "clip" + i + ".mp4").createNewFile());
        }
        MyDownloadActivity downloads = open(MyDownloadActivity.class);
        assertStaticBanner(downloads);
        RecyclerView grid = downloads.recyclerView;
        // The grid is measured at 720 by 2560 and laid out by hand, then the looper is idled, so
        // view holders exist for every position up to the ad row.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 2560);
        shadowOf(Looper.getMainLooper()).idle();
        // With four videos at positions 0 to 3, position 4 is the ad row.
        View adRow = grid.findViewHolderForAdapterPosition(4).itemView;
        assertEquals(View.VISIBLE, adRow.findViewById(R.id.static_view).getVisibility());
        assertEquals(View.GONE, adRow.findViewById(R.id.native_ad_container).getVisibility());
    }

    @Test
    public void staticBannerTapOpensItsStoreLink() {
        BannerStaticAd banner = new BannerStaticAd();
        banner.bannerURL = "http://localhost:9/banner.png";
        banner.appStoreURL = "market://details?id=com.example.banner";
        // One banner is put straight into the shared list the screens read, so no banner fetch is
        // needed.
        Temp.bannerStaticAdView = new ArrayList<>(Arrays.asList(banner));

        DownloadVideoActivity paste = open(DownloadVideoActivity.class);
        // Online, the tap starts a VIEW intent whose data is the banner's appStoreURL parsed as a
        // Uri.
        tap(paste.adContainer);
        Intent view = shadowOf(paste).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(banner.appStoreURL), view.getData());

        // Once offline, the same tap starts nothing and only shows the no-internet toast.
        TestSupport.goOffline();
        tap(paste.adContainer);
        assertNull(shadowOf(paste).getNextStartedActivity());
        assertEquals(paste.getString(R.string.text_no_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void staticPlaceholderTapWithoutBannersOpensNothing() {
        // With an empty banner list, a tap on the placeholder on each of these screens must start
        // no activity and must not throw.
        Temp.bannerStaticAdView = new ArrayList<>();
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        for (Class<? extends Activity> screen : Arrays.asList(SettingsActivity.class, DownloadVideoActivity.class, MyDownloadActivity.class)) {
            Activity activity = open(screen);
            tap(activity.findViewById(R.id.ad_container));
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void appOpenManagerCountsStartsAndHearsProcessResume() {
        PrefManager prefs = new PrefManager(TestSupport.app());
        // Before any screen is opened, the count under "downloadPosition" is already 1, so one
        // launch is recorded when the application is created.
        assertEquals(1, prefs.getInt("downloadPosition", 0));

        // Clearing the ad unit id lets the later assertion show that it is assigned again from
        // open_add_id once the process lifecycle reaches RESUMED.
        AppOpenManager.AD_UNIT_ID = null;
        // Installs the provider that initializes ProcessLifecycleOwner, so opening a screen moves
        // the process lifecycle to RESUMED and the manager hears it.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.pi.tiktokvideodownloader.lifecycle-process");
        open(SettingsActivity.class);
        assertEquals(Lifecycle.State.RESUMED, ProcessLifecycleOwner.get().getLifecycle().getCurrentState());
        assertEquals(TestSupport.app().getString(R.string.open_add_id), AppOpenManager.AD_UNIT_ID);

        // An ad that can't be shown (expired, say) is dropped, so another is fetched.
        AppOpenManager manager = new AppOpenManager(TestSupport.app());
        // show calls onAdFailedToShowFullScreenContent at once, so the manager's failure handling
        // has already run when showAdIfAvailable returns.
        manager.appOpenAd = new AppOpenAd() {
            @Override
            public void show(Activity activity, FullScreenContentCallback callback) {
                callback.onAdFailedToShowFullScreenContent(new AdError(0, "The ad has expired."));
            }
        };
        manager.showAdIfAvailable();
        assertNull(manager.appOpenAd);
    }
}
