/*
 * Exposes two JavaScript-callable methods to a WebView page. reward sets the shared
 * RewardState.rewarded flag and reports the page's info, and close shuts the hosting WebContainer.
 * Both log through EventReporter, tagged with NAME_INTERFACE.
 */
package com.telmeno.core.adcore.ad.loader.tuia;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.syvetor.vipgift.StringDecryptor;
import com.telmeno.core.base.common.BaseWebInterface2;
import com.telmeno.core.base.common.WebContainer;

import unnamed.EventReporter;
import unnamed.RewardState;

public class TuiAHdWebInterface extends BaseWebInterface2 {
    public static final String NAME_INTERFACE = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public TuiAHdWebInterface(Context context, WebView webView, WebContainer container) {
        super(context, webView, container);
    }

    @JavascriptInterface
    public void reward(String info) {
        // The flag is set before reporting and is never cleared here, so it stays true until other
        // code resets it.
        RewardState.rewarded = true;
        EventReporter.report(NAME_INTERFACE, StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + info);
    }

    @JavascriptInterface
    public void close() {
        WebContainer container = getContainer();
        // When no container is present, only the event is reported.
        if (container != null) {
            container.close();
        }
        EventReporter.report(NAME_INTERFACE, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }
}
