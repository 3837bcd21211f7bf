package com.telmeno.core.gdtcore.apk;

/**
 * 已下载广告应用弹窗的回调
 */
public interface GdtApkDialogCallback {
    /**
     * 确认（安装/打开）
     */
    void onConfirm(GdtApkType.Type type);

    /**
     * 取消，或没有可弹的应用
     */
    void onCancel(GdtApkType.Type type);
}
