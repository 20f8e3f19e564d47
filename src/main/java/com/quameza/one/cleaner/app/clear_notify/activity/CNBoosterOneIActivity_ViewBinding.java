/*
 * Binds the app list screen's recycler view by id from the decor view, and clears it on unbind
 * before calling the parent's unbind; a second unbind throws.
 */
package com.quameza.one.cleaner.app.clear_notify.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity_ViewBinding;

public class CNBoosterOneIActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private CNBoosterOneIActivity target;

  @UiThread
  public CNBoosterOneIActivity_ViewBinding(CNBoosterOneIActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    CNBoosterOneIActivity target = this.target;
    // The target is nulled first, so a second unbind throws here instead of clearing the field
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }

  @UiThread
  public CNBoosterOneIActivity_ViewBinding(CNBoosterOneIActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws when recycler_app is absent or is not a RecyclerView, naming the field in the
    // message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_app, "field 'recyclerView'", RecyclerView.class);
  }
}
