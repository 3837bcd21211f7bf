/*
 * Runs Alipay account authorization and links the resulting Alipay user id to the app's user
 * account. The flow goes from callAliLoginAuthorize to getAliLoginSign, which fetches a sign
 * string from the server, then to aliLogin, which runs the Alipay SDK and sends the auth result
 * back to the server. Each outcome goes to the caller's IAliCallback and is also recorded through
 * EventTracker by bindingAliUserIdTrack or aliLoginTrack. init must run first, because every
 * network step goes through the controller it builds.
 */
package com.telmeno.core.support.commonsdk.aliapi;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.syvetor.vipgift.StringDecryptor;
import com.telmeno.core.adcore.core.EventTracker;
import com.telmeno.core.base.beans.ali.AliUserInfo;
import com.telmeno.core.base.beans.ali.IAliCallback;
import com.telmeno.core.base.services.IAliLoginService;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceLocator;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseService;
import unnamed.EventReporter;
import unnamed.InstallNotifier;
import unnamed.ResponseDecoder;
import unnamed.ThreadRunner;

public class AliLoginService extends BaseService implements IAliLoginService {

    /**
     * Created in init; it stays null until then, so a login attempt before init fails on it.
     */
    private AliLoginNetController aliLoginNetController;

    private static final String TAG = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * 上一次获取阿里登陆的时间
     */
    private long aliLoginTime;


    /**
     * The controller is built from mApplication, inherited from BaseService, after super.init has
     * run with the given application.
     */
    @Override
    public void init(Application application) {
        super.init(application);
        aliLoginNetController = new AliLoginNetController(mApplication);

    }


