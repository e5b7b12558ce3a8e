/*
 * Drives DownloadVideoActivity through its text field and Download button, with API answers queued
 * on a MockWebServer. It checks the queued downloads, the toasts and the requests that reach the
 * server. One activity is built per test and reused, so every download call in a test runs against
 * the same screen and server.
 */
package com.pi.tiktokvideodownloader;

import static com.pi.tiktokvideodownloader.TestSupport.LINK;
import static com.pi.tiktokvideodownloader.TestSupport.VIDEO_ID;
import static com.pi.tiktokvideodownloader.TestSupport.answer;
import static com.pi.tiktokvideodownloader.TestSupport.await;
import static com.pi.tiktokvideodownloader.TestSupport.downloads;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.widget.EditText;

import com.pi.tiktokvideodownloader.dashboard.DownloadVideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** J4: a pasted link and its messages. */
@RunWith(RobolectricTestRunner.class)
public class DownloadVideoTest {
    MockWebServer server;
    DownloadVideoActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.api();
        TestSupport.grantStorage();
        activity = Robolectric.buildActivity(DownloadVideoActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Types the text and taps Download. */
    void download(String text) {
        ((EditText) activity.findViewById(R.id.et_text)).setText(text);
        // The tap validates the text at once, but the API call and the DownloadManager request
        // finish later, which is why callers wait with await.
        TestSupport.tap(activity.findViewById(R.id.imDownload));
    }

    @Test
    public void pastedLinkIsDownloaded() throws Exception {
        String video = server.url("/media/clip.mp4").toString();
        server.enqueue(new MockResponse().setBody(answer(video, "", false)));
        download(LINK);
        await(() -> downloads().size() == 1);
        assertEquals(Uri.parse(video), shadowOf(downloads().get(0)).getUri());
        assertEquals(new File(TestSupport.downloadFolder(), "TikTok - My clip" + VIDEO_ID + ".mp4"),
                new File(shadowOf(downloads().get(0)).getDestination().getPath()));
        assertTrue(ShadowToast.showedToast("✔ " + activity.getString(R.string.text_downloading_started)));

        // Audio only, with InternalDownload: the download page is asked for the audio.
        String audio = server.url("/media/sound.mp3").toString();
        server.enqueue(new MockResponse().setBody(answer("", audio, true)));
        server.enqueue(new MockResponse().setBody("<html><a href=\"/media/sound.mp3\">1</a></html>"));
        download(LINK);
        await(() -> downloads().size() == 2);
        // The requests so far are the first post, the second post and the page request; two
        // takeRequest calls pass the posts.
        server.takeRequest();
        server.takeRequest();
        assertEquals("/download.php?type=v&url=" + URLEncoder.encode(audio, "UTF-8") + "&title=TikTok", server.takeRequest().getPath());
    }

    @Test
    public void eachRefusedLinkHasItsMessage() throws Exception {
        // An empty field, a link from another site, text that isn't a link, a music link and an
        // already-saved video each stop with their own toast, in that order.
        download("");
        assertEquals("empty url!", ShadowToast.getTextOfLatestToast());
        download("https://example.org/watch/1");
        assertEquals("check url !", ShadowToast.getTextOfLatestToast());
        download("tiktok video/1");
        assertEquals("✖ " + activity.getString(R.string.text_error_valid_Link), ShadowToast.getTextOfLatestToast());
        download("https://www.tiktok.com/music/original-sound-2");
        assertEquals("✖ " + activity.getString(R.string.text_copyright_content), ShadowToast.getTextOfLatestToast());
        assertTrue(TestSupport.downloadFolder().mkdirs());
        // Any file named with VIDEO_ID just before ".mp4" counts as that video already saved,
        // whatever its title.
        assertTrue(new File(TestSupport.downloadFolder(), "Old" + VIDEO_ID + ".mp4").createNewFile());
        download(LINK);
        assertEquals("Video is already downloaded", ShadowToast.getTextOfLatestToast());
        // None of the refused inputs reached the server.
        assertEquals(0, server.getRequestCount());

        // A short link names no id, so no earlier download counts as it.
        server.enqueue(new MockResponse().setBody(answer(server.url("/media/clip.mp4").toString(), "", false)));
        download("https://vm.tiktok.com/ZMabc123/");
        await(() -> downloads().size() == 1);

        // The close icon empties the text field.
        TestSupport.tap(activity.findViewById(R.id.iv_close));
        assertEquals("", ((EditText) activity.findViewById(R.id.et_text)).getText().toString());
    }
}
