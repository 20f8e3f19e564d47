/*
 * Fills the installed-apps fragment's list field with a view found by id and sends taps on its
 * uninstall button, through a debouncing listener, to uninstall. unbind clears the field and
 * detaches the listener.
 */
package com.quameza.one.cleaner.app.storages.packages.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quameza.one.cleaner.app.R;

public class InstalledFragment_ViewBinding implements Unbinder {
  private InstalledFragment target;

  /**
   * Kept so that unbind can remove the click listener.
   */
  private View uninstallView;

  @UiThread
  public InstalledFragment_ViewBinding(final InstalledFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_uninstall, "method 'uninstall'");
    uninstallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.uninstall();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InstalledFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Detaching the listener removes the button's path to the fragment through the anonymous
    // listener.
    uninstallView.setOnClickListener(null);
    uninstallView = null;
  }
}
