/*
 * Checks the pattern over a locked app. The package name comes from the launching intent, and its
 * icon and name are shown. Each finished drawing reaches onPatternEntered, which either unlocks
 * the app and broadcasts the unlock time to the service, or shows the error and counts the miss
 * against IntruderSettings' allowed chances. wrongAttempts lives as long as this activity
 * instance.
 */
package com.quameza.applock.lock;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quameza.applock.ABoosterOneLService;
import com.quameza.applock.AppLockManager;
import com.quameza.applock.AppResources;
import com.quameza.applock.base.AppLockBaseActivity;
import com.quameza.applock.pattern.AppLockPrefs;
import com.quameza.applock.pattern.IntruderSettings;
import com.quameza.applock.pattern.PatternVerifier;
import com.quameza.base.utils.packages.AppInfo;
import com.quameza.base.utils.packages.PackageUtils;

import java.util.List;

/**
 * The lock screen ABoosterOneLService shows over a locked app ("lock_package_name"). The right
 * pattern unlocks the app, tells the service so and closes this screen.
 */
public class UBoosterOneLActivity extends AppLockBaseActivity {

  @BindView(2347)
  LockPatternView lockPatternView;

  @BindView(2346)
  ImageView mUnLockIcon;

  @BindView(1830)
  ImageView mBgLayout;

  @BindView(1829)
  ImageView mAppLogo;

  @BindView(2348)
  TextView mUnLockText;

  @BindView(2349)
  RelativeLayout viewBackground;

  private String lockPackageName;
  private int wrongAttempts = 0;
  /**
   * Delayed by 500 ms after a wrong entry so the error display stays visible. The null check
   * covers a run after the binding has cleared the field.
   */
  private Runnable clearTask = () -> {
    if (lockPatternView != null) {
      lockPatternView.clearPattern();
    }
  };

  @Override
  protected int getLayoutId() {
    return AppResources.layout.activity_unlock;
  }

  @Override
  protected void initViews() {
    super.initViews();
    PatternListener patternListener = new PatternListener(lockPatternView) {
      @Override
      public void onPatternStart() {
        super.onPatternStart();
        // Cancels a pending clear so it cannot erase a drawing that has just begun.
        lockPatternView.removeCallbacks(clearTask);
      }
    };
    patternListener.setListener(this::onPatternEntered);
    lockPatternView.setOnPatternListener(patternListener);
    lockPatternView.setTactileFeedbackEnabled(true);
    showLockedApp();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // The intent must be replaced before showLockedApp reads it, or a reused screen would keep the
    // previous app's package name.
    setIntent(intent);
    showLockedApp();
  }

  private void showLockedApp() {
    lockPackageName = getIntent().getStringExtra("lock_package_name");
    AppInfo appInfo = PackageUtils.getAppInfo(this, lockPackageName);
    // An unknown package leaves the icon and name from any earlier app in place.
    if (appInfo != null) {
      mUnLockIcon.setImageDrawable(appInfo.getIcon());
      mUnLockText.setText(appInfo.getAppName());
    }
  }

  private void onPatternEntered(List<LockPatternView.Cell> pattern) {
    if (new PatternVerifier(this).verify(pattern)) {
      AppLockManager.getInstance(getApplication()).unlockPackage(lockPackageName);
      AppLockPrefs.getInstance().putString("last_load_package_name", lockPackageName);
      // setPackage limits delivery of the broadcast to this app's own receivers.
      sendBroadcast(new Intent(ABoosterOneLService.ACTION_UNLOCK).setPackage(getPackageName())
              .putExtra(ABoosterOneLService.EXTRA_LAST_APP, lockPackageName)
              .putExtra(ABoosterOneLService.EXTRA_LAST_TIME, System.currentTimeMillis()));
      finish();
      return;
    }
    shake(mUnLockText);
    lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
    // Drawings shorter than four dots get the error display but are not counted.
    if (pattern.size() >= 4) {
      wrongAttempts++;
    }
    // The counter is only ever raised here. With three chances, the third counted miss and every
    // later one call onTooManyAttempts.
    if (wrongAttempts >= IntruderSettings.getIntruderChances()) {
      IntruderSettings.onTooManyAttempts(lockPackageName);
    }
    lockPatternView.postDelayed(clearTask, 500);
  }
}
