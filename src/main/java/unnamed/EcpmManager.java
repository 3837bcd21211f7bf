package unnamed;

import com.blankj.utilcode.util.DeviceUtils;
import com.syvetor.business.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads the ad ECPM value cached at the last run, and tells the main page (EcpmUploadedEvent) when the
 * upload has ended.
 */
public class EcpmManager {

    private static final String TAG = "EcpmManager";

    private static final EcpmManager sInstance = new EcpmManager();

    /**
     * The ECPM value waiting for the upload.
     */
    private String mEcpm;

    public static EcpmManager getInstance() {
        return sInstance;
    }

    /**
     * Takes the cached ECPM value for the upload.
     */
    public void upload(String ecpm) {
        mEcpm = ecpm;
    }

    /**
     * Upload for a new user.
     */
    public void upload(boolean withEcpm) {
        upload(withEcpm, true);
    }

    /**
     * Uploads the taken ECPM value (an empty one when withEcpm is false).
     */
    public void upload(boolean withEcpm, boolean newUser) {
        JSONObject body = new JSONObject();
        try {
            body.put("deviceId", DeviceUtils.getAndroidID());
            body.put("ecpm", withEcpm && mEcpm != null ? mEcpm : "");
            body.put("newUser", newUser);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UrlConstants.post(UrlConstants.PATH_ECPM_UPLOAD, body, response -> onUploaded(), error -> {
            LogUtils.logError(TAG, error);
            onUploaded();
        });
    }

    /**
     * Drops the cached ECPM value.
     */
    public void clear() {
        mEcpm = null;
    }

    private void onUploaded() {
        mEcpm = null;
        EventBus.getDefault().post(new EcpmUploadedEvent());
    }
}
