/*
 * Shows a list of tool entries and opens the one that is tapped. init builds the entries, choosing
 * their order from the EXTRA_TYPE intent extra, and clicks are dispatched by each entry's image
 * resource. Two entries are gated. App lock first needs usage access: without it, the user is sent
 * to the system settings screen, and access is checked again when that screen returns. Manage apps
 * first asks for the storage write permission. Clear notification opens one of two activities,
 * depending on whether the notification listener is enabled.
 */
package com.quameza.one.cleaner.app.common;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quameza.applock.ABoosterOneLService;
import com.quameza.applock.lock.CBoosterOneGActivity;
import com.quameza.applock.lock.USBoosterOneActivity;
import com.quameza.applock.pattern.AppLockPrefs;
import com.quameza.base.util.DialogUtils;
import com.quameza.base.util.NotificationListenerChecker;
import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity;
import com.quameza.one.cleaner.app.boost.BooBoosterOnenktActivity;
import com.quameza.one.cleaner.app.clean.adapter.expandable.QuickBoosterOneEActivity;
import com.quameza.one.cleaner.app.clear_notify.activity.CBoosterOneNPActivity;
import com.quameza.one.cleaner.app.clear_notify.activity.CleBoosterOneotActivity;
import com.quameza.one.cleaner.app.home.HomeGuideAdapter;
import com.quameza.one.cleaner.app.home.HomeGuideItem;
import com.quameza.one.cleaner.app.hot_tools.battery.BaBoosterOnenActivity;
import com.quameza.one.cleaner.app.hot_tools.cooler.CBoosterOnePUCActivity;
import com.quameza.one.cleaner.app.hot_tools.game.GBoosterOneBActivity;
import com.quameza.one.cleaner.app.storages.big_files.BBoosterOneFActivity;
import com.quameza.one.cleaner.app.storages.duplicate_photo.DBoosterOnePActivity;
import com.quameza.one.cleaner.app.storages.packages.BoosterOneMgrAppsrActivity;
import com.quameza.one.cleaner.app.usage.UsageAccessHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

public class COBoosterOneptActivity extends ToolbarBaseActivity {

  @BindView(R.id.recycler_view_guide) RecyclerView recyclerView;

  HomeGuideAdapter adapter;
  List<HomeGuideItem> items;

  RxPermissions permissionHelper;

  /**
   * Values read from EXTRA_TYPE in initItems. Any other value matches no case and leaves the list
   * empty.
   */
  public static final int TYPE_DEFAULT = 0;
  public static final int TYPE_AFTER_COOLER = 1;
  public static final int TYPE_ALL_TOOLS = 2;
  public static final int TYPE_AFTER_BATTERY = 3;
  public static final String EXTRA_TYPE = "TYPE";

  /**
   * With usage access, the lock flow starts at once. Without it, a confirm dialog is shown, and
   * its click handler leads on to onActivityResult with request code 2222.
   */
  public void clickAppLock() {
    if (NotificationListenerChecker.hasUsageAccess(this)){
      startAppLock();
    }else {
      DialogUtils.showConfirmDialog(this,
          getString(R.string.app_lock_permission_message),
          null, (dialog, which) -> onUsageAccessDialogClick(dialog, which));
    }
  }

  /**
   * The request is asynchronous. Its subscription is kept in disposables, and the answer arrives
   * in onStoragePermissionResult.
   */
  public void clickManageApps (){
    disposables.add(permissionHelper.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .subscribe(granted -> onStoragePermissionResult(granted)));

  }

  /**
   * Opens the usage access settings screen under request code 2222, which onActivityResult
   * matches, and shows the helper's guide with it.
   */
  private void onUsageAccessDialogClick(DialogInterface dialog, int which) {
    Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
    startActivityForResult(intent, 2222);
    UsageAccessHelper.showGuide(getApplicationContext());
  }

  /**
   * A denied permission only shows a short toast.
   */
  private void onStoragePermissionResult(Boolean granted) throws Exception {
    if (granted) {
      openManageApps();
    } else {
      Toast.makeText(this, getString(R.string.home_storage_permission_denied), Toast.LENGTH_SHORT)
          .show();
    }
  }

  private void openManageApps() {
    navigateTo(BoosterOneMgrAppsrActivity.class);
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_common_pt;
  }

  /**
   * permissionHelper is created before initItems, since a tap on the list can reach
   * clickManageApps.
   */
  @Override
  protected void init() {
    super.init();
    permissionHelper = new RxPermissions(this);
    initItems();
  }

