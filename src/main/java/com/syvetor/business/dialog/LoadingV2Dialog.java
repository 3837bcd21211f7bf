/*
 * Loading dialog whose message can be set before or after the layout exists: setText stores the
 * text, and applyText pushes it to the view once init has found it.
 */
package com.syvetor.business.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvetor.business.R;

/**
 * loading弹窗（转圈 + 可选提示文字）
 */
public class LoadingV2Dialog extends AnimationDialog {

    private String mText;
    private TextView mTextView;

    public LoadingV2Dialog(Context context) {
        super(context);
        // Touches outside the dialog do not dismiss it.
        setCanceledOnTouchOutside(false);
    }

    public void setText(String text) {
        mText = text;
        applyText();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.business_dialog_loading_v2;
    }

    @Override
    protected void init() {
        mTextView = findViewById(R.id.tv_loading_text);
        applyText();
    }

    private void applyText() {
        // Before init the view is null, so the text is only stored; init applies it later.
        if (mTextView == null) {
            return;
        }
        mTextView.setText(mText);
        mTextView.setVisibility(TextUtils.isEmpty(mText) ? View.GONE : View.VISIBLE);
    }
}
