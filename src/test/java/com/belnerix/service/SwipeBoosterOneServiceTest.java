/*
 * Drives the swipe service under Robolectric. setUp installs two apps, makes Maps a favorite and
 * the tool at index 9 the selected tool, fakes one recent Mail task, then creates and starts the
 * service. Helpers read the overlay views from the shadow window manager to find edge strips by
 * side and the fan layout, and swipeOpen drags from a left strip to open the fan. The tests check
 * that fan items launch the recent task, the favorite and the tool; that favorites edited in the
 * fan are stored in the model; and that the settings screen changes the strips through the bound
 * service.
 */
package com.belnerix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.quameza.one.cleaner.app.InstalledApps;
import com.belnerix.ActionItem;
import com.belnerix.AppItem;
import com.belnerix.LauncherModel;
import com.belnerix.LauncherModelTest;
import com.belnerix.R;
import com.belnerix.activitys.SwipeSettingActivity;
import com.belnerix.util.Prefs;
import com.belnerix.view.AngleItemStartUp;
import com.belnerix.view.AngleView;
import com.belnerix.view.EdgeView;
import com.belnerix.view.GridLayoutItemView;
import com.belnerix.view.SwipeLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class SwipeBoosterOneServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SwipeBoosterOneService service;
    private LauncherModel model;

    @Before
    public void setUp() {
        InstalledApps.install("com.example.mail", "Mail", false);
        InstalledApps.install("com.example.maps", "Maps", false);
        // loadModel also leaves the IO scheduler on the trampoline until tearDown resets it.
        model = LauncherModelTest.loadModel(null);
        // Index 1 is Maps, given favorite position 0.
        model.getAllApps().items.get(1).insertApp(app, 0, new Intent(), app.getPackageManager());
        // The tool at index 9 becomes the one selected tool; the first test expects it to open the
        // system settings screen.
        model.getAllTools().items.get(9).insertItem(app, 0);
        ActivityManager.RecentTaskInfo task = new ActivityManager.RecentTaskInfo();
        task.baseIntent = new Intent().setComponent(new ComponentName("com.example.mail", "com.example.mail.Main"));
        // One recent task for Mail, which the fan shows as its recent item.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setRecentTasks(Collections.singletonList(task));
        // Starting the service adds the edge strips as overlay windows, which the tests then look
        // up.
        service = Robolectric.buildService(SwipeBoosterOneService.class).create().startCommand(0, 1).get();
        idle();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static void idle() {
        // Advances the main looper by one second so delayed posts, such as the fan's animations,
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private List<View> windows() {
        WindowManager wm = (WindowManager) service.getBaseContext().getSystemService(Context.WINDOW_SERVICE);
        // Views added through the window manager are read back from its Robolectric shadow.
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    private List<EdgeView> edges(int side) {
        List<EdgeView> edges = new ArrayList<>();
        for (View view : windows()) {
            // getState holds the strip's side: 1 for the left and 2 for the right, as the
            // left-only setting test shows.
            if (view instanceof EdgeView && ((EdgeView) view).getState() == side) {
                edges.add((EdgeView) view);
            }
        }
        return edges;
    }

    private SwipeLayout fan() {
        for (View view : windows()) {
            if (view instanceof SwipeLayout) {
                return (SwipeLayout) view;
            }
        }
        // Null while no fan window has been added.
        return null;
    }

    /** Swipes from the left edge strip into the screen. */
    private SwipeLayout swipeOpen() {
        // Uses the first of the left strips.
        EdgeView edge = edges(1).get(0);
        long down = SystemClock.uptimeMillis();
        // Down at x 5 inside the strip, then moves right and up to x 200, y 400 over 300 ms; the
        // up at the same point ends the swipe.
        edge.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 600, 0));
        edge.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, 100, 500, 0));
        edge.dispatchTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_MOVE, 200, 400, 0));
        edge.dispatchTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_UP, 200, 400, 0));
        // Lets the opening animation finish before the fan is looked up.
        idle();
        return fan();
    }

    private static View itemOf(AngleView angleView, Class<?> type) {
        for (int i = 0; i < angleView.getChildCount(); i++) {
            // Fan children are told apart by the type of their tag: a recent task, an AppItem or
            // an ActionItem.
            if (type.isInstance(angleView.getChildAt(i).getTag())) {
                return angleView.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void edgeSwipeOpensTheFanAndItsItemsLaunch() {
        // By default there are three strips on each side.
        assertEquals(3, edges(1).size());
        assertEquals(3, edges(2).size());
        SwipeLayout fan = swipeOpen();
        assertNotNull(fan);
        assertTrue(fan.isAngleShowing());
        // A scale of 1 means the opening animation has completed.
        assertEquals(1f, fan.getAngleLayout().getAngleLayoutScale(), 0.01f);
        AngleView angleView = fan.getAngleLayout().getAngleView();

        itemOf(angleView, ActivityManager.RecentTaskInfo.class).performClick();
        assertEquals("com.example.mail", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        // Launching an item also closes the fan.
        assertFalse(fan.isAngleShowing());

        // The angleView from the first opening is used again, so the test expects the reopened fan
        // to reuse the same view.
        swipeOpen();
        itemOf(angleView, AppItem.class).performClick();
        assertEquals(new ComponentName("com.example.maps", "com.example.maps.Main"), shadowOf(app).getNextStartedActivity().getComponent());

        swipeOpen();
        itemOf(angleView, ActionItem.class).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertFalse(fan.isAngleShowing());
    }

    @Test
    public void favoritesEditedInTheFanAreSaved() {
        SwipeLayout fan = swipeOpen();
        AngleView angleView = fan.getAngleLayout().getAngleView();
        View add = null;
        for (int i = 0; i < angleView.getChildCount(); i++) {
            // The child tagged PAGE_FAVORITES is the add button of the favorites page; when
            // several match, the last one wins.
            if (Integer.valueOf(AngleView.PAGE_FAVORITES).equals(angleView.getChildAt(i).getTag())) {
                add = angleView.getChildAt(i);
            }
        }
        add.performClick();
        assertEquals(View.VISIBLE, fan.getEditFavoriteLayout().getVisibility());
        // The first grid cell starts unchecked, as only Maps is a favorite so far.
        GridLayoutItemView mail = (GridLayoutItemView) ((ViewGroup) fan.getEditFavoriteLayout().findViewById(R.id.dialog_layout_grid)).getChildAt(0);
        assertFalse(mail.getCheckBox().isChecked());
        mail.performClick();
        assertTrue(mail.getCheckBox().isChecked());
        // Confirm stores the checked apps and hides the editor.
        fan.getEditFavoriteLayout().findViewById(R.id.dialog_layout_confirm).performClick();

        assertEquals(View.GONE, fan.getEditFavoriteLayout().getVisibility());
        ArrayList<AppItem> favorites = model.getFavorites(app);
        assertEquals(2, favorites.size());
        // Maps keeps its place ahead of the newly added Mail.
        assertEquals("Maps", favorites.get(0).title.toString());
        assertEquals("Mail", favorites.get(1).title.toString());
        // The fan's own list is refreshed along with the model.
        assertEquals(2, angleView.getItemApplications().size());

        View maps = itemOf(angleView, AppItem.class);
        ((AngleItemStartUp) maps).getBadge().performClick();
        assertEquals(1, model.getFavorites(app).size());
        assertEquals("Mail", angleView.getItemApplications().get(0).title.toString());
    }

    @Test
    public void settingsChangeTheEdgeSideAndSize() {
        Intent intent = new Intent(app, SwipeBoosterOneService.class);
        // Makes the activity's bindService receive the running service's own binder, so changes
        // made in settings reach that service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SwipeBoosterOneService.class), service.onBind(intent));
        SwipeSettingActivity activity = Robolectric.buildActivity(SwipeSettingActivity.class).setup().get();
        idle();

        activity.findViewById(R.id.swipe_area_left).performClick();
        // The left choice is stored as 1, the same number the edge strips use for the left side.
        assertEquals(1, Prefs.getInstance(app).getIntValue("swipe_area"));
        assertEquals(3, edges(1).size());
        // Choosing the left side removes the right strips and keeps three on the left.
        assertEquals(0, edges(2).size());

        ((SeekBar) activity.findViewById(R.id.swipe_area_size)).setProgress(10);
        // The seek bar progress is stored as it is.
        assertEquals(10, Prefs.getInstance(app).getIntValue("swipe_area_progress"));
        int edgeSize = app.getResources().getDimensionPixelSize(R.dimen.swipe_edge_size);
        for (EdgeView edge : edges(1)) {
            // At progress 10 each strip is at least twice the base edge size.
            assertTrue(edge.getLayoutParams().width >= 2 * edgeSize);
        }
    }
}
