/*
 * Maps quick-action labels from a swipe panel to system actions and icons by comparing
 * ActionItem.action with localized string resources. setShortcutIcon picks the bitmap shown on an
 * ItemView, and handleItemClick runs the matching action, refreshing the AngleItemStartUp icon for
 * the flashlight and silent toggles and closing the SwipeLayout when another screen is opened. One
 * shared instance comes from getInstance and holds no per-call state. Actions that need a grant
 * (camera, notification policy, WRITE_SETTINGS) open the grant screen instead of acting, so the
 * user must tap again afterwards.
 */
package com.belnerix.shortcut;

import android.Manifest;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.quameza.base.BaseApplication;
import com.quameza.one.cleaner.R;
import com.quameza.one.cleaner.app.MainActivity;
import com.quameza.one.cleaner.app.usage.UsageAccessHelper;
import com.belnerix.ActionItem;
import com.belnerix.util.DensityUtil;
import com.belnerix.view.AngleItemStartUp;
import com.belnerix.view.ItemView;
import com.belnerix.view.SwipeLayout;

import java.util.List;

public class ShortcutManager2 {
  // 单例模式
  private static volatile ShortcutManager2 instance;
  /**
   * Private so that getInstance is the only way to obtain the object.
   */
  private ShortcutManager2() {
  }

  /**
   * Double-checked locking: the volatile field makes a fully built object visible to other
   * threads, and the second null check inside the lock stops two threads that both passed the
   * first check from creating two instances.
   */
  public static ShortcutManager2 getInstance() {
    if (instance == null) {
      synchronized (ShortcutManager2.class) {
        if (instance == null) {
          instance = new ShortcutManager2();
        }
      }
    }
    return instance;
  }
  /**
   * 开启相机
   */
  private void openCamera(Context context) {
    try {
      // Flags are set because the context may not be an Activity. Any exception, such as no app
      // handling the action, is swallowed, so the tap then does nothing.
      Intent intent = new Intent("android.media.action.STILL_IMAGE_CAMERA");
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    } catch (Exception ignored) {
    }
  }

