/*
 * Robolectric test for the storage hub screen's tiles. The opened helper clicks a tile, idles the
 * main looper, and returns the class of the activity started, or null if none was. The test first
 * checks the notification tile and the storage permission gate with nothing granted. It then
 * grants storage, rebuilds the screen and checks each file tool. Finally it lists the app's
 * notification listener as enabled to show the notification tile changing its target.
 */
package com.quameza.one.cleaner.app.storages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.clear_notify.activity.CBoosterOneNPActivity;
import com.quameza.one.cleaner.app.clear_notify.activity.CleBoosterOneotActivity;
import com.quameza.one.cleaner.app.storages.big_files.BBoosterOneFActivity;
import com.quameza.one.cleaner.app.storages.duplicate_photo.DBoosterOnePActivity;
import com.quameza.one.cleaner.app.storages.packages.BoosterOneMgrAppsrActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FUBoosterOnectivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reading the next started activity consumes it, so each call sees only what its own click
     * started.
     */
    private static String opened(FUBoosterOnectivity hub, int tile) {
        hub.findViewById(tile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.content.Intent next = shadowOf(hub).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void tilesOpenTheirToolsOnceStorageIsGranted() {
        // An empty enabled_notification_listeners value leaves the app's listener off, so the
        // notification tile opens CBoosterOneNPActivity.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        FUBoosterOnectivity hub = Robolectric.buildActivity(FUBoosterOnectivity.class).setup().get();
        assertEquals(CBoosterOneNPActivity.class.getName(), opened(hub, R.id.button_clear_notifications));
        // Without storage access the file tools ask for it and open nothing.
        hub.findViewById(R.id.button_big_files).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(hub).getLastRequestedPermission().requestedPermissions[0]);
        // The next started intent names no component, so no tool activity was opened by the
        // big-files tile.
        assertNull(shadowOf(hub).getNextStartedActivity().getComponent());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The screen is rebuilt after the grant, and on this new instance the file tiles open
        // their tools directly.
        hub = Robolectric.buildActivity(FUBoosterOnectivity.class).setup().get();
        assertEquals(BBoosterOneFActivity.class.getName(), opened(hub, R.id.button_big_files));
        assertEquals(DBoosterOnePActivity.class.getName(), opened(hub, R.id.button_duplicate_photos));
        assertEquals(BoosterOneMgrAppsrActivity.class.getName(), opened(hub, R.id.button_manage_apps));

        // Putting the listener's flattened component name in the setting marks it enabled. The
        // same hub instance then sends the tile to CleBoosterOneotActivity, so the state is read
        // on each click.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new android.content.ComponentName(app, com.quameza.one.cleaner.app.clear_notify.BoosterOneNotiListenerService.class).flattenToString());
        assertEquals(CleBoosterOneotActivity.class.getName(), opened(hub, R.id.button_clear_notifications));
    }
}
