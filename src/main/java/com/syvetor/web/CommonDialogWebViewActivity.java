/*
 * Shows a URL in a dialog-style WebView over a backdrop that starts transparent. Intent extras
 * decide whether the page is loaded as a JSON POST or as a GET with optional extra headers. Three
 * flags hold the load state: postUrlData clears them, the WebViewClient sets hasError, the
 * 30-second timeout runnable sets timeout and hasError, and the chrome client reads them at 100%
 * progress to show either the page or the retry view. onCreate runs initData and
 * initTimeoutRunnable before initView and the first load, because loading reads the extras and the
 * handler posts the runnable. The activity passes itself as the WebActions callback to
 * BaseWebInterface, and several of those callbacks are empty here.
 */
package com.syvetor.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.syvetor.business.activity.BaseLoadingActivity;
import com.syvetor.business.net.NetHeaders;
import com.syvetor.business.utils.NetworkUtils2;
import com.syvetor.business.view.BaseWebView;
import com.syvetor.business.view.CommonErrorView;
import com.syvetor.business.view.FeedAdContainerView;
import com.syvetor.business.web.BaseWebInterface;
import com.syvetor.business.web.WebActions;
import com.syvetor.business.web.WebJsInvoker;
import com.syvetor.vipgift.StringDecryptor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DebugConfig;
import unnamed.Logger;

/**
 * 通用Dialog样式webview
 */
public class CommonDialogWebViewActivity extends BaseLoadingActivity implements WebActions{

    /**
     * Read once per instance; it gates the debug logging and is passed to WebJsInvoker.init.
     */
    private final boolean DEBUG = DebugConfig.isDebug();
    private final String TAG = getClass().getSimpleName();

    private BaseWebView contentWebView;
    private BaseWebInterface webAppInterface;
    private View backgroundView;
    private ImageView closeButton;
    private CommonErrorView noDataView;
    /**
     * Set by the page through enableOnBackPressed; onBackPressed reads it.
     */
    protected boolean takeOverBackPressed;
    /**
     * Set through enableOnResumeOnPause; when true, onResume and onPause each send a script call
     * to the page.
     */
    protected boolean callbackWhenResumAndPause;


    /**
     * Filled from the intent by initData and read by postUrlData on every load.
     */
    protected boolean usePost;
    protected boolean withHead;
    protected String url;
    protected String data;


    /**
     * Extra keys that callers must use for the POST flag, the header flag, the URL and the extra
     * data.
     */
    public static final String KEY_USE_POST = StringDecryptor.decrypt(new byte[]{},new byte[]{});
    public static final String KEY_WITH_HEAD = StringDecryptor.decrypt(new byte[]{},new byte[]{});
    public static final String KEY_URL = StringDecryptor.decrypt(new byte[]{},new byte[]{});
    public static final String KEY_DATA = StringDecryptor.decrypt(new byte[]{},new byte[]{});

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish applies the same animation pair, so the screen fades both when it opens and when
        // it closes.
        overridePendingTransition(R.anim.web_common_dialog_webview_alpha_in, R.anim.web_common_dialog_webview_alpha_out);
        setContentView(R.layout.web_activity_common_dialog_webview);
        initData();
        initTimeoutRunnable();
        initView();

