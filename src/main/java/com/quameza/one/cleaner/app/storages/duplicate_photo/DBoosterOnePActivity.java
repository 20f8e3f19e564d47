/*
 * Builds a photo-cleaning summary screen. Each time it starts, it measures screenshots, up to five
 * app cache directories and similar-photo groups on an IO thread, emitting step numbers 0, 1 and 2
 * that the main thread turns into size labels and a running total. A second stream lists JPEG and
 * PNG files from the media store and hands them to a shared blur detector, whose callback adds
 * each reported image's size to the blurry label. The similar groups are kept so the preview
 * thumbnails and the similar-photos screen can use them once loading finishes. The buttons open
 * the detail screen for each category.
 */
package com.quameza.one.cleaner.app.storages.duplicate_photo;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.quameza.base.photos.PhotoLoader;
import com.quameza.base.e.PhotoSimilarityFinder;
import com.quameza.base.similarphotos.entry.Group;
import com.quameza.base.similarphotos.entry.Photo;
import com.quameza.base.analytics.AnalyticsConstants;
import com.quameza.base.storage.FileUtils;
import com.quameza.base.utils.junk.AppCacheInfo;
import com.quameza.base.utils.junk.JunkScanner;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity;
import com.quameza.one.cleaner.app.storages.duplicate_photo.blurry.BitmapBO;
import com.quameza.one.cleaner.app.storages.duplicate_photo.blurry.BlucBoosterOneistActivity;
import com.quameza.one.cleaner.app.storages.duplicate_photo.blurry.BlurDetector;
import com.bumptech.glide.Glide;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DBoosterOnePActivity extends ToolbarBaseActivity {
    @BindView(2131296887)
    TextView textViewTotal;

    @BindView(2131296886)
    TextView textViewSimilarPhotosSize;

    @BindView(2131296885)
    TextView textViewScreenshotsSize;

    @BindView(2131296883)
    TextView textViewBlurrySize;

    @BindView(2131296884)
    TextView textViewCachePhotosSize;

    @BindView(2131296619)
    LinearLayout layoutSimilarPhotos;

    @BindView(2131296549)
    ImageView imageViewSimilarPhoto1;

    @BindView(2131296550)
    ImageView imageViewSimilarPhoto2;

    @BindView(2131296551)
    ImageView imageViewSimilarPhoto3;

    @BindView(2131296552)
    ImageView imageViewSimilarPhoto4;

    /**
     * Content URI for images on external storage; queryImageFiles queries it.
     */
    public static final Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    /**
     * Written on the IO thread by scanStorage and read on the main thread only after step 2
     * arrives, which is why clickDup checks similarLoaded first.
     */
    private List<Group> similarGroups;
    private ArrayList<BitmapBO> blurryPhotos;
    private BlurDetector.BlurCallback blurryListener;
    /**
     * Bytes of the images reported by the blur detector; reset by each startBlurryScan and grown
     * by its callback.
     */
    private long blurrySize;
    private long screenshotsSize;
    private long cacheSize;
    private long similarPhotosSize;
    /**
     * Sum of screenshot, cache and similar-photo bytes. It is reset in startScan, added to step by
     * step on the IO thread and read by updateTotalSize on the main thread. Blurry bytes are not
     * part of it.
     */
    private long totalSize;
    /**
     * Set to true only when step 2 is handled and never cleared afterwards, so later starts keep
     * it true.
     */
    private boolean similarLoaded;
    private BlurDetector blurryDetector;

    /**
     * Lists JPEG and PNG entries from external image storage, ordered by date taken. Returns null
     * when the query gives no cursor, and skips rows with no path or whose file no longer exists on
     * disk.
     */
    private ArrayList<BitmapBO> queryImageFiles(Context context) {
        ArrayList<BitmapBO> infoList = new ArrayList<>();
        ContentResolver cr = context.getContentResolver();
        String whereClause = MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?";
        String[] whereArgs = new String[] {"image/jpeg", "image/png"};
        String sortOrder = MediaStore.Images.Media.DATE_TAKEN;
        // A null projection returns all columns. The sort order names no direction, so SQL's
        // default ascending order by date taken applies.
        Cursor cursor = cr.query(mediaUri, null, whereClause, whereArgs, sortOrder);
        if (cursor == null) {
            return null;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                // Files missing from disk are skipped before the other columns are read. Null
                // paths pass this test and are dropped by the later null check.
                if (path != null && !new File(path).exists()) {
                    continue;
                }
                int size = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                if (path == null) {
                    continue;
                }
                BitmapBO info = new BitmapBO();
                info.setSize(size);
                info.setPath(path);
                info.setId(id);
                info.setChecked(false);
                infoList.add(info);
            }
        } finally {
            // Closing in finally releases the cursor even if a column lookup throws partway
            // through the rows.
            cursor.close();
        }
        return infoList;
    }

    /**
     * Takes the shared BlurDetector instance, sets its pending count to the list size and
     * registers a fresh callback before detection starts, so no report arrives before the listener
     * is in place.
     */
    private void startBlurryScan(ArrayList<BitmapBO> list) {
        blurryDetector = BlurDetector.getInstance(this);
        blurryDetector.setPendingCount(list.size());
        blurrySize = 0;
        blurryListener = new BlurDetector.BlurCallback() {
            @Override
            public void onImageDetected(BitmapBO bitmapBO, double blur) {
                System.out.println(bitmapBO.getPath() + "======" + blur);
                blurrySize += bitmapBO.getSize();
                // Converts bytes to megabytes for display; for example, 3145728 bytes / 1024 /
                // 1024 = 3.0, shown as "3.00M".
                float tempSize = (float) blurrySize / 1024f / 1024f;
                DecimalFormat df = new DecimalFormat("0.00");
                String newSize = df.format(tempSize);
                textViewBlurrySize.setText(newSize + "M");
            }

            @Override
            public void onImageAdded(String path) {

            }

            @Override
            public void onAllDetected() {

            }
        };
        blurryDetector.addCallback(blurryListener);
        blurryDetector.detectBlur(list);
    }

    /**
     * Runs on the IO thread inside scanStorage. It adds its result to totalSize, so it relies on
     * the reset done in startScan.
     */
    private void computeCacheSize() {
        cacheSize = 0;
        List<AppCacheInfo> list = JunkScanner.findAppCacheDirs(this);
        // only the first five cache directories are counted
        int size = Math.min(5, list.size());
        for (int i = 0; i < size; i++) {
            AppCacheInfo info = list.get(i);
            cacheSize += FileUtils.calculateSize(info.getPath());
        }
        totalSize += cacheSize;
    }

    /**
     * Sums the size of every path in the screenshot list and adds the result to totalSize; an
     * empty list adds 0.
     */
    private void computeScreenshotsSize() {
        screenshotsSize = 0;
        List<String> paths = FileUtils.getScreenshotPaths(this);
        for (String path : paths) {
            screenshotsSize += FileUtils.calculateSize(path);
        }
        totalSize += screenshotsSize;
    }

    /**
     * Resets totalSize before subscribing, so every start counts again from zero. The error
     * consumer is empty: if any step fails, later steps do not emit and their labels stay as they
     * were.
     */
    private void startScan() {
        totalSize = 0;
        disposable = Observable
            .<Integer>create(e -> scanStorage(e))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((Integer x) -> onScanProgress(x), e -> {
            });
    }

    /**
     * Stores the query result in blurryPhotos before emitting, so onBlurryPhotosLoaded on the main
     * thread reads the finished list.
     */
    private void loadBlurryPhotos(ObservableEmitter<Integer> e) throws Exception {
        blurryPhotos = queryImageFiles(this);
        e.onNext(0);
        e.onComplete();
    }

    /**
     * Emits 0 after screenshots, 1 after caches and 2 after similar groups. Each emit follows the
     * field write it reports, so onScanProgress reads a value that is already set.
     */
    private void scanStorage(ObservableEmitter<Integer> e) throws Exception {
        computeScreenshotsSize();
        e.onNext(0);
        // cache
        computeCacheSize();
        e.onNext(1);
        // similar photos
        similarPhotosSize = 0;
        // Loads all photos, groups the similar ones, then sums the size of every photo in every
        // group.
        similarGroups = PhotoSimilarityFinder.findSimilarGroups(this, PhotoLoader.loadPhotos(this));
        for (Group g : similarGroups) {
            List<Photo> photos = g.getPhotoList();
            for (Photo photo : photos) {
                similarPhotosSize += photo.getSize();
            }
        }
        totalSize += similarPhotosSize;
        e.onNext(2);
        e.onComplete();
    }

    /**
     * Maps each step number to the label it refreshes. The total label is refreshed at every step,
     * so it shows a partial sum: screenshot bytes after step 0, then screenshots plus caches after
     * step 1.
     */
    private void onScanProgress(Integer step) throws Exception {
        switch (step) {
            case 0:
                textViewScreenshotsSize.setText(FileUtils.formatFileSize(this, screenshotsSize));
                updateTotalSize();
                break;
            case 1:
                textViewCachePhotosSize.setText(FileUtils.formatFileSize(this, cacheSize));
                updateTotalSize();
                break;
            case 2:
                textViewSimilarPhotosSize.setText(FileUtils.formatFileSize(this, similarPhotosSize));
                updateTotalSize();
                // Set before the previews are drawn, so clickDup can use similarGroups from this
                // point on.
                similarLoaded = true;
                showSimilarPreviews();
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread once the media-store list is ready and starts blur detection over
     * it.
     */
    private void onBlurryPhotosLoaded(Object o) throws Exception {
        startBlurryScan(blurryPhotos);
    }

    /**
     * The subscription goes into the inherited disposables collection, not the single disposable
     * field that startScan assigns.
     */
    private void subscribeBlurryLoad() {
        disposables.add(Observable
            .<Integer>create(e -> loadBlurryPhotos(e))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((Object o) -> onBlurryPhotosLoaded(o), e -> {
            }));
    }

    private void updateTotalSize() {
        textViewTotal.setText(FileUtils.formatFileSize(this, totalSize));
    }

    @OnClick(2131296596)
    public void clickDup() {
        // The analytics event is recorded on every click, even when no screen opens.
        AnalyticsConstants.recordEventWithExtra(AnalyticsConstants.PHOTO_MANAGER,
            AnalyticsConstants.ENTER_PAGE, AnalyticsConstants.SIMILAR_PHOTOS_LABEL);
        // Opens the similar-photos screen only after step 2 has run and at least one group exists.
        // The groups are passed as a JSON string extra.
        if (similarLoaded && similarGroups.size() > 0) {
            Intent intent = new Intent(this, BoosterOneSPhotosActivity.class);
            intent.putExtra(BoosterOneSPhotosActivity.EXTRA_SIMILAR_PHOTOS, JSON.toJSONString(similarGroups));
            startActivity(intent);
        }
    }

    @OnClick(2131296594)
    public void clickCache() {
        Intent intent = new Intent(this, CBoosterOnePLActivity.class);
        startActivity(intent);
        AnalyticsConstants.recordEventWithExtra(AnalyticsConstants.PHOTO_MANAGER,
            AnalyticsConstants.ENTER_PAGE, AnalyticsConstants.CACHE_PHOTOS_LABEL);
    }

    @OnClick(2131296593)
    public void clickBlurry() {
        Intent intent = new Intent(this, BlucBoosterOneistActivity.class);
        startActivity(intent);
    }

    @OnClick(2131296595)
    public void clickScreenshots() {
        Intent intent = new Intent(this, SBoosterOneSLActivity.class);
        startActivity(intent);
        AnalyticsConstants.recordEventWithExtra(AnalyticsConstants.PHOTO_MANAGER,
            AnalyticsConstants.ENTER_PAGE, AnalyticsConstants.SCREENSHOTS_LABEL);
    }

    @Override
    protected void onStart() {
        // Both scans run again on every start, so returning to the screen recomputes all sizes.
        super.onStart();
        startScan();
        subscribeBlurryLoad();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removing the callback stops the detector from writing to this activity's blurry label
        // while it is stopped.
        if (blurryListener != null) {
            blurryDetector.removeCallback(blurryListener);
        }
    }

    @Override
    protected int getLayoutId() {
        return 2131492916;
    }

    @Override
    protected boolean isHomeUpEnabled() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * Shows two thumbnails from the first group and, when a second group exists, two from it as
     * well. With no groups, the preview row is hidden.
     */
    private void showSimilarPreviews() {
        if (similarGroups.size() > 0) {
            List<Photo> photos = similarGroups.get(0).getPhotoList();
            Glide.with(this)
                .load(photos.get(0).getPath())
                .into(imageViewSimilarPhoto1);
            Glide.with(this)
                .load(photos.get(1).getPath())
                .into(imageViewSimilarPhoto2);
            if (similarGroups.size() > 1) {
                photos = similarGroups.get(1).getPhotoList();
                Glide.with(this)
                    .load(photos.get(0).getPath())
                    .into(imageViewSimilarPhoto3);
                Glide.with(this)
                    .load(photos.get(1).getPath())
                    .into(imageViewSimilarPhoto4);
            }
            layoutSimilarPhotos.setVisibility(View.VISIBLE);
        } else {
            layoutSimilarPhotos.setVisibility(View.GONE);
        }
    }
}
