/*
 * Base for H5 JS interfaces: keeps the context strongly and the container only weakly, so
 * getContainer returns null once the container has been collected; the WebView argument is not
 * stored.
 */
package com.telmeno.core.base.common;

import android.content.Context;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * H5 JS接口的基类
 */
public class BaseWebInterface2 {
    protected Context mContext;
    private final WeakReference<WebContainer> containerReference;

    public BaseWebInterface2(Context context, WebView webView, WebContainer container) {
        this.mContext = context;
        this.containerReference = new WeakReference<>(container);
    }

    protected WebContainer getContainer() {
        return containerReference.get();
    }
}
