/*
 * Robolectric tests of notification hiding, driven through the listener service, the
 * hidden-notification list, the ignore list and the access screen, all against the real Room
 * tables. The helpers share state with tearDown. The listener and screen controllers are destroyed
 * only if a test set them. openWithHeldLoad swaps RxJava's io scheduler for a TestScheduler, and
 * runHeldLoad or tearDown puts it back. Database reads and writes go through offMain. Waits go
 * through waitFor, which also advances the paused main looper so that results posted back to it
 * are delivered.
 */
package com.quameza.one.cleaner.app.clear_notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quameza.one.cleaner.app.InstalledApps;
import com.quameza.one.cleaner.app.MainActivity;
import com.quameza.base.db.hidden_notifications.HiddenNotification;
import com.quameza.base.db.hidden_notifications.HiddenNotificationDao;
import com.quameza.base.db.hidden_notifications.HiddenNotificationDatabaseProvider;
import com.quameza.base.db.ignore_package.IgnorePackageDatabase;
import com.quameza.base.db.ignore_package.PackageDao;
import com.quameza.base.db.ignore_package.PackageDatabaseHolder;
import com.quameza.base.db.ignore_package.PackageEntity;
import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.boost.CompleteActivity;
import com.quameza.one.cleaner.app.clear_notify.activity.CBoosterOneNPActivity;
import com.quameza.one.cleaner.app.clear_notify.activity.CNBoosterOneIActivity;
import com.quameza.one.cleaner.app.clear_notify.activity.CleBoosterOneotActivity;
import com.quameza.one.cleaner.app.clear_notify.adapter.NotificationIgnoreListAdapter;
import com.quameza.one.cleaner.app.clear_notify.adapter.NotificationListAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNotificationListenerService;

@RunWith(RobolectricTestRunner.class)
public class NotificationCleanerTest {
    /**
     * Package names of the fake installed apps; CHAT is the one put on the ignore list in both
     * listener tests.
     */
    private static final String CHAT = "com.example.chat";
    private static final String NEWS = "com.example.news";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by startListener, so tests that never start the listener leave it null for
     * tearDown.
     */
    private ServiceController<BoosterOneNotiListenerService> listener;
    private ActivityController<? extends Activity> screen;
    /** Holds a screen's background load until the test runs it, off the main thread. */
    private final TestScheduler io = new TestScheduler();

    @After
    public void tearDown() {
        // Resetting here also covers a test that fails between openWithHeldLoad and runHeldLoad,
        // which would otherwise leave the next test's io work stuck on the TestScheduler.
        RxJavaPlugins.reset();
        if (screen != null) screen.pause().stop().destroy();
        if (listener != null) listener.destroy();
        // Closes the databases handed out by the two holders, so no open connection is left behind
        // by one test for the next.
        PackageDatabaseHolder.getInstance().getDatabase(app).close();
        HiddenNotificationDatabaseProvider.getInstance().getDatabase(app).close();
    }

    /** Room refuses queries on the main thread, which is the test's thread. */
    private static <T> T offMain(Callable<T> work) throws Exception {
        try {
            // A fresh single-thread executor runs the work on a worker thread, and get() blocks
            // the test until the result or failure comes back.
            return Executors.newSingleThreadExecutor().submit(work).get();
        } catch (ExecutionException e) {
            // Unwraps the failure so the test sees the exception thrown by the work itself rather
            // than the ExecutionException wrapper.
            throw (Exception) e.getCause();
        }
    }

    /** Opens a screen whose background load waits until the test runs it. */
    private Activity openWithHeldLoad(Class<? extends Activity> type) {
        // From now on every Schedulers.io() lookup returns the TestScheduler, so work subscribed
        // on io is queued and does nothing until triggerActions.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        screen = Robolectric.buildActivity(type).setup();
        return screen.get();
    }

    /** Runs the held load on a worker thread, as the io scheduler does; the main looper gets its result. */
    private void runHeldLoad() throws Exception {
        offMain(() -> {
            // triggerActions runs the queued actions on the calling thread, which here is the
            // executor's worker, so Room accepts the queries.
            io.triggerActions();
            return null;
        });
        // Restored right away so later io work, such as the list's own inserts, runs on real
        // threads again.
        RxJavaPlugins.reset();
    }

