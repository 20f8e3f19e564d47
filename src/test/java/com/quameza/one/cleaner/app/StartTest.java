/*
 * Starts the app the way the launcher does, through the package manager's launch intent, and
 * follows the first run end to end. The splash ignores back, its start button opens home and
 * finishes, and home starts the toolbar service, whose notification view carries a drawable. A
 * later launch skips the splash and forwards straight to home. The class config fixes a 360×640 dp
 * xhdpi screen and native graphics, so the decor view has a real size and really draws.
 */
package com.quameza.one.cleaner.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quameza.one.cleaner.app.service.BoosterOneService;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start as the launcher makes it. Also the start command of the README: it writes what
 * the first screen shows to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    /**
     * Resolves the launcher class from the manifest's launch intent instead of naming it, so the
     * test follows whatever the manifest declares. asSubclass throws if that class is not an
     * Activity.
     */
    private Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    @Test
    public void firstLaunchShowsTheStartScreenWhoseStartOpensHomeAndLaterLaunchesSkipIt() throws Exception {
        Activity first = launch();
        assertTrue(first instanceof SplashActivity);
        assertFalse(first.isFinishing());
        writePng(first, new File("target/start.png"));

        // On the first run, back does not close the splash; only its start button leaves.
        first.onBackPressed();
        assertFalse(first.isFinishing());

        first.findViewById(R.id.start_button).performClick();
        Intent home = shadowOf(first).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(first.isFinishing());

        // Home starts the notification toolbar's service, which posts the toolbar with the memory figure.
        Robolectric.buildActivity(MainActivity.class, home).create();
        Application app = RuntimeEnvironment.getApplication();
        Intent toolbarService = shadowOf(app).getNextStartedService();
        assertEquals(BoosterOneService.class.getName(), toolbarService.getComponent().getClassName());
        // Creates the service and delivers one start command with no flags and start id 1.
        Robolectric.buildService(BoosterOneService.class, toolbarService).create().startCommand(0, 1);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // Polls up to 250 times, 20 ms apart (about 5 s), idling the main looper each round so
        // work handed back to the main thread gets to post the notification.
        for (int i = 0; i < 250 && shadowOf(nm).getNotification(868) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The notification's remote view is inflated into a throwaway FrameLayout so its image
        // view can be found.
        View toolbar = shadowOf(nm).getNotification(868).contentView.apply(app, new FrameLayout(app));
        assertNotNull(((ImageView) toolbar.findViewById(R.id.image_view_circle)).getDrawable());

        // The second launch goes through the same launcher class, which now forwards to home and
        // finishes without waiting for a tap.
        Activity second = launch();
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());
    }

    /**
     * Draws the already laid-out decor view into an ARGB_8888 bitmap of its own size and writes it
     * as PNG. The view must have been measured, because createBitmap rejects a zero width or
     * height.
     */
    private static void writePng(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
