/*
 * Builds one item view per entry for three pages and places them on two rings around a bottom
 * corner, all turned by one rotation angle. The parent passes corner coordinates to touchDown,
 * touchMove and flingWithVelocity; every rotation change goes through setRotationDegrees, which
 * reports page and fraction to the drag listener and lays the items out again. A long press lifts
 * a tool or favorite, and the parent then calls onItemDragStart, dragItemTo while moving, and
 * setIsRestoreFinish when done. setApplications and setTools only swap lists; the views follow
 * after refreshItems.
 */
package com.belnerix.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.belnerix.ActionItem;
import com.belnerix.AppItem;
import com.belnerix.BaseItem;
import com.belnerix.R;
import com.belnerix.shortcut.ShortcutManager2;
import com.quameza.one.cleaner.app.BoosterOneApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The corner fan: three pages (recent apps, tools, favorites), each a quarter circle of items on
 * two rings, turned by a drag or a fling. Coordinates handed in are measured from the fan's
 * corner, x inward and y upward. Tools and favorites end with an add item that opens their
 * editor; a long press on one of their items starts a drag (see AngleLayout).
 */
public class AngleView extends ViewGroup {
    /**
     * Page numbers double as quarter turns: at rotation p * 90, page p fills the visible quadrant.
     */
    public static final int PAGE_RECENT = 0;
    public static final int PAGE_TOOLS = 1;
    public static final int PAGE_FAVORITES = 2;
    /** Items a page holds besides its add item. */
    public static final int MAX_ITEMS = 7;
    /**
     * Slots per ring, inner then outer; together they hold 8 items, which is MAX_ITEMS plus the
     * add item.
     */
    private static final int[] RING_SLOTS = {3, 5};
    /**
     * Ring radii as fractions of the view width.
     */
    private static final float[] RING_RADII = {0.47f, 0.8f};

    public interface AngleClickListener {
        void onItemClick(View item);

        void onItemBadgeClick(View badge);

        void onEditModeChanged(int editMode);
    }

    public interface AngleDragListener {
        void onIndicatorScroll(int position, float positionOffset);

        void onDragEnd();
    }

    public interface AngleLongClickListener {
        void onItemSelected(ItemView itemView, float childX, float childY, float indicatorX, float indicatorY);

        void onEditEnter(View view);

        void onRestoreRequired();
    }

    public interface AngleBindListener {
        void showLoading();

        void hideLoading();
    }

    public static class AngleOffset {
        public float x;
        public float y;
    }

    private AngleClickListener clickListener;
    private AngleDragListener dragListener;
    private AngleLongClickListener longClickListener;
    private AngleBindListener bindListener;

    private ArrayList<AppItem> applications = new ArrayList<>();
    private ArrayList<ActionItem> tools = new ArrayList<>();
    private List<ActivityManager.RecentTaskInfo> recentTasks = new ArrayList<>();
    private ArrayList<AppItem> allApps = new ArrayList<>();
    @SuppressWarnings("unchecked")
    private final ArrayList<View>[] pageViews = new ArrayList[]{new ArrayList<>(), new ArrayList<>(), new ArrayList<>()};

    private final int childSize;
    private final int minFlingVelocity;
    /**
     * isLeft means 1 and isRight means 2; toViewX mirrors x only for 2, so any other value lays
     * out like the left corner.
     */
    private int positionState;
    /** The turn in degrees: page p faces the screen at p * 90. */
    private float rotation;
    /**
     * The settled page; it changes in setBaseAngle and when a turn animation ends, not while a
     * finger drags.
     */
    private int currentIndex;
    /**
     * downAngle and downRotation are the press angle and rotation captured in touchDown; touchMove
     * turns relative to them.
     */
    private float downAngle;
    private float downRotation;
    /**
     * The last rotation step made by touchMove; its sign sets the fling direction.
     */
    private float lastDelta;
    /**
     * Press point in corner coordinates, used to place the lifted copy under the finger.
     */
    private float downX;
    private float downY;
    /**
     * The item lifted by a long press, or null.
     */
    private View selected;
    /**
     * False while a lifted item goes back to its slot; clicks, long presses and restore requests
     * wait until it is true again.
     */
    private boolean restoreFinished = true;
    private ValueAnimator animator;

