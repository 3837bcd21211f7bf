/*
 * Shows one web page in a pull-to-refresh WebView, with an action bar, loading and error views,
 * and a bridge through which the page can drive native actions. onCreate sets the layout,
 * registers with EventBus, builds the timeout and progress runnables, wires the views and WebView
 * clients, and then calls loadUrl. Load state lives in the hasError, loadSuccess and timeout
 * flags. loadUrl, the chrome and web clients and the timeout runnable write these flags, and
 * onPageFinished, back handling and pull-to-refresh read them. For file inputs, the chosen image
 * is decoded off the main thread and handed back on the UI thread to whichever chooser callback is
 * pending. onDestroy unregisters the activity and releases the WebView, the bridge and the pending
 * handler callbacks.
 */
package com.syvetor.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.syvetor.base.utils.BitmapUtils;
import com.syvetor.base.utils.DisplayCutoutUtil;
import com.syvetor.base.utils.StatusBarUtils;
import com.syvetor.base.utils.ToastUtils;
import com.syvetor.business.activity.BaseLoadingActivity;
import com.syvetor.business.dialog.PhotoDialog;
import com.syvetor.business.net.NetHeaders;
import com.syvetor.business.router.account.LoginEvent;
import com.syvetor.business.statistics.StatisticsKeys;
import com.syvetor.business.utils.AdLogger;
import com.syvetor.business.utils.AppContextHolder;
import com.syvetor.business.utils.ImageFileUtils;
import com.syvetor.business.utils.NetworkUtils2;
import com.syvetor.business.view.AdDialogView;
import com.syvetor.business.view.BaseWebView;
import com.syvetor.business.view.CommonActionBar;
import com.syvetor.business.view.CommonConfirmDialog;
import com.syvetor.business.view.CommonCoveredActionBar;
import com.syvetor.business.view.CommonErrorView;
import com.syvetor.business.view.CommonPageLoading;
import com.syvetor.business.view.CommonPullToRefreshWebView;
import com.syvetor.business.view.FeedAdContainerView;
import com.syvetor.business.view.ViewVisibilityUtils;
import com.syvetor.business.web.BaseWebInterface;
import com.syvetor.business.web.WebActions;
import com.syvetor.business.web.WebJsInvoker;
import com.syvetor.business.web.ProgressWebChromeClient;
import com.syvetor.business.web.actionbarbutton.data.ActionBarButtonList;
import com.syvetor.vipgift.StringDecryptor;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.UMShareAPI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import unnamed.MainThreadHelper;
import unnamed.UrlConstants;
import unnamed.WebViewSetup;
import unnamed.WebResourceInterceptor;
import unnamed.DebugConfig;
import unnamed.Logger;

public class CommonWebViewActivity extends BaseLoadingActivity implements WebActions, ProgressWebChromeClient.FileChooserCallback {

    /**
     * Read once when the activity is constructed, and passed to WebJsInvoker.init as its debug
     * switch.
     */
    private final boolean DEBUG = DebugConfig.isDebug();
    private final String TAG = getClass().getSimpleName();
    /**
     * Array-style chooser callback, set by showFileChooserCallBack and cleared once
     * onActivityResult delivers a value or null.
     */
    private ValueCallback<Uri[]> mFilePathCallback;//file:// -> (Android 5.0+)
    private com.syvetor.business.utils.AndroidBug5497Workaround mAndroidBug5497Workaround;
    private CommonCoveredActionBar mCoveredActionBar;

    /**
     * if this web need inject some info to js ,please pass the param here, there will auto fill the js params
     */
    protected String injectJS;

    /**
     * if the page is a push ,this field represent the push's pathId
     */
    protected String pathId;

    /**
     * web view title
     */
    protected String title;

    /**
     * web view url
     */
    protected String url;

    /**
     * used as url when url is empty
     */
    protected String pageUrl;

    /**
     * whether to send the common request headers with the page
     */
    protected boolean withHead = true;

    /**
     * use post to load page ,only support standard web page
     */
    protected boolean usePost;

    /**
     * whether control web view back event by js
     */
    protected boolean takeOverBackPressed;

    /**
     * whether need callback js while onpause or onresume
     */
    protected boolean callbackWhenResumAndPause;

    /**
     * whether need refresh current page automatic while login's info change
     */
    protected boolean whenLoginReloadPage;

    /**
     * whether need set full screen for web view (will hide status bar)
     */
    protected boolean isFullScreen;

    /**
     * When true, the navigation bar is hidden before the content view is set and hidden again each
     * time the window regains focus.
     */
    protected boolean isHideNavBar;

    /**
     * Forced to true in initView whenever title is non-empty, so an injected false only matters
     * for untitled pages.
     */
    protected boolean showTitle;

    /**
     *
     * your post data if need
     */
    protected String postData;

    /**
     * whether back goes through the web view history first
     */
    protected boolean controlPageBack;

