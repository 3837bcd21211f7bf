/*
 * Singleton whose wrap pins the given Resources to font scale 1 through FontAdapter and returns
 * that same object.
 */
package unnamed;

import android.content.res.Resources;

/**
 * 应用级 Resources：固定字体缩放（可在 Application 初始化前调用）
 */
public class ResourcesManager {

    private static final ResourcesManager sInstance = new ResourcesManager();

    public static ResourcesManager getInstance() {
        return sInstance;
    }

    public Resources wrap(Resources resources) {
        return FontAdapter.getInstance().adapt(resources);
    }
}
