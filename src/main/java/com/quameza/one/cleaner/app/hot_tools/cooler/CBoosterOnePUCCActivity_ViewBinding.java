/*
 * Binds the cooling result screen: it looks up the animation view, the completion view and the
 * tips text in the source view and writes them into the activity's fields.
 */
package com.quameza.one.cleaner.app.hot_tools.cooler;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity_ViewBinding;

public class CBoosterOnePUCCActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {

  private CBoosterOnePUCCActivity target;

  @UiThread
  public CBoosterOnePUCCActivity_ViewBinding(CBoosterOnePUCCActivity target) {
    // The decor view covers the whole window, so every bound id is searched from there.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CBoosterOnePUCCActivity_ViewBinding(CBoosterOnePUCCActivity target,
                                        View source) {
    super(target, source);

    this.target = target;

    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.coolingAnimationView, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.viewComplete = Utils.findRequiredView(source, R.id.viewComplete, "field 'viewComplete'");
    target.coolingDownTips = Utils.findRequiredViewAsType(source, R.id.coolingDownTips, "field 'coolingDownTips'", TextView.class);
  }

  @Override
  public void unbind() {
    CBoosterOnePUCCActivity target = this.target;
    // Unbinding twice is an error; target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These fields are nulled here, which is why the activity's animation-end handler checks them
    // for null before use.
    target.lottieAnimationView = null;
    target.viewComplete = null;
    target.coolingDownTips = null;
    super.unbind();
  }
}
