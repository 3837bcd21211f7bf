package com.syvetor.business.view.refreshlayout;

/**
 * 加载更多、下拉刷新
 */
public interface OnVipgiftRefreshLoadMoreListener extends OnVipgiftRefreshListener, OnVipgiftLoadMoreListener {
}
