/*
 * Runs a foreground service that puts six touch strips over the screen, three on each side, and
 * opens a fan-shaped panel of recent apps, favorite apps and toggle tools when one of them is
 * swiped. onCreate sizes the strips from dimension resources and a stored scale, and shows the
 * side chosen in preferences. It also makes this service the listener for edge gestures, panel
 * clicks, drags and edit dialogs, and registers two broadcast receivers and a settings observer;
 * onDestroy hides the strips and unregisters those three. Item lists come from the application's
 * LauncherModel, whose loading onStartCommand starts and whose callbacks push favorites and tools
 * into the angle view. Bound clients get this instance through LocalBinder so they can recolor,
 * resize, show or hide the strips.
 */
package com.belnerix.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.quameza.base.analytics.Analytics;
import com.quameza.base.analytics.AnalyticsConstants;
import com.quameza.one.cleaner.app.BoosterOneApplication;
import com.belnerix.ActionItem;
import com.belnerix.AppItem;
import com.belnerix.BoosterOneBootReceiver;
import com.belnerix.LauncherModel;
import com.belnerix.R;
import com.belnerix.shortcut.BluetoothToggle;
import com.belnerix.shortcut.ShortcutManager2;
import com.belnerix.shortcut.WifiToggle;
import com.belnerix.util.Prefs;
import com.belnerix.view.AngleItemStartUp;
import com.belnerix.view.AngleLayout;
import com.belnerix.view.AngleView;
import com.belnerix.view.DialogLayout;
import com.belnerix.view.EdgeView;
import com.belnerix.view.SwipeLayout;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Every callback from the strips, the angle panel and the two edit dialogs lands here, so the
 * service is the only place that moves data between LauncherModel and the views.
 */
