/*
 * ButterKnife binding for QuickBoosterOneEActivity: it fills the list and total text fields,
 * routes taps on the bottom view to clickBottom through a debouncing listener, and reads
 * stringItems from the root view's resources. unbind clears the fields and the listener, and a
 * second call throws IllegalStateException.
 */
package com.quameza.one.cleaner.app.clean.adapter.expandable;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quameza.one.cleaner.app.base.ToolbarBaseActivity_ViewBinding;

public class QuickBoosterOneEActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {

  private QuickBoosterOneEActivity target;

  private View viewClickBottom;

  @UiThread
  public QuickBoosterOneEActivity_ViewBinding(QuickBoosterOneEActivity target) {
    // Binding against the decor view needs the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickBoosterOneEActivity_ViewBinding(final QuickBoosterOneEActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, 2131296732, "field 'recyclerView'", RecyclerView.class);
    target.textViewTotalSize = Utils.findRequiredViewAsType(source, 2131296925, "field 'textViewTotalSize'", TextView.class);
    View view;
    // The bottom view has no field, so it is kept only in viewClickBottom for unbind.
    view = Utils.findRequiredView(source, 2131296392, "method 'clickBottom'");
    viewClickBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBottom();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.stringItems = res.getString(2131820844);
  }

  @Override
  public void unbind() {
    QuickBoosterOneEActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.textViewTotalSize = null;

    // Detaching the listener drops its reference to target, which was captured when binding.
    viewClickBottom.setOnClickListener(null);
    viewClickBottom = null;

    super.unbind();
  }
}
