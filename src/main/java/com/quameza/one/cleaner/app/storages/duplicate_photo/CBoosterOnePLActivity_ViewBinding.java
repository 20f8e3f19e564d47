/*
 * Connects CBoosterOnePLActivity to its layout. It finds the cache recycler view and stores it in
 * the activity's field, routes taps on the bottom button to clickDelete, and unbind clears both.
 */
package com.quameza.one.cleaner.app.storages.duplicate_photo;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity_ViewBinding;

public class CBoosterOnePLActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private CBoosterOnePLActivity target;

  private View viewClickDelete;

  @UiThread
  public CBoosterOnePLActivity_ViewBinding(CBoosterOnePLActivity target) {
    // Roots the lookups at the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CBoosterOnePLActivity_ViewBinding(final CBoosterOnePLActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_cache, "field 'recyclerView'", RecyclerView.class);
    View view;
    // Only the click is bound here, and the button itself is not stored in the activity; a missing
    // id throws.
    view = Utils.findRequiredView(source, R.id.bottom_state_text, "method 'clickDelete'");
    viewClickDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDelete();
      }
    });
  }

  @Override
  public void unbind() {
    CBoosterOnePLActivity target = this.target;
    // A second unbind fails here, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    viewClickDelete.setOnClickListener(null);
    viewClickDelete = null;

    super.unbind();
  }
}
