/*
 * Hosts a pull-to-refresh WebView with loading, error and ad container views, and serves as the
 * page's WebActions host. After inflation it finds its child views, attaches Chrome, WebView,
 * refresh, download and scroll callbacks, and builds a main-thread handler for a 30-second load
 * timeout. Callers must call setWebInterface before loadUrl or loadUrlWithParams, because load()
 * does nothing without a JavaScript interface. Each load shows the loading page and restarts the
 * timeout. The shared flags loadError, timedOut and pageLoaded then decide, in onPageFinished or
 * in the timeout task, whether the page or the error view ends up visible.
 */
package com.syvetor.business.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.syvetor.base.utils.ToastUtils;
import com.syvetor.business.R;
import com.syvetor.business.net.NetHeaders;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.business.utils.NetworkUtils2;
import com.syvetor.business.web.BaseWebInterface;
import com.syvetor.business.web.ProgressWebChromeClient;
import com.syvetor.business.web.WebActions;
import com.syvetor.business.web.WebJsInvoker;
import com.syvetor.vipgift.StringDecryptor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import unnamed.DebugConfig;
import unnamed.Logger;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.WebResourceInterceptor;

public class QuanWebView extends RelativeLayout implements WebActions, ProgressWebChromeClient.FileChooserCallback {
    /**
     * Simple class name of the runtime class, so subclasses log under their own name.
     */
    protected final String tag=getClass().getSimpleName();
    protected BaseWebView webView;
    protected BaseWebInterface webInterface;
    /**
     * Load timeout in milliseconds: 30000 ms is 30 seconds between load() posting timeoutTask and
     * the task showing the error view.
     */
    protected final long timeout = 30000L;
    /**
     * Chooses which loading page showLoadingPage shows; set it before a load for it to take effect
     * on that load.
     */
    private boolean gameLoading;
    protected View gameLoadingPage;
    private ViewGroup container;

    public void setGameLoading(boolean gameLoading) {
        this.gameLoading = gameLoading;
    }

    public QuanWebView(Context context) {
        super(context);
    }

