/*
 * Home screen activity that wires the navigation drawer, the feature buttons and the storage
 * summary, and starts background work when it is created. init runs once per creation: it
 * registers with EventBus, starts BoosterOneService, loads hidden notifications, and fills the
 * lock and ignore tables on the io scheduler. It may also start the swipe service, but only when
 * the CAMPAIGN flag and overlay permission are both present. Most storage features ask for
 * WRITE_EXTERNAL_STORAGE through RxPermissions and open their screen only on a grant, otherwise a
 * toast is shown. The swipe service is bound through swipeServiceConnection, which fills
 * swipeService; EventBus start and stop events flip the stored swipe_toogle flag, and onDestroy
 * unregisters from EventBus and unbinds.
 */
package com.quameza.one.cleaner.app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.quameza.applock.ABoosterOneLService;
import com.quameza.applock.AppLockManager;
import com.quameza.applock.db.package_locked.LockedPackage;
import com.quameza.applock.lock.CBoosterOneGActivity;
import com.quameza.applock.lock.USBoosterOneActivity;
import com.quameza.applock.pattern.AppLockPrefs;
import com.quameza.base.db.hidden_notifications.HiddenNotification;
import com.quameza.base.db.hidden_notifications.HiddenNotificationDao;
import com.quameza.base.db.hidden_notifications.HiddenNotificationDatabaseProvider;
import com.quameza.base.db.ignore_package.IgnorePackageDatabase;
import com.quameza.base.db.ignore_package.PackageDatabaseHolder;
import com.quameza.base.db.ignore_package.PackageEntity;
import com.quameza.base.util.DialogUtils;
import com.quameza.base.util.NotificationListenerChecker;
import com.quameza.base.analytics.Analytics;
import com.quameza.base.analytics.AnalyticsConstants;
import com.quameza.base.storage.StorageStats2;
import com.quameza.base.utils.packages.AppInfo;
import com.quameza.base.utils.packages.PackageUtils;
import com.quameza.one.cleaner.app.about.AboutActivity;
import com.quameza.one.cleaner.app.base.ToolbarBaseWithPermissionActivity;
import com.quameza.one.cleaner.app.boost.BooBoosterOnenktActivity;
import com.quameza.one.cleaner.app.clean.adapter.expandable.QuickBoosterOneEActivity;
import com.quameza.one.cleaner.app.clear_notify.ClearNotifyNotifier;
import com.quameza.one.cleaner.app.clear_notify.activity.CBoosterOneNPActivity;
import com.quameza.one.cleaner.app.clear_notify.activity.CleBoosterOneotActivity;
import com.quameza.one.cleaner.app.common.RateDialogHelper;
import com.quameza.one.cleaner.app.hot_tools.HBoosterOneTsActivity;
import com.quameza.one.cleaner.app.hot_tools.battery.BaBoosterOnenActivity;
import com.quameza.one.cleaner.app.hot_tools.clipboard.BoosterOneClipboardActivity;
import com.quameza.one.cleaner.app.hot_tools.cooler.CBoosterOnePUCActivity;
import com.quameza.one.cleaner.app.hot_tools.game.GBoosterOneBActivity;
import com.quameza.one.cleaner.app.service.BoosterOneService;
import com.quameza.one.cleaner.app.settings.BoosterOneRateActivity;
import com.quameza.one.cleaner.app.settings.BoosterOneSettingsActivity;
import com.quameza.one.cleaner.app.storages.FUBoosterOnectivity;
import com.quameza.one.cleaner.app.storages.big_files.BBoosterOneFActivity;
import com.quameza.one.cleaner.app.storages.duplicate_photo.DBoosterOnePActivity;
import com.quameza.one.cleaner.app.storages.packages.BoosterOneMgrAppsrActivity;
import com.quameza.one.cleaner.app.usage.UsageAccessHelper;
import com.google.android.material.navigation.NavigationView;
import com.belnerix.activitys.MessageDialog;
import com.belnerix.event.SwipeStartEvent;
import com.belnerix.event.SwipeStopEvent;
import com.belnerix.service.SwipeBoosterOneService;
import com.belnerix.view.SwipeGuideFragment;
import com.tencent.mmkv.MMKV;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Drawer item taps come back through onNavigationItemSelected, which init registers on
 * navigationView.
 */
