/*
 * Wires SBoosterOneActivity's RecyclerView and its four delete-confirmation strings from the
 * inflated layout and resources, and clears the view reference again on unbind.
 */
package com.quameza.applock.advanced;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.quameza.applock.R;
import com.quameza.applock.base.AppLockBaseActivity_ViewBinding;

public class SBoosterOneActivity_ViewBinding extends AppLockBaseActivity_ViewBinding {
  private SBoosterOneActivity target;

  @UiThread
  public SBoosterOneActivity_ViewBinding(SBoosterOneActivity target) {
    // Uses the window's decor view as the root for view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SBoosterOneActivity_ViewBinding(SBoosterOneActivity target, View source) {
    super(target, source);

    this.target = target;

    // Butter Knife throws if R.id.recycler is missing or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    // The strings are resolved once, at bind time, from the source view's context.
    Resources res = source.getContext().getResources();
    target.stringDeleteConfirmTitle = res.getString(R.string.selfie_delete_confirm_title);
    target.stringDeleteConfirmContent = res.getString(R.string.selfie_delete_confirm_content);
    target.stringDeleteConfirmCancel = res.getString(R.string.selfie_delete_confirm_cancel);
    target.stringDeleteConfirmDelete = res.getString(R.string.selfie_delete_confirm_delete);
  }

  @Override
  public void unbind() {
    SBoosterOneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
