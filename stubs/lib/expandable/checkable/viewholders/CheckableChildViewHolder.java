package lib.expandable.checkable.viewholders;

import android.view.View;
import android.widget.Checkable;

import lib.expandable.recycler.viewholders.ChildViewHolder;

/**
 * Part of the stand-in for lib.expandable, an expandable RecyclerView library that no registry
 * serves: a child row with a check control.
 */
public abstract class CheckableChildViewHolder extends ChildViewHolder {

    public CheckableChildViewHolder(View itemView) {
        super(itemView);
    }

    public abstract Checkable getCheckable();
}
