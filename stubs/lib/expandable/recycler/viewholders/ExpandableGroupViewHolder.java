package lib.expandable.recycler.viewholders;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import lib.expandable.recycler.ExpandableAdapter;

/**
 * Part of the stand-in for lib.expandable, an expandable RecyclerView library that no registry
 * serves: the header row of a group, with a check box for the whole group.
 */
public abstract class ExpandableGroupViewHolder extends RecyclerView.ViewHolder {

    public ExpandableGroupViewHolder(View itemView) {
        super(itemView);
    }

    public abstract CheckBox getCheckBox();

    /**
     * A tap on the row expands or collapses its group.
     */
    public void setOnGroupClickListener(ExpandableAdapter<?, ?> adapter) {
        itemView.setOnClickListener(v -> adapter.toggleGroup(getAdapterPosition()));
    }

    public void setOnGroupCheckListener(ExpandableAdapter<?, ?> adapter) {
        getCheckBox().setOnClickListener(v -> adapter.onGroupCheckClick(v, getCheckBox().isChecked(), getAdapterPosition()));
    }

    public void setGroupChecked(boolean checked) {
        getCheckBox().setChecked(checked);
    }

    public void expand() {
    }

    public void collapse() {
    }
}
