/*
 * Binds BBoosterOneCActivity's five view fields to views found by id in a source view, and clears
 * them again on unbind. Each lookup is required, so a missing id or a view of the wrong type
 * throws at construction, with the field named in the message. unbind may run only once.
 */
package com.quameza.one.cleaner.app.hot_tools.booster;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity_ViewBinding;

public class BBoosterOneCActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private BBoosterOneCActivity target;

  @UiThread
  public BBoosterOneCActivity_ViewBinding(BBoosterOneCActivity target) {
    // Uses the window's decor view as the source, so the ids are searched across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BBoosterOneCActivity_ViewBinding(BBoosterOneCActivity target, View source) {
    super(target, source);

    this.target = target;

    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.textViewI = Utils.findRequiredViewAsType(source, R.id.text_view_i, "field 'textViewI'", TextView.class);
    target.textViewTotal = Utils.findRequiredViewAsType(source, R.id.text_view_total, "field 'textViewTotal'", TextView.class);
    // viewCleaning is a plain View, so its lookup makes no type check.
    target.viewCleaning = Utils.findRequiredView(source, R.id.view_cleaning, "field 'viewCleaning'");
    target.textViewResult = Utils.findRequiredViewAsType(source, R.id.text_view_result, "field 'textViewResult'", TextView.class);
  }

  @Override
  public void unbind() {
    BBoosterOneCActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is nulled first so that a second unbind hits the check above and throws.
    this.target = null;

    target.lottieAnimationView = null;
    target.textViewI = null;
    target.textViewTotal = null;
    target.viewCleaning = null;
    target.textViewResult = null;

    super.unbind();
  }
}
