/*
 * Routes web page file-chooser requests to a callback given at construction. onShowFileChooser
 * passes a multi-file callback; the openFileChooser overloads, which older WebViews call by name,
 * pass a single-file callback and all funnel into the two-argument form, with a missing accept
 * type replaced by an empty one and the capture argument dropped.
 */
package com.syvetor.business.web;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 把网页的文件选择请求交给回调处理的WebChromeClient
 */
public class ProgressWebChromeClient extends WebChromeClient {

    private final FileChooserCallback mFileChooserCallback;

    public ProgressWebChromeClient(FileChooserCallback fileChooserCallback) {
        this.mFileChooserCallback = fileChooserCallback;
    }

    // Android 5.0+
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Returning false tells the WebView the request was not taken; returning true means the
        // callback now owns filePathCallback and must eventually call onReceiveValue on it.
        if (mFileChooserCallback == null) {
            return false;
        }
        mFileChooserCallback.showFileChooserCallBack(filePathCallback);
        return true;
    }

    // Android 4.1+（系统隐藏方法）
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        openFileChooser(uploadMsg, acceptType);
    }

    // Android 3.0+
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        // Without a callback nothing is done with uploadMsg.
        if (mFileChooserCallback != null) {
            mFileChooserCallback.openFileChooserCallBack(uploadMsg, acceptType);
        }
    }

    // Android 3.0以下
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        openFileChooser(uploadMsg, "");
    }

    public interface FileChooserCallback {

        void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

        void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback);
    }
}
