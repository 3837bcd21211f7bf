package unnamed;

/**
 * Result callback of the WeChat authorization.
 */
public interface WeixinAuthCallback {

    void onSuccess(WeixinAuthInfo weixinAuthInfo);

    void onError(String msg);

    void onCancel();
}
