/*
 * Checks an entered unlock pattern and acts on the result. initViews reads the "lock_package_name"
 * and "lock_from" extras, then wires a PatternVerifier and a PatternListener whose completion
 * callback is onPatternEntered. A correct pattern is routed by lockFrom to another screen, to an
 * unlock of the package, or to a broadcast. A wrong pattern shakes the texts, counts the attempt,
 * may trigger IntruderSettings, and clears the view after 500 ms while fewer than five attempts
 * have been counted.
 */
package com.quameza.applock.lock;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.quameza.applock.ABoosterOneLActivity;
import com.quameza.applock.AppLockManager;
import com.quameza.applock.AppResources;
import com.quameza.applock.base.AppLockBaseActivity;
import com.quameza.applock.pattern.IntruderSettings;
import com.quameza.applock.pattern.PatternVerifier;
import com.quameza.applock.setting.LBoosterOneSActivity;

import java.util.List;

public class USBoosterOneActivity extends AppLockBaseActivity {

  @BindView(1844)
  LockPatternView mLockPatternView;

  @BindView(2005)
  TextView textViewTitle;

  @BindView(2004)
  TextView textViewTip;

  private String lockPackageName;
  private String lockFrom;

  /**
   * Only increases in this class and is never reset here, so it holds the attempts counted for
   * this activity instance.
   */
  private int wrongAttempts = 0;
  /**
   * Checks the field when it runs, so a view already cleared to null by unbind is skipped.
   */
  private Runnable delayClearTask = new Runnable() {
    @Override
    public void run() {
      LockPatternView lockPatternView = mLockPatternView;
      if (lockPatternView != null) {
        lockPatternView.clearPattern();
      }
    }
  };

  private AppLockManager appLockManager;
  private PatternListener patternListener;
  private PatternVerifier patternChecker;

  @Override
  protected boolean isSwipeBackEnabled() {
    return true;
  }

  @Override
  protected boolean isToolbarEnabled() {
    return true;
  }

  @Override
  protected int getLayoutId() {
    return AppResources.layout.activity_create_gesture;
  }

  @Override
  protected void initViews() {
    super.initViews();
    textViewTitle.setText(AppResources.string.unlock_pattern);
    textViewTip.setText(AppResources.string.unlock_pattern_tip);
    appLockManager = AppLockManager.getInstance(getApplication());
    lockPackageName = getIntent().getStringExtra("lock_package_name");
    lockFrom = getIntent().getStringExtra("lock_from");

    // Dereferences mLockPatternView, so the view must already be bound when initViews runs.
    setupPatternView();
  }

  private void setupPatternView() {
    patternChecker = new PatternVerifier(this);
    // The subclass also cancels this activity's delayClearTask, on top of the base class
    // cancelling its own task.
    patternListener = new PatternListener(mLockPatternView) {
      @Override
      public void onPatternStart() {
        super.onPatternStart();
        // a new pattern begun within the 500 ms keeps the wrong one's clear from wiping it
        mLockPatternView.removeCallbacks(delayClearTask);
      }
    };
    patternListener.setListener(this::onPatternEntered);
    mLockPatternView.setOnPatternListener(patternListener);
    mLockPatternView.setTactileFeedbackEnabled(true);
  }

  private void onPatternEntered(List<LockPatternView.Cell> pattern) {
    boolean success = patternChecker.verify(pattern);

    if (success) {
      mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
      // A lockFrom value that matches no case leaves the activity open, with the pattern shown as
      // Correct.
      switch (lockFrom) {
        case "lock_from_lock_main_activity":
          startActivity(new Intent(this, ABoosterOneLActivity.class));
          overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
          finish();
          break;

        case "lock_from_setting":
          startActivity(new Intent(this, LBoosterOneSActivity.class));
          overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
          finish();
          break;

        case "lock_from_finish":
          // Unlocks the package and finishes, returning to whatever was underneath.
          appLockManager.unlockPackage(lockPackageName);
          finish();
          break;

        case "lock_from_unlock":
          // Marks the package locked before unlocking it, then sends "finish_unlock_this_app" to
          // any receivers of that action.
          appLockManager.setPackageLocked(lockPackageName,true);
          appLockManager.unlockPackage(lockPackageName);
          sendBroadcast(new Intent("finish_unlock_this_app"));
          finish();
          break;
      }
    } else {
      shake(textViewTitle);
      shake(textViewTip);
      mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
      // only patterns of at least four cells count as a wrong attempt
      if (pattern.size() >= 4) {
        wrongAttempts++;
      }
      // This check runs on every failure. Once the count reaches the chances set for intruder
      // photos, even a pattern shorter than four cells calls onTooManyAttempts again.
      if (wrongAttempts >= IntruderSettings.getIntruderChances()) {
        IntruderSettings.onTooManyAttempts();
      }
      // For example, the fifth counted wrong pattern raises wrongAttempts to 5, so no clear is
      // posted and the Wrong pattern stays on screen for this and every later failure.
      if (wrongAttempts < 5) {
        mLockPatternView.postDelayed(delayClearTask, 500);
      }
    }
  }


}