public class MainActivity extends ToolbarBaseWithPermissionActivity<HiddenNotificationDao> implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Request code for the usage access settings screen. onActivityResult compares it first and
     * OVERLAY_REQUEST_CODE second in one if/else chain, so the two values must differ.
     */
    private static final int REQUEST_APP_LOCK_ACCESS_SETTINGS = 2222;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.text_view_storage_info)
    TextView textViewStorageInfo;
    @BindView(R.id.text_view_storage_info_all)
    TextView textViewStorageInfoAll;

    @BindView(R.id.lottie_animation_view)
    LottieAnimationView lottieAnimationView;

    /**
     * Intent extra keys read as booleans by isCameraRequested and isBluetoothRequested, both at
     * creation and in onNewIntent, so a caller can ask this screen to prompt for that permission.
     */
    private static final String REQUEST_CAMERA_PERMISSION = "REQUEST_CAMERA_PERMISSION";
    private static final String REQUEST_BLUETOOTH_PERMISSION = "REQUEST_BLUETOOTH_PERMISSION";
    /**
     * Created in init. onStart and every storage-gated click handler call request on it, so none
     * of them may run before init.
     */
    private RxPermissions rxPermissions;
    /**
     * Holds the overlay prompt so its button listeners can dismiss it. It is replaced each time
     * the guide finishes without overlay permission.
     */
    private MessageDialog swipeGuideDialog;
    /**
     * Read once in init from the CAMPAIGN key. It gates both the swipe service start at creation
     * and the swipe guide shown after the storage permission result.
     */
    private boolean campaignEnabled = false;
    /**
     * Null until swipeServiceConnection connects, which is why onPause checks it before use.
     */
    private SwipeBoosterOneService swipeService;
    /**
     * Filled on an io thread by loadHiddenNotifications and read on the main thread by
     * showHiddenNotifications, which only runs after the emitter's onNext.
     */
    private List<HiddenNotification> hiddenNotifications;
    private ServiceConnection swipeServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds for the LocalBinder handed back by SwipeBoosterOneService, the only
            // service bindSwipeService binds to with this connection.
            SwipeBoosterOneService.LocalBinder binder = (SwipeBoosterOneService.LocalBinder) service;
            swipeService = binder.getService();
        }

        // swipeService is not cleared here, so it keeps the last reference after a disconnect.
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };


    /**
     * Returns false for a null intent or a missing extra. It returns true only when
     * REQUEST_BLUETOOTH_PERMISSION was put as true.
     */
    private boolean isBluetoothRequested(Intent intent) {
        if (intent != null) {
            return intent.getBooleanExtra(REQUEST_BLUETOOTH_PERMISSION, false);
        }
        return false;
    }

    /**
     * Same rule as isBluetoothRequested, applied to the REQUEST_CAMERA_PERMISSION extra.
     */
    private boolean isCameraRequested(Intent intent) {
        if (intent != null) {
            return intent.getBooleanExtra(REQUEST_CAMERA_PERMISSION, false);
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_bar_main;
    }

    @Override
    protected boolean isHomeUpEnabled() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected void init() {
        // Everything below uses the @BindView fields, so view binding must be complete by the time
        // super.init returns.
        super.init();
        // Registration makes startSwipe and stopSwipe receive events. onDestroy undoes it.
        EventBus.getDefault().register(this);
        setSupportActionBar(toolbar);

        // The toggle ties the toolbar's drawer icon to the drawer. syncState after adding the
        // listener makes the icon match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.getDrawerArrowDrawable().setColor(Color.BLACK);
        toggle.syncState();
        // A null tint list keeps the menu icons' own colors instead of tinting them all one color.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);


        // The animation renders with hardware acceleration. The view is also a click target for
        // clickQuickClean.
        lottieAnimationView.setRenderMode(RenderMode.HARDWARE);
        lottieAnimationView.playAnimation();

        updateStorageInfo();
        // Must be assigned here because onStart, which follows creation, calls request on it.
        rxPermissions = new RxPermissions(MainActivity.this);
        // Runs initLockedAndIgnoredPackages on the io scheduler without waiting. Nothing in init
        // depends on its result.
        initPackageData();
        // On Android 8.0 and later, startForegroundService requires the started service to call
        // startForeground shortly after it starts.
        ContextCompat.startForegroundService(this, new Intent(this, BoosterOneService.class));
        subscribeHiddenNotifications();
        // A missing key reads as false, so the swipe features stay off until true is stored under
        // CAMPAIGN.
        campaignEnabled = MMKV.defaultMMKV().decodeBool("CAMPAIGN", false);

        // Without overlay permission nothing starts here. onActivityResult starts the service
        // later, once the OVERLAY_REQUEST_CODE result shows the permission was granted.
        if (campaignEnabled && hasOverlayPermission()) {
            startSwipeService();
        }

        // The launch intent is checked here; intents that reach an existing instance are checked
        // in onNewIntent.
        if (isCameraRequested(getIntent())) {
            requestCameraPermission();
        }
        if (isBluetoothRequested(getIntent())) {
            requestBluetoothPermission();
        }
        // Opens the rate screen on top of the home screen during creation when the helper says it
        // is due.
        if (RateDialogHelper.shouldShowRateDialog()) {
            navigateTo(BoosterOneRateActivity.class);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the screen opened by openUsageAccessSettings. resultCode is not used;
        // usage access is checked again directly.
        if (requestCode == REQUEST_APP_LOCK_ACCESS_SETTINGS) {
            if (NotificationListenerChecker.hasUsageAccess(this)) {
                openAppLock();
            } else {
                Toast.makeText(MainActivity.this, getString(R.string.cannot_open_app_lock), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == OVERLAY_REQUEST_CODE) {
            if (hasOverlayPermission()) {
                startSwipeService();
            }
        }
    }


    @SuppressLint("CheckResult")
    @Override
    protected void onStart() {
        super.onStart();
        // The storage request runs on every start, so it repeats each time the activity becomes
        // visible. Errors go to an empty handler, and the grant result drives
        // handleStoragePermission.
        rxPermissions.request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe(granted -> handleStoragePermission(granted), throwable -> {
        });
    }


    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only when the drawer is closed does back go to the
        // default handling.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, so coming back from any feature screen counts as another home
        // entry.
        AnalyticsConstants.recordEventWithExtra(AnalyticsConstants.HOME_BUTTON, AnalyticsConstants.ENTER_PAGE, AnalyticsConstants.HOME_LABEL);


    }

    @Override
    protected void onStop() {
        super.onStop();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init. unbindSwipeService also copes with the case where
        // no bind ever happened.
        EventBus.getDefault().unregister(this);
        unbindSwipeService();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent still returns the launch intent unless setIntent is called, so the new
        // intent's extras are checked here instead.
        if (isCameraRequested(intent)) {
            requestCameraPermission();
        }
        if (isBluetoothRequested(intent)) {
            requestBluetoothPermission();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Runs only after the service has connected; the value 0 is passed through to setEdgeColor
        // as it is.
        if (swipeService != null) {
            swipeService.setEdgeColor(0);
        }
    }

    /**
     * Called from onStart's permission result. Only the wallpaper load depends on the grant; the
     * guide path runs either way when campaignEnabled is true.
     */
    private void handleStoragePermission(Boolean granted) throws Exception {
        if (granted) {
            BoosterOneApplication.getBlurredWallpaper();
        }
        if (campaignEnabled) {
            showBelneRixGuide();
        }
    }


    @OnClick(R.id.bigFilesButton)
    public void clickBigFiles() {
        // enabled is one flag shared by the three free-up-space buttons. The first tap on any of
        // them records FIRST_CLICK with that button's label, and later taps on any of them skip
        // that event.
        if (enabled) {
            AnalyticsConstants.recordEvent(AnalyticsConstants.FIRST_CLICK, AnalyticsConstants.MANAGE_BIG_FILES_LABEL);
            enabled = false;
        }
        AnalyticsConstants.recordEventWithExtra(AnalyticsConstants.FREE_UP_SPACE_BUTTON, AnalyticsConstants.ENTER_PAGE, AnalyticsConstants.MANAGE_BIG_FILES_LABEL);
        // The new subscription replaces the one held in disposable. The big files screen opens
        // only on a grant, through handleBigFilesPermission.
        disposable = rxPermissions.request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe(granted -> handleBigFilesPermission(granted));
    }

    @OnClick(R.id.dupPhotosButton)
    public void clickDupPhotos() {
        if (enabled) {
            AnalyticsConstants.recordEvent(AnalyticsConstants.FIRST_CLICK, AnalyticsConstants.PHOTOS_MANAGER_LABEL);
            enabled = false;
        }
        AnalyticsConstants.recordEventWithExtra(AnalyticsConstants.FREE_UP_SPACE_BUTTON, AnalyticsConstants.ENTER_PAGE, AnalyticsConstants.PHOTOS_MANAGER_LABEL);
        // Same gate as big files; a grant opens DBoosterOnePActivity through
        // handleDuplicatePhotosPermission.
        disposable = rxPermissions.request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe(granted -> handleDuplicatePhotosPermission(granted));
    }

    @OnClick(R.id.manageAppsButton)
    public void clickManageApps() {
        if (enabled) {
            AnalyticsConstants.recordEvent(AnalyticsConstants.FIRST_CLICK, AnalyticsConstants.MANAGE_APPS_LABEL);
            enabled = false;
        }
        AnalyticsConstants.recordEventWithExtra(AnalyticsConstants.FREE_UP_SPACE_BUTTON, AnalyticsConstants.ENTER_PAGE, AnalyticsConstants.MANAGE_APPS_LABEL);
        // Same gate again; a grant opens BoosterOneMgrAppsrActivity through
        // handleManageAppsPermission.
        disposable = rxPermissions.request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe(granted -> handleManageAppsPermission(granted));
    }

    /**
     * Bound to both the button and the Lottie animation, so tapping the animation also starts a
     * quick clean.
     */
    @OnClick({R.id.quickCleanButton, R.id.lottie_animation_view})
    public void clickQuickClean() {
        Analytics.trackPageClose(Analytics.ENTER_QUICK_CLEAN);
        AnalyticsConstants.recordEventWithExtra(AnalyticsConstants.HOME_BUTTON, AnalyticsConstants.ENTER_PAGE, AnalyticsConstants.QUICK_CLEAN_PAGE);
        // Same storage gate as the junk button; both open QuickBoosterOneEActivity on a grant.
        disposable = rxPermissions.request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe(granted -> handleQuickCleanPermission(granted));
    }

    @OnClick(R.id.boostButton)
    public void clickBoost() {
        Analytics.trackPageClose(Analytics.ENTER_BOOST_PHONE);
        AnalyticsConstants.recordEventWithExtra(AnalyticsConstants.HOME_BUTTON, AnalyticsConstants.ENTER_PAGE, AnalyticsConstants.BOOST_PAGE);
        navigateTo(BooBoosterOnenktActivity.class);
    }

    @OnClick(R.id.cpuCoolerButton)
    public void clickCpuCooler() {
        Analytics.trackPageClose(Analytics.ENTER_CPU_COOLER);
        navigateTo(CBoosterOnePUCActivity.class);
    }

    @OnClick(R.id.batterySaverButton)
    public void clickBatterySaver() {
        Analytics.trackPageClose(Analytics.ENTER_BATTERY_SAVER);
        navigateTo(BaBoosterOnenActivity.class);
    }

    @OnClick(R.id.appLockButton)
    public void clickAppLock() {
        Analytics.trackPageClose(Analytics.ENTER_APP_LOCK);
        AnalyticsConstants.recordEventWithExtra(AnalyticsConstants.HOME_BUTTON, AnalyticsConstants.ENTER_PAGE, AnalyticsConstants.APP_LOCKER_LABEL);
        // With usage access the app lock opens at once. Without it, the confirm dialog's action
        // goes to openUsageAccessSettings, and onActivityResult finishes the flow after the
        // settings screen returns.
        if (NotificationListenerChecker.hasUsageAccess(this)) {
            openAppLock();
        } else {
            DialogUtils.showConfirmDialog(this, getString(R.string.enable_usage_access), null, (dialog, which) -> {
                openUsageAccessSettings(dialog, which);
            });
        }
    }

    @OnClick(R.id.notificationButton)
    public void clickNotification() {
        Analytics.trackPageClose(Analytics.ENTER_NOTIFICATIONS);
        AnalyticsConstants.recordEventWithExtra(AnalyticsConstants.HOME_BUTTON, AnalyticsConstants.ENTER_PAGE, AnalyticsConstants.CLEAN_NOTIFICATIONS_LABEL);
        // An enabled notification listener leads to CleBoosterOneotActivity; otherwise
        // CBoosterOneNPActivity is opened.
        if (NotificationListenerChecker.isNotificationListenerEnabled(this)) {
            navigateTo(CleBoosterOneotActivity.class);
        } else {
            navigateTo(CBoosterOneNPActivity.class);
        }
    }

    @OnClick(R.id.junkButton)
    public void clickJunk() {
        // Unlike the other storage-gated buttons, this one records no analytics before asking.
        disposable = rxPermissions.request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe(granted -> handleJunkPermission(granted));
    }

    @OnClick(R.id.clipboardButton)
    public void clickClipboard() {
        navigateTo(BoosterOneClipboardActivity.class);
    }

    @OnClick(R.id.gameBoosterButton)
    public void clickGameBooster() {
        AnalyticsConstants.recordEventWithExtra(AnalyticsConstants.HOT_TOOLS_BUTTON, AnalyticsConstants.ENTER_PAGE, AnalyticsConstants.GAME_BOOSTER_LABEL);
        startActivity(new Intent(this, GBoosterOneBActivity.class));
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        switch (item.getItemId()) {
            // A plain text ACTION_SEND wrapped in a chooser, so the user picks the target app for
            // the share message.
            case R.id.nav_share: {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_message));
                startActivity(Intent.createChooser(sendIntent, getString(R.string.share_to)));
                break;
            }
            case R.id.nav_free_up: {
                Analytics.trackPageClose(Analytics.ENTER_FREE_UP_SPACE);
                navigateTo(FUBoosterOnectivity.class);
                break;
            }
            case R.id.nav_hot_tools: {
                Analytics.trackPageClose(Analytics.ENTER_HOT_TOOLS);
                navigateTo(HBoosterOneTsActivity.class);
                break;
            }
            case R.id.nav_settings: {
                Analytics.trackPageClose(Analytics.ENTER_SETTING);
                navigateTo(BoosterOneSettingsActivity.class);
                break;
            }
            case R.id.nav_send: {
                sendFeedback();
                break;
            }
            case R.id.nav_about: {
                startActivity(new Intent(this, AboutActivity.class));
                break;
            }
        }

        // Every item, including IDs not matched above, closes the drawer and is reported as
        // handled.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private void sendFeedback() {
        Analytics.trackPageClose(Analytics.ENTER_FEEDBACK);
        AnalyticsConstants.recordEventWithExtra(AnalyticsConstants.HOME_BUTTON, AnalyticsConstants.ENTER_PAGE, AnalyticsConstants.FEEDBACK_LABEL);
        // A mailto: URI with no address limits ACTION_SENDTO to mail apps and leaves the recipient
        // empty. With no mail app, startActivity throws ActivityNotFoundException, which is caught
        // to show a toast.
        Uri uri = Uri.parse("mailto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(MainActivity.this, getString(R.string.error_mail_client), Toast.LENGTH_SHORT).show();
        }
    }

    private void openAppLock() {
        // The lock service starts only when app_lock_state is stored as true; a missing key counts
        // as false.
        if (AppLockPrefs.getInstance().getBoolean("app_lock_state", false)) {
            ContextCompat.startForegroundService(this, new Intent(this, ABoosterOneLService.class));
        }
        // is_lock defaults to true, so with no stored value the user lands on CBoosterOneGActivity
        // with TYPE 0. When it is false, USBoosterOneActivity opens with this app's package name
        // and a lock_from marker. Both paths use a fade transition.
        boolean isLock = AppLockPrefs.getInstance().getBoolean("is_lock", true);
        if (isLock) {
            Intent intentLockScreen = new Intent(this, CBoosterOneGActivity.class);
            intentLockScreen.putExtra("TYPE", 0);
            startActivity(intentLockScreen);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            Intent intent = new Intent(this, USBoosterOneActivity.class);
            intent.putExtra("lock_package_name", "com.quameza.one.cleaner.app");
            intent.putExtra("lock_from", "lock_from_lock_main_activity");
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    private void openManageApps() {
        startActivity(new Intent(MainActivity.this, BoosterOneMgrAppsrActivity.class));
    }

    private void openBigFiles() {
        startActivity(new Intent(MainActivity.this, BBoosterOneFActivity.class));
    }

    private void openDuplicatePhotos() {
        startActivity(new Intent(MainActivity.this, DBoosterOnePActivity.class));
    }

    /**
     * dialog and which are unused. The guide is shown right after the settings screen is
     * launched.
     */
    private void openUsageAccessSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        startActivityForResult(intent, REQUEST_APP_LOCK_ACCESS_SETTINGS);
        UsageAccessHelper.showGuide(getApplicationContext());
    }

    /**
     * The five handle*Permission methods share one shape: open the target screen on a grant,
     * otherwise toast settingAppPermission.
     */
    private void handleBigFilesPermission(Boolean granted) throws Exception {
        if (granted) {
            openBigFiles();
        } else {
            Toast.makeText(MainActivity.this, getString(R.string.settingAppPermission), Toast.LENGTH_SHORT).show();
        }
    }

    private void handleDuplicatePhotosPermission(Boolean granted) throws Exception {
        if (granted) {
            openDuplicatePhotos();
        } else {
            Toast.makeText(MainActivity.this, getString(R.string.settingAppPermission), Toast.LENGTH_SHORT).show();
        }
    }

    private void handleManageAppsPermission(Boolean granted) throws Exception {
        if (granted) {
            openManageApps();
        } else {
            Toast.makeText(MainActivity.this, getString(R.string.settingAppPermission), Toast.LENGTH_SHORT).show();
        }
    }

    private void handleJunkPermission(Boolean granted) throws Exception {
        if (granted) {
            startActivity(new Intent(MainActivity.this, QuickBoosterOneEActivity.class));
        } else {
            Toast.makeText(MainActivity.this, getString(R.string.settingAppPermission), Toast.LENGTH_SHORT).show();
        }
    }

    private void handleQuickCleanPermission(Boolean granted) throws Exception {
        if (granted) {
            startActivity(new Intent(MainActivity.this, QuickBoosterOneEActivity.class));
        } else {
            Toast.makeText(MainActivity.this, getString(R.string.settingAppPermission), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The rationale toast appears before the request even when the permission is already held,
     * because RxPermissions answers at once in that case.
     */
    public void requestBluetoothPermission() {
        Toast.makeText(this, getString(R.string.bluetooth_permission_rationale), Toast.LENGTH_SHORT).show();
        disposable = rxPermissions.request(
                Manifest.permission.BLUETOOTH
        ).subscribe(this::handleBluetoothPermission);
    }

    /**
     * Only a denial is reported; a grant needs no action here.
     */
    private void handleBluetoothPermission(Boolean granted) throws Exception {
        if (!granted) {
            Toast.makeText(this, getString(R.string.bluetooth_permission_require), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as requestBluetoothPermission, applied to CAMERA with its own rationale and denial
     * messages.
     */
    public void requestCameraPermission() {
        Toast.makeText(this, getString(R.string.camera_permission_rationale), Toast.LENGTH_SHORT).show();
        disposable = rxPermissions.request(
                Manifest.permission.CAMERA
        ).subscribe(this::handleCameraPermission);
    }

    private void handleCameraPermission(Boolean granted) throws Exception {
        if (!granted) {
            Toast.makeText(this, getString(R.string.camera_permission_require), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on the io scheduler. It opens the hidden notification database, keeps it in the shared
     * database field, and loads every row. The list is then reversed in place before display.
     */
    private void loadHiddenNotifications(ObservableEmitter<Object> emitter) throws Exception {
        hiddenNotifications = (database = HiddenNotificationDatabaseProvider.getInstance()
                .getDatabase(getApplicationContext())).getDao().getAll();
        Collections.reverse(hiddenNotifications);

        // The emitted 0 is only a signal that loading finished; the data itself reaches the main
        // thread through hiddenNotifications.
        emitter.onNext(0);
        emitter.onComplete();

    }

    private void showHiddenNotifications(Object result) throws Exception {
        // result is unused; the notifier receives the list that was loaded on the io thread.
        ClearNotifyNotifier.getInstance().showSummaryNotification(this, hiddenNotifications);
    }

    private void subscribeHiddenNotifications() {
        // Loading runs on io and the summary notification is posted on the main thread. The
        // subscription is added to compositeDisposable and has no error consumer.
        compositeDisposable.add(Observable.create(emitter -> loadHiddenNotifications(emitter)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    showHiddenNotifications(result);
                }));
    }

    // Adds installed apps to the lock table and, on first start, to the ignore list.
    private void initLockedAndIgnoredPackages(ObservableEmitter<Object> emitter) throws Exception {

        List<AppInfo> installedApps = PackageUtils.getInstalledApps(this, false);
        List<LockedPackage> lockedPackages = AppLockManager.getInstance(getApplication()).getAllLockedPackages();

        // A null or empty lock table is filled from scratch: every installed app is inserted, then
        // the manager reloads its cached list, and any failure of that reload is swallowed.
        if (lockedPackages == null || lockedPackages.size() == 0) {
            for (AppInfo appInfo : installedApps) {
                LockedPackage lockedPackage = new LockedPackage(appInfo.getPackageName());
                AppLockManager.getInstance(getApplication()).insertLockedPackages(lockedPackage);
            }

            try {
                AppLockManager.getInstance(getApplication()).reloadLockedPackages();
            } catch (Exception ignored) {
            }
        } else {
            // Otherwise only apps missing from the table are added, using a nested scan that costs
            // installed times locked comparisons. For example, 200 apps against 150 rows is up to
            // 30,000 string checks. This branch does not reload the manager.
            for (AppInfo appInfo : installedApps) {
                boolean exist = false;

                for (LockedPackage lockedPackage : lockedPackages) {
                    if (appInfo.getPackageName().equals(lockedPackage.getPackageName())) {
                        exist = true;
                        break;
                    }
                }


                if (!exist) {
                    LockedPackage lockedPackage = new LockedPackage(appInfo.getPackageName());
                    try {
                        AppLockManager.getInstance(getApplication()).insertLockedPackages(lockedPackage);
                    } catch (Exception ignored) {
                    }
                }
            }


        }


        // FIRST_START defaults to true, so the ignore list is filled once. The flag is then
        // written false even when the database was null or the inserts failed.
        boolean firstStart = MMKV.defaultMMKV().decodeBool("FIRST_START", true);

        if (firstStart) {
            IgnorePackageDatabase database = PackageDatabaseHolder.getInstance().getDatabase(getApplicationContext());

            if (database != null) {
                for (AppInfo appInfo : installedApps) {
                    PackageEntity entity = new PackageEntity(appInfo.getPackageName());

                    try {
                        database.dao().insertAll(entity);
                    } catch (Exception ignored) {

                    }
                }
            }

            // A null database skips both the inserts and the close; an open one is closed after
            // use.
            if (database != null && database.isOpen()) {
                database.close();
            }

            MMKV.defaultMMKV().encode("FIRST_START", false);
        }


        // Only onComplete is emitted; initPackageData subscribes with no consumer, so nothing
        // downstream waits for data.
        emitter.onComplete();
    }

    private void showBelneRixGuide() {
        // SHOW_QUICK_SWIPE_GUIDE is set only when the guide is finished. Skipping leaves it false,
        // so the guide appears again after a later storage permission result.
        boolean showed = MMKV.defaultMMKV().decodeBool("SHOW_QUICK_SWIPE_GUIDE", false);

        if (!showed) {
            SwipeGuideFragment guide = new SwipeGuideFragment();

            guide.setGuideListener(new SwipeGuideFragment.SwipeGuideListener() {

                @Override
                public void onGuideFinished() {
                    MMKV.defaultMMKV().encode("SHOW_QUICK_SWIPE_GUIDE", true);

                    // After the guide finishes, overlay permission is asked for only when it is
                    // missing, through a MessageDialog built on the guide's context.
                    if (!hasOverlayPermission()) {

                        swipeGuideDialog = new MessageDialog(guide.getContext());

                        swipeGuideDialog
                                .setTitle(getString(R.string.request_overlay_title))
                                .setMessage(getString(R.string.request_overlay_message))
                                .setPositiveText(getString(R.string.message_dialog_batter_optimize_allow_button))
                                .setNegativeText(getString(R.string.message_dialog_batter_optimize_cancel_button))
                                .setPositiveListener(v -> onRequestOverlayClick(v))
                                .setNegativeListener(v -> onDismissClick(v))
                                .show();
                    }
                }

                @Override
                public void onGuideSkipped() {

                }

                // Allow dismisses the dialog and asks for overlay permission. onActivityResult
                // then starts the swipe service if the OVERLAY_REQUEST_CODE result shows it was
                // granted.
                private void onRequestOverlayClick(View view) {
                    swipeGuideDialog.dismiss();
                    requestOverlayPermission();
                }


                private void onDismissClick(View view) {
                    swipeGuideDialog.dismiss();
                }
            });

            guide.show(getSupportFragmentManager(), "swipe guide");
        }
    }

    private void startSwipeService() {
        // swipe_toogle defaults to true and is written true again here. stopSwipe is the only
        // place in this class that stores false, and that blocks later starts from init or
        // onActivityResult.
        boolean start = MMKV.defaultMMKV().decodeBool("swipe_toogle", true);

        if (start) {

            MMKV.defaultMMKV().encode("swipe_toogle", true);

            // The running check decides between starting the service and binding after a delay, or
            // binding right away.
            boolean isRunning = BoosterOneApplication.isServiceRunning(this, SwipeBoosterOneService.class.getName());

            if (!isRunning) {
                startService(new Intent(getBaseContext(), SwipeBoosterOneService.class));

                // The bind is posted 1000 ms after startService on a Handler for the calling
                // thread's looper. A service that is already running is bound at once.
                new Handler().postDelayed(this::bindSwipeService, 1000L);
            } else {
                bindSwipeService();
            }
        }
    }

    private void initPackageData() {
        // Subscribed with no consumer or error handler; the disposable joins the others in
        // compositeDisposable.
        compositeDisposable.add(Observable.create(emitter -> initLockedAndIgnoredPackages(emitter)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe()
        );
    }

    private void updateStorageInfo() {
        // Both values come back as strings and go into the format resources unchanged.
        String totalGB = StorageStats2.getTotalGb();
        String usedGB = StorageStats2.getUsedGb();
        textViewStorageInfo.setText(getString(R.string.storage_info_format, usedGB));
        textViewStorageInfoAll.setText(getString(R.string.storage_info_all_format, totalGB));
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not already running when the bind happens. A
     * bind posted before the activity was destroyed is dropped.
     */
    public void bindSwipeService() {
        if (isDestroyed()) return;
        Intent intent = new Intent(this, SwipeBoosterOneService.class);
        bindService(intent, swipeServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * unbindService throws IllegalArgumentException when the connection was never bound, for
     * example when the swipe service was never started. That case is caught and ignored.
     */
    public void unbindSwipeService() {
        try {
            unbindService(swipeServiceConnection);
        } catch (Exception ignored) {

        }
    }

    /**
     * Main thread delivery means the Handler created in startSwipeService uses the main looper, so
     * the delayed bind runs on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startSwipe(SwipeStartEvent event) {
        MMKV.defaultMMKV().encode("swipe_toogle", true);
        startSwipeService();
    }

    /**
     * EventBus ASYNC mode runs this on a background thread. It stores the off flag before stopping
     * the service and unbinding, so later start paths stay blocked.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void stopSwipe(SwipeStopEvent event) {
        MMKV.defaultMMKV().encode("swipe_toogle", false);
        stopService(new Intent(this, SwipeBoosterOneService.class));
        unbindSwipeService();
    }
}
