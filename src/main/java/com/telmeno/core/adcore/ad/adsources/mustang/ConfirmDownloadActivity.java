/*
 * Shows a confirmation screen for an ad's app download. It reads an AdPlanDto passed as a
 * serializable Intent extra and puts the app's name into a tip text. Confirm hands the plan to
 * MustangInstallTracker and then closes, while cancel only closes.
 */
package com.telmeno.core.adcore.ad.adsources.mustang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syvetor.vipgift.StringDecryptor;
import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.telmeno.core.base.BaseActivity;
import com.telmeno.core.common.CommonAdDownloadInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ConfirmDownloadActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key under which callers must put the AdPlanDto; it is decoded once when the
     * class loads.
     */
    public static final String KEY_DATA = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private AdPlanDto adPlanDto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ssdk_activity_mustang_confirm_download);
        Intent intent = getIntent();
        // Without the extra there is nothing to show or track, so the screen closes at once,
        // before any view is wired.
        if (intent == null || intent.getSerializableExtra(KEY_DATA) == null) {
            finish();
            return;
        }
        adPlanDto = (AdPlanDto) intent.getSerializableExtra(KEY_DATA);

        TextView downloadTip = findViewById(R.id.download_tip);
        CommonAdDownloadInfo downloadInfo = adPlanDto.getCommonAdDownloadInfo();
        // The decoded string is a format pattern, and the app name from the plan's download info
        // fills its placeholder.
        downloadTip.setText(String.format(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), downloadInfo.getAppName()));

        findViewById(R.id.cancel_btn).setOnClickListener(this);
        findViewById(R.id.ok_btn).setOnClickListener(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations closes the screen with no transition, so cancel, confirm
        // and the missing-data exit all close without animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_btn) {
            finish();
        } else if (v.getId() == R.id.ok_btn) {
            MustangInstallTracker.getInstance(this).track(adPlanDto);

            finish();
        }

        // Runs after either branch, so every click this listener receives is reported to the
        // analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
