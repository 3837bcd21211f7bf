/*
 * Subclasses build the install prompt and call onConfirm or onCancel; setApkFile must run first,
 * since onConfirm passes the stored file to AppUtils.installApp. Cancelling does nothing by
 * default.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

import com.blankj.utilcode.util.AppUtils;

import java.io.File;

/**
 * “是否安装已下载的安装包”提示的基类；createDialog 可以不返回 Dialog（如以通知形式提示）
 */
public abstract class BaseInstallDialogCreator {

    private File apkFile;

    public abstract Dialog createDialog(Activity activity);

    /**
     * 待安装的安装包
     */
    public BaseInstallDialogCreator setApkFile(File apkFile) {
        this.apkFile = apkFile;
        return this;
    }

    /**
     * 用户确认安装
     */
    protected void onConfirm() {
        AppUtils.installApp(apkFile);
    }

    /**
     * 用户放弃安装
     */
    protected void onCancel() {
    }
}
