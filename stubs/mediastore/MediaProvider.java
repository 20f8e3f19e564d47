package mediastore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for Android's media provider (authority "media", read through MediaStore), which
 * Robolectric lacks. It indexes the files under external storage: each call first brings its rows
 * in line with the files there (a new file gets a row, the row of a vanished file goes), as the
 * media scanner would. It answers MediaStore.Files (content://media/external/file) and
 * MediaStore.Images.Media (content://media/external/images/media, the image rows), optionally
 * with a row's _id appended, in the columns _id, _data, title, _size, mime_type, datetaken and
 * bucket_display_name (the folder's name, MediaStore.Images.Media.query's default order),
 * with the caller's projection, selection and order. Deleting a row deletes its file, as on the
 * device; a row opens as its file (image thumbnails are read that way). A run or test registers
 * it with Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY).
 */
public class MediaProvider extends ContentProvider {
    private SQLiteDatabase database;

    @Override
    public boolean onCreate() {
        database = SQLiteDatabase.create(null);
        database.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE,"
                + " title TEXT, _size INTEGER, mime_type TEXT, datetaken INTEGER, bucket_display_name TEXT)");
        return true;
    }

    private synchronized void scan() {
        Set<String> paths = new LinkedHashSet<>();
        collect(Environment.getExternalStorageDirectory(), paths);
        List<String> gone = new ArrayList<>();
        try (Cursor rows = database.query("files", new String[]{"_id", "_data"}, null, null, null, null, null)) {
            while (rows.moveToNext()) {
                if (!paths.remove(rows.getString(1))) {
                    gone.add(rows.getString(0));
                }
            }
        }
        for (String id : gone) {
            database.delete("files", "_id=?", new String[]{id});
        }
        for (String path : paths) {
            File file = new File(path);
            String name = file.getName();
            ContentValues row = new ContentValues();
            row.put("_data", path);
            row.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
            row.put("_size", file.length());
            row.put("mime_type", URLConnection.guessContentTypeFromName(name));
            row.put("datetaken", file.lastModified());
            row.put("bucket_display_name", file.getParentFile().getName());
            database.insert("files", null, row);
        }
    }

    private static void collect(File dir, Set<String> paths) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, paths);
            } else {
                paths.add(child.getAbsolutePath());
            }
        }
    }

    /**
     * The caller's selection narrowed to the rows the uri names; args gets the values it adds.
     */
    private static String where(Uri uri, String selection, List<String> args) {
        List<String> segments = uri.getPathSegments();
        List<String> clauses = new ArrayList<>();
        if (segments.size() > 1 && segments.get(1).equals("images")) {
            clauses.add("mime_type LIKE 'image/%'");
        } else if (segments.size() < 2 || !segments.get(1).equals("file")) {
            throw new IllegalArgumentException("Unknown media uri " + uri);
        }
        if (TextUtils.isDigitsOnly(uri.getLastPathSegment())) {
            clauses.add("_id=?");
            args.add(uri.getLastPathSegment());
        }
        if (!TextUtils.isEmpty(selection)) {
            clauses.add("(" + selection + ")");
        }
        return clauses.isEmpty() ? null : TextUtils.join(" AND ", clauses);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        scan();
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, args);
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        return database.query("files", projection, where, args.toArray(new String[0]), null, null, sortOrder);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        try (Cursor rows = query(uri, new String[]{"_id", "_data"}, selection, selectionArgs, null)) {
            while (rows.moveToNext()) {
                new File(rows.getString(1)).delete();
                count += database.delete("files", "_id=?", new String[]{rows.getString(0)});
            }
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor row = query(uri, new String[]{"mime_type"}, null, null, null)) {
            return row.getCount() == 1 && row.moveToFirst() ? row.getString(0) : null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor row = query(uri, new String[]{"_data"}, null, null, null)) {
            if (row.getCount() != 1 || !row.moveToFirst()) {
                throw new FileNotFoundException("No media row " + uri);
            }
            return ParcelFileDescriptor.open(new File(row.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("The media index follows the files on storage");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The media index follows the files on storage");
    }
}
