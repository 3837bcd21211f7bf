/*
 * RecyclerView wrapped in the refresh layout, with an empty or loading page and load-more handled
 * by a BaseQuickAdapter. Attributes read in initAttrs build the empty view, the no-more-data view
 * and the layout manager. onFinishInflate then creates the list and adds it as the layout's
 * content, and setAdapter later pushes every stored setting into the adapter. Setters that touch
 * the adapter store their value first and apply it at once only when an adapter exists, so they
 * work before or after setAdapter. Pull-to-refresh stays with the layout, while load-more belongs
 * to the adapter unless the outside methods are used.
 */
package com.syvetor.business.view.refreshlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvetor.base.utils.DensityUtils;
import com.syvetor.business.R;
import com.syvetor.vipgift.StringDecryptor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 封装了空页面的刷新
 */
public class VipgiftRefreshRecyclerView extends VipgiftRefreshLayout {

    private boolean isEnableRefresh = true;
    /**
     * Adapter-level load-more switch, true by default and copied into the adapter by setAdapter;
     * the layout's own load-more is turned off separately in initAttrs.
     */
    private boolean isEnableLoadMore = true;
    /**
     * Values of the layout_manager attribute; initAttrs builds a LinearLayoutManager when it reads
     * 0.
     */
    private static final int LINEAR_LAYOUT_MANAGER = 0;
    private static final int GRID_LAYOUT_MANAGER = 1;

    private RecyclerView recyclerView;
    /**
     * With no attributes, or a non-zero layout_manager value, this stays null until
     * setLayoutManager is called.
     */
    private RecyclerView.LayoutManager mLayoutManager;
    private BaseQuickAdapter adapter;
    private LoadMoreDataView loadMoreDataView;
    /**
     * Header-with-empty and footer-with-empty flags, kept so that setAdapter can apply them to an
     * adapter that arrives later.
     */
    private boolean isHeadAndEmptyEnable;
    private boolean isFootAndEmptyEnable;
    private EmptyView emptyView;
    /**
     * Optional receiver of scroll position reports; while it is null the scroll listener does
     * nothing.
     */
    private UpdateFlowNumCallback updateFlowNumCallback;

