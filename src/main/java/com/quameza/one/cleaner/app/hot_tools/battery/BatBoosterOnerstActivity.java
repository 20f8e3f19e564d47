/*
 * Lists installed apps for the battery saver, all pre-selected, under a header showing the
 * estimated remaining battery time. The list base class calls provideBeans for the data and
 * convertItem for each row. On confirm, onSelectedItemsConfirmed opens the progress screen with
 * the selected count, asks the system to kill each selected app's background processes, stores the
 * time of this run and closes the list.
 */
package com.quameza.one.cleaner.app.hot_tools.battery;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quameza.applock.pattern.AppLockPrefs;
import com.quameza.base.analytics.Analytics;
import com.quameza.base.db.CommonDao;
import com.quameza.base.util.SystemUtils;
import com.quameza.base.utils.packages.AppInfo;
import com.quameza.base.utils.packages.PackageUtils;
import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.common.CommonListBaseActivity;
import com.quameza.one.cleaner.app.common.TimingConstants;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BatBoosterOnerstActivity extends CommonListBaseActivity<AppInfo, CommonDao> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_battery_app;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, AppInfo appItem) {
        // The check view is registered as a child click target, so taps on it reach the adapter's
        // child click callback; its checked state mirrors AppInfo.isChecked.
        helper.setText(R.id.text_title_i, appItem.getAppName())
                .setGone(R.id.img_blue_tick_i, false)
                .setChecked(R.id.animationView_check, appItem.isChecked())
                .addOnClickListener(R.id.animationView_check)
                .setImageDrawable(R.id.img_app_icon, appItem.getIcon());
    }

    @Override
    protected void onDataChanged() {
    }

    @Override
    protected boolean useCachedData() {
        return true;
    }

    @Override
    protected List<AppInfo> provideBeans() {
        // Every app is marked checked before the list is returned, which matches the select-all
        // box set in init.
        List<AppInfo> appItems = PackageUtils.getInstalledApps(this, false);

        for (AppInfo item : appItems) {
            item.setChecked(true);
        }

        return appItems;
    }


    @Override
    protected void init() {
        super.init();

        LinearLayout container = getHeaderContainer();
        container.setBackgroundResource(R.drawable.common_list_header_blue_bg);

        View topItemView = getLayoutInflater().inflate(R.layout.item_battery_header, container,
                false);
        TextView textHour = topItemView.findViewById(R.id.tv_hours);
        TextView textMinute = topItemView.findViewById(R.id.tv_min);
        container.addView(topItemView);

        setTitleText(R.string.battery_saver_title);
        setSubtitleText(R.string.extend_battery_life);

        // Remaining battery time as {hours, minutes}
        int[] batteryTime = SystemUtils.getBatteryRemainingTime(this);
        // The trailing space separates the hours from the minutes view; for {3, 25} the header
        // reads 3h and 25m.
        textHour.setText(batteryTime[0] + "h ");
        textMinute.setText(batteryTime[1] + "m");

        // Checked here so the box agrees with provideBeans, which checks every item.
        selectAllBox.setChecked(true);
    }

    @Override
    protected void onSelectedItemsConfirmed(List<AppInfo> checkedApps) {

        // The page-open event is tracked on every confirm, including one with nothing selected.
        Analytics.trackPageOpen(Analytics.EXTEND_BATTERY_LIFE);
        final int size = checkedApps.size();
        // With no app selected nothing else happens, and the list stays open.
        if (size > 0) {
            Intent intent = new Intent(this, BmBoosterOneteActivity.class);
            // The count drives the count-up on the next screen; it is always above zero here,
            // which that screen's division needs.
            intent.putExtra(BmBoosterOneteActivity.EXTRA_APP_COUNT, size);
            startActivity(intent);
            final ActivityManager activityManager =
                    (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            for (AppInfo item : checkedApps) {
                // killBackgroundProcesses is called once per selected package on this thread,
                // after the next screen has been started.
                activityManager.killBackgroundProcesses(item.getPackageName());
            }
            // The timestamp is stored under LAST_BATTERY_SAVER_TIME_KEY in AppLockPrefs.
            AppLockPrefs.getInstance().putLong(
                    TimingConstants.LAST_BATTERY_SAVER_TIME_KEY,
                    System.currentTimeMillis());
            finish();
        }
    }
}
