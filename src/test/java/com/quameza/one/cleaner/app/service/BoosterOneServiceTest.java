/*
 * Robolectric tests for the background service that posts a persistent toolbar notification and
 * rotating tool reminders. setUp points RxJava's computation scheduler at one TestScheduler, then
 * boots the app by broadcast. It checks which service that broadcast started and builds it from
 * the recorded intent. Each test advances virtual time with tick so timed work fires, and idles
 * the main looper so posted updates land. Helpers render the toolbar notification's RemoteViews
 * into real views so buttons can be clicked and the started activity read back. tearDown destroys
 * the service and resets the RxJava hooks.
 */
package com.quameza.one.cleaner.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.quameza.one.cleaner.app.BoosterOneApplication;
import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.boost.BooBoosterOnenktActivity;
import com.quameza.one.cleaner.app.clear_notify.BoosterOneNotiListenerService;
import com.quameza.one.cleaner.app.clean.adapter.expandable.QuickBoosterOneEActivity;
import com.quameza.one.cleaner.app.hot_tools.battery.BaBoosterOnenActivity;
import com.quameza.one.cleaner.app.hot_tools.cooler.CBoosterOnePUCActivity;
import com.quameza.one.cleaner.app.notifications.shortcut.ClosBoosterOnehortcutActivity;
import com.quameza.one.cleaner.app.settings.BoosterOneSettingsActivity;
import com.tencent.mmkv.MMKV;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCameraCharacteristics;

@RunWith(RobolectricTestRunner.class)
public class BoosterOneServiceTest {
    /**
     * One shared virtual clock: the service's computation-scheduled timers fire only when tick
     * advances it, so each test decides exactly how many seconds pass.
     */
    private final TestScheduler scheduler = new TestScheduler();
    private Application app;
    private NotificationManager nm;
    private ServiceController<BoosterOneService> service;

    @Before
    public void setUp() {
        // This must be installed before the service is created; otherwise its timers would bind to
        // the real computation scheduler and run on wall-clock time.
        RxJavaPlugins.setComputationSchedulerHandler(s -> scheduler);
        app = RuntimeEnvironment.getApplication();
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The boot broadcast reaches the app's receiver, which starts the service; idle() delivers
        // it before the started-service queue is read.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BoosterOneService.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) calls onStartCommand with flags 0 and start id 1, right after create.
        service = Robolectric.buildService(BoosterOneService.class, started).create().startCommand(0, 1);
    }

    @After
    public void tearDown() {
        service.destroy();
        RxJavaPlugins.reset();
    }

