package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * 状态栏图标/文字样式：light 为浅色背景上的深色图标，dark 为深色背景上的浅色图标
 */
public class StatusBarStyles {

    public static void setLightStyle(Activity activity) {
        setLightStatusBar(activity, true);
    }

    public static void setDarkStyle(Activity activity) {
        setLightStatusBar(activity, false);
    }

    private static void setLightStatusBar(Activity activity, boolean light) {
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
