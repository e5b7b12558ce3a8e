/*
 * Opens MyDownloadActivity over a download folder filled with empty .mp4 files. It checks the grid
 * that the activity builds, its empty view, the release of cursors and receivers across pause and
 * resume, and the play, share and delete items of a row's popup menu. Media is registered as the
 * media provider and keeps every cursor it returns, so the test can check afterwards that each one
 * was closed.
 */
package com.pi.tiktokvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.pi.tiktokvideodownloader.dashboard.MyDownloadActivity;
import com.pi.tiktokvideodownloader.model.VideoModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import phone.MediaProvider;

/** J5 (my downloads) and J6 (a video's play, share and delete). */
@RunWith(RobolectricTestRunner.class)
public class MyDownloadTest {
    /**
     * The expected paths, last-created first, because makeVideos inserts each one at the front.
     */
    List<String> videos = new ArrayList<>();
    Media media;

    /** The phone's media provider, keeping the cursors it hands out. */
    public static class Media extends MediaProvider {
        final List<Cursor> cursors = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor itself is kept, so its closed state can be checked once the activity is
            // done with it.
            Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
            cursors.add(cursor);
            return cursor;
        }
    }

    @Before
    public void setUp() throws Exception {
        media = Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        TestSupport.grantStorage();
    }

    void makeVideos(int count) throws Exception {
        assertTrue(TestSupport.downloadFolder().mkdirs());
        for (int i = 1; i <= count; i++) {
            File video = new File(TestSupport.downloadFolder(), "TikTok - clip " + i + ".mp4");
            assertTrue(video.createNewFile());
            // Inserting at index 0 gives the last-created file first, which is the order the grid
            // lists them in.
            videos.add(0, video.getAbsolutePath());
        }
    }

    MyDownloadActivity open() {
        return Robolectric.buildActivity(MyDownloadActivity.class).setup().get();
    }

    List<Object> rows(MyDownloadActivity activity) {
        return activity.tempRecyclerViewItems;
    }

    String path(Object row) {
        return ((VideoModel) row).getStr_path();
    }

    @Test
    public void listsTheDownloadFolderWithAnAdRow() throws Exception {
        makeVideos(5);
        // A file one level above the download folder must not be listed.
        File elsewhere = new File(TestSupport.downloadFolder().getParentFile(), "other.mp4");
        assertTrue(elsewhere.createNewFile());

        MyDownloadActivity activity = open();
        List<Object> rows = rows(activity);
        // Five videos give six rows: four videos, a null at index 4 for the ad, then the fifth
        // video.
        assertEquals(6, rows.size());
        assertNull(rows.get(4));
        assertEquals(videos, Arrays.asList(path(rows.get(0)), path(rows.get(1)), path(rows.get(2)), path(rows.get(3)), path(rows.get(5))));
        assertEquals(6, activity.recyclerView.getAdapter().getItemCount());
        // The grid has two columns; the ad row spans both and a video row takes one.
        assertEquals(2, activity.manager.getSpanCount());
        assertEquals(2, activity.manager.getSpanSizeLookup().getSpanSize(4));
        assertEquals(1, activity.manager.getSpanSizeLookup().getSpanSize(5));
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());
    }

    @Test
    public void emptyFolderShowsTheEmptyView() {
        MyDownloadActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_no_video_view).getVisibility());
        assertEquals(View.GONE, activity.recyclerView.getVisibility());
    }

    @Test
    public void eachRebuildReleasesItsCursorAndEachResumeItsReceiver() {
        ActivityController<MyDownloadActivity> controller = Robolectric.buildActivity(MyDownloadActivity.class).setup();
        controller.pause().resume();
        // setup plus one pause and resume made three queries in all, and every cursor they
        // returned must be closed.
        assertEquals(3, media.cursors.size());
        for (Cursor cursor : media.cursors) {
            assertTrue(cursor.isClosed());
        }
        // After a second resume the delete-failure receiver is registered only once, so each pause
        // has to unregister what the resume registered.
        BroadcastReceiver receiver = controller.get().unableToDeleteReceiver;
        assertEquals(1, shadowOf(TestSupport.app()).getRegisteredReceivers().stream().filter(r -> r.getBroadcastReceiver() == receiver).count());
    }

    /** Taps the first row and picks the menu item with that title. */
    void choose(MyDownloadActivity activity, int title) {
        RecyclerView list = activity.recyclerView;
        // The looper is idled so that pending adapter updates run, then the list is laid out at
        // 720 by 1280 so position 0 has a view holder.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        // Clicking rl_select opens the row's PopupMenu; the item whose title matches is then
        // passed straight to the menu's click listener.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_select).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < menu.getMenu().size(); i++) {
            if (menu.getMenu().getItem(i).getTitle().equals(activity.getString(title))) {
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(i));
            }
        }
    }

    @Test
    public void playShareAndDelete() throws Exception {
        makeVideos(2);
        MyDownloadActivity activity = open();
        String first = videos.get(0);
        // Play and share use a content URI of the app's provider, built from its downloads path
        // and the encoded file name, rather than the file path.
        Uri content = Uri.parse("content://com.pi.tiktokvideodownloader.provider/downloads/" + Uri.encode(new File(first).getName()));

        choose(activity, R.string.text_play);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(content, play.getData());
        assertEquals("video/mp4", play.getType());
        // Masking the flags checks only that read permission is granted, whatever other flags are
        // set.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, play.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);

        choose(activity, R.string.text_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(content, share.getParcelableExtra(Intent.EXTRA_STREAM));

        choose(activity, R.string.text_delete);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Cancelling the delete dialog keeps the file and both rows.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(first).exists());
        assertEquals(2, rows(activity).size());

        choose(activity, R.string.text_delete);
        // Confirming deletes the file, removes its row, shows the success toast and sends a media
        // scan for the deleted file's path.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(first).exists());
        assertEquals(1, rows(activity).size());
        assertEquals(videos.get(1), path(rows(activity).get(0)));
        assertTrue(ShadowToast.showedToast("✔ " + activity.getString(R.string.text_deleted_successfully)));
        Intent scan = shadowOf(TestSupport.app()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(new File(first)), scan.getData());
    }
}
