/*
 * Drives AutoDownloadActivity, which on resume reads the clipboard, posts the link to the
 * downloader API and hands the answer's file to DownloadManager. The API is a MockWebServer from
 * TestSupport.api. Each test queues server answers, copies text to the clipboard and pauses and
 * resumes one controller to trigger a new read. It then waits with await for the queued download
 * requests or for a toast. The server's request count shows which links never reached the network.
 */
package com.pi.tiktokvideodownloader;

import static com.pi.tiktokvideodownloader.TestSupport.LINK;
import static com.pi.tiktokvideodownloader.TestSupport.VIDEO_ID;
import static com.pi.tiktokvideodownloader.TestSupport.answer;
import static com.pi.tiktokvideodownloader.TestSupport.await;
import static com.pi.tiktokvideodownloader.TestSupport.downloads;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.net.Uri;

import com.pi.tiktokvideodownloader.custom.AutoPrefManager;
import com.pi.tiktokvideodownloader.dashboard.AutoDownloadActivity;
import com.pi.tiktokvideodownloader.util.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** J2 (auto download from the clipboard) and J3 (its switch). */
@RunWith(RobolectricTestRunner.class)
public class AutoDownloadTest {
    MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.api();
        TestSupport.grantStorage();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * setup runs create, start and resume, so copying first means the very first resume already
     * reads the link.
     */
    ActivityController<AutoDownloadActivity> resumeWithCopied(String text) {
        TestSupport.copy(text);
        return Robolectric.buildActivity(AutoDownloadActivity.class).setup();
    }

    void awaitToast(String text) {
        await(() -> ShadowToast.showedToast(text));
    }

    String text(int id) {
        return TestSupport.app().getString(id);
    }

    @Test
    public void copiedLinkIsPostedAndItsVideoDownloaded() throws Exception {
        // The video URL points back at the server, so the queued download can be checked without
        // another host.
        String video = server.url("/media/clip.mp4").toString();
        server.enqueue(new MockResponse().setBody(answer(video, "", false)));

        resumeWithCopied(LINK);
        await(() -> downloads().size() == 1);

        // takeRequest hands back requests in arrival order; the first is the API post, a form body
        // carrying the URL-encoded link under url.
        RecordedRequest post = server.takeRequest();
        assertEquals("POST", post.getMethod());
        assertEquals("/services/downloader_api.php", post.getPath());
        assertEquals("url=" + URLEncoder.encode(LINK, "UTF-8"), post.getBody().readUtf8());
        DownloadManager.Request request = downloads().get(0);
        assertEquals(Uri.parse(video), shadowOf(request).getUri());
        // The file is saved in the download folder as the answer's title followed directly by
        // VIDEO_ID and ".mp4", with no separator between them.
        assertEquals(new File(TestSupport.downloadFolder(), "TikTok - My clip" + VIDEO_ID + ".mp4"),
                new File(shadowOf(request).getDestination().getPath()));
        assertTrue(ShadowToast.showedToast("✔ " + text(R.string.text_downloading_started)));
        // The link is taken off the clipboard once it has been handled.
        assertFalse(TestSupport.clipboard().hasPrimaryClip());
    }

    @Test
    public void eachKindOfAnswer() throws Exception {
        // Audio only: an .mp3 download.
        String audio = server.url("/media/sound.mp3").toString();
        server.enqueue(new MockResponse().setBody(answer("", audio, false)));
        // The same controller is reused below; each pause and resume makes the activity read the
        // clipboard again.
        ActivityController<AutoDownloadActivity> controller = resumeWithCopied(LINK);
        await(() -> downloads().size() == 1);
        assertEquals(Uri.parse(audio), shadowOf(downloads().get(0)).getUri());
        assertTrue(shadowOf(downloads().get(0)).getDestination().getPath().endsWith("TikTok - My clip" + VIDEO_ID + ".mp3"));

        // InternalDownload: the download page's last anchor is the file.
        String video = server.url("/media/clip.mp4").toString();
        // Two answers are queued, the API's and the download page's. The three takeRequest calls
        // below pass the first post and this post and reach the page request.
        server.enqueue(new MockResponse().setBody(answer(video, "", true)));
        server.enqueue(new MockResponse().setBody("<html><a href=\"/media/first.mp4\">1</a><a href=\"/media/last.mp4\">2</a></html>"));
        TestSupport.copy(LINK);
        controller.pause().resume();
        await(() -> downloads().size() == 2);
        server.takeRequest();
        server.takeRequest();
        // The page is asked with type=v, the URL-encoded media link and a fixed title. That title,
        // followed by VIDEO_ID, also names the saved file.
        assertEquals("/download.php?type=v&url=" + URLEncoder.encode(video, "UTF-8") + "&title=TikTok", server.takeRequest().getPath());
        // A relative href is resolved against StringUtils.APIURL, so "/media/last.mp4" becomes
        // APIURL followed by that path.
        assertEquals(Uri.parse(StringUtils.APIURL + "/media/last.mp4"), shadowOf(downloads().get(1)).getUri());
        assertTrue(shadowOf(downloads().get(1)).getDestination().getPath().endsWith("TikTok" + VIDEO_ID + ".mp4"));

        // Audio only, with InternalDownload: the download page is asked for the audio.
        server.enqueue(new MockResponse().setBody(answer("", audio, true)));
        server.enqueue(new MockResponse().setBody("<html><a href=\"/media/sound.mp3\">1</a></html>"));
        TestSupport.copy(LINK);
        controller.pause().resume();
        await(() -> downloads().size() == 3);
        // One takeRequest passes this post; the next is the page request, which still uses type=v
        // although the link is audio.
        server.takeRequest();
        assertEquals("/download.php?type=v&url=" + URLEncoder.encode(audio, "UTF-8") + "&title=TikTok", server.takeRequest().getPath());

        // No URL: asked again, 12 requests in all, then the error.
        for (int i = 0; i < 12; i++) {
            server.enqueue(new MockResponse().setBody(answer("", "null", false)));
        }
        TestSupport.copy(LINK);
        controller.pause().resume();
        awaitToast("✖ Something went wrong \n Try Again !!");
        // The 5 earlier requests are 1 from the first answer and 2 from each page round, plus the
        // 12 retries.
        assertEquals(5 + 12, server.getRequestCount());

        // An answer that isn't the downloader's JSON.
        server.enqueue(new MockResponse().setBody("<html>maintenance</html>"));
        TestSupport.copy(LINK);
        controller.pause().resume();
        awaitToast("✖ " + text(R.string.text_noVideo_found));
        assertEquals(3, downloads().size());
    }

