/*
 * Hides and restores a set of views by shifting them along with a container that reports its
 * movement. The constructor must run in order: first the container is set up, then the view list
 * and the default side RIGHT, then the callbacks. Each position the container reports is applied
 * as the same translation to every registered view. Clear and recover events are passed on to an
 * optional listener.
 */
package yellow5a5.clearscreenhelper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import yellow5a5.clearscreenhelper.view.DefaultContainer;

import java.util.LinkedList;

/**
 * 状态隐藏辅助类
 * 经过initViews()方法 与 initContainer（Context， ClearContainer）两方法 会得到一个ClearContainer(状态隐藏容器)与 一个 LinkedList<View>(控件链表)
 * 1.ClearListener是在隐藏或显示时进行数据操作的回调
 * 2.PositionListener是给的一个二维坐标点的回调，用来控制链表中控件的Translation
 * 3.提供了setClearSide(Orientation)来控制容器的移动方向。默认是RIGHT
 * 4.提供了addViews(View...) removeViews(View...) clearViews() 来控制LinkedList中的控件
 */
public class ClearScreenHelper {

    //状态隐藏容器
    private ClearContainer container;
    //需要隐藏的控件链表
    private LinkedList<View> views;
    //状态监听回调
    private ClearListener clearListener;

    /**
     * 初始化辅助类
     * @param context
     */
    @Deprecated
    public ClearScreenHelper(Context context) {
        // Passing null makes the helper build a DefaultContainer, so the context must be an
        // Activity here or the cast in initContainer fails.
        this(context, null);
    }

    /**
     * 辅助类的构造
     * 没有提供容器时会创建默认容器并添加到Activity的根布局中
     * 提供容器时会在容器的位置0添加一个铺满且可点击的控件
     * @param context
     * @param container ClearContainer
     */
    public ClearScreenHelper(Context context, ClearContainer container) {

        // The order matters because initViews calls setClearSide on the container, and
        // setupCallbacks reads both the container and the views list.
        initContainer(context, container);
        initViews();
        //初始化回调
        setupCallbacks();
    }

    /**
     * 初始化回调
     * 首先将自己提供对内部的回调 实现到上面的ClearContainer中
     * 然后通过间接的方法传递给自己的调用者
     */
    private void setupCallbacks() {

        /**
         * 但容器产生移动就是偏移量在控件链表中的每个控件都进行整体移动处理
         */
        container.setIPositionCallBack(new PositionListener() {
            @Override
            public void onPositionChanged(int x, int y) {
                // Translation is absolute, not cumulative: a report of x=300, y=0 sets every view
                // to 300 px right of its layout position, and a later report of x=0 puts them all
                // back.
                for (int i = 0; i < views.size(); i++) {
                    views.get(i).setTranslationX(x);
                    views.get(i).setTranslationY(y);
                }
            }
        });

        container.setIClearEvent(new ClearListener() {
            @Override
            public void onClear() {
                // The null check drops events that arrive before setClearListener is called, and
                // events that arrive after it is set back to null.
                if (clearListener != null) clearListener.onClear();
            }
            @Override
            public void onRecover() {
                if (clearListener != null) clearListener.onRecover();
            }
        });
    }

    /**
     * 初始化控件链表
     */
    private void initViews() {
        // Created before setupCallbacks so the position callback never sees a null list.
        views = new LinkedList<>();
        //默认的移动方向
        setClearSide(Constants.Orientation.RIGHT);
    }

    /**
     * 初始化容器方法
     * 如果调用者没有提供容器控件那么就重新创建一个ClearContainer
     * @param context
     * @param container
     */
    private void initContainer(Context context, ClearContainer container) {

        if (container == null) {
            // Adds the default container to the window's decor view at full size, so it covers the
            // whole Activity content.
            ViewGroup activityRootView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
            ViewGroup.LayoutParams vl = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            //默认的状态隐藏容器
            this.container = new DefaultContainer(context);
            activityRootView.addView((View) this.container, vl);
        } else {
            this.container = container;
            // The full-size clickable view is inserted at index 0, behind the container's existing
            // children, and gives the container a surface that takes touches across its whole
            // area.
            View clickContainer = new View(context);
            //设置铺满
            clickContainer.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            //设置可以点击
            clickContainer.setClickable(true);
            container.addView(clickContainer, 0);
        }
    }

    /**
     * 对需要进行隐藏控件链表的增
     * @param v 需要隐藏的控件数组
     */
    public void addViews(@NonNull View... v) {
        // Views already in the list are skipped, so calling addViews twice with the same view
        // leaves one entry.
        for (View vv : v) {
            //判定链表中是否已经存在
            if (!views.contains(vv)) {
                //没有就新增
                views.add(vv);
            }
        }
    }

    /**
     * 设置状态隐藏辅助类的回调
     * @param clearListener
     */
    public void setClearListener(ClearListener clearListener) {
        this.clearListener = clearListener;
    }

    /**
     * 设置容器移动的朝向
     * @param side Orientation
     */
    public void setClearSide(Constants.Orientation side) {
        // Delegates to the container; calling it again replaces the direction set during
        // construction.
        container.setClearSide(side);
    }

    /**
     * 对需要进行隐藏控件链表的删
     * @param v 需要移除的控件列表
     */
    public void removeViews(@NonNull View... v) {
        for (View vv : v) {
            //如果链表中有当前需要移除的控件则将其删除
            if (views.contains(vv)) {
                // Removes only the first occurrence, which is enough because addViews never stores
                // duplicates.
                views.remove(vv);
            }
        }
    }

    /**
     * 清空控件链表
     */
    public void clearViews() {
        // Views keep whatever translation they last received, since clearing the list does not
        // reset their translation.
        views.clear();
    }
}
