/*
 * Taps each quick tool through ShortcutManager2.handleItemClick with an ActionItem whose action
 * and title are the tool's label string, then checks the device state, the started intent and the
 * icon the toggle now shows. Icons are compared by the drawable resource id the shadow records for
 * the bitmap. Tools that need a permission or a special access first open the matching screen and
 * leave the state unchanged; once the access is granted, the same tap changes the setting. Each
 * test starts from a fresh application, so grants and settings do not carry over between tests.
 */
package com.belnerix.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Process;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;

import com.belnerix.ActionItem;
import com.belnerix.DrawableIds;
import com.belnerix.R;
import com.belnerix.view.AngleItemStartUp;
import com.belnerix.view.SwipeLayout;
import com.quameza.one.cleaner.app.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShortcutManager2Test {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AngleItemStartUp itemView = (AngleItemStartUp) LayoutInflater.from(app).inflate(R.layout.item_start_up, null);

    /**
     * The tool is chosen by its label text, so action and title both hold it; a new SwipeLayout
     * serves as the fan for each tap.
     */
    private void tap(int label) {
        ActionItem item = new ActionItem();
        item.action = app.getString(label);
        item.title = item.action;
        ShortcutManager2.getInstance().handleItemClick(app, itemView, item, new SwipeLayout(app));
    }

    private static int iconOf(BitmapDrawable icon) {
        // The resource id the bitmap was created from, so icons compare as plain ints.
        return shadowOf(icon).getCreatedFromResId();
    }

    private Intent nextStarted() {
        // Takes the oldest started activity not yet read; each call consumes one.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void flashlightAsksForTheCameraThenTogglesTheTorch() {
        tap(R.string.Flashlight);
        // Without the camera permission the tap opens MainActivity in a new task and asks it to
        // request the permission.
        Intent intent = nextStarted();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("REQUEST_CAMERA_PERMISSION", false));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // With the permission granted and a flash present, each tap flips the torch.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        tap(R.string.Flashlight);
        assertTrue(FlashlightToggle.getInstance().isOn());
        assertEquals(DrawableIds.ic_flashlight_on, iconOf(FlashlightToggle.getInstance().getIcon(app)));
        tap(R.string.Flashlight);
        assertFalse(FlashlightToggle.getInstance().isOn());
        assertEquals(DrawableIds.ic_flashlight_off, iconOf(FlashlightToggle.getInstance().getIcon(app)));
    }

    @Test
    public void wifiAndBluetoothSwitchTheDevice() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        // Wi-Fi is switched off and the toggle is told of the change, so the first tap starts from
        // off.
        WifiToggle.onWifiStateChanged(app);
        tap(R.string.WIFI);
        assertTrue(wifi.isWifiEnabled());
        assertEquals(DrawableIds.ic_wifi_on, iconOf(WifiToggle.getIcon(app)));
        tap(R.string.WIFI);
        assertFalse(wifi.isWifiEnabled());
        assertEquals(DrawableIds.ic_wifi_off, iconOf(WifiToggle.getIcon(app)));

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Bluetooth starts off, so one tap turns it on.
        shadowOf(adapter).setState(BluetoothAdapter.STATE_OFF);
        tap(R.string.Bluetooth);
        assertTrue(adapter.isEnabled());
        assertEquals(BluetoothAdapter.STATE_ON, adapter.getState());
        assertEquals(DrawableIds.ic_bluetooth_on, iconOf(BluetoothToggle.getInstance().getIcon(app)));
    }

    @Test
    public void ringerCyclesOnlyWithPolicyAccess() {
        RingerModeToggle ringer = RingerModeToggle.getInstance(app);
        int before = ringer.getRingerMode();
        tap(R.string.Silent);
        // Without notification policy access the tap opens the access screen and the ringer mode
        // stays as it was.
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, nextStarted().getAction());
        assertEquals(before, ringer.getRingerMode());

        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        // Two cycles leave whichever mode they reach; the next tap is checked against the silent
        // to vibrate to normal to silent order below.
        ringer.cycleRingerMode();
        ringer.cycleRingerMode();
        int mode = ringer.getRingerMode();
        tap(R.string.Silent);
        int expected = mode == AudioManager.RINGER_MODE_SILENT ? AudioManager.RINGER_MODE_VIBRATE
                : mode == AudioManager.RINGER_MODE_VIBRATE ? AudioManager.RINGER_MODE_NORMAL : AudioManager.RINGER_MODE_SILENT;
        assertEquals(expected, ringer.getRingerMode());
        // Indexed by the mode constants: silent 0, vibrate 1, normal 2.
        int[] icons = {DrawableIds.ic_ringer_silent, DrawableIds.ic_client_vibrate_setting, DrawableIds.ic_ringer_normal};
        assertEquals(icons[expected], iconOf(ringer.getIcon(app)));
    }

    @Test
    public void settingsToolsWriteTheSystemSettings() throws Exception {
        // Starting state: manual brightness 100, auto rotate off, screen timeout 60 s.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        // Write-settings access is denied first, so the auto-lock tap opens the permission screen
        // and the timeout stays at 60000.
        appOps.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        tap(R.string.AutoLocks);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, nextStarted().getAction());
        assertEquals(60000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
        appOps.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);

        tap(R.string.Brightness);
        // From manual brightness 100 one tap writes 190, which the toggle shows with its 75 icon.
        assertEquals(190, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(DrawableIds.ic_screen_lightness_75, iconOf(ScreenBrightnessToggle.getInstance(app).getIcon(app)));
        tap(R.string.AutoRotate);
        // Auto rotate goes from 0 to 1 and the icon follows.
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION));
        assertEquals(DrawableIds.ic_auto_orientation_on, iconOf(AutoRotateToggle.getIcon(app)));
        tap(R.string.AutoLocks);
        // From 60000 ms the tap moves the timeout to 15000 ms.
        assertEquals(15000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(DrawableIds.ic_screen_timeout_15s, iconOf(ScreenTimeoutToggle.getInstance().getIcon(app)));
    }

    @Test
    public void screenToolsOpenTheirScreens() {
        tap(R.string.Camera);
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, nextStarted().getAction());
        tap(R.string.Settings);
        assertEquals(Settings.ACTION_SETTINGS, nextStarted().getAction());
        tap(R.string.Alarm);
        assertEquals(AlarmClock.ACTION_SET_ALARM, nextStarted().getAction());
        // Airplane mode is only shown, not switched: the tap opens its settings screen and the
        // icon follows the global setting, here on.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        tap(R.string.AirplaneMode);
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, nextStarted().getAction());
        assertEquals(DrawableIds.ic_airplane_on, iconOf(AirplaneModeToggle.getIcon(app)));
    }
}
