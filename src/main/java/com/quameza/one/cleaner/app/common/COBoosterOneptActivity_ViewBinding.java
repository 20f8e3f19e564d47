/*
 * Binds COBoosterOneptActivity's guide RecyclerView from a view tree and clears it on unbind, then
 * unbinds the base binding as well. The one-argument constructor uses the window's decor view as
 * the source.
 */
package com.quameza.one.cleaner.app.common;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity_ViewBinding;

public class COBoosterOneptActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private COBoosterOneptActivity target;

  @UiThread
  public COBoosterOneptActivity_ViewBinding(COBoosterOneptActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public COBoosterOneptActivity_ViewBinding(COBoosterOneptActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_guide, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    COBoosterOneptActivity target = this.target;
    // target is nulled on the first unbind, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
