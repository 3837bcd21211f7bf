/*
 * Exposes native Android features to JavaScript running in a DSBridge DWebView: sharing,
 * clipboard, loading and refresh UI, account binding and login, picture saving, mini-program
 * launch, network and keyboard listeners, local encryption, and feed or video ads. Each bridge
 * method reads its arguments from a JSONObject. It answers either by returning a value, by calling
 * a DSBridge CompletionHandler, or by loading a URL built around a JSON payload into the WebView.
 * UI work is moved to the main thread through MainThreadHelper. The WebView and its WebActions
 * container are held only weakly. Call destory() when the page goes away; it marks the instance
 * dead, drops the context and WebView, and destroys ad workers.
 */
package com.syvetor.business.web;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.syvetor.base.utils.DensityUtils;
import com.syvetor.base.utils.EncryptUtils;
import com.syvetor.base.utils.ImageSaver;
import com.syvetor.base.utils.Md5Utils;
import com.syvetor.base.utils.NotificationUtils;
import com.syvetor.base.utils.ToastUtils;
import com.syvetor.base.utils.AppUtils2;
import com.syvetor.business.R;
import com.syvetor.business.bean.AdDialogBean;
import com.syvetor.business.cocos.bridge_interface.ICocosBridgeHandle;
import com.syvetor.business.cocos.feed_display_support.AdSupportCallback;
import com.syvetor.business.cocos.feed_display_support.FeedAdDisplaySupport;
import com.syvetor.business.cocos.feed_display_support.VideoAdSupport;
import com.syvetor.business.dialog.CoverPageLoadingDialog;
import com.syvetor.business.dialog.LoadingV2Dialog;
import com.syvetor.business.net.NetHeaders;
import com.syvetor.business.permission.MustCheckPermissionActivity;
import com.syvetor.business.router.account.alipay.AlipayAuthBean;
import com.syvetor.business.router.account.alipay.AlipayAuthCallback;
import com.syvetor.business.share.ShareManager;
import com.syvetor.business.statistics.EventStatistics;
import com.syvetor.business.statistics.StatisticsHelper;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.business.utils.AppConfig;
import com.syvetor.business.utils.KeyboardUtils;
import com.syvetor.business.utils.PrefsUtils;
import com.syvetor.business.utils.ActivityStackManager;
import com.syvetor.business.utils.AppContextHolder;
import com.syvetor.business.utils.NetworkUtils2;
import com.syvetor.business.view.AdDialogView;
import com.syvetor.business.view.AdTipView;
import com.syvetor.business.view.FeedAdContainerView;
import com.syvetor.vipgift.StringDecryptor;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.gdtcore.apk.GdtApkType;
import com.telmeno.core.support.functions.setting.SettingBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MainThreadHelper;
import unnamed.LoginCallback;
import unnamed.LoginInfo;
import unnamed.ChannelUtils;
import unnamed.AppConstants;
import unnamed.AppPaths;
import unnamed.DownloadManager;
import unnamed.ActionRecordManager;
import unnamed.WeixinAuthInfo;
import unnamed.WeixinAuthCallback;
import unnamed.DebugConfig;
import unnamed.AppUsageTracker;
import unnamed.LaunchStatusEvent;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

public class BaseWebInterface implements ICocosBridgeHandle {

    /**
     * Set to true only by destory(). Ad and dialog methods check it so that no work is started
     * after teardown, including work already posted to the main thread.
     */
    protected boolean isDestory = false;
    /**
     * Tip view shown over a rewarded video ad by showAd. At most one exists at a time, because
     * destoryAdTipView() dismisses the previous one before a new one is created.
     */
    AdTipView mAdTipView;
    /**
     * Ad workers keyed by string. In this class they are only read by destory(), which destroys
     * each non-null worker and then drops the map.
     */
    HashMap<String, AdWorker> mAdWorkers = new HashMap<>();
    HashMap<String, Boolean> mAdLoaded = new HashMap<>();
    protected Context mContext;
    /**
     * Weak so that a bridge still referenced by the WebView's script interface does not keep the
     * WebView alive. destory() also sets the reference itself to null, and getWebView() handles
     * both cases.
     */
    protected WeakReference<DWebView> webViewReference;
    protected WeakReference<WebActions> containerReference;
    /**
     * Created lazily by the first loadAdView call and then reused, so it stays bound to the feed
     * container that existed at that first call. showAdView and hideAdView do nothing until it
     * exists.
     */
    private FeedAdDisplaySupport mFeedAdDisplaySupport;
    /**
     * Created lazily by loadAdSdk. showAd returns early while it is null, so loadAdSdk must run
     * before showAd.
     */
    private VideoAdSupport mVideoAdSupport;
    private HashMap<String, AdWorker> mAdWorkersForNative = new HashMap<>();
    private boolean mAdLoading = false;
    private AdDialogView mAdDialogView;
    /**
     * Kept between calls so that showLoading can hand the existing dialog back to the helper for
     * reuse, and hideLoading knows which dialog to dismiss.
     */
    private LoadingV2Dialog loadingV2Dialog;

    /**
     * Only stores its arguments. The WebView and container are wrapped in weak references, while
     * the context is held strongly until destory() clears it.
     */
    public BaseWebInterface(Context context, DWebView webView, WebActions container) {
        this.mContext = context;
        this.webViewReference = new WeakReference<>(webView);
        this.containerReference = new WeakReference<>(container);
    }

    /**
     * Returns null when the container has been collected. Callers that need the container check
     * for null first, except the share methods and logout.
     */
    protected WebActions getContainer() {
        return containerReference != null ? containerReference.get() : null;
    }


    /**
     * Returns the common request-header JSON from NetHeaders as a string, synchronously. The
     * argument is ignored.
     */
    @Override
    @JavascriptInterface
    public String getPheadString(JSONObject obj) {
        JSONObject object = NetHeaders.getPheadJson(mContext, true);
        return object.toString();
    }


    /**
     * Builds a router URI by appending the full JSON text to a decrypted prefix, then lets ARouter
     * resolve and open the matching page.
     */
    @JavascriptInterface
    public void showSharePage(JSONObject jsonObject) {
        String url = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + jsonObject.toString();
        ARouter.getInstance().build(Uri.parse(url)).navigation();
    }

