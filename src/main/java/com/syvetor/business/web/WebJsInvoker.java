/*
 * Static helpers around BaseWebView: init() applies a fixed set of WebSettings, isSpecialUrl() and
 * handleUrl() split web links from other schemes, invokeJs() and postUrl() run script or load a
 * POST, and release() tears a view down. Only http and https count as web URLs; any other URL is
 * either left to the WebView or turned into an Intent. The alias methods delegate unchanged, so
 * behaviour lives in invokeJs, postUrl and isWebUrl.
 */
package com.syvetor.business.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.syvetor.business.view.BaseWebView;

import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * webview的设置、特殊链接处理、执行js、post加载与释放
 */
public class WebJsInvoker {

    private static final String INTENT_SCHEME = "intent:";

    /**
     * 初始化webview设置
     */
    public static void init(Context context, BaseWebView webView, boolean debug) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setTextZoom(100);
        settings.setMediaPlaybackRequiresUserGesture(false);
        // Compatibility mode lets some insecure subresources load on a secure page instead of
        // blocking them all.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        if (context != null) {
            // The package name is appended to the existing user agent, so pages see it in every
            // request from this view.
            settings.setUserAgentString(settings.getUserAgentString() + " " + context.getPackageName());
        }
        // This switch is static and applies to every WebView in the process, not only this one.
        WebView.setWebContentsDebuggingEnabled(debug);
    }

    /**
     * 非网页链接（页面内的特殊链接，标题需单独处理）
     */
    public static boolean isSpecialUrl(String url) {
        return TextUtils.isEmpty(url) || !isWebUrl(url);
    }

    /**
     * 接管非网页的链接（app scheme、tel:、weixin://、alipays:// 等）
     *
     * @return true 已处理，webview 不再加载
     */
    public static boolean handleUrl(Context context, String url) {
        // false means the WebView should load the URL itself; this covers a missing context, an
        // empty URL and any web URL.
        if (context == null || TextUtils.isEmpty(url) || isWebUrl(url)) {
            return false;
        }
        // Lower-cased only for the scheme tests; the original string is what gets parsed.
        String lower = url.toLowerCase();
        // These schemes stay inside the WebView and are never sent to other apps.
        if (lower.startsWith("javascript:") || lower.startsWith("about:")
                || lower.startsWith("file:") || lower.startsWith("data:")) {
            return false;
        }
        try {
            Intent intent;
            if (lower.startsWith(INTENT_SCHEME)) {
                // An intent: URL is parsed into a full Intent; adding the browsable category and
                // clearing the explicit component limit it to activities that accept browser
                // links.
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            }
            // Starting an activity from a non-activity context needs NEW_TASK, otherwise
            // startActivity throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException | URISyntaxException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 在页面中执行js
     */
    public static void invokeJs(BaseWebView webView, String js) {
        if (webView == null || TextUtils.isEmpty(js)) {
            return;
        }
        webView.evaluateJavascript(js);
    }

    public static void evaluateJs(BaseWebView webView, String js) {
        invokeJs(webView, js);
    }

    public static void callJs(BaseWebView webView, String js) {
        invokeJs(webView, js);
    }

    /**
     * 以post方式加载url，body为json参数
     */
    public static void postUrl(BaseWebView webView, String url, JSONObject body) {
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        // A null body sends an empty body; the JSON text is sent as UTF-8 bytes.
        String data = body != null ? body.toString() : "";
        webView.postUrl(url, data.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 带参数加载url
     */
    public static void loadWithParams(BaseWebView webView, String url, JSONObject params) {
        postUrl(webView, url, params);
    }

    /**
     * 释放webview
     */
    public static void release(BaseWebView webView) {
        if (webView == null) {
            return;
        }
        // The view is detached from its parent and stopped, with its children removed, before
        // destroy(), which is meant to run after a WebView has left the view hierarchy.
        ViewParent parent = webView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
    }

    private static boolean isWebUrl(String url) {
        String lower = url.toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }
}
