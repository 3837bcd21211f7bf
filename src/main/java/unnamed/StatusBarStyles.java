/*
 * Two shortcuts over StatusBarUtils.setLightMode: setLightStyle passes true and setDarkStyle
 * passes false for the given activity.
 */
package unnamed;

import android.app.Activity;

import com.syvetor.base.utils.StatusBarUtils;

/**
 * 状态栏图标/文字样式：light 为浅色背景上的深色图标，dark 为深色背景上的浅色图标
 */
public class StatusBarStyles {

    public static void setLightStyle(Activity activity) {
        StatusBarUtils.setLightMode(activity, true);
    }

    public static void setDarkStyle(Activity activity) {
        StatusBarUtils.setLightMode(activity, false);
    }
}
