/*
 * Shows a share panel for content passed in as a JSON string and sends it to the chosen social
 * platform through the UMeng share SDK. initView parses sharecontent into a ShareBean once. Each
 * platform click checks that the target app is installed, builds a web link from the bean in
 * loadContent and calls doShare. shareListener reports the outcome as a toast. onActivityResult
 * forwards results to UMShareAPI, and onDestroy releases it.
 */
package com.syvetor.business.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.syvetor.base.utils.ToastUtils;
import com.syvetor.business.R;
import com.syvetor.business.activity.BaseActivity;
import com.syvetor.business.utils.AppContextHolder;
import com.syvetor.vipgift.StringDecryptor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.net.URLDecoder;

public class ShareActivity extends BaseActivity implements View.OnClickListener {
    private View bgLayout;
    private View shareLayout;
    String sharecontent = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private ShareBean mShareBean;
    /**
     * Each callback puts the platform name from getShareName in front of a status string, so the
     * toast names the platform that succeeded, failed or was cancelled.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.makeText(ShareActivity.this, getShareName(platform) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.makeText(ShareActivity.this, getShareName(platform) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.makeText(ShareActivity.this, getShareName(platform) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_share);
        initView();
    }

    private void initView() {
        bgLayout = findViewById(R.id.shareBgLayout);
        // trackViewOnClick still runs after finish, because finish only schedules the close.
        bgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        shareLayout = findViewById(R.id.shareLayout);

        // A null or unparsable sharecontent calls finish, but the click listeners below are still
        // attached. Any click before the activity closes returns early in onClick, because
        // mShareBean stays null.
        try {
            if (null != sharecontent) {
                mShareBean = JSON.parseObject(sharecontent, ShareBean.class);
            } else {
                finish();
            }
        } catch (Exception e) {
            finish();
        }

        findViewById(R.id.wechatLayout).setOnClickListener(this);
        findViewById(R.id.wechatcircleLayout).setOnClickListener(this);
        findViewById(R.id.qqLayout).setOnClickListener(this);
        findViewById(R.id.qqzoneLayout).setOnClickListener(this);
        findViewById(R.id.sinaLayout).setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {

        int viewId = v.getId();
        // A new ShareAction and ShareContent are built on every click, so no platform or media
        // carries over between taps.
        ShareAction shareAction = new ShareAction(this);
        ShareContent shareContent = new ShareContent();
        if (null == mShareBean) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // WeChat is checked through AppContextHolder, while QQ, QZone and Sina use
        // UMShareAPI.isInstall. When the app is missing, a toast is shown and no platform is set.
        if (viewId == R.id.wechatLayout) {
            if (AppContextHolder.isWeChatInstalled(this)) {
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
            } else {
                ToastUtils.show(this, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
        } else if (viewId == R.id.wechatcircleLayout) {
            if (AppContextHolder.isWeChatInstalled(this)) {
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
            } else {
                ToastUtils.show(this, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
        } else if (viewId == R.id.qqLayout) {
            if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ)) {
                shareAction.setPlatform(SHARE_MEDIA.QQ);
            } else {
                ToastUtils.show(this, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
        } else if (viewId == R.id.qqzoneLayout) {
            if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QZONE)) {
                shareAction.setPlatform(SHARE_MEDIA.QZONE);
            } else {
                ToastUtils.show(this, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
        } else if (viewId == R.id.sinaLayout) {
            if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.SINA)) {
                shareAction.setPlatform(SHARE_MEDIA.SINA);
            } else {
                ToastUtils.show(this, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
        }


        // A null platform means the app was not installed or the view id matched none of the five
        // layouts, so sharing stops here.
        if (shareAction.getPlatform() == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        shareAction.setShareContent(shareContent);
        // loadContent fills mMedia on this ShareContent. If the URL cannot be decoded it returns
        // without setting media, and doShare is still attempted.
        loadContent(shareContent);
        try {
            // An exception thrown directly by doShare only prints a stack trace; the user sees no
            // toast for it.
            UMShareAPI.get(ShareActivity.this).doShare(ShareActivity.this, shareAction, shareListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets UMShareAPI finish share flows whose result comes back through this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void loadContent(ShareContent shareContent) {
        ShareBean shareBean = mShareBean;
        String url;
        try {
            // The bean's web URL is percent-decoded with a charset name from StringDecryptor. A
            // null URL, a bad escape or an unsupported charset throws, and the method returns
            // without setting any media.
            url = URLDecoder.decode(shareBean.getWebUrl(), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        UMWeb web = new UMWeb(url);

        web.setDescription(shareBean.getContent());
        web.setTitle(shareBean.getTitle());
        // The thumbnail is optional; without an icon URL the link is shared with no image.
        if (!TextUtils.isEmpty(shareBean.getIconUrl())) {
            web.setThumb(new UMImage(getApplicationContext(), shareBean.getIconUrl()));
        }
        shareContent.mMedia = web;
    }

    /**
     * Maps the five supported platforms to display names from StringDecryptor; any other platform
     * falls back to the enum's own toString.
     */
    private String getShareName(SHARE_MEDIA share_media) {
        if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        } else if (share_media == SHARE_MEDIA.WEIXIN) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        } else if (share_media == SHARE_MEDIA.SINA) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        } else if (share_media == SHARE_MEDIA.QZONE) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        } else if (share_media == SHARE_MEDIA.QQ) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }

        return share_media.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the UMShareAPI.get calls above, releasing the SDK when the activity is
        // destroyed.
        UMShareAPI.get(this).release();
    }

    @Override
    protected boolean isNeedTranslateBar() {
        return true;
    }
}
