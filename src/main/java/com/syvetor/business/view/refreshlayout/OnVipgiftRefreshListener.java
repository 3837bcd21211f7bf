/*
 * Callback that receives the refresh layout when the user pulls down to refresh.
 */
package com.syvetor.business.view.refreshlayout;

/**
 * 下拉刷新回调
 */
public interface OnVipgiftRefreshListener {
    void onRefresh(VipgiftRefreshLayout refreshLayout);
}
