/*
 * Tracks an "ad_app_installed" statistics event with the package name, but only for packages that
 * InstallRecordStore has recorded; the record itself is left in place.
 */
package unnamed;

import com.syvetor.business.statistics.EventStatistics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告下载的应用安装完成时上报（安装归因）
 */
public class InstallTracker {

    private static final InstallTracker sInstance = new InstallTracker();

    public static InstallTracker getInstance() {
        return sInstance;
    }

    public void recordInstall(String pkg) {
        if (!InstallRecordStore.getInstance().hasRecord(pkg)) {
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            properties.put("packageName", pkg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventStatistics.track("ad_app_installed", properties);
    }
}