    public AngleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        childSize = getResources().getDimensionPixelSize(R.dimen.item_child_size);
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    public void setOnAngleClickListener(AngleClickListener listener) {
        clickListener = listener;
    }

    public void setOnAngleChangeListener(AngleDragListener listener) {
        dragListener = listener;
    }

    public void setOnAngleLongClickListener(AngleLongClickListener listener) {
        longClickListener = listener;
    }

    public void setOnBindListener(AngleBindListener listener) {
        bindListener = listener;
    }

    public float getChildHalfSize() {
        return childSize / 2f;
    }

    public void setPositionState(int positionState) {
        this.positionState = positionState;
        requestLayout();
    }

    public int getPositionState() {
        return positionState;
    }

    public boolean isLeft() {
        return positionState == 1;
    }

    public boolean isRight() {
        return positionState == 2;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Same value as getCurrentIndex.
     */
    public int getViewsIndex() {
        return currentIndex;
    }

    /**
     * The right corner turns by +90 per page and the left one by -90, so both angles name the
     * same page.
     */
    public void setBaseAngle(int angle) {
        // Angle 90 gives quarter 1: tools on the right corner, while on the left (4 - 1) % 4 = 3
        // is clamped to 2, favorites. Angle 180 gives page 2 on both sides.
        int quarter = (angle % 360) / 90;
        int index = isLeft() ? (4 - quarter) % 4 : quarter;
        currentIndex = Math.min(index, PAGE_FAVORITES);
        // Jumps straight to the page, with no animation and no onDragEnd.
        setRotationDegrees(currentIndex * 90);
    }

    public void setViewsIndex(int viewsIndex) {
        // Animates the turn; indexes outside 0..2 are clamped in animateTo.
        animateTo(viewsIndex);
    }

    public void setApplications(ArrayList<AppItem> applications) {
        // Keeps the caller's list, not a copy, which dragItemTo later reorders in place; the views
        // change only after refreshItems.
        this.applications = applications;
    }

    public ArrayList<AppItem> getItemApplications() {
        return applications;
    }

    public void setTools(ArrayList<ActionItem> tools) {
        this.tools = tools;
    }

    public ArrayList<ActionItem> getToolsArrayList() {
        return tools;
    }

    public void setRecentApps(List<ActivityManager.RecentTaskInfo> recentTasks, ArrayList<AppItem> allApps) {
        this.recentTasks = recentTasks;
        this.allApps = allApps;
        refreshItems();
    }

    /**
     * Reads the favorites and tools again from the provider, then rebuilds the pages.
     */
    public void reloadItems() {
        Context context = getContext();
        BoosterOneApplication application = (BoosterOneApplication) context.getApplicationContext();
        // The application context must be a BoosterOneApplication, or the cast throws.
        applications = application.getLauncherModel(context).getFavorites(context);
        tools = application.getLauncherModel(context).getSelectedTools(context);
        refreshItems();
    }

    /**
     * Rebuilds the item views of the three pages from the current lists. The loader shows until
     * the launcher model has loaded the apps.
     */
    public void refreshItems() {
        // Old views are dropped and selected is cleared, so an item being dragged is lost.
        removeAllViews();
        selected = null;
        for (ArrayList<View> views : pageViews) {
            views.clear();
        }
        for (ActivityManager.RecentTaskInfo task : recentTasks) {
            AppItem app = findApp(BaseItem.packageOf(task.baseIntent));
            // Tasks whose package matches no loaded app are skipped; the recent page has no add
            // item, so it takes up to MAX_ITEMS + 1 = 8 views.
            if (app != null && pageViews[PAGE_RECENT].size() < MAX_ITEMS + 1) {
                addItem(PAGE_RECENT, task, app.title, app).recentTask = task;
            }
        }
        // Only the first MAX_ITEMS tools and favorites get views; any further entries stay in the
        // lists unseen.
        for (int i = 0; i < tools.size() && i < MAX_ITEMS; i++) {
            AngleItemStartUp item = addItem(PAGE_TOOLS, tools.get(i), tools.get(i).title, null);
            item.setItemIconBackground(getResources().getDrawable(R.drawable.item_bg_shortcut));
            ShortcutManager2.getInstance().setShortcutIcon(getContext(), item, tools.get(i));
        }
        // An add item's tag is an Integer holding its page number; that type marks add items in
        // the checks below, and onItemClicked passes the number to onEditModeChanged.
        addItem(PAGE_TOOLS, PAGE_TOOLS, getResources().getString(R.string.swipe_add), null);
        for (int i = 0; i < applications.size() && i < MAX_ITEMS; i++) {
            addItem(PAGE_FAVORITES, applications.get(i), applications.get(i).title, applications.get(i));
        }
        addItem(PAGE_FAVORITES, PAGE_FAVORITES, getResources().getString(R.string.swipe_add), null);
        refreshEditState();
        if (bindListener != null) {
            // While allApps is empty the recent page is empty too, since findApp then matches
            // nothing.
            if (allApps.isEmpty()) {
                bindListener.showLoading();
            } else {
                bindListener.hideLoading();
            }
        }
        requestLayout();
    }

    private AppItem findApp(String packageName) {
        for (AppItem app : allApps) {
            // A linear scan; when a package has several launcher activities, the first one in
            // allApps wins.
            if (BaseItem.packageOf(app.intent).equals(packageName)) {
                return app;
            }
        }
        return null;
    }

    private AngleItemStartUp addItem(int page, Object tag, CharSequence title, AppItem app) {
        AngleItemStartUp item = (AngleItemStartUp) LayoutInflater.from(getContext()).inflate(R.layout.item_start_up, this, false);
        item.setTag(tag);
        item.setTitle(title == null ? "" : title.toString());
        // Tool items get their icon from ShortcutManager2 after this returns; the add icon is used
        // only for Integer tags.
        if (app != null && app.icon != null) {
            item.setItemIcon(app.icon);
        } else if (tag instanceof Integer) {
            item.setItemIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_item_add));
        }
        item.setOnClickListener(this::onItemClicked);
        item.getBadge().setTag(tag);
        item.getBadge().setOnClickListener(badge -> clickListener.onItemBadgeClick(badge));
        // Recent items and add items can be tapped but not lifted or reordered.
        if (page != PAGE_RECENT && !(tag instanceof Integer)) {
            item.setOnLongClickListener(this::onItemLongClicked);
            item.setOnTouchListener(this::onItemTouched);
        }
        pageViews[page].add(item);
        addView(item);
        return item;
    }

    private void onItemClicked(View item) {
        // Taps are ignored while a lifted item is going back.
        if (!restoreFinished || clickListener == null) {
            return;
        }
        if (item.getTag() instanceof Integer) {
            clickListener.onEditModeChanged((Integer) item.getTag());
        } else {
            clickListener.onItemClick(item);
        }
    }

    private boolean onItemLongClicked(View item) {
        // Only an item on the settled page can be lifted; returning false leaves the press to end
        // as a plain click.
        if (!restoreFinished || !pageViews[currentIndex].contains(item) || longClickListener == null) {
            return false;
        }
        selected = item;
        longClickListener.onEditEnter(item);
        refreshEditState();
        // Passes the item's top left, then the press point relative to it in view coordinates: on
        // the right corner with width 400, downX 100 becomes x 300, so an item whose left is 280
        // gets 20; y is flipped from upward to downward the same way.
        longClickListener.onItemSelected((ItemView) item, item.getLeft(), item.getTop(),
                toViewX(downX) - item.getLeft(), getHeight() - downY - item.getTop());
        return true;
    }

    /**
     * A long press released without a move never reaches AngleLayout, so the lifted item is put
     * back from here.
     */
    private boolean onItemTouched(View item, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && item == selected && restoreFinished) {
            longClickListener.onRestoreRequired();
        }
        // Returning false keeps the view's own click and long-press handling.
        return false;
    }

    public void onItemDragStart() {
        if (selected != null) {
            // Hidden, not removed, so its slot stays taken while the copy is dragged.
            selected.setVisibility(View.INVISIBLE);
        }
    }

    public void setIsRestoreFinish(boolean restoreFinished) {
        this.restoreFinished = restoreFinished;
        if (restoreFinished) {
            // Once the restore ends, the lifted item is forgotten: dragItemTo then finds nothing
            // to move and getSelectedOffset returns null.
            selected = null;
        }
    }

    /**
     * The slot centre of the dragged item, in this view's coordinates; null without a drag.
     */
    public AngleOffset getSelectedOffset() {
        if (selected == null) {
            return null;
        }
        AngleOffset offset = new AngleOffset();
        offset.x = selected.getLeft() + getChildHalfSize();
        offset.y = selected.getTop() + getChildHalfSize();
        return offset;
    }

    /**
     * Moves the dragged item to the slot nearest to (x, y), the top left of the dragged copy in
     * this view's coordinates, and the page's order with it.
     */
    public void dragItemTo(float x, float y) {
        ArrayList<View> views = pageViews[currentIndex];
        int from = views.indexOf(selected);
        if (from < 0) {
            return;
        }
        int to = from;
        double nearest = Double.MAX_VALUE;
        // Candidates are all non-add items, the lifted one included, whose top left is closer than
        // childSize to (x, y); the nearest wins, and if there is none the item stays where it is.
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i).getTag() instanceof Integer) {
                continue;
            }
            double distance = Math.hypot(views.get(i).getLeft() - x, views.get(i).getTop() - y);
            if (distance < nearest && distance < childSize) {
                nearest = distance;
                to = i;
            }
        }
        if (to != from) {
            // remove then add shifts the items between: moving from 2 to 0 turns [A, B, C, add]
            // into [C, A, B, add]. The data list is moved the same way, but nothing is written to
            // the provider here.
            views.add(to, views.remove(from));
            // Any other page here is favorites, since recent items cannot be lifted.
            if (currentIndex == PAGE_TOOLS) {
                tools.add(to, tools.remove(from));
            } else {
                applications.add(to, applications.remove(from));
            }
            layoutItems();
        }
    }

    /**
     * Shows the delete badges while AngleLayout is in edit mode.
     */
    public void refreshEditState() {
        // Edit mode comes from the parent's state; outside an AngleLayout, badges are hidden.
        boolean editing = getParent() instanceof AngleLayout && ((AngleLayout) getParent()).getEditState() != 0;
        // Badges on the recent page are left untouched.
        for (int page = PAGE_TOOLS; page <= PAGE_FAVORITES; page++) {
            for (View view : pageViews[page]) {
                if (!(view.getTag() instanceof Integer)) {
                    ((AngleItemStartUp) view).getBadge().setVisibility(editing ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    /**
     * Gives each tool its current state icon.
     */
    public void updateToolStates() {
        for (View view : pageViews[PAGE_TOOLS]) {
            if (view.getTag() instanceof ActionItem) {
                ShortcutManager2.getInstance().setShortcutIcon(getContext(), (ItemView) view, (ActionItem) view.getTag());
            }
        }
    }

    public void touchDown(float x, float y) {
        if (animator != null) {
            // Stopping a running turn lets the drag start from where the items are now; cancel
            // also runs onAnimationEnd, so currentIndex takes that animation's target.
            animator.cancel();
        }
        downX = x;
        downY = y;
        downAngle = angleOf(x, y);
        downRotation = rotation;
        lastDelta = 0;
    }

    public void touchMove(float x, float y) {
        // Moving the finger counter-clockwise in corner coordinates lowers the rotation: from 90,
        // a drag from 30 to 60 degrees gives 60. The result stays between -30 and 210, 30 degrees
        // past the first and last page.
        float target = Math.max(-30, Math.min(PAGE_FAVORITES * 90 + 30, downRotation - (angleOf(x, y) - downAngle)));
        lastDelta = target - rotation;
        setRotationDegrees(target);
    }

    public void flingWithVelocity(float velocityX, float velocityY) {
        // A slow release settles on the nearest page, while a fast one that moved keeps going the
        // way of the last step: at rotation 100, rounding gives page 1, but a fast fling with a
        // positive last step gives ceil(1.11) = 2.
        int target = Math.round(rotation / 90);
        if (Math.hypot(velocityX, velocityY) > minFlingVelocity && lastDelta != 0) {
            target = (int) (lastDelta > 0 ? Math.ceil(rotation / 90) : Math.floor(rotation / 90));
        }
        animateTo(target);
    }

    private static float angleOf(float x, float y) {
        // Degrees from the corner's x axis; a point inside the quadrant gives 0 to 90.
        return (float) Math.toDegrees(Math.atan2(y, x));
    }

    private void animateTo(int index) {
        // Clamped to the three pages, so an overscroll from touchMove springs back.
        final int target = Math.max(PAGE_RECENT, Math.min(PAGE_FAVORITES, index));
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(rotation, target * 90);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> setRotationDegrees((float) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                currentIndex = target;
                if (dragListener != null) {
                    dragListener.onDragEnd();
                }
            }
        });
        animator.start();
    }

    private void setRotationDegrees(float degrees) {
        rotation = degrees;
        if (dragListener != null) {
            // Page and fraction for the indicator: rotation 135 gives 1 and 0.5, and the -30
            // overscroll gives -1 and about 0.67.
            int position = (int) Math.floor(rotation / 90);
            dragListener.onIndicatorScroll(position, rotation / 90 - position);
        }
        layoutItems();
    }

    private float toViewX(float cornerX) {
        // On the right corner, x counts inward from the right edge.
        return isRight() ? getWidth() - cornerX : cornerX;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each item is measured at exactly childSize in both directions, which layoutItems relies
        // on when centring by half.
        int spec = MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY);
        measureChildren(spec, spec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Positions come only from rotation and slot, so the bounds passed in are not used.
        layoutItems();
    }

    /**
     * Places page p's slot k on its ring at the slot's angle turned by p * 90 - rotation.
     */
    private void layoutItems() {
        int size = getWidth();
        int half = childSize / 2;
        for (int page = 0; page < pageViews.length; page++) {
            ArrayList<View> views = pageViews[page];
            for (int k = 0; k < views.size(); k++) {
                // Slots 0 to 2 go on the inner ring, 3 to 7 on the outer.
                int ring = k < RING_SLOTS[0] ? 0 : 1;
                int slot = ring == 0 ? k : k - RING_SLOTS[0];
                // Slots sit in the middle of equal sectors, at 15, 45 and 75 degrees inside and at
                // 9, 27, 45, 63 and 81 outside; other pages are a quarter turn away, so at
                // rotation p * 90 only page p lies within 0..90. Width 400, page 0, inner slot 0
                // and rotation 0 give radius 188, x 181 and y 48 above the bottom.
                double angle = Math.toRadians(90.0 * (slot + 0.5) / RING_SLOTS[ring] + page * 90 - rotation);
                float radius = size * RING_RADII[ring];
                int x = (int) toViewX((float) (radius * Math.cos(angle)));
                int y = getHeight() - (int) (radius * Math.sin(angle));
                views.get(k).layout(x - half, y - half, x + half, y + half);
            }
        }
    }
}
