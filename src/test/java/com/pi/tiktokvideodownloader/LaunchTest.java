/*
 * Launches SplashActivity with a MockWebServer serving the static banners and a local JSON file
 * serving the remote settings. FirebaseDatabase reads that file from the path in its FILE_PROPERTY
 * system property. Each test checks that the splash always moves on to AutoDownloadActivity and
 * finishes. The settings land on TikTokVideoApp.getInstance().tiktokVideoDownloadDB, and the
 * banners land in Temp.bannerStaticAdView with each bannerURL already joined to imageBase.
 */
package com.pi.tiktokvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.pi.tiktokvideodownloader.custom.Temp;
import com.pi.tiktokvideodownloader.dashboard.AutoDownloadActivity;
import com.pi.tiktokvideodownloader.dashboard.SplashActivity;
import com.pi.tiktokvideodownloader.dashboard.TikTokVideoApp;
import com.pi.tiktokvideodownloader.util.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** J1: the app starts, the splash reads the remote settings and the banners, then moves on. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // STATIC_ADS_API is a plain static field, so pointing it at the server here overrides the
        // address computed when the class loaded.
        StringUtils.STATIC_ADS_API = server.url("/static_ads").toString();
        // The banner list is shared static state; emptying it keeps banners from an earlier test
        // out of this one.
        Temp.bannerStaticAdView = new ArrayList<>();
    }

    @After
    public void tearDown() throws Exception {
        // Clearing the property makes the next test start with no settings file unless it sets
        // one.
        System.clearProperty(FirebaseDatabase.FILE_PROPERTY);
        server.shutdown();
    }

    /** Builds the splash and waits until it has moved on to the main screen. */
    SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // The main looper is advanced 100 ms at a time, which also runs delayed posts, until the
        // splash has started its next screen. The intent is kept in a one-element array because
        // the lambda can't assign a local variable.
        TestSupport.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return (next[0] = shadowOf(splash).getNextStartedActivity()) != null;
        });
        assertEquals(AutoDownloadActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return splash;
    }

    @Test
    public void splashReadsSettingsAndBannersThenOpensTheMainScreen() throws Exception {
        File settings = File.createTempFile("settings", ".json");
        Files.writeString(settings.toPath(), "{\"TikTok_Video_Download_DB\":{\"TiktokVideoDownloadDB\":{\"isEnableAds\":false,\"setCountPosition\":5}}}");
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, settings.getPath());
        server.enqueue(new MockResponse().setBody("{\"imageBase\":\"http://localhost/banners/\",\"bannerStaticAds\":["
                + "{\"bannerURL\":\"one.png\",\"appStoreURL\":\"market://details?id=one\"},"
                + "{\"bannerURL\":\"two.png\",\"appStoreURL\":\"market://details?id=two\"}]}"));

        assertTrue(TestSupport.app() instanceof TikTokVideoApp);
        SplashActivity splash = launch();

        assertEquals("1.2.2", ((TextView) splash.findViewById(R.id.tv_version_name)).getText().toString());
        assertFalse(TikTokVideoApp.getInstance().tiktokVideoDownloadDB.isEnableAds);
        assertEquals(5, TikTokVideoApp.getInstance().tiktokVideoDownloadDB.setCountPosition);
        // The banner request adds appName, set to the package name, as a query parameter.
        assertEquals("/static_ads?appName=com.pi.tiktokvideodownloader", server.takeRequest().getPath());
        assertEquals(2, Temp.bannerStaticAdView.size());
        assertEquals("http://localhost/banners/two.png", Temp.bannerStaticAdView.get(1).getBannerURL());
        assertEquals("market://details?id=two", Temp.bannerStaticAdView.get(1).getAppStoreURL());
    }

    @Test
    public void movesOnWithoutSettingsStoreOrBanners() {
        // A 500 from the banner server and no settings file still let the splash move on; ads stay
        // enabled and no banners are kept.
        server.enqueue(new MockResponse().setResponseCode(500));
        launch();
        assertTrue(TikTokVideoApp.getInstance().tiktokVideoDownloadDB.isEnableAds);
        assertTrue(Temp.bannerStaticAdView.isEmpty());
    }

    @Test
    public void movesOnOffline() {
        // Offline, the splash makes no banner request at all and still moves on.
        TestSupport.goOffline();
        launch();
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void settingsWithNoneOrSeveralEntriesAskForTheBannersOnce() throws Exception {
        File settings = File.createTempFile("settings", ".json");
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, settings.getPath());
        String noBanners = "{\"imageBase\":\"\",\"bannerStaticAds\":[]}";
        // A settings node with no entries leaves the defaults in place and still asks for the
        // banners once.
        Files.writeString(settings.toPath(), "{\"TikTok_Video_Download_DB\":{}}");
        server.enqueue(new MockResponse().setBody(noBanners));
        launch();
        server.takeRequest();

        // With two entries the later one, b, wins and setCountPosition ends as 4. A second banner
        // answer is queued, and the one-second wait for a second request shows the banners are
        // still asked for only once.
        Files.writeString(settings.toPath(), "{\"TikTok_Video_Download_DB\":{\"a\":{\"setCountPosition\":3},\"b\":{\"setCountPosition\":4}}}");
        server.enqueue(new MockResponse().setBody(noBanners));
        server.enqueue(new MockResponse().setBody(noBanners));
        launch();
        server.takeRequest();
        assertNull(server.takeRequest(1, TimeUnit.SECONDS));
        assertEquals(4, TikTokVideoApp.getInstance().tiktokVideoDownloadDB.setCountPosition);
    }
}
