/*
 * Hub screen that opens six tools from tapped tiles. Four of the taps log an enter-page analytics
 * event first, and a back press logs how long the screen stayed open. App lock needs usage access.
 * Without it, the user is sent to the system settings with request code 2222, and onActivityResult
 * checks again. openAppLock then starts the lock service when enabled and opens one of two lock
 * screens.
 */
package com.quameza.one.cleaner.app.hot_tools;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.OnClick;

import com.quameza.applock.ABoosterOneLService;
import com.quameza.applock.lock.CBoosterOneGActivity;
import com.quameza.applock.lock.USBoosterOneActivity;
import com.quameza.applock.pattern.AppLockPrefs;
import com.quameza.base.analytics.AnalyticsConstants;
import com.quameza.base.util.DialogUtils;
import com.quameza.base.util.NotificationListenerChecker;
import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity;
import com.quameza.one.cleaner.app.hot_tools.battery.BaBoosterOnenActivity;
import com.quameza.one.cleaner.app.hot_tools.booster.BBoosterOneScanActivity;
import com.quameza.one.cleaner.app.hot_tools.clipboard.BoosterOneClipboardActivity;
import com.quameza.one.cleaner.app.hot_tools.cooler.CBoosterOnePUCActivity;
import com.quameza.one.cleaner.app.hot_tools.game.GBoosterOneBActivity;
import com.quameza.one.cleaner.app.usage.UsageAccessHelper;

public class HBoosterOneTsActivity extends ToolbarBaseActivity {
    @Override
    protected boolean isHomeUpEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_boost_hot_t;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    public void onBackKeyPressed(long stayMillis) {
        super.onBackKeyPressed(stayMillis);
        // Logged after the base back handling, with stayMillis as the timed value under the
        // stay-time label.
        AnalyticsConstants.recordTimedEvent(AnalyticsConstants.HOT_TOOLS_BUTTON, AnalyticsConstants.BACK_PAGE,
                AnalyticsConstants.STAY_TIME_LABEL, stayMillis);
    }

    @OnClick(R.id.feature_booster)
    public void clickBoost() {
        // Goes straight through the base navigateTo with no analytics event, like clickClipboard
        // and unlike the cooler, app lock, battery and game booster tiles.
        navigateTo(BBoosterOneScanActivity.class);
    }

    @OnClick(R.id.feature_cooler)
    public void clickCPUCooler() {
        AnalyticsConstants.recordEventWithExtra(AnalyticsConstants.HOT_TOOLS_BUTTON,
                AnalyticsConstants.ENTER_PAGE,
                AnalyticsConstants.CPU_COOLER_LABEL);
        navigateTo(CBoosterOnePUCActivity.class);
    }

    /**
     * App lock opens only when NotificationListenerChecker.hasUsageAccess returns true. Otherwise a
     * dialog sends the user to the system usage access settings, and the check is repeated in
     * onActivityResult.
     */
    @OnClick(R.id.feature_app_locker)
    public void clickAppLock() {
        AnalyticsConstants.recordEventWithExtra(AnalyticsConstants.HOT_TOOLS_BUTTON,
                AnalyticsConstants.ENTER_PAGE,
                AnalyticsConstants.APP_LOCKER_LABEL);
        if (NotificationListenerChecker.hasUsageAccess(this)) {
            openAppLock();
        } else {
            // The lambda passes the dialog and the pressed button on to openUsageAccessSettings,
            // which uses neither of them.
            DialogUtils.showConfirmDialog(this, getString(R.string.usage_access_desc),
                    null,
                    (dialog, which) -> openUsageAccessSettings(dialog, which));
        }
    }

    // The result comes back in onActivityResult with request code 2222
    private void openUsageAccessSettings(DialogInterface dialog, int which) {
        final Intent intent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
        // 2222 must match the request code tested in onActivityResult, or the access check after
        // returning from settings never runs.
        startActivityForResult(intent, 2222);
        // The guide is started with the application context, right after the settings screen has
        // been launched.
        UsageAccessHelper.showGuide(getApplicationContext());
    }

    @OnClick(R.id.feature_battery_saver)
    public void clickBatterySaver() {
        AnalyticsConstants.recordEventWithExtra(AnalyticsConstants.HOT_TOOLS_BUTTON,
                AnalyticsConstants.ENTER_PAGE,
                AnalyticsConstants.BATTERY_SAVER_LABEL);
        navigateTo(BaBoosterOnenActivity.class);
    }

    @OnClick(R.id.feature_game_booster)
    public void clickGameBooster() {
        AnalyticsConstants.recordEventWithExtra(AnalyticsConstants.HOT_TOOLS_BUTTON,
                AnalyticsConstants.ENTER_PAGE,
                AnalyticsConstants.GAME_BOOSTER_LABEL);
        startActivity(new Intent(this, GBoosterOneBActivity.class));
    }

    @OnClick(R.id.feature_clipboard)
    public void clickClipboard() {
        navigateTo(BoosterOneClipboardActivity.class);
    }

    // Shows the pattern screen when a lock is set, otherwise the unlock screen for this app
    private void openAppLock() {
        // The service is started only when app_lock_state is stored as true; with nothing stored,
        // the default false skips it.
        if (AppLockPrefs.getInstance().getBoolean("app_lock_state", false)) {
            ContextCompat.startForegroundService(
                    this,
                    new Intent(this, ABoosterOneLService.class));
        }

        // is_lock defaults to true, so with nothing stored the CBoosterOneGActivity branch runs
        // with TYPE 0.
        if (AppLockPrefs.getInstance().getBoolean("is_lock", true)) {
            Intent lockIntent = new Intent(this, CBoosterOneGActivity.class);
            lockIntent.putExtra("TYPE", 0);
            startActivity(lockIntent);
            overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);
        } else {
            final Intent lockIntent = new Intent(this, USBoosterOneActivity.class);
            // The package name is passed as a fixed string, and lock_from names this hub as the
            // caller.
            lockIntent.putExtra("lock_package_name", "com.quameza.one.cleaner.app");
            lockIntent.putExtra("lock_from", "lock_from_lock_main_activity");
            startActivity(lockIntent);
            overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored; whether access was granted is judged only by checking again.
        if (requestCode == 2222) {
            if (NotificationListenerChecker.hasUsageAccess(this)) {
                openAppLock();
            } else {
                // Shown when the user came back from settings without granting usage access, so
                // the lock screen stays closed.
                Toast.makeText(this, getString(R.string.grant_authorization_failed),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
