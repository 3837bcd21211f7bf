/*
 * Kinds of prompt for an already-downloaded ad app, passed to the prompt callback.
 */
package com.telmeno.core.gdtcore.apk;

/**
 * 已下载广告应用弹窗的类型
 */
public class GdtApkType {
    public enum Type {
        /**
         * 已下载未安装
         */
        INSTALL,
        /**
         * 已安装
         */
        OPEN,
        /**
         * 没有已下载的应用
         */
        NO_APP
    }
}
