/*
 * Binds the clipboard screen: the base list binding looks up the shared views, then colorPeach is
 * resolved from the source view's context and written into the activity's field.
 */
package com.quameza.one.cleaner.app.hot_tools.clipboard;

import android.content.Context;
import android.view.View;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.common.CommonListBaseActivity_ViewBinding;

public class BoosterOneClipboardActivity_ViewBinding extends CommonListBaseActivity_ViewBinding {

  @UiThread
  public BoosterOneClipboardActivity_ViewBinding(BoosterOneClipboardActivity target) {
    // The window's decor view is the root in which all bound views are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoosterOneClipboardActivity_ViewBinding(BoosterOneClipboardActivity target, View source) {
    super(target, source);
    Context context = source.getContext();
    target.colorPeach = ContextCompat.getColor(context, R.color.colorPeach);
  }
}
