/*
 * Hosts one web page inside WebViewContainerFragment's lazy-loading scheme. onCreate injects the
 * routed URL, tab name and flags and registers with EventBus, and firstInit binds cookies, wires
 * listeners and loads mRedirecturl. Lifecycle, visibility and back-press calls are forwarded to
 * the page as JavaScript when the matching flags are on. Page file-upload requests open the
 * gallery and keep the WebView's ValueCallback until onActivityResult decodes the image, inserts
 * it into MediaStore and hands back its content Uri. Login and push events delivered on the main
 * thread reload the page or pass push data into it.
 */
package com.syvetor.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.syvetor.base.utils.BitmapUtils;
import com.syvetor.base.utils.StatusBarUtils;
import com.syvetor.base.utils.ToastUtils;
import com.syvetor.business.dialog.PhotoDialog;
import com.syvetor.business.net.NetHeaders;
import com.syvetor.business.push.PushEvent;
import com.syvetor.business.router.account.LoginEvent;
import com.syvetor.business.statistics.EventStatistics;
import com.syvetor.business.utils.AppContextHolder;
import com.syvetor.business.utils.ImageFileUtils;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.business.view.BaseWebView;
import com.syvetor.business.view.FeedAdContainerView;
import com.syvetor.business.view.QuanWebView;
import com.syvetor.business.web.ProgressWebChromeClient;
import com.syvetor.business.web.WebJsInvoker;
import com.syvetor.business.web.WebViewContainerFragment;
import com.syvetor.vipgift.StringDecryptor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionRecordManager;
import unnamed.DebugConfig;
import unnamed.MainThreadHelper;
import unnamed.StatusBarStyles;
import unnamed.UrlConstants;
import unnamed.WebCookieManager;

