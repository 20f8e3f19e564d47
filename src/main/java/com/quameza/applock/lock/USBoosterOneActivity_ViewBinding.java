/*
 * Binds the pattern view and the title and tip texts into the unlock activity's fields, and clears
 * them on unbind. The base binding is applied first and released last.
 */
package com.quameza.applock.lock;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.quameza.applock.AppResources;
import com.quameza.applock.base.AppLockBaseActivity_ViewBinding;

public class USBoosterOneActivity_ViewBinding extends AppLockBaseActivity_ViewBinding {
  private USBoosterOneActivity target;

  @UiThread
  public USBoosterOneActivity_ViewBinding(USBoosterOneActivity target) {
    // Roots every lookup at the window's decor view, so this must run after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public USBoosterOneActivity_ViewBinding(USBoosterOneActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws an exception naming the field if the id is missing or has the wrong view type.
    target.mLockPatternView = Utils.findRequiredViewAsType(source, AppResources.id.lock_pattern_view, "field 'mLockPatternView'", LockPatternView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, AppResources.id.text_create_pattern_title, "field 'textViewTitle'", TextView.class);
    target.textViewTip = Utils.findRequiredViewAsType(source, AppResources.id.text_create_pattern_tip, "field 'textViewTip'", TextView.class);
  }

  @Override
  public void unbind() {
    USBoosterOneActivity target = this.target;
    // Guards against a second unbind, since the first one sets target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mLockPatternView = null;
    target.textViewTitle = null;
    target.textViewTip = null;

    super.unbind();
  }
}
