/*
 * Holds only the side enum, which DefaultContainer maps to -1 or 1.
 */
package yellow5a5.clearscreenhelper;

public class Constants {

    /**
     * 容器隐藏时的移动方向
     */
    public enum Orientation {
        LEFT, RIGHT
    }
}
