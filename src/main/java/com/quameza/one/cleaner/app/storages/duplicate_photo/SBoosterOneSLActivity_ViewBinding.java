/*
 * Binds the screenshot list screen to its layout: it stores the RecyclerView in the activity's
 * field and attaches clickDelete to the delete button through a debouncing listener. unbind clears
 * both and throws if it is called a second time.
 */
package com.quameza.one.cleaner.app.storages.duplicate_photo;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity_ViewBinding;

public class SBoosterOneSLActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    private SBoosterOneSLActivity target;

    /**
     * Kept only so unbind can detach the button's listener.
     */
    private View deleteButton;

    @UiThread
    public SBoosterOneSLActivity_ViewBinding(SBoosterOneSLActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SBoosterOneSLActivity_ViewBinding(final SBoosterOneSLActivity target, View source) {
        super(target, source);

        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view,
            "field 'recyclerView'", RecyclerView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.buttonDelete, "method 'clickDelete'");
        deleteButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDelete();
            }
        });

    }

    @Override
    public void unbind() {
        SBoosterOneSLActivity target = this.target;
        // The target is cleared on the first call, so a repeated unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        deleteButton.setOnClickListener(null);
        deleteButton = null;

        super.unbind();
    }
}
