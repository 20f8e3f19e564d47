/*
 * Looks up tv_app_count under the activity's decor view and stores it in the activity's field. On
 * unbind it nulls that field before the parent binding unbinds.
 */
package com.quameza.one.cleaner.app.safe.virus;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity_ViewBinding;

public class VBoosterOneRActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private VBoosterOneRActivity target;

  @UiThread
  public VBoosterOneRActivity_ViewBinding(VBoosterOneRActivity target) {
    // The whole window decor view is the root that the lookup searches.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    VBoosterOneRActivity target = this.target;
    // A second unbind throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewAppCount = null;

    super.unbind();
  }

  @UiThread
  public VBoosterOneRActivity_ViewBinding(VBoosterOneRActivity target, View source) {
    super(target, source);

    this.target = target;

    target.textViewAppCount = Utils.findRequiredViewAsType(source, R.id.tv_app_count, "field 'textViewAppCount'", TextView.class);
  }
}
