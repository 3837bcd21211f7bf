/*
 * A DWebView that forwards each scroll change, after the default handling, to an optional
 * ScrollListener. When DebugConfig is enabled, it also runs an extra decrypted script after every
 * script passed to evaluateJavascript.
 */
package com.syvetor.business.view;

import android.content.Context;
import android.util.AttributeSet;

import com.syvetor.vipgift.StringDecryptor;

import unnamed.DebugConfig;

import wendu.dsbridge.DWebView;

public class BaseWebView extends DWebView {

    public interface ScrollListener {
        void onScroll(int x, int y, int old_x, int old_y);
    }

    private ScrollListener scrollListener;

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWebView(Context context) {
        super(context);
    }

    /**
     * The listener may be null, in which case scrolling only runs the default handling.
     * setScrollListener replaces it.
     */
    @Override
    protected void onScrollChanged(int x, int y, int old_x, int old_y) {
        super.onScrollChanged(x, y, old_x, old_y);
        if (scrollListener != null) {
            scrollListener.onScroll(x, y, old_x, old_y);
        }
    }

    public ScrollListener getScrollListener() {
        return scrollListener;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void evaluateJavascript(String js) {
        super.evaluateJavascript(js);
        if (DebugConfig.isEnabled()) {
            super.evaluateJavascript(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}));
        }
    }


}
