/*
 * Reads the framework dimen navigation_bar_height by name; returns 0 when the platform defines no
 * such resource.
 */
package unnamed;

import android.content.res.Resources;

/**
 * 屏幕尺寸工具
 */
public class ScreenHelper {

    /**
     * 底部系统栏（导航栏）高度，px
     */
    public static int getBottomInset(Resources resources) {
        int resId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resId > 0 ? resources.getDimensionPixelSize(resId) : 0;
    }
}
