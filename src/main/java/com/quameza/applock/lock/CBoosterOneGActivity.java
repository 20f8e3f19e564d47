/*
 * Runs the two-step pattern setup. Each finished drawing from LockPatternView goes through the
 * PatternListener to onPatternEntered. That method either keeps the drawing as the first pattern,
 * saves it when a second drawing matches, or resets to the first step with error feedback.
 * firstPattern is the only state carried between the two drawings.
 */
package com.quameza.applock.lock;

import android.widget.TextView;

import butterknife.BindView;

import com.quameza.applock.ABoosterOneLActivity;
import com.quameza.applock.AppResources;
import com.quameza.applock.base.AppLockBaseActivity;
import com.quameza.applock.pattern.AppLockPrefs;
import com.quameza.applock.pattern.PatternVerifier;

import java.util.List;

/**
 * Creates the app lock's pattern: drawn once (at least four dots), then again to confirm. Saving
 * it turns the app lock on; with TYPE 0 the list of apps to lock opens next.
 */
public class CBoosterOneGActivity extends AppLockBaseActivity {

  @BindView(1844)
  LockPatternView mLockPatternView;

  @BindView(2005)
  TextView textViewTitle;

  @BindView(2004)
  TextView textViewTip;

  /**
   * Null while on the first step. It holds the listener's copy of the first drawing, so
   * clearPattern on the view does not empty it.
   */
  private List<LockPatternView.Cell> firstPattern;
  /**
   * Posted 500 ms after a wrong entry so the error display stays visible briefly. The null check
   * covers a run after the binding has cleared the field.
   */
  private Runnable clearTask = () -> {
    if (mLockPatternView != null) {
      mLockPatternView.clearPattern();
    }
  };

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
    textViewTitle.setText(AppResources.string.applock_create_pattern);
    textViewTip.setText(AppResources.string.applock_create_pattern_tip);
    PatternListener patternListener = new PatternListener(mLockPatternView) {
      @Override
      public void onPatternStart() {
        super.onPatternStart();
        // Drops a pending clear from the last wrong entry, which would otherwise wipe the new
        // drawing partway through.
        mLockPatternView.removeCallbacks(clearTask);
      }
    };
    patternListener.setListener(this::onPatternEntered);
    mLockPatternView.setOnPatternListener(patternListener);
    mLockPatternView.setTactileFeedbackEnabled(true);
  }

  private void onPatternEntered(List<LockPatternView.Cell> pattern) {
    // Fewer than four dots on the first step falls to the error branch.
    if (firstPattern == null && pattern.size() >= 4) {
      firstPattern = pattern;
      textViewTitle.setText(AppResources.string.applock_confirm_pattern);
      mLockPatternView.clearPattern();
    } else if (firstPattern != null && firstPattern.equals(pattern)) {
      new PatternVerifier(this).save(pattern);
      AppLockPrefs.getInstance().putBoolean("is_lock", false);
      AppLockPrefs.getInstance().putBoolean("app_lock_state", true);
      if (getIntent().getIntExtra("TYPE", 0) == 0) {
        navigateTo(ABoosterOneLActivity.class);
      }
      finish();
    } else {
      // A too-short first drawing shows the create tip again. A mismatched confirmation shows the
      // mismatch text. Either way the user starts over from the first drawing.
      textViewTip.setText(firstPattern == null ? AppResources.string.applock_create_pattern_tip : AppResources.string.applock_pattern_mismatch);
      firstPattern = null;
      textViewTitle.setText(AppResources.string.applock_create_pattern);
      shake(textViewTip);
      mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
      mLockPatternView.postDelayed(clearTask, 500);
    }
  }
}
