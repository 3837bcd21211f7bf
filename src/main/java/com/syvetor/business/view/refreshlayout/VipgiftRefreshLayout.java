/*
 * SmartRefreshLayout subclass that installs a default header and footer, turns load-more off and
 * adapts the library's listeners to its own OnVipgift callback types. Each listener setter stores
 * the callback in a protected field and registers a wrapper. The wrapper reads that field when it
 * fires and passes this layout instead of the library's RefreshLayout. autoRefresh retries once
 * after resetting the state.
 */
package com.syvetor.business.view.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

/**
 * 自定义下拉刷新布局
 *
 */
public class VipgiftRefreshLayout extends SmartRefreshLayout {
    /**
     * Initial refresh switch that init passes to setEnableRefresh.
     */
    protected boolean isEnableRefresh = true;
    protected OnVipgiftLoadMoreListener onVipgiftLoadMoreListener;
    protected OnVipgiftRefreshListener onVipgiftRefreshListener;

    public VipgiftRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        init();
    }

    public VipgiftRefreshLayout(Context context) {
        this(context, null);
    }

    public VipgiftRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Runs from the constructor, so every instance, subclasses included, starts with this header,
     * a ClassicsFooter, refresh on and load-more off until a caller changes them.
     */
    private void init() {
        setRefreshHeader(new CommonSmartRefreshHeaderView(getContext()));
        setRefreshFooter(new ClassicsFooter(getContext()));//2.x不再自带默认footer，没有footer时无法上拉加载
        setEnableRefresh(isEnableRefresh);
        setEnableFooterFollowWhenNoMoreData(true);//在列表中的footer会在没有更多数据时，跟随列表上拉
        setEnableLoadMore(false);//默认关闭加载更多
        setEnableLoadMoreWhenContentNotFull(false);//内容不够一屏时不启用上拉加载
    }

    /**
     * 同时设置下拉刷新和加载更多回调
     *
     * @param onVipgiftRefreshLoadMoreListener 加载更多、下拉刷新{@link OnVipgiftRefreshLoadMoreListener}
     */
    public void setOnVipgiftRefreshLoadMoreListener(OnVipgiftRefreshLoadMoreListener onVipgiftRefreshLoadMoreListener) {
        // The single argument is passed as both listener types, so its type must implement both
        // interfaces.
        setOnVipgiftRefreshListener(onVipgiftRefreshLoadMoreListener);
        setOnVipgiftLoadMoreListener(onVipgiftRefreshLoadMoreListener);
    }

    /**
     * 设置下拉刷新回调
     *
     * @param onVipgiftRefreshListener 下拉刷新回调{@link OnVipgiftRefreshListener}
     */
    public void setOnVipgiftRefreshListener(OnVipgiftRefreshListener onVipgiftRefreshListener) {
        this.onVipgiftRefreshListener = onVipgiftRefreshListener;
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reads the field when the refresh fires, not the value that was current at
                // registration.
                VipgiftRefreshLayout.this.onVipgiftRefreshListener.onRefresh(VipgiftRefreshLayout.this);
            }
        });
    }

    /**
     * 设置上拉加载更多回调
     *
     * @param onVipgiftLoadMoreListener 加载更多回调{@link OnVipgiftLoadMoreListener}
     */
    public void setOnVipgiftLoadMoreListener(OnVipgiftLoadMoreListener onVipgiftLoadMoreListener) {
        this.onVipgiftLoadMoreListener = onVipgiftLoadMoreListener;
        super.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Like the refresh wrapper, this hands the callback this layout rather than the
                // library's interface type.
                VipgiftRefreshLayout.this.onVipgiftLoadMoreListener.onLoadMore(VipgiftRefreshLayout.this);
            }
        });
    }

    /**
     * 设置结束下拉刷新
     */
    @Override
    public VipgiftRefreshLayout finishRefresh() {
        super.finishRefresh();
        return this;
    }

    @Override
    public VipgiftRefreshLayout finishLoadMore() {
        super.finishLoadMore();
        return this;
    }

    @Override
    public boolean autoRefresh() {
        // If the first call returns false, the state field is forced to None and autoRefresh is
        // called once more; the second result is returned as is.
        boolean isSuccess = super.autoRefresh();
        if (!isSuccess) {
            mState = RefreshState.None;
            isSuccess = super.autoRefresh();
        }
        return isSuccess;
    }
}