    public VipgiftRefreshRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after the parent constructor, which has already installed the header and footer.
        initAttrs(attrs);
    }

    public VipgiftRefreshRecyclerView(Context context) {
        this(context, null);
        onFinishInflate(); // no inflation: build the inner list as the inflater would
    }

    public VipgiftRefreshRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAttrs(AttributeSet attrs) {
        super.setEnableLoadMore(false);//简单列表，默认关闭加载更多
        setOverScrollMode(View.OVER_SCROLL_NEVER);//整个组件不显示阴影，但item条目如果支持可单独控制
        // With null attrs, as from the single-argument constructor, no empty view, no no-more-data
        // view and no layout manager are created.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.VipgiftRefreshRecyclerView);
            int recyclerViewType = a.getInt(R.styleable.VipgiftRefreshRecyclerView_layout_manager, LINEAR_LAYOUT_MANAGER);
            boolean isEnableNoMoreData = a.getBoolean(R.styleable.VipgiftRefreshRecyclerView_no_more_data_view, true);
            boolean isEnableEmptyView = a.getBoolean(R.styleable.VipgiftRefreshRecyclerView_empty_view, true);
            isHeadAndEmptyEnable = a.getBoolean(R.styleable.VipgiftRefreshRecyclerView_is_head_and_empty, false);
            isFootAndEmptyEnable = a.getBoolean(R.styleable.VipgiftRefreshRecyclerView_is_foot_and_empty, false);
            String noMoreDataHint = a.getString(R.styleable.VipgiftRefreshRecyclerView_common_no_more_hint);
            // The typed array is recycled before its values are used, so every attribute read
            // happens above this call.
            a.recycle();
            if (isEnableNoMoreData) {
                // A missing or empty hint attribute falls back to the decrypted default.
                noMoreDataHint = TextUtils.isEmpty(noMoreDataHint) ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) : noMoreDataHint;
                loadMoreDataView = new LoadMoreDataView();//加载更多数据-已经全部加载完毕
                loadMoreDataView.setHint(noMoreDataHint);
            }
            if (isEnableEmptyView) {
                emptyView = new SimpleEmptyAutoColorView(getContext());
                ((SimpleEmptyAutoColorView) emptyView).setOnRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showLoadingRefresh();//点击刷新时，刷新内容。
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
            if (recyclerViewType == LINEAR_LAYOUT_MANAGER) {
                mLayoutManager = new LinearLayoutManager(getContext());
            }
        }
    }

    @Override
    public void onFinishInflate() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutParams(params);
        recyclerView.setLayoutManager(mLayoutManager);
        // Reports reading position: near the top the count is reset, otherwise the scroll
        // direction and first visible position are forwarded.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (updateFlowNumCallback != null) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // GridLayoutManager extends LinearLayoutManager, so grids are reported too;
                    // any other manager produces no callback.
                    if (layoutManager instanceof LinearLayoutManager) {
                        int firstItemPos = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                        if (firstItemPos == 0) {
                            View v = layoutManager.findViewByPosition(0);
                            // The threshold is a third of the screen width. On a 1080 px wide
                            // screen it is 360 px: item 0 with its top at -200 resets, while a top
                            // at -400 dispatches.
                            if (v != null && Math.abs(v.getTop()) < (DensityUtils.getScreenWidth() / 3)) {//向上移动超过屏幕的1/3，才会认为需要更新流量值
                                updateFlowNumCallback.onFlowNumReset();
                            } else {
                                dispatchFlowNum(dy, updateFlowNumCallback);
                            }
                        } else {
                            dispatchFlowNum(dy, updateFlowNumCallback);
                        }
                    }
                }
            }

            private void dispatchFlowNum(int dy, UpdateFlowNumCallback updateFlowNumCallback) {
                //dy为正数，表示往下滑
                if (dy < 0) {
                    updateFlowNumCallback.onScrolledUp();
                } else {
                    // Reads the adapter's data, so setAdapter must have run before a scroll with a
                    // callback set.
                    int totalCount = adapter.getData().size();
                    if (totalCount > 0) {
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            // The count is the first visible position plus one, capped at the
                            // total; first visible position 4 of 20 items reports 5 of 20.
                            int trueCount = Math.min(((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() + 1, totalCount);
                            //findFirstVisibleItemPosition有可能返回-1，需要判断一下
                            if (trueCount > 0) {
                                updateFlowNumCallback.onFlowNumChanged(trueCount, totalCount);
                            }
                        }
                    } else {
                        updateFlowNumCallback.onFlowNumReset();
                    }
                }
            }

        });

        // The list is added before super.onFinishInflate so that it is already a child when the
        // parent handles its children.
        addView(recyclerView);
        super.onFinishInflate();
        //在super.onFinishInflate后为footer赋值
        super.setRefreshFooter(new VipgiftEmptyClassicsFoot(getContext()));
    }

    public void setUpdateFlowNumCallback(UpdateFlowNumCallback updateFlowNumCallback) {
        this.updateFlowNumCallback = updateFlowNumCallback;
    }

    public interface UpdateFlowNumCallback {
        void onScrolledUp();

        void onFlowNumChanged(int flowNum, int totalNum);

        void onFlowNumReset();//如果列表滚动到顶部以上某处不需要显示流量值
    }

    /**
     * Reads from recyclerView, so onFinishInflate must have run first.
     */
    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    /**
     * 设置布局
     * 在加载数据前设置
     *
     * @param mLayoutManager
     */
    public void setLayoutManager(RecyclerView.LayoutManager mLayoutManager) {
        // Stored so that a manager set before onFinishInflate is applied when the list is created.
        this.mLayoutManager = mLayoutManager;
        if (recyclerView != null) {
            recyclerView.setLayoutManager(mLayoutManager);
            if (adapter != null) {
                getRecyclerView().setAdapter(adapter);
            }
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void setOnVipgiftLoadMoreListener(OnVipgiftLoadMoreListener onVipgiftLoadMoreListener) {
        // Overrides the parent so that load-more is registered on the adapter's load-more module,
        // not on the layout. Without an adapter the listener is only stored, and setAdapter
        // registers it later.
        this.onVipgiftLoadMoreListener = onVipgiftLoadMoreListener;
        if (adapter != null) {
            setOnLoadMoreListener(onVipgiftLoadMoreListener);
        }
    }

    @Override
    public void setOnVipgiftRefreshListener(final OnVipgiftRefreshListener onVipgiftRefreshListener) {
        // The wrapper shows the loading page before the caller's listener runs. The parent stores
        // this wrapper in onVipgiftRefreshListener, so showLoadingRefresh also goes through it.
        super.setOnVipgiftRefreshListener(new OnVipgiftRefreshListener() {
            @Override
            public void onRefresh(VipgiftRefreshLayout refreshLayout) {
                showLoading();
                onVipgiftRefreshListener.onRefresh(refreshLayout);
            }
        });
    }

    private void setOnLoadMoreListener(final OnVipgiftLoadMoreListener onVipgiftLoadMoreListener) {
        // A null listener returns early and leaves any earlier adapter registration in place.
        if (onVipgiftLoadMoreListener == null) {
            return;
        }
        if (adapter != null) {
            // Bridges the adapter's no-argument callback to the layout-aware listener by passing
            // this view.
            adapter.getLoadMoreModule().setOnLoadMoreListener(new com.chad.library.adapter.base.listener.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    onVipgiftLoadMoreListener.onLoadMore(VipgiftRefreshRecyclerView.this);
                }
            });
        }
    }

    @Override
    public boolean autoRefresh() {
        // Shows the loading page before the parent's refresh attempt and its single retry.
        showLoading();
        return super.autoRefresh();
    }

    @Override
    public VipgiftRefreshLayout finishRefresh() {
        super.finishRefresh();
        if (emptyView != null) {
            // Hides the empty view whenever a refresh is finished.
            emptyView.hide();
        }
        return this;
    }

    @Override
    public VipgiftRefreshRecyclerView finishLoadMore() {
        // Ends only the adapter's load-more, and needs an adapter to be set; the layout's
        // load-more is ended by finishOutsideLoadMore.
        adapter.getLoadMoreModule().loadMoreComplete();
        if (emptyView != null) {
            emptyView.hide();
        }
        return this;
    }

    public void setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
        // Stored settings are applied before the adapter is attached to the list, so values given
        // earlier through the setters take effect.
        adapter.getLoadMoreModule().setEnableLoadMore(isEnableLoadMore);
        adapter.setHeaderWithEmptyEnable(isHeadAndEmptyEnable);
        adapter.setFooterWithEmptyEnable(isFootAndEmptyEnable);
        if (onVipgiftLoadMoreListener != null) {
            setOnVipgiftLoadMoreListener(onVipgiftLoadMoreListener);
        }
        if (emptyView != null) {
            setEmptyView(emptyView);
        }
        if (loadMoreDataView != null) {
            adapter.getLoadMoreModule().setLoadMoreView(loadMoreDataView);
        }
        // The adapter's load-more fires when the list comes within 3 items of its end.
        adapter.getLoadMoreModule().setPreLoadNumber(3);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 设置headerAndEmpty
     *
     * @param isHeadAndEmpty
     */
    public void setHeaderAndEmptyEnable(boolean isHeadAndEmpty) {
        this.isHeadAndEmptyEnable = isHeadAndEmpty;
        if (adapter != null) {
            adapter.setHeaderWithEmptyEnable(isHeadAndEmpty);
        }
    }

    /**
     * 设置footAndEmpty
     *
     * @param isFootAndEmpty 默认false
     */
    public void setFootAndEmptyEnable(boolean isFootAndEmpty) {
        this.isFootAndEmptyEnable = isFootAndEmpty;
        if (adapter != null) {
            // Also reapplies the stored header-with-empty flag along with the footer flag.
            adapter.setHeaderWithEmptyEnable(isHeadAndEmptyEnable);
            adapter.setFooterWithEmptyEnable(isFootAndEmpty);
        }
    }

    /**
     * 设置加载更多样式
     *
     * @param loadMoreView 加载更多样式
     */
    public void setLoadMoreView(LoadMoreDataView loadMoreView) {
        this.loadMoreDataView = loadMoreView;
        if (adapter != null) {
            adapter.getLoadMoreModule().setLoadMoreView(loadMoreView);
        }
    }

    /**
     * 设置列表为空的自定义view
     */
    public void setEmptyView(EmptyView emptyView) {
        this.emptyView = emptyView;
        if (adapter != null) {
            adapter.setEmptyView(emptyView);
        }
    }

    /**
     * 显示全部加载完毕提示语
     */
    public void showNoMoreData() {
        if (adapter != null) {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * 显示加载更多失败提示语，并自定义提示语
     *
     * @param failHint 失败提示语
     */
    public void showLoadMoreFail(String failHint) {
        if (loadMoreDataView != null) {
            loadMoreDataView.setFailText(failHint);
        }
        showLoadMoreFail();
    }

    /**
     * 显示加载更多失败提示语
     */
    public void showLoadMoreFail() {
        if (adapter != null) {
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public VipgiftRefreshRecyclerView setEnableRefresh(boolean enableRefresh) {
        // Kept locally as well as passed on to the layout's refresh switch.
        this.isEnableRefresh = enableRefresh;
        super.setEnableRefresh(enableRefresh);
        return this;
    }

    /**
     * 设置adapter层是否支持上拉加载更多
     *
     * @param enableLoadMore 是否支持加载更多
     */
    @Override
    public VipgiftRefreshRecyclerView setEnableLoadMore(boolean enableLoadMore) {
        // Changes only the adapter's load-more; if no adapter exists yet, setAdapter applies the
        // stored value later.
        this.isEnableLoadMore = enableLoadMore;
        if (adapter != null) {
            adapter.getLoadMoreModule().setEnableLoadMore(enableLoadMore);
        }
        return this;
    }

    /**
     * 外部设置是否支持加载更多，对adapter没有提供控制单独加载更多方法，如果使用的是支持单独设置加载更多的adapter，开发者就使用此外部加载数据的方法
     *
     * @param enable 是否支持
     */
    public VipgiftRefreshRecyclerView setOutsideEnableLoadMore(boolean enable) {
        // Layout-level load-more, which is ended by finishOutsideLoadMore.
        super.setEnableLoadMore(enable);
        return this;
    }

    /**
     * 结束外部加载更多
     */
    public VipgiftRefreshRecyclerView finishOutsideLoadMore() {
        super.finishLoadMore();
        return this;
    }

    /**
     * 显示加载页面
     */
    public void showLoading() {
        if (emptyView != null) {
            emptyView.showLoading();
        }
    }

    public void showLoadingRefresh() {
        // Shows loading, then runs the stored refresh listener. Through the wrapper from
        // setOnVipgiftRefreshListener, showLoading runs once more before the caller's code.
        showLoading();
        if (onVipgiftRefreshListener != null) {
            onVipgiftRefreshListener.onRefresh(VipgiftRefreshRecyclerView.this);
        }
    }

    /**
     * 显示加载失败页面
     *
     * @param reason 在此处可自行添加原因参数
     */
    public void showErrorPage(String reason) {
        if (emptyView != null) {
            emptyView.showError();
        }
    }

    public void openDefaultAnimator() {
        // A new DefaultItemAnimator brings back the default durations and change animations that
        // closeDefaultAnimator removes.
        getRecyclerView().setItemAnimator(new DefaultItemAnimator());
    }

    public void closeDefaultAnimator() {
        RecyclerView.ItemAnimator animator = getRecyclerView().getItemAnimator();
        // Zero durations make item additions, changes, moves and removals apply without animating.
        animator.setAddDuration(0);
        animator.setChangeDuration(0);
        animator.setMoveDuration(0);
        animator.setRemoveDuration(0);

        // Turning off change animations also stops updated items from cross-fading between their
        // old and new views.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }
}
