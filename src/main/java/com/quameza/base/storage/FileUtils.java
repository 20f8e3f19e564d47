/*
 * Finds, sizes, formats and deletes files on device storage. Media and document lookups run one
 * MediaStore LIKE query per extension from the fixed lists and merge the FileEntry results.
 * Screenshot discovery first checks known folders and otherwise falls back to that same jpg query.
 * Paths found in the index that are gone on disk trigger a media-scanner broadcast. The only
 * shared state is static constant lists and size units, so the methods are independent of each
 * other.
 */
package com.quameza.base.storage;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.quameza.base.AppResources;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FileUtils {

    public final static int TYPE_IMAGE = 2;
    public final static int TYPE_AUDIO = 3;
    public final static int TYPE_VIDEO = 1;
    public final static int TYPE_DOCUMENT = 4;

    /**
     * Paths are relative to the external storage root, and getScreenshotPaths tries them in this
     * order.
     */
    private static final ArrayList<String> SCREENSHOT_DIRS = new ArrayList<String>() {{
        add("Pictures/Screenshots");
        add("DCIM/Screenshots");
    }};

    /**
     * Extensions are lowercase with no dot. Each one becomes its own query, so the merged results
     * are grouped by extension in list order, and each group is sorted by title.
     */
    private static final ArrayList<String> IMAGE_EXTENSIONS = new ArrayList<String>() {{
        add("bmp");
        add("jpg");
        add("jpeg");
        add("png");
        add("tiff");
        add("gif");
        add("svg");
        add("psd");
        add("webp");
        add("cr2");
        add("nef");
        add("arw");
        add("dng");
    }};

    private static final ArrayList<String> AUDIO_EXTENSIONS = new ArrayList<String>() {{
        add("mp3");
        add("midi");
        add("mid");
        add("m4a");
        add("ogg");
        add("acc");
        add("aac");
        add("wma");
        add("wav");
        add("ape");
        add("flac");
    }};

    private static final ArrayList<String> VIDEO_EXTENSIONS = new ArrayList<String>() {{
        add("mp4");
        add("avi");
        add("mkv");
        add("rm");
        add("rmvb");
        add("vob");
        add("mov");
        add("3gp");
        add("wmv");
        add("flv");
        add("swf");
        add("ts");
    }};

    private static final ArrayList<String> DOCUMENT_EXTENSIONS = new ArrayList<String>() {{
        add("txt");         //  TXT
        add("ppt");         //  PPT
        add("pptx");
        add("doc");         //  Word
        add("docx");
        add("xls");         //  Excel
        add("xlsx");
        add("pdf");         //  PDF
        add("pages");       //   IPhone Pages
        add("numbers");     //   IPhone Numbers
        add("key");         //    IPhone Key Note
        add("wps");         //    WPS
        add("et");          //    WPS Et
        add("dps");         //    WPS dps
    }};

    /**
     * These are binary units, 1,048,576 and 1,073,741,824 bytes. They set the thresholds and
     * divisors in formatFileSize.
     */
    private static long MEGABYTE = 1024 * 1024;
    private static long GIGABYTE = MEGABYTE * 1024;


    /**
     * Copies the named asset to the app's database path only when no file exists there yet. It
     * streams the asset through a 1 KB buffer and returns 1 whether the file was copied, already
     * present or failed with an IOException.
     */
    public static int copyDatabaseFromAssets(Context context, String dbName) {
        InputStream ins = null;
        OutputStream os = null;
        try {
            ins = context.getAssets().open(dbName);
            final File dbFile = context.getDatabasePath(dbName);
            if (!dbFile.exists()) {
                // The databases folder may not exist on first run, so it is created before the
                // output stream is opened.
                dbFile.getParentFile().mkdirs();
                os = new FileOutputStream(dbFile);
                byte[] buff = new byte[1024];
                int len = 0;
                while ((len = ins.read(buff)) > 0) {
                    os.write(buff, 0, len);
                }
                os.flush();
                os.close();
                ins.close();
                return 1;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The asset stream is opened before the existence check, so it must also be closed
            // here when no copy happens.
            try {
                if (ins != null) {
                    ins.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return 1;
    }

    public static void deleteFile(String filePath) {
        // A null or empty path does nothing. File.delete removes a directory only when it is
        // empty, and deleteRecursively handles non-empty ones.
        if (!TextUtils.isEmpty(filePath)) {
            final File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Deletes depth-first, so that each directory is empty by the time its own delete runs.
     */
    public static void deleteRecursively(File f) {
        try {
            if (f != null && f.exists() && f.isDirectory()) {
                for (File file : f.listFiles()) {
                    if (file.isDirectory()) {
                        deleteRecursively(file);
                    } else {
                        file.delete();
                    }
                }
            }
            // This runs for plain files as well as emptied directories. A null f throws here, and
            // the exception is caught and printed.
            f.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String formatFileSize(Context context, long size) {
        // The B suffix covers everything under 1024, including zero.
        if (size < 1024) {
            return (size + context.getResources().getString(AppResources.Strings.storage_b));
        } else if (size < MEGABYTE) {
            // For example, 1536 bytes becomes 1.5 with the KB suffix.
            return (String.format(Locale.getDefault(), "%1.1f", size / 1024f)
                    + context.getResources().getString(AppResources.Strings.storage_kb));
        } else if (size < GIGABYTE) {
            // The float casts keep the fraction, so 5,767,168 bytes becomes 5.5 with the MB
            // suffix.
            return (String.format(Locale.getDefault(), "%1.1f", (float) size / (float) MEGABYTE)
                    + context.getResources().getString(AppResources.Strings.storage_mb));
        } else {
            return (String.format(Locale.getDefault(), "%1.1f", (float) size / (float) GIGABYTE)
                    + context.getResources().getString(AppResources.Strings.storage_gb));
        }
    }

    /**
     * Queries once per audio extension and concatenates the results.
     */
    public static List<FileEntry> getAudioFiles(Context context) {
        List<FileEntry> audios = new ArrayList<>();
        for (String extension : AUDIO_EXTENSIONS) {
            audios.addAll(queryFilesByExtension(context, extension));
        }
        return audios;
    }

    public static List<FileEntry> getDocumentFiles(Context context) {
        List<FileEntry> documents = new ArrayList<>();
        for (String extension : DOCUMENT_EXTENSIONS) {
            documents.addAll(queryFilesByExtension(context, extension));
        }
        return documents;
    }

    /**
     * With no slash, lastIndexOf gives -1 and the start index is 0, so the whole string is
     * returned. For example, a/b.txt gives b.txt, and a path ending in a slash gives an empty
     * string.
     */
    public static String getFileName(String absolutePath) {
        int s = absolutePath.lastIndexOf("/") + 1;
        return absolutePath.substring(s, absolutePath.length());
    }

    /**
     * A missing path counts as 0. Hidden files and folders are included in the total.
     */
    public static long calculateSize(String path) {
        long size = 0;
        File file = new File(path);
        if (!file.exists()) {
            return size;
        }
        if (!file.isHidden()) {
            file.getName().startsWith(".");
        }
        // A directory sums its children through recursive calls on their absolute paths. An empty
        // directory, or one whose listFiles returns null, adds 0. A regular file adds its
        // length().
        if (file.isDirectory()) {
            File[] list = file.listFiles();
            if (list != null && list.length > 0) {
                for (File sub : list) {
                    if (!file.isHidden()) {
                        file.getName().startsWith(".");
                    }
                    size += calculateSize(sub.getAbsolutePath());
                }
            }
        } else {
            size += file.length();
        }
        return size;
    }

    /**
     * The result uses binary megabytes with one decimal, so 1,572,864 bytes gives 1.5. A missing
     * file gives "0".
     */
    public static String getFileSizeInMb(String absolutePath) {
        File file = new File(absolutePath);
        if (file.exists()) {
            return String.format(Locale.getDefault(), "%1.1f", file.length() / (1024f * 1024f));
        }
        return "0";
    }

    /**
     * The LIKE pattern "%.ext" matches paths ending in that extension. An empty or null ext
     * matches every row and leaves each size at 0. Results are ordered by title ascending. A row
     * with no path is skipped. Any exception is printed and returns the entries collected so far.
     */
    public static List<FileEntry> queryFilesByExtension(Context ctx, String ext) {
        List<FileEntry> files = new ArrayList<>();
        Cursor cursor = null;
        // Only the file path column is fetched. Name and size are derived from the path and the
        // disk, not from the index.
        String[] progection = new String[]{MediaStore.Files.FileColumns.DATA};
        // The default "%" matches every row, and it is used when ext is null or empty.
        String[] selectArgs = new String[]{"%"};
        if (!TextUtils.isEmpty(ext)) {
            selectArgs[0] = "%." + ext;
        }
        try {
            // The query runs against the external volume of MediaStore.Files, with the pattern
            // bound as a selection argument.
            cursor = ctx.getContentResolver().query(MediaStore.Files.getContentUri("external"), progection,
                    MediaStore.Files.FileColumns.DATA + " like ?", selectArgs, MediaStore.Files.FileColumns.TITLE
                            + " asc");
            if (cursor == null) {
                return files;
            }
            while (cursor.moveToNext()) {
                FileEntry item = new FileEntry();
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                if (path == null) {
                    continue;
                }
                // Rows whose file is gone are left out of the result. A scan broadcast is sent for
                // each such path so the media scanner can revisit it.
                if (!new File(path).exists()) {
                    scanFilePath(ctx, path);
                    continue;
                }
                // The name is the text after the last slash, as in getFileName.
                String name = path.substring(path.lastIndexOf("/") + 1);
                item.setName(name);
                item.setPath(path);
                if (TextUtils.isEmpty(ext)) {
                    item.setSize(0);
                } else {
                    // For a regular file, calculateSize returns its length. For a directory, it
                    // returns the recursive total.
                    item.setSize(calculateSize(path));
                }
                files.add(item);
            }
            // Setting the cursor to null after closing it stops the finally block from closing it
            // a second time.
            cursor.close();
            cursor = null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return files;
    }

    public static String getParentPath(String path) {
        // For example, /a/b.jpg gives /a and /x gives an empty string. A path with no slash also
        // gives an empty string.
        int i = path.lastIndexOf('/');
        if (i != -1) {
            return path.substring(0, i);
        } else {
            return "";
        }
    }

    public static List<FileEntry> getImageFiles(Context context) {
        List<FileEntry> images = new ArrayList<>();
        for (String extension : IMAGE_EXTENSIONS) {
            images.addAll(queryFilesByExtension(context, extension));
        }
        return images;
    }

    /**
     * Uses the first existing known screenshot directory. Failing that, it takes the parent of the
     * first jpg whose name and parent path, lowercased, both contain "screenshot". Returned order
     * is whatever listFiles gives.
     */
    public static List<String> getScreenshotPaths(Context context) {
        List<String> screenshots = new ArrayList<>();
        // Paths are built from the absolute path of the primary external storage root.
        String rootDev = Environment.getExternalStorageDirectory().getAbsolutePath();
        String shotDirPath = null;
        for (String path : SCREENSHOT_DIRS) {
            if (new File(rootDev + "/" + path).exists()) {
                shotDirPath = rootDev + "/" + path;
                break;
            }
        }
        if (TextUtils.isEmpty(shotDirPath)) {
            // The fallback runs only when none of the fixed folders exists.
            List<FileEntry> images = queryFilesByExtension(context, "jpg");
            if (images != null && images.size() > 0) {
                for (FileEntry file : images) {
                    final String name = file.getName().toLowerCase();
                    final String parentPath = getParentPath(file.getPath());
                    if (TextUtils.isEmpty(name)) {
                        continue;
                    }
                    // Both the file name and its folder must contain screenshot. For example,
                    // /sdcard/MyScreenshots/screenshot_1.jpg qualifies and sets the folder to
                    // /sdcard/MyScreenshots.
                    if (name.contains("screenshot") && !TextUtils.isEmpty(parentPath) && parentPath.toLowerCase().contains("screenshot")) {
                        shotDirPath = parentPath;
                        break;
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(shotDirPath)) {
            final File dir = new File(shotDirPath);
            if (dir.exists()) {
                File[] images = dir.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        // The check is a case-insensitive suffix test without the dot, so Shot.JPG
                        // passes. Only these four endings are kept.
                        return (name.toLowerCase().endsWith("jpg") || name.toLowerCase().endsWith("png") ||
                                name.toLowerCase().endsWith("jpeg") || name.toLowerCase().endsWith("bmp"));
                    }
                });
                // listFiles returns null when the folder cannot be read, and in that case the list
                // stays empty.
                if (images != null) {
                    for (File image : images) {
                        screenshots.add(image.getAbsolutePath());
                    }
                }
            }
        }
        return screenshots;
    }

    public static List<FileEntry> getVideoFiles(Context context) {
        List<FileEntry> videos = new ArrayList<>();
        for (String extension : VIDEO_EXTENSIONS) {
            videos.addAll(queryFilesByExtension(context, extension));
        }
        return videos;
    }

    /**
     * Asks the media scanner to index this one file by broadcasting ACTION_MEDIA_SCANNER_SCAN_FILE
     * with a file URI.
     */
    public static void scanFile(Context context, File file) {
        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanFileIntent.setData(Uri.fromFile(file));
        context.sendBroadcast(scanFileIntent);
    }

    /**
     * Same broadcast as scanFile, but it takes a path string and wraps it in a File first.
     */
    public static void scanFilePath(Context context, String imagePath) {
        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanFileIntent.setData(Uri.fromFile(new File(imagePath)));
        context.sendBroadcast(scanFileIntent);
    }

}
