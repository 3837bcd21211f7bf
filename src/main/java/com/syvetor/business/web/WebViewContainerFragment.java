/*
 * Base fragment for pages that host a web view and act as WebActions for the JS bridge. tryInit()
 * runs firstInit() at most once, and only after the fragment's view exists. Most WebActions
 * methods are empty here; close() finishes the host activity, and the loading dialog is shown and
 * hidden through ICocosBridgeHandle, with the dialog returned by sShowLoading stored and passed
 * back on the next call.
 */
package com.syvetor.business.web;

import android.app.Activity;
import android.webkit.WebView;

import com.syvetor.business.cocos.bridge_interface.ICocosBridgeHandle;
import com.syvetor.business.dialog.LoadingV2Dialog;
import com.syvetor.business.fragment.LayoutBaseFragment;

/**
 * 承载网页的fragment，首次选中可见时才初始化（firstInit只执行一次），作为JS桥的容器
 */
public abstract class WebViewContainerFragment extends LayoutBaseFragment implements WebActions {

    /**
     * Set before firstInit() runs, so a call back into tryInit() from inside firstInit() does not
     * run it twice.
     */
    private boolean mHasInit;

    private LoadingV2Dialog mLoadingDialog;

    public abstract WebView getWebView();

    /**
     * 首次初始化（只执行一次）
     */
    public abstract void firstInit();

    protected boolean hasInit() {
        return mHasInit;
    }

    protected void tryInit() {
        // With no view yet the call is skipped; the flag stays false, so a later call can still
        // initialise.
        if (mHasInit || getView() == null) {
            return;
        }
        mHasInit = true;
        firstInit();
    }

    @Override
    public void close() {
        Activity activity = getHostActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void enablePullToRefresh(boolean enable) {
    }

    @Override
    public void showLoadingPage() {
    }

    @Override
    public void hideLoadingPage() {
    }

    @Override
    public void showLoadingDialog() {
        // The returned dialog is stored so the next show and hideLoadingDialog act on it.
        mLoadingDialog = ICocosBridgeHandle.sShowLoading(getHostActivity(), mLoadingDialog, null);
    }

    @Override
    public void hideLoadingDialog() {
        ICocosBridgeHandle.sHideLoading(mLoadingDialog);
    }

    @Override
    public void pullToRefresh() {
    }

    @Override
    public void onRefreshComplete() {
    }

    @Override
    public void setActionButtons(String buttons) {
    }

    @Override
    public void updateTipStatus(int status) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any dialog still showing so it does not outlive the fragment, then drops the
        // reference.
        hideLoadingDialog();
        mLoadingDialog = null;
    }
}