    protected boolean reloadWhenLogin;

    protected boolean reloadWhenLogout;

    /**
     * push id
     */
    protected int pushId;

    /**
     * When true, the action bar's back button does nothing; the system back key is not affected.
     */
    protected boolean isZeroBuy;

    /**
     * push arrive id
     */
    protected String pushArriveId;

    /**
     * Hides the line under the title bar with INVISIBLE, so the line still takes up its space.
     */
    protected boolean hideLine;

    /**
     * Set by a reported load error, by progress below 100 while offline, or by the timeout.
     * Cleared by loadUrl, by in-page navigation, and by the error branch of onPageFinished.
     */
    private boolean hasError;

    /**
     * True only after onPageFinished sees no error. Together with hasError it decides whether back
     * presses are handed to page JavaScript.
     */
    private boolean loadSuccess;

    /**
     * Set when the timeout fires. The next progress report of 100 clears it and skips the rest of
     * that handler, because the timer has already run.
     */
    private boolean timeout;

    /**
     * Main-looper handler for the timeout and progress-hide runnables; it is nulled in onDestroy
     * after both are removed.
     */
    private Handler handler;

    /**
     * 30 * 1000 = 30000 ms between starting a load and showing the error view if progress has not
     * reached 100.
     */
    private final long LOAD_TIME_OUT = 30 * 1000;

    /**
     * Flipped to false by the first load that reaches 100 progress without a prior timeout.
     */
    private boolean isFirstLoad = true;

    private CommonPullToRefreshWebView pullToRefreshWebView;

    private CommonErrorView noDataView;

    private CommonPageLoading pageLoading;

    private CommonActionBar mActionBar;

    private FeedAdContainerView mFlAdContainer;

    private BaseWebInterface webAppInterface;

    private BaseWebView contentWebView;

    private PhotoDialog mPhotoDialog;

    /**
     * Posted by loadUrl and removed once progress reaches 100; if it runs first, it switches to
     * the error view.
     */
    private Runnable timeoutRunnable;

    /**
     * Hides the progress bar 300 ms after progress reaches 100.
     */
    private Runnable mProgressRunnable;

    private ProgressBar mProgressBar;

    /**
     * Target file of the camera capture, later read by onActivityResult for
     * REQUEST_CODE_CAPTURE_CAMERA.
     */
    private File outPutImageFile;

    public final static int REQUEST_CODE_PICK_IMAGE = 10000;

    public final static int REQUEST_CODE_CAPTURE_CAMERA = 10001;

    private long mAdSdkStatisticStartTime;

    private boolean mIsUploadAdSdkStatistic;

    /**
     * Makes sure the page-show report and its start time are recorded only once per activity.
     */
    private boolean mHasUploadedStatistic;

    /**
     * Created lazily by the first setActionButtons call and released in onDestroy.
     */
    private com.syvetor.business.web.actionbarbutton.view.ActionBarMenuController mActionBarMenuController;

    private View mEnergyCountdownTip;

    private View mEnergyCountdownCloseTip;

    private boolean mIsGotoChasePic;

    /**
     * Single-Uri chooser callback. When it and mFilePathCallback are both pending,
     * onActivityResult serves this one first.
     */
    private ValueCallback<Uri> mUploadMsg;

