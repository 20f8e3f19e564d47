/*
 * Hosts an item panel anchored to the bottom-left or bottom-right corner and turns touches into
 * rotation, fling, close and drag-to-delete behaviour. onInterceptTouchEvent and onTouchEvent
 * measure touch points from the anchor corner and either pass them to AngleView or move a floating
 * copy of a picked item (itemStartUp); editState decides which. Callbacks from AngleView, the
 * indicator and the corner view switch that state, start a drag or request a restore. Three
 * ValueAnimators drive the whole-layout scale, the trash zone's growth and the item's return. Each
 * has its own idle flag, so a new request is ignored while its animator is running.
 */
package com.belnerix.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.belnerix.ActionItem;
import com.belnerix.AppItem;
import com.belnerix.R;
import com.belnerix.util.DensityUtil;
import com.belnerix.shortcut.ShortcutManager2;
import com.belnerix.view.listener.ScaleListener;
import com.tencent.mmkv.MMKV;

public class AngleLayout extends FrameLayout implements AngleView.AngleDragListener, AngleIndicatorView.IndicatorScrollListener, AngleView.AngleLongClickListener, CornerView.CornerListener, AngleView.AngleBindListener {
    /**
     * Anchor sides. The layout itself tests the side through angleView.isLeft() and isRight().
     */
    public static final int POSITION_LEFT = 0;
    public static final int POSITION_RIGHT = 1;

    /**
     * switchType picks the interpolator in animateScale and whether onOffFinished fires when the
     * animation ends.
     */
    public static final int SWITCH_OVERSHOOT = 0;//弹性效果
    public static final int SWITCH_ANTICIPATE = 1;

    /**
     * Stored in the default MMKV instance, so the value survives restarts. showGuide reads it and
     * its close button clears it.
     */
    public static void setIsFirstStart(boolean firstStart) {
        MMKV.defaultMMKV().encode(FIRST_START_KEY, firstStart);
    }

    /**
     * Defaults to true when the key has never been written, so the guide shows on the very first
     * run.
     */
    public static Boolean isFirstStart() {
        return MMKV.defaultMMKV().decodeBool(FIRST_START_KEY, true);
    }

    /**
     * Drag kinds decided once per gesture: DRAG_ONE rotates the panel, DRAG_TWO is a swipe toward
     * the corner that may close it, and DRAG_NONE means not yet decided. All three reset on
     * ACTION_UP and ACTION_CANCEL.
     */
    static final int DRAG_ONE = 1;
    static final int DRAG_TWO = 2;
    static final int DRAG_NONE = -1;

    private int dragDirection = DRAG_NONE;
    /**
     * Cleared while a restore animation runs. It blocks new selections and lets translateTo skip
     * touch-driven moves during that animation.
     */
    boolean itemAnimationIdle = true;
    /**
     * Cleared when showTrash starts and set again only when hideTrash's animation ends, so the
     * trash grows at most once per show/hide cycle.
     */
    private boolean trashAnimationIdle = true;
    private boolean scaleAnimationIdle = true;

    private boolean dragEnabled = true;
    /**
     * Recomputed by checkTrashArea on every drag move. ACTION_UP reads it to choose between
     * deleting and restoring the item.
     */
    private boolean inTrashRange;
    private boolean trashVisible = false;
    // Set once the drag direction of the current gesture has been decided
    private boolean directionLocked;

    private Context context;

    private AngleView angleView;
    private AngleViewTheme angleViewTheme;
    private AngleIndicatorView angleIndicatorView;
    private CornerView cornerView;
    private CornerThemeView cornerThemeView;
    private LoadingView loadingView;
    private AngleItemStartUp itemStartUp;
    /**
     * Called without a null check on every frame of a scale animation, so it must be set before
     * any open or close.
     */
    public OnOffListener onOffListener;

    private int switchType = SWITCH_ANTICIPATE;
    private float touchDownX, touchDownY;
    /**
     * Distance from the finger to the floating copy's top-left, taken from the indicator point in
     * onItemSelected. translateBy subtracts it so the copy does not jump under the finger.
     */
    private float offsetX, offsetY;

    ItemView selectedItemView;
    private long downTime;
    /**
     * Becomes 1 once a move in the current gesture passes touchSlop on either axis. Direction
     * detection only runs after that.
     */
    private int moveFlag = 0;

