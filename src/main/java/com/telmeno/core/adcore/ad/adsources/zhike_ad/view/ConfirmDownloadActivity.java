/*
 * Shows a confirmation screen for an ad app download. onCreate reads a CommonAdDownloadInfo passed
 * as a serializable intent extra under KEY_DATA, puts the app name into a tip text, and wires both
 * buttons to onClick. Confirming hands the URL, name, package and notify flag to AdDownloadHelper
 * and then closes the screen, while cancelling only closes it.
 */
package com.telmeno.core.adcore.ad.adsources.zhike_ad.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syvetor.vipgift.StringDecryptor;
import com.telmeno.core.R;
import com.telmeno.core.base.BaseActivity;
import com.telmeno.core.common.CommonAdDownloadInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.AdDownloadHelper;

public class ConfirmDownloadActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra key under which callers must put the CommonAdDownloadInfo; launching without it makes
     * onCreate finish at once.
     */
    public static final String KEY_DATA = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private CommonAdDownloadInfo mAdDownloadInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ssdk_activity_confirm_download);
        Intent intent = getIntent();
        // Without the info object every later step would dereference null, so the screen closes
        // before any view is wired.
        if (intent == null || intent.getSerializableExtra(KEY_DATA) == null) {
            finish();
            return;
        }
        mAdDownloadInfo = (CommonAdDownloadInfo) intent.getSerializableExtra(KEY_DATA);
        TextView downloadTip = findViewById(R.id.download_tip);
        // The tip string is used as a format pattern, with the app name as its argument.
        String tip = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        downloadTip.setText(String.format(tip, mAdDownloadInfo.getAppName()));
        findViewById(R.id.cancel_btn).setOnClickListener(this);
        findViewById(R.id.ok_btn).setOnClickListener(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animation resources turns off the closing transition, and placing it
        // in finish covers every exit path.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel_btn) {
            finish();
        } else if (id == R.id.ok_btn) {
            AdDownloadHelper.getInstance(this).startDownload(mAdDownloadInfo.getDownloadUrl(), mAdDownloadInfo.getAppName(), mAdDownloadInfo.getPackageName(), mAdDownloadInfo.isNeedNotify());
            finish();
        }
        // Click tracking runs for every click, including ids that match neither branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
