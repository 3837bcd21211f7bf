/*
 * JS-callable bridge contract shared by web pages and the Cocos game, together with static
 * s-prefixed implementations both sides can call. The methods take a JSONObject of arguments;
 * asynchronous results go through a dsbridge CompletionHandler, which can also send progress
 * before complete. Key-value storage lives in one private SharedPreferences file, and UI work such
 * as toasts and the loading dialog is moved onto the main thread.
 */
package com.syvetor.business.cocos.bridge_interface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Base64;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.syvetor.base.utils.AppUtils2;
import com.syvetor.base.utils.ToastUtils;
import com.syvetor.business.dialog.LoadingV2Dialog;
import com.syvetor.business.utils.AppContextHolder;
import com.syvetor.main.dialog.NoNetworkDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionRecordManager;
import unnamed.ChannelUtils;
import unnamed.DownloadManager;
import unnamed.LoginInfo;
import unnamed.MainThreadHelper;

import wendu.dsbridge.CompletionHandler;

/**
 * 网页与Cocos游戏共用的JS接口，以及两端共用的静态实现
 */
public interface ICocosBridgeHandle {

    String getPheadString(JSONObject params);

    void enableOnResumeOnPause(JSONObject params);

    void enableOnBackpressed(JSONObject params);

    void close(JSONObject params);

    boolean isAppInstall(JSONObject params);

    void toast(JSONObject params);

    void launch(JSONObject params);

    void showLoading(JSONObject params);

    void hideLoading(JSONObject params);

    void loadAdSdk(JSONObject params, CompletionHandler handler);

    void loadAdView(JSONObject params);

    void showAd(JSONObject params);

    void showAdView(JSONObject params);

    void hideAdView(JSONObject params);

    void getLaunchStatus(JSONObject params, CompletionHandler handler);

    /**
     * Synchronous form returning the state string; the overload below delivers it through the
     * handler instead.
     */
    String getNetworkState(JSONObject params);

    void getNetworkState(JSONObject params, CompletionHandler handler);

    void openByBrowser(JSONObject params, CompletionHandler handler);

    void showNoNetworkDialog(JSONObject params, CompletionHandler handler);

    String getItem(JSONObject params);

    boolean setItem(JSONObject params);

    void removeItem(JSONObject params);

    double notchHeight(JSONObject params);

    String userInfo(JSONObject params);

    boolean isCloseAd(JSONObject params);

    void downloadApk(JSONObject params);

    void downloadApkByProgressRate(JSONObject params, CompletionHandler handler);

    void downloadedApkFileList(JSONObject params, CompletionHandler handler);

    String saveDateForCompress(JSONObject params);

    void vibrate(JSONObject params);

    /*************************************
     * 共用实现
     *************************************/

    /**
     * 是否安装了某个应用
     */
    static boolean sIsAppinstall(JSONObject params) {
        if (params == null) {
            return false;
        }
        // optString returns an empty string for a missing key, so a missing name and an empty one
        // both give false.
        String packageName = params.optString("packageName");
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        return AppUtils2.isAppInstalled(AppContextHolder.getContext(), packageName);
    }

    static void sTosat(JSONObject params) {
        if (params == null) {
            return;
        }
        String text = params.optString("text");
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Posted to the main thread so the bridge can call this from any thread.
        MainThreadHelper.runOnMainThread(() -> ToastUtils.show(AppContextHolder.getContext(), text));
    }

