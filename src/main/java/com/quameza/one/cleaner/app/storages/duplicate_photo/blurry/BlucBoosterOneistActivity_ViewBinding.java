/*
 * Binds the activity's recyclerView field and routes the delete button's clicks to clickDelete,
 * starting from a root view, and undoes both in unbind. The base bindings are set up first in the
 * constructor and released last in unbind.
 */
package com.quameza.one.cleaner.app.storages.duplicate_photo.blurry;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity_ViewBinding;

public class BlucBoosterOneistActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    private BlucBoosterOneistActivity target;

    private View clickDeleteView;

    @UiThread
    public BlucBoosterOneistActivity_ViewBinding(BlucBoosterOneistActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's layout
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BlucBoosterOneistActivity_ViewBinding(final BlucBoosterOneistActivity target, View source) {
        super(target, source);

        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // The required lookup fails with this description if no view has the id.
        View view = Utils.findRequiredView(source, R.id.btn_deleted, "method 'clickDelete'");
        this.clickDeleteView = view;
        // Debouncing drops a repeat click that arrives in quick succession, so one tap runs
        // clickDelete once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDelete();
            }
        });
    }

    @Override
    public void unbind() {
        BlucBoosterOneistActivity target = this.target;
        // A second unbind throws, because this.target is cleared below on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        // Clears the view reference and the listener so neither the activity nor the button stays
        // reachable from this binding.
        target.recyclerView = null;
        this.clickDeleteView.setOnClickListener(null);
        this.clickDeleteView = null;

        super.unbind();
    }
}
