/*
 * Looks up the six views of the battery progress screen into the activity's fields and clears them
 * again on unbind.
 */
package com.quameza.one.cleaner.app.hot_tools.battery;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity_ViewBinding;

public class BmBoosterOneteActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private BmBoosterOneteActivity target;

  @UiThread
  public BmBoosterOneteActivity_ViewBinding(BmBoosterOneteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BmBoosterOneteActivity_ViewBinding(BmBoosterOneteActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or has the wrong type, so init can use the fields
    // directly.
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_scan, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.lottieAnimationViewComplete = Utils.findRequiredViewAsType(source, R.id.lottie_clean, "field 'lottieAnimationViewComplete'", LottieAnimationView.class);
    target.textViewI = Utils.findRequiredViewAsType(source, R.id.text_i, "field 'textViewI'", TextView.class);
    target.textViewTotal = Utils.findRequiredViewAsType(source, R.id.text_total, "field 'textViewTotal'", TextView.class);
    // viewCleaning is taken as a plain View, so any view type with this id is accepted.
    target.viewCleaning = Utils.findRequiredView(source, R.id.view_cleaning, "field 'viewCleaning'");
    target.textViewResult = Utils.findRequiredViewAsType(source, R.id.text_result, "field 'textViewResult'", TextView.class);
  }

  @Override
  public void unbind() {
    BmBoosterOneteActivity target = this.target;
    // A null target means the bindings were already cleared; a second unbind throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.lottieAnimationView = null;
    target.lottieAnimationViewComplete = null;
    target.textViewI = null;
    target.textViewTotal = null;
    target.viewCleaning = null;
    target.textViewResult = null;

    // The base unbind runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