    /**
     * 调用原生分享弹框/直接分享
     */
    @JavascriptInterface
    public void share(JSONObject jsonObject, CompletionHandler handler) {
        // optInt yields 0 when the key is absent. The nested share-data object must be present,
        // because its toString() is called unconditionally below.
        int shareType = jsonObject.optInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        JSONObject jsonShareData = jsonObject.optJSONObject(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        // The page title of the container is passed as the tracking source. Every share outcome
        // except onStart shows a toast and completes the handler once, so the script always gets
        // an answer after the share sheet ends.
        ShareManager.getInstance().
                withContext(mContext)
                .withShareJson(jsonShareData.toString())
                .withShareType(shareType)
                .withTrackSource(getContainer().getWebviewTitle()).share(new UMShareListener() {
                    // Nothing is reported when the share starts. The script hears back only on
                    // result, error or cancel.
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    // Success, error and cancel each use their own toast text and completion
                    // string, so the page can tell the outcomes apart.
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtils.makeText(mContext, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
                        handler.complete(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtils.makeText(mContext, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
                        handler.complete(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastUtils.makeText(mContext, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
                        handler.complete(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    }
                });
    }

    /**
     * 调用原生分享弹框/直接分享
     */
    @JavascriptInterface
    public void shareText(JSONObject jsonObject, CompletionHandler handler) {
        // Same protocol as share(): type and nested data are read the same way and the same
        // listener pattern answers the page. The only difference is that ShareManager.shareText is
        // called instead of share.
        int shareType = jsonObject.optInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        JSONObject jsonShareData = jsonObject.optJSONObject(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        ShareManager.getInstance().
                withContext(mContext)
                .withShareJson(jsonShareData.toString())
                .withShareType(shareType)
                .withTrackSource(getContainer().getWebviewTitle()).shareText(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtils.makeText(mContext, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
                        handler.complete(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtils.makeText(mContext, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
                        handler.complete(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastUtils.makeText(mContext, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
                        handler.complete(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    }
                });
    }

    /**
     * Shares an image passed as Base64. The thumbnail is required. The larger image is optional
     * and is passed as null when it is missing.
     */
    @JavascriptInterface
    public void sharePic(JSONObject jsonObject, CompletionHandler handler) {
        try {
            int shareType = jsonObject.optInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            String thumbBase64 = jsonObject.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            // A missing thumbnail returns without completing the handler, so the script's callback
            // is never called for this case.
            if (TextUtils.isEmpty(thumbBase64)) return;
            // Base64.DEFAULT accepts standard Base64 with line breaks. Malformed input throws
            // IllegalArgumentException, which the catch below turns into an error reply. If the
            // bytes are not a decodable image, decodeByteArray returns null instead of throwing.
            byte[] bytesThumb = Base64.decode(thumbBase64, Base64.DEFAULT);
            Bitmap bmpThumb = BitmapFactory.decodeByteArray(bytesThumb, 0, bytesThumb.length);
            String middleBase64 = jsonObject.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            Bitmap shareBitmap = null;
            if (!TextUtils.isEmpty(middleBase64)) {
                byte[] bytesMiddle = Base64.decode(middleBase64, Base64.DEFAULT);
                shareBitmap = BitmapFactory.decodeByteArray(bytesMiddle, 0, bytesMiddle.length);
            }
            // Unlike share(), no JSON payload is given to ShareManager. Only the type, the
            // tracking source and the two bitmaps drive this share.
            ShareManager.getInstance().
                    withContext(mContext)
                    .withShareType(shareType)
                    .withTrackSource(getContainer().getWebviewTitle()).shareImage(shareBitmap, bmpThumb, new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            ToastUtils.makeText(mContext, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
                            handler.complete(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            ToastUtils.makeText(mContext, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
                            handler.complete(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            ToastUtils.makeText(mContext, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
                            handler.complete(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while decoding or starting the share completes the handler with the
            // exception message wrapped between two decrypted fragments, so the page receives a
            // readable error instead of silence.
            handler.complete(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + e.getMessage() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * 显示webview loading页
     */
    @JavascriptInterface
    public void showLoadingPage(JSONObject obj) throws JSONException {
        // The four loading-page and loading-dialog methods follow the same pattern. They post to
        // the main thread and look the container up only when the task runs, because the container
        // may be collected in between. The JSON argument is ignored.
        MainThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebActions container = getContainer();
                if (container != null) {
                    container.showLoadingPage();
                }
            }
        }, false);
    }

    /**
     * 关闭webview loading页
     */
    @JavascriptInterface
    public void hideLoadingPage(JSONObject obj) throws JSONException {
        MainThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebActions container = getContainer();
                if (container != null) {
                    container.hideLoadingPage();
                }
            }
        }, false);
    }

    /**
     * 显示loading控件
     */
    @JavascriptInterface
    public void showLoadingDialog(JSONObject obj) throws JSONException {
        MainThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebActions container = getContainer();
                if (container != null) {
                    container.showLoadingDialog();
                }
            }
        }, false);
    }

    /**
     * 关闭loading控件
     */
    @JavascriptInterface
    public void hideLoadingDialog(JSONObject obj) throws JSONException {
        MainThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebActions container = getContainer();
                if (container != null) {
                    container.hideLoadingDialog();
                }
            }
        }, false);
    }


    /**
     * 设置是否可下拉刷新
     *
     * @throws JSONException
     */
    @JavascriptInterface
    public void enablePullToRefresh(JSONObject json) throws JSONException {
        // A null argument is ignored. A missing flag reads as false, so a call without the flag
        // turns pull-to-refresh off.
        if (json == null) {
            return;
        }
        boolean allow = json.optBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
        MainThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebActions container = getContainer();
                if (container != null) {
                    container.enablePullToRefresh(allow);
                }
            }
        }, false);
    }


    /**
     * Same pattern as enablePullToRefresh. The flag is read before posting, and the container
     * tells itself whether to reload the page after a login.
     */
    @JavascriptInterface
    public void enableReloadWhenLogin(JSONObject json) throws JSONException {
        if (json == null) {
            return;
        }
        boolean allow = json.optBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
        MainThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebActions container = getContainer();
                if (container != null) {
                    container.enableReloadWhenLogin(allow);
                }
            }
        }, false);
    }

    /**
     * Forwards a boolean to the container to control whether lifecycle resume and pause events are
     * passed on. Null input is ignored and a missing flag means false.
     */
    @Override
    @JavascriptInterface
    public void enableOnResumeOnPause(JSONObject json) {
        if (json == null) {
            return;
        }
        boolean allow = json.optBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
        MainThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebActions container = getContainer();
                if (container != null) {
                    container.enableOnResumeOnPause(allow);
                }
            }
        }, false);
    }

