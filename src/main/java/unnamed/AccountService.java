package unnamed;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.business.router.account.alipay.AlipayAuthBean;
import com.syvetor.business.router.account.alipay.AlipayAuthCallback;
import com.telmeno.core.base.beans.ali.AliUserInfo;
import com.telmeno.core.base.beans.ali.IAliCallback;
import com.telmeno.core.base.services.IAliLoginService;
import com.telmeno.core.base.services.ServiceLocator;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Account service (ActionRecordManager.getAccountService()): sign-in and the WeChat / Alipay authorization.
 * No account sign-in is granted in this build: login always fails and nobody is logged in.
 */
public class AccountService {

    private static final String WX_AUTH_SCOPE = "snsapi_userinfo";

    public void login(LoginCallback callback) {
        callback.onLoginFailed("login not granted");
    }

    /**
     * The logged-in user, null when nobody is logged in.
     */
    public LoginInfo getLoginInfo() {
        return null;
    }

    /**
     * Asks WeChat to authorize the app; WeChat answers to the app's WeChat entry activity.
     */
    public void authorize(Context context, WeixinAuthCallback callback) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, WxConstants.APP_ID, true);
        api.registerApp(WxConstants.APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = WX_AUTH_SCOPE;
        req.state = String.valueOf(System.currentTimeMillis());
        if (!api.sendReq(req)) {
            callback.onError("WeChat authorization failed");
        }
    }

    /**
     * Authorizes through the Alipay login service.
     */
    public void authorize(Context context, AlipayAuthCallback callback) {
        Activity activity = ActivityUtils.getActivityByContext(context);
        ServiceLocator.get(IAliLoginService.class).callAliLoginAuthorize(activity, new IAliCallback() {
            @Override
            public void onLoginSuccessful(AliUserInfo aliUserInfo) {
                AlipayAuthBean alipayAuthBean = new AlipayAuthBean();
                alipayAuthBean.setAliUserId(aliUserInfo.getAliUserId());
                callback.onSuccess(alipayAuthBean);
            }

            @Override
            public void onLoginFailure(String msg) {
                callback.onError(msg);
            }
        });
    }
}
