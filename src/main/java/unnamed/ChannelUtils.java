/*
 * Reads the application's CHANNEL meta-data once and caches it in a static field; a missing entry
 * or a failed package lookup yields an empty string, which is cached as well.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 安装渠道：读取 AndroidManifest 中 application 的 meta-data "CHANNEL"
 */
public class ChannelUtils {

    private static final String META_CHANNEL = "CHANNEL";

    /**
     * Not synchronized: concurrent first calls may each read the manifest, but they store the same
     * value.
     */
    private static String sChannel;

    public static String getChannel(Context context) {
        if (sChannel == null) {
            String channel = "";
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = info.metaData;
                if (metaData != null && metaData.get(META_CHANNEL) != null) {
                    // String.valueOf also accepts non-string meta-data, e.g. a numeric value 100
                    // is returned as "100".
                    channel = String.valueOf(metaData.get(META_CHANNEL));
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            sChannel = channel;
        }
        return sChannel;
    }
}