    private static final int STATE_NORMAL = 0;
    private static final int STATE_PRESSED = 1;
    private static final int STATE_MOVING = 2;
    private static final int STATE_RELEASED = 3;
    private static final int STATE_CANCELED = 4;
    private static final String FIRST_START_KEY = "IS_FIRST_START_QUICK_SWIPE";

    /**
     * Only STATE_NORMAL and STATE_PRESSED are read in this class: normal routes moves to
     * AngleView, pressed routes them to the floating item copy.
     */
    private int editState = STATE_NORMAL;
    private int itemSize;
    private int itemMargin;
    private int indicatorSize;
    private int smallMargin;
    private int cornerSize;
    private int loadingSize;
    private int viewWidth;
    private int viewHeight;
    /**
     * Current open amount, written by setAngleLayoutScale. Overshoot can push it briefly past 1
     * during an animation.
     */
    private float layoutScale;
    /**
     * Factor that grows the trash corner to the indicator's size. For example, indicatorSize 120
     * and cornerSize 80 give 1.5.
     */
    private float trashScale;
    private VelocityTracker velocityTracker;
    private int touchSlop;
    private int maxFlingVelocity;
    private int minFlingVelocity;
    public OnDragItemListener dragItemListener;

    public AngleLayout(Context context) {
        this(context, null);
    }

    public AngleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads sizes once from resources and the system touch thresholds. The floating copy is
     * inflated with no parent and hidden until an item is picked.
     */
    public AngleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        itemMargin = getResources().getDimensionPixelSize(R.dimen.item_margin);
        itemSize = getResources().getDimensionPixelSize(R.dimen.item_size);
        indicatorSize = getResources().getDimensionPixelSize(R.dimen.default_icon_size);
        smallMargin = getResources().getDimensionPixelSize(R.dimen.small_margin);
        cornerSize = getResources().getDimensionPixelSize(R.dimen.corner_size);
        loadingSize = getResources().getDimensionPixelSize(R.dimen.loading_size);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        itemStartUp = (AngleItemStartUp) LayoutInflater.from(context).inflate(R.layout.item_start_up, null);
        itemStartUp.setVisibility(View.GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        angleView = findViewById(R.id.angle_view);
        angleViewTheme = findViewById(R.id.angle_view_theme);
        angleView.setOnAngleChangeListener(this);
        angleView.setOnAngleLongClickListener(this);

        angleIndicatorView = findViewById(R.id.angle_indicator);
        angleIndicatorView.setOnChangeListener(this);
        angleIndicatorView.setCurrent(0);
        cornerView = findViewById(R.id.corner_view);
        cornerView.setOnCornerListener(this);
        cornerThemeView = findViewById(R.id.corner_view_theme);
        loadingView = findViewById(R.id.loading_view);
        angleView.setOnBindListener(this);
        // Uses angleView's child size, so angleView must already be found here.
        LayoutParams params = new LayoutParams((int) angleView.getChildHalfSize() * 2, (int) angleView.getChildHalfSize() * 2);
        addView(itemStartUp, params);
        initViews();

    }

