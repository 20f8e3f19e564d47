/*
 * Finds blurry photos in a list of images: each image's score is the number of strong-edge pixels
 * in a small grayscale thumbnail, and a score under 100 marks it blurry. Scores are cached in the
 * "blurry_image_list" preferences keyed by file path, so checkBlur either reuses a cached score
 * after a 300 ms delay or computes a new one on BackgroundExecutor. Results come back through the
 * Handler, then go into the shared bitmaps list and out to every registered BlurCallback.
 * setPendingCount must get the number of images before detectBlur, because onAllDetected fires
 * only when the count falls to zero.
 */
package com.quameza.one.cleaner.app.storages.duplicate_photo.blurry;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.provider.MediaStore;

import com.quameza.one.cleaner.app.BoosterOneApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BlurDetector {
    private final String TAG = BlurDetector.class.getSimpleName();
    private static BlurDetector instance;
    /**
     * Marks "no cached score"; also the score reported when computing fails, far above the blurry
     * threshold of 100.
     */
    private final int DEFAULT_BLUR = 1000 * 1000;
    private List<BlurCallback> callbacks;
    /**
     * Changed only through setPendingCount and decremented once per reported result. onAllDetected
     * fires when this reaches zero, whether or not that last image is blurry.
     */
    private int pendingCount = 0;

    private List<BitmapBO> bitmaps;

    /**
     * Created in the constructor, so it posts to the looper of the thread that first calls
     * getInstance.
     */
    private Handler handler;

    private BlurDetector() {
        callbacks = new ArrayList<BlurCallback>();
        bitmaps = new ArrayList<>();
        handler = new Handler();
    }

    /**
     * A cached value equal to DEFAULT_BLUR is treated as a cache miss and sent for computation.
     */
    private void checkBlur(BitmapBO item) {
        String path = item.getPath();
        double blur = getCachedBlur(BoosterOneApplication.getContext(), path);
        if (blur == DEFAULT_BLUR) {
            BackgroundExecutor.getInstance().execute(() -> computeBlur(item, blur));
        } else {
            handler.postDelayed(() -> notifyResult(blur, item), 300);
        }
    }

    private double getCachedBlur(Context c, String path) {
        SharedPreferences prefs = c.getSharedPreferences("blurry_image_list", Context.MODE_PRIVATE);
        Map<String, ?> map = prefs.getAll();
        if (map.containsKey(path)) {
            // Scores are stored with putLong, so the stored value is a Long; it is widened to
            // double on return.
            return (long) map.get(path);
        }
        return DEFAULT_BLUR;
    }
    // Creates the single instance.
    public static BlurDetector getInstance(Context c) {
        if (instance == null) {
            synchronized (BlurDetector.class) {
                instance = new BlurDetector();
            }
        }
        return instance;
    }

    /**
     * Weighted luminance from the packed colour int; alpha is ignored. Example: 0xFF8040 gives r
     * 255, g 128, b 64, so 0.3*255 + 0.59*128 + 0.11*64 = 159.06, truncated to 159.
     */
    private static int toGray(int rgb) {
        int r = (rgb >> 16) & 0xFF;
        int g = (rgb >> 8) & 0xFF;
        int b = (rgb >> 0) & 0xFF;
        return (int) (0.59 * g + 0.3 * r + 0.11 * b);
    }

    /**
     * Handles cached scores and failed computations; unlike onBlurComputed it does not write the
     * cache.
     */
    private void notifyResult(double blur, BitmapBO bitmapBO) {
        pendingCount--;
        if (blur < 100) {
            bitmaps.add(bitmapBO);
            Iterator<BlurCallback> iterator = callbacks.iterator();
            while (iterator.hasNext()) {
                BlurCallback callback = iterator.next();
                callback.onImageDetected(bitmapBO, blur);
            }
        }
        notifyIfAllDetected();
    }

    private void notifyIfAllDetected() {
        if (pendingCount == 0) {
            for (BlurCallback callback : callbacks) {
                callback.onAllDetected();
            }
        }
    }

    private void computeBlur(BitmapBO item, double blur) {
        try {
            Bitmap bitmap0 = MediaStore.Images.Thumbnails.getThumbnail(BoosterOneApplication
                    .getContext().getContentResolver(), item.getId(), MediaStore.Images.Thumbnails
                    .MINI_KIND, null);
            float rate = (float) bitmap0.getWidth() / (float) bitmap0.getHeight();

            final int WIDTH = 64;
            final int HEIGHT = 64;
            int width = WIDTH, heigth = HEIGHT;
            // Keeps the aspect ratio with the shorter side at 64: a 512x384 thumbnail (rate 1.333)
            // becomes 85x64, and a 384x512 one (rate 0.75) becomes 64x85.
            if (rate >= 1f) {
                width = Math.round(WIDTH * rate);
            } else {
                heigth = Math.round(HEIGHT / rate);
            }

            Bitmap bitmap = Bitmap.createScaledBitmap(bitmap0, width, heigth, false);
            // Laplacian kernel; counts pixels with strong edges
            final int mat[][] = new int[][]{
                    {0, 1, 0},
                    {1, -4, 1},
                    {0, 1, 0}
            };
            double blurCount = 0;
            if (bitmap != null) {
                // Skips the one-pixel border so every 3x3 window stays inside the bitmap; the
                // score counts pixels whose Laplacian response exceeds 100 in either sign. A 64x85
                // image has at most 62*83 = 5146 such pixels.
                for (int y = 1; y < heigth - 1; y++) {
                    for (int x = 1; x < width - 1; x++) {
                        int value = 0;
                        for (int h = -1; h <= 1; h++) {
                            for (int w = -1; w <= 1; w++) {
                                int rgb = bitmap.getPixel(x + h, y + w);
                                rgb = toGray(rgb);
                                value += rgb * mat[h + 1][w + 1];
                            }
                        }
                        if (value > 100 || value < -100) {
                            blurCount++;
                        }
                    }
                }
            }
            if (bitmap != null) {
                bitmap.recycle();
            }
            final double finalBlurCount = blurCount;
            // The score is copied into a final local for the lambda; the cache write and callbacks
            // then run on the handler's thread.
            handler.post(() -> onBlurComputed(finalBlurCount, item, blur));

            if (bitmap0 != null) {
                bitmap0.recycle();
            }
        } catch (Throwable e) {
            // No score (no thumbnail, or it failed to decode): still reported, as not blurry.
            handler.post(() -> notifyResult(blur, item));
        }

    }

    /**
     * Every computed score is cached, blurry or not, so a later scan of the same path takes the
     * cached branch in checkBlur.
     */
    private void onBlurComputed(double blur, BitmapBO item, double cachedBlur) {
        pendingCount--;
        saveCachedBlur(BoosterOneApplication.getContext(), blur, item.getPath());
        if (blur < 100) {
            bitmaps.add(item);
            Iterator<BlurCallback> iterator = callbacks.iterator();
            while (iterator.hasNext()) {
                BlurCallback callback = iterator.next();
                callback.onImageDetected(item, blur);
            }
        }
        notifyIfAllDetected();

    }

    public void addCallback(BlurCallback callback) {
        callbacks.add(callback);
    }

    /**
     * Clears the previous results first; this is the same list object the activity shows. Each
     * image then reports back asynchronously, through the handler.
     */
    public void detectBlur(List<BitmapBO> list) {

        if (bitmaps != null) {
            bitmaps.clear();
        }

        Iterator<BitmapBO> iterator = list.iterator();
        while (iterator.hasNext()) {
            BitmapBO item = iterator.next();
            checkBlur(item);
        }
    }

    List<BitmapBO> getBitmaps() {
        return bitmaps;
    }

    public void removeCachedBlur(Context c, String path) {
        SharedPreferences prefs = c.getSharedPreferences("blurry_image_list", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(path);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    public void removeCallback(BlurCallback callback) {
        callbacks.remove(callback);
    }

    public void saveCachedBlur(Context c, double blur, String path) {
        SharedPreferences prefs = c.getSharedPreferences("blurry_image_list", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(path, (long) blur);
        editor.commit();
    }

    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }


    /**
     * Called on the handler's thread; onImageDetected only for scores under 100, and onAllDetected
     * each time pendingCount reaches zero.
     */
    public interface BlurCallback {
        public void onImageDetected(BitmapBO blurry, double newBlur);

        public void onImageAdded(String path);

        public void onAllDetected();
    }
}
