/*
 * Single-method callback invoked when the user taps a refresh control.
 */
package unnamed;

/**
 * 点击刷新回调（无网络弹窗等）
 */
public interface RefreshListener {

    void onClickRefresh();
}
