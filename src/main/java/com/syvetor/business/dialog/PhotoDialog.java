/*
 * Dialog that only sets the shared animated dialog theme and defines no content of its own.
 */
package com.syvetor.business.dialog;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

import com.syvetor.business.R;

/**
 * 选择图片（相册/拍照）弹窗
 */
public class PhotoDialog extends AppCompatDialog {

    public PhotoDialog(Context context) {
        super(context, R.style.common_animation_dialog);
    }
}
