/*
 * Sends account-binding requests to the app server and shows build details in a dialog. Both bind
 * overloads build a JSON body holding the account type, the device's Android ID and the account
 * id, then post it to the user-bind path through UrlConstants.post, whose answer or failure
 * reaches the given listeners.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import com.android.volley.Response;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.syvetor.business.router.account.alipay.AlipayAuthBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * User service (ActionRecordManager.getUserService()): binds authorized WeChat / Alipay accounts to the
 * device on the app server, shows the package info.
 */
public class UserService {

    /**
     * Throws JSONException from building the body, before any request is sent.
     */
    public void bind(WeixinAuthInfo weixinAuthInfo, Response.Listener<JSONObject> listener,
                     Response.ErrorListener errorListener) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("type", "weixin");
        body.put("deviceId", DeviceUtils.getAndroidID());
        body.put("openId", weixinAuthInfo.openId);
        UrlConstants.post(UrlConstants.PATH_USER_BIND, body, listener, errorListener);
    }

    public void bind(AlipayAuthBean alipayAuthBean, Response.Listener<JSONObject> listener,
                     Response.ErrorListener errorListener) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("type", "alipay");
        body.put("deviceId", DeviceUtils.getAndroidID());
        body.put("aliUserId", alipayAuthBean.getAliUserId());
        UrlConstants.post(UrlConstants.PATH_USER_BIND, body, listener, errorListener);
    }

    /**
     * Shows the app's package name, version and channel over the activity.
     */
    public void showPackageInfo(Activity activity) {
        if (activity == null) {
            return;
        }
        // The message has three lines: package name, version name with the version code in
        // parentheses, and the channel.
        String info = AppUtils.getAppPackageName() + "\n"
                + AppUtils.getAppVersionName() + " (" + AppUtils.getAppVersionCode() + ")\n"
                + ChannelUtils.getChannel(activity);
        // Building the dialog on the UI thread lets callers invoke this from any thread; the text
        // is computed first on the calling thread.
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setTitle(AppUtils.getAppName())
                .setMessage(info)
                .setPositiveButton(android.R.string.ok, null)
                .show());
    }
}