    /**
     * Tells the container whether the page handles the back key. Null input is ignored and a
     * missing flag means false.
     */
    @Override
    @JavascriptInterface
    public void enableOnBackpressed(JSONObject json) {
        if (json == null) {
            return;
        }
        boolean allow = json.optBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
        MainThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebActions container = getContainer();
                if (container != null) {
                    container.enableOnBackPressed(allow);
                }
            }
        }, false);
    }

    /**
     * 下拉刷新
     *
     * @throws JSONException
     */
    @JavascriptInterface
    public void pullToRefresh(JSONObject json) throws JSONException {
        // pullToRefresh starts a refresh from script, and onRefreshComplete lets the page end the
        // refresh indicator once its own reload is done. Both resolve the container on the main
        // thread.
        MainThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebActions container = getContainer();
                if (container != null) {
                    container.pullToRefresh();
                }
            }
        }, false);
    }

    /**
     * 刷新完成后回调
     *
     * @throws JSONException
     */
    @JavascriptInterface
    public void onRefreshComplete(JSONObject json) throws JSONException {
        MainThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebActions container = getContainer();
                if (container != null) {
                    container.onRefreshComplete();
                }
            }
        }, false);

    }

    /**
     * Unlike most UI methods here, close is called directly on the calling thread without being
     * posted to the main thread.
     */
    @Override
    @JavascriptInterface
    public void close(JSONObject json) {
        WebActions container = getContainer();
        if (container != null) {
            container.close();
        }
    }

    /**
     * isAppInstall, toast, launch, openByBrowser, the storage item methods and the apk download
     * methods pass their JSON straight to static ICocosBridgeHandle helpers, so the web and Cocos
     * bridges share one implementation.
     */
    @Override
    @JavascriptInterface
    public boolean isAppInstall(JSONObject params) {
        return ICocosBridgeHandle.sIsAppinstall(params);
    }

    @Override
    @JavascriptInterface
    public void toast(JSONObject params) {
        ICocosBridgeHandle.sTosat(params);
    }

    /**
     * 复制到粘切板
     */
    @JavascriptInterface
    public void copyToClipboard(JSONObject json) throws JSONException {
        if (json == null) {
            return;
        }
        // Null input or empty text is ignored, so the clipboard is left untouched. The text is
        // captured as final before posting so the main-thread task can use it.
        final String text = json.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(text)) {
            return;
        }

        MainThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // destory() may have cleared the context between posting and running, so the task
                // checks it again here.
                if (mContext == null) return;
                ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                clipboardManager.setText(text);
            }
        }, false);
    }

    /**
     * Replies with the current clipboard text under one JSON key. If the context is gone the task
     * returns without replying. If getting the service or building the JSON fails, the exception
     * is printed and no reply is sent.
     */
    @JavascriptInterface
    public void getClipboardText(JSONObject json, final CompletionHandler handler) throws JSONException {
        MainThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mContext == null) return;
                try {
                    ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    JSONObject returnJson = new JSONObject();
                    // getText() on this ClipboardManager returns a CharSequence. If it is null,
                    // JSONObject.put removes the key, and the reply becomes an empty object.
                    returnJson.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), clipboardManager.getText());
                    handler.complete(returnJson.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, false);
    }

    /**
     * 设置自定义按钮
     */
    @JavascriptInterface
    public void setActionButtons(JSONObject json) throws JSONException {
        MainThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebActions container = getContainer();
                if (container != null) {
                    // The whole JSON argument is passed on as text, and the container parses the
                    // button definitions itself.
                    container.setActionButtons(json.toString());
                }
            }
        }, false);

    }


    @Override
    @JavascriptInterface
    public void launch(JSONObject data) {
        // When the helper's navigation reaches its target, the current web container closes, so
        // the launched page replaces this one instead of stacking on top of it.
        ICocosBridgeHandle.sLaunch(data, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                WebActions container = getContainer();
                if (container != null) {
                    container.close();
                }
            }
        });
    }


    /**
     * Opens the SDK settings page. Each section flag defaults to true when its key is missing.
     * When data is null, none of the setters run and the SettingBean defaults apply.
     */
    @JavascriptInterface
    public void launchSettingPage(JSONObject data) {
        SettingBean settingBean = new SettingBean();
        if (data != null) {
            settingBean.setShowPrivacy(data.optBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true));
            settingBean.setShowUserTerm(data.optBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true));
            settingBean.setShowSDKList(data.optBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true));
            settingBean.setShowPermission(data.optBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true));
            settingBean.setShowRollback(data.optBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true));
            settingBean.setShowFeedback(data.optBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true));
            settingBean.setShowLogoutAccount(data.optBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true));
            settingBean.setShowPushMessage(data.optBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true));
        }

        com.telmeno.core.support.functions.SettingPage.show(mContext, settingBean);
    }

    /**
     * The helper receives the existing dialog and returns the one to keep, so repeated calls can
     * reuse a single LoadingV2Dialog. Nothing happens when the container is gone.
     */
    @Override
    @JavascriptInterface
    public void showLoading(JSONObject params) {
        if (getContainer() != null) {
            loadingV2Dialog = ICocosBridgeHandle.sShowLoading(getContainer().getActivity(), loadingV2Dialog, params);
        }

    }

    @Override
    @JavascriptInterface
    public void hideLoading(JSONObject params) {
        // Dismisses whatever dialog showLoading stored. It is given as is, possibly null, to the
        // helper.
        ICocosBridgeHandle.sHideLoading(loadingV2Dialog);
    }

    /**
     * Binds a third-party account to the user. The type string chooses the Alipay or Weixin
     * branch. Null params, or a type matching neither branch, return without replying.
     */
    @JavascriptInterface
    public void bind(JSONObject params, final CompletionHandler handler) {
        if (params == null) {
            return;
        }
        String type = params.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        if (type.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            // When the Alipay app is missing, the handler gets a message and a status of 0 right
            // away, and authorization is never started.
            if (!AppContextHolder.isAlipayInstalled()) {
                JSONObject object = new JSONObject();
                try {
                    object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(object.toString());
                return;
            }
            alipayAuthorize(mContext, handler);

        } else if (type.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            // The same early reply, with a message and status 0, is sent when Weixin is not
            // installed.
            if (!AppContextHolder.isWeixinInstalled(mContext)) {
                JSONObject object = new JSONObject();
                try {
                    object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(object.toString());
                return;
            }
            weixinAuthorize(mContext, handler);
        }
    }

    /**
     * Two steps: the account service first authorizes with Weixin, then the user service binds the
     * authorization result to the server account. Every path through the callback completes the
     * handler exactly once, with status 1 on success and 0 otherwise.
     */
    private void weixinAuthorize(Context context, final CompletionHandler handler) {
        ActionRecordManager.getInstance().getAccountService().authorize(
                context,
                new WeixinAuthCallback() {
                    @Override
                    public void onSuccess(WeixinAuthInfo weixinAuthInfo) {
                        // The bind request reports back through lambdas that call the static
                        // helpers below. The helpers take the handler as a parameter, so they do
                        // not capture the anonymous class.
                        try {
                            ActionRecordManager
                                    .getInstance()
                                    .getUserService()
                                    .bind(weixinAuthInfo,
                                            jsonObject -> replySuccess(handler, jsonObject),
                                            volleyError -> replyError(handler, volleyError));
                        } catch (Exception e) {
                            // A synchronous exception thrown while starting the bind request is
                            // answered like a failure: a decrypted message with status 0.
                            e.printStackTrace();
                            JSONObject object = new JSONObject();
                            try {
                                object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                                object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            handler.complete(object.toString());
                        }
                    }

                    // The server response is not forwarded; the page receives only status 1.
                    private static void replySuccess(CompletionHandler handler, JSONObject jsonObject) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        handler.complete(object.toString());
                    }

                    // Forwards the Volley error message together with status 0. If getMessage()
                    // returns null, org.json put removes that key, so only the status remains.
                    private static void replyError(CompletionHandler handler, VolleyError volleyError) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), volleyError.getMessage());
                            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        handler.complete(object.toString());
                    }

                    // An authorization error passes its message through with status 0. A cancel
                    // sends a fixed decrypted message with status 0, so the page can tell the two
                    // apart only by the text.
                    @Override
                    public void onError(String msg) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), msg);
                            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        handler.complete(object.toString());
                    }

                    @Override
                    public void onCancel() {
                        JSONObject object = new JSONObject();
                        try {
                            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        handler.complete(object.toString());
                    }
                }
        );
    }

    /**
     * Same two-step flow and reply format as weixinAuthorize, with Alipay authorization info given
     * to the user service's bind overload instead.
     */
    private void alipayAuthorize(Context context, final CompletionHandler handler) {
        ActionRecordManager.getInstance().getAccountService().authorize(
                context,
                new AlipayAuthCallback() {
                    @Override
                    public void onSuccess(AlipayAuthBean alipayAuthBean) {
                        try {
                            ActionRecordManager
                                    .getInstance()
                                    .getUserService()
                                    .bind(alipayAuthBean,
                                            jsonObject -> replySuccess(handler, jsonObject),
                                            volleyError -> replyError(handler, volleyError));
                        } catch (Exception e) {
                            e.printStackTrace();
                            JSONObject object = new JSONObject();
                            try {
                                object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                                object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            handler.complete(object.toString());
                        }
                    }

                    private static void replySuccess(CompletionHandler handler, JSONObject jsonObject) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        handler.complete(object.toString());
                    }

                    private static void replyError(CompletionHandler handler, VolleyError volleyError) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), volleyError.getMessage());
                            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        handler.complete(object.toString());
                    }

                    @Override
                    public void onError(String msg) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), msg);
                            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        handler.complete(object.toString());
                    }

                    @Override
                    public void onCancel() {
                        JSONObject object = new JSONObject();
                        try {
                            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        handler.complete(object.toString());
                    }
                }
        );
    }

    /**
     * Despite the launch wording, it only reports whether the package is installed, with status 1
     * or 0. Null params or an empty package name both reply 0 instead of leaving the script
     * waiting.
     */
    @JavascriptInterface
    public void launchApp(JSONObject params, final CompletionHandler handler) {
        JSONObject object = new JSONObject();
        if (params == null) {
            try {
                object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(object.toString());
            return;
        }
        String packageName = params.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(packageName)) {
            try {
                object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(object.toString());
            return;
        }
        boolean installed = AppUtils2.isAppInstalled(mContext, packageName);
        try {
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), installed ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.complete(object.toString());
    }

    /**
     * Both getters return null once the container or WebView has been collected or released. Every
     * caller must handle null.
     */
    protected Activity getActivity() {
        WebActions container = getContainer();
        return container != null ? container.getActivity() : null;
    }

    protected DWebView getWebView() {
        return webViewReference != null ? webViewReference.get() : null;
    }


    /**
     * Uses the one-argument overload of runOnMainThread, unlike the other UI methods here, which
     * pass false as a second argument.
     */
    @JavascriptInterface
    public void reload(JSONObject json) throws JSONException {
        MainThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebActions container = getContainer();
                if (container != null) {
                    container.reload();
                }
            }
        });
    }

    /**
     * Takes two plain strings instead of a JSONObject. A null, empty or whitespace-only file name
     * is ignored. The URL is not checked here before it is passed to DownloadManager.
     */
    @JavascriptInterface
    public void downloadFile(String fileName, String downloadUrl) {
        if (mContext == null) return;
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(fileName.trim())) {
            return;
        }
        DownloadManager.getInstance(mContext).download(downloadUrl, fileName, null, false);
        // The notification icon URL is built by appending a decrypted suffix to the download URL,
        // and the app's own mipmap serves as the local icon.
        String remoteIconUrl = downloadUrl + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        AppUtils2.showDownloadNotification(R.mipmap.business_app_icon, mContext, downloadUrl, remoteIconUrl);
        // Toasts must be shown on a thread with a Looper. When the call already runs on the main
        // thread the toast is shown directly; otherwise it is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastUtils.makeText(mContext, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
        } else {
            MainThreadHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.makeText(mContext, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
                }
            });

        }
    }

    /**
     * Starts the account service's login flow. Null params return without replying. Success
     * replies with the uid and status 1.
     */
    @JavascriptInterface
    public void login(JSONObject params, final CompletionHandler handler) {
        if (params == null) {
            return;
        }
        ActionRecordManager.getInstance().getAccountService().login(new LoginCallback() {
            @Override
            public void onLoginSuccess(LoginInfo loginInfo) {
                JSONObject object = new JSONObject();
                try {
                    object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), loginInfo.uid);
                    object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(object.toString());

            }

            // Failure sends only status 0; the message argument is dropped. The reply is inside
            // the try block, so it is skipped if building the JSON fails.
            @Override
            public void onLoginFailed(String msg) {
                JSONObject object = new JSONObject();
                try {
                    object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0);
                    handler.complete(object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Replies from the main thread with the name and path of the last page that
     * ActivityStackManager recorded. The container's path id is added only when the container
     * exists and the id is non-empty.
     */
    @JavascriptInterface
    public void getLastPageInfo(JSONObject jsonObject, final CompletionHandler handler) {
        MainThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), ActivityStackManager.getInstance().getLastPageName());
                    jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), ActivityStackManager.getInstance().getLastPagePath());
                    WebActions container = getContainer();
                    if (container != null) {
                        String id = container.getPathId();
                        if (!TextUtils.isEmpty(id)) {
                            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), id);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                handler.complete(jsonObject.toString());
            }
        }, false);

    }


    /**
     * Replies 1 or 0 for whether notifications are enabled. Only after replying does it send a
     * SensorsData event carrying the same flag as a boolean, so a tracking failure cannot delay or
     * change the reply.
     */
    @JavascriptInterface
    public void isNotificationEnabled(JSONObject params, final CompletionHandler handler) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        boolean notificationEnabled = NotificationUtils.isNotificationEnabled(mContext);
        int status = notificationEnabled ? 1 : 0;
        jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), status);
        handler.complete(jsonObject.toString());


        JSONObject properties = new JSONObject();
        try {
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), notificationEnabled);
            SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the system notification settings for this app through NotificationUtils. Nothing is
     * reported back to the page.
     */
    @JavascriptInterface
    public void openNotification(JSONObject params) throws JSONException {
        NotificationUtils.openNotificationSetting(mContext);
    }

    /**
     * Downloads the image URL with Glide as a bitmap and saves it to the gallery when it is ready.
     * An empty URL or a released context does nothing, and nothing is reported back.
     */
    @JavascriptInterface
    public void savePicture(final JSONObject jsonObject) throws JSONException {
        MainThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                final String imgUrl = jsonObject.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                if (mContext == null) return;
                if (!TextUtils.isEmpty(imgUrl)) {
                    // Glide.with must get a live context, which is why the null check comes first.
                    // SimpleTarget receives the decoded bitmap on the main thread.
                    Glide.with(mContext).asBitmap().load(imgUrl).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            saveBitmap(resource, transition);
                        }

                        // Always passes true for the isGif flag, together with the original URL.
                        // The URL's ending later decides the file extension and compression
                        // format.
                        public void saveBitmap(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            //将图片保存在本地
                            saveImageToGallery(bitmap, imgUrl, true);
                        }
                    });
                }
            }
        }, false);

    }

    /**
     * Decodes a Base64 image and saves it. It replies 1 on success and 2 when decoding or saving
     * throws. Empty data or a released context sends no reply.
     */
    @JavascriptInterface
    public void saveBase64Picture(JSONObject jsonObject, final CompletionHandler handler) throws JSONException {

        // Uses postOnMainThread, unlike the runOnMainThread calls elsewhere. The JSON is read
        // inside the posted task.
        MainThreadHelper.postOnMainThread(new Runnable() {
            @Override
            public void run() {
                String base64Data = jsonObject.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                if (mContext == null) return;
                JSONObject returnJson = new JSONObject();
                if (!TextUtils.isEmpty(base64Data)) {
                    try {
                        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
                        Bitmap resource = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        //将图片保存在本地
                        saveImageToGallery(resource, "", false);
                        returnJson.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 1);
                        handler.complete(returnJson.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            returnJson.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 2);
                            handler.complete(returnJson.toString());
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                    }

                }
            }
        });

    }

    /**
     * Names the file after the current time in milliseconds inside AppPaths.SAVE_DIR. For example,
     * time 12345 gives SAVE_DIR/12345 plus an extension, while the timestamp alone is passed as
     * the display name. Two saves in the same millisecond get the same name.
     */
    private void saveImageToGallery(Bitmap bitmap, String url, boolean isGif) {
        if (mContext == null) return;
        String timeStamp = System.currentTimeMillis() + "";
        String fileName = AppPaths.SAVE_DIR + File.separator + timeStamp;
        String filePath;
        Bitmap.CompressFormat compressFormat;
        // A URL with the first decrypted ending gets that extension and PNG compression. Any other
        // URL gets the second extension and JPEG.
        if (url.endsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            filePath = fileName + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            compressFormat = Bitmap.CompressFormat.PNG;
        } else {
            filePath = fileName + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            compressFormat = Bitmap.CompressFormat.JPEG;
        }
        ImageSaver.saveToGallery(mContext, bitmap, isGif, filePath, timeStamp, compressFormat);
    }


    /**
     * Opens a WeChat mini program through the WeChat open SDK, using the app id from AppConstants.
     * A missing origin id falls back to AppConstants.DEFAULT_USER_NAME, and an empty path leaves
     * req.path unset.
     */
    @JavascriptInterface
    public void launchMini(JSONObject params) throws JSONException {
        String subPath = params.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        String originId = params.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AppConstants.DEFAULT_USER_NAME);
        int type = params.optInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        // optInt returns 0 for a missing key. Both a missing type and an explicit 0 become the
        // release type, so only non-zero values choose another program type.
        if (type == 0) {
            type = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, AppConstants.WX_APP_ID);
        //小程序
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        //小程序原始id
        req.userName = originId;
        //小程序页面路径
        if (!TextUtils.isEmpty(subPath)) {
            req.path = subPath;
        }
        //小程序类型(0：正式版；1：开发版；2：体验版)
        req.miniprogramType = type;
        api.sendReq(req);
    }

    /**
     * Reads a flag, false when missing, and forwards it to the container on the main thread. Null
     * input is ignored.
     */
    @JavascriptInterface
    public void enableUploadAdSdkStatistic(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return;
        }
        boolean enable = jsonObject.optBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
        MainThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebActions container = getContainer();
                if (container != null) {
                    container.enableUploadAdSdkStatistic(enable);
                }
            }
        }, false);
    }

    /**
     * Loads a rewarded or video ad for the page. Returns without replying when ads are blocked,
     * when there is no activity, or when params are null. Load and error results go to the page
     * both as DSBridge progress data and as a URL loaded into the WebView.
     */
    @Override
    @JavascriptInterface
    public void loadAdSdk(JSONObject params, CompletionHandler handler) {
        if (AppConfig.getInstance().isAdBlocked()) return;
        if (getActivity() == null || params == null) return;
        MainThreadHelper.runOnMainThread(() -> {
            // Created once per bridge and kept in a field, so showAd can later show what was
            // loaded here.
            if (this.mVideoAdSupport == null) {
                this.mVideoAdSupport = new VideoAdSupport(getActivity());
            }
            try {
                BaseAdCallback adCallback = new BaseAdCallback() {

                    @Override
                    public void onLoad(JSONObject obj) {
                        notifyWebView(obj, handler);
                    }

                    @Override
                    public void onError(JSONObject obj) {
                        notifyWebView(obj, handler);
                    }
                };
                // load returns the worker only after it has been started. fillAdInfo adds ad
                // details only once setWorker has run, so a callback fired before load returns
                // carries no source or eCPM fields. Exceptions are swallowed, and the script gets
                // no reply in that case.
                adCallback.setWorker(this.mVideoAdSupport.load(params, adCallback));
            } catch (Exception ignore) {
            }
        });
    }

    /**
     * Loads a feed ad into the container's feed view. Returns early after destory(), while a load
     * is flagged as running, when ads are blocked, and when params, container or feed view are
     * missing.
     */
    @Override
    @JavascriptInterface
    public void loadAdView(JSONObject params) {
        if (isDestory) return;
        if (mAdLoading) return;
        if (AppConfig.getInstance().isAdBlocked()) return;
        if (params == null) return;
        WebActions container = getContainer();
        if (container == null) return;
        FeedAdContainerView feedAdContainer = container.getFeedAdContainer();
        if (feedAdContainer == null) return;
        MainThreadHelper.runOnMainThread(() -> {
            // The first call fixes which feed container and activity the display support uses.
            // Later calls reuse it even if the container has changed.
            if (this.mFeedAdDisplaySupport == null) {
                this.mFeedAdDisplaySupport = new FeedAdDisplaySupport(feedAdContainer, getActivity());
            }
            try {
                BaseAdCallback adCallback = new BaseAdCallback() {

                    @Override
                    public void onLoad(JSONObject obj) {
                        // Feed ad results are not given to a CompletionHandler. They are reported
                        // only by loading a URL that wraps the enriched JSON between two decrypted
                        // fragments.
                        fillAdInfo(obj);
                        DWebView webView = getWebView();
                        if (webView != null) {
                            String webUrl = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + obj.toString() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                            webView.loadUrl(webUrl);
                            SensorsDataAutoTrackHelper.loadUrl2(webView, webUrl);
                        }
                    }

                    @Override
                    public void onError(JSONObject obj) {
                        fillAdInfo(obj);
                        DWebView webView = getWebView();
                        if (webView != null) {
                            String webUrl = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + obj.toString() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                            webView.loadUrl(webUrl);
                            SensorsDataAutoTrackHelper.loadUrl2(webView, webUrl);
                        }
                    }
                };
                adCallback.setWorker(this.mFeedAdDisplaySupport.load(params, adCallback));
            } catch (Exception ignore) {
            }
        });
    }

    /**
     * Requires mVideoAdSupport from an earlier loadAdSdk call. On the main thread it replaces any
     * tip view, shows the ad, and then tells the page the show was started for that slot, with a
     * fixed code of -1.
     */
    @Override
    @JavascriptInterface
    public void showAd(JSONObject params) {
        if (AppConfig.getInstance().isAdBlocked()) return;
        if (this.mVideoAdSupport == null || params == null) return;
        MainThreadHelper.runOnMainThread(() -> {
            try {
                destoryAdTipView();
                String slot = params.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                // The tip view is created only when the tip text key is non-empty. Its two text
                // values come from two further keys of params.
                if (!TextUtils.isEmpty(params.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{})))) {
                    mAdTipView = new AdTipView(getActivity());
                    mAdTipView.show(slot, params.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{})), params.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
                }
                this.mVideoAdSupport.show(params);
                JSONObject result = new JSONObject();
                try {
                    result.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), slot);
                    // -1 is sent immediately after show() is called, before any ad callback, so
                    // the page can react as soon as showing starts.
                    result.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), -1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DWebView webView = getWebView();
                if (webView != null) {
                    String webUrl = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + result.toString() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    webView.loadUrl(webUrl);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, webUrl);
                }
            } catch (Exception ignore) {
            }
        });
    }

    /**
     * Gives the whole params JSON as text to SceneAdSdk to open one of its pages.
     * setSceneSdkStartFrom passes one string field to the SDK; a missing field becomes an empty
     * string through optString.
     */
    @JavascriptInterface
    public void launchSceneSdkPage(JSONObject params) throws JSONException {
        SceneAdSdk.launchSdkPage(mContext, params.toString());

    }

    @JavascriptInterface
    public void setSceneSdkStartFrom(JSONObject params) throws JSONException {
        SceneAdSdk.setStartFrom(params.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
    }

    /**
     * Asks the container to redraw its title bar from obj. It then replies with the status bar
     * height and the common action bar height, both converted from pixels to dp so the page can
     * lay out below them. Null obj or a destroyed bridge sends no reply.
     */
    @JavascriptInterface
    public void updateCoveredTitleBar(final JSONObject obj, final CompletionHandler handler) throws JSONException {

        if (obj == null) {
            return;
        }
        MainThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (isDestory) return;
                WebActions container = getContainer();
                if (container != null) {
                    container.updateCoveredActionBar(obj);
                }
                JSONObject result = new JSONObject();
                try {
                    // Both heights are converted with DensityUtils.px2dp, so the reply is in dp.
                    // getStatusBarHeight below replies in raw pixels instead.
                    result.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), DensityUtils.px2dp(NetworkUtils2.getStatusBarHeight(mContext)));
                    result.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), DensityUtils.px2dp(mContext.getResources().
                            getDimensionPixelSize(R.dimen.business_common_actionbar_height)));

                    handler.complete(result.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }, false);
    }

    /**
     * Shows the feed ad that loadAdView prepared. It needs the display support, params and a live
     * container. Exceptions are printed, and the page gets no result either way.
     */
    @Override
    @JavascriptInterface
    public void showAdView(JSONObject params) {
        if (AppConfig.getInstance().isAdBlocked()) return;
        if (isDestory) return;
        if (this.mFeedAdDisplaySupport == null || params == null) return;
        if (getContainer() == null) return;
        MainThreadHelper.runOnMainThread(() -> {
            try {
                this.mFeedAdDisplaySupport.show(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Hides the feed ad. Unlike showAdView it does not check isDestory or the container, only
     * whether ads are blocked and whether the display support and params exist.
     */
    @Override
    @JavascriptInterface
    public void hideAdView(JSONObject params) {
        if (AppConfig.getInstance().isAdBlocked()) return;
        if (this.mFeedAdDisplaySupport == null || params == null) return;
        MainThreadHelper.runOnMainThread(() -> {
            try {
                this.mFeedAdDisplaySupport.hide(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Prepares the ad dialog view and shows its banner for the package string read from obj. The
     * view is created once per bridge and reattached to the current activity on every call.
     */
    @JavascriptInterface
    public void preloadAdDialog(JSONObject obj) throws JSONException {
        if (AppConfig.getInstance().isAdBlocked()) return;
        if (obj == null) {
            return;
        }
        MainThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (isDestory) return;
                String pkg = obj.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                if (mAdDialogView == null) {
                    mAdDialogView = new AdDialogView(getActivity());
                }
                // attachTo runs on every call, not only when the view is created, so a reused view
                // follows the current activity.
                mAdDialogView.attachTo(getActivity());
                mAdDialogView.showBanner(pkg);
            }
        }, false);
    }

    /**
     * Parses the JSON into an AdDialogBean with fastjson, binds it to the shared dialog view and
     * replies with the target of the tapped button. A parse or bind failure is printed and no
     * reply is sent.
     */
    @JavascriptInterface
    public void showAdDialog(JSONObject obj, final CompletionHandler handler) {
        MainThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (isDestory) return;
                try {
                    if (mAdDialogView == null) {
                        mAdDialogView = new AdDialogView(getActivity());
                    }
                    mAdDialogView.attachTo(getActivity());
                    AdDialogBean bean = JSON.parseObject(obj.toString(), AdDialogBean.class);
                    // The reply is sent only when a button is tapped, so the script's callback
                    // stays pending until the user acts.
                    mAdDialogView.bind(bean, new AdDialogView.ButtonClickListener() {
                        @Override
                        public void onButtonClick(String target) {
                            JSONObject result = new JSONObject();
                            try {
                                result.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), target);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            handler.complete(result.toString());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, false);
    }

    /**
     * Hides the ad dialog if one was ever created. The view is kept, so a later showAdDialog
     * reuses it.
     */
    @JavascriptInterface
    public void closeAdDialog(JSONObject params) {
        MainThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mAdDialogView != null) {
                    mAdDialogView.hide();
                }
            }
        }, false);
    }

    /**
     * Teardown, to be called once when the page is closed. Setting isDestory first makes
     * already-posted ad and dialog tasks return early. Clearing mContext makes clipboard, picture
     * and download paths stop.
     */
    public void destory() {
        isDestory = true;
        webViewReference = null;
        mContext = null;
        // ShareManager is a shared singleton that was given this bridge's context in the share
        // methods, so the reference is cleared there too.
        ShareManager.getInstance().clearContext();
        if (mAdWorkers != null) {
            for (AdWorker worker : mAdWorkers.values()) {
                if (worker != null) {
                    worker.destroy();
                }
            }
            mAdWorkers = null;
        }
        mAdLoaded = null;
        // Also unregisters the listener added by registerNetworkStatusChangedListener, so network
        // events stop reaching a WebView that has been released.
        NetworkUtils.unregisterNetworkStatusChangedListener(networkStatusChangedListener);
        destoryAdTipView();
        if (mAdWorkersForNative != null) {
            for (AdWorker worker : mAdWorkersForNative.values()) {
                if (worker != null) {
                    worker.destroy();
                }
            }
            mAdWorkersForNative = null;
        }
    }

    /**
     * Dismisses and forgets the current tip view. Calling it when no tip exists does nothing, so
     * showAd can call it unconditionally.
     */
    final void destoryAdTipView() {
        if (this.mAdTipView != null) {
            this.mAdTipView.dismiss();
            this.mAdTipView = null;
        }
    }

    /**
     * The single network listener this bridge owns. Registering again replaces it, and destory()
     * unregisters it.
     */
    private NetworkUtils.OnNetworkStatusChangedListener networkStatusChangedListener;

    /**
     * Does not answer by itself. It posts a LaunchStatusEvent carrying the handler on the default
     * EventBus, and whichever subscriber receives it completes the handler.
     */
    @Override
    @JavascriptInterface
    public void getLaunchStatus(final JSONObject obj, final CompletionHandler handler) {
        EventBus.getDefault().post(new LaunchStatusEvent(handler));
    }

    /**
     * Two overloads return the same helper value. One returns it synchronously; the other sends it
     * through the CompletionHandler for async callers.
     */
    @Override
    @JavascriptInterface
    public String getNetworkState(JSONObject params) {
        return ICocosBridgeHandle.sGetNetworkState();
    }

    @Override
    @JavascriptInterface
    public void getNetworkState(JSONObject obj, final CompletionHandler handler) {
        handler.complete(ICocosBridgeHandle.sGetNetworkState());
    }

    /**
     * Pushes connectivity changes to the page by loading a URL that wraps a JSON flag. A previous
     * listener is unregistered first, so at most one listener per bridge is active.
     */
    @JavascriptInterface
    public void registerNetworkStatusChangedListener(final JSONObject params) {
        if (this.networkStatusChangedListener != null) {
            NetworkUtils.unregisterNetworkStatusChangedListener(this.networkStatusChangedListener);
        }
        // One JSONObject is shared by both callbacks and overwritten on each event. Each push
        // therefore carries only the latest state, true when connected and false when
        // disconnected.
        final JSONObject result = new JSONObject();
        this.networkStatusChangedListener = new NetworkUtils.OnNetworkStatusChangedListener() {

            @Override
            public void onDisconnected() {
                try {
                    result.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DWebView webView = getWebView();
                if (webView != null) {
                    String webUrl = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + result.toString() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    webView.loadUrl(webUrl);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, webUrl);
                }
            }

            @Override
            public void onConnected(NetworkUtils.NetworkType networkType) {
                try {
                    result.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (getWebView() != null) {
                    DWebView webView = getWebView();
                    String webUrl = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + result.toString() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    webView.loadUrl(webUrl);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, webUrl);
                }
            }
        };
        NetworkUtils.registerNetworkStatusChangedListener(this.networkStatusChangedListener);
    }

    /**
     * Unregisters the current listener but keeps the field, so a later register call unregisters
     * it again before replacing it.
     */
    @JavascriptInterface
    public void unregisterNetworkStatusChangedListener(JSONObject params) {
        NetworkUtils.unregisterNetworkStatusChangedListener(this.networkStatusChangedListener);
    }

    @Override
    @JavascriptInterface
    public void openByBrowser(JSONObject json, CompletionHandler handler) {
        ICocosBridgeHandle.sOpenByBrowser(mContext, json, handler);
    }

    @Override
    @JavascriptInterface
    public void showNoNetworkDialog(JSONObject obj, CompletionHandler handler) {
        ICocosBridgeHandle.sShowNoNetworkDialog(this.mContext, handler);
    }

    /**
     * Replies with the status bar height from BarUtils in pixels, not converted to dp.
     */
    @JavascriptInterface
    public void getStatusBarHeight(JSONObject params, CompletionHandler handler) {
        int statusBarHeight = BarUtils.getStatusBarHeight();
        JSONObject result = new JSONObject();
        try {
            result.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), statusBarHeight);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.complete(result.toString());
    }

    @Override
    @JavascriptInterface
    public String getItem(JSONObject params) {
        return ICocosBridgeHandle.sGetItem(params);
    }

    @Override
    @JavascriptInterface
    public boolean setItem(JSONObject params) {
        return ICocosBridgeHandle.sSetItem(params);
    }

    @Override
    @JavascriptInterface
    public void removeItem(JSONObject params) {
        ICocosBridgeHandle.sRemoveItem(params);
    }

    /**
     * Uses the notch height from the helper. When AppConstants.BRAND starts with the decrypted
     * prefix and the reported notch is 0, it falls back to the status bar height in dp. For
     * example, a 0 notch with a 72 px status bar on a 3.0 density screen gives 24.
     */
    @Override
    @JavascriptInterface
    public double notchHeight(JSONObject obj) {
        double sNotchHeight = ICocosBridgeHandle.sNotchHeight(this.getActivity());
        return (AppConstants.BRAND.startsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) && sNotchHeight == 0) ? DensityUtils.px2dp(BarUtils.getStatusBarHeight()) : sNotchHeight;
    }

    @Override
    @JavascriptInterface
    public String userInfo(JSONObject obj) {
        return ICocosBridgeHandle.sUserInfo();
    }

    /**
     * Return the ad-related flags held by AppConfig, synchronously.
     */
    @Override
    @JavascriptInterface
    public boolean isCloseAd(JSONObject params) {
        return AppConfig.getInstance().isCloseAd();
    }

    @Override
    @JavascriptInterface
    public void downloadApk(JSONObject json) {
        ICocosBridgeHandle.sDownloadApk(json);
    }

    @Override
    @JavascriptInterface
    public void downloadApkByProgressRate(JSONObject json, CompletionHandler handler) {
        ICocosBridgeHandle.sDownloadApkByProgressRate(json, handler);
    }

    @Override
    @JavascriptInterface
    public void downloadedApkFileList(JSONObject obj, CompletionHandler handler) {
        ICocosBridgeHandle.sDownloadedApkFileList(obj, handler);
    }

    @Override
    @JavascriptInterface
    public String saveDateForCompress(JSONObject params) {
        return ICocosBridgeHandle.sSaveDateForCompress(params);
    }

    @Override
    @JavascriptInterface
    public void vibrate(JSONObject params) {
        ICocosBridgeHandle.sVibrate(params);
    }

    /**
     * Hashes a prefix, the lower-cased input value and a suffix with MD5, then lower-cases the hex
     * result. Inputs that differ only in letter case therefore give the same hash. A missing key
     * hashes an empty value through optString.
     */
    @JavascriptInterface
    public String value(JSONObject params) {
        String value = params.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        return Md5Utils.md5(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + value.toLowerCase() + StringDecryptor.decrypt(new byte[]{}, new byte[]{})).toLowerCase();
    }

    /**
     * new Handler() binds to the Looper of the calling thread, so this posts the permission check
     * to that thread's queue, not to the main thread. The calling thread must have a Looper.
     */
    @JavascriptInterface
    public void startPermissionRequest(JSONObject params) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                MustCheckPermissionActivity.checkPermission();
            }
        });
    }

    /**
     * Returns the app usage time tracked by AppUsageTracker, synchronously.
     */
    @JavascriptInterface
    public long getAppUserTime(JSONObject params) {
        return AppUsageTracker.getInstance().getAppUseTime();
    }

    /**
     * True when the channel equals AppConstants.CHANNEL_SKIP. In debug builds it is also true when
     * a stored preference string parses as true; Boolean.parseBoolean accepts only true, ignoring
     * case.
     */
    @JavascriptInterface
    public boolean isSkipAd(JSONObject params) {
        return TextUtils.equals(ChannelUtils.getChannel(AppContextHolder.getContext()), AppConstants.CHANNEL_SKIP)
                ||
                (DebugConfig.isDebug() &&
                        Boolean.parseBoolean(PrefsUtils.getInstance().getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}))));
    }

    /**
     * Shared by showCoverPageLoading and hideCoverPageLoading, and replaced on every show.
     */
    private CoverPageLoadingDialog coverPageLoadingDialog;

    /**
     * Reads title, full-screen flag (default true) and dismissable flag (default false) before
     * posting. Any previous cover dialog is scheduled for dismissal before a new one is created
     * and shown.
     */
    @JavascriptInterface
    public void showCoverPageLoading(JSONObject params) {
        if (getActivity() == null)
            return;
        String loadingTitle = params.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        boolean fullScreen = params.optBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true);
        boolean dismissable = params.optBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
        if (coverPageLoadingDialog != null) {
            MainThreadHelper.runOnMainThread(() -> coverPageLoadingDialog.dismiss());
        }
        MainThreadHelper.runOnMainThread(() -> {
            coverPageLoadingDialog = new CoverPageLoadingDialog(getActivity(), loadingTitle, fullScreen, dismissable);
            coverPageLoadingDialog.show();
        });
    }

    /**
     * Dismisses the current cover dialog on the main thread. The field is kept, so hiding again
     * calls dismiss on the same dialog.
     */
    @JavascriptInterface
    public void hideCoverPageLoading(JSONObject params) {
        if (coverPageLoadingDialog != null) {
            MainThreadHelper.runOnMainThread(() -> coverPageLoadingDialog.dismiss());
        }
    }

    @JavascriptInterface
    public boolean isNaturalChannel(JSONObject params) {
        return AppConfig.getInstance().isNaturalChannel();
    }

    /**
     * Logs the user out of SceneAdSdk with the container's activity.
     */
    @JavascriptInterface
    public void logout(JSONObject json) {
        SceneAdSdk.logout(getContainer().getActivity());
    }

    /**
     * Handler of the last onInputHeight call. Only the latest caller gets keyboard updates, and
     * offInputHeight completes and clears it.
     */
    private CompletionHandler inputHeightHandler;

    /**
     * Streams keyboard height changes to the page as DSBridge progress data, wrapped between two
     * decrypted fragments and converted to dp, while keeping the handler open for further updates.
     */
    @JavascriptInterface
    public void onInputHeight(JSONObject json, CompletionHandler handler) {
        inputHeightHandler = handler;
        KeyboardUtils.registerSoftInputChangedListener(getActivity(), height -> {
            if (inputHeightHandler != null) {
                inputHeightHandler.setProgressData(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + DensityUtils.px2dp(height) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                // A height of 0 means the keyboard has closed. At that point the navigation bar is
                // hidden again.
                if (height == 0) {
                    BarUtils.setNavBarVisibility(getActivity(), false);
                }
            }
        });
    }

    /**
     * Stops listening on the activity window and completes the stored handler with the current
     * soft input height. Completing ends the DSBridge call, and clearing the field stops further
     * progress updates.
     */
    @JavascriptInterface
    public void offInputHeight(JSONObject json) {
        KeyboardUtils.unregisterSoftInputChangedListener(getActivity().getWindow());
        if (inputHeightHandler != null) {
            inputHeightHandler.complete(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + KeyboardUtils.getSoftInputHeight(getActivity().getWindow()) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            inputHeightHandler = null;
        }

    }

    /**
     * Returns the push service's info re-serialized through JSONObject, so only valid JSON object
     * text is passed through. A null or unparsable value returns a fixed decrypted fallback
     * instead.
     */
    @JavascriptInterface
    public String getPushInfo(JSONObject json) {
        String pushInfo = ActionRecordManager.getInstance().getPushService().getPushInfo();
        if (pushInfo != null) {
            try {
                return new JSONObject(pushInfo).toString();
            } catch (Exception ignore) {
            }
        }
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * Shows the apk open-or-install dialog. Confirm and cancel only log which of the three apk
     * types the choice was made for; nothing is sent back to the page.
     */
    @JavascriptInterface
    public void showOpenOrInstallAppDialog(JSONObject json) {
        com.telmeno.core.gdtcore.apk.GdtApkDialog.show(new com.telmeno.core.gdtcore.apk.GdtApkDialogCallback() {
            @Override
            public void onConfirm(GdtApkType.Type type) {

                switch (type) {
                    case INSTALL:
                        LogUtils.log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                        break;
                    case OPEN:
                        LogUtils.log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                        break;
                    case NO_APP:
                        LogUtils.log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                        break;
                }
            }

            @Override
            public void onCancel(GdtApkType.Type type) {

                switch (type) {
                    case INSTALL:
                        LogUtils.log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                        break;
                    case OPEN:
                        LogUtils.log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                        break;
                    case NO_APP:
                        LogUtils.log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                        break;
                }
            }
        });
    }

    /**
     * Encrypts value with the given key and the logged-in user's token. Returns an empty string
     * when key or value is empty, when no one is logged in or the token is empty, or when
     * encryption throws.
     */
    @JavascriptInterface
    public String et(JSONObject json) {
        String key = json.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        String value = json.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return "";
        }
        LoginInfo loginInfo = ActionRecordManager.getInstance().getAccountService().getLoginInfo();
        if (loginInfo == null || TextUtils.isEmpty(loginInfo.token)) {
            return "";
        }
        try {
            return EncryptUtils.encrypt(key, loginInfo.token, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reverse of et: decrypts with the same key and token inputs, and returns an empty string on
     * the same missing-input, no-token or exception cases.
     */
    @JavascriptInterface
    public String dt(JSONObject json) {
        String key = json.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        String value = json.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return "";
        }
        LoginInfo loginInfo = ActionRecordManager.getInstance().getAccountService().getLoginInfo();
        if (loginInfo == null || TextUtils.isEmpty(loginInfo.token)) {
            return "";
        }
        try {
            return EncryptUtils.decrypt(key, loginInfo.token, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Resolves an Activity from the stored context and lets the user service show package
     * information on it.
     */
    @JavascriptInterface
    public void showPackageInfo(JSONObject jsonObject) {
        Activity activity = ActivityUtils.getActivityByContext(mContext);
        ActionRecordManager
                .getInstance()
                .getUserService()
                .showPackageInfo(activity);
    }

    /**
     * Offers the tracking payload first to the feed ad support and then to the video ad support.
     * The first one that reports it handled the payload stops the chain, and supports that were
     * never created are skipped.
     */
    @JavascriptInterface
    public void trackMGet(JSONObject jsonObject) {
        if (jsonObject == null) return;
        LogUtils.log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + jsonObject.toString());
        if (this.mFeedAdDisplaySupport != null && this.mFeedAdDisplaySupport.handleTrackMGet(jsonObject)) return;
        if (this.mVideoAdSupport != null && this.mVideoAdSupport.handleTrackMGet(jsonObject)) return;
    }

    /**
     * Same order and stop rule as trackMGet, using the prepare-stage handlers.
     */
    @JavascriptInterface
    public void trackMPrepare(JSONObject jsonObject) {
        if (jsonObject == null) return;
        LogUtils.log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + jsonObject.toString());
        if (this.mFeedAdDisplaySupport != null && this.mFeedAdDisplaySupport.handleTrackMPrepare(jsonObject))
            return;
        if (this.mVideoAdSupport != null && this.mVideoAdSupport.handleTrackMPrepare(jsonObject)) return;
    }

    /**
     * Records entry to the main page twice: once through EventStatistics and once through the
     * EventTracker with event code -2.
     */
    @JavascriptInterface
    public void enterMainPage(JSONObject jsonObject) {
        EventStatistics.trackEnterMainPage();
        StatisticsHelper.EventTracker.track(-2);
    }

    /**
     * Always returns an empty string, whatever the input.
     */
    @JavascriptInterface
    public String getSceneSDKStatusString(JSONObject jsonObject) throws JSONException {
        return "";
    }

    //============================ 广告请求内部类
    abstract class BaseAdCallback implements AdSupportCallback {
        protected AdWorker worker;

        /**
         * Called only after the support's load() returns, so callbacks fired during load() see a
         * null worker.
         */
        public void setWorker(AdWorker worker) {
            this.worker = worker;
        }

        /**
         * Adds ad details, sends the JSON to the DSBridge handler as progress data so the call
         * stays open for later events, and also loads a URL wrapping the same JSON into the
         * WebView when it still exists.
         */
        public void notifyWebView(JSONObject obj, CompletionHandler handler) {
            fillAdInfo(obj);
            handler.setProgressData(obj.toString());
            DWebView webView = getWebView();
            if (webView != null) {
                String webUrl = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + obj.toString() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                webView.loadUrl(webUrl);
                SensorsDataAutoTrackHelper.loadUrl2(webView, webUrl);
            }
        }

        /**
         * Adds the ad source type, position id and eCPM from the worker's loader. Without a worker
         * or loader the JSON is left unchanged. If the source is missing, the null source type
         * makes put remove that key instead of storing a null.
         */
        public void fillAdInfo(JSONObject obj) {
            if (this.worker != null) {
                AdLoader loader = this.worker.getLoader();
                if (loader != null) {
                    AdSource source = loader.getSource();
                    String sourceType = source != null ? source.getSourceType() : null;
                    String positionId = loader.getPositionId();
                    try {
                        obj.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), sourceType);
                        obj.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), positionId);
                        obj.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), loader.getAdInfo().getEcpm());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
