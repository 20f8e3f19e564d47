/*
 * Shows the result of a cooling run: a Lottie animation plays, and when it ends the tips and
 * animation are hidden, the completion view and adContainer are shown, onReset is called, and the
 * tool guide opens with the after-cooler type.
 */
package com.quameza.one.cleaner.app.hot_tools.cooler;

import android.animation.Animator;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity;
import com.quameza.one.cleaner.app.common.COBoosterOneptActivity;

public class CBoosterOnePUCCActivity extends ToolbarBaseActivity {

  @BindView(R.id.coolingAnimationView) LottieAnimationView lottieAnimationView;
  @BindView(R.id.viewComplete) View viewComplete;
  @BindView(R.id.coolingDownTips) TextView coolingDownTips;

  boolean completed;

  public CBoosterOnePUCCActivity() {
    completed = false;
  }

  @Override protected void init() {
    super.init();
    // The animation is drawn with hardware rendering.
    lottieAnimationView.setRenderMode(RenderMode.HARDWARE);
    // The listener can be added right after starting, because the end of the animation is reported
    // on a later frame, not during this call.
    lottieAnimationView.playAnimation();
    lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animator) {

      }
      // The animation can end after unbind has nulled the bound views, so they are checked.
      // adContainer is checked as well.
      @Override public void onAnimationEnd(Animator animator) {
        if (coolingDownTips != null) coolingDownTips.setVisibility(View.GONE);
        if (viewComplete != null) viewComplete.setVisibility(View.VISIBLE);
        if (lottieAnimationView != null) lottieAnimationView.setVisibility(View.GONE);
        if (adContainer != null) adContainer.setVisibility(View.VISIBLE);
        onReset();
        // The guide to the other tools follows the result, without the tool just used.
        startActivity(new Intent(CBoosterOnePUCCActivity.this, COBoosterOneptActivity.class)
                .putExtra(COBoosterOneptActivity.EXTRA_TYPE, COBoosterOneptActivity.TYPE_AFTER_COOLER));
      }
      @Override public void onAnimationCancel(Animator animator) {

      }
      @Override public void onAnimationRepeat(Animator animator) {

      }
    });
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_cpu_cooler_complete;
  }

  @Override protected boolean isToolbarEnabled() {
    return true;
  }

  @Override protected boolean isHomeUpEnabled() {
    return true;
  }
}
