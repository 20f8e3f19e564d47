/*
 * Wires the confirmation screen's two buttons to clickTurnOff and clickNotNow through debouncing
 * listeners, keeping each view so that unbind can remove its listener.
 */
package com.quameza.one.cleaner.app.notifications.shortcut;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quameza.base.BaseActivity_ViewBinding;
import com.quameza.one.cleaner.app.R;

public class ClosBoosterOnehortcutActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ClosBoosterOnehortcutActivity target;

    private View view2131296878;
    private View view2131296877;

    @UiThread
    public ClosBoosterOnehortcutActivity_ViewBinding(ClosBoosterOnehortcutActivity target) {
        // Lookups use the window's decor view as the root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClosBoosterOnehortcutActivity_ViewBinding(final ClosBoosterOnehortcutActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredView throws if the layout lacks the id, and names the bound method in its
        // message.
        View view;
        (view = Utils.findRequiredView(source, R.id.text_view_turn_off, "method 'clickTurnOff'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTurnOff();
            }
        });
        view2131296878 = view;
        (view = Utils.findRequiredView(source, R.id.text_view_not_now, "method 'clickNotNow'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickNotNow();
            }
        });
        view2131296877 = view;
    }

    @Override
    public void unbind() {
        // Unbinding twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Clearing the listeners drops the anonymous classes' hold on the activity.
        view2131296878.setOnClickListener(null);
        view2131296878 = null;
        view2131296877.setOnClickListener(null);
        view2131296877 = null;

        super.unbind();
    }
}
