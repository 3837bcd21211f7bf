/*
 * Serves script calls from the game page, one method per bridge action, each taking a `JSONObject`
 * argument. Most actions delegate to static helpers on `ICocosBridgeHandle`. Work that touches
 * views or dialogs is posted through `MainThreadHelper.runOnMainThread`. Ad results return to the
 * script as code evaluated on the game thread. The feed and video ad helpers are created lazily by
 * their load calls and released in `destroy`. A show or hide request made before the matching load
 * has created its helper is ignored. The loading dialog instance is kept between `showLoading` and
 * `hideLoading`.
 */
package com.syvetor.business.cocos.bridge_interface;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.syvetor.business.cocos.feed_display_support.FeedAdDisplaySupport;
import com.syvetor.business.cocos.feed_display_support.VideoAdSupport;
import com.syvetor.business.dialog.LoadingV2Dialog;
import com.syvetor.business.net.NetHeaders;
import com.syvetor.business.router.cocos.ICocosService;
import com.syvetor.business.utils.AppContextHolder;
import com.syvetor.business.utils.AppConfig;
import com.syvetor.vipgift.StringDecryptor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DebugConfig;
import unnamed.GamePage;
import unnamed.LaunchStatusEvent;
import unnamed.MainThreadHelper;
import unnamed.ActionRecordManager;

import wendu.dsbridge.CompletionHandler;

public class CocosInterfaceImpl extends BaseCocosBridge implements ICocosBridgeHandle {

    /**
     * Holds whatever `sShowLoading` returned last, so repeated shows reuse it and `hideLoading`
     * hides that same dialog.
     */
    private LoadingV2Dialog loadingV2Dialog;

    /**
     * Looked up once at construction and used for every script evaluation below.
     */
    private final ICocosService cocosService = ActionRecordManager.getInstance().getCocosService();

    public CocosInterfaceImpl(GamePage container) {
        super(container);
    }

    @Override
    public String getPheadString(JSONObject jsonObject) {
        // The argument is ignored; the common request header is built from the application
        // context.
        return NetHeaders.buildPhead(AppContextHolder.getContext(), true).toString();
    }

    public String getHost(JSONObject jsonObject) {
        return NetHeaders.getHost(DebugConfig.isDebug());
    }

    /**************
     * ad view
     ***************/

    private FeedAdDisplaySupport mFeedAdDisplaySupport;