    /**
     * 通过ARouter打开页面，params为页面参数
     */
    static void sLaunch(JSONObject params, NavCallback callback) {
        if (params == null) {
            return;
        }
        String path = params.optString("path");
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The path string is parsed as a Uri and handed to ARouter as the route.
        Postcard postcard = ARouter.getInstance().build(Uri.parse(path));
        JSONObject extras = params.optJSONObject("params");
        if (extras != null) {
            Iterator<String> keys = extras.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = extras.opt(key);
                // Values map to typed extras by JSON type, e.g. {"id":5,"ok":true} gives
                // withInt("id",5) and withBoolean("ok",true); anything else is stringified, so a
                // nested {"y":1} becomes the string {"y":1}.
                if (value instanceof Boolean) {
                    postcard.withBoolean(key, (Boolean) value);
                } else if (value instanceof Integer) {
                    postcard.withInt(key, (Integer) value);
                } else if (value instanceof Long) {
                    postcard.withLong(key, (Long) value);
                } else if (value instanceof Double) {
                    postcard.withDouble(key, (Double) value);
                } else {
                    postcard.withString(key, String.valueOf(value));
                }
            }
        }
        // Navigating from the top activity keeps the new page in its task; the application context
        // is used when no activity is on top.
        Context context = ActivityUtils.getTopActivity();
        if (context == null) {
            context = AppContextHolder.getContext();
        }
        postcard.navigation(context, callback);
    }

    /**
     * 显示loading弹窗（在主线程创建），返回正在显示的弹窗
     */
    static LoadingV2Dialog sShowLoading(Activity activity, LoadingV2Dialog loadingDialog, JSONObject params) {
        if (activity == null || activity.isFinishing()) {
            return loadingDialog;
        }
        // Off the main thread, the same method is wrapped in a FutureTask, posted to the main
        // thread, and waited on for up to 3 seconds; on timeout or error the passed dialog is
        // returned unchanged.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            FutureTask<LoadingV2Dialog> task = new FutureTask<>(() -> sShowLoading(activity, loadingDialog, params));
            MainThreadHelper.runOnMainThread(task);
            try {
                return task.get(3, TimeUnit.SECONDS);
            } catch (Exception e) {
                e.printStackTrace();
                return loadingDialog;
            }
        }
        // On the main thread an existing dialog is reused and a new one is built only when none is
        // given.
        LoadingV2Dialog dialog = loadingDialog != null ? loadingDialog : new LoadingV2Dialog(activity);
        // Text is null when params is null and an empty string when the text key is missing.
        dialog.setText(params != null ? params.optString("text") : null);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // Callers must keep the returned dialog and pass it to later calls, as BaseLoadingActivity
        // does.
        return dialog;
    }

    static void sHideLoading(LoadingV2Dialog loadingDialog) {
        if (loadingDialog == null) {
            return;
        }
        // isShowing is checked when the posted task runs on the main thread, not when this is
        // called.
        MainThreadHelper.runOnMainThread(() -> {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 网络类型：wifi、5g、4g、3g、2g、ethernet、unknown，无网络时为 no
     */
    static String sGetNetworkState() {
        NetworkUtils.NetworkType type = NetworkUtils.getNetworkType();
        // Strips the NETWORK_ prefix from the enum name and lowercases the rest, e.g. NETWORK_WIFI
        // becomes wifi and NETWORK_NO becomes no.
        return type.name().substring("NETWORK_".length()).toLowerCase();
    }

    /**
     * 用系统浏览器打开url，结果 1 成功 0 失败
     */
    static void sOpenByBrowser(Context context, JSONObject params, CompletionHandler handler) {
        String url = params != null ? params.optString("url") : null;
        boolean opened = false;
        if (!TextUtils.isEmpty(url)) {
            Context ctx = context != null ? context : AppContextHolder.getContext();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // A non-Activity context needs NEW_TASK to start an activity.
            if (!(ctx instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                ctx.startActivity(intent);
                opened = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (handler != null) {
            handler.complete(opened ? "1" : "0");
        }
    }

    /**
     * 显示无网络弹窗，点击刷新或网络恢复后回调
     */
    static void sShowNoNetworkDialog(Context context, CompletionHandler handler) {
        if (context == null) {
            return;
        }
        // The callback reports the network state at the time it fires, in the sGetNetworkState
        // format.
        NoNetworkDialog.showNoNetworkDialog(context, () -> {
            if (handler != null) {
                handler.complete(sGetNetworkState());
            }
        });
    }

    static String sGetItem(JSONObject params) {
        if (params == null) {
            return "";
        }
        // Missing keys and null params both give an empty string, so the page cannot tell a stored
        // empty value from an absent one.
        return storage().getString(params.optString("key"), "");
    }

    static boolean sSetItem(JSONObject params) {
        if (params == null) {
            return false;
        }
        String key = params.optString("key");
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        // commit writes synchronously and returns whether it succeeded, which is what the page
        // receives; a missing value is stored as an empty string.
        return storage().edit().putString(key, params.optString("value")).commit();
    }

    static void sRemoveItem(JSONObject params) {
        if (params == null) {
            return;
        }
        // apply writes in the background, so the page gets no result.
        storage().edit().remove(params.optString("key")).apply();
    }

    /**
     * 刘海高度（dp）
     */
    static double sNotchHeight(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return 0;
        }
        // Root insets are null before the decor view is attached, in which case 0 is returned.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        if (insets == null) {
            return 0;
        }
        DisplayCutout cutout = insets.getDisplayCutout();
        if (cutout == null) {
            return 0;
        }
        // Converts the safe top inset from pixels to dp, e.g. 96 px at density 3.0 gives 32.0.
        return cutout.getSafeInsetTop() / activity.getResources().getDisplayMetrics().density;
    }

    /**
     * 用户信息json
     */
    static String sUserInfo() {
        JSONObject info = new JSONObject();
        LoginInfo loginInfo = ActionRecordManager.getInstance().getAccountService().getLoginInfo();
        try {
            // Produces {"isLogin":1 or
            // 0,"uid":...,"deviceId":...,"channel":...,"versionName":...,"versionCode":...}; uid
            // is an empty string when not logged in or unset.
            info.put("isLogin", loginInfo != null ? 1 : 0);
            info.put("uid", loginInfo != null && loginInfo.uid != null ? loginInfo.uid : "");
            info.put("deviceId", DeviceUtils.getAndroidID());
            info.put("channel", ChannelUtils.getChannel(AppContextHolder.getContext()));
            info.put("versionName", AppUtils.getAppVersionName());
            info.put("versionCode", AppUtils.getAppVersionCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info.toString();
    }

    /**
     * 下载apk，完成后拉起安装
     */
    static void sDownloadApk(JSONObject params) {
        if (params == null) {
            return;
        }
        String url = params.optString("url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // No listener is passed, so the page receives no progress or result from this call.
        DownloadManager.getInstance(AppContextHolder.getContext()).download(url, apkFileName(params), null, true);
    }

    /**
     * 下载apk并回传进度：进度 {"progress":n}，结束 {"status":1,"path":..} 或 {"status":0,"msg":..}
     */
    static void sDownloadApkByProgressRate(JSONObject params, CompletionHandler handler) {
        String url = params != null ? params.optString("url") : null;
        if (TextUtils.isEmpty(url)) {
            // handler is called without a null check, so callers must pass one; an empty url ends
            // at once with {"status":0,"msg":"empty url"}.
            handler.complete(downloadResult(0, null, "empty url"));
            return;
        }
        DownloadManager.getInstance(AppContextHolder.getContext()).download(url, apkFileName(params),
                new DownloadManager.DownloadListener() {
                    @Override
                    public void onProgress(int progress) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("progress", progress);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // setProgressData sends intermediate data without ending the call, so
                        // progress can be sent many times before complete.
                        handler.setProgressData(object.toString());
                    }

                    @Override
                    public void onFinish(File file) {
                        handler.complete(downloadResult(1, file.getAbsolutePath(), null));
                    }

                    @Override
                    public void onFail(String message) {
                        handler.complete(downloadResult(0, null, message));
                    }
                }, true);
    }

    /**
     * 已下载的apk文件列表：[{"name":..,"path":..}]
     */
    static void sDownloadedApkFileList(JSONObject params, CompletionHandler handler) {
        JSONArray array = new JSONArray();
        // The download folder is taken from the parent of the file path DownloadManager gives for
        // the name .apk.
        File dir = DownloadManager.getInstance(AppContextHolder.getContext()).getFile(".apk").getParentFile();
        // A missing or unreadable folder makes listFiles null, and the handler then gets [].
        File[] files = dir != null ? dir.listFiles() : null;
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(".apk")) {
                    JSONObject item = new JSONObject();
                    try {
                        item.put("name", file.getName());
                        item.put("path", file.getAbsolutePath());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    array.put(item);
                }
            }
        }
        handler.complete(array.toString());
    }

    /**
     * 把数据gzip压缩后以base64返回，供页面保存
     */
    static String sSaveDateForCompress(JSONObject params) {
        if (params == null) {
            return "";
        }
        String data = params.optString("data");
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // try-with-resources closes the gzip stream, writing its trailer, before toByteArray runs
        // below; reading earlier would give an incomplete stream.
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 震动，duration 毫秒（默认100）
     */
    static void sVibrate(JSONObject params) {
        // optLong falls back to 100 for a missing or non-numeric duration; a zero or negative
        // value later makes this a no-op.
        long duration = params != null ? params.optLong("duration", 100) : 100;
        Vibrator vibrator = (Vibrator) AppContextHolder.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator() || duration <= 0) {
            return;
        }
        // VibrationEffect exists from Android O; older versions use the long-only vibrate call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(duration);
        }
    }

    private static SharedPreferences storage() {
        return AppContextHolder.getContext().getSharedPreferences("business_web_storage", Context.MODE_PRIVATE);
    }

    private static String apkFileName(JSONObject params) {
        // Prefers fileName, then the url's last path segment, then the url's hashCode digits; .apk
        // is appended when missing, so a url ending in /pkg/game gives game.apk.
        String name = params.optString("fileName");
        if (TextUtils.isEmpty(name)) {
            String path = Uri.parse(params.optString("url")).getLastPathSegment();
            name = !TextUtils.isEmpty(path) ? path : String.valueOf(params.optString("url").hashCode());
        }
        return name.endsWith(".apk") ? name : name + ".apk";
    }

    /**
     * path and msg are added only when non-null, e.g. (1, path, null) gives
     * {"status":1,"path":...}.
     */
    private static String downloadResult(int status, String path, String msg) {
        JSONObject object = new JSONObject();
        try {
            object.put("status", status);
            if (path != null) {
                object.put("path", path);
            }
            if (msg != null) {
                object.put("msg", msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
