package lib.expandable.recycler;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

/**
 * Part of the stand-in for lib.expandable, an expandable RecyclerView library that no registry
 * serves: thoughtbot's flattened list of groups (served, version 1.0), with a group's header
 * position also found by the group's index.
 */
public class ExpandableList extends com.thoughtbot.expandablerecyclerview.models.ExpandableList {

    public ExpandableList(List<? extends ExpandableGroup> groups) {
        super(groups);
    }

    /**
     * The adapter position of the header of the group at groupIndex.
     */
    public int getFlattenedGroupIndex(int groupIndex) {
        int flatPos = 0;
        for (int i = 0; i < groupIndex; i++) {
            flatPos += expandedGroupIndexes.get(i) ? groups.get(i).getItemCount() + 1 : 1;
        }
        return flatPos;
    }
}