    /**
     * Runs setup that depends on the injected fields, for window flags that must be in place
     * early.
     */
    @Override
    protected void initBeforeContentView() {
        super.initBeforeContentView();
        // pageUrl acts as a fallback only when url is null or empty; if both are empty, url takes
        // whatever pageUrl holds.
        if (TextUtils.isEmpty(url)) url = pageUrl;
        if (isFullScreen) {
            DisplayCutoutUtil.applyFullScreen(this);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (isHideNavBar) {
            BarUtils.setNavBarVisibility(this, false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The handler and runnables must exist before loadUrl, which skips
        // scheduling the timeout if they are null. initView must come before loadUrl, which
        // returns early without a WebView and bridge. checkUrlHost may also rewrite url before it
        // is loaded.
        super.onCreate(savedInstanceState);
        refreshStatusBar();

        setContentView(R.layout.web_activity_common_webview);
        //注册事件总线
        EventBus.getDefault().register(this);
        mAndroidBug5497Workaround = com.syvetor.business.utils.AndroidBug5497Workaround.attach(this);

        handler = new Handler(Looper.getMainLooper());
        initTimeoutRunnable();
        initProgressRunnable();
        initView();
        checkUrlHost();
        loadUrl();
        // Reports a page-open analytics event carrying the title and the final url.
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), title);
            json.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), url);
            SensorsDataAPI.sharedInstance().track(
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * In release builds, a url containing a given marker triggers an analytics event carrying
     * title, url, pathId and one fixed pair. In debug builds, the url's host is rewritten for the
     * dev or test environment, and a toast names the host whenever the url is not on the base
     * host.
     */
    private void checkUrlHost() {
        if (!DebugConfig.isDebug() && this.url.contains(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            try {
                JSONObject json = new JSONObject();
                json.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), title);
                json.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), url);
                json.put(StatisticsKeys.PATH_ID, pathId);
                json.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                SensorsDataAPI.sharedInstance().track(
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{}), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        if (DebugConfig.isDebug()) {
            if (NetHeaders.isDevEnv()) {
                this.url = this.url.replace(UrlConstants.HOST_PLACEHOLDER,
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            } else if (NetHeaders.isTestEnv()) {
                this.url = this.url.replace(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
            String baseHost = NetHeaders.getBaseHost(DebugConfig.isDebug());
            if (this.url != null && !this.url.contains(baseHost)) {
                // The host begins three characters past the first key's match and ends at the next
                // match of the second key. If the first key is absent, indexOf gives -1, so the
                // scan starts at index 2. If the second key is not found, no toast is shown.
                int startIndex = this.url.indexOf(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) + 3;
                int endIndex = this.url.indexOf(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), startIndex);
                if (endIndex != -1) {
                    String host = this.url.substring(startIndex, endIndex);
                    ToastUtils.show(this, StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + host);
                }
            }
        }
    }

    /**
     * Binds the views and attaches the bridge, chrome client, web client and download listener to
     * the WebView. It has to run after setContentView.
     */
    private void initView() {
        initFadeStatus();
        mFlAdContainer = findViewById(R.id.ad_container_view);
        mActionBar = findViewById(R.id.actionbar);
        View view = findViewById(R.id.title_bar_under_line);
        if (hideLine) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }

        mActionBar.setTitle(title);
        mActionBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBackBtn();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // A non-empty title forces the title bar on. Full screen overrides both cases, also hiding
        // the fade status view.
        if (!TextUtils.isEmpty(title)) showTitle = true;
        if (isFullScreen) {
            hideTitle();
            findViewById(R.id.common_webview_fade_status).setVisibility(View.GONE);
        } else if (showTitle) {
            showTitle();
        } else {
            hideTitle();
        }

        noDataView = findViewById(R.id.no_data_view);
        noDataView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadUrl();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        pageLoading = findViewById(R.id.page_loading);
        pullToRefreshWebView = findViewById(R.id.webView);
        // Pull-to-refresh starts disabled, and the page can turn it on later through
        // enablePullToRefresh.
        enablePullToRefresh(false);
        pullToRefreshWebView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        contentWebView = pullToRefreshWebView.getRefreshableView();
        contentWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // WebView setup runs before the JavaScript interface and WebJsInvoker are attached to this
        // view.
        WebViewSetup.getInstance().setup(contentWebView, url);
        initWebViewInterface();

        WebJsInvoker.init(getApplicationContext(), contentWebView, DEBUG);

        ProgressWebChromeClient chromeClient = new ProgressWebChromeClient(this) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title passed by the caller, or one already adopted, always wins over page
                // titles.
                if (!TextUtils.isEmpty(CommonWebViewActivity.this.title)) {
                    return;
                }
                // At this point the activity title is known to be empty, so for special URLs a
                // non-empty page title is adopted and an empty one leaves the bar showing the
                // empty title.
                if (WebJsInvoker.isSpecialUrl(view.getUrl())) {
                    if (TextUtils.isEmpty(CommonWebViewActivity.this.title) &&
                            !TextUtils.isEmpty(title)) {
                        mActionBar.setTitle(title);
                        CommonWebViewActivity.this.title = title;
                    } else {
                        mActionBar.setTitle(CommonWebViewActivity.this.title);
                    }
                    return;
                }
                // A null page title shows as an empty string on the bar but is stored as null, so
                // later page titles can still replace it.
                mActionBar.setTitle(title != null ? title : "");
                CommonWebViewActivity.this.title = title;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (DEBUG) Logger.withTag(TAG).debug(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + newProgress);
                refreshProgress(newProgress);
                if (newProgress >= 100) {
                    if (timeout) {
                        timeout = false;
                        return;
                    }
                    if (isFirstLoad) {
                        isFirstLoad = !isFirstLoad;
                    }
                    if (handler != null && timeoutRunnable != null) {
                        handler.removeCallbacks(timeoutRunnable);
                    }
                } else if(!NetworkUtils2.isNetworkAvailable(getApplicationContext())){
                    hasError = true;
                }
            }
        };
        contentWebView.setWebChromeClient(chromeClient);

        contentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (WebJsInvoker.handleUrl(CommonWebViewActivity.this, url)) {
                    return true;
                }
                loadSuccess = false;
                hasError = false;
                view.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(view,url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (DEBUG) Logger.withTag(TAG).debug(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                hasError = true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载（默认处理为取消）
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!hasError) {
                    loadSuccess = true;
                    hideLoadingPage();
                    hideNoDataView();
                    showContentView();
                    showRefreshWebView();
                } else {
                    showNoDataView();
                    hideLoadingPage();
                    hideContentView();
                    hideRefreshWebView();
                    hasError = false;
                }
                if (!TextUtils.isEmpty(injectJS) && TextUtils.equals(Uri.parse(url).getHost(),
                        Uri.parse(CommonWebViewActivity.this.url).getHost())) {
                    String joinStr = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    // The script is built from decrypted fragments around the common request
                    // headers as JSON, with one substring replaced, followed by injectJS. It runs
                    // through loadUrl.
                    joinStr += NetHeaders.buildHeaders(CommonWebViewActivity.this).toString().replace(
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    joinStr += StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    joinStr += StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    joinStr += StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    joinStr += injectJS;
                    joinStr += StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    joinStr += StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    joinStr += StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    String js = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + joinStr;
                    view.loadUrl(js);
                    SensorsDataAutoTrackHelper.loadUrl2(view,js);
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                WebResourceInterceptor interceptor = WebResourceInterceptor.getInstance();
                return interceptor.interceptRequest(request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                WebResourceInterceptor interceptor = WebResourceInterceptor.getInstance();
                return interceptor.interceptUrl(url);
            }
        });
        contentWebView.setDownloadListener(new DownloadListener() {
            // Derives a file name for the confirm dialog and asks before downloading. First choice
            // is the first url segment containing a marker, cut just after that marker. Failing
            // that, text from Content-Disposition is used, then URL-decoded. On confirm, the
            // download is handed to the bridge, and any exception it throws is swallowed.
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                final CommonConfirmDialog dialog = new CommonConfirmDialog(CommonWebViewActivity.this);
                String name = "";
                if (url != null) {
                    String[] infoList = url.split(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    for (String info : infoList) {
                        if (!TextUtils.isEmpty(info) && info.contains(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                            // The name keeps everything up to the end of the marker. For example,
                            // with the marker at index 3 and length 4, the first 7 characters are
                            // kept.
                            name = info.substring(0, info.indexOf(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                                    + StringDecryptor.decrypt(new byte[]{}, new byte[]{}).length());
                            break;
                        }
                    }
                }

                if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(contentDisposition)) {
                    int index = contentDisposition.indexOf(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    // The name starts 9 characters after the match, so a match at index 10 yields
                    // the text from index 19 onward.
                    if (index >= 0) name = contentDisposition.substring(index + 9);
                }
                try {
                    // If decoding fails, the raw name is kept.
                    name = URLDecoder.decode(name, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                } catch (Exception ignored) {
                }

                String domainName = "";
                if(url != null) {
                    domainName = Uri.parse(url).getHost();
                }
                dialog.setTitle(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

                dialog.setMessage(String.format(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                        domainName,
                        !TextUtils.isEmpty(name)
                                ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + name + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                                : ""));
                dialog.setPositiveText(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                dialog.setNegativeText(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                final String finalName = name;
                dialog.setCallback(new CommonConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        try {
                            webAppInterface.downloadFile(finalName, url);
                        } catch (Exception e) {}

                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        mProgressBar = findViewById(R.id.common_webview_progressBar);
    }

    /**
     * Shared by both action bars' back buttons. When the page is loaded without error and has
     * taken over back, the press goes to JavaScript. Otherwise zero-buy pages ignore it, history
     * navigation applies when controlPageBack is set, and in all other cases the activity
     * finishes.
     */
    private void clickBackBtn() {
        if (takeOverBackPressed
                && contentWebView != null
                && loadSuccess
                && !hasError) {
            WebJsInvoker.invokeJs(contentWebView, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        } else if (isZeroBuy) {
            // zero-buy page: the back button does nothing
        } else if (controlPageBack && contentWebView.canGoBack()) {
            contentWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public String getWebviewTitle() {
        return title;
    }

    @Override
    public String getPathId() {
        return pathId;
    }

    protected void showRefreshWebView() {
        ViewVisibilityUtils.showView(pullToRefreshWebView);
    }

    protected void hideRefreshWebView() {
        ViewVisibilityUtils.hideView(pullToRefreshWebView);
    }

    @Override
    public void enableUploadAdSdkStatistic(boolean isEnable) {
        mIsUploadAdSdkStatistic = isEnable;
        if (isEnable && !mHasUploadedStatistic) {
            mHasUploadedStatistic = true;
            mAdSdkStatisticStartTime = SystemClock.elapsedRealtime();
            SceneAdSdk.trackPageShow(title);
        }
    }

    @Override
    public void updateTipStatus(int status) {
        switch (status) {
            case 1:
                //第1步
                try {
                    Activity topActivity = ActivityUtils.getTopActivity();
                    View v = topActivity.findViewById(android.R.id.content);
                    if (v instanceof ViewGroup) {
                        mEnergyCountdownTip = View.inflate(this, R.layout.business_common_energy_tip_layout, null);
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        ((ViewGroup)v).addView(mEnergyCountdownTip, params );
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }

                break;
            case 2:
                //第2步
                if(mEnergyCountdownTip != null) {
                    mEnergyCountdownTip.setVisibility(View.GONE);
                }
                break;
            case 3:
                //第3步
                try {
                    Activity topActivity = ActivityUtils.getTopActivity();
                    View v = topActivity.findViewById(android.R.id.content);
                    if (v instanceof ViewGroup) {
                        mEnergyCountdownCloseTip = View.inflate(this, R.layout.business_common_energy_close_tip_layout, null);
                        mEnergyCountdownCloseTip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(mEnergyCountdownCloseTip != null) {
                                    mEnergyCountdownCloseTip.setVisibility(View.GONE);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        ((ViewGroup)v).addView(mEnergyCountdownCloseTip , params);
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }

                break;
            case 4:
                //第四步
                if(mEnergyCountdownCloseTip != null) {
                    mEnergyCountdownCloseTip.setVisibility(View.GONE);
                }

                break;
            default:
                if(mEnergyCountdownTip != null) {
                    mEnergyCountdownTip.setVisibility(View.GONE);
                }
                if(mEnergyCountdownCloseTip != null) {
                    mEnergyCountdownCloseTip.setVisibility(View.GONE);
                }
        }
    }

    @Override
    public FeedAdContainerView getFeedAdContainer() {
        return mFlAdContainer;
    }

    /**
     * Returns {0, 0} until the pull-to-refresh view is bound.
     */
    @Override
    public int[] getWebViewLocationOnScreen() {
        int [] location = {0, 0};
        if (pullToRefreshWebView == null) {
            return location;
        }
        return pullToRefreshWebView.getWebViewLocationOnScreen();
    }

    @Override
    public String getPushArriveId() {
        return pushArriveId;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The navigation bar is hidden again on every focus gain while isHideNavBar is set.
        if (hasFocus && isHideNavBar) {
            BarUtils.setNavBarVisibility(this, false);
        }
    }

    @Override
    public void updateCoveredActionBar(JSONObject config) {
        createCoveredActionBarLayout();
        mCoveredActionBar.applyConfig(config);
    }

    /**
     * When a new load reports progress below 100, any pending hide is cancelled and the bar is
     * shown again. This keeps a fast follow-up load from being hidden by the 300 ms delay of the
     * previous one.
     */
    private void refreshProgress(int newProgress) {
        mProgressBar.setProgress(newProgress);
        if (newProgress >= 100) {
            if (handler != null && mProgressRunnable != null) {
                handler.postDelayed(mProgressRunnable, 300);
            }
        } else {
            if (handler != null && timeoutRunnable != null) {
                handler.removeCallbacks(mProgressRunnable);
            }
            ViewVisibilityUtils.showView(mProgressBar);
        }
    }

    private void initFadeStatus() {
        View statusView = findViewById(R.id.common_webview_fade_status);
        NetworkUtils2.applyStatusFade(getApplicationContext(), statusView);
    }

    /**
     * Called on pull-to-refresh. After an error, the whole url is reloaded and a failure-refresh
     * event is tracked with title and pathId. Otherwise the page is asked through JavaScript to
     * refresh itself.
     */
    private void refreshData() {
        if (contentWebView != null) {
            if (hasError) {
                loadUrl();
                JSONObject json = new JSONObject();
                try {
                    json.put(StatisticsKeys.ERROR_TYPE, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    json.put(StatisticsKeys.TITLE, title);
                    json.put(StatisticsKeys.PATH_ID, pathId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SensorsDataAPI.sharedInstance().track(
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{}), json);
            } else {
                WebJsInvoker.invokeJs(contentWebView, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
        }
    }

    private void initWebViewInterface() {
        if (contentWebView == null) {
            return;
        }
        // The bridge gets this activity both as context and as its WebActions handler, and loadUrl
        // will not run until it exists.
        webAppInterface = new BaseWebInterface(this, contentWebView,this);
        contentWebView.setJavascriptInterface(webAppInterface);
    }

    private void initTimeoutRunnable() {
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                // Runs LOAD_TIME_OUT after loadUrl if progress has not reached 100. It marks both
                // timeout and error so that the late 100 progress and onPageFinished keep the
                // error state.
                if (DEBUG) Logger.withTag(TAG).debug(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                timeout = true;
                hasError = true;
                hideContentView();
                hideLoadingPage();
                hideLoadingDialog();
                showNoDataView();
            }
        };
    }

    private void initProgressRunnable() {
        mProgressRunnable = new Runnable() {
            @Override
            public void run() {
                ViewVisibilityUtils.hideView(mProgressBar);
            }
        };
    }

    /**
     * Resets the load flags, shows the loading page, and restarts the 30-second timer. Removing
     * the timer before posting keeps repeated loads from stacking timers. It then loads url either
     * by POST with a JSON body or by GET with optional headers. A malformed postData throws before
     * anything loads, so only the timeout will later bring up the error view.
     */
    private void loadUrl() {
        if (contentWebView == null || webAppInterface == null) {
            return;
        }
        loadSuccess = false;
        hasError = false;
        timeout = false;
        showLoadingPage();
        onRefreshComplete();
        hideNoDataView();
        if (!isFullScreen) {
            showTitle();
        }
        hideContentView();
        if (handler != null && timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
            handler.postDelayed(timeoutRunnable, LOAD_TIME_OUT);
        }

        try {
            JSONObject postbody = new JSONObject();
            HashMap<String, String> headersMap = new HashMap<String, String>();
            // The headers go into the POST body as a JSON object, and into the GET header map as
            // that object's string form under a single key.
            if (withHead) {
                postbody.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), NetHeaders.buildHeaders(getApplicationContext()));
                //headersMap放在Android页面调用时需要传入请求头信息的请求场景中
                headersMap.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), NetHeaders.buildHeaders(getApplicationContext()).toString());
            }

            if (postData != null && !TextUtils.isEmpty(postData)) {
                JSONObject postObj = new JSONObject(postData);
                Iterator<String> it = postObj.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    Object val = postObj.get(key);
                    // postData keys are copied over the body and overwrite same-named keys. For
                    // example, postData {"a":1} adds a = 1 to the body.
                    postbody.put(key, val);
                }
            }

            if(usePost) {
                WebJsInvoker.postUrl(contentWebView, url, postbody);
            } else {
                String headersStr = postbody.toString();
                AdLogger.log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + url);
                // A plain GET without extra headers is used when the serialized body is empty or
                // equals a decrypted constant; otherwise headersMap is sent along.
                if(TextUtils.isEmpty(headersStr) || headersStr.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    contentWebView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(contentWebView,url);
                } else {
                    contentWebView.loadUrl(url, headersMap);
                    SensorsDataAutoTrackHelper.loadUrl2(contentWebView,url,headersMap);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showContentView() {
        ViewVisibilityUtils.showView(contentWebView);
    }

    private void hideContentView() {
        ViewVisibilityUtils.hideView(contentWebView);
    }

    @Override
    public void showLoadingPage() {
        ViewVisibilityUtils.showView(pageLoading);
    }

    @Override
    public void hideLoadingPage() {
        ViewVisibilityUtils.hideView(pageLoading);
    }

    private void showNoDataView() {
        ViewVisibilityUtils.showView(noDataView);
    }

    private void hideNoDataView() {
        ViewVisibilityUtils.hideView(noDataView);
    }

    private void showTitle() {
        ViewVisibilityUtils.showView(mActionBar);
    }

    private void hideTitle() {
        ViewVisibilityUtils.hideView(mActionBar);
    }

    @Override
    public void enablePullToRefresh(boolean ability) {
        // Null-safe because the page may call this before initView binds the view or after
        // teardown.
        if (pullToRefreshWebView != null) {
            pullToRefreshWebView.setEnableRefresh(ability);
        }
    }

    @Override
    public void enableReloadWhenLogin(boolean ability) {
        this.whenLoginReloadPage = ability;
    }

    @Override
    public void enableOnResumeOnPause(boolean ability) {
        this.callbackWhenResumAndPause = ability;
    }

    @Override
    public void enableOnBackPressed(boolean ability) {
        this.takeOverBackPressed = ability;
    }

    @Override
    public void pullToRefresh() {
        if (pullToRefreshWebView != null) {
            pullToRefreshWebView.autoRefresh();
        }
    }

    @Override
    public void onRefreshComplete() {
        if (pullToRefreshWebView != null) {
            pullToRefreshWebView.onRefreshComplete();
        }
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void setActionButtons(String config) {
        // Ignored after destroy. The config is parsed as an ActionBarButtonList, and the buttons
        // go to the covered bar's menu while it is visible, otherwise to the main bar's menu.
        if (isDestroyed()) {
            return;
        }

        if (mActionBarMenuController == null) {
            mActionBarMenuController = new com.syvetor.business.web.actionbarbutton.view.ActionBarMenuController(getApplicationContext());
        }

        ActionBarButtonList buttonList = JSON.parseObject(config, ActionBarButtonList.class);
        if (mCoveredActionBar != null && mCoveredActionBar.getVisibility() == View.VISIBLE) {
            mActionBarMenuController.bindButtons(buttonList, mCoveredActionBar.getMenuContainer(), contentWebView);
        } else {
            mActionBarMenuController.bindButtons(buttonList, mActionBar.getMenuContainer(), contentWebView);
        }
    }

    @Override
    public void reload() {
        loadUrl();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (callbackWhenResumAndPause) {
            WebJsInvoker.invokeJs(contentWebView, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        if (contentWebView != null) {
            contentWebView.onResume();
        }
        refreshStatusBar();
    }

    private void refreshStatusBar() {
        // Also called in onCreate before any covered bar exists, which is why the bar is
        // null-checked.
        StatusBarUtils.setStatusBar(this, isFullScreen);
        if (mCoveredActionBar != null && mCoveredActionBar.getVisibility() == View.VISIBLE) {
            mCoveredActionBar.refresh();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (callbackWhenResumAndPause) {
            WebJsInvoker.invokeJs(contentWebView, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        if (contentWebView != null) {
            contentWebView.onPause();
        }
    }

    @Override
    public void onBackPressed() {
        AdDialogView adDialogView = findViewById(android.R.id.content).findViewWithTag(AdDialogView.class.getName());
        if (adDialogView != null && adDialogView.dismissIfCloseable()) {
            return;
        }
        if (takeOverBackPressed
                && contentWebView != null
                && loadSuccess
                && !hasError) {
            WebJsInvoker.invokeJs(contentWebView, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        } else if (controlPageBack && contentWebView.canGoBack()) {
            contentWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (contentWebView != null) {
            WebJsInvoker.release(contentWebView);
            contentWebView = null;
        }
    }

    /**
     * Both file-chooser entry points go to the album picker.
     */
    private void openImagePicker() {
        getImageFromAlbum();
    }

    protected void getImageFromAlbum() {
        Intent chooseIntent = new Intent();
        chooseIntent.setAction(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        // Picker results come back through onActivityResult with REQUEST_CODE_PICK_IMAGE.
        chooseIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        startActivityForResult(chooseIntent, REQUEST_CODE_PICK_IMAGE);
    }

    protected void getImageFromCamera() {
        // Requests a permission, re-asking whenever a rationale is needed. On grant, if external
        // storage is in the expected state, it creates a timestamped image file in the storage
        // root and starts a capture that writes into that file. If the permission is denied
        // forever, a saved flag is set to false, and every denial shows a toast.
        PermissionUtils.permission(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(UtilsTransActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest request) {
                        request.again(true);
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        String state = Environment.getExternalStorageState();
                        if (state.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                            String fileName = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + System.currentTimeMillis()
                                    + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                            outPutImageFile = ImageFileUtils.createImageFile(Environment.getExternalStorageDirectory().getPath(), fileName);
                            Uri uri = ImageFileUtils.getUriForFile(CommonWebViewActivity.this, outPutImageFile);
                            Intent intent = new Intent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                            ImageFileUtils.addCameraFlags(intent, true);
                            intent.putExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), uri);
                            startActivityForResult(intent, REQUEST_CODE_CAPTURE_CAMERA);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        if (!permissionsDeniedForever.isEmpty()) {
                            AppContextHolder.saveFlag(CommonWebViewActivity.this,
                                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
                        }
                        ToastUtils.show(CommonWebViewActivity.this, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    }
                })
                .theme(new PermissionUtils.ThemeCallback() {
                    @Override
                    public void onActivityCreate(Activity activity) {
                        ScreenUtils.setFullScreen(activity);
                    }
                })
                .request();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        if ((requestCode == REQUEST_CODE_PICK_IMAGE || requestCode == REQUEST_CODE_CAPTURE_CAMERA) && resultCode == RESULT_OK) {
            MainThreadHelper.runOnBackground(new Runnable() {
                @Override
                public void run() {
                    Uri picked = null;
                    try {
                        String imagePath = null;
                        if (requestCode == REQUEST_CODE_PICK_IMAGE) {
                            if (data.getData() != null) {
                                imagePath = BitmapUtils.getPathFromUri(getApplicationContext(), data.getData());
                            }
                        } else {
                            if (outPutImageFile.exists() && outPutImageFile.isFile()) {
                                imagePath = outPutImageFile.getPath();
                            }
                        }

                        if (imagePath != null) {
                            Bitmap bitMap = BitmapUtils.decodeSampledBitmap(imagePath, 1280, 1280);
                            if (bitMap != null) {

                                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                bitMap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                                String imgUri = MediaStore.Images.Media.insertImage(getContentResolver(), bitMap, null, null);
                                picked = imgUri != null ? Uri.parse(imgUri) : null;
                            }
                        }
                    } catch (Exception e) {
                    }
                    final Uri resultUri = picked;
                    runOnUiThread(() -> {
                        // The callbacks are checked on the UI thread, after the background work.
                        // If nothing is pending by then, the result is dropped.
                        if (mUploadMsg == null && mFilePathCallback == null) {
                            return;
                        }
                        if (resultUri == null) {
                            if (mUploadMsg != null) {
                                mUploadMsg.onReceiveValue(null);
                            }
                            if (mFilePathCallback != null) {
                                mFilePathCallback.onReceiveValue(null);
                            }
                            mUploadMsg = null;
                            mFilePathCallback = null;
                            return;
                        }

                        // Only one callback receives the image. The single-Uri callback takes
                        // priority, and the array callback is served only when the single-Uri one
                        // is absent.
                        if (mUploadMsg != null) {
                            mUploadMsg.onReceiveValue(resultUri);
                            mUploadMsg = null;
                        } else {
                            mFilePathCallback.onReceiveValue(new Uri[]{resultUri});
                            mFilePathCallback = null;
                        }
                    });
                }
            });
        } else if (resultCode == RESULT_CANCELED) {
            try {
                if (mUploadMsg != null) {
                    mUploadMsg.onReceiveValue(null);
                }

                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }
            } catch (Exception ignored) {
            }
            mUploadMsg = null;
            mFilePathCallback = null;
        }
    }

    @Override
    public void onDestroy() {
        // The pending timeout and progress runnables are removed before the handler is nulled, so
        // neither can run against released views. The stay duration is measured from the start
        // time recorded by enableUploadAdSdkStatistic.
        super.onDestroy();
        UMShareAPI.get(CommonWebViewActivity.this).release();
        //注销事件总线
        EventBus.getDefault().unregister(this);

        if (mIsUploadAdSdkStatistic) {
            String title = !TextUtils.isEmpty(this.title) ? this.title : contentWebView.getTitle();
            long duration = SystemClock.elapsedRealtime() - mAdSdkStatisticStartTime;
            SceneAdSdk.trackPageStay(title, duration);
        }

        if (contentWebView != null) {
            WebJsInvoker.release(contentWebView);
            contentWebView = null;
        }

        if (webAppInterface != null) {
            webAppInterface.destory();
            webAppInterface = null;
        }
        if (pageLoading != null) {
            pageLoading.clearAnimation();
            pageLoading = null;
        }
        if (noDataView != null) {
            noDataView.setRetryListener(null);
            noDataView = null;
        }

        if (handler != null) {
            handler.removeCallbacks(timeoutRunnable);
            handler.removeCallbacks(mProgressRunnable);
            handler = null;
        }
        timeoutRunnable = null;

        if (mAndroidBug5497Workaround != null) {
            mAndroidBug5497Workaround.release();
            mAndroidBug5497Workaround = null;
        }

        if (mActionBarMenuController != null) {
            mActionBarMenuController.release();
            mActionBarMenuController = null;
        }

        mEnergyCountdownTip = null;
        mEnergyCountdownCloseTip = null;
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        mUploadMsg = uploadMsg;
        openImagePicker();
    }

    @Override
    public void showFileChooserCallBack(final ValueCallback<Uri[]> filePathCallback) {
        mFilePathCallback = filePathCallback;
        openImagePicker();
    }

    /**
     * 处理登录事件
     *
     * @param event Event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLoginEvent(LoginEvent event) {
        if (event == null) {
            return;
        }

        if (isDestroyed()) {
            return;
        }

        int eventType = event.getEventType();
        switch (eventType) {
            case 3:
                if (whenLoginReloadPage) {
                    reload();
                }
                break;
            case 4:
                if (whenLoginReloadPage) {
                    reload();
                }
                break;
            case 6:
                if (whenLoginReloadPage) {
                    reload();
                }
                break;
        }
    }

    /**
     * 是否需要处理状态栏
     *
     * @return 非全屏时需要处理状态栏
     */
    @Override
    protected boolean isNeedTranslateBar() {
        return !isFullScreen;
    }


    // 构建覆盖式actionBar布局
    private void createCoveredActionBarLayout() {
        if (mCoveredActionBar == null) {
            ViewStub viewStub = findViewById(R.id.vs_covered_actionbar_layout);
            viewStub.inflate();
            mCoveredActionBar = findViewById(R.id.covered_action_bar);
            initCoveredActionBarStatus();
        }
    }

    /**
     * The covered bar's back button follows the same chain as the main one. Both of its visibility
     * callbacks apply to the main action bar, and each vertical scroll offset of the WebView is
     * passed on to it.
     */
    private void initCoveredActionBarStatus() {
        mCoveredActionBar.showBackButton();
        mCoveredActionBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBackBtn();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mCoveredActionBar.setTitleAndListener(title, new CommonCoveredActionBar.ActionBarCallback() {
            @Override
            public void setSecondaryVisibility(int visibility) {
                mActionBar.setVisibility(visibility);
            }

            @Override
            public void setPrimaryVisibility(int visibility) {
                mActionBar.setVisibility(visibility);
            }

            @Override
            public void setLightStatusBar(boolean setLightStatus) {
                StatusBarUtils.setStatusBar(getActivity(),setLightStatus);
            }
        });

        contentWebView.setScrollListener(new BaseWebView.ScrollListener() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                mCoveredActionBar.onScroll(t);
            }
        });
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