  /**
   * resultCode is not consulted; usage access is checked again directly. The lock flow starts only
   * if the user granted access in settings, and otherwise a toast is shown.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 2222) {
      //start app lock
      if (NotificationListenerChecker.hasUsageAccess(this)){
        startAppLock();
      }else {
        Toast.makeText(this, getString(R.string.app_lock_permission_denied), Toast.LENGTH_SHORT).show();
      }

    }
  }



  /**
   * Builds one HomeGuideItem per tool, each with a number, a drawable and main, sub and
   * description strings. Only the ones the layout type asks for are then added to items.
   */
  private void initItems() {
    items = new ArrayList<>();

    HomeGuideItem memoryBooster = new HomeGuideItem(0xffec6237,
        R.drawable.ic_home_icon07, getString(R.string.home_memory_booster_main_label),
        getString(R.string.home_memory_booster_sub_label),
        getString(R.string.home_memory_booster_des_label));

    HomeGuideItem cpuCooler = new HomeGuideItem(0xfff19c38,
        R.drawable.ic_home_icon08, getString(R.string.home_cpu_cooler_main_label),
        getString(R.string.home_cpu_cooler_sub_label),
        getString(R.string.home_cpu_cooler_des_label));

    HomeGuideItem batteryBooster = new HomeGuideItem(0xff419488,
        R.drawable.ic_home_icon06, getString(R.string.home_battery_booster_main_label),
        getString(R.string.home_battery_booster_sub_label),
        getString(R.string.home_battery_booster_des_label));

    HomeGuideItem quickClean = new HomeGuideItem(0xff3d5afe,
        R.drawable.ic_home_icon10, getString(R.string.home_quick_clean_main_label),
        getString(R.string.home_quick_clean_sub_label),
        getString(R.string.home_quick_clean_des_label));

    HomeGuideItem clearNotification = new HomeGuideItem(0xff4053af,
        R.drawable.ic_home_icon12, getString(R.string.home_clean_notification_main_label),
        getString(R.string.home_clean_notification_sub_label),
        getString(R.string.home_clean_notification_des_label));

    HomeGuideItem bigFileFinder = new HomeGuideItem(0xff6041b0,
        R.drawable.ic_home_icon05, getString(R.string.home_big_files_main_label),
        getString(R.string.home_big_files_sub_label),
        getString(R.string.home_big_files_des_label));

    HomeGuideItem appLock = new HomeGuideItem(0xff8f36aa,
        R.drawable.ic_home_icon04, getString(R.string.home_app_lock_main_label),
        getString(R.string.home_app_lock_sub_label),
        getString(R.string.home_app_lock_des_label));

    HomeGuideItem manageApps = new HomeGuideItem(0xff67ac5b,
        R.drawable.ic_home_icon03, getString(R.string.home_manage_apps_main_label),
        getString(R.string.home_manage_apps_sub_label),
        getString(R.string.home_manage_apps_des_label));

    HomeGuideItem gameBooster = new HomeGuideItem(0xff394045,
        R.drawable.ic_home_icon02, getString(R.string.home_game_booster_main_label),
        getString(R.string.home_game_booster_sub_label),
        getString(R.string.home_game_booster_des_label));

    HomeGuideItem smartOrganizer = new HomeGuideItem(0xfff34436,
        R.drawable.ic_home_icon17, getString(R.string.home_smart_organizer_main_label),
        getString(R.string.home_smart_organizer_sub_label),
        getString(R.string.home_smart_organizer_des_label));

    // Every layout puts a blank HomeGuideItem second. DEFAULT, AFTER_COOLER and AFTER_BATTERY list
    // ten items and ALL_TOOLS lists eleven. DEFAULT leaves out memory booster, AFTER_COOLER leaves
    // out cpu cooler, and AFTER_BATTERY leaves out battery booster.
    int type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_DEFAULT);
    // Example: TYPE_AFTER_COOLER puts memory booster first, the blank item second, and then quick
    // clean through smart organizer. Each named entry appears at most once in any layout, so
    // onItemClick's lookup by drawable identifies a single tool.
    switch (type) {
      case TYPE_DEFAULT:
        items.add(quickClean); items.add(new HomeGuideItem()); items.add(appLock);
        items.add(clearNotification); items.add(manageApps); items.add(cpuCooler);
        items.add(batteryBooster); items.add(bigFileFinder); items.add(gameBooster);
        items.add(smartOrganizer);
        break;
      case TYPE_AFTER_COOLER:
        items.add(memoryBooster); items.add(new HomeGuideItem()); items.add(quickClean);
        items.add(appLock); items.add(clearNotification); items.add(manageApps);
        items.add(batteryBooster); items.add(bigFileFinder); items.add(gameBooster);
        items.add(smartOrganizer);
        break;
      case TYPE_ALL_TOOLS:
        items.add(memoryBooster); items.add(new HomeGuideItem());
        items.add(quickClean); items.add(clearNotification); items.add(bigFileFinder);
        items.add(appLock); items.add(manageApps); items.add(cpuCooler);
        items.add(batteryBooster); items.add(gameBooster); items.add(smartOrganizer);
        break;
      case TYPE_AFTER_BATTERY:
        items.add(memoryBooster); items.add(new HomeGuideItem());
        items.add(cpuCooler); items.add(quickClean);
        items.add(clearNotification); items.add(bigFileFinder);
        items.add(appLock); items.add(manageApps);
        items.add(gameBooster); items.add(smartOrganizer);
        break;
    }

