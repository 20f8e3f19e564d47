/*
 * Drives the app-lock feature under Robolectric. It covers creating a pattern, unlocking the gate
 * screen, ticking apps in the lock list, toggling the lock switch in settings, the lock screen
 * raised by a usage event, intruder photos after wrong attempts, and early calls to
 * AppLockManager. setUp clears the AppLockManager and AppLockPrefs singletons by reflection, so
 * each test starts from fresh state. Helpers feed touches to LockPatternView by dot index, run
 * database work on a worker thread, and idle the main looper until an asynchronous condition
 * holds. Most tests first call createPattern so that a pattern exists.
 */
package com.quameza.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quameza.one.cleaner.app.InstalledApps;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quameza.applock.advanced.SBoosterOneActivity;
import com.quameza.applock.advanced.SBoosterOneSActivity;
import com.quameza.applock.db.package_locked.LockedPackage;
import com.quameza.applock.lock.CBoosterOneGActivity;
import com.quameza.applock.lock.LockPatternView;
import com.quameza.applock.lock.UBoosterOneLActivity;
import com.quameza.applock.lock.USBoosterOneActivity;
import com.quameza.applock.pattern.AppLockPrefs;
import com.quameza.applock.setting.LBoosterOneSActivity;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
    private static final String MAIL = "org.example.mail";
    private static final String NEWS = "org.example.news";
    /**
     * Dots are numbered 0–8 row by row: 0, 1, 2 is the top row and 5 is the middle of the right
     * column.
     */
    private static final int[] PATTERN = {0, 1, 2, 5};
    /**
     * Runs down the left column (0, 3, 6) and then to the bottom middle (7), sharing only its
     * first dot with PATTERN.
     */
    private static final int[] WRONG = {0, 3, 6, 7};
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Both classes keep a static field named instance. Nulling it makes the next getInstance
        // build a new object, so no state carries over between tests, and renaming either field
        // makes getDeclaredField throw.
        for (Class<?> c : new Class<?>[]{AppLockManager.class, AppLockPrefs.class}) {
            java.lang.reflect.Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @Test
    public void patternIsCreatedThenOpensTheGateAndAWrongOneIsRefused() {
        createPattern();
        // After a pattern is created, is_lock reads false even though the default passed here is
        // true, so the key must have been stored.
        assertFalse(AppLockPrefs.getInstance().getBoolean("is_lock", true));

        Activity gate = gate();
        draw(gate, R.id.lock_pattern_view, WRONG);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(gate.isFinishing());
        // the next pattern is begun while the wrong one still shows, and outlasts its clearing
        LockPatternView view = gate.findViewById(R.id.lock_pattern_view);
        touch(view, MotionEvent.ACTION_DOWN, PATTERN[0]);
        touch(view, MotionEvent.ACTION_MOVE, PATTERN[1]);
        // Advances the main looper clock by 500 ms in the middle of the drag so callbacks posted
        // after the wrong attempt run. Dots 0 and 1, already drawn, must survive them for the
        // pattern to match.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        touch(view, MotionEvent.ACTION_MOVE, PATTERN[2]);
        touch(view, MotionEvent.ACTION_MOVE, PATTERN[3]);
        touch(view, MotionEvent.ACTION_UP, PATTERN[3]);
        shadowOf(Looper.getMainLooper()).idle();
        // The correct pattern opens the lock list, ABoosterOneLActivity, and finishes the gate.
        assertEquals(ABoosterOneLActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gate.isFinishing());
    }

    @Test
    public void afterTheLockSwitchIsTurnedOffAndOnATickedAppIsLockedAndItsLockScreenUnlocksIt() throws Exception {
        createPattern();
        // Both apps are installed as unlabelled, non-system launcher apps and get rows with locked
        // false, so the list shows two app entries.
        InstalledApps.install(NEWS, null, false);
        InstalledApps.install(MAIL, null, false);
        storeRow(NEWS, false);
        storeRow(MAIL, false);
        // The service is only created here; the settings switch later stops it.
        ServiceController<ABoosterOneLService> service = Robolectric.buildService(ABoosterOneLService.class).create();
        Activity list = Robolectric.buildActivity(ABoosterOneLActivity.class).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recycler_package_list);
        // The adapter fills asynchronously, so waitFor idles the main looper until both apps are
        // in.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) recycler.getAdapter()).getData().size() == 2);
        // Measures and lays the list out at a fixed 720×2000 so that view holders exist for
        // positions 2 and 3; without this, findViewHolderForAdapterPosition returns null.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 720, 2000);
        // Rows follow the two headers: one app is locked before the switch goes off and on, the other after.
        recycler.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.check_item_selected).performClick();
        // The tick's write is checked by reading the database on a worker thread, polled until one
        // row is locked.
        waitFor(() -> lockedCount() == 1);

        Activity settings = Robolectric.buildActivity(LBoosterOneSActivity.class).setup().get();
        settings.findViewById(R.id.switch_app_lock_state).performClick();
        // Turning the switch off stops the lock service, and the test destroys its controller to
        // match. Turning it back on starts the service again, and a new controller is built from
        // the intent the app started.
        assertEquals(ABoosterOneLService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        settings.findViewById(R.id.switch_app_lock_state).performClick();
        service = Robolectric.buildService(ABoosterOneLService.class, shadowOf(app).getNextStartedService()).create();
        try {
            // The second app, ticked after the restart, must also be stored as locked.
            recycler.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.check_item_selected).performClick();
            waitFor(() -> lockedCount() == 2);

            UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
            // A foreground event for MAIL in the usage stats shadow is what the running service is
            // expected to answer by starting the lock screen.
            shadowOf(usage).addEvent(MAIL, System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
            Intent[] lockScreen = new Intent[1];
            // Drains started activities, skipping any others, until the lock screen appears. The
            // one-element array lets the lambda hand the intent back.
            waitFor(() -> {
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null && next.getComponent().getClassName().equals(UBoosterOneLActivity.class.getName())) {
                    lockScreen[0] = next;
                }
                return lockScreen[0] != null;
            });
            assertEquals(MAIL, lockScreen[0].getStringExtra("lock_package_name"));

            Activity lock = Robolectric.buildActivity(UBoosterOneLActivity.class, lockScreen[0]).setup().get();
            // The right pattern finishes the lock screen, clears MAIL's locked flag and broadcasts
            // ACTION_UNLOCK naming MAIL as the last app.
            draw(lock, R.id.unlock_lock_view, PATTERN);
            assertTrue(lock.isFinishing());
            assertFalse(AppLockManager.getInstance(app).isPackageLocked(MAIL));
            Intent unlocked = shadowOf(app).getBroadcastIntents().get(0);
            assertEquals(ABoosterOneLService.ACTION_UNLOCK, unlocked.getAction());
            assertEquals(MAIL, unlocked.getStringExtra(ABoosterOneLService.EXTRA_LAST_APP));
        } finally {
            // The restarted service is destroyed even when an assertion fails.
            service.destroy();
        }
    }

    @Test
    public void tooManyWrongPatternsWithIntruderPhotosOnWriteAPhotoThatIsListed() {
        createPattern();
        // A front-facing camera at index 0, together with the granted CAMERA permission, lets the
        // intruder capture take a picture.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        // photos on, after 2 wrong patterns
        Activity settings = Robolectric.buildActivity(SBoosterOneSActivity.class).setup().get();
        settings.findViewById(R.id.switch_intruder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The chances dialog's radio_2 choice, confirmed with text_chance_ok, sets how many wrong
        // patterns are allowed before a photo is taken.
        settings.findViewById(R.id.layout_chances_allowed).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.radio_2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_chance_ok).performClick();

        Activity gate = gate();
        draw(gate, R.id.lock_pattern_view, WRONG);
        // After one wrong pattern the intruder directory is still empty; the photo comes only with
        // the second.
        File dir = app.getExternalFilesDir("intruder");
        assertEquals(0, dir.listFiles().length);
        draw(gate, R.id.lock_pattern_view, WRONG);
        File[] photos = dir.listFiles();
        assertEquals(1, photos.length);
        // The file name joins a label, the package name and a run of digits with _-_-_ separators
        // and ends in .jpg.
        assertTrue(photos[0].getName().matches("Phone Cleaner_-_-_com\\.quameza\\.one\\.cleaner\\.app_-_-_\\d+\\.jpg"));

        Activity list = Robolectric.buildActivity(SBoosterOneActivity.class).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recycler);
        // The intruder list's first item is the absolute path of the saved photo.
        assertEquals(photos[0].getAbsolutePath(), ((BaseQuickAdapter<?, ?>) recycler.getAdapter()).getData().get(0));
    }

    @Test
    public void lockChangesRightAfterTheManagerStartsNeitherThrowNorGetLost() throws Exception {
        // before the list has loaded, the gate's unlock path finds nothing to flag
        AppLockManager.getInstance(app).setPackageLocked(NEWS, true);
        // Calls setUp again to drop the manager instance, so the next getInstance starts before
        // its database is open.
        setUp();
        // before the database is open, a ticked app with no row yet gets one
        background(() -> {
            AppLockManager.getInstance(app).setPackageState(NEWS, true);
            return null;
        });
        // One locked row shows that setPackageState created a row for NEWS even though none
        // existed before.
        assertEquals(1, lockedCount());
    }

    /**
     * With TYPE 0 the creation screen needs the pattern twice. The first draw leaves the screen
     * open for confirmation; the second finishes it and opens the lock list.
     */
    private void createPattern() {
        Activity create = Robolectric.buildActivity(CBoosterOneGActivity.class,
                new Intent(app, CBoosterOneGActivity.class).putExtra("TYPE", 0)).setup().get();
        draw(create, R.id.lock_pattern_view, PATTERN);
        assertFalse(create.isFinishing());
        draw(create, R.id.lock_pattern_view, PATTERN);
        assertTrue(create.isFinishing());
        assertEquals(ABoosterOneLActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds the gate activity with this app's own package name and a lock_from value as intent
     * extras.
     */
    private Activity gate() {
        return Robolectric.buildActivity(USBoosterOneActivity.class, new Intent(app, USBoosterOneActivity.class)
                .putExtra("lock_package_name", app.getPackageName())
                .putExtra("lock_from", "lock_from_lock_main_activity")).setup().get();
    }

    /** Drags a finger over the given dots (0–8, row by row). */
    private static void draw(Activity activity, int viewId, int... dots) {
        LockPatternView view = activity.findViewById(viewId);
        // The loop runs dots.length+1 times: DOWN on the first dot, MOVE over each later dot, then
        // UP on the last one. For {0,1,2,5} that is DOWN 0, MOVE 1, MOVE 2, MOVE 5, UP 5.
        for (int i = 0; i <= dots.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            touch(view, action, dots[Math.min(i, dots.length - 1)]);
        }
        // Idling lets whatever the view posts after the pattern completes run before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(LockPatternView view, int action, int dot) {
        // Treats the view as a 3×3 grid of square cells, each a third of the width wide, so the
        // view must already be laid out; touches land at cell centres. For dot 5 (column 2, row
        // 1), x is 2.5·cell and y is 1.5·cell.
        float cell = view.getWidth() / 3f;
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, (dot % 3 + 0.5f) * cell, (dot / 3 + 0.5f) * cell, 0));
    }

    /** A row as the main screen's first start stores it. */
    private void storeRow(String packageName, boolean locked) throws Exception {
        LockedPackage row = new LockedPackage(packageName);
        row.setLocked(locked);
        // Insert and reload run together on a worker thread, and the call waits for both to
        // finish.
        background(() -> {
            AppLockManager.getInstance(app).insertLockedPackages(row);
            AppLockManager.getInstance(app).reloadLockedPackages();
            return null;
        });
    }

    private long lockedCount() {
        // Counts only rows whose locked flag is set, not every stored row.
        return background(() -> AppLockManager.getInstance(app).getAllLockedPackages().stream().filter(LockedPackage::isLocked).count());
    }

    private static <T> T background(Callable<T> work) {
        try {
            // Blocks until the work finishes, and any failure is rethrown wrapped so the test
            // fails on it.
            return Executors.newSingleThreadExecutor().submit(work).get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Idles the main looper before each check so posted callbacks run. It gives up after 200 tries
     * 50 ms apart (about 10 s) and ends with a final assert.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
