package lib.expandable.recycler;

import android.util.SparseBooleanArray;

/**
 * Part of the stand-in for lib.expandable, an expandable RecyclerView library that no registry
 * serves.
 */
public final class ExpandableHelper {
    private ExpandableHelper() {
    }

    /**
     * Registers the groups added to the adapter's list after it was built; like the first ones,
     * they start collapsed.
     */
    public static void update(ExpandableAdapter<?, ?> adapter) {
        SparseBooleanArray expanded = adapter.expandableList.expandedGroupIndexes;
        for (int i = expanded.size(); i < adapter.getGroups().size(); i++) {
            expanded.put(i, false);
        }
    }
}
