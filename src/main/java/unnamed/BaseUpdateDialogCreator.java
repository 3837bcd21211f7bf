package unnamed;

import android.app.Activity;
import android.app.Dialog;

/**
 * “发现新版本”提示的基类；createDialog 可以不返回 Dialog（如以通知形式提示）
 */
public abstract class BaseUpdateDialogCreator {

    public abstract Dialog createDialog(Activity activity);

    /**
     * 用户确认更新
     */
    protected void onConfirm() {
    }

    /**
     * 用户跳过更新
     */
    protected void onCancel() {
    }
}