    public QuanWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * initViews runs before initTimeoutTask, so handler and timeoutTask are still null while the
     * WebView is first configured; nothing there may depend on them.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        initTimeoutTask();
    }

    private void initTimeoutTask() {
        initHandler();
        initTimeoutTaskRunnable();
    }

    private void initHandler() {
        handler = new Handler(Looper.getMainLooper());
    }

    protected void initViews() {
        errorView = findViewById(R.id.no_data_view);
        feedAdContainer = findViewById(R.id.ad_container_view);
        // Retry reruns load() with the url, headers and mode stored by the last loadUrl or
        // loadUrlWithParams call.
        errorView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        loadingPage = findViewById(R.id.page_loading);
        gameLoadingPage = findViewById(R.id.page_loading_game);
        pullRefreshView = findViewById(R.id.share_order_webView);
        // Pull-to-refresh starts disabled; a page can turn it on through enablePullToRefresh.
        enablePullToRefresh(false);

        initWebView();
    }

    protected void initWebView() {
        // Only takes the WebView from the refresh layout when none is set, so render-process
        // recovery can assign a fresh BaseWebView first and then call this method to reattach
        // every callback to it.
        if (webView == null) {
            webView = pullRefreshView.getRefreshableView();
        }
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        WebJsInvoker.init(getContext().getApplicationContext(), webView, debugMode);
        webView.setWebChromeClient(new ProgressWebChromeClient(this) {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // At 100% the timeout is cancelled, unless it already fired. In that case timedOut
                // is cleared and the error view it showed stays up, and the loaded listener has
                // still been told.
                if (progress >= 100) {
                    if (loadedListener != null) {
                        loadedListener.onLoaded();
                    }
                    onRefreshComplete();
                    if (timedOut) {
                        timedOut = false;
                        return;
                    }
                    if (handler != null && timeoutTask != null) {
                        handler.removeCallbacks(timeoutTask);
                    }
                } else if (!NetworkUtils2.isNetworkConnected(getContext())) {
                    loadError = true;
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs that WebJsInvoker handles are consumed. Others load in this same view after
                // the flags are reset, but the loading page and timeout are not restarted here,
                // since load() is not called.
                if (WebJsInvoker.handleUrl(getContext(), url)) {
                    return true;
                }
                pageLoaded = false;
                loadError = false;
                view.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(view, url);
                return true;
            }

            @SuppressLint("NewApi")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return WebResourceInterceptor.getInstance().intercept(request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return WebResourceInterceptor.getInstance().intercept(url);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                if (debugMode) {
                    Logger.create(tag).debug(StringDecryptor.decrypt(new byte[0], new byte[0]));
                }

                super.onReceivedError(webView, errorCode, description, failingUrl);
                loadError = true;
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // loadError comes from onReceivedError, the offline progress check or the timeout;
                // it is cleared after the error view is shown so the next page starts clean.
                if (!loadError) {
                    pageLoaded = true;
                    hideLoadingPage();
                    hideErrorView();
                    showWebView();
                    showRefreshView();
                } else {
                    showErrorView();
                    hideLoadingPage();
                    hideWebView();
                    hideRefreshView();
                    loadError = false;
                }
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), detail.didCrash());
                    SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (DebugConfig.isDebug()) {
                        LogUtils.log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + detail.didCrash());
                        ToastUtils.show(getContext(), StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + detail.didCrash());
                    }
                    // Returning true tells the platform the app handled the loss; returning false
                    // when the renderer crashed lets the platform end the app process.
                    if (!detail.didCrash()) {
                        // The renderer was killed without crashing: rebuild the web view and its bridge, and load again
                        if (webView != null) {
                            WebJsInvoker.release(webView);
                        }
                        webView = new BaseWebView(getContext());
                        pullRefreshView.setRefreshContent(webView);

                        WebSettings webViewSettings = webView.getSettings();
                        webViewSettings.setTextZoom(100);
                        // The old interface is destroyed and a new one bound to the new WebView,
                        // using the stored webActions (null falls back to this view). load() needs
                        // a non-null webInterface, so this must precede it.
                        webInterface.destory();
                        setWebInterface(webActions);

                        initWebView();
                        // If pageLoaded is still true from the lost page, load() skips showing the
                        // loading page and only restarts the timeout and the request.
                        load();
                        return true;
                    } else {
                        return false;
                    }

                }
                return super.onRenderProcessGone(view, detail);
            }
        });
        pullRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads the current WebView page rather than calling load(), so
                // headers and the timeout are not re-applied.
                if (webView != null) {

                    webView.reload();
                    if (refreshListener != null) {
                        refreshListener.onReload();
                    }
                }
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                // Takes the file name that follows the marker in the Content-Disposition header
                String filename = null;
                if (!TextUtils.isEmpty(contentDisposition)) {
                    int index = contentDisposition.indexOf(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    // filename stays null when the header is empty or lacks the marker, and
                    // downloadFile receives that null; any exception it throws is dropped.
                    if (index >= 0) {
                        filename = contentDisposition.substring(index + 9);
                    }
                }
                try {
                    webInterface.downloadFile(filename, url);
                } catch (Exception ignored) {

                }

            }
        });
        webView.setScrollListener(new BaseWebView.ScrollListener() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                // Only the vertical offset t is passed on to the listener.
                if (scrollListener != null) {
                    scrollListener.onScrolled(t);
                }
            }
        });
    }

    private RefreshListener refreshListener;
    /**
     * Kept so render-process recovery can rebuild the interface with the same actions.
     */
    private WebActions webActions;

    public void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public WebView getWebView() {
        return webView;
    }

    public String getUrl() {
        return url;
    }

    private LoadedListener loadedListener;

    public void setLoadedListener(LoadedListener listener) {
        loadedListener = listener;
    }

    public void resetWebInterface() {
        setWebInterface(null);
    }

    /**
     * Does nothing before the WebView exists, so it must follow inflation. A null argument makes
     * this view the actions target for the JavaScript bridge.
     */
    public void setWebInterface(WebActions webActions) {
        if (webView == null) return;
        this.webActions = webActions;
        if (webActions == null) {
            webInterface = new BaseWebInterface(getContext(), webView, this);
        } else {
            webInterface = new BaseWebInterface(getContext(), webView, webActions);
        }
        webView.setJavascriptInterface(webInterface);
    }

    // Shows the error view when a page hasn't finished loading in time
    protected void initTimeoutTaskRunnable() {
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                timedOut = true;
                loadError = true;
                if (pullRefreshView != null) {
                    pullRefreshView.onRefreshComplete();
                }
                hideWebView();
                hideLoadingPage();
                showErrorView();
            }
        };
    }

    /**
     * Bridge mode: the merged JSON header object is handed to WebJsInvoker instead of a plain
     * WebView load.
     */
    public void loadUrlWithParams(String url, String extraParams, boolean appendUserInfo) {
        this.url = url;
        useBridgeLoad = true;
        withUserInfo = appendUserInfo;
        this.extraParams = extraParams;
        load();
    }

    /**
     * extraParams from an earlier loadUrlWithParams stays set and is still merged into the JSON
     * headers here.
     */
    public void loadUrl(String url, boolean appendUserInfo) {
        useBridgeLoad = false;
        this.url = url;
        withUserInfo = appendUserInfo;
        load();
    }

    protected Runnable timeoutTask;
    protected Handler handler;
    protected String url;
    /**
     * Read once at construction; it controls WebJsInvoker debug mode and error logging.
     */
    protected boolean debugMode = DebugConfig.isDebug();
    protected CommonPullToRefreshWebView pullRefreshView;
    protected CommonErrorView errorView;
    protected View loadingPage;
    protected FeedAdContainerView feedAdContainer;
    protected boolean loadError = false;
    protected boolean timedOut = false;
    /**
     * True after a page finished without error. While true, load() keeps the current content
     * visible instead of swapping to the loading page.
     */
    protected boolean pageLoaded = false;
    /**
     * Defaults to true, so a load before either loadUrl method runs would include the user
     * headers.
     */
    protected boolean withUserInfo = true;
    private boolean useBridgeLoad = true;
    private String extraParams;

    protected void load() {
        // Silently returns before setWebInterface has run or after destroy() cleared the WebView.
        if (webView == null || webInterface == null) return;
        if (!pageLoaded) {
            loadError = false;
            showLoadingPage();
            hideErrorView();
            hideWebView();
        }
        onRefreshComplete();
        // removeCallbacks before postDelayed keeps exactly one pending timeout; repeated loads
        // restart the 30-second window rather than stacking tasks.
        if (handler != null && timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            handler.postDelayed(timeoutTask, timeout);
        }
        try {
            JSONObject headers = new JSONObject();
            Map<String, String> header = new HashMap<>();
            // The same NetHeaders data goes in twice: as a JSON value for bridge loads and as its
            // string form in the map for plain loads.
            if (withUserInfo) {
                headers.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), NetHeaders.getHeaders(getContext().getApplicationContext()));
                header.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), NetHeaders.getHeaders(getContext()).toString());
            }

            // extraParams must be a JSON object string; its keys are copied into the JSON headers
            // only, never into the header map. A parse failure jumps to the empty catch, which
            // skips the request while the timeout still fires and shows the error view.
            if (extraParams != null && !TextUtils.isEmpty(extraParams)) {
                JSONObject jsonObject = new JSONObject(extraParams);
                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    headers.put(key, jsonObject.get(key));
                }
            }
            if (useBridgeLoad) {
                WebJsInvoker.loadWithParams(webView, url, headers);
            } else {
                String jsonString = headers.toString();
                // When the JSON string is empty or matches the decrypted reference value, the URL
                // loads without extra headers; otherwise the map is sent, even if withUserInfo
                // left it empty.
                if (TextUtils.isEmpty(jsonString) || jsonString.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                } else {
                    webView.loadUrl(url, header);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url, header);
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * False when the WebView is gone, so back handling falls through to the host after destroy().
     */
    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public void goBack() {
        if (webView != null) webView.goBack();
    }

    public void reloadWebView() {
        if (webView != null) {
            webView.reload();
        }
    }

    protected void hideWebView() {
        ViewVisibilityUtils.hide(webView);
    }

    protected void showWebView() {
        ViewVisibilityUtils.show(webView);
    }

    protected void showRefreshView() {
        ViewVisibilityUtils.show(pullRefreshView);
    }

    protected void hideRefreshView() {
        ViewVisibilityUtils.hide(pullRefreshView);
    }

    @Override
    public void showLoadingPage() {
        if (gameLoading) {
            ViewVisibilityUtils.show(gameLoadingPage);
        } else {
            ViewVisibilityUtils.show(loadingPage);
        }
    }

    private void hideGameLoadingPage() {
        ViewVisibilityUtils.hide(gameLoadingPage);
    }

    @Override
    public void hideLoadingPage() {
        postDelayed(() -> hideGameLoadingPage(), 500);
        ViewVisibilityUtils.hide(loadingPage);
    }

    @Override
    public void enablePullToRefresh(boolean enabled) {
        if (pullRefreshView != null)
            pullRefreshView.setEnableRefresh(enabled);
    }

    @Override
    public void enableReloadWhenLogin(boolean enabled) {
        if (reloadLoginListener != null)
            reloadLoginListener.onLoginReloadChanged(enabled);
    }

    @Override
    public void close() {

    }

    @Override
    public void setActionButtons(String buttons) {

    }

    @Override
    public void enableOnResumeOnPause(boolean enabled) {
        if (resumeListener != null) resumeListener.onResumePauseChanged(enabled);
    }

    @Override
    public void enableOnBackPressed(boolean enabled) {

    }

    @Override
    public void pullToRefresh() {
        if (pullRefreshView != null)
            pullRefreshView.autoRefresh();
    }

    @Override
    public void onRefreshComplete() {
        if (pullRefreshView != null)
            pullRefreshView.onRefreshComplete();
    }

    protected void showErrorView() {
        ViewVisibilityUtils.show(errorView);
    }

    protected void hideErrorView() {
        ViewVisibilityUtils.hide(errorView);
    }

    /**
     * Goes through load(), unlike pull-to-refresh, so headers, the loading page and the timeout
     * are applied again.
     */
    @Override
    public void reload() {
        load();
    }

    @Override
    public Activity getActivity() {
        return null;
    }

    @Override
    public void enableUploadAdSdkStatistic(boolean isAdReport) {

    }

    @Override
    public FeedAdContainerView getFeedAdContainer() {
        return feedAdContainer;
    }

    @Override
    public int[] getWebViewLocationOnScreen() {
        // Falls back to the origin {0, 0} once destroy() has cleared the refresh layout.
        int[] location = new int[]{0, 0};
        if (pullRefreshView == null) {
            return location;
        }
        return pullRefreshView.getWebViewLocationOnScreen();
    }

    @Override
    public String getPathId() {
        return null;
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void updateTipStatus(int num) {

    }

    @Override
    public String getWebviewTitle() {
        return "";
    }

    @Override
    public String getPushArriveId() {
        return "";
    }

    /**
     * After this, load() and the other WebView calls return early because webView is null. The
     * pending timeout is removed before the handler is dropped, so it cannot fire on released
     * views.
     */
    public void destroy() {
        if (pullRefreshView != null) {
            pullRefreshView.onRefreshComplete();
            pullRefreshView.clearAnimation();
            pullRefreshView = null;
        }
        if (webView != null) {
            WebJsInvoker.release(webView);
            webView = null;
        }
        if (webInterface != null) {
            webInterface.destory();
            webInterface = null;
        }
        if (loadingPage != null) {
            loadingPage.clearAnimation();
            loadingPage = null;
        }
        if (errorView != null) {
            errorView.setOnRetryClickListener(null);
            errorView = null;
        }
        setLoadedListener(null);
        setFileChooserCallback(null);
        if (handler != null) {
            handler.removeCallbacks(timeoutTask);
        }
        handler = null;
        timeoutTask = null;
    }

    @Override
    public void updateCoveredActionBar(JSONObject actionBar) {

    }

    private ProgressWebChromeClient.FileChooserCallback fileChooserCallback;
    private ResumeListener resumeListener;
    private ReloadLoginListener reloadLoginListener;

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> valueCallback, String acceptType) {
        if (fileChooserCallback != null) {
            fileChooserCallback.openFileChooserCallBack(valueCallback, acceptType);
        }
    }

    @Override
    public void showFileChooserCallBack(ValueCallback<Uri[]> uploadMsg) {
        if (fileChooserCallback != null) {
            fileChooserCallback.showFileChooserCallBack(uploadMsg);
        }
    }

    public void setFileChooserCallback(ProgressWebChromeClient.FileChooserCallback fileChooserCallback) {
        this.fileChooserCallback = fileChooserCallback;
    }

    protected JSONObject getJsonParams() {
        return null;
    }

    public void setResumeListener(ResumeListener resumeListener) {
        this.resumeListener = resumeListener;
    }

    public void setReloadLoginListener(ReloadLoginListener reloadLoginListener) {
        this.reloadLoginListener = reloadLoginListener;
    }

    public interface ResumeListener {
        void onResumePauseChanged(boolean enabled);
    }

    public interface ReloadLoginListener {
        void onLoginReloadChanged(boolean enabled);
    }

    public interface LoadedListener {
        void onLoaded();
    }

    public interface RefreshListener {
        void onReload();
    }

    private ScrollListener scrollListener;

    public interface ScrollListener {
        void onScrolled(int scrollY);
    }

    public void setScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * Forwards host lifecycle to the WebView; both methods are no-ops after destroy().
     */
    public void resumeWebView() {
        if (webView != null) {
            webView.onResume();
        }
    }

    public void pauseWebView() {
        if (webView != null) {
            webView.onPause();
        }
    }
}
