/*
 * Shared helpers for the Robolectric tests: a fixed TikTok link with its video id, granted
 * storage, and a MockWebServer that the app's API base is pointed at. They also read the clipboard
 * and the requests queued on the shadow DownloadManager, build a canned API answer, and cut the
 * network. Robolectric keeps the main looper paused, so anything the app posts there runs only
 * when a helper idles it. tap and await do that idling, and await also gives background threads
 * time to finish between idles.
 */
package com.pi.tiktokvideodownloader;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Environment;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.pi.tiktokvideodownloader.util.StringUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;

/** What the tests share: the phone's parts they look at, and waiting for the app's background work. */
public final class TestSupport {
    /**
     * VIDEO_ID is the number after /video/ in LINK; the ?lang=en query is not part of it.
     */
    public static final String LINK = "https://www.tiktok.com/@someone/video/7012345678901234567?lang=en";
    public static final String VIDEO_ID = "7012345678901234567";

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void grantStorage() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A started server that the app's downloader API base points at. */
    public static MockWebServer api() throws IOException {
        MockWebServer server = new MockWebServer();
        server.start();
        StringUtils.APIURL = server.url("").toString().replaceAll("/$", "");
        return server;
    }

    public static ClipboardManager clipboard() {
        return app().getSystemService(ClipboardManager.class);
    }

    public static void copy(String text) {
        clipboard().setPrimaryClip(ClipData.newPlainText("link", text));
    }

    public static File downloadFolder() {
        // The app's folder under Download on external storage, named by StringUtils.AppDirName.
        return new File(Environment.getExternalStorageDirectory(), "Download/" + StringUtils.AppDirName);
    }

    public static List<DownloadManager.Request> downloads() {
        ShadowDownloadManager manager = shadowOf(app().getSystemService(DownloadManager.class));
        List<DownloadManager.Request> requests = new ArrayList<>();
        // The loop expects request ids to run 0, 1, 2 and so on in the order of enqueue, so the
        // list keeps that order.
        for (int id = 0; id < manager.getRequestCount(); id++) {
            requests.add(manager.getRequest(id));
        }
        return requests;
    }

    /** The downloader API's JSON answer with one result. */
    public static String answer(String videoUrl, String audioUrl, boolean internalDownload) {
        // The InternalDownload key is written only when internalDownload is true and is left out
        // otherwise. For example, answer("v", "a", false) begins {"Status":"ok","VideoResult":[
        // and holds one entry with VideoUrl v and AudioUrl a.
        return "{\"Status\":\"ok\"," + (internalDownload ? "\"InternalDownload\":true," : "")
                + "\"VideoResult\":[{\"AudioUrl\":\"" + audioUrl + "\",\"FileSize\":\"1 MB\",\"Quality\":\"HD\","
                + "\"ServiceName\":\"TikTok\",\"Title\":\"My clip\",\"VideoUrl\":\"" + videoUrl + "\",\"thumbnil\":\"\"}]}";
    }

    /** A tap, past the screens' one-second tap lock. */
    public static void tap(View view) {
        // Moves the paused looper's clock 1.1 s ahead so the one-second tap lock has run out. The
        // idle after the click runs whatever the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void goOffline() {
        // With no active network info, the app's connectivity check sees no network.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /** Runs the main looper while background threads work, until done holds (10 s at most). */
    public static void await(BooleanSupplier done) {
        // 400 rounds of 25 ms sleep give the 10 s limit. The looper idles before each check so
        // that results the background threads posted have run when done is read.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // An interrupt fails the test here instead of ending the wait early without a
                // result.
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }
}
