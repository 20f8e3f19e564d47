/*
 * Loads the launcher activities off the main thread, sorts them by label and then hands them to a
 * single listener on the main thread, together with the favorites and selected tools read from the
 * favorites provider. The tool list is built once from string resources, while favorites and tools
 * are queried again on every call, with item_type telling them apart. startLoading can be called
 * again: a running load is disposed first, so only the latest one reports.
 */
package com.belnerix;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.BitmapFactory;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The quick-swipe data: the launchable apps (loaded in the background by startLoading), the
 * tools, and the favorites and chosen tools kept by the favorites provider.
 */
public class LauncherModel {
    /**
     * The order here gives each tool its index; action and title are both the localized label, so
     * a stored action depends on the device language.
     */
    private static final int[] TOOL_LABELS = {R.string.Flashlight, R.string.WIFI, R.string.Bluetooth,
            R.string.Brightness, R.string.Silent, R.string.AutoLocks, R.string.AutoRotate, R.string.Camera,
            R.string.AirplaneMode, R.string.Settings, R.string.Alarm, R.string.Calenda, R.string.Calcula};
    /**
     * Upper bound for getRecentTasks; fewer tasks remain after this app's own and those without a
     * package are dropped.
     */
    private static final int MAX_RECENT_TASKS = 20;

    /**
     * Called only from onAppsLoaded, on the main thread, in the order apps, favorites, tools,
     * ready, refresh.
     */
    public interface OnLauncherChangeListener {
        void onAngleViewReady();

        void onApplicationsChanged(ArrayList<AppItem> list);

        void onFavoritesChanged(ArrayList<AppItem> favorites);

        void onToolsChanged(ArrayList<ActionItem> list);

        void refreshAngleView();
    }

    /**
     * A mutable holder: getAllApps returns the same holder each time, and each finished load swaps
     * its items list.
     */
    public static class ItemList<T> {
        public ArrayList<T> items = new ArrayList<>();
    }

    private final Context context;
    private final ItemList<AppItem> allApps = new ItemList<>();
    private final ItemList<ActionItem> allTools = new ItemList<>();
    private OnLauncherChangeListener listener;
    private Disposable loading;

    public LauncherModel(Context context) {
        // Holding the application context lets the model outlive any activity without keeping it
        // alive.
        this.context = context.getApplicationContext();
    }

    public void setOnLauncherChangeListener(OnLauncherChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Loads the launchable apps on the io scheduler, then hands the apps, favorites and tools to
     * the listener on the main thread.
     */
    public void startLoading() {
        if (loading != null) {
            loading.dispose();
        }
        // fromCallable runs loadApps on the io scheduler; the result arrives on the main thread,
        // and an error is only printed.
        loading = Observable.fromCallable(this::loadApps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAppsLoaded, Throwable::printStackTrace);
    }

    private ArrayList<AppItem> loadApps() {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ItemBuilder builder = new ItemBuilder(context);
        HashMap<Object, CharSequence> labelCache = new HashMap<>();
        ArrayList<AppItem> apps = new ArrayList<>();
        // Each launcher activity becomes one AppItem, so an app with two launcher activities
        // appears twice; the shared labelCache loads each component's label once.
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            apps.add(new AppItem(pm, info, builder, labelCache));
        }
        // Case-insensitive, so calendar sorts before Camera (l before m).
        Collections.sort(apps, (a, b) -> a.title.toString().compareToIgnoreCase(b.title.toString()));
        return apps;
    }

    private void onAppsLoaded(ArrayList<AppItem> apps) {
        // Replaced before the callbacks run, so getAllApps already returns the new list inside
        // them.
        allApps.items = apps;
        if (listener != null) {
            listener.onApplicationsChanged(apps);
            listener.onFavoritesChanged(getFavorites(context));
            listener.onToolsChanged(getSelectedTools(context));
            listener.onAngleViewReady();
            listener.refreshAngleView();
        }
    }

    public ItemList<AppItem> getAllApps() {
        return allApps;
    }

    public ItemList<ActionItem> getAllTools() {
        // Built on the first call only; later calls return the same items even after a language
        // change.
        if (allTools.items.isEmpty()) {
            for (int i = 0; i < TOOL_LABELS.length; i++) {
                ActionItem item = new ActionItem();
                item.action = context.getString(TOOL_LABELS[i]);
                item.title = item.action;
                item.index = i;
                allTools.items.add(item);
            }
        }
        return allTools;
    }

    private static Cursor queryType(Context context, int type) {
        // Rows of the favorites table with the given item_type, sorted by item_index.
        return context.getContentResolver().query(FavoritesContract.Uris.favorites, null,
                "item_type=?", new String[]{String.valueOf(type)}, "item_index");
    }

    public ArrayList<AppItem> getFavorites(Context context) {
        ArrayList<AppItem> favorites = new ArrayList<>();
        Cursor cursor = queryType(context, AppItem.TYPE_APP);
        if (cursor == null) {
            return favorites;
        }
        try {
            while (cursor.moveToNext()) {
                AppItem item = new AppItem();
                // item_intent holds an intent URI string; Intent.parseUri rebuilds the intent, and
                // its component becomes the item's component.
                item.intent = Intent.parseUri(cursor.getString(cursor.getColumnIndexOrThrow("item_intent")), 0);
                item.component = item.intent.getComponent();
                item.title = cursor.getString(cursor.getColumnIndexOrThrow("item_title"));
                item.index = cursor.getInt(cursor.getColumnIndexOrThrow("item_index"));
                byte[] icon = cursor.getBlob(cursor.getColumnIndexOrThrow("icon_bitmap"));
                if (icon != null) {
                    // A null blob leaves the icon unset.
                    item.icon = BitmapFactory.decodeByteArray(icon, 0, icon.length);
                }
                favorites.add(item);
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return favorites;
    }

    public ArrayList<ActionItem> getSelectedTools(Context context) {
        ArrayList<ActionItem> tools = new ArrayList<>();
        // Type 2 marks selected tools.
        Cursor cursor = queryType(context, 2);
        if (cursor == null) {
            return tools;
        }
        while (cursor.moveToNext()) {
            ActionItem item = new ActionItem();
            item.action = cursor.getString(cursor.getColumnIndexOrThrow("item_action"));
            item.title = cursor.getString(cursor.getColumnIndexOrThrow("item_title"));
            item.index = cursor.getInt(cursor.getColumnIndexOrThrow("item_index"));
            tools.add(item);
        }
        cursor.close();
        return tools;
    }

    /**
     * The recent tasks of other apps, newest first.
     */
    public List<ActivityManager.RecentTaskInfo> getRecentApps(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RecentTaskInfo> recent = new ArrayList<>();
        // RECENT_IGNORE_UNAVAILABLE leaves out tasks that can no longer be started.
        for (ActivityManager.RecentTaskInfo task : am.getRecentTasks(MAX_RECENT_TASKS, ActivityManager.RECENT_IGNORE_UNAVAILABLE)) {
            String packageName = BaseItem.packageOf(task.baseIntent);
            // Tasks whose base intent gives an empty package, and this app's own tasks, are
            // dropped.
            if (!packageName.isEmpty() && !packageName.equals(context.getPackageName())) {
                recent.add(task);
            }
        }
        return recent;
    }
}
