// Stand-in for the phone's MediaStore provider (authority "media"), which Robolectric, the app's
// host here, lacks: it answers video queries for real from the files on external storage, through
// an in-memory SQLite table, so the app's projection, selection and sort order all apply.
// The tests and the start register it, as the phone would have it.
package phone;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.net.URLConnection;

public class MediaProvider extends ContentProvider {
    public SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT, bucket_display_name TEXT,"
                + " title TEXT, date_modified INTEGER, mime_type TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        db.delete("video", null, null);
        scan(Environment.getExternalStorageDirectory());
        // The uri is ignored: every query reads the video table, rebuilt from the disk each time,
        // whereas the real provider answers each uri from its own index.
        return db.query("video", projection, selection, selectionArgs, null, null, sortOrder);
    }

    /** Adds each video file under the folder as a row, as the media scanner would have. */
    void scan(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String type = URLConnection.guessContentTypeFromName(file.getName());
            if (file.isDirectory()) {
                scan(file);
            } else if (type != null && type.startsWith("video/")) {
                ContentValues row = new ContentValues();
                row.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
                row.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, folder.getName());
                row.put(MediaStore.Video.Media.TITLE, file.getName().replaceFirst("\\.[^.]*$", ""));
                row.put(MediaStore.Video.Media.DATE_MODIFIED, file.lastModified() / 1000);
                row.put(MediaStore.Video.Media.MIME_TYPE, type);
                db.insert("video", null, row);
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        // Null for every uri; the real provider names each uri's type.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The real provider accepts writes; here each write throws.
        throw new UnsupportedOperationException("The app only reads the media store");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The app only reads the media store");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The app only reads the media store");
    }
}
