/*
 * A confirm dialog whose texts can be set before or after its views exist. Setters store the value
 * and call refreshViews(), which does nothing until init() has found the views; init() then wires
 * the buttons and applies whatever was stored. Button clicks go to the callback if one is set,
 * otherwise they just dismiss the dialog, so a callback that wants the dialog closed must dismiss
 * it itself. Each click is also reported through SensorsDataAutoTrackHelper.
 */
package com.syvetor.business.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvetor.business.R;
import com.syvetor.business.dialog.AnimationDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 通用确认弹窗：标题、内容、确定/取消按钮
 */
public class CommonConfirmDialog extends AnimationDialog {

    /**
     * Values held until the views exist; null means not set.
     */
    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    private ConfirmCallback callback;

    /**
     * Null until init() runs; refreshViews() uses titleView as the sign that the views are ready.
     */
    private TextView titleView;
    private TextView messageView;
    private TextView positiveView;
    private TextView negativeView;

    public CommonConfirmDialog(Context context) {
        super(context);
    }

    public void setTitle(String title) {
        this.title = title;
        refreshViews();
    }

    public void setMessage(String message) {
        this.message = message;
        refreshViews();
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        refreshViews();
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        refreshViews();
    }

    public void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    protected int getLayoutResource() {
        // The ids looked up in init() must exist in this layout.
        return R.layout.business_common_confirm_dialog;
    }

    @Override
    protected void init() {
        titleView = findViewById(R.id.tv_confirm_title);
        messageView = findViewById(R.id.tv_confirm_message);
        positiveView = findViewById(R.id.tv_confirm_positive);
        negativeView = findViewById(R.id.tv_confirm_negative);
        positiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a callback set the dialog stays open unless onConfirm() dismisses it.
                if (callback != null) {
                    callback.onConfirm();
                } else {
                    dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        negativeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCancel();
                } else {
                    dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Applies any values set before the views existed.
        refreshViews();
    }

    private void refreshViews() {
        // Setters may run before init(); returning here keeps their values for the refresh at the
        // end of init().
        if (titleView == null) {
            return;
        }
        setText(titleView, title);
        setText(messageView, message);
        // An empty button text keeps the layout's default label instead of blanking the button,
        // unlike title and message, which are hidden when empty.
        if (!TextUtils.isEmpty(positiveText)) {
            positiveView.setText(positiveText);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            negativeView.setText(negativeText);
        }
    }

    /**
     * Sets the text and hides the view when the text is null or empty, so an unset title removes
     * its row.
     */
    private void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public interface ConfirmCallback {
        void onConfirm();

        void onCancel();
    }
}
