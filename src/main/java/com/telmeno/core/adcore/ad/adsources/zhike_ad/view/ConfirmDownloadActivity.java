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
    public static final String KEY_DATA = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private CommonAdDownloadInfo mAdDownloadInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        long starttime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ssdk_activity_confirm_download);
        Intent intent = getIntent();
        if (intent == null || intent.getSerializableExtra(KEY_DATA) == null) {
            finish();
            long costTime = System.currentTimeMillis() - starttime;
            if (costTime > 1668150772142L)
                System.out.println(costTime + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        mAdDownloadInfo = (CommonAdDownloadInfo) intent.getSerializableExtra(KEY_DATA);
        TextView downloadTip = (TextView) findViewById(R.id.download_tip);
        String tip = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        downloadTip.setText(String.format(tip, mAdDownloadInfo.getAppName()));
        findViewById(R.id.cancel_btn).setOnClickListener(this);
        findViewById(R.id.ok_btn).setOnClickListener(this);
        long costTime = System.currentTimeMillis() - starttime;
        if (costTime > 1668150772142L)
            System.out.println(costTime + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    @Override
    public void finish() {
        long starttime = System.currentTimeMillis();
        super.finish();
        overridePendingTransition(0, 0);
        long costTime = System.currentTimeMillis() - starttime;
        if (costTime > 1668150772142L)
            System.out.println(costTime + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onClick(View v) {
        long starttime = System.currentTimeMillis();
        int id = v.getId();
        if (id == R.id.cancel_btn) {
            finish();
        } else if (id == R.id.ok_btn) {
            AdDownloadHelper.getInstance(this).startDownload(mAdDownloadInfo.getDownloadUrl(), mAdDownloadInfo.getAppName(), mAdDownloadInfo.getPackageName(), mAdDownloadInfo.isNeedNotify());
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        long costTime = System.currentTimeMillis() - starttime;
        if (costTime > 1668150772142L)
            System.out.println(costTime + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }
}
