/*
 * Binds BBoosterOneScanActivity's animation view and count label by id from a source view, and
 * nulls them on unbind. Both lookups are required and type-checked, so a missing id or a wrong
 * view type throws, with the field named in the message.
 */
package com.quameza.one.cleaner.app.hot_tools.booster;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity_ViewBinding;

public class BBoosterOneScanActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private BBoosterOneScanActivity target;

  @UiThread
  public BBoosterOneScanActivity_ViewBinding(BBoosterOneScanActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BBoosterOneScanActivity_ViewBinding(BBoosterOneScanActivity target, View source) {
    super(target, source);

    this.target = target;

    target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
    target.textViewCount = Utils.findRequiredViewAsType(source, R.id.text_view_scan_count, "field 'textViewCount'", TextView.class);
  }

  @Override
  public void unbind() {
    BBoosterOneScanActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target first makes any second unbind throw.
    this.target = null;

    target.animationView = null;
    target.textViewCount = null;

    super.unbind();
  }
}
