/*
 * Binds the permission screen's animation view and enable-button container by id, and routes taps
 * on the enable text to clickEnable. unbind clears those fields and the click listener, then calls
 * the parent's unbind; a second call throws.
 */
package com.quameza.one.cleaner.app.clear_notify.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity_ViewBinding;

public class CBoosterOneNPActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private CBoosterOneNPActivity target;

  private View viewClickEnable;

  @UiThread
  public CBoosterOneNPActivity_ViewBinding(CBoosterOneNPActivity target) {
    // The window's decor view is the root, so every id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    CBoosterOneNPActivity target = this.target;
    // The target is nulled first, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lottieAnimationView = null;
    target.viewEnable = null;

    viewClickEnable.setOnClickListener(null);
    viewClickEnable = null;

    super.unbind();
  }

  @UiThread
  public CBoosterOneNPActivity_ViewBinding(final CBoosterOneNPActivity target, View source) {
    super(target, source);

    this.target = target;

    // ButterKnife's required lookups throw when the id is absent, naming the field or method from
    // the description string.
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_boost_done_check, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.viewEnable = Utils.findRequiredView(source, R.id.enable_button_view, "field 'viewEnable'");
    viewClickEnable = Utils.findRequiredView(source, R.id.enable_button_text, "method 'clickEnable'");
    // The debouncing listener ignores taps in quick succession, so a double tap opens settings
    // once.
    viewClickEnable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEnable();
      }
    });
  }
}
