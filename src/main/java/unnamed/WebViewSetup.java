package unnamed;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.blankj.utilcode.util.AppUtils;

/**
 * WebView 通用设置
 */
public class WebViewSetup {

    private static final WebViewSetup sInstance = new WebViewSetup();

    public static WebViewSetup getInstance() {
        return sInstance;
    }

    public void setup(WebView webView, String url) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        settings.setUserAgentString(settings.getUserAgentString()
                + " " + AppUtils.getAppPackageName() + "/" + AppUtils.getAppVersionName());
        WebCookieManager.getInstance().bindCookies(webView, url);
    }
}
