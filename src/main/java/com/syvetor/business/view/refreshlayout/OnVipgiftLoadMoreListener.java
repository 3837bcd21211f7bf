/*
 * Callback that receives the refresh layout when the user pulls up to load more.
 */
package com.syvetor.business.view.refreshlayout;

/**
 * 上拉加载更多回调
 */
public interface OnVipgiftLoadMoreListener {
    void onLoadMore(VipgiftRefreshLayout refreshLayout);
}