    /**
     * 支付宝登入
     */
    @Override
    public void callAliLoginAuthorize(final Activity activity, IAliCallback callback) {
        // An account that already holds an Alipay user id succeeds at once, with no network call
        // and no SDK call. The returned AliUserInfo carries only that id, and a successful binding
        // event is recorded with a null code.
        IUserService userService = ServiceLocator.get(IUserService.class);
        if (userService.hasBindAliInfo()) {
            bindingAliUserIdTrack(true, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), userService.getWxUserInfo().getAliUserId(), null);
            AliUserInfo aliUserInfoBean = new AliUserInfo();
            aliUserInfoBean.setAliUserId(userService.getWxUserInfo().getAliUserId());
            callback.onLoginSuccessful(aliUserInfoBean);
        } else {
            getAliLoginSign(activity, callback);
        }

    }


    private void getAliLoginSign(final Activity activity, final IAliCallback callback) {
        // Zero means no attempt has been made yet. A second call within 1000 ms of the last
        // attempt is reported and dropped, and its callback is never called. For example, attempts
        // at 5000 and 5600 ms drop the second one, because 600 < 1000; an attempt at 6200 ms goes
        // ahead.
        boolean interVal = (aliLoginTime != 0 && System.currentTimeMillis() - aliLoginTime < 1000);
        if (interVal) {
            EventReporter.report(TAG, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        // The timestamp is set before the request is sent, so the window counts from when an
        // attempt starts, not from when it finishes.
        aliLoginTime = System.currentTimeMillis();
        aliLoginNetController.requestSign(response -> {
            try {
                // A null response or one missing the sign field is a failure. The field's value is
                // passed through ResponseDecoder before it is handed to the SDK.
                if (null == response || !response.has(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    loginSignFailure(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), callback);
                    return;
                }
                String LoginSign = ResponseDecoder.decode(response.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
                aliLogin(activity, LoginSign, callback);
            } catch (JSONException e) {
                e.printStackTrace();
                loginSignFailure(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), callback);
            }
        }, error -> {
            loginSignFailure(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), callback);
        });

    }

    /**
     * Notifies the caller first and then records a type 3 (failure) event with the same message.
     */
    private void loginSignFailure(String msg, IAliCallback callback) {
        callback.onLoginFailure(msg);
        aliLoginTrack(3, msg, null, null);
    }

    /**
     * 支付宝登入
     */
    private void aliLogin(final Activity activity, final String aliLoginSign, final IAliCallback callback) {
        // AuthTask.authV2 blocks until the user finishes in the Alipay flow, so the work runs
        // through ThreadRunner. The callback may therefore be called from that thread rather than
        // the caller's.
        ThreadRunner.execute(() -> {
            try {
                // 所需的类不存在时走下方的失败分支
                String className = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                // Only ClassNotFoundException is caught below; any other exception thrown in this
                // block is not turned into a callback.
                Class.forName(className);
                // 检查是否已安装
                boolean isInstalled = InstallNotifier.isInstalled(activity.getApplicationContext());
                // Both branches record a type 1 (attempt started) event; they differ only in the
                // message.
                if (isInstalled) {
                    aliLoginTrack(1, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), null, null);
                } else {
                    aliLoginTrack(1, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), null, null);
                }

                AuthTask authTask = new AuthTask(activity);

                boolean isShowLogin = true;
                Map<String, String> result = authTask.authV2(aliLoginSign, isShowLogin);
                AliAuthResult aliAuthResult = new AliAuthResult(result, true);

                String resultStatus = aliAuthResult.getResultStatus();
                EventReporter.report(TAG, StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + resultStatus);

                // On a matching status, the result is used as the openId and the user id is taken
                // from the parsed result. Both go into a type 2 event and then to the server login
                // request.
                if (TextUtils.equals(resultStatus, StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    final String openId = aliAuthResult.getResult();
                    final String aliUserId = aliAuthResult.getUserId();

                    aliLoginTrack(2, StringDecryptor.decrypt(new byte[]{
                            62, 125, 119, 13, 99, 113, 61, 71, 69, 15, 86, 97, 62, 116, 91,
                            15, 80, 121, 61, 99, 71, 6, 100, 101, 48, 86, 67, 1, 121, 101,
                            62, 117, 85, 12, 82, 72, 61, 112, 112, 14, 99, 120, 61, 71, 66}, new byte[]{}), aliUserId, openId);
                    // The id is saved to the account only after the server accepts the login. A
                    // server error reports a failure carrying error.toString() and a failed
                    // binding event, and it leaves the account unbound.
                    aliLoginNetController.requestLogin(openId, aliUserId, response -> {
                        IUserService userService = ServiceLocator.get(IUserService.class);
                        userService.saveAliInfoToAccount(aliUserId);
                        AliUserInfo aliUserInfoBean = new AliUserInfo();
                        aliUserInfoBean.setAliUserId(aliUserId);
                        callback.onLoginSuccessful(aliUserInfoBean);
                        String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        EventReporter.report(TAG, msg);
                        bindingAliUserIdTrack(true, msg, aliUserId, openId);
                    }, error -> {
                        String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + error.toString();
                        EventReporter.report(TAG, msg);
                        callback.onLoginFailure(msg);
                        bindingAliUserIdTrack(false, msg, aliUserId, openId);
                    });

                } else {
                    // The tracked message is formatted with both the status and the SDK message.
                    // The caller gets a different text that ends with only the status.
                    String msg = String.format(StringDecryptor.decrypt(new byte[]{
                            72, 9, 1, 121, 21, 5, 75, 51, 51, 123, 32, 21, 72, 0, 45, 120, 10,
                            44, 70, 41, 11, -67, -36, -8, -35, -24, -62, -23, -3, -23, -49, -23,
                            -37, -18, -114, -96, -114, -72, -35, -67, -114, -16, -53, -16, -63, -67,
                            -109, -67, -117, -18}, new byte[]{}), resultStatus, aliAuthResult.getMessage());
                    callback.onLoginFailure(StringDecryptor.decrypt(new byte[]{
                            -123, 12, -52, 124, -40, 0, -122, 54, -2, 126, -19, 16, -123, 5, -32,
                            125, -57, 41, -117, 44, -58, -72, 17, -3, 16, -19, 15, -20, 48, -20,
                            2, -20, 22, -21, 67, -91, 67}, new byte[]{}) + resultStatus);
                    aliLoginTrack(3, msg, null, null);
                }

            } catch (ClassNotFoundException e) {
                String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                callback.onLoginFailure(msg);
                aliLoginTrack(3, msg, null, null);
            }
        });

    }


    /**
     * Records the result of linking an Alipay id to the account. Empty or null id and code are
     * left out of the event. On a JSONException the event is still sent with the fields added
     * before the error.
     */
    private void bindingAliUserIdTrack(boolean isSuccessful, String msg, String aliUserId, String code) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), isSuccessful);
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), msg);
            if (!TextUtils.isEmpty(aliUserId)) {
                jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), aliUserId);
            }
            if (!TextUtils.isEmpty(code)) {
                jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), code);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EventTracker.track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), jsonObject);
    }


    /**
     * Records a stage of the login flow. The stage is set by type: 1 is an attempt started, 2 is a
     * successful auth and 3 is a failure. A fixed third field is always added, and an empty or
     * null id or code is omitted.
     */
    private void aliLoginTrack(int type, String msg, String aliUserId, String code) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), type);
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), msg);
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(aliUserId)) {
                jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), aliUserId);
            }
            if (!TextUtils.isEmpty(code)) {
                jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), code);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventTracker.track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), jsonObject);
    }


}
