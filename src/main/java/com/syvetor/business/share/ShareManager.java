/*
 * Shares web pages, plain text or images through the Umeng share SDK and records each share
 * attempt as a Sensors Analytics event. A single lazily created instance is configured by chained
 * with* calls that store the Activity context, share content, target platform and tracking source
 * in its fields. Those fields persist between shares until they are replaced or cleared. Each
 * share method builds a ShareAction, lets setPlatform pick the target, attaches media or text, and
 * hands the action to UMShareAPI.doShare. It then tracks an event built from getPlatformName and
 * trackSource.
 */
package com.syvetor.business.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.syvetor.base.utils.ToastUtils;
import com.syvetor.business.statistics.StatisticsKeys;
import com.syvetor.business.utils.AppContextHolder;
import com.syvetor.vipgift.StringDecryptor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareManager {

    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_WEIXIN = 1;
    public static final int TYPE_WEIXIN_CIRCLE = 2;
    public static final int TYPE_QQ = 3;
    public static final int TYPE_QZONE = 4;
    public static final int TYPE_SINA = 5;

    private Context context;
    private ShareBean shareBean;
    private String shareJson;
    private String trackSource;
    /**
     * Defaults to the WeChat friend target, so a share made without withShareType goes there; a
     * type set earlier stays in effect for later shares.
     */
    private int shareType = TYPE_WEIXIN;

    private static ShareManager instance;

    private ShareManager() {
    }

    public ShareManager withContext(Context context) {
        this.context = context;
        return getInstance();
    }

    public static ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    public ShareManager withShareJson(String json) {
        this.shareJson = json;
        // Null or empty JSON clears the bean, and anything else is parsed by fastjson into a
        // ShareBean. withShareBean does not touch shareJson, which shareText also checks.
        shareBean = TextUtils.isEmpty(shareJson) ? null : JSON.parseObject(json, ShareBean.class);
        return getInstance();
    }

    public ShareManager withShareBean(ShareBean shareBean) {
        this.shareBean = shareBean;
        return getInstance();
    }

    public ShareManager withShareType(@ShareType int sharePlatform) {
        shareType = sharePlatform;
        return getInstance();
    }

    public ShareManager withTrackSource(String trackSource) {
        this.trackSource = trackSource;
        return getInstance();
    }

    public void share(UMShareListener shareListener) {
        // If either is missing, nothing is shared or tracked and only an error is logged.
        if (context != null && shareBean != null) {
            // The context must be an Activity, or this cast throws ClassCastException.
            ShareAction shareAction = new ShareAction((Activity) context);
            ShareContent shareContent = new ShareContent();
            shareAction.setShareContent(shareContent);
            final ShareBean shareBean = this.shareBean;
            // When the selected app is not installed, setPlatform only shows a toast and leaves
            // the platform unset, but doShare below still runs.
            setPlatform(shareAction);
            setWebMedia(shareContent, shareBean);
            UMShareAPI.get(context).doShare((Activity) context, shareAction, shareListener);

            // Tracking runs right after doShare is called, so it records the attempt rather than
            // its outcome, which only the listener receives.
            JSONObject properties = new JSONObject();
            try {
                properties.put(StatisticsKeys.SHARE_PLATFORM, getPlatformName());
                // With the org.json JSONObject, putting a null trackSource removes the key instead
                // of storing null.
                properties.put(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}),
                        trackSource);
            } catch (JSONException e) {
                // The failure is only printed, and the event below is still tracked with whatever
                // properties were added.
                e.printStackTrace();
            }
            SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}),
                    properties);
        } else {
            Log.e(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 仅分享文字
     */
    public void shareText(UMShareListener shareListener) {
        // Text sharing also requires a non-empty shareJson, so a bean supplied only through
        // withShareBean is refused unless JSON was set earlier.
        if (context != null && shareBean != null && !TextUtils.isEmpty(shareJson)) {
            ShareAction shareAction = new ShareAction((Activity) context);
            // Only the bean's content is sent as text; no web or image media is attached.
            shareAction.withText(shareBean.getContent());
            setPlatform(shareAction);
            UMShareAPI.get(context).doShare((Activity) context, shareAction, shareListener);

            JSONObject properties = new JSONObject();
            try {
                properties.put(StatisticsKeys.SHARE_PLATFORM, getPlatformName());
                properties.put(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}),
                        trackSource);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}),
                    properties);
        } else {
            Log.e(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    public void shareImage(Bitmap bitmap, Bitmap thumbBitmap, UMShareListener shareListener) {
        // Image sharing needs no ShareBean, only a context.
        if (context == null) {
            Log.e(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        ShareAction shareAction = new ShareAction((Activity) context);
        ShareContent shareContent = new ShareContent();
        shareAction.setShareContent(shareContent);
        setPlatform(shareAction);
        setImageMedia(shareContent, bitmap, thumbBitmap);
        UMShareAPI.get(context).doShare((Activity) context, shareAction, shareListener);

        JSONObject properties = new JSONObject();
        try {
            properties.put(StatisticsKeys.SHARE_PLATFORM, getPlatformName());
            properties.put(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}),
                    trackSource);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}),
                properties);
    }

    public void setImageMedia(ShareContent shareContent, Bitmap bitmap, Bitmap thumbBitmap) {
        UMImage image = new UMImage(context, bitmap);
        // If no thumbnail is given, the full bitmap is reused as its own thumbnail.
        if (thumbBitmap != null) {
            UMImage umImage = new UMImage(context, thumbBitmap);
            image.setThumb(umImage);
        } else {
            UMImage umImage = new UMImage(context, bitmap);
            image.setThumb(umImage);
        }

        // Assigning mMedia replaces any media already on this ShareContent.
        shareContent.mMedia = image;
    }

    public void setWebMedia(ShareContent shareContent, ShareBean shareBean) {
        String url = null;
        try {
            // Any failure, such as a null web URL, is caught and leaves url null. Decoding turns
            // escapes back into characters, for example "a%20b" or "a+b" into "a b".
            url = URLDecoder.decode(shareBean.getWebUrl(), StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}));
        } catch (Exception e) {
            e.printStackTrace();
        }
        UMWeb web = new UMWeb(url);
        web.setTitle(shareBean.getTitle());//标题
        web.setDescription(shareBean.getContent());//描述
        // The thumbnail is loaded from the icon URL only when one is present; otherwise the web
        // card has none.
        if (!TextUtils.isEmpty(shareBean.getIconUrl())) {
            UMImage thumb = new UMImage(context, shareBean.getIconUrl());
            web.setThumb(thumb);  //缩略图

        }
        shareContent.mMedia = web;
    }

    private void setPlatform(ShareAction shareAction) {
        // TYPE_DEFAULT and any unknown value leave the platform unset. WeChat availability is
        // checked through AppContextHolder, and QQ, QZone and Sina availability through the SDK's
        // isInstall.
        switch (shareType) {
            case TYPE_DEFAULT:

                break;
            case TYPE_WEIXIN://微信
                if (AppContextHolder.isWeixinInstalled(context)) {
                    shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                } else {
                    ToastUtils.show(context, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                }
                break;
            case TYPE_WEIXIN_CIRCLE://微信朋友圈
                if (AppContextHolder.isWeixinInstalled(context)) {
                    shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    ToastUtils.show(context, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                }
                break;
            case TYPE_QQ://qq
                if (UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.QQ)) {
                    shareAction.setPlatform(SHARE_MEDIA.QQ);
                } else {
                    ToastUtils.show(context, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                }
                break;
            case TYPE_QZONE://qq空间
                if (UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.QZONE)) {
                    shareAction.setPlatform(SHARE_MEDIA.QZONE);
                } else {
                    ToastUtils.show(context, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                }
                break;
            case TYPE_SINA://新浪
                if (UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.SINA)) {
                    shareAction.setPlatform(SHARE_MEDIA.SINA);
                } else {
                    ToastUtils.show(context, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                }
                break;
            default:
                break;
        }

    }

    private String getPlatformName() {
        // TYPE_QZONE has no case here, so it reports the same name as TYPE_DEFAULT and unknown
        // values.
        switch (shareType) {
            case TYPE_WEIXIN:
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            case TYPE_WEIXIN_CIRCLE:
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            case TYPE_QQ:
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            case TYPE_SINA:
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            default:
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
    }

    /**
     * Drops the Activity reference the singleton holds. Afterwards share and shareText only log,
     * and shareImage logs and returns, until withContext is called again.
     */
    public void clearContext() {
        context = null;
    }

    /**
     * Source retention means the annotation is dropped at compile time, and it lists no allowed
     * values, so withShareType accepts any int.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareType {
    }

}
