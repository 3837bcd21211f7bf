/*
 * Singleton whose setup only delegates to WebCookieManager to apply login cookies for the URL on
 * the given WebView.
 */
package unnamed;

import android.webkit.WebView;

/**
 * WebView 的登录 Cookie（WebView 设置由 WebJsInvoker.init 完成）
 */
public class WebViewSetup {

    private static final WebViewSetup sInstance = new WebViewSetup();

    public static WebViewSetup getInstance() {
        return sInstance;
    }

    public void setup(WebView webView, String url) {
        WebCookieManager.getInstance().bindCookies(webView, url);
    }
}
