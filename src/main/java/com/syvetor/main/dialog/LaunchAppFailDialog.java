/*
 * A non-cancellable dialog whose only way out is the retry button; pressing it dismisses the
 * dialog and then calls the OnRetryListener, if one was given.
 */
package com.syvetor.main.dialog;

import android.content.Context;

import com.syvetor.business.dialog.AnimationDialog;
import com.syvetor.main.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 启动失败（设备激活失败）提示，点击重试重新启动应用
 */
public class LaunchAppFailDialog extends AnimationDialog {
    private OnRetryListener onRetryListener;

    public LaunchAppFailDialog(Context context, OnRetryListener onRetryListener) {
        super(context);
        // Back press and outside touches are both blocked, so the user can only leave through
        // retry.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        this.onRetryListener = onRetryListener;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_launch_app_fail_dialog;
    }

    @Override
    protected void init() {
        findViewById(R.id.retry_btn).setOnClickListener(view -> {
            dismiss();
            // A null listener is allowed; retry then only closes the dialog.
            if (onRetryListener != null) {
                onRetryListener.onRetry();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    public interface OnRetryListener {
        void onRetry();
    }
}