public class SwipeBoosterOneService extends Service implements EdgeView.OnEdgeSlidingListener
        , LauncherModel.OnLauncherChangeListener
        , AngleView.AngleClickListener
        , DialogLayout.OnDialogListener
        , AngleLayout.OnDragItemListener {
    /**
     * Used both when the channel is created on Android O and later and when the notification is
     * built, so the two must stay the same.
     */
    private static final String CHANNEL_ID = "quick_swipe";
    private static final int NOTIFICATION_ID = 19;
    private EdgeView topLeftEdge;
    private EdgeView middleLeftEdge;
    private EdgeView bottomLeftEdge;
    private EdgeView topRightEdge;
    private EdgeView middleRightEdge;
    private EdgeView bottomRightEdge;
    private ConnectivityReceiver connectivityReceiver;
    private SettingsObserver settingsObserver;
    /**
     * Milliseconds of the last tool click that canTriggerNow accepted; it starts at 0, so the
     * first click always passes.
     */
    private long lastCheckTime = 0;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the service, and
     * SettingsObserver delivers onChange through it, so its view updates run on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Base pixel sizes read once in onCreate; updateEdgeSizes grows each one by the stored scale
     * and never changes these fields.
     */
    private int edgeWidth;
    private int edgeHeight;
    private int edgeSize;
    LauncherModel launcherModel;
    private SwipeLayout swipeLayout;
    /**
     * Built when the field is set, so it already exists when onCreate registers it.
     */
    private HomeKeyReceiver homeKeyReceiver = new HomeKeyReceiver();
    BoosterOneApplication application;

    @Override
    public void onCreate() {
        super.onCreate();
        // The three sizes must be read before updateEdgeSizes runs below, or every strip would be
        // sized from zero.
        edgeWidth = getResources().getDimensionPixelSize(2131165288);
        edgeHeight = getResources().getDimensionPixelSize(2131165287);
        edgeSize = getResources().getDimensionPixelSize(2131165286);

        application = (BoosterOneApplication) getApplication();
        launcherModel = application.getLauncherModel(this);
        // A stored progress of 5, which is also the default, gives a scale of 0.5, so a base size
        // of 20 px grows to 30 px.
        int swipeAreaProgress = Prefs.getInstance(this).getInt("swipe_area_progress", 5);
        float edgeScale = swipeAreaProgress / 10f;

        // Each strip reports its gestures to this service, and listeners are attached before any
        // strip is sized or shown.
        topLeftEdge = new EdgeView(getBaseContext());
        topLeftEdge.setOnEdgeSlidingListener(this);
        middleLeftEdge = new EdgeView(getBaseContext());
        middleLeftEdge.setOnEdgeSlidingListener(this);
        bottomLeftEdge = new EdgeView(getBaseContext());
        bottomLeftEdge.setOnEdgeSlidingListener(this);

        topRightEdge = new EdgeView(getBaseContext());
        topRightEdge.setOnEdgeSlidingListener(this);
        middleRightEdge = new EdgeView(getBaseContext());
        middleRightEdge.setOnEdgeSlidingListener(this);
        bottomRightEdge = new EdgeView(getBaseContext());
        bottomRightEdge.setOnEdgeSlidingListener(this);
        updateEdgeSizes(edgeScale);
        // A swipe_area of 0 shows both sides, 1 only the left and 2 only the right; any other
        // value shows no strip.
        int swipeArea = Prefs.getInstance(this).getIntValue("swipe_area");
        showEdgesForArea(swipeArea);
        // Both receivers and the observer use swipeLayout, so it is inflated, with no parent,
        // before any of them is registered.
        swipeLayout = (SwipeLayout) LayoutInflater.from(getBaseContext()).inflate(2131493069, null);
        swipeLayout.getAngleLayout().getAngleView().setOnAngleClickListener(this);
        swipeLayout.getEditFavoriteLayout().setOnDialogListener(this);
        swipeLayout.getEditToolsLayout().setOnDialogListener(this);
        swipeLayout.getAngleLayout().setOnDragItemListener(this);
        // A single receiver takes all four actions and tells them apart by action string.
        connectivityReceiver = new ConnectivityReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(connectivityReceiver, filter);

        settingsObserver = new SettingsObserver(this, handler);
        // One observer watches four settings; notifyForDescendants is false, so it fires only for
        // these exact URIs.
        getContentResolver().registerContentObserver(Settings.Secure.getUriFor("mobile_data"), false, settingsObserver);
        getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, settingsObserver);
        getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), false, settingsObserver);
        getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE), false, settingsObserver);

        // register home key event
        IntentFilter iFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // ACTION_CLOSE_SYSTEM_DIALOGS carries a reason extra, which HomeKeyReceiver reads to reset
        // the panel's scale.
        registerReceiver(homeKeyReceiver, iFilter);
        startForeground(NOTIFICATION_ID, buildNotification());
    }

    /**
     * The ongoing notification that keeps the service in the foreground while the edges show.
     */
    private Notification buildNotification() {
        // Notification channels exist only from Android O on; creating a channel whose ID already
        // exists keeps the existing channel, so repeating this on every onCreate is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.swipe_notification_channel), NotificationManager.IMPORTANCE_MIN);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        // Below Android O, NotificationCompat ignores the channel ID.
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.swipe_setting))
                .setContentText(getString(R.string.swipe_notification_text))
                .setOngoing(true)
                .build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the strips, then unregisters exactly the two receivers and the observer that
        // onCreate registered, so none of them calls into swipeLayout after the service is gone.
        topLeftEdge.hide();
        middleLeftEdge.hide();
        bottomLeftEdge.hide();
        topRightEdge.hide();
        middleRightEdge.hide();
        bottomRightEdge.hide();
        unregisterReceiver(connectivityReceiver);
        getContentResolver().unregisterContentObserver(settingsObserver);
        unregisterReceiver(homeKeyReceiver);
    }

    /**
     * One binder instance is shared by every bind.
     */
    IBinder binder = new LocalBinder();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start request calls startLoading again, so starting an already running service
        // reloads the model.
        launcherModel.startLoading();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onEdgeStateChanged(View v, boolean isExpand) {
        if (!canShowAngle()) {
            return;
        }
        if (!swipeLayout.isSwipeEnabled()) {
            return;
        }
        int edge = ((EdgeView) v).getState();
        if (edge == 1) {
            swipeLayout.showLeft();
        } else if (edge == 2) {
            swipeLayout.showRight();
        }
        if (isExpand) {
            swipeLayout.getAngleLayout().expandToCurrent();
        } else {
            swipeLayout.getAngleLayout().settleScale();
        }
        refreshAngles();
    }


    @Override
    public void onAngleScaleChanged(float scale) {
        if (swipeLayout.isAngleShowing() && swipeLayout.isSwipeEnabled()) {
            swipeLayout.getAngleLayout().setAngleLayoutScale(scale);
            swipeLayout.setSwipeBackgroundViewAlpha(scale);
        }
    }

    @Override
    public void onRightSwipe() {
        Bundle bundle = new Bundle();
        bundle.putString(Analytics.DIRECTION_KEY, "right");
        Analytics.trackPageWithBundle(Analytics.ENTER_QUICK_SWIPE, bundle);
        AnalyticsConstants.recordTimedEvent(AnalyticsConstants.QUICK_SWIPE, AnalyticsConstants.ENTER_PAGE, AnalyticsConstants.QUICK_SWIPE_LABEL, 1L);
        if (!canShowAngle()) {
            return;
        }
        swipeLayout.showRight();
    }

    @Override
    public void onLeftSwipe() {
        Bundle bundle = new Bundle();
        bundle.putString(Analytics.DIRECTION_KEY, "left");
        Analytics.trackPageWithBundle(Analytics.ENTER_QUICK_SWIPE, bundle);
        AnalyticsConstants.recordTimedEvent(AnalyticsConstants.QUICK_SWIPE, AnalyticsConstants.ENTER_PAGE, AnalyticsConstants.QUICK_SWIPE_LABEL, 0L);
        if (!canShowAngle()) {
            return;
        }
        swipeLayout.showLeft();
    }

    /**
     * Gives one color to all six strips, whether they are shown or hidden.
     */
    public void setEdgeColor(int color) {
        topLeftEdge.setColor(color);
        middleLeftEdge.setColor(color);
        bottomLeftEdge.setColor(color);
        topRightEdge.setColor(color);
        middleRightEdge.setColor(color);
        bottomRightEdge.setColor(color);
    }

    /**
     * Unlike showEdgesForArea, 1 and 2 hide the opposite side, so this can switch sides at
     * runtime; values other than 0, 1 and 2 change nothing.
     */
    public void applyEdgeState(int edge) {
        if (edge == 0) {
            showAllEdges();
        } else if (edge == 1) {
            topLeftEdge.show();
            middleLeftEdge.show();
            bottomLeftEdge.show();
            topRightEdge.hide();
            middleRightEdge.hide();
            bottomRightEdge.hide();
        } else if (edge == 2) {
            topLeftEdge.hide();
            middleLeftEdge.hide();
            bottomLeftEdge.hide();
            topRightEdge.show();
            middleRightEdge.show();
            bottomRightEdge.show();
        }
    }

    public void hideEdges() {
        topLeftEdge.hide();
        middleLeftEdge.hide();
        bottomLeftEdge.hide();
        topRightEdge.hide();
        middleRightEdge.hide();
        bottomRightEdge.hide();
    }

    /**
     * Only calls show, so strips that are already visible stay visible; use applyEdgeState to
     * switch sides.
     */
    public void showEdgesForArea(int swipeArea) {
        if (swipeArea == 0) {
            topLeftEdge.show();
            middleLeftEdge.show();
            bottomLeftEdge.show();
            topRightEdge.show();
            middleRightEdge.show();
            bottomRightEdge.show();
        } else if (swipeArea == 1) {
            topLeftEdge.show();
            middleLeftEdge.show();
            bottomLeftEdge.show();
        } else if (swipeArea == 2) {
            topRightEdge.show();
            middleRightEdge.show();
            bottomRightEdge.show();
        }
    }

    public boolean canShowAngle() {
        return true;
    }

    @Override
    public void onAngleViewReady() {

    }

    @Override
    public void onApplicationsChanged(ArrayList<AppItem> list) {

    }

    /**
     * Replaces the panel's favorite list with the model's new list.
     */
    @Override
    public void onFavoritesChanged(ArrayList<AppItem> favorites) {
        swipeLayout.getAngleLayout().getAngleView().setApplications(favorites);
    }

    @Override
    public void onToolsChanged(ArrayList<ActionItem> list) {
        swipeLayout.getAngleLayout().getAngleView().setTools(list);
    }

    @Override
    public void refreshAngleView() {
        swipeLayout.getAngleLayout().getAngleView().refreshItems();
    }

    @Override
    public void onItemDragged(int edit) {
        if (edit == AngleView.PAGE_TOOLS) {
            ArrayList<ActionItem> tools = swipeLayout.getAngleLayout().getAngleView().getToolsArrayList();
            swipeLayout.getEditToolsLayout().applyTools(this, launcherModel.getSelectedTools(this), tools);
        } else if (edit == AngleView.PAGE_FAVORITES) {
            ArrayList<AppItem> favorites = swipeLayout.getAngleLayout().getAngleView().getItemApplications();
            swipeLayout.getEditFavoriteLayout().applyFavorites(this, launcherModel.getFavorites(this), favorites);
        }
    }

    @Override
    public void onItemBadgeClick(View badge) {
        Object tag = badge.getTag();
        if (tag instanceof AppItem) {
            int affected = ((AppItem) tag).removeByIntent(this);
            if (affected > 0) {
                swipeLayout.getAngleLayout().getAngleView().reloadItems();
            }
        } else if (tag instanceof ActionItem) {
            int affected = ((ActionItem) tag).removeByAction(this);
            if (affected > 0) {
                swipeLayout.getAngleLayout().getAngleView().reloadItems();
            }
        }
    }

    @Override
    public void onItemClick(View item) {
        try {
            Object tag = item.getTag();
            AngleItemStartUp itemView = (AngleItemStartUp) item;
            if (tag instanceof ActivityManager.RecentTaskInfo) {
                String packageName = itemView.recentTask.baseIntent.getComponent().getPackageName();
                Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
                if (intent != null) {
                    startActivity(intent);
                    swipeLayout.close();
                }
            } else if (tag instanceof AppItem) {
                startActivity(((AppItem) item.getTag()).intent);
                swipeLayout.close();
            } else if (tag instanceof ActionItem) {
                // Tool clicks within 600 ms of the last accepted one are dropped, so the panel
                // stays open and tool states are refreshed only for accepted clicks.
                if (!canTriggerNow()) {
                    return;
                }
                ActionItem actionItem = (ActionItem) item.getTag();
                ShortcutManager2.getInstance().handleItemClick(this, itemView, actionItem, swipeLayout);
                swipeLayout.getAngleLayout().getAngleView().updateToolStates();
                swipeLayout.getAngleLayout().getAngleView().requestLayout();
            }
        } catch (Exception e) {
            Toast.makeText(this, "launcher the app failed!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onEditModeChanged(int editMode) {
        if (editMode == AngleView.PAGE_TOOLS) {
            AnalyticsConstants.recordEventWithExtra(AnalyticsConstants.QUICK_SWIPE, AnalyticsConstants.ADD_PAGE, AnalyticsConstants.TOOLBOX_LABEL);
            swipeLayout.showEditTools();
            swipeLayout.getEditToolsLayout().setGridData(launcherModel.getAllTools().items);
            swipeLayout.getEditToolsLayout().setSelectedData(launcherModel.getSelectedTools(this));
        } else if (editMode == AngleView.PAGE_FAVORITES) {
            AnalyticsConstants.recordEventWithExtra(AnalyticsConstants.QUICK_SWIPE, AnalyticsConstants.ADD_PAGE, AnalyticsConstants.FAVORITE_LABEL);

            swipeLayout.showEditFavorite();
            swipeLayout.getEditFavoriteLayout().setData(launcherModel.getAllApps().items);
            swipeLayout.getEditFavoriteLayout().setHeaderData(launcherModel.getFavorites(this));
        }
    }

    @Override
    public void onDialogConfirm(View dialog) {
        if (dialog == swipeLayout.getEditFavoriteLayout()) {
            swipeLayout.hideEditFavorite();
            boolean done = swipeLayout.getEditFavoriteLayout().saveFavorites();
            if (done) {
                swipeLayout.getAngleLayout().getAngleView().setApplications(launcherModel.getFavorites(this));
                swipeLayout.getAngleLayout().getAngleView().refreshItems();
                swipeLayout.getAngleLayout().setEditState(0);
            }
        } else if (dialog == swipeLayout.getEditToolsLayout()) {
            swipeLayout.hideEditTools();
            boolean done = swipeLayout.getEditToolsLayout().saveTools();
            if (done) {
                swipeLayout.getAngleLayout().getAngleView().setTools(launcherModel.getSelectedTools(this));
                swipeLayout.getAngleLayout().getAngleView().refreshItems();
                swipeLayout.getAngleLayout().setEditState(0);
            }
        }
    }

    @Override
    public void onDialogCancel(View dialog) {
        if (dialog == swipeLayout.getEditFavoriteLayout()) {
            swipeLayout.hideEditFavorite();
        } else if (dialog == swipeLayout.getEditToolsLayout()) {
            swipeLayout.hideEditTools();
        }
    }

    /**
     * All four actions end in updateToolStates and requestLayout so tool icons match the device
     * state; only the Wi-Fi state change also notifies WifiToggle. A null intent is ignored.
     */
    class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                    swipeLayout.getAngleLayout().getAngleView().updateToolStates();
                    swipeLayout.getAngleLayout().getAngleView().requestLayout();
                    WifiToggle.onWifiStateChanged(context);

                } else if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                        || action.equals(AudioManager.RINGER_MODE_CHANGED_ACTION)) {
                    swipeLayout.getAngleLayout().getAngleView().updateToolStates();
                    swipeLayout.getAngleLayout().getAngleView().requestLayout();

                } else if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                    swipeLayout.getAngleLayout().getAngleView().updateToolStates();
                    swipeLayout.getAngleLayout().getAngleView().requestLayout();
                    BluetoothToggle.getInstance().isEnabled();
                }
            }
        }
    }

    /**
     * Refreshes tool icons whenever mobile data, auto-rotation, brightness or brightness mode
     * changes.
     */
    class SettingsObserver extends ContentObserver {
        private Context context;

        public SettingsObserver(Context context, Handler handler) {
            super(handler);
            this.context = context;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            swipeLayout.getAngleLayout().getAngleView().updateToolStates();
            swipeLayout.getAngleLayout().getAngleView().requestLayout();
        }
    }

    /**
     * Hands the angle view the model's recent tasks together with the full app list.
     */
    public void refreshAngles() {
        swipeLayout.getAngleLayout().getAngleView().setRecentApps(launcherModel.getRecentApps(this), launcherModel.getAllApps().items);
    }

    public boolean canTriggerNow() {
        // Example: with lastCheckTime at 1000, a call at 1500 is 500 ms later and returns false,
        // leaving 1000 in place; a call at 1700 is 700 ms later and returns true, storing 1700. A
        // gap of exactly 600 ms is rejected, and rejected calls never move the window.
        long curTime = Calendar.getInstance().getTimeInMillis();
        if (curTime - lastCheckTime > 600) {
            lastCheckTime = curTime;
            return true;
        } else {
            return false;
        }
    }

    public void showAllEdges() {
        topLeftEdge.show();
        middleLeftEdge.show();
        bottomLeftEdge.show();
        topRightEdge.show();
        middleRightEdge.show();
        bottomRightEdge.show();
    }

    /**
     * The first argument is 1 for left strips and 2 for right strips, the same values
     * onEdgeStateChanged reads from getState. Each size becomes base plus base times scale. The
     * bottom strips truncate to int before multiplying: with edgeSize 15 and scale 0.5, 22.5
     * becomes 22, giving 44 and 88.
     */
    public void updateEdgeSizes(float scale) {
        topLeftEdge.setParams(1, 0, 0, (int) (edgeSize + edgeSize * scale), (int) (edgeHeight + edgeHeight * scale));
        topLeftEdge.applyLayout();
        middleLeftEdge.setParams(1, 0, 0, (int) (edgeWidth + edgeWidth * scale), (int) (edgeSize + edgeSize * scale));
        middleLeftEdge.applyLayout();
        bottomLeftEdge.setParams(1, 0, 0, (int) (edgeSize + edgeSize * scale) * 2, (int) (edgeSize + edgeSize * scale) * 4);
        bottomLeftEdge.applyLayout();

        topRightEdge.setParams(2, 0, 0, (int) (edgeSize + edgeSize * scale), (int) (edgeHeight + edgeHeight * scale));
        topRightEdge.applyLayout();
        middleRightEdge.setParams(2, 0, 0, (int) (edgeWidth + edgeWidth * scale), (int) (edgeSize + edgeSize * scale));
        middleRightEdge.applyLayout();
        bottomRightEdge.setParams(2, 0, 0, (int) (edgeSize + edgeSize * scale) * 2, (int) (edgeSize + edgeSize * scale) * 4);
        bottomRightEdge.applyLayout();
    }

    /**
     * super.onReceive runs before the action is checked. The reasons home key, recent apps, lock
     * and assist each reset the panel's scale, and any other reason leaves it unchanged.
     */
    class HomeKeyReceiver extends BoosterOneBootReceiver {

        private static final String TAG = "HomeWatchReceiverBoosterOne";
        private static final String REASON_KEY = "reason";
        private static final String REASON_RECENT_APPS = "recentapps";
        private static final String REASON_HOME_KEY = "homekey";
        private static final String REASON_LOCK = "lock";
        private static final String REASON_ASSIST = "assist";

        @Override
        public void onReceive(Context context, Intent intent) {
            super.onReceive(context, intent);
            if (!intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                return;
            }
            String reason = intent.getStringExtra(REASON_KEY);
            if (REASON_HOME_KEY.equals(reason)) {
                swipeLayout.getAngleLayout().resetScale();
            } else if (REASON_RECENT_APPS.equals(reason)) {
                swipeLayout.getAngleLayout().resetScale();
            } else if (REASON_LOCK.equals(reason)) {
                swipeLayout.getAngleLayout().resetScale();
            } else if (REASON_ASSIST.equals(reason)) {
                swipeLayout.getAngleLayout().resetScale();
            }
        }
    }

    /**
     * Returns the running service object itself, so this binder works only for clients in the same
     * process.
     */
    public class LocalBinder extends Binder {
        public SwipeBoosterOneService getService() {
            return SwipeBoosterOneService.this;
        }
    }
}
