/*
 * Robolectric tests for the photo and cache cleaners. Each test draws or writes images under
 * external storage, opens a cleaner screen, and checks what it lists, selects and deletes. setUp
 * runs RxJava io work at once and serves media queries from MediaProvider. Native graphics mode
 * makes Bitmap drawing and compression produce real image data. Blur detection runs on
 * BackgroundExecutor threads and posts results to the main looper, so finishBlurDetection waits on
 * that executor and then advances the looper. Deletions go through the latest AlertDialog via
 * confirm, and lists are laid out at phone size so row views exist to click.
 */
package com.quameza.one.cleaner.app.storages.duplicate_photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quameza.base.similarphotos.entry.Group;
import com.quameza.base.storage.FileUtils;
import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.storages.duplicate_photo.blurry.BackgroundExecutor;
import com.quameza.one.cleaner.app.storages.duplicate_photo.blurry.BitmapBO;
import com.quameza.one.cleaner.app.storages.duplicate_photo.blurry.BlucBoosterOneistActivity;
import com.quameza.one.cleaner.app.storages.duplicate_photo.blurry.BlurDetector;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.text.DecimalFormat;
import java.time.Duration;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.function.IntBinaryOperator;

import mediastore.MediaProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoCleanerTest {
    /**
     * Every test image lives under this external storage root, which the media provider scans.
     */
    private final File root = Environment.getExternalStorageDirectory();
    /**
     * Start of the fake modification clock; image() adds one second per file, so each later file
     * is newer.
     */
    private long time = 1_600_000_000_000L;

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /** A square picture, drawn on a 128x128 grid, on external storage; each is newer than the last. */
    private File image(String path, Bitmap.CompressFormat format, int quality, int size, IntBinaryOperator pixel)
            throws IOException {
        // Pixels are computed on a 128x128 grid and then scaled. For size 512, x = 300 maps to 300
        // * 128 / 512 = 75, so each grid cell covers 4x4 pixels.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                bitmap.setPixel(x, y, pixel.applyAsInt(x * 128 / size, y * 128 / size));
            }
        }
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, quality, out);
        }
        // The prefix += gives each file a time one second after the previous one; the first image
        // gets the start value plus 1000.
        file.setLastModified(time += 1000);
        return file;
    }

    /** A textured dark left half and light right half; marked, the top of the right half is dark too. */
    private static int scene(int x, int y, boolean marked) {
        // Shade alternates 0 and 110 on a checkerboard of 16-pixel cells: cell (0,0) gives 0 and
        // cell (1,0) gives 110.
        int shade = (x / 16 + y / 16) % 2 == 0 ? 0 : 110;
        // Left-half pixels are dark (0 or 110) and right-half pixels light (145 or 255). When
        // marked, the block at x 64..79, y 0..15 is dark as well, so the two scenes differ in one
        // small area.
        return x < 64 || marked && x < 80 && y < 16 ? Color.rgb(shade, shade, shade)
                : Color.rgb(145 + shade, 145 + shade, 145 + shade);
    }

    /** Lets the blur workers finish, then delivers what they posted (and cached results, after 300 ms). */
    private static void finishBlurDetection() throws InterruptedException {
        // done.await() blocks until the executor reaches this countdown, which is queued after the
        // detection tasks. idleFor then runs main-looper posts due within one second.
        CountDownLatch done = new CountDownLatch(1);
        BackgroundExecutor.getInstance().execute(done::countDown);
        done.await();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The same 1080x1920 measure and layout as the big-files helper, returning the view so calls
     * can chain.
     */
    private static RecyclerView laidOut(RecyclerView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    @Test
    public void groupsTheSimilarPairFindsTheBlurryOneAndDeletesTheAutoSelected() throws Exception {
        // A photo that does not decode has no score; the scan still ends.
        File broken = new File(root, "DCIM/Camera/broken.jpg");
        // Three bytes that are not an image, stamped with the base time, so this is the oldest
        // file.
        broken.getParentFile().mkdirs();
        Files.write(broken.toPath(), new byte[]{1, 2, 3});
        broken.setLastModified(time);
        // Seeded Random(1) makes the noise repeatable. soft is a 512-pixel vertical gradient (0 to
        // 254) with red noise of 0 or 1, and the test expects it in the blurry list.
        Random random = new Random(1);
        File soft = image("DCIM/Camera/soft.jpg", Bitmap.CompressFormat.JPEG, 100, 512,
                (x, y) -> Color.rgb(y * 2 + random.nextInt(2), y * 2, y * 2));
        // Two screenshots with swapped halves, one split top and bottom and one left and right;
        // neither joins the similar group, and both survive the deletion.
        File shotA = image("Pictures/Screenshots/a.png", Bitmap.CompressFormat.PNG, 100, 128,
                (x, y) -> y < 64 ? Color.WHITE : Color.BLACK);
        File shotB = image("Pictures/Screenshots/b.png", Bitmap.CompressFormat.PNG, 100, 128,
                (x, y) -> x < 64 ? Color.WHITE : Color.BLACK);
        File first = image("DCIM/Camera/first.jpg", Bitmap.CompressFormat.JPEG, 100, 128, (x, y) -> scene(x, y, false));
        // The same scene with a mark in the fingerprint's 33rd cell, stored smaller and last, so
        // the scan ends on a sharp photo.
        File second = image("DCIM/Camera/second.jpg", Bitmap.CompressFormat.JPEG, 70, 128, (x, y) -> scene(x, y, true));
        // A one-cell array lets the anonymous callback count onAllDetected calls; the scan is
        // expected to report completion exactly once.
        int[] allDetected = {0};
        BlurDetector.BlurCallback counter = new BlurDetector.BlurCallback() {
            public void onImageDetected(BitmapBO blurry, double newBlur) {
            }

            public void onImageAdded(String path) {
            }

            public void onAllDetected() {
                allDetected[0]++;
            }
        };
        // The counter is added to the shared BlurDetector before the screen scans and removed
        // right after the first scan, so only that scan is counted.
        BlurDetector.getInstance(RuntimeEnvironment.getApplication()).addCallback(counter);

        ActivityController<DBoosterOnePActivity> controller = Robolectric.buildActivity(DBoosterOnePActivity.class).setup();
        DBoosterOnePActivity activity = controller.get();
        finishBlurDetection();
        BlurDetector.getInstance(activity).removeCallback(counter);
        assertEquals(1, allDetected[0]);
        // The similar-photos label shows the combined size of the two scene files.
        assertEquals(FileUtils.formatFileSize(activity, first.length() + second.length()),
                ((TextView) activity.findViewById(R.id.textViewSimilarPhotosSize)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutSimilarPhotos).getVisibility());

        activity.findViewById(R.id.buttonBlurry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BlucBoosterOneistActivity blurry = Robolectric.buildActivity(BlucBoosterOneistActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        BaseQuickAdapter<BitmapBO, ?> listed = (BaseQuickAdapter<BitmapBO, ?>)
                ((RecyclerView) blurry.findViewById(R.id.recyclerView)).getAdapter();
        long blurrySize = 0;
        boolean softListed = false;
        // Neither scene photo may appear as blurry, soft must appear, and the listed sizes are
        // summed for the expected label.
        for (BitmapBO photo : listed.getData()) {
            assertFalse(photo.getPath().equals(first.getPath()) || photo.getPath().equals(second.getPath()));
            softListed |= photo.getPath().equals(soft.getPath());
            blurrySize += photo.getSize();
        }
        assertTrue(softListed);
        // The label is megabytes to two decimals plus M. For 1572864 bytes, 1572864 / 1024 / 1024
        // = 1.50, giving 1.50M.
        String shown = new DecimalFormat("0.00").format(blurrySize / 1024f / 1024f) + "M";
        TextView blurryText = activity.findViewById(R.id.textViewBlurrySize);
        assertEquals(shown, blurryText.getText().toString());
        // Coming back rescans (from the cached scores) and shows the same figure, not twice it.
        controller.pause().stop().restart().resume();
        finishBlurDetection();
        assertEquals(shown, blurryText.getText().toString());

        activity.findViewById(R.id.buttonDup).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The similar screen is built from the intent the Dup button started; its adapter holds
        // one group of two photos.
        BoosterOneSPhotosActivity similar = Robolectric.buildActivity(BoosterOneSPhotosActivity.class, intent).setup().get();
        List<Group> groups = ((BaseQuickAdapter<Group, ?>) ((RecyclerView) similar.findViewById(R.id.recyclerView))
                .getAdapter()).getData();
        assertEquals(1, groups.size());
        assertEquals(2, groups.get(0).getPhotoList().size());
        // The bottom button opens the delete confirmation. After confirming, the XOR below
        // requires exactly one of the pair to survive, the other pictures to stay, and the screen
        // to finish.
        similar.findViewById(R.id.textViewBottom).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirm();
        assertTrue(first.exists() ^ second.exists());
        assertTrue(soft.exists() && shotA.exists() && shotB.exists());
        assertTrue(similar.isFinishing());

        // A fresh blurry list, built without an intent, still lists soft; the while loop walks to
        // soft's row and would run out of bounds if it were missing.
        blurry = Robolectric.buildActivity(BlucBoosterOneistActivity.class).setup().get();
        RecyclerView grid = laidOut(blurry.findViewById(R.id.recyclerView));
        List<BitmapBO> rows = ((BaseQuickAdapter<BitmapBO, ?>) grid.getAdapter()).getData();
        int row = 0;
        while (!rows.get(row).getPath().equals(soft.getPath())) {
            row++;
        }
        // The select-all and ad headers each take a whole row, so the first photo starts a row.
        assertEquals(0, ((GridLayoutManager.LayoutParams) grid.findViewHolderForAdapterPosition(2).itemView
                .getLayoutParams()).getSpanIndex());
        // Blur scores are stored in the blurry_image_list preferences keyed by file path, and
        // deleting soft must also drop its key.
        SharedPreferences scores = blurry.getSharedPreferences("blurry_image_list", Context.MODE_PRIVATE);
        assertTrue(scores.contains(soft.getPath()));
        // Data index row sits at adapter position row + 2 because of the two header rows.
        grid.findViewHolderForAdapterPosition(row + 2).itemView.findViewById(R.id.cb_selected).performClick();
        blurry.findViewById(R.id.btn_deleted).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirm();
        assertFalse(soft.exists());
        assertFalse(scores.contains(soft.getPath()));
        // The list read before the deletion no longer holds soft, so the adapter's data changed in
        // place.
        for (BitmapBO photo : rows) {
            assertFalse(photo.getPath().equals(soft.getPath()));
        }
    }

    /** The media store with one more image row, one that has no file path. */
    public static class PathlessRowProvider extends MediaProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            Cursor rows = super.query(uri, projection, selection, args, order);
            if (!uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                return rows;
            }
            // Only queries on the external images URI are changed. A MatrixCursor with the same
            // columns gets one row with id 1000, size 1000 and a JPEG MIME type, leaving the other
            // columns null. MergeCursor then puts it ahead of the real rows.
            MatrixCursor pathless = new MatrixCursor(rows.getColumnNames());
            pathless.newRow().add("_id", 1000L).add("_size", 1000L).add("mime_type", "image/jpeg");
            return new MergeCursor(new Cursor[]{pathless, rows});
        }
    }

    @Test
    public void findsTheBlurryPhotoPastARowWithNoPath() throws Exception {
        // Registering the authority again swaps in this provider for this test, in place of the
        // one from setUp.
        Robolectric.setupContentProvider(PathlessRowProvider.class, MediaStore.AUTHORITY);
        File soft = image("DCIM/Camera/soft.jpg", Bitmap.CompressFormat.JPEG, 100, 512,
                (x, y) -> Color.rgb(y * 2, y * 2, y * 2));

        DBoosterOnePActivity activity = Robolectric.buildActivity(DBoosterOnePActivity.class).setup().get();
        finishBlurDetection();

        // The blurry size equals soft alone, so the pathless row neither stops the scan nor adds
        // its 1000 bytes.
        assertEquals(new DecimalFormat("0.00").format(soft.length() / 1024f / 1024f) + "M",
                ((TextView) activity.findViewById(R.id.textViewBlurrySize)).getText().toString());
    }

    @Test
    public void deletesTheCheckedScreenshots() throws IOException {
        // Two solid-colour screenshots in the Screenshots folder; both are listed.
        image("Pictures/Screenshots/Screenshot_1.png", Bitmap.CompressFormat.PNG, 100, 128, (x, y) -> Color.RED);
        image("Pictures/Screenshots/Screenshot_2.png", Bitmap.CompressFormat.PNG, 100, 128, (x, y) -> Color.BLUE);

        SBoosterOneSLActivity activity = Robolectric.buildActivity(SBoosterOneSLActivity.class).setup().get();
        assertEquals(2, activity.screenshots.size());
        // Which file comes first is read from the screen's own list, so the test does not depend
        // on its sort order.
        File checked = new File(activity.screenshots.get(0).getPath());
        File kept = new File(activity.screenshots.get(1).getPath());
        // Rows follow the select-all and ad headers.
        laidOut(activity.recyclerView).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.check_box)
                .performClick();
        activity.findViewById(R.id.buttonDelete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirm();

        // Only the checked screenshot is removed, and the screen's list shrinks to one.
        assertFalse(checked.exists());
        assertTrue(kept.exists());
        assertEquals(1, activity.screenshots.size());
    }

    @Test
    public void findsScreenshotsOutsideTheKnownFoldersByName() throws IOException {
        // A JPEG under Download/Screenshots is listed as the only screenshot, with its exact path.
        File shot = image("Download/Screenshots/Screenshot_3.jpg", Bitmap.CompressFormat.JPEG, 90, 128, (x, y) -> Color.RED);

        SBoosterOneSLActivity activity = Robolectric.buildActivity(SBoosterOneSLActivity.class).setup().get();

        assertEquals(1, activity.screenshots.size());
        assertEquals(shot.getPath(), activity.screenshots.get(0).getPath());
    }

    @Test
    public void deletesTheCheckedAppCacheFolders() throws IOException {
        // Each package is installed in the shadow package manager and gets a thumb.png in its
        // Android/data cache folder, giving two cache folders.
        for (String name : new String[]{"com.example.camera", "com.example.chat"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
            image("Android/data/" + name + "/cache/thumb.png", Bitmap.CompressFormat.PNG, 100, 128,
                    (x, y) -> Color.GREEN);
        }

        CBoosterOnePLActivity activity = Robolectric.buildActivity(CBoosterOnePLActivity.class).setup().get();
        // One entry per installed package that has a cache folder.
        assertEquals(2, activity.caches.size());
        // Every folder comes checked; the first is unchecked here.
        File kept = new File(activity.caches.get(0).getPath());
        File checked = new File(activity.caches.get(1).getPath());
        laidOut(activity.recyclerView).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_check)
                .performClick();
        activity.findViewById(R.id.bottom_state_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirm();

        // The checked folder is removed, the unchecked one is kept, and the list shrinks to one
        // entry.
        assertFalse(checked.exists());
        assertTrue(kept.exists());
        assertEquals(1, activity.caches.size());
    }
}