public class CommonWebViewFragment extends WebViewContainerFragment implements QuanWebView.LoadedListener,
        ProgressWebChromeClient.FileChooserCallback {

    /**
     * refreshStatusBar chooses the light status-bar style only when mRedirecturl contains both
     * this substring and KEY_ENABLE_LIGHT; otherwise it chooses dark.
     */
    private static final String KEY_HIDE_TITLE = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private static final String KEY_ENABLE_LIGHT = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * The two request codes separate a gallery pick from a camera capture in onActivityResult, and
     * both then go through the same decode-and-return path.
     */
    public final static int REQUEST_CODE_PICK_IMAGE = 10000;
    public final static int REQUEST_CODE_CAPTURE_CAMERA = 10001;

    /**
     * The ARouter syringe fills this from the arguments, and checkUrlHost may rewrite it in debug
     * builds before it is loaded.
     */
    protected String mRedirecturl;
    protected String mTabName;

    private QuanWebView mQuanWebView;
    private PhotoDialog mPhotoDialog;
    /**用于保存上传的图片*/
    private ValueCallback<Uri> mUploadMsg;
    /**
     * Set by showFileChooserCallBack and answered in onActivityResult, which then sets it back to
     * null.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    private boolean mIsGotoChasePic;

    /**
     * Assigned only after the camera permission is granted; onActivityResult reads it for
     * REQUEST_CODE_CAPTURE_CAMERA.
     */
    private File outPutImageFile;

    /**
     * 为true时返回键交给网页处理
     */
    protected boolean takeOverBackPressed;

    /**
     * web是否在登录成功后重新加载
     */
    protected boolean whenLoginReloadPage;

    /**
     * When true, onViewCreated leaves hasSelect false, so lazyLoadProxyFragmentOnResume returns
     * early while hasSelect stays false.
     */
    protected boolean mIsLazyInit = false;

    protected boolean gameMode = false;

    /**
     * When true, resume, pause and visibility changes each run a JavaScript snippet in the page;
     * enableOnResumeOnPause sets it.
     */
    protected boolean callbackWhenResumAndPause;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run here, before onViewCreated reads gameMode and mIsLazyInit and
        // before firstInit uses mRedirecturl. The EventBus registration is undone in onDestroy.
        ARouter.getInstance().inject(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected int layoutResID() {
        return R.layout.web_fragment_common_webview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mQuanWebView = view.findViewById(R.id.finance_webview);
        mQuanWebView.setGameLoading(gameMode);
        // Without arguments, hasSelect keeps whatever value the superclass gave it.
        if (getArguments() != null) {
            // Example: mIsLazyInit false gives hasSelect true, so the first resume loads at once;
            // true defers that load.
            hasSelect = !mIsLazyInit;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility can change before setup has finished, and returning here keeps JavaScript off
        // an uninitialised page.
        if (!hasInit()) {
            return;
        }
        // Becoming visible and becoming hidden each send their own snippet, in the same way as
        // onResume and onPause.
        if (isVisibleToUser) {
            if (callbackWhenResumAndPause){
                WebJsInvoker.evaluateJs((BaseWebView) mQuanWebView.getWebView(), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
        } else {
            if (callbackWhenResumAndPause){
                WebJsInvoker.evaluateJs((BaseWebView) mQuanWebView.getWebView(), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
        }
    }

    @Override
    protected void lazyFetchData() {
        super.lazyFetchData();
        // The bar is set light first, and refreshStatusBar later picks light or dark from the URL.
        StatusBarUtils.setLightMode(getHostActivity(), true);
        tryInit();
    }

    @Override
    public void enableReloadWhenLogin(boolean enable) {
        whenLoginReloadPage = enable;
    }

    @Override
    public String getWebviewTitle() {
        return mTabName;
    }

    @Override
    public void enableOnBackPressed(boolean enable) {
        takeOverBackPressed = enable;
    }

    @Override
    public void reload() {
        // This reloads the original mRedirecturl, not the page currently shown.
        loadHomeData();
    }

    @Override
    public void enableOnResumeOnPause(boolean enable) {
        callbackWhenResumAndPause = enable;
    }

    @Override
    public void firstInit() {
        // Cookies and listeners are set up before loadHomeData so that the first request already
        // has cookies bound for mRedirecturl.
        refreshStatusBar();
        WebCookieManager.getInstance().bindCookies(mQuanWebView.getWebView(), mRedirecturl);
        mQuanWebView.setFileChooserCallback(this);
        mQuanWebView.setLoadedListener(this);
        mQuanWebView.enablePullToRefresh(false);
        mQuanWebView.setWebInterface(this);
        mQuanWebView.setRefreshListener(new QuanWebView.RefreshListener() {
            @Override
            public void onReload() {

            }
        });
        // checkUrlHost must run before loading because in debug builds it can rewrite
        // mRedirecturl.
        checkUrlHost();
        loadHomeData();
        // The analytics event records the tab name and URL. A JSONException is only printed and
        // does not stop initialisation.
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), mTabName);
            json.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), mRedirecturl);
            SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * In release builds, URLs that contain a marked substring are reported to analytics. In debug
     * builds, UrlConstants.PLACEHOLDER is replaced for staging, or one substring is swapped for
     * another for preview.
     */
    private void checkUrlHost() {
        if (!DebugConfig.isDebugMode()) {
            if (mRedirecturl.contains(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                try {
                    JSONObject json = new JSONObject();
                    json.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), mTabName);
                    json.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), mRedirecturl);
                    json.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (DebugConfig.isDebugMode()) {
            // Staging is tested first, so the preview rewrite happens only when staging is off.
            if (NetHeaders.isStaging()) {
                mRedirecturl = mRedirecturl.replace(UrlConstants.PLACEHOLDER, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            } else if (NetHeaders.isPreview()) {
                mRedirecturl = mRedirecturl.replace(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
            String baseHost = NetHeaders.getHost(DebugConfig.isDebugMode());
            mRedirecturl.contains(baseHost);
        }
    }

    /**
     * Until the view exists and a URL has been injected, this does nothing, so calls from events
     * that arrive before init are no-ops.
     */
    private void loadHomeData() {
        if (mQuanWebView != null) {
            if (mRedirecturl != null) {
                mQuanWebView.loadUrl(mRedirecturl, true);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        if (!hasInit()) {
            return false;
        }
        if (takeOverBackPressed && mQuanWebView != null) {
            WebJsInvoker.evaluateJs((BaseWebView) mQuanWebView.getWebView(), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            return true;
        }
        if (mQuanWebView != null && mQuanWebView.canGoBack()) {
            mQuanWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onLoaded() {

    }

    @Override
    public void onPullBack() {
        super.onPullBack();
        // After the superclass handles the pull-back, the page is told about it through
        // JavaScript.
        WebJsInvoker.evaluateJs((BaseWebView) mQuanWebView.getWebView(), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    @Override
    public WebView getWebView() {
        return mQuanWebView.getWebView();
    }

    private void openImagePicker() {
        getImageFromAlbum();
    }

    protected void getImageFromAlbum() {
        Intent chooseIntent = new Intent();
        // The action and MIME type come from StringDecryptor, and the pick arrives back in
        // onActivityResult with REQUEST_CODE_PICK_IMAGE.
        chooseIntent.setAction(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        chooseIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        startActivityForResult(chooseIntent, REQUEST_CODE_PICK_IMAGE);
    }

    protected void getImageFromCamera() {
        // Capture starts only from the granted callback. The rationale always asks again, and the
        // permission screen is shown full-screen.
        PermissionUtils
                .permission(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(UtilsTransActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                        shouldRequest.again(true);
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    // 当所有权限都允许的时候回调
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        // If external storage is not in the expected state, nothing happens and
                        // outPutImageFile keeps its previous value.
                        if (Environment.getExternalStorageState().equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                            // The file name is built as a prefix plus the current millis plus a
                            // suffix, so two captures taken at different milliseconds get
                            // different files.
                            String fileName = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + System.currentTimeMillis() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                            outPutImageFile = ImageFileUtils.createImageFile(Environment.getExternalStorageDirectory().getPath(), fileName);
                            Uri uri = ImageFileUtils.getUriForFile(getContext(), outPutImageFile);
                            Intent intent = new Intent(
                                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                            // The intent gets a Uri grant from ImageFileUtils and the file's Uri
                            // as an extra, so the capture is written into outPutImageFile.
                            ImageFileUtils.grantUriPermission(intent, true);
                            intent.putExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), uri);
                            startActivityForResult(intent, REQUEST_CODE_CAPTURE_CAMERA);

                        }
                    }

                    // 当拒绝权限的时候回调
                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        // Only a permanent denial clears the stored flag, but every denial shows a
                        // toast.
                        if (!permissionsDeniedForever.isEmpty()) {
                            //拒绝并不再提醒
                            AppContextHolder.saveFlag(getContext(), StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
                        }
                        ToastUtils.showToast(getContext(), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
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
        // Only RESULT_OK for the two request codes is processed, in a Runnable posted to the main
        // thread. A RESULT_CANCELED for any request answers the waiting callbacks with null.
        if ((requestCode == REQUEST_CODE_PICK_IMAGE || requestCode == REQUEST_CODE_CAPTURE_CAMERA)
                && resultCode == Activity.RESULT_OK) {
            MainThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    // result stays null on any failure, because the catch below swallows every
                    // exception.
                    Uri result = null;
                    try {
                        String filePath = null;
                        if (requestCode == REQUEST_CODE_PICK_IMAGE) {
                            if(data.getData() != null){
                                filePath = BitmapUtils.getPathFromUri(getContext().getApplicationContext(), data.getData());
                            }
                        } else {
                            if(outPutImageFile.exists() && outPutImageFile.isFile()) {
                                filePath = outPutImageFile.getPath();
                            }
                        }
                        if(filePath != null){
                            // The file is decoded with a 1280 by 1280 request size, a copy is
                            // inserted into MediaStore, and the Uri string it returns becomes the
                            // result.
                            Bitmap bitmap = BitmapUtils.decodeSampledBitmap(filePath, 1280, 1280);
                            if(bitmap != null) {
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                                String inserted = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), bitmap, null, null);
                                result = inserted != null ? Uri.parse(inserted) : null;
                            }
                        }
                    }catch (Exception e){

                    }
                    // If the page is no longer waiting for a file, the result is dropped.
                    if (mUploadMsg == null && mFilePathCallback == null) {
                        return;
                    }

                    // A failed pick still answers each waiting callback with null and clears both,
                    // so the page's file input is not left waiting.
                    if(result == null){
                        if(mUploadMsg != null){
                            mUploadMsg.onReceiveValue(null);
                        }
                        if(mFilePathCallback != null){
                            mFilePathCallback.onReceiveValue(null);
                        }
                        mUploadMsg = null;
                        mFilePathCallback = null;
                        return;
                    }

                    // The single-Uri callback is answered first when set; otherwise the array
                    // callback receives a one-element array.
                    if (mUploadMsg != null) {
                        mUploadMsg.onReceiveValue(result);
                        mUploadMsg = null;
                    }else{
                        mFilePathCallback.onReceiveValue(new Uri[]{result});
                        mFilePathCallback = null;
                    }
                }
            });
        } else if (resultCode == Activity.RESULT_CANCELED) {
            try {
                if (mUploadMsg != null) {
                    mUploadMsg.onReceiveValue(null);
                }
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }
            } catch (Exception e) {

            }
            mUploadMsg = null;
            mFilePathCallback = null;
        }
    }


    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        // The page's callback is stored before the gallery opens. acceptType is ignored, and only
        // images are offered.
        this.mUploadMsg = uploadMsg;
        openImagePicker();
    }

    @Override
    public void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback) {
        this.mFilePathCallback = filePathCallback;
        openImagePicker();
    }

    @Override
    public FeedAdContainerView getFeedAdContainer() {
        if (mQuanWebView != null) {
            return mQuanWebView.getFeedAdContainer();
        }
        return null;
    }

    @Override
    public int[] getWebViewLocationOnScreen() {
        if (mQuanWebView != null) {
            return mQuanWebView.getWebViewLocationOnScreen();
        }
        // Without a view, the location is {0, 0} rather than null.
        return new int[]{0, 0};
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLoginEvent(LoginEvent event) {
        if (!hasInit()) {
            return;
        }
        if (event == null || isDetached()) {
            return;
        }
        // Type 3 reloads only when reload-on-login is enabled and a view and URL exist. Types 4
        // and 6 call loadHomeData without further checks, and other types are ignored.
        switch (event.getType()) {
            case 3:
                if (!whenLoginReloadPage) {
                    return;
                }
                if (isDetached() || mQuanWebView == null || mRedirecturl == null) {
                    return;
                }
                loadHomeData();
                break;
            case 4:
                loadHomeData();
                break;
            case 6:
                loadHomeData();
                break;

        }
    }

    @Override
    public String getPathId() {
        return null;
    }

    @Override
    public void updateCoveredActionBar(JSONObject jsonObj) {

    }

    @Override
    public void enableUploadAdSdkStatistic(boolean enable) {

    }

    @Override
    public String getPushArriveId() {
        return "";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePushEvent(PushEvent event) {
        if (!hasInit()) {
            return;
        }
        if (event == null || isDetached()) {
            return;
        }
        // Only type 1 pushes are forwarded. The payload comes from ActionRecordManager rather than
        // from the event, and it must parse as JSON.
        if (event.getType() != 1) {
            return;
        }
        String data = ActionRecordManager.getInstance().getPushRecord().getData();
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            // The parsed JSON is placed between two string pieces to form the script. A parse
            // failure drops the push without any output.
            JSONObject json = new JSONObject(data);
            LogUtils.log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + json);
            //向H5发送推送信息
            WebJsInvoker.evaluateJs((BaseWebView) mQuanWebView.getWebView(),
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + json +
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

        } catch (JSONException e) {

        }
    }

    @Override
    protected void lazyLoadProxyFragmentOnResume() {
        // Resume-triggered lazy loading is held back while hasSelect is false.
        if (!hasSelect) {
            return;
        }
        super.lazyLoadProxyFragmentOnResume();
    }

    @Override
    public void onSelected() {
        super.onSelected();
        // Selecting this tab reapplies the status-bar style, because another tab may have changed
        // it.
        refreshStatusBar();
    }

    private void refreshStatusBar() {
        if (mRedirecturl != null) {
            // Example: a URL containing both key substrings gets the light style, while one
            // containing only one of them gets dark. A null URL leaves the bar as it is.
            if (mRedirecturl.contains(KEY_HIDE_TITLE) && mRedirecturl.contains(KEY_ENABLE_LIGHT)) {
                StatusBarStyles.setLightStyle(getHostActivity());
            } else {
                StatusBarStyles.setDarkStyle(getHostActivity());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page's JavaScript hook runs before the WebView resumes; onPause likewise sends its
        // hook before pausing the WebView.
        if (callbackWhenResumAndPause){
            WebJsInvoker.evaluateJs((BaseWebView) mQuanWebView.getWebView(), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        mQuanWebView.resumeWebView();
        refreshStatusBar();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (callbackWhenResumAndPause){
            WebJsInvoker.evaluateJs((BaseWebView) mQuanWebView.getWebView(), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        mQuanWebView.pauseWebView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops later login or push events from reaching the WebView once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        if (mQuanWebView != null) {
            mQuanWebView.destroy();
        }
    }

    @Override
    public void close() {
        // The close event is recorded before the superclass closes.
        EventStatistics.track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        super.close();
    }

    @Override
    public void enablePullToRefresh(boolean enable) {
        super.enablePullToRefresh(enable);
        // The flag goes to the view after the superclass has handled it.
        mQuanWebView.enablePullToRefresh(enable);
    }
}
