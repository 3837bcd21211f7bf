/*
 * A non-cancelable dialog that checks a typed password before calling
 * OnCheckListener.onCheckCorrect. Confirm rejects empty input with a toast. Otherwise it hashes
 * the input through getEncrypt and compares the result with a stored digest. On a match with a
 * listener set, it notifies the listener and then closes; a mismatch shows another toast. Cancel
 * only dismisses.
 */
package com.syvetor.main.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.syvetor.base.utils.Md5Utils;
import com.syvetor.base.utils.ToastUtils;
import com.syvetor.business.dialog.AnimationDialog;
import com.syvetor.main.R;
import com.syvetor.vipgift.StringDecryptor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PasswordDialog extends AnimationDialog {
    private OnCheckListener onCheckListener;

    public PasswordDialog(Context context, OnCheckListener onCheckListener) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        this.onCheckListener = onCheckListener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_password_dialog;
    }

    @Override
    protected void init() {
        EditText inputEt = findViewById(R.id.password_et);
        findViewById(R.id.confirm_btn).setOnClickListener(view -> {
            if (TextUtils.isEmpty(inputEt.getText())) {
                ToastUtils.show(getContext(), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            // Only digests are compared; the typed text is never matched directly.
            if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(getEncrypt(inputEt.getText().toString()))) {
                if (onCheckListener != null) {
                    // The listener runs before dismiss, so the dialog is still showing while the
                    // listener acts.
                    onCheckListener.onCheckCorrect();
                    dismiss();
                }
            } else {
                ToastUtils.show(getContext(), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        findViewById(R.id.cancel_btn).setOnClickListener(view -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Lowercases the input, wraps it between a fixed prefix and suffix, and returns the lowercased
     * MD5 hex of the result. The check therefore ignores case: "Abc" and "abc" give the same
     * digest.
     */
    private String getEncrypt(String origin) {
        String src = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) +
                origin.toLowerCase() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        return Md5Utils.encode(src).toLowerCase();
    }

    /**
     * Implemented by whoever opens the dialog; it is called only after a matching password.
     */
    public interface OnCheckListener {
        void onCheckCorrect();
    }
}
