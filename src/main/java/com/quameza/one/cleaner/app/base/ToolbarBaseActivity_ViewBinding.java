/*
 * Fills ToolbarBaseActivity's toolbar and appBarLayout from a view tree after the base fields are
 * bound, and clears them again on unbind.
 */
package com.quameza.one.cleaner.app.base;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.quameza.base.BaseActivity_ViewBinding;
import com.quameza.one.cleaner.R;
import com.google.android.material.appbar.AppBarLayout;

public class ToolbarBaseActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ToolbarBaseActivity target;

    @UiThread
    public ToolbarBaseActivity_ViewBinding(ToolbarBaseActivity target) {
        // Without an explicit source, views are looked up in the activity's window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ToolbarBaseActivity_ViewBinding(ToolbarBaseActivity target, View source) {
        super(target, source);

        this.target = target;

        // Optional lookups leave a field null when the layout lacks that id, instead of failing.
        target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appBarLayout = Utils.findOptionalViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    }

    @Override
    public void unbind() {
        ToolbarBaseActivity target = this.target;
        // A second unbind fails here; target is cleared before the fields so this binding cannot
        // be reused.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.appBarLayout = null;

        super.unbind();
    }
}