    private void initViews() {

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getChildCount() <= 0) {
            return super.onInterceptTouchEvent(ev);
        }
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                moveFlag = 0;
                touchDownX = ev.getX();
                touchDownY = ev.getY();
                if (editState == STATE_NORMAL) {
                    if (angleView.isLeft()) {
                        // Coordinates are measured from the anchor corner with y pointing up. On
                        // the left, x stays as is and y becomes viewHeight - y. On the right, x is
                        // also mirrored as viewWidth - x.
                        angleView.touchDown(touchDownX, viewHeight - touchDownY);
                    } else if (angleView.isRight()) {
                        angleView.touchDown(viewWidth - touchDownX, viewHeight - touchDownY);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final float x = ev.getX();
                final float y = ev.getY();
                final float dX = x - touchDownX;
                final float dY = y - touchDownY;
                if (editState == STATE_NORMAL) {
                    // Once movement passes touchSlop on either axis, the gesture is taken from the
                    // children and the rest of it goes to onTouchEvent.
                    if ((Math.abs(dX) > touchSlop || Math.abs(dY) > touchSlop) && dragEnabled) {
                        return true;
                    }
                } else if (editState == STATE_PRESSED) {
                    // The same slop test in edit mode hands the drag of a picked item to
                    // onTouchEvent.
                    if ((Math.abs(dX) > touchSlop || Math.abs(dY) > touchSlop) && dragEnabled) {
                        return true;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                moveFlag = 0;
                break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * The tracker is created lazily at the first event of a gesture and freed on UP or CANCEL.
     */
    private void addVelocityMovement(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /**
     * Recycle the VelocityTracker.
     */
    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (angleView.isLeft()) {
            angleView.layout(0, viewHeight - itemSize, itemSize, viewHeight);
            angleViewTheme.layout(0, viewHeight - itemSize, itemSize, viewHeight);
            angleIndicatorView.layout(0, viewHeight - indicatorSize, indicatorSize, viewHeight);
            cornerView.layout(0, viewHeight - cornerSize, cornerSize, viewHeight);
            cornerThemeView.layout(0, viewHeight - cornerSize, cornerSize, viewHeight);
            // Pivot at the view's own bottom corner, so the trash scale-up grows away from the
            // screen corner.
            cornerThemeView.setPivotX(0);
            cornerThemeView.setPivotY(cornerSize);
            // Centres the spinner inside angleView's square. For example, itemSize 800 and
            // loadingSize 100 give left 350, right 450, top viewHeight - 450 and bottom viewHeight
            // - 350.
            loadingView.layout((itemSize - loadingSize) / 2, viewHeight - (itemSize + loadingSize) / 2, (itemSize + loadingSize) / 2, viewHeight - (itemSize - loadingSize) / 2);

        } else if (angleView.isRight()) {
            angleView.layout(viewWidth - itemSize, viewHeight - itemSize, viewWidth, viewHeight);
            angleViewTheme.layout(viewWidth - itemSize, viewHeight - itemSize, viewWidth, viewHeight);
            angleIndicatorView.layout(viewWidth - indicatorSize, viewHeight - indicatorSize, viewWidth, viewHeight);
            cornerView.layout(viewWidth - cornerSize, viewHeight - cornerSize, viewWidth, viewHeight);
            cornerThemeView.layout(viewWidth - cornerSize, viewHeight - cornerSize, viewWidth, viewHeight);
            cornerThemeView.setPivotX(cornerSize);
            cornerThemeView.setPivotY(cornerSize);
            loadingView.layout(viewWidth - itemSize + (itemSize - loadingSize) / 2, viewHeight - (itemSize + loadingSize) / 2, viewWidth - itemSize + (itemSize + loadingSize) / 2, viewHeight - (itemSize - loadingSize) / 2);
        }
        // Recomputed on every layout, and showTrash and hideTrash depend on it, so a layout pass
        // must happen before any drag reaches the trash.
        trashScale = (float) indicatorSize / cornerSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Saved for onLayout and the touch handlers, which lay children out and map touch points
        // against these values.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getChildCount() <= 0) {
            return super.onTouchEvent(event);
        }
        addVelocityMovement(event);
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                moveFlag = 0;
                touchDownX = event.getX();
                touchDownY = event.getY();
                // The time of the press, used on UP to tell a quick tap or swipe from a slow one.
                downTime = System.currentTimeMillis();
                if (editState == STATE_NORMAL) {
                    if (angleView.isLeft()) {
                        angleView.touchDown(touchDownX, viewHeight - touchDownY);
                        // Returning true on DOWN makes this view the target for the rest of the
                        // gesture. This happens only when a side is set or an item is being
                        // edited.
                        return true;
                    } else if (angleView.isRight()) {
                        angleView.touchDown(viewWidth - touchDownX, viewHeight - touchDownY);
                        return true;
                    }
                } else if (editState == STATE_PRESSED) {
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final float x = event.getX();
                final float y = event.getY();
                final float dX = x - touchDownX;
                final float dY = y - touchDownY;
                if ((Math.abs(dX) > touchSlop || Math.abs(dY) > touchSlop) && dragEnabled) {
                    moveFlag = 1;
                }
                if (editState == STATE_NORMAL) {
                    // Moves below the bottom edge are ignored. Direction is fixed by the first
                    // move that matches a pattern, and directionLocked keeps it until UP or
                    // CANCEL.
                    if (moveFlag == 1 && y < viewHeight) {
                        if (angleView.isLeft()) {
                            if ((x > touchDownX && y > touchDownY) || (x < touchDownX && y < touchDownY)) {// rotation gesture
                                if (!directionLocked) {
                                    directionLocked = true;
                                    dragDirection = DRAG_ONE;
                                }
                            } else if (x < touchDownX && y > touchDownY) {// long swipe that may close the layout
                                float distance = (float) Math.sqrt(Math.pow(x - touchDownX, 2) + Math.pow(y - touchDownY, 2));
                                // On the left side a closing swipe must travel more than 200 px.
                                // For example, a move of (-150, 150) is about 212 px and locks
                                // DRAG_TWO.
                                if (distance > 200 && !directionLocked) {
                                    directionLocked = true;
                                    dragDirection = DRAG_TWO;
                                }
                            }
                            if (dragDirection == DRAG_ONE) {
                                angleView.touchMove(x, viewHeight - y);
                            }
                        } else if (angleView.isRight()) {
                            if ((x < touchDownX && y > touchDownY) || (x > touchDownX && y < touchDownY)) {// rotation gesture
                                if (!directionLocked) {
                                    directionLocked = true;
                                    dragDirection = DRAG_ONE;
                                }
                            } else if (x > touchDownX && y > touchDownY) {// long swipe that may close the layout
                                float distance = (float) Math.sqrt(Math.pow(x - touchDownX, 2) + Math.pow(y - touchDownY, 2));
                                // On the right side the threshold is itemSize / 2 with integer
                                // division. For example, itemSize 801 gives 400 px.
                                if (distance > itemSize / 2 && !directionLocked) {
                                    directionLocked = true;
                                    dragDirection = DRAG_TWO;
                                }
                            }
                            if (dragDirection == DRAG_ONE) {
                                angleView.touchMove(viewWidth - x, viewHeight - y);
                            }
                        }
                    }
                } else if (editState == STATE_PRESSED) {
                    // In edit mode the floating copy follows the finger, and check = true also
                    // updates AngleView and the trash test.
                    translateBy(event.getX(), event.getY(), true);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                moveFlag = 0;
                // Calculate the pointer velocity.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                final float vX = velocityTracker.getXVelocity();
                final float vY = velocityTracker.getYVelocity();
                if (editState == STATE_NORMAL && dragDirection == DRAG_ONE) {
                    angleView.flingWithVelocity(vX, vY);
                } else if (editState == STATE_PRESSED) {
                    finishDrag();
                    // A drop inside the trash deletes the underlying entry. A return value above 0
                    // counts as success and triggers a reload. On failure nothing changes and the
                    // copy stays shown.
                    if (inTrashRange) {
                        if (selectedItemView != null) {
                            Object object = selectedItemView.getTag();
                            if (object instanceof AppItem) {
                                AppItem appItem = (AppItem) object;
                                if (appItem.removeByIntent(context) > 0) {
                                    itemStartUp.setVisibility(View.GONE);
                                    selectedItemView = null;
                                    getAngleView().reloadItems();
                                }
                            } else if (object instanceof ActionItem) {
                                ActionItem actionItem = (ActionItem) object;
                                if (actionItem.removeByAction(context) > 0) {
                                    itemStartUp.setVisibility(View.GONE);
                                    selectedItemView = null;
                                    getAngleView().reloadItems();
                                }
                            }
                        }
                    } else {
                        // Any other drop animates the copy from the finger position back to its
                        // slot.
                        float[] position = computeItemPosition();
                        restoreItemPosition(event.getX(), position[0], event.getY(), position[1]);
                    }
                }
                recycleVelocityTracker();

                float x = event.getX();
                float y = event.getY();
                long clickTime = System.currentTimeMillis();
                if (angleView.isLeft()) {
                    float distance = (float) Math.sqrt(Math.pow(x - 0, 2) + Math.pow(y - viewHeight, 2));

                    // Counts as a tap on empty space when the finger moved under 8 px on each
                    // axis, the press lasted under 200 ms, and the point lies farther from the
                    // corner than angleView's height. For example, with height 800, a tap 905 px
                    // away qualifies. A tap leaves edit mode, or else closes the layout.
                    if (Math.abs(x - touchDownX) < 8 && Math.abs(y - touchDownY) < 8 && (clickTime - downTime) < 200 && distance > angleView.getMeasuredHeight()) {
                        if (editState == STATE_PRESSED) {
                            setEditState(STATE_NORMAL);
                        } else {
                            resetScale();
                        }
                    }
                } else if (angleView.isRight()) {
                    float distance = (float) Math.sqrt(Math.pow(x - viewWidth, 2) + Math.pow(y - viewHeight, 2));
                    if (Math.abs(x - touchDownX) < 8 && Math.abs(y - touchDownY) < 8 && clickTime - downTime < 200 && distance > angleView.getMeasuredHeight()) {
                        if (editState  == STATE_PRESSED) {
                            setEditState(STATE_NORMAL);
                        } else {
                            resetScale();
                        }
                    }
                }
                // A quick closing swipe that finishes within 400 ms closes the layout.
                if (dragDirection == DRAG_TWO && clickTime - downTime < 400) {
                    resetScale();
                }
                directionLocked = false;
                dragDirection = DRAG_NONE;
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                recycleVelocityTracker();
                directionLocked = false;
                dragDirection = DRAG_NONE;
                break;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setOnOffListener(OnOffListener listener) {
        this.onOffListener = listener;
    }

    /**
     * Changes only the stored value and mode. The view's actual scale stays as it is until
     * setAngleLayoutScale runs.
     */
    public void resetLayoutScale() {
        layoutScale = 0;
        switchType = SWITCH_ANTICIPATE;
    }

    public void resetScale() {
        dismissScale(layoutScale);
    }

    /**
     * Animates from the current scale up to 1.
     */
    public void expandToCurrent() {
        expandScale(layoutScale);
    }

    /**
     * Ignored while a scale animation runs. It switches to the overshoot mode, so onOffFinished is
     * not called when it ends.
     */
    public void expandScale(float from) {
        if (scaleAnimationIdle) {
            switchType = SWITCH_OVERSHOOT;
            animateScale(from, 1);
        }
    }

    /**
     * Converts a point in angleView's own coordinates to layout coordinates by adding angleView's
     * top, viewHeight - itemSize. For example, viewHeight 2000, itemSize 800 and y 100 give 1300.
     */
    public void moveItemTo(float x, float y) {
        if (itemAnimationIdle) {
            translateTo(x, y + viewHeight - itemSize, false);
        }
    }

    /**
     * x and y are the copy's top-left in layout coordinates. With check, they are converted back
     * to angleView's own coordinates for dragItemTo. The copy's corner plus itemMargin is then
     * tested against the anchor corner for the trash. Without check, the position is applied even
     * when itemAnimationIdle is false, which lets the restore animation move the copy.
     */
    public void translateTo(float x, float y, boolean check) {
        if (itemAnimationIdle) {
            itemStartUp.setTranslationX(x);
            itemStartUp.setTranslationY(y);
        }
        if (check) {
            if (angleView.isLeft()) {
                if (selectedItemView != null) {
                    angleView.dragItemTo(x, y - (viewHeight - itemSize));
                    checkTrashArea(x + itemMargin, y + itemMargin, 0, viewHeight);
                }
            } else if (angleView.isRight()) {
                if (selectedItemView != null) {
                    angleView.dragItemTo(x - (viewWidth - itemSize), y - (viewHeight - itemSize));
                    checkTrashArea(x + itemMargin, y + itemMargin, viewWidth, viewHeight);
                }
            }

        } else {
            itemStartUp.setTranslationX(x);
            itemStartUp.setTranslationY(y);
        }
    }

    private void onLayoutScaleUpdate(ValueAnimator animator) {
        // Each frame is reported to the listener first and then applied to this view.
        float scale = (float) animator.getAnimatedValue();
        onOffListener.onScaleChanged(scale);
        setAngleLayoutScale(scale);
    }

    public interface OnOffListener extends ScaleListener {
        void onOffFinished();
    }

    /**
     * Runs for 500 ms from any start value. Only closing animations (anticipate mode) call
     * onOffFinished at the end. Cancel and repeat do nothing and leave the idle flag unchanged.
     */
    public void animateScale(float from, float to) {
        scaleAnimationIdle = false;
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(500);
        if (switchType == SWITCH_OVERSHOOT) {
            animator.setInterpolator(new OvershootInterpolator(1.2f));
        } else if (switchType == SWITCH_ANTICIPATE) {
            animator.setInterpolator(new AnticipateOvershootInterpolator(0.9f));
        }
        animator.addUpdateListener(animation -> onLayoutScaleUpdate(animation));
        animator.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                scaleAnimationIdle = true;
                if (switchType == SWITCH_ANTICIPATE) {
                    onOffListener.onOffFinished();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.start();
    }

    /**
     * Treats the point as over the trash when it lies within 70 percent of indicatorSize from the
     * anchor. For example, indicatorSize 100 gives a 70 px radius.
     */
    public void checkTrashArea(float x, float y, float anchorX, float anchorY) {
        float distance = (float) Math.sqrt(Math.pow(x - anchorX, 2) + Math.pow(y - anchorY, 2));
        if (distance <= indicatorSize * 0.7f) {
            inTrashRange = true;
            showTrash();
        } else {
            inTrashRange = false;
            hideTrash();
        }
    }

    @Override
    public void showLoading() {
        loadingView.start();
    }

    @Override
    public void hideLoading() {
        loadingView.stop();
    }

    @Override
    public void onItemSelected(ItemView itemView, float childX, float childY, float indicatorX, float indicatorY) {
        selectedItemView = itemView;
        if (itemAnimationIdle) {
            Object object = itemView.getTag();
            if (object instanceof AppItem) {
                AppItem appItem = (AppItem) object;
                itemStartUp.setTitle(appItem.title.toString());
                itemStartUp.setItemIcon(appItem.icon);
                itemStartUp.setItemIconBackground(null);
                itemStartUp.setVisibility(View.VISIBLE);
            } else if (object instanceof ActionItem) {
                ActionItem actionItem = (ActionItem) object;
                itemStartUp.setTitle(actionItem.title.toString());
                itemStartUp.setItemIconBackground(getResources().getDrawable(R.drawable.item_bg_shortcut));
                ShortcutManager2.getInstance().setShortcutIcon(getContext(), itemStartUp, actionItem);
                itemStartUp.setVisibility(View.VISIBLE);
            }
            angleView.onItemDragStart();
            // Subtracting 1 keeps the finger just inside the copy's top-left area rather than
            // exactly on the indicator point.
            offsetX = indicatorX - 1;
            offsetY = indicatorY - 1;
            if (angleView.isLeft()) {
                moveItemTo(childX, childY);
            } else if (angleView.isRight()) {
                // Right-side child coordinates are shifted by angleView's left edge, viewWidth -
                // itemSize.
                moveItemTo(childX + viewWidth - itemSize, childY);
            }
        }
        cornerView.setState(3);
    }

    @Override
    public void onViewsIndexChanged(int viewsIndex) {
        // Page changes from the indicator are dropped while an item is being edited.
        if (editState == STATE_NORMAL) {
            angleView.setViewsIndex(viewsIndex);
        }
    }

    @Override
    public void onDragEnd() {
        editState = STATE_NORMAL;
        cornerView.setState(1);
    }

    @Override
    public void onRestoreRequired() {
        float[] position = computeItemPosition();
        restoreItemPosition(position[0], position[0], position[1], position[1]);
        cornerView.setState(2);
    }

    @Override
    public void onEditEnter(View view) {
        editState = STATE_PRESSED;
        cornerView.setState(2);
    }

    @Override
    public void onIndicatorScroll(int position, float positionOffset) {
        angleIndicatorView.setScrollProgress(position, positionOffset);
    }

    public void showTrash() {
        // Scales the trash corner from 1 to trashScale over 150 ms. trashVisible is set when the
        // animation starts, so hideTrash can run even if the item leaves the trash before it ends.
        if (trashAnimationIdle) {
            trashAnimationIdle = false;
            float range = trashScale - 1;

            ValueAnimator animator = ValueAnimator.ofFloat(1, trashScale);
            animator.setDuration(150);
            animator.addUpdateListener(animation -> applyTrashScale(range, animation));
            animator.addListener(new ValueAnimator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    cornerThemeView.showWarningColor();
                    trashVisible = true;
                }

                @Override
                public void onAnimationEnd(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            animator.start();
        }
    }

    /**
     * Maps the current scale to a 0–1 trash state. For example, with trashScale 1.5, a scale of
     * 1.25 gives (0.25) / 0.5 = 0.5.
     */
    private void applyTrashScale(float range, ValueAnimator animator) {
        float scale = (float) animator.getAnimatedValue();
        cornerThemeView.setScaleX(scale);
        cornerThemeView.setScaleY(scale);
        float state = (scale - 1) / (range);
        cornerView.setTrashState(state);
    }

    /**
     * Ignored while a scale animation runs. Anticipate mode makes the end of the animation call
     * onOffFinished.
     */
    private void dismissScale(float from) {
        if (scaleAnimationIdle) {
            switchType = SWITCH_ANTICIPATE;
            animateScale(from, 0);
        }
    }

    /**
     * Plays the same 1→trashScale animator in reverse, shrinking the corner back to 1. Its end
     * re-arms showTrash and restores the border colour.
     */
    public void hideTrash() {
        if (trashVisible) {
            trashVisible = false;
            float range = trashScale - 1;
            ValueAnimator animator = ValueAnimator.ofFloat(1, trashScale);
            animator.setDuration(150);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float scale = (float) valueAnimator.getAnimatedValue();
                    cornerThemeView.setScaleX(scale);
                    cornerThemeView.setScaleY(scale);
                    float state = (scale - 1) / (range);
                    cornerView.setTrashState(state);
                }
            });
            animator.addListener(new ValueAnimator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    trashAnimationIdle = true;
                    cornerThemeView.restoreBorderColor();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            animator.reverse();
        }
    }

    /**
     * Returns the floating copy's target point in layout coordinates, with offsetX and offsetY
     * already added. When translateBy subtracts them again, the copy's top-left sits half a child
     * size before the slot centre, so it ends up centred on the slot. With no selected offset, the
     * result is (0, 0).
     */
    public float[] computeItemPosition() {
        AngleView.AngleOffset angleOffset = angleView.getSelectedOffset();
        float cx = 0;
        float cy = 0;
        if (angleOffset != null) {
            if (angleView.isLeft()) {
                cx = (angleOffset.x + offsetX) - angleView.getChildHalfSize();
            } else if (angleView.isRight()) {
                // The right side adds angleView's left edge, viewWidth - itemSize.
                cx = (angleOffset.x + offsetX - angleView.getChildHalfSize() + viewWidth) - itemSize;
            }
            cy = (angleOffset.y + offsetY) - angleView.getChildHalfSize() + viewHeight - itemSize;
        }
        float[] position = new float[2];
        position[0] = cx;
        position[1] = cy;
        return position;
    }

    /**
     * Moves the copy from finger point (x1, y1) to (x2, y2) over 250 ms, since the animated
     * fraction runs 1→0. It is skipped entirely if a restore is already running.
     */
    public void restoreItemPosition(float x1, float x2, float y1, float y2) {
        if (itemAnimationIdle) {
            itemAnimationIdle = false;
            angleView.setIsRestoreFinish(false);
            ValueAnimator animator = ValueAnimator.ofFloat(1, 0f);
            animator.setDuration(250);
            animator.addUpdateListener(animation -> applyTranslation(x1, x2, y1, y2, animation));
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // When the animation ends, the copy is hidden and the original child is shown.
                    // AngleView is told the restore is done, and dragItemListener, which must be
                    // set, gets the current page index.
                    itemStartUp.setVisibility(View.GONE);
                    if (selectedItemView != null) {
                        selectedItemView.setVisibility(View.VISIBLE);
                    }
                    selectedItemView = null;
                    itemAnimationIdle = true;
                    angleView.setIsRestoreFinish(true);
                    dragItemListener.onItemDragged(angleView.getViewsIndex());
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            animator.start();
        }
    }

    private void applyTranslation(float x1, float x2, float y1, float y2, ValueAnimator animator) {
        float fraction = (float) animator.getAnimatedValue();
        // A linear blend between the two points. For example, with fraction 0.5, x1 = 100 and x2 =
        // 300, the result is 200.
        float cx = x2 + (x1 - x2) * fraction;
        float cy = y2 + (y1 - y2) * fraction;
        translateBy(cx, cy, false);
    }

    /**
     * Converts a finger point into the copy's top-left by removing the grab offset.
     */
    public void translateBy(float touchX, float touchY, boolean check) {
        float cx = touchX - offsetX;
        float cy = touchY - offsetY;
        translateTo(cx, cy, check);
    }

    public void setPositionLeft() {
        // The pivot sits at the bottom-left of the screen area under the status bar, so scale
        // changes shrink toward that corner.
        setPivotX(0);
        setPivotY(context.getResources().getDisplayMetrics().heightPixels - DensityUtil.getStatusBarHeight(context));
        setPositionState(1);
        if (angleView.getCurrentIndex() != 0) {
            // Mirrors the current page index into a left-side base angle in quarter turns. For
            // example, index 1 gives (12 - 1) * 90 = 990 degrees. Index 0 leaves the angle
            // unchanged.
            angleView.setBaseAngle((12 - angleView.getCurrentIndex()) * 90);
        }
        requestLayout();
    }

    public void setPositionRight() {
        setPivotX(context.getResources().getDisplayMetrics().widthPixels);
        setPivotY(context.getResources().getDisplayMetrics().heightPixels - DensityUtil.getStatusBarHeight(context));
        setPositionState(2);
        if (angleView.getCurrentIndex() != 0) {
            // On the right side the base angle is index * 90. For example, index 1 gives 90.
            angleView.setBaseAngle(angleView.getCurrentIndex() * 90);
        }
        requestLayout();
    }

    /**
     * Snaps a partly opened layout. For example, 0.25 closes it, while 0.3 or more opens it fully.
     */
    public void settleScale() {
        if (layoutScale < 0.3) {
            dismissScale(layoutScale);
        } else if (layoutScale >= 0.3) {
            expandScale(layoutScale);
        }
    }

    /**
     * The same value is applied to both axes around the pivot set by setPositionLeft or
     * setPositionRight.
     */
    public void setAngleLayoutScale(float scale) {
        layoutScale = scale;
        setScaleX(scale);
        setScaleY(layoutScale);
    }

    public float getAngleLayoutScale() {
        return layoutScale;
    }

    public int getPositionState() {
        return angleView.getPositionState();
    }

    /**
     * Passes the side to all five panel views so they draw and hit-test for the same corner.
     */
    public void setPositionState(int positionState) {
        angleIndicatorView.setPositionState(positionState);
        angleView.setPositionState(positionState);
        angleViewTheme.setPositionState(positionState);
        cornerView.setPositionState(positionState);
        cornerThemeView.setPositionState(positionState);
    }

    public void setSwitchType(int switchType) {
        this.switchType = switchType;
    }

    public int getSwitchType() {
        return switchType;
    }

    @Override
    public void onEmptyClick() {
        if (editState == STATE_PRESSED) {
            setEditState(STATE_NORMAL);
        } else if (editState == STATE_NORMAL) {
            resetScale();
        }
    }

    /**
     * Runs on every drop in edit mode, before deleting or restoring, so the trash shrinks back
     * either way.
     */
    public void finishDrag() {
        hideTrash();
        cornerView.setState(2);
    }

    public void setEditState(int editState) {
        // AngleView is told right away so it can redraw items for the new mode.
        this.editState = editState;
        angleView.refreshEditState();
        cornerView.setState(1);
    }

    public int getEditState() {
        return editState;
    }

    public AngleView getAngleView() {
        return angleView;
    }

    public void setOnDragItemListener(OnDragItemListener listener) {
        dragItemListener = listener;
    }

    public interface OnDragItemListener {
        void onItemDragged(int currentIndex);
    }

    public void showGuide(int type) {
        // Does nothing once the flag is false. Type 0 shows the left-side hint and any other value
        // shows the right-side one. The close button hides the guide and clears the flag for good.
        if (isFirstStart()) {
            RelativeLayout guideView = findViewById(R.id.ll_guide);
            guideView.setVisibility(View.VISIBLE);
            if (type == 0) {
                findViewById(R.id.im_guide_left).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.im_guide_right).setVisibility(View.VISIBLE);
            }
            Button button = findViewById(R.id.button_close);
            button.setOnClickListener(view -> {
                guideView.setVisibility(View.GONE);
                setIsFirstStart(false);
            });
        }
    }
}