    @Override
    public void loadAdView(JSONObject jsonObject) {
        // `mGamePage` comes from the base class; without it there is no ad container to use.
        if (jsonObject == null || mGamePage == null) {
            return;
        }
        // The helper is built inside the posted task, so `mFeedAdDisplaySupport` stays null until
        // that task has run.
        MainThreadHelper.runOnMainThread(()->{
            if (mFeedAdDisplaySupport == null) {
                mFeedAdDisplaySupport = new FeedAdDisplaySupport(mGamePage.getAdContainer(), getActivity());
            }
            try {
                // The code returned for the ad is wrapped into script text and evaluated on the
                // game thread.
                mFeedAdDisplaySupport.loadAd(jsonObject, code -> {
                    if (mGamePage != null) {
                        mGamePage.runOnGameThread(()->
                                cocosService.evaluateScript(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + code + StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
                    }
                });
            } catch (Exception e) {

            }
        });

    }

    @Override
    public void showAdView(JSONObject jsonObject) {
        // Requests are dropped until `loadAdView`'s posted task has created the helper.
        if (mFeedAdDisplaySupport == null || jsonObject == null) {
            return;
        }
        MainThreadHelper.runOnMainThread(()->{
            mFeedAdDisplaySupport.showAd(jsonObject);
        });
    }

    @Override
    public void hideAdView(JSONObject jsonObject) {
        // Like `showAdView`, this does nothing before the helper exists, and errors from hiding
        // are only printed.
        if (mFeedAdDisplaySupport == null || jsonObject == null) {
            return;
        }
        MainThreadHelper.runOnMainThread(()->{
            try {
                mFeedAdDisplaySupport.hideAd(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private VideoAdSupport mVideoAdSupport;
    @Override
    public void loadAdSdk(JSONObject jsonObject, CompletionHandler handler) {
        // Needs an activity to build `VideoAdSupport`; without one the request is ignored.
        if (getActivity() == null || jsonObject == null) {
            return;
        }
        MainThreadHelper.runOnMainThread(()->{
            if (mVideoAdSupport == null) {
                mVideoAdSupport = new VideoAdSupport(getActivity());
            }
            try {
                // Video ad codes go back to the script the same way as feed ad codes, on the game
                // thread.
                mVideoAdSupport.loadAd(jsonObject, code -> {
                    if (mGamePage != null) {
                        mGamePage.runOnGameThread(()-> cocosService.evaluateScript(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + code + StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
                    }
                });
            } catch (JSONException e) {
            }
        });
    }

    @Override
    public void showAd(JSONObject jsonObject) {
        // Calls before `loadAdSdk` has created the helper are ignored.
        if (mVideoAdSupport == null || jsonObject == null) {
            return;
        }
        MainThreadHelper.runOnMainThread(()->{
            try {
                mVideoAdSupport.showAd(jsonObject);
            } catch (JSONException e) {
            }
        });
    }

    @Override
    public String getNetworkState(JSONObject jsonObject) {
        // Synchronous variant; the overload below returns the same value through the handler.
        return ICocosBridgeHandle.sGetNetworkState();
    }

    @Override
    public void getNetworkState(JSONObject jsonObject, CompletionHandler handler) {
        handler.complete(ICocosBridgeHandle.sGetNetworkState());
    }

    @Override
    public void openByBrowser(JSONObject jsonObject, CompletionHandler handler) {
        ICocosBridgeHandle.sOpenByBrowser(mGamePage.getActivity(), jsonObject, handler);
    }

    @Override
    public void showNoNetworkDialog(JSONObject jsonObject, CompletionHandler handler) {
        MainThreadHelper.runOnMainThread(()->{
            ICocosBridgeHandle.sShowNoNetworkDialog(mGamePage.getActivity(), handler);
        });
    }

    @Override
    public void getLaunchStatus(JSONObject jsonObject, CompletionHandler handler) {
        // The handler travels inside the event, and the subscriber to `LaunchStatusEvent`
        // completes it.
        EventBus.getDefault().post(new LaunchStatusEvent(handler));
    }

    @Override
    public void close(JSONObject jsonObject) {
        MainThreadHelper.runOnMainThread(()->{
            // Finishing is posted to the main thread; `mGamePage` is not null-checked here.
            mGamePage.getActivity().finish();
        });
    }

    @Override
    public void enableOnBackpressed(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // A missing key reads as false, which is passed on as the back-press setting.
        boolean isEnableBack = jsonObject.optBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
        MainThreadHelper.runOnMainThread(()-> mGamePage.enableOnBackPressed(isEnableBack), false);
    }

    @Override
    public void enableOnResumeOnPause(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // A missing key reads as false, passed to `callbackWhenResumAndPause`.
        boolean isCallPrePostAtRoot = jsonObject.optBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
        MainThreadHelper.runOnMainThread(()-> mGamePage.callbackWhenResumAndPause(isCallPrePostAtRoot), false);
    }

    @Override
    public boolean isAppInstall(JSONObject jsonObject) {
        return ICocosBridgeHandle.sIsAppinstall(jsonObject);
    }

    @Override
    public void toast(JSONObject jsonObject) {
        ICocosBridgeHandle.sTosat(jsonObject);
    }

    @Override
    public void launch(JSONObject jsonObject) {
        ICocosBridgeHandle.sLaunch(jsonObject, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                // Once navigation reaches its target, the game activity finishes; `close` ignores
                // its argument, so null is fine.
                close(null);
            }
        });
    }

    @Override
    public void showLoading(JSONObject jsonObject) {
        MainThreadHelper.runOnMainThread(()->{
            // The possibly new dialog is stored so a later `hideLoading` acts on it.
            loadingV2Dialog = ICocosBridgeHandle.sShowLoading(mGamePage.getActivity(), loadingV2Dialog, jsonObject);
        });
    }

    @Override
    public void hideLoading(JSONObject jsonObject) {
        MainThreadHelper.runOnMainThread(()->{
            // If `showLoading` never ran, the stored dialog is still null when passed here.
            ICocosBridgeHandle.sHideLoading(loadingV2Dialog);
        });
    }

    @Override
    public String getItem(JSONObject jsonObject) {
        return ICocosBridgeHandle.sGetItem(jsonObject);
    }

    @Override
    public boolean setItem(JSONObject jsonObject) {
        return ICocosBridgeHandle.sSetItem(jsonObject);
    }

    @Override
    public void removeItem(JSONObject jsonObject) {
        ICocosBridgeHandle.sRemoveItem(jsonObject);
    }

    @Override
    public double notchHeight(JSONObject jsonObject) {
        return ICocosBridgeHandle.sNotchHeight(mGamePage.getActivity());
    }

    @Override
    public String userInfo(JSONObject jsonObject) {
        return ICocosBridgeHandle.sUserInfo();
    }

    @Override
    public boolean isCloseAd(JSONObject jsonObject) {
        return AppConfig.getInstance().isCloseAd();
    }

    @Override
    public void downloadApk(JSONObject jsonObject) {
        ICocosBridgeHandle.sDownloadApk(jsonObject);
    }

    @Override
    public void downloadApkByProgressRate(JSONObject jsonObject, CompletionHandler handler) {
        ICocosBridgeHandle.sDownloadApkByProgressRate(jsonObject, handler);
    }

    @Override
    public void downloadedApkFileList(JSONObject jsonObject, CompletionHandler handler) {
        ICocosBridgeHandle.sDownloadedApkFileList(jsonObject, handler);
    }

    @Override
    public String saveDateForCompress(JSONObject jsonObject) {
        return ICocosBridgeHandle.sSaveDateForCompress(jsonObject);
    }

    @Override
    public void vibrate(JSONObject jsonObject) {
        ICocosBridgeHandle.sVibrate(jsonObject);
    }

    public void track(JSONObject jsonObject) {
        // The event name and properties come from two keys; a missing name reads as "" and missing
        // properties as null.
        SensorsDataAPI.sharedInstance().track(jsonObject.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
        , jsonObject.optJSONObject(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
    }

    @Override
    public void destroy() {
        // The base class is torn down first, then whichever ad helpers were created; the loading
        // dialog is left as is.
        super.destroy();
        if (mFeedAdDisplaySupport != null) mFeedAdDisplaySupport.destroy();
        if (mVideoAdSupport != null) mVideoAdSupport.destroy();
    }

}