    // contentView comes from the base activity; clicks go to onItemClick with the tapped position.
    adapter = new HomeGuideAdapter(R.layout.item_guide, items, contentView);
    adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    adapter.openLoadAnimation();
    adapter.setNotDoAnimationCount(0);
    adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
    adapter.isFirstOnly(true);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setVisibility(View.VISIBLE);
    recyclerView.setAdapter(adapter);
  }

  /**
   * Dispatches on the clicked entry's image resource rather than its position, so one handler
   * serves every layout order. For example, in TYPE_DEFAULT position 2 holds ic_home_icon04 and
   * goes to clickAppLock. A resource with no case does nothing.
   */
  private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    switch (items.get(position).getImageResource()) {
      case R.drawable.ic_home_icon02:
        navigateTo(GBoosterOneBActivity.class);
        break;
      case R.drawable.ic_home_icon03:
        clickManageApps();
        break;
      case R.drawable.ic_home_icon04:
        clickAppLock();
        break;
      case R.drawable.ic_home_icon05:
        navigateTo(BBoosterOneFActivity.class);
        break;
      case R.drawable.ic_home_icon06:
        navigateTo(BaBoosterOnenActivity.class);
        break;
      case R.drawable.ic_home_icon08:
        navigateTo(CBoosterOnePUCActivity.class);
        break;
      case R.drawable.ic_home_icon10:
        navigateTo(QuickBoosterOneEActivity.class);
        break;
      // Goes to CleBoosterOneotActivity only while the notification listener is enabled; otherwise
      // it goes to CBoosterOneNPActivity.
      case R.drawable.ic_home_icon12:
        if (NotificationListenerChecker.isNotificationListenerEnabled(this)){
          navigateTo(CleBoosterOneotActivity.class);
        }else {
          navigateTo(CBoosterOneNPActivity.class);
        }
        break;
      case R.drawable.ic_home_icon17:
        navigateTo(DBoosterOnePActivity.class);
        break;
      case R.drawable.ic_home_icon07:
        navigateTo(BooBoosterOnenktActivity.class);
        break;

    }
  }

  /**
   * When the stored app_lock_state flag is true, ABoosterOneLService is started first through
   * ContextCompat.startForegroundService, which falls back to startService before Android O.
   * is_lock, which reads true when never stored, then picks between CBoosterOneGActivity with TYPE
   * 0 and USBoosterOneActivity with this app's package name and a lock_from value. Both open with
   * a fade transition.
   */
  private void startAppLock() {
    if (AppLockPrefs.getInstance().getBoolean("app_lock_state", false)) {
      ContextCompat.startForegroundService(this, new Intent(this, ABoosterOneLService.class));
    }
    boolean isLock = AppLockPrefs.getInstance().getBoolean("is_lock", true);

    if (isLock) {
      Intent intent = new Intent(this, CBoosterOneGActivity.class);
      intent.putExtra("TYPE", 0);
      startActivity(intent);
      overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    } else {
      Intent intent = new Intent(this, USBoosterOneActivity.class);
      intent.putExtra("lock_package_name", "com.quameza.one.cleaner.app");
      intent.putExtra("lock_from", "lock_from_lock_main_activity");
      startActivity(intent);
      overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
  }

  @Override
  protected boolean isHomeUpEnabled() {
    return true;
  }

  @Override protected boolean isToolbarEnabled() {
    return true;
  }
}
