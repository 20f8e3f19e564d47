/*
 * DefaultContainer fires these only when a finished swipe flips its state.
 */
package yellow5a5.clearscreenhelper;

/**
 * 隐藏或显示完成时的回调
 */
public interface ClearListener {

    void onClear();

    void onRecover();
}
