/*
 * Unlike Umeng's UMShareAPI, which shares through each platform's own SDK, this stub sends an
 * ACTION_SEND Intent to the platform app's package. It reports onResult only when that activity
 * returns RESULT_OK and onCancel for any other result.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMediaObject;

import java.io.IOException;

/**
 * Stand-in for Umeng share's UMShareAPI (the SDK is not served). A share is handed to the platform's app
 * through Android's own sharing (Intent.ACTION_SEND aimed at the platform app's package); the listener hears
 * onStart when it is handed over, onError when it cannot be, and onResult/onCancel from the activity result
 * the caller passes on through {@link #onActivityResult}.
 */
public class UMShareAPI {

    public static final int REQUEST_CODE_SHARE = 0x5348;

    private static UMShareAPI instance;

    private SHARE_MEDIA pendingPlatform;
    private UMShareListener pendingListener;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Whether the platform's app is installed.
     */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(platform.getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void doShare(final Activity activity, final ShareAction shareAction, final UMShareListener listener) {
        activity.runOnUiThread(() -> share(activity, shareAction, listener));
    }

    private void share(Activity activity, ShareAction shareAction, UMShareListener listener) {
        SHARE_MEDIA platform = shareAction.getPlatform();
        if (platform == null) {
            listener.onError(null, new IllegalStateException("no share platform set"));
            return;
        }
        Intent intent;
        try {
            intent = buildIntent(activity, shareAction);
        } catch (IOException e) {
            listener.onError(platform, e);
            return;
        }
        intent.setPackage(platform.getPackageName());
        pendingPlatform = platform;
        pendingListener = listener;
        listener.onStart(platform);
        try {
            activity.startActivityForResult(intent, REQUEST_CODE_SHARE);
        } catch (ActivityNotFoundException e) {
            pendingPlatform = null;
            pendingListener = null;
            listener.onError(platform, e);
        }
    }

    private Intent buildIntent(Activity activity, ShareAction shareAction) throws IOException {
        Intent intent = new Intent(Intent.ACTION_SEND);
        ShareContent content = shareAction.getShareContent();
        UMediaObject media = content == null ? null : content.mMedia;
        StringBuilder text = new StringBuilder();
        appendLine(text, shareAction.getText());
        if (media instanceof UMImage && ((UMImage) media).getBitmap() != null) {
            String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                    ((UMImage) media).getBitmap(), "share", null);
            if (uri == null) {
                throw new IOException("could not store the image to share");
            }
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
            if (text.length() > 0) {
                intent.putExtra(Intent.EXTRA_TEXT, text.toString());
            }
            return intent;
        }
        if (media instanceof UMImage) {
            appendLine(text, ((UMImage) media).getUrl());
        } else if (media instanceof UMWeb) {
            UMWeb web = (UMWeb) media;
            intent.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
            intent.putExtra(Intent.EXTRA_TITLE, web.getTitle());
            appendLine(text, web.getDescription());
            appendLine(text, web.getUrl());
        }
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        return intent;
    }

    private static void appendLine(StringBuilder text, String line) {
        if (TextUtils.isEmpty(line)) {
            return;
        }
        if (text.length() > 0) {
            text.append('\n');
        }
        text.append(line);
    }

    /**
     * Passes on the result of the platform app's share screen.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SHARE || pendingListener == null) {
            return;
        }
        UMShareListener listener = pendingListener;
        SHARE_MEDIA platform = pendingPlatform;
        pendingListener = null;
        pendingPlatform = null;
        if (resultCode == Activity.RESULT_OK) {
            listener.onResult(platform);
        } else {
            listener.onCancel(platform);
        }
    }

    /**
     * Drops the share in progress (its listener belongs to a screen being destroyed).
     */
    public void release() {
        pendingListener = null;
        pendingPlatform = null;
    }
}
