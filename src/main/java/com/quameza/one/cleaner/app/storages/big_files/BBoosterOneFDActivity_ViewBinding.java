/*
 * Connects BBoosterOneFDActivity to its layout. It finds the recycler view and the bottom button
 * under the given root view, stores them in the activity's fields, and routes button taps to
 * clickDelete; unbind reverses all of this.
 */
package com.quameza.one.cleaner.app.storages.big_files;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity_ViewBinding;

public class BBoosterOneFDActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private BBoosterOneFDActivity target;

  private View viewClickDelete;

  @UiThread
  public BBoosterOneFDActivity_ViewBinding(BBoosterOneFDActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BBoosterOneFDActivity_ViewBinding(final BBoosterOneFDActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    // findRequiredView throws if the id is absent; the same view serves as both the button field
    // and the click source.
    view = Utils.findRequiredView(source, R.id.bottom_state_text, "field 'textViewDelete' and method 'clickDelete'");
    target.textViewDelete = Utils.castView(view, R.id.bottom_state_text, "field 'textViewDelete'", Button.class);
    viewClickDelete = view;
    // DebouncingOnClickListener collapses rapid repeated taps into a single clickDelete call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDelete();
      }
    });
  }

  @Override
  public void unbind() {
    BBoosterOneFDActivity target = this.target;
    // A second unbind fails here, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.textViewDelete = null;

    viewClickDelete.setOnClickListener(null);
    viewClickDelete = null;

    super.unbind();
  }
}
