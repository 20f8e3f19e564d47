/*
 * Tests the memory boost and its result screens. The boost screen stops installed apps, measures
 * the memory freed and opens CompleteActivity. CompleteActivity formats its figure by type, lists
 * other tools and pins a boost shortcut. The shortcut screen stops the apps the background service
 * found. setUp fakes the ActivityManager's memory info at 1 GB available out of 4 GB, and a test
 * raises the available figure after the boost starts so the freed amount can be measured.
 */
package com.quameza.one.cleaner.app.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quameza.one.cleaner.app.InstalledApps;
import com.quameza.one.cleaner.app.MainActivity;
import com.quameza.applock.pattern.AppLockPrefs;
import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.boost.shortcut.BBoosterOnertcutActivity;
import com.quameza.one.cleaner.app.hot_tools.battery.BaBoosterOnenActivity;
import com.quameza.one.cleaner.app.service.BoosterOneService;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;

@RunWith(RobolectricTestRunner.class)
public class BoostTest {

    private Application app;
    private ShadowActivityManager activityManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        activityManager = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        // The starting reading the boost measures against: 1,000,000,000 bytes free.
        setAvailableMemory(1_000_000_000L);
    }

    /**
     * Replaces the whole memory info each call; totalMem stays fixed at 4,000,000,000 bytes.
     */
    private void setAvailableMemory(long bytes) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = 4_000_000_000L;
        info.availMem = bytes;
        activityManager.setMemoryInfo(info);
    }

    /** Runs the main looper until the boost, which works on the io scheduler, opens its result. */
    private Intent awaitResult(BooBoosterOnenktActivity activity) throws InterruptedException {
        // Up to 100 rounds, 50 ms apart (about 5 s). Each round idles the main looper so results
        // from the io scheduler are delivered before the started intent is popped.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the boost never opened its result");
    }

    /**
     * Reuses the boost's own result intent, with its extras, but retargets it at CompleteActivity
     * and sets the type to show.
     */
    private CompleteActivity showResult(int type, Intent intent) {
        intent.setClass(app, CompleteActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(CompleteActivity.class, intent).setup().get();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void boostStopsInstalledAppsAndShowsTheFreedMemory() throws Exception {
        InstalledApps.install("com.example.chat", null, false);
        InstalledApps.install("com.example.maps", null, false);
        BooBoosterOnenktActivity boost = Robolectric.buildActivity(BooBoosterOnenktActivity.class).setup().get();
        // Raising free memory after setup gives the boost a difference to report: 1,300,000,000 −
        // 1,000,000,000 = 300,000,000 bytes, which shows as 300 MB counted in decimal megabytes.
        setAvailableMemory(1_300_000_000L);

        Intent result = awaitResult(boost);

        assertEquals(CompleteActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(0, result.getIntExtra("type", -1));
        assertEquals(300, result.getIntExtra("result_value", -1));
        // The shadow keeps only the last package passed to killBackgroundProcesses, so either
        // installed app may be the one recorded.
        assertTrue(List.of("com.example.chat", "com.example.maps").contains(activityManager.getBackgroundPackage()));
        // The count shows that both installed apps were counted.
        assertEquals("2", text(boost, R.id.clean_count));
        assertTrue(boost.isFinishing());
        // The boost records when it ran under LAST_BOOST_TIME in the app-lock preferences.
        assertTrue(AppLockPrefs.getInstance().getLong("LAST_BOOST_TIME", 0) > 0);
        assertEquals("300MB of memory freed", text(showResult(0, result), R.id.text_view_result));
    }

    @Test
    public void boostWithNoAppsStillOpensTheResult() throws Exception {
        BooBoosterOnenktActivity boost = Robolectric.buildActivity(BooBoosterOnenktActivity.class).setup().get();

        Intent result = awaitResult(boost);

        assertEquals(CompleteActivity.class.getName(), result.getComponent().getClassName());
        // With nothing installed and memory unchanged, the result still opens and reports 0.
        assertEquals(0, result.getIntExtra("result_value", -1));
    }

    @Test
    public void resultScreenShowsEachTypesFigure() {
        // Type 0 takes megabytes as an int (1500 shows as 1.5GB), type 1 a notification count, and
        // type 2 a size string shown as given.
        assertEquals("1.5GB of memory freed",
                text(showResult(0, new Intent().putExtra("result_value", 1500)), R.id.text_view_result));
        assertEquals("7 notifications cleared",
                text(showResult(1, new Intent().putExtra("result_value", 7)), R.id.text_view_result));
        assertEquals("12.5 MB of junk cleaned",
                text(showResult(2, new Intent().putExtra("result_value", "12.5 MB")), R.id.text_view_result));
    }

    @Test
    public void resultScreenListsOtherToolsAndPinsTheBoostShortcut() {
        CompleteActivity complete = showResult(0, new Intent().putExtra("result_value", 300));
        // Advances three seconds of main-looper time so delayed work posted by the result screen,
        // such as filling the list and pinning the shortcut, has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        RecyclerView list = complete.findViewById(R.id.recycler_view_result);
        assertEquals(10, list.getAdapter().getItemCount());
        // The list is measured and laid out by hand at 1080 × 4000 px so view holders exist. The
        // first row opens the battery saver.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(BaBoosterOnenActivity.class.getName(),
                shadowOf(complete).getNextStartedActivity().getComponent().getClassName());

        // The first pinned shortcut is the boost shortcut, and its intent opens the shortcut
        // screen.
        List<ShortcutInfo> pinned = app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals("boost_shortcut", pinned.get(0).getId());
        assertEquals(BBoosterOnertcutActivity.class.getName(), pinned.get(0).getIntent().getComponent().getClassName());
    }

    @Test
    public void shortcutScreenStopsTheAppsTheServiceFound() throws Exception {
        InstalledApps.install("com.example.chat", null, false);
        // Home starts the service that lists the apps.
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BoosterOneService.class.getName(), started.getComponent().getClassName());
        // Only the start command is delivered, without create, which is enough for the service to
        // list the apps.
        Robolectric.buildService(BoosterOneService.class, started).startCommand(0, 1);
        // Polls up to 100 × 20 ms for the service's static app list to appear before the shortcut
        // screen reads it.
        for (int i = 0; i < 100 && BoosterOneService.getAppInfos() == null; i++) {
            Thread.sleep(20);
        }

        BBoosterOnertcutActivity shortcut = Robolectric.buildActivity(BBoosterOnertcutActivity.class).setup().get();

        assertNotNull(BoosterOneService.getAppInfos());
        assertEquals("com.example.chat", activityManager.getBackgroundPackage());
        // Memory never changed in this test, so the shortcut screen reports 0MB freed.
        assertEquals("0MB", text(shortcut, R.id.text_view_memory));
        shortcut.findViewById(R.id.button_boost_close).performClick();
        assertTrue(shortcut.isFinishing());
    }
}
