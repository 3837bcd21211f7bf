/*
 * Adds a reusable loading dialog to an activity. The dialog field is what sShowLoading returns, so
 * later calls reuse the same dialog instead of stacking new ones.
 */
package com.syvetor.business.activity;

import com.syvetor.business.cocos.bridge_interface.ICocosBridgeHandle;
import com.syvetor.business.dialog.LoadingV2Dialog;

/**
 * 可在页面上方显示loading弹窗的activity
 */
public abstract class BaseLoadingActivity extends BaseActivity {

    private LoadingV2Dialog mLoadingDialog;

    public void showLoadingDialog() {
        // Passing null params sets the dialog text to null.
        mLoadingDialog = ICocosBridgeHandle.sShowLoading(this, mLoadingDialog, null);
    }

    public void hideLoadingDialog() {
        // Hiding keeps the reference, so the next show reuses this dialog.
        ICocosBridgeHandle.sHideLoading(mLoadingDialog);
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed and dropped before super.onDestroy() so it does not outlive its
        // window.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismissNoAnimation();
            mLoadingDialog = null;
        }
        super.onDestroy();
    }
}
