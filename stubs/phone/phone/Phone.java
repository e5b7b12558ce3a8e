// Stand-in for the phone (the app's host), for the start: it starts the stand-in servers, runs the
// app in Robolectric from its launcher, registers the phone's providers (MediaStore, the process
// lifecycle), then reads a user's actions from standard input, one a line, and prints what the user
// would see after each. Its download manager fetches each enqueued file into its destination, and
// its network sends the store page's address (https://play.google.com/...) to the stand-in server.
// Actions: tap ID | type ID TEXT | copy TEXT | back | allow | menu TITLE | button TEXT | wait SECONDS
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.pi.tiktokvideodownloader.adapter.DownloadVideosAdapter;
import com.pi.tiktokvideodownloader.model.VideoModel;
import com.pi.tiktokvideodownloader.util.StringUtils;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class Phone {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Session.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The phone's run, in Robolectric's sandbox. */
    @RunWith(RobolectricTestRunner.class)
    public static class Session {
        Application app;
        final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
        int toastsSeen, downloadsSeen, broadcastsSeen;
        PopupMenu openMenu;

        @Test
        public void run() throws Exception {
            app = RuntimeEnvironment.getApplication();
            StubServer server = new StubServer(new File("stubs/data"), StringUtils.APIURL);
            server.start();
            System.setProperty(FirebaseDatabase.FILE_PROPERTY, "stubs/data/settings.json");
            reachStore(server);
            Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
            Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, app.getPackageName() + ".lifecycle-process");
            try {
                System.out.println("> start");
                Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
                open(launcher);
                show();
                for (int i = 0; i < 100 && top().getClass().getName().equals(launcher.getComponent().getClassName()); i++) {
                    passTime(100);
                }
                show();
                BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
                for (String line; (line = input.readLine()) != null; ) {
                    if (!line.isBlank()) {
                        System.out.println("> " + line.trim());
                        try {
                            act(line.trim());
                        } catch (IllegalArgumentException e) {
                            say(e.getMessage());
                        }
                        show();
                    }
                }
            } finally {
                server.stop();
            }
        }

        /**
         * The phone's network: https to play.google.com goes to the store page stand-in, path and
         * query kept; any other https address goes on through the JVM's own handler (and its proxy).
         */
        void reachStore(StubServer server) throws IOException {
            URL https = new URL("https://play.google.com/");
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    return url.getHost().equals(https.getHost())
                            ? new URL(server.base + url.getFile()).openConnection()
                            : new URL(https, url.toString()).openConnection();
                }
            });
        }

        Activity top() {
            return screens.peek().get();
        }

        void open(Intent intent) throws ClassNotFoundException {
            if (!screens.isEmpty()) {
                // Here the old screen is paused and stopped before the new one is created; Android
                // pauses it, creates, starts and resumes the new one, and only then stops the old.
                screens.peek().pause().stop();
            }
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screens.push(Robolectric.buildActivity(screen, intent).setup());
        }

        void act(String line) throws Exception {
            String[] words = line.split(" ", 3);
            String rest = line.contains(" ") ? line.substring(line.indexOf(' ') + 1) : "";
            switch (words[0]) {
                case "tap":
                    tap(find(rest));
                    break;
                case "type":
                    ((EditText) find(words[1])).setText(words.length > 2 ? words[2] : "");
                    break;
                case "copy":
                    app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("copied", rest));
                    // Only the top screen's window focus goes and comes back; on a phone, copying
                    // in another app would also pause and stop the screen and then restart it.
                    screens.peek().windowFocusChanged(false).windowFocusChanged(true);
                    break;
                case "back":
                    Dialog dialog = dialog();
                    if (dialog != null) {
                        dialog.onBackPressed();
                    } else {
                        top().onBackPressed();
                    }
                    break;
                case "allow":
                    ShadowActivity.PermissionsRequest asked = shadowOf(top()).getLastRequestedPermission();
                    if (asked == null) {
                        say("nothing was asked");
                        break;
                    }
                    // Every asked permission is granted at once and the result goes straight to
                    // the top screen; a phone would ask the user about each one.
                    shadowOf(app).grantPermissions(asked.requestedPermissions);
                    int[] granted = new int[asked.requestedPermissions.length];
                    java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                    top().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
                    break;
                case "menu":
                    choose(rest);
                    break;
                case "button":
                    button(rest).performClick();
                    break;
                case "wait":
                    passTime((long) (Double.parseDouble(rest) * 1000));
                    return;
                default:
                    say("unknown action: " + line);
            }
            passTime(1000);
        }

        /** Lets time pass on the phone in steps, while the app's background threads work. */
        void passTime(long millis) throws Exception {
            for (long passed = 0; passed < millis; passed += 100) {
                // Each step moves the main looper on 100 ms but gives background threads only
                // about 20 ms of real time, so "wait 2" makes 20 steps in roughly 0.4 s, and
                // background work seems to take about five times as long as on a phone.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                followScreens();
                fetchDownloads();
            }
        }

        /** Opens the screens the app started, hands other intents outside, and closes finished ones. */
        void followScreens() throws Exception {
            List<Intent> started = new ArrayList<>();
            for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
                started.add(0, intent);
            }
            for (Intent intent : started) {
                if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName())) {
                    open(intent);
                } else if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
                    say("permission prompt: " + String.join(", ", intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")));
                } else {
                    // Intents for other apps are only printed; no other app opens, and the app's
                    // screen is neither paused nor stopped as it would be on a phone.
                    say("sent outside the app: " + describe(intent));
                }
            }
            List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
            for (; broadcastsSeen < broadcasts.size(); broadcastsSeen++) {
                say("broadcast: " + describe(broadcasts.get(broadcastsSeen)));
            }
            ActivityController<? extends Activity> front = screens.peek();
            for (ActivityController<? extends Activity> screen : new ArrayList<>(screens)) {
                if (screen.get().isFinishing()) {
                    // A finished screen is torn down without passing its result back, so the
                    // screen beneath never gets onActivityResult, which a phone would call for a
                    // screen started for a result.
                    screen.pause().stop().destroy();
                    screens.remove(screen);
                }
            }
            if (!screens.isEmpty() && screens.peek() != front) {
                screens.peek().restart().resume().windowFocusChanged(true);
            }
        }

        String describe(Intent intent) {
            Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            String text = intent.getAction() + (intent.getData() != null ? " " + intent.getData() : "")
                    + (intent.getType() != null ? " type " + intent.getType() : "");
            if (intent.hasExtra(Intent.EXTRA_STREAM)) {
                text += " stream " + intent.getParcelableExtra(Intent.EXTRA_STREAM);
            }
            if (intent.hasExtra(Intent.EXTRA_TEXT)) {
                text += " text \"" + intent.getStringExtra(Intent.EXTRA_TEXT) + "\"";
            }
            return inner == null ? text : text + " of [" + describe(inner) + "]";
        }

        /** The phone's download manager: fetches each new request into its destination. */
        void fetchDownloads() throws Exception {
            ShadowDownloadManager manager = shadowOf(app.getSystemService(DownloadManager.class));
            for (; downloadsSeen < manager.getRequestCount(); downloadsSeen++) {
                ShadowDownloadManager.ShadowRequest request = shadowOf(manager.getRequest(downloadsSeen));
                File destination = new File(request.getDestination().getPath());
                say("download started: " + request.getUri() + " -> " + destination);
                try (InputStream in = new URL(request.getUri().toString()).openStream()) {
                    destination.getParentFile().mkdirs();
                    // The file is fetched at once, holding up the loop, and no completion
                    // broadcast follows, unlike the phone's download manager.
                    Files.copy(in, destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    say("download complete: " + destination.getName() + " (" + destination.length() + " bytes)");
                } catch (Exception e) {
                    say("download failed: " + e);
                }
            }
        }

        Dialog dialog() {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    return dialog;
                }
            }
            return null;
        }

        /** The window in front: an open dialog, else the top screen. */
        View window() {
            Dialog dialog = dialog();
            return dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
        }

        View find(String idName) {
            int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
            View view = id == 0 ? null : window().findViewById(id);
            if (view == null) {
                throw new IllegalArgumentException("no view " + idName + " on this screen");
            }
            return view;
        }

        /** A tap goes where a touch would: to the view if it is shown, enabled and clickable, else to its nearest ancestor that is. */
        void tap(View view) {
            View target = view.isShown() ? view : null;
            while (target != null && !(target.isEnabled() && target.isClickable())) {
                target = target.getParent() instanceof View ? (View) target.getParent() : null;
            }
            if (target == null) {
                throw new IllegalArgumentException("nothing takes the tap");
            }
            // The click goes straight to performClick with no touch events, so touch listeners,
            // overlapping views and pressed states play no part.
            target.performClick();
        }

        /** A button of the window in front (an alert dialog's buttons are in its window too). */
        Button button(String text) {
            List<TextView> texts = new ArrayList<>();
            collect(window(), texts);
            for (TextView view : texts) {
                if (view instanceof Button && view.getText().toString().equalsIgnoreCase(text)) {
                    return (Button) view;
                }
            }
            throw new IllegalArgumentException("no button " + text + " in the open dialog");
        }

        void choose(String title) {
            PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
            if (menu == null || menu != openMenu) {
                throw new IllegalArgumentException("no menu is open");
            }
            for (int i = 0; i < menu.getMenu().size(); i++) {
                MenuItem item = menu.getMenu().getItem(i);
                if (item.getTitle().toString().equalsIgnoreCase(title)) {
                    menu.dismiss();
                    openMenu = null;
                    shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
                    return;
                }
            }
            throw new IllegalArgumentException("no menu item " + title);
        }

        void collect(View view, List<TextView> texts) {
            // Only visibility counts: views scrolled out of sight or covered by others are still
            // listed, though a user would not see them.
            if (!view.isShown()) {
                return;
            }
            if (view instanceof TextView) {
                texts.add((TextView) view);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    collect(((ViewGroup) view).getChildAt(i), texts);
                }
            }
        }

        void say(String text) {
            System.out.println("  " + text);
        }

        /** Prints what the user sees now. */
        void show() {
            if (screens.isEmpty()) {
                say("the app is closed");
                return;
            }
            say("screen: " + top().getClass().getSimpleName());
            printTexts(top().getWindow().getDecorView(), "  ");
            Dialog dialog = dialog();
            if (dialog != null) {
                say("dialog:");
                printTexts(dialog.getWindow().getDecorView(), "    ");
            }
            PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
            if (menu != null && shadowOf(menu).isShowing()) {
                openMenu = menu;
                List<String> titles = new ArrayList<>();
                for (int i = 0; i < menu.getMenu().size(); i++) {
                    titles.add(menu.getMenu().getItem(i).getTitle().toString());
                }
                say("menu: " + String.join(" | ", titles));
            }
            List<android.widget.Toast> toasts = shadowOf(app).getShownToasts();
            for (; toastsSeen < toasts.size(); toastsSeen++) {
                say("toast: " + ReflectionHelpers.getField(shadowOf(toasts.get(toastsSeen)), "text"));
            }
        }

        void printTexts(View root, String indent) {
            List<TextView> texts = new ArrayList<>();
            collect(root, texts);
            for (TextView view : texts) {
                String text = view.getText().toString();
                if (view instanceof CompoundButton) {
                    text += ((CompoundButton) view).isChecked() ? " [on]" : " [off]";
                } else if (view instanceof EditText && text.isEmpty()) {
                    text = "(" + view.getHint() + ")";
                }
                String id = view.getId() == View.NO_ID ? "-" : app.getResources().getResourceEntryName(view.getId());
                System.out.println(indent + id + ": " + text.replace("\n", " / "));
            }
            printLists(root, indent);
        }

        /** A grid of downloaded videos shows each video's file (the user sees its thumbnail). */
        void printLists(View view, String indent) {
            if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getAdapter() instanceof DownloadVideosAdapter) {
                List<String> rows = new ArrayList<>();
                for (Object row : ((DownloadVideosAdapter) ((RecyclerView) view).getAdapter()).videosList) {
                    rows.add(row == null ? "[ad]" : new File(((VideoModel) row).getStr_path()).getName());
                }
                System.out.println(indent + app.getResources().getResourceEntryName(view.getId()) + ": " + rows);
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printLists(((ViewGroup) view).getChildAt(i), indent);
                }
            }
        }
    }
}
