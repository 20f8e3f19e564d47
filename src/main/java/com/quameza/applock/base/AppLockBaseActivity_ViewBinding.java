package com.quameza.applock.base;

import android.view.View;

import androidx.annotation.UiThread;

import com.quameza.one.cleaner.app.base.ToolbarBaseActivity_ViewBinding;

/**
 * Root of the app lock screens' bindings; binds the toolbar through ToolbarBaseActivity's binding.
 */
public class AppLockBaseActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  @UiThread
  public AppLockBaseActivity_ViewBinding(AppLockBaseActivity target, View source) {
    super(target, source);
  }
}
