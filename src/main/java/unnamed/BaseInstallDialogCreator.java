package unnamed;

import android.app.Activity;
import android.app.Dialog;

/**
 * “是否安装已下载的安装包”提示的基类；createDialog 可以不返回 Dialog（如以通知形式提示）
 */
public abstract class BaseInstallDialogCreator {

    public abstract Dialog createDialog(Activity activity);

    /**
     * 用户确认安装
     */
    protected void onConfirm() {
    }

    /**
     * 用户放弃安装
     */
    protected void onCancel() {
    }
}