  /**
   * 打开数据使用设置
   */
  private void openDataUsageSettings(Context context) {
    try {
      Intent intent = new Intent(Intent.ACTION_MAIN);
      // Names the settings activity explicitly. If the device lacks that component, startActivity
      // throws and the catch only logs it.
      intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 查找指定包名的PackageInfo
   */
  public PackageInfo findPackage(Context context,String packageNamePart, String excludeNamePart) {
    PackageManager packageManager = context.getPackageManager();
    // Flags of 0 ask only for basic package data, which is enough because only packageName is
    // read.
    List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
    for (int i = 0; i < packageInfos.size(); i++) {
      PackageInfo packageInfo = packageInfos.get(i);
      // Case-insensitive substring match. The first hit in list order wins, an empty exclude
      // string disables exclusion, and null is returned when nothing matches. Example: "Calendar"
      // with exclude "providers" accepts com.android.calendar but skips
      // com.android.providers.calendar.
      if (packageInfo.packageName.toLowerCase().contains(packageNamePart.toLowerCase()) &&
          (excludeNamePart.isEmpty() || !packageInfo.packageName.toLowerCase().contains(excludeNamePart.toLowerCase()))) {
        return packageInfo;
      }
    }
    return null;
  }
  /**
   * Walks the same label chain as handleItemClick. An unmatched action leaves the icon unchanged.
   * Toggles return state-dependent icons, while fixed resources are cast to BitmapDrawable, so
   * those resources must be bitmap drawables or the cast throws.
   */
  public void setShortcutIcon(Context context,ItemView item, ActionItem actionItem) {
    if(actionItem.action.equals(context.getString(R.string.Flashlight))){
      item.setItemIcon(FlashlightToggle.getInstance().getIcon(context).getBitmap());
  } else if (actionItem.action.equals(context.getString(R.string.WIFI))) {
      item.setItemIcon(WifiToggle.getIcon(context).getBitmap());
    } else if (actionItem.action.equals(context.getString(R.string.Camera))) {
      item.setItemIcon(((BitmapDrawable)context.getResources().getDrawable(R.drawable.camera)).getBitmap());
    } else if (actionItem.action.equals(context.getString(R.string.AirplaneMode))) {
      item.setItemIcon(AirplaneModeToggle.getIcon(context).getBitmap());
    } else if (actionItem.action.equals(context.getString(R.string.Silent))) {
      item.setItemIcon(RingerModeToggle.getInstance(context).getIcon(context).getBitmap());
    } else if (actionItem.action.equals(context.getString(R.string.AutoRotate))) {
      item.setItemIcon(AutoRotateToggle.getIcon(context).getBitmap());
    } else if (actionItem.action.equals(context.getString(R.string.Settings))) {
      item.setItemIcon(((BitmapDrawable)context.getResources().getDrawable(R.drawable.settings)).getBitmap());
    } else if (actionItem.action.equals(context.getString(R.string.Alarm))) {
      item.setItemIcon(((BitmapDrawable)context.getResources().getDrawable(R.drawable.important_copy)).getBitmap());
    } else if (actionItem.action.equals(context.getString(R.string.Brightness))) {
      item.setItemIcon(ScreenBrightnessToggle.getInstance(context).getIcon(context).getBitmap());
    } else if (actionItem.action.equals(context.getString(R.string.AutoLocks))) {
      item.setItemIcon(ScreenTimeoutToggle.getInstance().getIcon(context).getBitmap());
    } else if (actionItem.action.equals(context.getString(R.string.Calenda))) {
      item.setItemIcon(((BitmapDrawable)context.getResources().getDrawable(R.drawable.calendar)).getBitmap());
    } else if (actionItem.action.equals(context.getString(R.string.Calcula))) {
      item.setItemIcon(((BitmapDrawable)context.getResources().getDrawable(R.drawable.notic)).getBitmap());
    } else if (actionItem.action.equals(context.getString(R.string.Bluetooth))) {
      item.setItemIcon(BluetoothToggle.getInstance().getIcon(context).getBitmap());
    }
  }

  public void launchPackage(Context context, PackageInfo packageInfo) {
    if (packageInfo != null) {
      // getLaunchIntentForPackage yields null for packages without a launcher entry. The calendar
      // and calculator branches of handleItemClick wrap this call in try/catch.
      Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageInfo.packageName);
      context.startActivity(launchIntent);
    } else {
      // Reached when findPackage matched nothing.
      Toast.makeText(context, "can't found the tool", Toast.LENGTH_SHORT).show();
    }
  }
  public void launchCalculator(Context context) {
    // Same substring search as the calculator branch of handleItemClick, with no exclusion.
    PackageInfo calculatorPackageInfo = findPackage(context,"Calculator","");
    if (calculatorPackageInfo != null) {
      Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(calculatorPackageInfo.packageName);
      context.startActivity(launchIntent);
    } else {
      // 如果没有找到计算器应用程序，则显示一个提示
      Toast.makeText(context, "未找到计算器", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Dispatches on the tapped item's label. Only the flashlight and silent branches refresh
   * angleItemStartUp, and the panel is closed mainly when control moves to another screen. An
   * unmatched label does nothing.
   */
  public void handleItemClick(Context context,AngleItemStartUp angleItemStartUp,ActionItem item, SwipeLayout swipeLayout) {
    if (item.action.equals(context.getString(R.string.Flashlight))) {
      //先申请相机权限
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
        //无权限 去申请
        Intent intent = new Intent(context, MainActivity.class);
        // MainActivity reads this extra to request the camera permission. The return below keeps
        // the torch untouched until the permission exists.
        intent.putExtra("REQUEST_CAMERA_PERMISSION", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        swipeLayout.close();
        return;
      }
      // Toggle first, then read the icon and isOn, so both the icon and the toast show the new
      // state.
      FlashlightToggle.getInstance().toggle(context);
      angleItemStartUp.setItemIcon(FlashlightToggle.getInstance().getIcon(context).getBitmap());
      if (FlashlightToggle.getInstance().isOn()) {
        DensityUtil.showToast(context, context.getResources().getString(R.string.flastOn));
      } else {
        DensityUtil.showToast(context, context.getResources().getString(R.string.flastOff));
      }
    } else if (item.action.equals(context.getString(R.string.WIFI))) {
      // Reads the current Wi-Fi state and writes its opposite, with no icon refresh here.
      WifiToggle.setEnabled(context, !WifiToggle.isEnabled(context));
    } else if (item.action.equals(context.getString(R.string.Camera))) {
      openCamera(context);
      swipeLayout.close();
    } else if (item.action.equals(context.getString(R.string.AirplaneMode))) {
      // Airplane mode is not switched directly. The settings screen is opened instead.
      Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
      swipeLayout.close();
    } else if (item.action.equals(context.getString(R.string.Silent))) {
      // Uses the application context, not the passed one, for both the service lookup and the
      // grant screen below.
      NotificationManager notificationManager = (NotificationManager)BaseApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
      // The policy-access check runs only on API 24 and later. Without access, the grant screen
      // and the usage guide are shown and the ringer stays unchanged.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !notificationManager.isNotificationPolicyAccessGranted()) {
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getContext().startActivity(intent);
        UsageAccessHelper.showGuide(context);
        swipeLayout.close();
        return;
      }
      // Cycle, then redraw the icon from the new ringer mode.
      RingerModeToggle.getInstance(context).cycleRingerMode();
      angleItemStartUp.setItemIcon(RingerModeToggle.getInstance(context).getIcon(context).getBitmap());
    } else if (item.action.equals(context.getString(R.string.AutoRotate))) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        if (!Settings.System.canWrite(context)) {
          // Opens this package's WRITE_SETTINGS grant screen. Rotation is not changed on this tap.
          Intent intentPermission = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
              Uri.parse("package:" + context.getPackageName()));
          intentPermission.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          context.startActivity(intentPermission);
        } else {
          // Any value other than 1 counts as off. Example: readAutoRotate returns 0, so 1 is
          // written.
          if (AutoRotateToggle.readAutoRotate(context) == 1) {
            AutoRotateToggle.writeAutoRotate(context.getContentResolver(), 0);
          } else {
            AutoRotateToggle.writeAutoRotate(context.getContentResolver(), 1);
          }
        }
      } else {
        // 运行Android 6之前的版本。
        // 没有运行时权限。
        if (AutoRotateToggle.readAutoRotate(context) == 1) {
          // Before API 23, WRITE_SETTINGS is granted at install, so the value is written directly.
          AutoRotateToggle.writeAutoRotate(context.getContentResolver(), 0);
        } else {
          AutoRotateToggle.writeAutoRotate(context.getContentResolver(), 1);
        }
      }
    } else if (item.action.equals(context.getString(R.string.Settings))) {
      Intent intent = new Intent(Settings.ACTION_SETTINGS);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
      swipeLayout.close();
    } else if (item.action.equals(context.getString(R.string.Alarm))) {
      try {
        // If no app handles the action, the exception skips close, so the panel stays open and the
        // error is only logged.
        Intent intent = new Intent(AlarmClock.ACTION_SET_ALARM);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        swipeLayout.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }  else if (item.action.equals(context.getString(R.string.Brightness))) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        if (!Settings.System.canWrite(context)) {
          // Explains why the grant screen is about to open before brightness can change.
          DensityUtil.showToast(context, context.getResources().getString(R.string.brightPermission));
          Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName()));
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          context.startActivity(intent);
          swipeLayout.close();
        } else {
          // Changes brightness only when settings are writable. The panel stays open so repeated
          // taps keep cycling.
          ScreenBrightnessToggle.getInstance(context).cycleBrightness(context);
        }
      } else {
        ScreenBrightnessToggle.getInstance(context).cycleBrightness(context);
      }
    } else if (item.action.equals(context.getString(R.string.AutoLocks))) {
      // Same WRITE_SETTINGS gate as auto-rotate: without the grant only the grant screen opens.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(context)) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        swipeLayout.close();
        return;
      }
      // Reached only when settings may be written, either on an old API or after the grant.
      ScreenTimeoutToggle.getInstance().reset(context);
    } else if (item.action.equals(context.getString(R.string.Calenda))) {
      try {
        // Excluding "providers" skips package names containing that word, such as the calendar
        // storage provider, so the first match is more likely a launchable calendar app.
        PackageInfo packageInfo = findPackage(context,"Calendar","providers");
        launchPackage(context,packageInfo);
        // Runs only if launchPackage did not throw, so a failed launch leaves the panel open.
        swipeLayout.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (item.action.equals(context.getString(R.string.Calcula))) {
      try {
        PackageInfo packageInfo = findPackage(context,"Calculator","");
        launchPackage(context,packageInfo);
        swipeLayout.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (item.action.equals(context.getString(R.string.Bluetooth))) {
      // Toggles Bluetooth with no icon refresh and no panel close in this branch.
      BluetoothToggle.getInstance().toggle();
    }
  }
}
