/*
 * Binds the creation screen's pattern view, title and tip from the inflated layout, after the base
 * binding has bound the toolbar. unbind undoes this in reverse.
 */
package com.quameza.applock.lock;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.quameza.applock.AppResources;
import com.quameza.applock.base.AppLockBaseActivity_ViewBinding;

public class CBoosterOneGActivity_ViewBinding extends AppLockBaseActivity_ViewBinding {
  private CBoosterOneGActivity target;

  @UiThread
  public CBoosterOneGActivity_ViewBinding(CBoosterOneGActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails with the quoted field name when the id is missing or the view
    // has another type.
    target.mLockPatternView = Utils.findRequiredViewAsType(source, AppResources.id.lock_pattern_view, "field 'mLockPatternView'", LockPatternView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, AppResources.id.text_create_pattern_title, "field 'textViewTitle'", TextView.class);
    target.textViewTip = Utils.findRequiredViewAsType(source, AppResources.id.text_create_pattern_tip, "field 'textViewTip'", TextView.class);
  }

  @Override
  public void unbind() {
    CBoosterOneGActivity target = this.target;
    // A second unbind fails, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLockPatternView = null;
    target.textViewTitle = null;
    target.textViewTip = null;

    super.unbind();
  }
}
