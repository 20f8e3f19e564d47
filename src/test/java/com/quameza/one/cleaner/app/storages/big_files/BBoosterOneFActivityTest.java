/*
 * Robolectric tests for the big-files screen. Files are written under external storage, and the
 * screen shows per-kind totals for video, picture, audio and documents plus an overall sum. Each
 * kind opens a detail list where checked files are deleted after a confirm dialog. setUp makes
 * RxJava's io scheduler run work immediately and registers MediaProvider under the MediaStore
 * authority, so the screen's media queries see the written files. The file and layout helpers are
 * package-visible statics.
 */
package com.quameza.one.cleaner.app.storages.big_files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.base.storage.FileUtils;
import com.quameza.one.cleaner.app.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import mediastore.MediaProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BBoosterOneFActivityTest {

    /**
     * Writes the given number of zero bytes, creating parent folders first; that length is what
     * the screen adds up.
     */
    static File file(String path, int bytes) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    /** Lays the view out on a phone-sized screen, so lists make their rows. */
    static void layout(View view) {
        // Exact 1080x1920 measure specs give the RecyclerView a size, so layout binds visible rows
        // and findViewHolderForAdapterPosition can return them.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Before
    public void setUp() {
        // Background work runs at once; its results still wait for the main looper.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Registered before each test, so the screen's queries go to this provider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void showsTheSizeOfEachKindAndOpensItsList() throws IOException {
        file("Movies/trip.mp4", 3000);
        file("DCIM/Camera/cat.jpg", 2000);
        file("Music/song.mp3", 1500);
        file("Documents/notes.pdf", 700);
        file("Download/tool.apk", 100);

        BBoosterOneFActivity activity = Robolectric.buildActivity(BBoosterOneFActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(FileUtils.formatFileSize(activity, 3000), text(activity, R.id.text_view_video_size));
        assertEquals(FileUtils.formatFileSize(activity, 2000), text(activity, R.id.text_view_picture_size));
        assertEquals(FileUtils.formatFileSize(activity, 1500), text(activity, R.id.text_view_audio_size));
        assertEquals(FileUtils.formatFileSize(activity, 700), text(activity, R.id.text_view_doc_size));
        // The overall figure 7200 is 3000 + 2000 + 1500 + 700; the 100-byte apk adds nothing to
        // it.
        assertEquals(FileUtils.formatFileSize(activity, 7200), text(activity, R.id.text_view_big_size));

        activity.findViewById(R.id.view_audio).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The detail screen is built from the intent the audio tile started, so it lists only that
        // kind: here just song.mp3.
        BBoosterOneFDActivity list = Robolectric.buildActivity(BBoosterOneFDActivity.class, intent).setup().get();
        assertEquals(1, list.files.size());
        assertEquals("song.mp3", list.files.get(0).getName());
    }

    @Test
    public void deletesOnlyTheCheckedFilesOfTheKind() throws IOException {
        File first = file("DCIM/Camera/a.jpg", 2000);
        File second = file("Pictures/b.png", 1000);
        File video = file("Movies/c.mp4", 500);

        BBoosterOneFActivity storage = Robolectric.buildActivity(BBoosterOneFActivity.class).setup().get();
        storage.findViewById(R.id.view_picture).performClick();
        Intent intent = shadowOf(storage).getNextStartedActivity();
        BBoosterOneFDActivity activity = Robolectric.buildActivity(BBoosterOneFDActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        layout(list);

        // Rows follow the select-all and ad headers.
        int headers = 2;
        list.findViewHolderForAdapterPosition(headers).itemView.findViewById(R.id.item_check).performClick();
        // The bottom bar opens a confirm dialog; pressing its positive button and then idling runs
        // the deletion and refreshes the list.
        activity.findViewById(R.id.bottom_state_text).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Only the checked picture is gone: the other picture and the video of another kind
        // remain, and the list drops to one entry.
        assertFalse(first.exists());
        assertTrue(second.exists());
        assertTrue(video.exists());
        assertEquals(1, activity.files.size());
        assertEquals("b.png", activity.files.get(0).getName());
    }

    /**
     * Returns a label's current text as a String.
     */
    private static String text(BBoosterOneFActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