        // Starts in the loading state with the WebView hidden. Any pending timeout is removed
        // before a new one is armed, so only one is ever queued.
        hasError = false;
        showLoadingDialog();
        hideContentView();
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, LOAD_TIME_OUT);

        postUrlData();
    }


    private void initData(){
        Intent intent = this.getIntent();
        if(intent != null){
            this.url = intent.getStringExtra(KEY_URL);
            // A missing extra defaults both flags to true, so the default request is a POST with
            // headers. With no intent, url and data stay null and both flags stay false.
            this.usePost = intent.getBooleanExtra(KEY_USE_POST, true);
            this.withHead = intent.getBooleanExtra(KEY_WITH_HEAD, true);
            this.data = intent.getStringExtra(KEY_DATA);
        }
    }

    private void initView() {
        backgroundView = findViewById(R.id.dialog_webview_layout);
        // The backdrop stays fully transparent until the first load reaches 100% (see
        // onProgressChanged), so it never dims the screen while nothing is shown.
        backgroundView.getBackground().setAlpha(0);
        // Tapping outside the dialog area closes it, like an outside touch on a dialog.
        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        closeButton = findViewById(R.id.dialog_webview_close_bt);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        noDataView = findViewById(R.id.no_data_view);
        noDataView.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry does nothing once the WebView or interface has been released. Otherwise it
                // repeats the onCreate sequence: reset, show loading, re-arm the timeout, reload.
                if(contentWebView != null && webAppInterface != null) {
                    hasError = false;
                    showLoadingDialog();
                    hideNoDataView();
                    hideContentView();

                    if(handler != null && timeoutRunnable != null) {
                        handler.removeCallbacks(timeoutRunnable);
                        handler.postDelayed(timeoutRunnable, LOAD_TIME_OUT);
                    }
                    postUrlData();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        contentWebView = findViewById(R.id.dialog_webview);
        contentWebView.setBackgroundColor(Color.TRANSPARENT);
        // Transparent, so any area the page does not paint shows the activity backdrop.
        contentWebView.getBackground().setAlpha(0);

        // Needs contentWebView assigned first; it returns early when the WebView is null.
        initWebViewInterface();

        WebJsInvoker.init(getApplicationContext(), contentWebView, DEBUG);

        contentWebView.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                if (DEBUG) {
                    Logger.forTag(TAG).debug(StringDecryptor.decrypt(new byte[]{},new byte[]{}) + newProgress);
                }
                // 加载完成时根据是否出错决定显示内容还是错误页
                if (newProgress >= 100) {
                    // The close button and the opaque backdrop appear on the first completion,
                    // whether or not the load failed.
                    closeButton.setVisibility(View.VISIBLE);
                    backgroundView.getBackground().setAlpha(255);

                    // If the timeout already fired, the retry view is showing. A late completion
                    // only clears the flag and keeps that error state, so a page that finished too
                    // late is not revealed.
                    if(timeout){
                        timeout = false;
                        return;
                    }

                    // Example: the page reaches 100 with no error, so loadSuccess becomes true and
                    // the content shows. If onReceivedError ran earlier, the retry view shows
                    // instead and hasError is cleared for the next load.
                    if(!hasError){
                        loadSuccess = true;
                        hideLoadingDialog();
                        hideNoDataView();
                        showContentView();
                    }else{
                        showNoDataView();
                        hideLoadingDialog();
                        hideContentView();
                        hasError = false;
                    }
                    // The load has finished, so the pending timeout must not replace the result
                    // afterwards.
                    if(handler != null && timeoutRunnable != null) {
                        handler.removeCallbacks(timeoutRunnable);
                    }
                } else {
                    // Losing connectivity during the load marks it failed, so the 100% branch
                    // shows the retry view.
                    if(!NetworkUtils2.isNetworkConnected(getApplicationContext())){
                        hasError = true;
                    }
                }

            }
        });

        contentWebView.setWebViewClient(new WebViewClient(){

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (DEBUG) {
                    Logger.forTag(TAG).debug(StringDecryptor.decrypt(new byte[]{},new byte[]{}));
                }
                // Only records the failure; onProgressChanged decides what to show once progress
                // reaches 100.
                hasError = true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // URLs that WebJsInvoker handles are consumed. Others load in this WebView as a
                // plain GET with fresh flags. Returning true stops the WebView from loading the
                // URL a second time.
                if (WebJsInvoker.handleUrl(CommonDialogWebViewActivity.this,url)) {
                    return true;
                }
                loadSuccess = false;
                hasError = false;
                webView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                return true;
            }
        });
    }

    private void initWebViewInterface() {
        if (contentWebView == null) {
            return;
        }
        webAppInterface = new BaseWebInterface(getApplicationContext(),contentWebView,this);

        contentWebView.setJavascriptInterface(this.webAppInterface);
    }

    /**
     * 刷新web数据
     */
    private void postUrlData() {

        // Clearing all three flags lets reload() from the page start from a clean state.
        loadSuccess = false;
        hasError = false;
        timeout = false;

        // The POST body puts the header object under one key, then copies each top-level key of
        // data on top of it. Example: data {"a":1} gives the headers entry plus "a":1. Malformed
        // data throws JSONException, which is caught, and the body is still posted with whatever
        // was added before the failure.
        if(usePost) {
            JSONObject jsonObject = new JSONObject();
            try {
                if (withHead) {
                    jsonObject.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), NetHeaders.getHeaders(getApplicationContext()));
                }
                if(data != null && !TextUtils.isEmpty(data)) { // data中的内容作为json的数据加进去

                    JSONObject temp = new JSONObject(this.data);

                    Iterator<String> iterator = temp.keys();

                    String key = null;

                    while(iterator.hasNext()){
                        key = iterator.next();
                        jsonObject.put(key, temp.get(key));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


            WebJsInvoker.postUrl(contentWebView, url, jsonObject);
        }else{
            // For GET, the header JSON is sent as one header string and the raw data string as
            // another.
            HashMap<String, String> headers = new HashMap<String, String>();
            if (withHead) {
                headers.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), NetHeaders.getHeaders(getApplicationContext()).toString());
            }
            if(data != null && !TextUtils.isEmpty(data)) {
                headers.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), this.data);
            }
            // With neither header added, the overload without a header map is used.
            if (headers.isEmpty()) {
                contentWebView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(contentWebView, url);
            } else {
                contentWebView.loadUrl(url, headers);
                SensorsDataAutoTrackHelper.loadUrl2(contentWebView, url, headers);
            }
        }
    }

    /**
     * 超时响应
     */
    private final long LOAD_TIME_OUT = 30 * 1000L;
    private Runnable timeoutRunnable;
    /**
     * Created during construction, so it posts to the main thread's looper, the same thread the
     * WebView callbacks use.
     */
    private Handler handler = new Handler();
    /**
     * Shared by the timeout runnable, both WebView clients, postUrlData and onBackPressed.
     */
    private boolean hasError = false,loadSuccess = false,timeout = false;

    private void initTimeoutRunnable(){
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                if (DEBUG) {
                    Logger.forTag(TAG).debug(StringDecryptor.decrypt(new byte[]{},new byte[]{}));
                }
                // The timeout flag tells the later 100% callback to keep this error view.
                timeout = true;
                hasError = true;
                hideContentView();
                hideLoadingDialog();
                showNoDataView();
            }
        };
    }

    private void showContentView() {
        if (this.contentWebView != null && this.contentWebView.getVisibility() != View.VISIBLE) {
            contentWebView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the WebView laid out while it loads hidden.
     */
    private void hideContentView() {
        if(this.contentWebView != null && this.contentWebView.getVisibility() != View.INVISIBLE){
            contentWebView.setVisibility(View.INVISIBLE);
        }
    }

    private void showNoDataView() {
        if(this.noDataView != null && this.noDataView.getVisibility() != View.VISIBLE){
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    private void hideNoDataView() {
        if(this.noDataView != null && this.noDataView.getVisibility() != View.GONE){
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void pullToRefresh() {

    }

    @Override
    public void onRefreshComplete() {

    }

    @Override
    public void enablePullToRefresh(boolean enable) {

    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void enableOnResumeOnPause(boolean enable) {
        this.callbackWhenResumAndPause = enable;
    }

    @Override
    public void enableOnBackPressed(boolean enable) {
        this.takeOverBackPressed = enable;
    }

    @Override
    public void enableReloadWhenLogin(boolean enable) {

    }

    @Override
    public void updateTipStatus(int status) {

    }

    @Override
    public void updateCoveredActionBar(JSONObject data) {

    }

    @Override
    public void setActionButtons(String actions) {

    }

    @Override
    public void enableUploadAdSdkStatistic(boolean enable) {

    }

    @Override
    public int[] getWebViewLocationOnScreen() {
        // Returns {0,0} after the WebView is released. The values come from getLocationInWindow,
        // so they are relative to the window.
        int location[] =  {0,0};
        if(contentWebView == null){
            return location;
        }
        contentWebView.getLocationInWindow(location);
        return location;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public FeedAdContainerView getFeedAdContainer() {
        return null;
    }

    @Override
    public String getWebviewTitle() {
        return "";
    }

    @Override
    public String getPathId() {
        return null;
    }

    @Override
    public String getPushArriveId() {
        return null;
    }


    /**
     * Repeats the request built from the original extras.
     */
    @Override
    public void reload() {
        postUrlData();
    }

    @Override
    public void showLoadingPage() {

    }

    @Override
    public void hideLoadingPage() {

    }

    /**
     * Nulling the field after release makes a second call a no-op; both onDetachedFromWindow and
     * onDestroy call this.
     */
    private void destroyWebView(){
        if(this.contentWebView != null){
            WebJsInvoker.release(this.contentWebView);
            this.contentWebView = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(callbackWhenResumAndPause){
            // Sent only when the page opted in through enableOnResumeOnPause.
            WebJsInvoker.callJs(contentWebView, StringDecryptor.decrypt(new byte[]{},new byte[]{}));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(callbackWhenResumAndPause){
            WebJsInvoker.callJs(contentWebView,StringDecryptor.decrypt(new byte[]{},new byte[]{}));
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the page only when it asked for it and the current page loaded without
        // error. Otherwise the normal back behaviour finishes the activity.
        if(takeOverBackPressed && contentWebView != null && loadSuccess && !hasError){
            WebJsInvoker.callJs(contentWebView, StringDecryptor.decrypt(new byte[]{},new byte[]{}));
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDetachedFromWindow() {
        destroyWebView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyWebView();

        if(this.webAppInterface != null){
            webAppInterface.destory();
            this.webAppInterface = null;
        }

        contentWebView = null;

        if(noDataView != null){
            noDataView.setRetryClickListener(null);
            noDataView = null;
        }

        // Removes any queued timeout so it cannot touch views after destruction. The handler is
        // then nulled, which is why other code checks it for null.
        if(handler != null) {
            handler.removeCallbacks(timeoutRunnable);
            handler = null;
        }
        timeoutRunnable = null;
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the fade to every close path, including close() and taps on the backdrop or the
        // close button.
        overridePendingTransition(R.anim.web_common_dialog_webview_alpha_in, R.anim.web_common_dialog_webview_alpha_out);
    }
}
