/*
 * A dialog with three buttons: one opens the debug-route model built by DebugCreateRoute, one
 * starts DebugAdShowActivity, and one only closes. Each handler dismisses the panel first, then
 * acts through the stored activity, then reports the click to Sensors analytics.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.content.Intent;

import com.syvetor.business.dialog.AnimationDialog;
import com.syvetor.business.utils.AppContextHolder;
import com.syvetor.main.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 测试工具面板：打开调试路由页和广告展示测试页
 */
public class DebugPanel extends AnimationDialog {
    /**
     * Kept because the click handlers need an Activity both to show the route model and to start
     * activities.
     */
    private Activity mActivity;

    public DebugPanel(Activity activity) {
        super(activity);
        this.mActivity = activity;
    }

    /**
     * 测试模式悬浮按钮的文字
     */
    public static CharSequence getButtonText() {
        // Reads the label through the application context, so it can be called without any panel
        // instance.
        return AppContextHolder.getContext().getString(R.string.debug_panel_button_text);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_debug_panel;
    }

    @Override
    protected void init() {
        findViewById(R.id.debug_tools_btn).setOnClickListener(view -> {
            dismiss();
            new DebugCreateRoute().getDebugModel(mActivity).show(mActivity);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        findViewById(R.id.debug_ad_show_btn).setOnClickListener(view -> {
            dismiss();
            mActivity.startActivity(new Intent(mActivity, DebugAdShowActivity.class));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        findViewById(R.id.cancel_btn).setOnClickListener(view -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }
}
