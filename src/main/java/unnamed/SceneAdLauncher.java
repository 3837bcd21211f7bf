/*
 * Passes the context and launch JSON straight to SceneAdSdk.launchSdkPage, adding no checks.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.core.SceneAdSdk;

/**
 * 按类型 + 参数 JSON 打开场景广告页面
 */
public class SceneAdLauncher {

    public static void launch(Context context, String json) {
        SceneAdSdk.launchSdkPage(context, json);
    }
}
