/*
 * Opens mUrl in an external app through a view intent, then finishes at once, so this activity
 * never stays on screen.
 */
package com.syvetor.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.syvetor.base.utils.IntentUtil;
import com.syvetor.business.activity.BaseActivity;
import com.syvetor.vipgift.StringDecryptor;

public class CommonExternalWebViewActivity extends BaseActivity{

    protected String mUrl;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 外部浏览器打开指定URL
        openExternalWeb();
        finish();
    }

    /**
     * 打开外部浏览器
     */
    private void openExternalWeb() {
        Intent action_view = new Intent(StringDecryptor.decrypt(new byte[]{},new byte[]{}));
        action_view.setData(Uri.parse(mUrl));
        // A new task is needed because the intent leaves this app, and this activity finishes
        // immediately.
        action_view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentUtil.startIntent(this, action_view);
    }
}
