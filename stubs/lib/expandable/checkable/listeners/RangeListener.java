package lib.expandable.checkable.listeners;

/**
 * Part of the stand-in for lib.expandable, an expandable RecyclerView library that no registry
 * serves: told which rows show changed check states.
 */
public interface RangeListener {
    void updateChildrenCheckState(int positionStart, int itemCount);
}
