/*
 * Robolectric tests of the home screen, covering five things: every home tile and drawer entry
 * opens its screen, the first start fills the ignore and lock tables from the installed apps, the
 * home joins and leaves the EventBus with its lifecycle, the rate screen appears once from the
 * third day after install, and launch extras ask for the camera or Bluetooth permission. start
 * builds and resumes a MainActivity, then drains the main looper so work posted during launch has
 * run before anything is checked. clickAndGetStarted taps one view and pops the next started
 * intent. Started intents come out in start order, so a test pops any intent it does not check
 * before the one it does.
 */
package com.quameza.one.cleaner.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;
import com.quameza.applock.AppLockManager;
import com.quameza.applock.lock.CBoosterOneGActivity;
import com.quameza.base.db.ignore_package.PackageDatabaseHolder;
import com.quameza.one.cleaner.app.about.AboutActivity;
import com.quameza.one.cleaner.app.boost.BooBoosterOnenktActivity;
import com.quameza.one.cleaner.app.clean.adapter.expandable.QuickBoosterOneEActivity;
import com.quameza.one.cleaner.app.clear_notify.activity.CBoosterOneNPActivity;
import com.quameza.one.cleaner.app.common.AppPrefKeys;
import com.quameza.one.cleaner.app.hot_tools.HBoosterOneTsActivity;
import com.quameza.one.cleaner.app.hot_tools.battery.BaBoosterOnenActivity;
import com.quameza.one.cleaner.app.hot_tools.clipboard.BoosterOneClipboardActivity;
import com.quameza.one.cleaner.app.hot_tools.cooler.CBoosterOnePUCActivity;
import com.quameza.one.cleaner.app.hot_tools.game.GBoosterOneBActivity;
import com.quameza.one.cleaner.app.settings.BoosterOneRateActivity;
import com.quameza.one.cleaner.app.settings.BoosterOneSettingsActivity;
import com.quameza.one.cleaner.app.storages.FUBoosterOnectivity;
import com.quameza.one.cleaner.app.storages.big_files.BBoosterOneFActivity;
import com.quameza.one.cleaner.app.storages.duplicate_photo.DBoosterOnePActivity;
import com.quameza.one.cleaner.app.storages.packages.BoosterOneMgrAppsrActivity;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Robolectric's application for the running test; the tests use it for permissions, settings,
     * system services and intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() drives the activity through create, start and resume; idling the main looper
     * afterwards runs whatever those callbacks posted, so intents started from posted work are
     * already queued when the caller pops them.
     */
    private MainActivity start(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns null when the tap starts no activity, as happens when a dialog is shown instead, so
     * a caller can tell a prompt from a navigation.
     */
    private String clickAndGetStarted(MainActivity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void tilesAndDrawerOpenTheirScreens() {
        // Storage is granted before launch so the tiles are tapped with that permission already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // No notification-listener access yet (the system keeps the last value it read).
        android.provider.Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        MainActivity home = start(new Intent(app, MainActivity.class));
        // Discards any activity the home started by itself while launching, so each later pop
        // belongs to the tap just made.
        shadowOf(home).getNextStartedActivity();

        // The quick-clean and junk tiles both lead to the same quick-clean screen.
        assertEquals(QuickBoosterOneEActivity.class.getName(), clickAndGetStarted(home, R.id.quickCleanButton));
        assertEquals(QuickBoosterOneEActivity.class.getName(), clickAndGetStarted(home, R.id.junkButton));
        assertEquals(BooBoosterOnenktActivity.class.getName(), clickAndGetStarted(home, R.id.boostButton));
        assertEquals(CBoosterOnePUCActivity.class.getName(), clickAndGetStarted(home, R.id.cpuCoolerButton));
        assertEquals(BaBoosterOnenActivity.class.getName(), clickAndGetStarted(home, R.id.batterySaverButton));
        assertEquals(BoosterOneClipboardActivity.class.getName(), clickAndGetStarted(home, R.id.clipboardButton));
        assertEquals(GBoosterOneBActivity.class.getName(), clickAndGetStarted(home, R.id.gameBoosterButton));
        assertEquals(CBoosterOneNPActivity.class.getName(), clickAndGetStarted(home, R.id.notificationButton));
        assertEquals(BBoosterOneFActivity.class.getName(), clickAndGetStarted(home, R.id.bigFilesButton));
        assertEquals(DBoosterOnePActivity.class.getName(), clickAndGetStarted(home, R.id.dupPhotosButton));
        assertEquals(BoosterOneMgrAppsrActivity.class.getName(), clickAndGetStarted(home, R.id.manageAppsButton));

        // App lock asks for usage access first, then opens the pattern screen.
        android.app.AppOpsManager appOps = app.getSystemService(android.app.AppOpsManager.class);
        // With usage-stats access set to ignored, the app-lock tap starts nothing and shows a
        // prompt instead, so its return value is not checked here.
        shadowOf(appOps).setMode(android.app.AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(),
                app.getPackageName(), android.app.AppOpsManager.MODE_IGNORED);
        clickAndGetStarted(home, R.id.appLockButton);
        // The newest dialog is that prompt; its positive button sends the user to the system
        // usage-access settings, checked by action since no component is named.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
        // Once access is allowed, the same tile goes straight to the pattern screen.
        shadowOf(appOps).setMode(
                android.app.AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.getPackageName(),
                android.app.AppOpsManager.MODE_ALLOWED);
        assertEquals(CBoosterOneGActivity.class.getName(), clickAndGetStarted(home, R.id.appLockButton));

        NavigationView drawer = home.findViewById(R.id.navigation_view);
        MenuItem settings = drawer.getMenu().findItem(R.id.nav_settings);
        // The drawer callback is called directly with each menu item, so the drawer never has to
        // be opened or laid out.
        home.onNavigationItemSelected(settings);
        assertEquals(BoosterOneSettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_free_up));
        assertEquals(FUBoosterOnectivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_hot_tools));
        assertEquals(HBoosterOneTsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_about));
        assertEquals(AboutActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_share));
        // Share wraps its intent in a system chooser, so only the chooser action is checked.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).getNextStartedActivity().getAction());
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_send));
        // The send entry opens an intent whose data is a bare mailto: URI with no address.
        assertEquals("mailto:", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void firstStartFillsTheIgnoreAndLockTablesFromTheInstalledApps() throws Exception {
        // Registers one package so the first start has an app to copy into both tables.
        InstalledApps.install("com.example.chat", "Chat", false);

        start(new Intent(app, MainActivity.class));

        // The tables are filled on a background thread, which clears FIRST_START when done.
        for (int i = 0; i < 100 && MMKV.defaultMMKV().decodeBool(AppPrefKeys.FIRST_START_KEY, true); i++) {
            Thread.sleep(100);
        }
        assertTrue(!MMKV.defaultMMKV().decodeBool(AppPrefKeys.FIRST_START_KEY, true));
        // Room refuses queries on the main thread, which is the test's thread.
        ExecutorService background = Executors.newSingleThreadExecutor();
        // A non-null row means the installed package reached the ignore table.
        assertNotNull(background.submit(() -> PackageDatabaseHolder.getInstance().getDatabase(app).dao()
                .findByName("com.example.chat")).get());
        // The first locked entry is the same package, so the lock table was filled from the same
        // installed list.
        assertEquals("com.example.chat", background.submit(() -> AppLockManager.getInstance(app)
                .getAllLockedPackages().get(0).getPackageName()).get());

        // An app installed later joins the lock table on the next start.
        InstalledApps.install("com.example.maps", "Maps", false);
        start(new Intent(app, MainActivity.class));
        // Starts at 1 so the loop runs at least once. It then polls up to 100 × 100 ms until the
        // lock table holds a second row.
        int locked = 1;
        for (int i = 0; i < 100 && locked < 2; i++) {
            Thread.sleep(100);
            locked = background.submit(() -> AppLockManager.getInstance(app).getAllLockedPackages().size()).get();
        }
        // Requiring exactly 2 also shows that the chat package was not added again on the second
        // start; a third row would fail here.
        assertEquals(2, locked);
    }

    @Test
    public void destroyedHomeLeavesTheEventBus() {
        // setup() runs up to resume, and by then the home has registered itself on the default
        // bus.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(EventBus.getDefault().isRegistered(home.get()));
        // After destroy the same instance must be gone from the bus; get() still returns the
        // destroyed activity for the check.
        home.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(home.get()));
    }

    @Test
    public void rateScreenOpensFromTheThirdDayOnce() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
        long day = 24 * 60 * 60 * 1000L;
        // Two days since install is too early: the launch starts nothing at all.
        MMKV.defaultMMKV().encode(AppPrefKeys.INSTALL_TIME_KEY, System.currentTimeMillis() - 2 * day);
        MainActivity home = start(new Intent(app, MainActivity.class));
        assertNull(shadowOf(home).getNextStartedActivity());

        // Three days since install makes the next home launch open the rate screen.
        MMKV.defaultMMKV().encode(AppPrefKeys.INSTALL_TIME_KEY, System.currentTimeMillis() - 3 * day);
        home = start(new Intent(app, MainActivity.class));
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(BoosterOneRateActivity.class.getName(), rate.getComponent().getClassName());
        // Running the rate screen's own lifecycle once is what keeps it from coming back. The next
        // launch is still more than three days after install, yet it starts nothing.
        Robolectric.buildActivity(BoosterOneRateActivity.class, rate).setup();
        home = start(new Intent(app, MainActivity.class));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void cameraAndBluetoothExtrasAskForThosePermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A true REQUEST_CAMERA_PERMISSION extra makes the home's latest permission request begin
        // with CAMERA.
        MainActivity home = start(new Intent(app, MainActivity.class).putExtra("REQUEST_CAMERA_PERMISSION", true));
        assertEquals(Manifest.permission.CAMERA, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        // The Bluetooth extra works the same way on a fresh home, and its latest request begins
        // with BLUETOOTH.
        home = start(new Intent(app, MainActivity.class).putExtra("REQUEST_BLUETOOTH_PERMISSION", true));
        assertEquals(Manifest.permission.BLUETOOTH, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
    }
}
