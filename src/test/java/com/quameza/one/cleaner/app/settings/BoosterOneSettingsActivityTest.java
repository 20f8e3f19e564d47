/*
 * Robolectric tests for the settings screen's switches. Each test builds the activity, clicks
 * switches, and checks both the value stored in MMKV and the events posted on the default
 * EventBus. The test object subscribes itself in setUp and unsubscribes in tearDown. Meanwhile it
 * collects ShortcutStateEvent, SwipeStartEvent and SwipeStopEvent objects into one list in arrival
 * order. The screen can post events while it opens, so tests that count only click events clear
 * the list after setup.
 */
package com.quameza.one.cleaner.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Switch;

import com.belnerix.activitys.SwipeSettingActivity;
import com.belnerix.event.SwipeStartEvent;
import com.belnerix.event.SwipeStopEvent;
import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.notifications.shortcut.ShortcutStateEvent;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class BoosterOneSettingsActivityTest {
    /**
     * Events from all three subscriber methods land here. EventBus's default posting mode delivers
     * on the posting thread, so list order matches posting order.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onShortcut(ShortcutStateEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onSwipeStart(SwipeStartEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onSwipeStop(SwipeStopEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        // Registration must happen before the activity is built; otherwise events posted while the
        // screen opens would be missed.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Idling the main looper after the click runs anything the click posted before the assertions
     * look at state.
     */
    private static void click(BoosterOneSettingsActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void toolbarSwitchStoresItsStateAndPostsIt() {
        BoosterOneSettingsActivity activity = Robolectric.buildActivity(BoosterOneSettingsActivity.class).setup().get();
        Switch toolbarSwitch = activity.findViewById(R.id.switch_noti);
        // In this state the toolbar switch starts checked and the quick-swipe settings row is
        // hidden; the clear drops events posted during setup.
        assertTrue(toolbarSwitch.isChecked());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_quick_swipe_setting).getVisibility());
        events.clear();

        click(activity, R.id.switch_noti);
        assertFalse(toolbarSwitch.isChecked());
        assertFalse(MMKV.defaultMMKV().decodeBool("SHORTCUT_ENABLE", true));
        // Exactly one event follows the click, and it carries enabled = false.
        assertEquals(1, events.size());
        assertFalse(((ShortcutStateEvent) events.get(0)).getEnabled());
    }

    @Test
    public void openingTheScreenWithQuickSwipeOnStartsItOnce() {
        // With quick swipe stored as on and overlay drawing allowed, opening the screen alone
        // posts exactly one SwipeStartEvent, with no click.
        MMKV.defaultMMKV().encode("swipe_toogle", true);
        ShadowSettings.setCanDrawOverlays(true);
        BoosterOneSettingsActivity activity = Robolectric.buildActivity(BoosterOneSettingsActivity.class).setup().get();
        assertTrue(((Switch) activity.findViewById(R.id.switch_quick_swipe)).isChecked());
        assertEquals(1, events.size());
        assertTrue(events.get(0) instanceof SwipeStartEvent);
    }

    @Test
    public void quickSwipeAndSmartChargeSwitchesStoreTheirValues() {
        // With CAMPAIGN set and overlays allowed, the quick-swipe settings row is shown, so its
        // switch and row can be clicked.
        MMKV.defaultMMKV().encode("CAMPAIGN", true);
        ShadowSettings.setCanDrawOverlays(true);
        BoosterOneSettingsActivity activity = Robolectric.buildActivity(BoosterOneSettingsActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_quick_swipe_setting).getVisibility());
        events.clear();

        // Each click flips the stored swipe_toogle flag and posts the matching start or stop
        // event, in click order.
        click(activity, R.id.switch_quick_swipe);
        assertTrue(MMKV.defaultMMKV().decodeBool("swipe_toogle", false));
        assertTrue(events.get(0) instanceof SwipeStartEvent);
        click(activity, R.id.switch_quick_swipe);
        assertFalse(MMKV.defaultMMKV().decodeBool("swipe_toogle", true));
        assertTrue(events.get(1) instanceof SwipeStopEvent);

        click(activity, R.id.switch_smart_charge);
        assertTrue(MMKV.defaultMMKV().decodeBool("SMART_CHARGE_ENABLE", false));

        // Clicking the settings row opens SwipeSettingActivity.
        click(activity, R.id.layout_quick_swipe_setting);
        assertEquals(SwipeSettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
