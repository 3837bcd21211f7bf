/*
 * Hosts the main web container page and runs the launch steps that lead to it. Before the content
 * view is set, it hides the navigation bar, may go full-screen, activates EventTracker and,
 * outside market audit, uploads launch statistics. initView registers this activity with EventBus
 * and either requests app info at once or waits for an EcpmUploadedEvent; on non-natural channels
 * it may first send the user to MustCheckPermissionActivity and report the channel afterwards. App
 * info, taken from the cache or fetched, is passed to a WebViewContainerFragment built through
 * ARouter, and a failed fetch shows a lazily inflated error view with a retry button. Each
 * LaunchStatusEvent is answered at once if the splash screen has already hidden; otherwise its
 * handler is queued and completed when the splash hides.
 */
package com.syvetor.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BarUtils;
import com.syvetor.base.utils.ToastUtils;
import com.syvetor.base.utils.DisplayCutoutUtil;
import com.syvetor.business.activity.BaseTransparentActivity;
import com.syvetor.business.fragment.LayoutBaseFragment;
import com.syvetor.business.permission.MustCheckPermissionActivity;
import com.syvetor.business.statistics.LaunchStatistics;
import com.syvetor.business.statistics.EventStatistics;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.business.utils.AppConfig;
import com.syvetor.business.utils.PermissionStatus;
import com.syvetor.business.utils.SharedPrefsHelper;
import com.syvetor.business.utils.AppContextHolder;
import com.syvetor.business.view.CommonErrorView;
import com.syvetor.business.web.WebViewContainerFragment;
import com.syvetor.main.view.SplashScreen;
import com.syvetor.vipgift.StringDecryptor;
import com.telmeno.core.adcore.core.EventTracker;
import com.telmeno.core.csjcore.TTSplashUtil;
import com.telmeno.core.deviceActivate.DeviceActivateManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.UMShareAPI;

import java.util.Date;
import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MainThreadHelper;
import unnamed.ChannelUtils;
import unnamed.AppConstants;
import unnamed.ChannelReporter;
import unnamed.SplashClickEyeEvent;
import unnamed.EcpmUploadedEvent;
import unnamed.AppInfoResult;
import unnamed.AppInfoCallback;
import unnamed.ActionRecordManager;
import unnamed.DebugConfig;
import unnamed.LaunchStatusEvent;
import unnamed.PullBackEvent;

import wendu.dsbridge.CompletionHandler;

/**
 * 浏览器容器
 *
 */
public class MainActivity extends BaseTransparentActivity {

    private static final int QUIT_CLICK_DURATION = 1500;   // 第一次退出app  两次点击间隔不超过1.5s 退出app
    /**
     * Request code for MustCheckPermissionActivity; onActivityResult compares against it to tell
     * the permission result apart from results meant for UMShareAPI.
     */
    private static final int REQUEST_PERMISSION = 0xdd;

    /**
     * Zero means no back press has been recorded yet.
     */
    private long mLastBackPressTime;
    /**
     * Stays null until showFragment or showMarketFragment runs; back handling, onRestart and focus
     * forwarding all check it first.
     */
    private LayoutBaseFragment fragment;
    private ViewStub mErrorLayoutStub;
    private CommonErrorView mErrorView;
    private SplashScreen mSplashScreen;
    private View loading;
    /**
     * Handlers from LaunchStatusEvents that arrive before the splash hides; a HashSet means adding
     * the same handler twice still completes it only once.
     */
    private HashSet<CompletionHandler> pendingLaunchStatusHandlers = new HashSet<>();
    /**
     * Set to true by the splash listener and never reset, so every later launch-status request is
     * answered directly.
     */
    private boolean splashScreenInVisible = false;

    @Override
    protected int layoutResID() {
        return R.layout.main_layout_activity;
    }

