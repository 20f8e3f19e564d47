/*
 * DefaultContainer reports the clamped horizontal offset as x and always passes 0 as y.
 */
package yellow5a5.clearscreenhelper;

/**
 * 容器偏移量的回调
 */
public interface PositionListener {

    void onPositionChanged(int x, int y);
}
