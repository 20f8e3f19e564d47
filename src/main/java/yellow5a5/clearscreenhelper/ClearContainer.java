/*
 * Contract that DefaultContainer implements: callers set the hiding side and both listeners, then
 * add the content view.
 */
package yellow5a5.clearscreenhelper;

import android.view.View;

/**
 * 状态隐藏容器：跟随手势移动，把偏移量交给PositionListener，隐藏/显示时通知ClearListener
 */
public interface ClearContainer {

    void setClearSide(Constants.Orientation orientation);

    void setIPositionCallBack(PositionListener listener);

    void setIClearEvent(ClearListener listener);

    void addView(View child, int index);
}
