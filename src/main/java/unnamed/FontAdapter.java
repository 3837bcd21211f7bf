/*
 * Sets the font scale of a given Resources object in place and returns that same object: adapt
 * pins it to 1 so text ignores the system font size, reset copies back the system-wide scale.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * 字体适配：adapt 固定字体缩放为 1（不跟随系统字体大小），reset 恢复系统字体缩放
 */
public class FontAdapter {

    private static final FontAdapter sInstance = new FontAdapter();

    public static FontAdapter getInstance() {
        return sInstance;
    }

    public Resources adapt(Resources resources) {
        return applyFontScale(resources, 1f);
    }

    public Resources reset(Resources resources) {
        return applyFontScale(resources, Resources.getSystem().getConfiguration().fontScale);
    }

    private Resources applyFontScale(Resources resources, float fontScale) {
        // Skips the configuration update when the scale already matches, e.g. adapt on resources
        // already at 1 does nothing.
        if (resources.getConfiguration().fontScale != fontScale) {
            Configuration config = new Configuration(resources.getConfiguration());
            config.fontScale = fontScale;
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
        return resources;
    }
}