    @Test
    public void noServerShowsDownloadFailed() throws Exception {
        // With the server shut down the post can't connect, which gives the download-failed toast
        // and queues no download.
        server.shutdown();
        resumeWithCopied(LINK);
        awaitToast("✖ " + text(R.string.text_download_failed));
        assertTrue(downloads().isEmpty());
    }

    @Test
    public void linksThatAreNotPosted() throws Exception {
        ActivityController<AutoDownloadActivity> controller = resumeWithCopied("https://www.tiktok.com/music/original-sound-123");
        assertTrue(ShadowToast.showedToast("✖ " + text(R.string.text_copyright_content)));

        assertTrue(TestSupport.downloadFolder().mkdirs());
        // A saved file whose name ends in VIDEO_ID and ".mp4" makes the same link count as already
        // downloaded: no request and no toast, but the clipboard is still cleared.
        assertTrue(new File(TestSupport.downloadFolder(), "TikTok - Old" + VIDEO_ID + ".mp4").createNewFile());
        // The toasts are reset so that shownToastCount counts only what this resume shows.
        ShadowToast.reset();
        TestSupport.copy(LINK);
        controller.pause().resume();
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(TestSupport.clipboard().hasPrimaryClip());

        // A short link names no id, so no earlier download counts as it.
        server.enqueue(new MockResponse().setBody(answer(server.url("/media/clip.mp4").toString(), "", false)));
        TestSupport.copy("https://vm.tiktok.com/ZMabc123/");
        controller.pause().resume();
        await(() -> downloads().size() == 1);
        assertEquals("url=" + URLEncoder.encode("https://vm.tiktok.com/ZMabc123/", "UTF-8"), server.takeRequest().getBody().readUtf8());

        // With storage write permission denied, a new link gets only the no-permission toast and
        // is never posted.
        shadowOf(TestSupport.app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestSupport.copy("https://www.tiktok.com/@someone/video/42");
        controller.pause().resume();
        assertTrue(ShadowToast.showedToast(text(R.string.text_no_permission)));

        // Of all the links in this test, only the short link reached the server.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void switchTurnsAutoDownloadOffAndOn() throws Exception {
        // An empty clipboard makes the first resume do nothing, so the switch can be flipped
        // before any link is read.
        ActivityController<AutoDownloadActivity> controller = resumeWithCopied("");
        AutoDownloadActivity activity = controller.get();
        // isFirstTimeLaunch returns the stored switch state, which is false after this tap.
        TestSupport.tap(activity.findViewById(R.id.cy_switch));
        assertFalse(new AutoPrefManager(activity).isFirstTimeLaunch());

        TestSupport.copy(LINK);
        controller.pause().resume();
        // With the switch off, a copied link gives no toast and no request.
        assertEquals(0, ShadowToast.shownToastCount());

        server.enqueue(new MockResponse().setBody(answer(server.url("/media/clip.mp4").toString(), "", false)));
        TestSupport.tap(activity.findViewById(R.id.cy_switch));
        // Switched back on, the next resume posts the copied link exactly once.
        assertTrue(new AutoPrefManager(activity).isFirstTimeLaunch());
        TestSupport.copy(LINK);
        controller.pause().resume();
        await(() -> downloads().size() == 1);
        assertEquals(1, server.getRequestCount());
    }
}
