/*
 * Colors the status bar per API level and optionally lets content draw beneath it; on M and later
 * it also picks the icon mode from the chosen color's brightness.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.syvetor.base.utils.StatusBarUtils;

/**
 * 状态栏颜色
 */
public class StatusBarHelper {

    /**
     * @param translucent  内容是否延伸到状态栏下
     * @param colorMPlus   Android M 及以上使用的颜色（可设置深色图标）
     * @param colorBelowM  Android M 以下使用的颜色
     */
    public static void setStatusBarColor(Activity activity, boolean translucent, int colorMPlus, int colorBelowM) {
        Window window = activity.getWindow();
        // The translucent-status flag would override the color set below, and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (translucent) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            // Only LAYOUT_FULLSCREEN is cleared; LAYOUT_STABLE stays if it was set earlier.
            flags &= ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        decorView.setSystemUiVisibility(flags);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(colorMPlus);
            StatusBarUtils.setLightMode(activity, isLightColor(colorMPlus));
        } else {
            window.setStatusBarColor(colorBelowM);
        }
    }

    private static boolean isLightColor(int color) {
        // Perceived brightness from weighted channels, 0 to 1: opaque white gives 1.0 and counts
        // as light, while a mostly transparent color fails the alpha test, e.g. Color.TRANSPARENT
        // is never light.
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return Color.alpha(color) > 0x80 && luminance > 0.5;
    }
}
