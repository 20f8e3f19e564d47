/*
 * Binds ToolbarBaseWithPermissionActivity's optional toolbar and appBarLayout on top of the base
 * bindings, and clears them again on unbind.
 */
package com.quameza.one.cleaner.app.base;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.quameza.base.BaseActivity_ViewBinding;
import com.quameza.one.cleaner.R;
import com.google.android.material.appbar.AppBarLayout;

public class ToolbarBaseWithPermissionActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ToolbarBaseWithPermissionActivity target;

    @UiThread
    public ToolbarBaseWithPermissionActivity_ViewBinding(ToolbarBaseWithPermissionActivity target) {
        // The one-argument form searches the activity's window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ToolbarBaseWithPermissionActivity_ViewBinding(ToolbarBaseWithPermissionActivity target, View source) {
        super(target, source);

        this.target = target;

        // findOptionalViewAsType yields null for an absent id, matching the @Nullable fields,
        // rather than throwing.
        target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appBarLayout = Utils.findOptionalViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    }

    @Override
    public void unbind() {
        ToolbarBaseWithPermissionActivity target = this.target;
        // Unbinding twice throws. The fields here are nulled before super.unbind, the reverse of
        // the binding order.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.appBarLayout = null;

        super.unbind();
    }
}
