/*
 * Fills the APK fragment's list field with a view found by id and sends clicks on its install and
 * delete buttons to the fragment's install and delete methods. unbind undoes all of it.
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

public class ApkFilesFragment_ViewBinding implements Unbinder {
  private ApkFilesFragment target;

  /**
   * The button views are kept so that unbind can detach their listeners.
   */
  private View installView;

  private View deleteView;

  @UiThread
  public ApkFilesFragment_ViewBinding(final ApkFilesFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    // Throws if the id is absent; the description names the bound method in that error.
    view = Utils.findRequiredView(source, R.id.btn_install, "method 'install'");
    installView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables, so a quick double tap
    // calls install once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.install();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'delete'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApkFilesFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Removing the listeners means the buttons no longer reach the fragment through the anonymous
    // listener objects.
    installView.setOnClickListener(null);
    installView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
