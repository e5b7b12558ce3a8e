/*
 * Drives the settings screen, the main and paste screens and the update prompt by tapping their
 * views through TestSupport.tap. Each test then checks which intent the tap started, which toast
 * appeared, and whether the screen is finishing. Reading a started intent takes it off the
 * shadow's queue, so each check matches the tap just before it, and null means nothing was
 * started. The tests read the activities' package-visible view and dialog fields directly.
 */
package com.pi.tiktokvideodownloader.dashboard;

import static com.pi.tiktokvideodownloader.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pi.tiktokvideodownloader.R;
import com.pi.tiktokvideodownloader.TestSupport;
import com.pi.tiktokvideodownloader.util.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J7 (settings), J8 (main screen navigation) and J9 (update prompt). */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The app's Play Store page, which the rate, share and update actions are expected to open or
     * send.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=com.pi.tiktokvideodownloader";

    Intent started(Activity activity) {
        // Removes and returns the next intent the activity started, or null when none is waiting.
        return shadowOf(activity).getNextStartedActivity();
    }

    void assertOpens(Activity activity, Class<?> screen) {
        // The check compares only the target class name, not extras or flags.
        assertEquals(screen.getName(), started(activity).getComponent().getClassName());
    }

    void assertViews(Activity activity, String url) {
        Intent intent = started(activity);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(url), intent.getData());
    }

    @Test
    public void settingsCards() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        tap(settings.rateUsView);
        assertViews(settings, STORE);
        tap(settings.shareView);
        // The share tap starts a chooser whose EXTRA_INTENT holds the actual share intent. Its
        // text is SHARE_TEXT followed directly by the store link.
        Intent share = started(settings).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(StringUtils.SHARE_TEXT + STORE, share.getStringExtra(Intent.EXTRA_TEXT));
        tap(settings.moreAppView);
        assertViews(settings, StringUtils.MORE_APPS_URL);
        tap(settings.policyView);
        assertViews(settings, StringUtils.PRIVACY_POLICY);

        // While the usage dialog is open, the cards below stop being clickable. Closing it with
        // the close button, a tap on the overlay, or back must all hide it again.
        tap(settings.useView);
        assertEquals(View.VISIBLE, settings.dialogView.getVisibility());
        assertFalse(settings.rateUsView.isClickable());
        tap(settings.closeDialog);
        assertEquals(View.GONE, settings.dialogView.getVisibility());
        assertTrue(settings.rateUsView.isClickable());
        tap(settings.useView);
        tap(settings.dialogView);
        assertEquals(View.GONE, settings.dialogView.getVisibility());
        tap(settings.useView);
        // With the dialog open, back only hides the dialog and leaves the screen running.
        settings.onBackPressed();
        assertEquals(View.GONE, settings.dialogView.getVisibility());
        assertFalse(settings.isFinishing());

        tap(settings.home);
        assertTrue(settings.isFinishing());
        // A fresh screen is built because the first one is already finishing and cannot show the
        // back button working on its own.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        tap(again.back);
        assertTrue(again.isFinishing());
    }

    @Test
    public void privacyPolicyOffline() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The network is cut after setup, so only the policy tap sees it offline; it shows a toast
        // and opens nothing.
        TestSupport.goOffline();
        tap(settings.policyView);
        assertEquals(settings.getString(R.string.text_no_internet), ShadowToast.getTextOfLatestToast());
        assertEquals(null, started(settings));
    }

    @Test
    public void mainScreenNavigation() {
        // Storage is granted first; without it the main screen starts a permission request on
        // launch, as the denied test shows.
        TestSupport.grantStorage();
        AutoDownloadActivity main = Robolectric.buildActivity(AutoDownloadActivity.class).setup().get();
        tap(main.myDownloadView);
        assertOpens(main, MyDownloadActivity.class);
        tap(main.settingView);
        assertOpens(main, SettingsActivity.class);
        tap(main.findViewById(R.id.cv_paste_download));
        assertOpens(main, DownloadVideoActivity.class);
        tap(main.findViewById(R.id.iv_share));
        assertEquals(Intent.ACTION_CHOOSER, started(main).getAction());
        tap(main.findViewById(R.id.iv_rate));
        assertViews(main, STORE);

        // Back opens the exit dialog, and cancel closes it without finishing. The second back is
        // expected to show the same dialog object, since its close button is looked up on exit.
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        tap(exit.findViewById(R.id.btn_cancel));
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        tap(exit.findViewById(R.id.btn_close));
        assertTrue(main.isFinishing());

        DownloadVideoActivity paste = Robolectric.buildActivity(DownloadVideoActivity.class).setup().get();
        tap(paste.myDownloadView);
        assertOpens(paste, MyDownloadActivity.class);
        // autoView finishes the paste screen instead of starting another one.
        tap(paste.autoView);
        assertTrue(paste.isFinishing());
    }

    @Test
    public void myDownloadsNeedsStoragePermission() {
        // With both permissions denied, the first intent the main screen starts is the system
        // permission request.
        shadowOf(TestSupport.app()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AutoDownloadActivity main = Robolectric.buildActivity(AutoDownloadActivity.class).setup().get();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started(main).getAction());
        tap(main.myDownloadView);
        assertEquals(main.getString(R.string.text_no_permission), ShadowToast.getTextOfLatestToast());
        assertEquals(null, started(main));
        DownloadVideoActivity paste = Robolectric.buildActivity(DownloadVideoActivity.class).setup().get();
        tap(paste.myDownloadView);
        assertEquals(null, started(paste));
        // Two toasts: one from the main screen's tap and one from the paste screen's tap, whose
        // text is not checked.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void updatePrompt() {
        AutoDownloadActivity main = Robolectric.buildActivity(AutoDownloadActivity.class).setup().get();
        // onPostExecute is called directly with a version string, skipping the background fetch.
        // 1.2.2 leaves the prompt hidden, while 1.3.0 shows it.
        main.new GetVersionCode().onPostExecute("1.2.2");
        assertFalse(main.whatsNewDialog.isShowing());

        main.new GetVersionCode().onPostExecute("1.3.0");
        assertTrue(main.whatsNewDialog.isShowing());
        tap(main.whatsNewDialog.findViewById(R.id.bt_update));
        // The update tap stores update=true in the updatepref preferences before opening the
        // store.
        assertTrue(main.getSharedPreferences("updatepref", Context.MODE_PRIVATE).getBoolean("update", false));
        assertViews(main, STORE);
        // The screen finishes only after a delay; 500 ms of looper time is enough for it to be
        // finishing.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertTrue(main.isFinishing());
    }
}