    /** Lets the main looper and the background threads run until the condition holds. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up after 300 rounds: about 6 s of looper time and at least 3 s of real sleep.
        for (int i = 0; i < 300; i++) {
            // idleFor advances the paused main looper's clock and runs every task that falls due,
            // including results posted back to the main thread.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) return;
            Thread.sleep(10);
        }
        fail("condition not reached");
    }

    private PackageDao ignoreDao() {
        return PackageDatabaseHolder.getInstance().getDatabase(app).dao();
    }

    private HiddenNotificationDao hiddenDao() {
        return HiddenNotificationDatabaseProvider.getInstance().getDatabase(app).getHiddenNotificationDao();
    }

    /** The setting the system keeps of the listeners the user has let in. */
    private void setListenerAccess(boolean granted) {
        // Access granted writes this service's flattened component name; revoked writes an empty
        // list.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                granted ? new ComponentName(app, BoosterOneNotiListenerService.class).flattenToString() : "");
    }

    /** Starts the listener and waits until it has read both tables. */
    private BoosterOneNotiListenerService startListener(int ignored, int hidden) throws Exception {
        // create() runs onCreate, and the service fills its ignore and hidden sets in the
        // background, which is why the caller waits on their sizes.
        listener = Robolectric.buildService(BoosterOneNotiListenerService.class).create();
        BoosterOneNotiListenerService service = listener.get();
        waitFor(() -> service.ignoredPackages.size() == ignored && service.hiddenNotifications.size() == hidden);
        return service;
    }