    @Override
    protected void initBeforeContentView() {
        super.initBeforeContentView();
        ActionRecordManager.getInstance().getActivityTracker().attach(MainActivity.this);
        setNavBarListener(MainActivity.this);
        DisplayCutoutUtil.adapt(this);
        // Full-screen is applied only when PRODUCT_ID does not start with the decrypted prefix.
        if (!AppConstants.PRODUCT_ID.startsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        BarUtils.setNavBarVisibility(MainActivity.this, false);
        // The activation callbacks are left empty, so the activation result has no effect on this
        // activity.
        EventTracker.activate(MainActivity.this, new com.telmeno.core.deviceActivate.operation.ActivateCallback() {
            @Override
            public void onActivated() {

            }

            @Override
            public void onActivateResult(boolean secondActive) {
            }
        });

        // Launch statistics are uploaded through MainThreadHelper only when no startup report is
        // recorded and the app is not in market audit; EventTracker.start is also skipped during
        // audit.
        if (!AppConfig.getInstance().isStartupReported() && !AppConfig.getInstance().isMarketAudit()) {
            MainThreadHelper.execute(LaunchStatistics::upload);
        }
        if (!AppConfig.getInstance().isMarketAudit()) {
            EventTracker.start();
        }
    }

    @Override
    protected void initView() {
        // Paired with the unregister call in onDestroy; all subscriber methods below run on the
        // main thread.
        EventBus.getDefault().register(MainActivity.this);
        loading = findViewById(R.id.loading);
        if (DebugConfig.isDebug()) {
            findViewById(R.id.debug_item).setVisibility(View.VISIBLE);
        }

        findViewById(R.id.v_channel).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ToastUtils.show(MainActivity.this, ChannelUtils.getChannel(MainActivity.this));
                // Returning false leaves the long click unconsumed, so other long-click handling
                // still runs after the toast.
                return false;
            }
        });

        mErrorLayoutStub = findViewById(R.id.view_stub_error);
        mSplashScreen = findViewById(R.id.layout_startup);
        boolean isSplashShowed = SharedPrefsHelper.get(AppContextHolder.getContext())
                .getBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
        // App info is requested here unless delaying is configured and the splash has not been
        // shown yet; for example, shouldDelayAppInfo true with isSplashShowed false skips this
        // call, and onEcpmUploaded makes the request later.
        if (!AppConfig.getInstance().shouldDelayAppInfo() || isSplashShowed) {
            LogUtils.log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            requestAppInfo();
        }
        //SplashScreen 消失回调
        mSplashScreen.setSplashVisibilityListener(() -> {
            // The flag is set before the queue is flushed, so any request arriving after this
            // point is completed directly instead of being queued.
            splashScreenInVisible = true;
            if (!pendingLaunchStatusHandlers.isEmpty()) {
                JSONObject startStatus = new JSONObject();
                try {
                    // The payload is a single boolean true under a decrypted key, the same object
                    // getLaunchStatus builds.
                    startStatus.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                for (CompletionHandler completionHandler : pendingLaunchStatusHandlers) {
                    if (completionHandler != null) {
                        completionHandler.complete(startStatus.toString());
                    }
                }
                // Clearing the queue stops a handler from being completed a second time.
                pendingLaunchStatusHandlers.clear();
            }
            EventTracker.onSplashFinished(MainActivity.this);
        });
        // 非自然量渠道先申请权限，上报后再请求应用信息
        if (isNotNatureChannel()) {
            LogUtils.log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            // When permission is already granted and the recorded status matches, initView returns
            // here, skipping both the permission screen and ChannelReporter.report; the splash
            // listener above is already set, so it is not affected.
            if (PermissionStatus.isGranted(MainActivity.this)
                    && StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                    .equals(ActionRecordManager.getInstance().getStatusProvider().getStatus())) {
                LogUtils.log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                return;
            }
            // While the permission screen is open, the splash is told to wait for an ad and its
            // countdown is cancelled; the channel report is deferred until onActivityResult
            // receives RESULT_OK.
            if (MustCheckPermissionActivity.needRequestPermission(MainActivity.this)) {
                Intent intent = new Intent(MainActivity.this, MustCheckPermissionActivity.class);
                startActivityForResult(intent, REQUEST_PERMISSION);
                mSplashScreen.setWaitingForAd(true);
                mSplashScreen.cancelCountDown();
            } else {
                ChannelReporter.getInstance().report();
            }
        }
    }

    private boolean isNotNatureChannel() {
        // 非自然量渠道
        return !DeviceActivateManager.getInstance().isNatural();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scheme routing runs on creation and again in onNewIntent.
        goToSchemeActivity();
    }

    /**
     * Reads a path extra from getIntent() and, when it is non-empty, navigates to it through
     * ARouter as a Uri; a null intent or an empty extra does nothing.
     */
    private void goToSchemeActivity() {
        Intent intent = getIntent();
        if (intent != null) {
            String schemePath = intent.getStringExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(schemePath)) {
                ARouter.getInstance()
                        .build(Uri.parse(schemePath))
                        .navigation();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        goToSchemeActivity();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Regaining focus hides the navigation bar again, because dialogs or other windows can
            // bring it back.
            BarUtils.setNavBarVisibility(MainActivity.this, false);
            uploadClipboardText();
        }
        if (fragment != null) {
            fragment.onWindowFocusChanged(hasFocus);
        }
    }

    public void uploadClipboardText() {
    }

    private void requestAppInfo() {
        String appInfo = SharedPrefsHelper.get(AppContextHolder.getContext())
                .getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), null);
        // Cached app info is used unless it is empty or AppConfig asks for a refresh; otherwise it
        // is fetched, and success and failure both lead to showFragment or the error view.
        if (!TextUtils.isEmpty(appInfo) && !AppConfig.getInstance().shouldRefreshAppInfo()) {
            showFragment(appInfo);
        } else {
            ActionRecordManager.getInstance().getAppInfoRequester().request(new AppInfoCallback() {

                @Override
                public void onSuccess(AppInfoResult result) {
                    showFragment(result.appInfo);
                }

                @Override
                public void onFailure(String message) {
                    ToastUtils.show(MainActivity.this, message);
                    showErrorView();
                }
            });
        }
    }

    private void showFragment(String appInfo) {
        // The launch date is recorded on every call, including in market audit, because it is set
        // before the audit branch.
        AppConfig.getInstance().setLaunchDate(com.syvetor.base.utils.date.DateUtils.formatDate(new Date()));
        if (AppConfig.getInstance().isMarketAudit()) {
            showMarketFragment();
            return;
        }
        // 加载WebView
        fragment = (WebViewContainerFragment) ARouter.getInstance()
                .build(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .withString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), appInfo)
                .withBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true)
                .navigation();
        addFragment(fragment);
        loading.setVisibility(View.GONE);
        hideErrorView();
    }

    private void addFragment(Fragment fragment) {
        // replace keeps at most one fragment in the container; commitAllowingStateLoss lets a
        // commit triggered by a late async callback go through even after onSaveInstanceState, at
        // the risk of the transaction being lost on state restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
                .commitAllowingStateLoss();
    }

    /**
     * The market audit path loads an index URL saved in preferences instead of fetched app info,
     * and unlike showFragment it does not hide the error view.
     */
    private void showMarketFragment() {
        String indexUrl = SharedPrefsHelper.get(AppContextHolder.getContext())
                .getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), null);
        // 加载WebView
        fragment = (WebViewContainerFragment) ARouter.getInstance()
                .build(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .withString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), indexUrl)
                .withBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true)
                .navigation();
        addFragment(fragment);
        loading.setVisibility(View.GONE);
    }

    private void showErrorView() {
        inflateErrorView();
        loading.setVisibility(View.GONE);
        mErrorView.showError();
    }

    private void hideErrorView() {
        inflateErrorView();
        loading.setVisibility(View.GONE);
        mErrorView.hideError();
    }

    private void inflateErrorView() {
        // A ViewStub can be inflated only once, so the null check limits inflation to the first
        // call; retry shows loading and runs requestAppInfo again.
        if (mErrorView == null) {
            mErrorView = (CommonErrorView) mErrorLayoutStub.inflate();
            mErrorView.setOnRetryClickListener(v -> {
                mErrorView.showLoading();
                requestAppInfo();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * 系统栏重新显示时，再次隐藏导航栏
     *
     * @param activity activity
     */
    private void setNavBarListener(Activity activity) {
        Window window = getWindow();
        View decorView = window.getDecorView();
        // Whenever the flags become exactly SYSTEM_UI_FLAG_VISIBLE, meaning all system bars are
        // showing, the navigation bar is hidden again.
        decorView.setOnSystemUiVisibilityChangeListener(flag -> {
            if (flag == View.SYSTEM_UI_FLAG_VISIBLE) {
                BarUtils.setNavBarVisibility(activity, false);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The fragment handles back first; with no fragment loaded, one press goes straight to
        // tracking and exit.
        if (fragment != null) {
            if (fragment.onBackPressed()) {
                return;
            }
            // Two presses within QUIT_CLICK_DURATION exit; for example, a press at 10000 ms stores
            // the time and shows a toast, a press at 11200 (gap 1200) exits, while a press at
            // 11600 (gap 1600) stores the new time and shows the toast again.
            if (mLastBackPressTime == 0
                    || System.currentTimeMillis() - mLastBackPressTime > QUIT_CLICK_DURATION) {
                mLastBackPressTime = System.currentTimeMillis();
                ToastUtils.makeText(MainActivity.this,
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The exit event is tracked before the default back handling closes the activity.
        EventStatistics.track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        super.onBackPressed();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (fragment != null) {
            fragment.onRestart();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from calling into a destroyed activity.
        EventBus.getDefault().unregister(MainActivity.this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLaunchStatus(LaunchStatusEvent event) {
        // 当开屏消失时SplashScreen，再去走该回调
        if(splashScreenInVisible) {
            JSONObject startStatus = new JSONObject();
            try {
                startStatus.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            event.handler.complete(startStatus.toString());
        } else {
            pendingLaunchStatusHandlers.add(event.handler);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPullBack(PullBackEvent event) {
        fragment.onPullBack();
    }

    /*点击关闭开屏后，检测是否需要显示某个流程*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSplashClickEye(SplashClickEyeEvent event) {
        // 点击了眼睛
        TTSplashUtil.checkAndShowSplashFinishingTouch(MainActivity.this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEcpmUploaded(EcpmUploadedEvent event) {
        LogUtils.log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        // This is the deferred request that initView skips when app info is delayed.
        requestAppInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the permission screen resumes the splash and reports the channel;
        // every other result, including a cancelled permission request, is passed to UMShareAPI.
        if (requestCode == REQUEST_PERMISSION && resultCode == Activity.RESULT_OK) {
            mSplashScreen.onResume();
            ChannelReporter.getInstance().report();
        } else { // 友盟授权回传
            UMShareAPI.get(MainActivity.this).onActivityResult(requestCode, resultCode, data);
        }
    }

}
