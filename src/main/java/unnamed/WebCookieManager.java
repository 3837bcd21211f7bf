/*
 * Enables cookies, including third-party ones for the given WebView, and sets uid and token
 * cookies for the page URL from the current login.
 */
package unnamed;

import android.webkit.CookieManager;
import android.webkit.WebView;

/**
 * 把登录态写入 WebView 的 Cookie（按页面 url 的域名）
 */
public class WebCookieManager {

    private static final WebCookieManager sInstance = new WebCookieManager();

    public static WebCookieManager getInstance() {
        return sInstance;
    }

    public void bindCookies(WebView webView, String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView, true);
        LoginInfo loginInfo = ActionRecordManager.getInstance().getAccountService().getLoginInfo();
        // Without a login no cookies are set, but acceptance is still enabled and the store
        // flushed.
        if (loginInfo != null) {
            cookieManager.setCookie(url, "uid=" + loginInfo.uid);
            cookieManager.setCookie(url, "token=" + loginInfo.token);
        }
        cookieManager.flush();
    }
}
