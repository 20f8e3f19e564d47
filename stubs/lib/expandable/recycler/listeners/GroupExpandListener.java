package lib.expandable.recycler.listeners;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

/**
 * Part of the stand-in for lib.expandable, an expandable RecyclerView library that no registry
 * serves: told when a group is expanded or collapsed.
 */
public interface GroupExpandListener {
    void onGroupExpanded(ExpandableGroup group);

    void onGroupCollapsed(ExpandableGroup group);
}
