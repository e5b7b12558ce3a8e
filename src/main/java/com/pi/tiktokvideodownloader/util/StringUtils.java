/*
 * Static state and helpers shared by the screens. It holds the ad flags that the ad helpers read
 * and write, the server addresses, and small helpers for connectivity, link checks, file names,
 * downloads and media scanning. The addresses are plain mutable static fields, so a caller can
 * point them elsewhere at run time, as the tests do.
 */
package com.pi.tiktokvideodownloader.util;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * App-wide flags, server addresses and the helpers shared by the screens.
 */
public class StringUtils {
    /** Set while a native ad is shown, so AdmobMeditionNativeHelper loads no other. */
    public static boolean isLoad = false;
    /** Stops the native ad's retry after a failed load. */
    public static boolean isNative = false;
    /** While set, AppOpenManager shows no app-open ad on resume. */
    public static boolean isPOEN = false;

    /** Preference key of the screen-open count (AppOpenManager reads the same literal). */
    public static final String downloadPosition = "downloadPosition";

    /** Base of the downloader API; the system property "app.apiUrl" points it elsewhere. */
    public static String APIURL = System.getProperty("app.apiUrl", "http://localhost:8765");
    /** The static banner list; the system property "app.staticAdsApi" points it elsewhere. */
    public static String STATIC_ADS_API = System.getProperty("app.staticAdsApi", APIURL + "/services/static_ads.php");
    public static String MORE_APPS_URL = "https://play.google.com/store/search?q=com.pi&c=apps";
    /**
     * Built from APIURL once, when the class loads, so reassigning APIURL later leaves this
     * address unchanged.
     */
    public static String PRIVACY_POLICY = APIURL + "/privacy_policy.html";
    public static String SHARE_TEXT = "Save short videos from their links with this app:\n";

    public static final String AppDirName = "TokTikVideoDownloader";
    /** The download folder, under external storage. */
    public static final String RootDirectory = "/Download/" + AppDirName + "/";

    /** Links that are refused as copyright content. */
    public static final String[] RESTRICTED = {"/music/", "/live"};

    /**
     * Returns false when there is no connectivity service or no active network, so a null at
     * either step never throws.
     */
    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Lower-cases the link and tests each pattern as a substring, so a link containing
     * "/MUSIC/original-sound-1" matches "/music/" and is refused. A null url throws
     * NullPointerException.
     */
    public static boolean IsContainsRistriced(String url) {
        for (String restricted : RESTRICTED) {
            if (url.toLowerCase().contains(restricted)) {
                return true;
            }
        }
        return false;
    }

    /** Drops the characters that file names can't hold. */
    public static String SanitizeName(String name) {
        // Removes backslash, slash, colon, asterisk, question mark, double quote, angle brackets,
        // pipe and control characters, then trims the outer whitespace; for example "My: clip?"
        // becomes "My clip". A null name throws.
        return name.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "").trim();
    }

    /** Hands the file to the system's download manager; it lands as fileName in the folder dir. */
    public static void startDownload(String url, String dir, Context context, String fileName) {
        // The folder is the external storage root followed directly by dir, so dir has to begin
        // with a separator, as RootDirectory does.
        File folder = new File(Environment.getExternalStorageDirectory() + dir);
        // The result is ignored, because mkdirs returns false when the folder already exists; the
        // download is queued either way.
        folder.mkdirs();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(fileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.allowScanningByMediaScanner();
        // fileName is placed as a child of the folder, so a separator inside it would put the file
        // in a subfolder.
        request.setDestinationUri(Uri.fromFile(new File(folder, fileName)));
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns at once and its queue id is dropped; the system download manager does
        // the transfer and shows the completion notification set above.
        manager.enqueue(request);
    }

    /** Tells the media scanner that the file changed. */
    public static void broadcastForFileSave(Context context, File file) {
        // Sends the scan broadcast for this one file, so the media store learns about a new,
        // changed or deleted file at that path.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
