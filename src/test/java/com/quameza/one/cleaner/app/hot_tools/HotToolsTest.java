/*
 * Robolectric tests that walk each hot tool from its entry screen to its result screen, checking
 * which apps get stopped, which timestamps get saved and which guide follows. openAndLoad holds a
 * screen's background load on a single worker until the screen is up, then checks that the load's
 * result does not reach the bound list off the main thread. waitUntil pumps the main looper
 * together with real time so that animations and background threads both move on. The remaining
 * helpers find rows by their text, read the last package the shadow ActivityManager was told to
 * stop, and read the saved games table off the main thread.
 */
package com.quameza.one.cleaner.app.hot_tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.quameza.one.cleaner.app.InstalledApps;
import com.quameza.applock.lock.CBoosterOneGActivity;
import com.quameza.applock.pattern.AppLockPrefs;
import com.quameza.base.db.game_boost.GamePackage;
import com.quameza.base.db.game_boost.GamePackageDao;
import com.quameza.base.db.game_boost.GamePackageDatabaseProvider;
import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.common.COBoosterOneptActivity;
import com.quameza.one.cleaner.app.hot_tools.battery.BaBoosterOnenActivity;
import com.quameza.one.cleaner.app.hot_tools.battery.BatBoosterOnerstActivity;
import com.quameza.one.cleaner.app.hot_tools.battery.BmBoosterOneteActivity;
import com.quameza.one.cleaner.app.hot_tools.booster.BBoosterOneCActivity;
import com.quameza.one.cleaner.app.hot_tools.booster.BBoosterOneLActivity;
import com.quameza.one.cleaner.app.hot_tools.booster.BBoosterOneScanActivity;
import com.quameza.one.cleaner.app.hot_tools.clipboard.BoosterOneClipboardActivity;
import com.quameza.one.cleaner.app.hot_tools.cooler.CBoosterOnePUCActivity;
import com.quameza.one.cleaner.app.hot_tools.cooler.CBoosterOnePUCCActivity;
import com.quameza.one.cleaner.app.hot_tools.game.GBoosterOneBActivity;
import com.quameza.one.cleaner.app.hot_tools.game.GBoosterOneLActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HotToolsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Captured when the test instance is created; saved tool timestamps at or after it prove they
     * were written during the test.
     */
    private final long start = System.currentTimeMillis();

    /** Runs the main looper (and its clock, for the animations) while background work goes on. */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of 50 ms looper time and 20 ms real sleep, about 8 s of real time,
        // before the final assert fails.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Opens a screen with its background load held until the screen is up, then lets the load
     * run: the list that the rows are bound to changes only when the main thread takes the result.
     */
    private static <T extends Activity> T openAndLoad(Class<T> screen, int listId) throws Exception {
        // One worker thread runs tasks in order, so the blocking task queued first keeps any load
        // submitted after it waiting.
        ExecutorService io = Executors.newSingleThreadExecutor();
        CountDownLatch opened = new CountDownLatch(1);
        io.execute(() -> {
            try {
                opened.await();
            } catch (InterruptedException ignored) {
            }
        });
        // Every io lookup now runs on that executor, behind the blocking task.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(io));
        try {
            T activity = open(screen, null);
            List<?> rows = ((BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(listId)).getAdapter()).getData();
            // A copy of what the adapter holds when the screen first appears.
            List<?> shown = new ArrayList<>(rows);
            opened.countDown();
            // This empty task runs only after the load ahead of it, so its get() returns once the
            // load is done.
            io.submit(() -> null).get();
            // The load has finished but the main looper has not run, so the bound list must still
            // equal the snapshot.
            assertEquals(shown, rows);
            return activity;
        } finally {
            // Runs even when an assert fails, so the next screen gets the real io scheduler and
            // the worker is stopped.
            RxJavaPlugins.reset();
            io.shutdown();
        }
    }

    private static Intent next(Activity from, Class<?> expected) {
        // Takes the next started intent off the shadow's queue, so repeated calls walk through the
        // starts in order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The guide to the other tools follows a result, without the tool just used. */
    private static void assertGuide(Activity result, int type) {
        // The -1 default makes a missing type extra fail the comparison.
        assertEquals(type, next(result, COBoosterOneptActivity.class).getIntExtra(COBoosterOneptActivity.EXTRA_TYPE, -1));
    }

    private static View row(Activity screen, int listId, String text) {
        ViewGroup list = screen.findViewById(listId);
        // Only the list's current child views are searched, so a row that is not yet bound gives
        // null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (holds(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean holds(View view, String text) {
        // Matches a TextView by its exact text, then searches nested groups depth first.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (holds(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private String lastStopped() {
        // The shadow keeps only the last package passed to killBackgroundProcesses, so this shows
        // the final app stopped, not all of them.
        return shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage();
    }

    private static <T> T onIo(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    private List<String> savedGames() {
        try {
            return onIo(() -> {
                List<String> names = new ArrayList<>();
                for (GamePackage game : gameDao().getAll()) {
                    names.add(game.getPackageName());
                }
                return names;
            });
        } catch (Exception e) {
            // Wrapped as an unchecked error so that savedGames can be called inside waitUntil's
            // BooleanSupplier.
            throw new AssertionError(e);
        }
    }

    private GamePackageDao gameDao() {
        return GamePackageDatabaseProvider.getInstance().getDatabase(app).getGamePackageDao();
    }

    @Test
    public void hubTilesOpenTheirTools() {
        HBoosterOneTsActivity hub = open(HBoosterOneTsActivity.class, null);
        // Paired arrays: the tile at index i must start the tool at index i.
        int[] tiles = {R.id.feature_booster, R.id.feature_cooler, R.id.feature_battery_saver,
                R.id.feature_game_booster, R.id.feature_clipboard};
        Class<?>[] tools = {BBoosterOneScanActivity.class, CBoosterOnePUCActivity.class,
                BaBoosterOnenActivity.class, GBoosterOneBActivity.class, BoosterOneClipboardActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            hub.findViewById(tiles[i]).performClick();
            // Runs whatever the click posted before the started intent is read.
            shadowOf(Looper.getMainLooper()).idle();
            next(hub, tools[i]);
        }
    }

    private void usageAccess(int mode) {
        // Sets the usage-stats op for this app's uid, which the hub reads when the app-lock tile
        // is clicked.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    @Test
    public void hubOpensAppLockOnceUsageAccessIsGiven() {
        usageAccess(AppOpsManager.MODE_IGNORED);
        HBoosterOneTsActivity hub = open(HBoosterOneTsActivity.class, null);
        hub.findViewById(R.id.feature_app_locker).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(hub).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.intent.getAction());
        // The hub asks for that settings screen under request code 2222.
        assertEquals(2222, settings.requestCode);

        usageAccess(AppOpsManager.MODE_ALLOWED);
        // The result code is cancelled, yet the hub opens the lock screen with TYPE 0 because
        // access is now allowed.
        shadowOf(hub).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals(0, next(hub, CBoosterOneGActivity.class).getIntExtra("TYPE", -1));
    }

    @Test
    public void memoryBoosterStopsTheUserAppsAndCountsThem() throws Exception {
        // No user apps: the scan still hands over to the list.
        BBoosterOneScanActivity scan = open(BBoosterOneScanActivity.class, null);
        // With no user apps installed, the scan screen still finishes by itself and starts the
        // list.
        waitUntil(scan::isFinishing);
        next(scan, BBoosterOneLActivity.class);

        InstalledApps.install("com.a.user", "User", false);
        InstalledApps.install("com.a.system", "System", true);
        // Of the two installed apps, only the one passed false is counted: the count shows 1 and
        // the result extra is 1.
        BBoosterOneLActivity list = openAndLoad(BBoosterOneLActivity.class, R.id.recycler_view);
        waitUntil(() -> "1".equals(text(list, R.id.textViewCount)));
        list.findViewById(R.id.btn_start_boost).performClick();
        Intent result = next(list, BBoosterOneCActivity.class);
        assertEquals(1, result.getIntExtra(BBoosterOneCActivity.EXTRA_APP_COUNT, 0));
        assertEquals("com.a.user", lastStopped());
        // The boost time is saved in the app-lock prefs during the click.
        assertTrue(AppLockPrefs.getInstance().getLong("LAST_ZEN_BOOSTER_TIME", 0) >= start);

        BBoosterOneCActivity done = open(BBoosterOneCActivity.class, result);
        // The result text appears only after the screen's animation, hence the wait.
        waitUntil(() -> shown(done, R.id.text_view_result));
        assertEquals("1", text(done, R.id.text_view_i));
        assertGuide(done, COBoosterOneptActivity.TYPE_DEFAULT);
    }

    @Test
    public void coolerStopsTheCheckedAppsThenShowsTheResult() throws Exception {
        InstalledApps.install("com.a.one", "One", false);
        InstalledApps.install("com.a.two", "Two", true);
        CBoosterOnePUCActivity cooler = openAndLoad(CBoosterOnePUCActivity.class, R.id.recyclerViewApps);
        waitUntil(() -> row(cooler, R.id.recyclerViewApps, "One") != null
                && row(cooler, R.id.recyclerViewApps, "Two") != null);
        // Clicking Two's check changes its state, so the app stopped last is One.
        row(cooler, R.id.recyclerViewApps, "Two").findViewById(R.id.checkHeating).performClick();
        cooler.findViewById(R.id.buttonCoolNow).performClick();

        Intent result = next(cooler, CBoosterOnePUCCActivity.class);
        assertEquals("com.a.one", lastStopped());
        assertTrue(AppLockPrefs.getInstance().getLong("LAST_CPU_COOLER_TIME", 0) >= start);
        assertTrue(cooler.isFinishing());

        CBoosterOnePUCCActivity done = open(CBoosterOnePUCCActivity.class, result);
        waitUntil(() -> shown(done, R.id.viewComplete));
        // Once the cool-down completes, the tips view is hidden.
        assertFalse(shown(done, R.id.coolingDownTips));
        assertGuide(done, COBoosterOneptActivity.TYPE_AFTER_COOLER);
    }

    @Test
    public void batterySaverShowsTimeLeftAndStopsTheCheckedApps() throws Exception {
        // At capacity 50 the saver shows the time left as 5h and 0m.
        shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 50);
        InstalledApps.install("com.a.one", "One", false);
        InstalledApps.install("com.a.two", "Two", false);
        BaBoosterOnenActivity intro = open(BaBoosterOnenActivity.class, null);
        // The intro screen finishes by itself, and the intent it started is what opens the saver.
        waitUntil(intro::isFinishing);

        BatBoosterOnerstActivity saver = open(BatBoosterOnerstActivity.class, next(intro, BatBoosterOnerstActivity.class));
        assertEquals("5h ", text(saver, R.id.tv_hours));
        assertEquals("0m", text(saver, R.id.tv_min));
        waitUntil(() -> row(saver, R.id.recyclerView, "Two") != null);
        // After Two's check is clicked, one app is stopped and it is One.
        row(saver, R.id.recyclerView, "Two").findViewById(R.id.animationView_check).performClick();
        saver.findViewById(R.id.textViewBottom).performClick();

        Intent result = next(saver, BmBoosterOneteActivity.class);
        assertEquals(1, result.getIntExtra(BmBoosterOneteActivity.EXTRA_APP_COUNT, 0));
        assertEquals("com.a.one", lastStopped());
        assertTrue(AppLockPrefs.getInstance().getLong("LAST_BATTERY_SAVER_TIME", 0) >= start);

        BmBoosterOneteActivity done = open(BmBoosterOneteActivity.class, result);
        waitUntil(() -> shown(done, R.id.text_result));
        assertGuide(done, COBoosterOneptActivity.TYPE_AFTER_BATTERY);
    }

    @Test
    public void gameListKeepsChosenGamesAndDropsUninstalledOnes() throws Exception {
        InstalledApps.install("com.g.game", "Game", false);
        InstalledApps.install("com.g.other", "Other", false);
        // Built without openAndLoad, so its load runs on the real io scheduler and the test waits
        // for the rows.
        ActivityController<GBoosterOneLActivity> picker =
                Robolectric.buildActivity(GBoosterOneLActivity.class).setup();
        waitUntil(() -> row(picker.get(), R.id.recyclerView, "Game") != null);
        row(picker.get(), R.id.recyclerView, "Game").findViewById(R.id.toggle_button).performClick();
        // The toggle saves the pick in the background, so the test polls the table.
        waitUntil(() -> savedGames().contains("com.g.game"));
        // Destroys the first picker before the screen is opened a second time.
        picker.pause().stop().destroy();

        // Opened again, the list shows the saved pick.
        GBoosterOneLActivity again = openAndLoad(GBoosterOneLActivity.class, R.id.recyclerView);
        waitUntil(() -> row(again, R.id.recyclerView, "Other") != null);
        assertTrue(((CheckBox) row(again, R.id.recyclerView, "Game").findViewById(R.id.toggle_button)).isChecked());
        assertFalse(((CheckBox) row(again, R.id.recyclerView, "Other").findViewById(R.id.toggle_button)).isChecked());

        onIo(() -> {
            // A saved game whose package is not installed.
            gameDao().insert(new GamePackage("com.g.gone"));
            return null;
        });
        GBoosterOneBActivity boost = openAndLoad(GBoosterOneBActivity.class, R.id.recycler_view);
        String add = app.getString(R.string.select_gaming_apps);
        waitUntil(() -> row(boost, R.id.recycler_view, "Game") != null && row(boost, R.id.recycler_view, add) != null);
        // Loading the boost screen deletes the uninstalled game from the table.
        assertEquals(Collections.singletonList("com.g.game"), savedGames());
        // Two rows: the saved game and the row for adding games.
        assertEquals(2, ((ViewGroup) boost.findViewById(R.id.recycler_view)).getChildCount());
        row(boost, R.id.recycler_view, add).performClick();
        next(boost, GBoosterOneLActivity.class);

        // The second picker screen is still alive, and unticking the game removes it from the
        // table.
        row(again, R.id.recyclerView, "Game").findViewById(R.id.toggle_button).performClick();
        waitUntil(() -> savedGames().isEmpty());
    }

    @Test
    public void clipboardListsTheClipAndClearsIt() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("clip", "first text");
        // One clip holding two items; each item becomes its own row.
        clip.addItem(new ClipData.Item("second text"));
        clipboard.setPrimaryClip(clip);

        BoosterOneClipboardActivity screen = open(BoosterOneClipboardActivity.class, null);
        waitUntil(() -> row(screen, R.id.recyclerView, "first text") != null
                && row(screen, R.id.recyclerView, "second text") != null);
        screen.findViewById(R.id.textViewBottom).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Clearing leaves a clip whose first item has empty text, removes the rows and hides the
        // clear button.
        assertTrue(TextUtils.isEmpty(clipboard.getPrimaryClip().getItemAt(0).getText()));
        assertNull(row(screen, R.id.recyclerView, "first text"));
        assertFalse(shown(screen, R.id.textViewBottom));
    }
}
