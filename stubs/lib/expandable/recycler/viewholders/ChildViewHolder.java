package lib.expandable.recycler.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Part of the stand-in for lib.expandable, an expandable RecyclerView library that no registry
 * serves: the row of a group's child.
 */
public class ChildViewHolder extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
