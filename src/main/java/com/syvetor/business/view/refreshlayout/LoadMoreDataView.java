/*
 * Footer view for the adapter library's load-more module: it inflates one layout and returns its
 * child views for the loading, complete, end and fail states. Optional texts for the end and fail
 * states are applied on every bind after the base class has handled the status; a null text keeps
 * the layout's own wording.
 */
package com.syvetor.business.view.refreshlayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syvetor.business.R;

/**
 * 列表底部加载更多：加载中 / 加载失败（可自定义提示） / 已经全部加载完毕（提示语）
 */
public class LoadMoreDataView extends BaseLoadMoreView {

    /**
     * Null keeps the layout text; set before the footer binds so convert() picks it up.
     */
    private String hint;
    private String failText;

    public LoadMoreDataView() {
    }

    /**
     * 全部加载完毕的提示语
     */
    public void setHint(String noMoreHint) {
        this.hint = noMoreHint;
    }

    /**
     * 加载失败的提示语
     */
    public void setFailText(String failText) {
        this.failText = failText;
    }

    @Override
    public View getRootView(ViewGroup parent) {
        // attachToRoot is false because the adapter attaches the footer itself.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.business_load_more_data_view, parent, false);
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        return holder.getView(R.id.load_more_loading_view);
    }

    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        return holder.getView(R.id.load_more_load_complete_view);
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        return holder.getView(R.id.load_more_load_end_view);
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        return holder.getView(R.id.load_more_load_fail_view);
    }

    @Override
    public void convert(BaseViewHolder holder, int position, LoadMoreStatus loadMoreStatus) {
        // The base call runs first so the library's state handling is unchanged; the text changes
        // below only alter content.
        super.convert(holder, position, loadMoreStatus);
        if (hint != null) {
            // Set on every bind whatever the status, so the end view shows the custom hint
            // whenever it appears.
            TextView endView = holder.getView(R.id.load_more_load_end_view);
            endView.setText(hint);
        }
        if (failText != null) {
            // The prompt is a separate text view inside the fail view, not the fail view itself.
            TextView failPromptView = holder.getView(R.id.tv_fail_prompt);
            failPromptView.setText(failText);
        }
    }
}
