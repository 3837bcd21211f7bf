/*
 * Subclasses build the new-version prompt from getUpdateInfo and then call onConfirm or onCancel;
 * setUpdateInfo must run before either.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

import com.syvetor.business.utils.AppContextHolder;

/**
 * “发现新版本”提示的基类；createDialog 可以不返回 Dialog（如以通知形式提示）
 */
public abstract class BaseUpdateDialogCreator {

    private UpdateInfo updateInfo;

    public abstract Dialog createDialog(Activity activity);

    /**
     * 要提示的新版本
     */
    public BaseUpdateDialogCreator setUpdateInfo(UpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
        return this;
    }

    protected UpdateInfo getUpdateInfo() {
        return updateInfo;
    }

    /**
     * 用户确认更新：下载新版本，下载完成后安装
     */
    protected void onConfirm() {
        // No listener and install-when-done true, so DownloadManager installs the file once
        // finished; the name comes from the version, e.g. version 2.1 gives update_2.1.apk.
        DownloadManager.getInstance(AppContextHolder.getContext())
                .download(updateInfo.getUrl(), "update_" + updateInfo.getVersion() + ".apk", null, true);
    }

    /**
     * 用户跳过更新
     */
    protected void onCancel() {
    }
}
