package lib.expandable.checkable;

import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableList;
import com.thoughtbot.expandablerecyclerview.models.ExpandableListPosition;

import lib.expandable.checkable.listeners.RangeListener;

/**
 * Part of the stand-in for lib.expandable, an expandable RecyclerView library that no registry
 * serves: keeps the children's check states in their CheckedExpandableGroups and names the rows
 * to refresh.
 */
public class CheckController {
    private final ExpandableList expandableList;
    private final RangeListener listener;

    public CheckController(ExpandableList expandableList, RangeListener listener) {
        this.expandableList = expandableList;
        this.listener = listener;
    }

    public void onChildCheckChanged(boolean checked, ExpandableListPosition position) {
        CheckedExpandableGroup group = (CheckedExpandableGroup) expandableList.getExpandableGroup(position);
        group.onChildClicked(position.childPos, checked);
        listener.updateChildrenCheckState(expandableList.getFlattenedFirstChildIndex(position),
                expandableList.getExpandableGroupItemCount(position));
    }

    public void clearCheckStates() {
        for (ExpandableGroup group : expandableList.groups) {
            ((CheckedExpandableGroup) group).clearSelections();
        }
    }
}
