/*
 * Tests the launcher model's lists of installed apps, favorite apps and selected tools. loadModel
 * is shared with the swipe service test: it makes loading run on the calling thread and drains the
 * main looper, so the lists are filled before it returns. The test marks both installed apps as
 * favorites with positions given against their list order and selects one tool, then checks that
 * favorites come back ordered by position and that removing by intent or by action reports one
 * removal and shrinks the lists.
 */
package com.belnerix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.quameza.one.cleaner.app.InstalledApps;
import com.quameza.one.cleaner.app.BoosterOneApplication;

import java.util.ArrayList;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherModelTest {
    /** Loads the launcher model the way the swipe service does and waits for its callbacks. */
    public static LauncherModel loadModel(LauncherModel.OnLauncherChangeListener listener) {
        // Replaces the IO scheduler with the trampoline so background loading runs on the calling
        // thread; callers must reset RxJavaPlugins afterwards, as tearDown does.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        BoosterOneApplication app = (BoosterOneApplication) RuntimeEnvironment.getApplication();
        // Returns the instance cached in the application, so later getLauncherModel calls see this
        // same model.
        LauncherModel model = app.getLauncherModel(app);
        model.setOnLauncherChangeListener(listener);
        model.startLoading();
        // Runs the results posted to the main thread so the lists are complete on return.
        shadowOf(Looper.getMainLooper()).idle();
        return model;
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void favoritesComeBackInOrderAndAreRemovedByIntentAndByAction() {
        Application app = RuntimeEnvironment.getApplication();
        InstalledApps.install("com.example.mail", "Mail", false);
        InstalledApps.install("com.example.maps", "Maps", false);
        LauncherModel model = loadModel(null);
        ArrayList<AppItem> apps = model.getAllApps().items;
        // The index lookups below rely on Mail being listed before Maps.
        assertEquals("Mail", apps.get(0).title.toString());
        assertEquals("Maps", apps.get(1).title.toString());

        // Mail gets position 1 and Maps position 0, so the favorites must come back ordered by
        // position, not by insertion order.
        apps.get(0).insertApp(app, 1, new Intent(), app.getPackageManager());
        apps.get(1).insertApp(app, 0, new Intent(), app.getPackageManager());
        // Index 1 of the tools list is the Wi-Fi tool, as the assertion on the selected tools
        // confirms.
        ActionItem wifi = model.getAllTools().items.get(1);
        wifi.insertItem(app, 0);

        ArrayList<AppItem> favorites = model.getFavorites(app);
        assertEquals(2, favorites.size());
        assertEquals("Maps", favorites.get(0).title.toString());
        assertEquals(new ComponentName("com.example.mail", "com.example.mail.Main"), favorites.get(1).component);
        assertEquals(app.getString(R.string.WIFI), model.getSelectedTools(app).get(0).action);

        // Removing Maps by its intent reports one removal and leaves only Mail.
        assertEquals(1, favorites.get(0).removeByIntent(app));
        assertEquals(1, model.getFavorites(app).size());
        assertEquals("Mail", model.getFavorites(app).get(0).title.toString());
        // Removing Wi-Fi by its action leaves no selected tools.
        assertEquals(1, wifi.removeByAction(app));
        assertEquals(0, model.getSelectedTools(app).size());
    }
}