    /**
     * Advancing the scheduler fires due timers on the test thread. The follow-up idle then runs
     * whatever they posted to the main looper, such as notification updates.
     */
    private void tick(int seconds) {
        scheduler.advanceTimeBy(seconds, TimeUnit.SECONDS);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads notification 868 and fails at once if it has not been posted yet.
     */
    private View toolbar() {
        Notification n = shadowOf(nm).getNotification(868);
        assertNotNull(n);
        // Inflating the RemoteViews into a throwaway FrameLayout gives real views whose click
        // handlers fire their pending intents.
        return n.contentView.apply(app, new FrameLayout(app));
    }

    private String clickAndGetStartedClass(View toolbar, int id) {
        toolbar.findViewById(id).performClick();
        // Started activities queue up in order, so each call returns the intent from its own click
        // only if every earlier click was read the same way.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void bootStartsTheServiceWhichPostsTheToolbar() {
        // The foreground notification 2222 is already set before any tick, while the toolbar is
        // only checked after tick(1).
        assertEquals(2222, shadowOf(service.get()).getLastForegroundNotificationId());
        // The service re-enables the notification listener, which is not running.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, BoosterOneNotiListenerService.class)));
        tick(1);
        assertEquals(R.layout.notif_widget, shadowOf(nm).getNotification(868).contentView.getLayoutId());
        View toolbar = toolbar();
        // The cleaner button is looked up by a raw numeric view id rather than an R constant.
        assertEquals(BooBoosterOnenktActivity.class.getName(), clickAndGetStartedClass(toolbar, 2131296613));
        assertEquals(CBoosterOnePUCActivity.class.getName(), clickAndGetStartedClass(toolbar, R.id.image_view_cooler));
        assertEquals(QuickBoosterOneEActivity.class.getName(), clickAndGetStartedClass(toolbar, R.id.image_view_cpu));
        assertEquals(BaBoosterOnenActivity.class.getName(), clickAndGetStartedClass(toolbar, R.id.image_view_battery));
    }

    @Test
    public void flashlightButtonTogglesTheTorch() throws Exception {
        // Registers a back-facing camera with a flash under id "0" so the service's torch lookup
        // finds one; tick(1) then posts the toolbar.
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", back);
        tick(1);

        // The toolbar is rendered again before each click, so every click goes through the
        // notification that is posted at that moment.
        toolbar().findViewById(2131296617).performClick();
        idle();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        // The torch is checked both in the camera shadow and in the app-wide flag, so the two must
        // agree after each toggle.
        assertTrue(BoosterOneApplication.isTorchOn());

        toolbar().findViewById(2131296617).performClick();
        idle();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        assertFalse(BoosterOneApplication.isTorchOn());
    }

    @Test
    public void turnOffRemovesTheToolbarAndKeepsTheService() {
        tick(1);
        // The close button opens a confirmation activity instead of acting directly. The test
        // builds that activity from the captured intent and presses its turn-off button.
        toolbar().findViewById(R.id.image_view_close).performClick();
        Intent close = shadowOf(app).getNextStartedActivity();
        ClosBoosterOnehortcutActivity activity =
                Robolectric.buildActivity(ClosBoosterOnehortcutActivity.class, close).setup().get();

        activity.findViewById(R.id.text_view_turn_off).performClick();
        idle();
        assertTrue(activity.isFinishing());
        // Turning off stores false under SHORTCUT_ENABLE; with a default of true, the assertion
        // fails if the key was never written.
        assertFalse(MMKV.defaultMMKV().decodeBool("SHORTCUT_ENABLE", true));
        assertNull(shadowOf(nm).getNotification(868));
        // Only the toolbar is removed; the foreground notification 2222 stays, so the service
        // keeps running.
        assertNotNull(shadowOf(nm).getNotification(2222));
        // Two more seconds of timers still do not repost the toolbar once it is turned off.
        tick(2);
        assertNull(shadowOf(nm).getNotification(868));
    }

    @Test
    public void settingsSwitchRemovesTheToolbarAndBringsItBack() {
        tick(1);
        BoosterOneSettingsActivity settings = Robolectric.buildActivity(BoosterOneSettingsActivity.class).setup().get();
        settings.findViewById(R.id.switch_noti).performClick();
        // Two seconds pass before the absence check; after the second toggle, one more second is
        // enough for the toolbar to return.
        tick(2);
        assertNull(shadowOf(nm).getNotification(868));
        settings.findViewById(R.id.switch_noti).performClick();
        tick(1);
        assertNotNull(shadowOf(nm).getNotification(868));
    }

    @Test
    public void toolReminderRotationPostsEachToolUnderItsOwnId() {
        // Fifty seconds of virtual time let the rotation post all three reminders, each under its
        // own id and none under id 0.
        tick(50);
        assertNull(shadowOf(nm).getNotification(0));
        assertEquals(QuickBoosterOneEActivity.class.getName(), reminderTarget(2224));
        assertEquals(CBoosterOnePUCActivity.class.getName(), reminderTarget(2226));
        assertEquals(BaBoosterOnenActivity.class.getName(), reminderTarget(2225));
        // Reminders use the notification_bar layout, not the toolbar's notif_widget layout.
        assertEquals(R.layout.notification_bar, shadowOf(nm).getNotification(2225).contentView.getLayoutId());
    }

    /**
     * Returns the component that a reminder's contentIntent would open, read from the intent saved
     * in the PendingIntent shadow.
     */
    private String reminderTarget(int id) {
        Notification n = shadowOf(nm).getNotification(id);
        return shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName();
    }
}