    /** An app posts a notification: it becomes active and the listener is told, as the system does. */
    private StatusBarNotification post(String packageName, int id, String title, String text) {
        BoosterOneNotiListenerService service = listener.get();
        Notification notification = new Notification.Builder(app, "messages")
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title).setContentText(text).build();
        ShadowNotificationListenerService shadow = Shadow.extract(service);
        // The shadow makes the notification active and returns its key; the matching
        // StatusBarNotification is then handed to the service's own onNotificationPosted, so the
        // service's handling decides whether the notification stays.
        String key = shadow.addActiveNotification(packageName, id, notification);
        for (StatusBarNotification sbn : service.getActiveNotifications()) {
            if (sbn.getKey().equals(key)) {
                service.onNotificationPosted(sbn);
                return sbn;
            }
        }
        // Reached only if the shadow did not list the notification it just added.
        throw new AssertionError(key);
    }

    private List<String> activePackages() {
        List<String> packages = new ArrayList<>();
        for (StatusBarNotification sbn : listener.get().getActiveNotifications()) {
            packages.add(sbn.getPackageName());
        }
        return packages;
    }

    private String summaryText(Activity activity) {
        TextView summary = activity.findViewById(R.id.clean_notification_summary);
        // Null while the screen has no summary view, so waitFor can poll before it exists.
        return summary == null ? null : summary.getText().toString();
    }

    private String summaryDetail(NotificationManager nm) {
        // Inflates the summary notification's RemoteViews, the one posted under id 565, into a
        // throwaway parent so that its detail text can be read.
        TextView detail = shadowOf(nm).getNotification(565).contentView.apply(app, new FrameLayout(app))
                .findViewById(R.id.text_notify_summary_detail);
        return detail.getText().toString();
    }

    @Test
    public void ignoredAppsNotificationIsCancelledRecordedCountedListedAndCleared() throws Exception {
        InstalledApps.install(CHAT, "Chat", false);
        setListenerAccess(true);
        HiddenNotification earlier = new HiddenNotification();
        earlier.setPackageName(CHAT);
        earlier.setTitle("Bob");
        earlier.setContent("Lunch?");
        // One ignore row for Chat and one earlier hidden row, which is why the listener is awaited
        // with sizes 1 and 1.
        offMain(() -> {
            ignoreDao().insertAll(new PackageEntity(CHAT));
            return hiddenDao().insert(earlier);
        });
        BoosterOneNotiListenerService service = startListener(1, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Opening home posts the summary of what was hidden before.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> shadowOf(nm).getNotification(565) != null);
        // The count in the summary comes from the single earlier row.
        assertEquals(app.getString(R.string.booster_one_leaner_ignore_temp_info, 1), summaryDetail(nm));

        Activity list = openWithHeldLoad(CleBoosterOneotActivity.class);
        NotificationListAdapter adapter = (NotificationListAdapter)
                ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter();

        StatusBarNotification sbn = post(CHAT, 7, "Anna", "See you at six");
        // Chat is ignored, so the listener cancels the new notification and nothing is left
        // active.
        assertTrue(activePackages().isEmpty());
        // It comes in while the list loads: the service's insert waits for its lock, so the load
        // reads only the earlier row, and the list keeps both.
        synchronized (service) {
            // Delivers the removal that follows the cancel, as the system would; the load is run
            // inside the same lock so that it finishes before the service can record the new row.
            service.onNotificationRemoved(sbn);
            runHeldLoad();
        }
        // Two rows: the earlier Bob one and the new Anna one.
        waitFor(() -> app.getString(R.string.clean_notification_summary, 2).equals(summaryText(list)));

        // Posting the new row updates the summary to 2. The summary opens the list screen, uses an
        // immutable PendingIntent and can be swiped away.
        Notification summary = shadowOf(nm).getNotification(565);
        assertEquals(app.getString(R.string.booster_one_leaner_ignore_temp_info, 2), summaryDetail(nm));
        assertEquals(CleBoosterOneotActivity.class.getName(),
                shadowOf(summary.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(shadowOf(summary.contentIntent).isImmutable());
        assertEquals(0, summary.flags & Notification.FLAG_NO_CLEAR);

        assertEquals(2, adapter.getData().size());
        // The newest notification comes first in the list.
        HiddenNotification recorded = adapter.getData().get(0);
        assertEquals("Anna", recorded.getTitle());
        // The uid stays 0 until the background insert assigns the row id, so the table check that
        // follows waits on it.
        waitFor(() -> recorded.getUid() != 0);
        assertEquals(2, offMain(() -> hiddenDao().getAll()).size());

        // Clearing starts the result screen with type 1 and the number of rows cleared, empties
        // the list at once and deletes the rows in the background.
        list.findViewById(R.id.btn_clear).performClick();
        Intent complete = shadowOf(list).getNextStartedActivity();
        assertEquals(CompleteActivity.class.getName(), complete.getComponent().getClassName());
        assertEquals(1, complete.getIntExtra("type", 0));
        assertEquals(2, complete.getIntExtra("result_value", 0));
        assertTrue(adapter.getData().isEmpty());
        waitFor(() -> offMain(() -> hiddenDao().getAll()).isEmpty());

        // The more-menu item opens the ignore-list screen.
        shadowOf(list).clickMenuItem(R.id.action_more);
        assertEquals(CNBoosterOneIActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void togglingAnAppChangesWhatIsHidden() throws Exception {
        InstalledApps.install(CHAT, "Chat", false);
        InstalledApps.install(NEWS, "News", false);
        offMain(() -> {
            // Only Chat starts out ignored, so the listener is awaited with one ignored package
            // and no hidden rows.
            ignoreDao().insertAll(new PackageEntity(CHAT));
            return null;
        });
        startListener(1, 0);

        RecyclerView list = openWithHeldLoad(CNBoosterOneIActivity.class).findViewById(R.id.recycler_app);
        NotificationIgnoreListAdapter adapter = (NotificationIgnoreListAdapter) list.getAdapter();
        // The loaded apps reach the adapter's list on the main thread, not while the list lays out.
        runHeldLoad();
        assertTrue(adapter.getData().isEmpty());
        // Position 2 exists only once the header and both app rows are laid out, so the clicks
        // that follow have views to hit.
        waitFor(() -> adapter.getData().size() == 2 && list.findViewHolderForAdapterPosition(2) != null);
        // The tick mirrors the ignore table: Chat, which is ignored, is ticked and News is not.
        assertTrue(adapter.getData().get(0).isChecked());
        assertFalse(adapter.getData().get(1).isChecked());

        // Row 0 is the header: Chat is unticked, News ticked.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cb_notification_item).performClick();
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.cb_notification_item).performClick();
        IgnorePackageDatabase database = PackageDatabaseHolder.getInstance().getDatabase(app);
        // Each click writes the table in the background; the test waits until News is the only row
        // left.
        waitFor(() -> {
            List<PackageEntity> rows = offMain(() -> database.dao().getAll());
            return rows.size() == 1 && rows.get(0).getPackageName().equals(NEWS);
        });
        // The open database is handed out again, not rebuilt.
        assertSame(database, PackageDatabaseHolder.getInstance().getDatabase(app));

        // The listener now follows the new table, so News is cancelled and only Chat stays active.
        post(CHAT, 1, "Anna", "Hi");
        post(NEWS, 2, "Today", "Headlines");
        assertEquals(List.of(CHAT), activePackages());
    }

    @Test
    public void accessScreenOpensTheListOnceAccessIsGranted() {
        // Starts with access revoked so that the screen shows its enable button.
        setListenerAccess(false);
        screen = Robolectric.buildActivity(CBoosterOneNPActivity.class).setup();
        Activity activity = screen.get();
        activity.findViewById(R.id.enable_button_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(activity);
        Intent settings = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, settings.getAction());

        // Returning from settings while access is still revoked starts nothing.
        shadow.receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());

        setListenerAccess(true);
        // The result code is RESULT_CANCELED both times, so the screen must be checking the
        // setting itself, not the result, before it opens the list and finishes.
        shadow.receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(CleBoosterOneotActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
