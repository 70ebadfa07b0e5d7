// Stand-in for Android's media store provider (authority "media"), which Robolectric, the app's
// host here, lacks. Its rows are the media files under external storage, read from disk at each
// query, so a file written straight into a folder shows up as on Android 11+. The tests and the
// start command register it.
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class MediaStoreProvider extends ContentProvider {
    /** A file's _id is its index here plus one. */
    private final List<File> files = new ArrayList<>();
    /** Refilled from disk at each query. */
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _display_name TEXT, mime_type TEXT, relative_path TEXT)");
        return true;
    }

    /** The MIME type of a media file by its extension, else null. */
    public static String mimeType(File file) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        String extension = name.substring(name.lastIndexOf('.') + 1);
        switch (extension) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
            case "gif":
                return "image/" + extension;
            case "mp4":
                return "video/mp4";
            case "3gp":
                return "video/3gpp";
            default:
                return null;
        }
    }

    private synchronized long idOf(File file) {
        int index = files.indexOf(file);
        if (index < 0) {
            files.add(file);
            index = files.size() - 1;
        }
        return index + 1;
    }

    private void scan(File folder, File root) {
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        for (File file : children) {
            if (file.isDirectory()) {
                scan(file, root);
            } else if (mimeType(file) != null) {
                ContentValues row = new ContentValues();
                row.put("_id", idOf(file));
                row.put("_display_name", file.getName());
                row.put("mime_type", mimeType(file));
                row.put("relative_path", root.toURI().relativize(folder.toURI()).getPath());
                db.insert("files", null, row);
            }
        }
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        db.delete("files", null, null);
        File root = Environment.getExternalStorageDirectory();
        scan(root, root);
        // A Uri that ends in an id asks for that row alone.
        String id = uri.getLastPathSegment();
        if (id != null && id.matches("\\d+")) {
            return db.query("files", projection, "_id = ?", new String[]{id}, null, null, sortOrder);
        }
        return db.query("files", projection, selection, selectionArgs, null, null, sortOrder);
    }

    /** Creates the file at relative_path/_display_name under external storage. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        File folder = new File(Environment.getExternalStorageDirectory(), values.getAsString("relative_path"));
        File file = new File(folder, values.getAsString("_display_name"));
        try {
            folder.mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            return null;
        }
        return ContentUris.withAppendedId(uri, idOf(file));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        int index = (int) ContentUris.parseId(uri) - 1;
        if (index < 0 || index >= files.size()) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(files.get(index), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
