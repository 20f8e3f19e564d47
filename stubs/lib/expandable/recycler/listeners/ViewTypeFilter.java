package lib.expandable.recycler.listeners;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

/**
 * Part of the stand-in for lib.expandable, an expandable RecyclerView library that no registry
 * serves: gives the children their own view types.
 */
public interface ViewTypeFilter {
    boolean isChild(int viewType);

    int getChildViewType(int flatPos, ExpandableGroup group, int childIndex);
}
