/*
 * Header view for a two-level pull-to-refresh. It inflates a layout that holds an animator group
 * (arrow, progress and status text) and a second-floor preview view, then switches their
 * visibility each time the SmartRefresh layout reports a new refresh state. Two flags set from
 * outside steer the choice: showArrow picks the arrow or the progress view in ReleaseToRefresh and
 * ReleaseToTwoLevel, and inPreviewSecondFloor shows the preview in place of the animator group in
 * None, PullDownToRefresh, ReleaseToRefresh and ReleaseToTwoLevel. setPreviewSecondFloor(true)
 * changes visibility at once, while setShowArrow only affects the next state change.
 */
package com.syvetor.business.view.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.syvetor.business.R;
import com.syvetor.vipgift.StringDecryptor;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class VipgiftRefreshStyleTwoLevelHeaderView extends SimpleComponent implements RefreshHeader {

    /**
     * Child views looked up once in initViews; findViewById returns null for an id missing from
     * the layout, and every later method uses these views without a null check.
     */
    private TextView statusText;
    private View progressView;
    private View arrowView;
    private View animatorView;

    /**
     * onStateChanged hides this view on every call, so it stays visible only when a branch shows
     * it again.
     */
    private View secondFloorView;
    /**
     * 是否展示箭头
     */
    private boolean showArrow;
    /**
     * 是否在预览二楼的界面
     */
    private boolean inPreviewSecondFloor;

    public VipgiftRefreshStyleTwoLevelHeaderView(Context context) {
        this(context, null);
    }

    public VipgiftRefreshStyleTwoLevelHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipgiftRefreshStyleTwoLevelHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initViews must run here, before any state callback, because onStateChanged and
        // setPreviewSecondFloor use the looked-up views.
        initViews();
    }

    private void initViews() {
        // Inflating with this as the root attaches the layout's children straight to this
        // component, so the findViewById calls below search them.
        View.inflate(getContext(), R.layout.bussiness_swipe_to_two_level_refresh_heard_layout, this);
        animatorView = findViewById(R.id.bussiness_swipe_to_refresh_heard_animator);
        secondFloorView = findViewById(R.id.preview_second_floor);
        arrowView = findViewById(R.id.bussiness_swipe_to_refresh_heard_animator_arrow);
        progressView = findViewById(R.id.bussiness_swipe_to_refresh_heard_animator_progress);
        statusText = findViewById(R.id.tv_status);
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Hiding first means Refreshing, RefreshReleased and Loading always end with the preview
        // gone, even while inPreviewSecondFloor is still true.
        secondFloorView.setVisibility(View.GONE);
        switch (newState) {
            case None:
                if (inPreviewSecondFloor) {
                    animatorView.setVisibility(View.GONE);
                    secondFloorView.setVisibility(View.VISIBLE);
                } else {
                    animatorView.setVisibility(View.GONE);
                }
                break;
            case PullDownToRefresh:
                if (inPreviewSecondFloor) {
                    animatorView.setVisibility(View.GONE);
                    secondFloorView.setVisibility(View.VISIBLE);
                } else {
                    // In a plain pull, the progress view is shown instead of the arrow, along with
                    // the status text.
                    statusText.setText(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    arrowView.setVisibility(View.GONE);
                    progressView.setVisibility(View.VISIBLE);
                    animatorView.setVisibility(View.VISIBLE);
                }
                break;
            case Refreshing:
            // Both states ignore both flags: progress and status are shown and the preview stays
            // hidden.
            case RefreshReleased:
                statusText.setText(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                arrowView.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                animatorView.setVisibility(View.VISIBLE);
                break;
            case ReleaseToRefresh:
                if (inPreviewSecondFloor) {
                    animatorView.setVisibility(View.GONE);
                    secondFloorView.setVisibility(View.VISIBLE);
                } else {
                    // The layout calls setShowArrow with its two-level switch, so the arrow
                    // appears here only while two-level is enabled.
                    if (showArrow) {
                        statusText.setText(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                        arrowView.setVisibility(View.VISIBLE);
                        progressView.setVisibility(View.GONE);
                    } else {
                        statusText.setText(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                        arrowView.setVisibility(View.GONE);
                        progressView.setVisibility(View.VISIBLE);
                    }
                    animatorView.setVisibility(View.VISIBLE);
                }
                break;
            case ReleaseToTwoLevel:
                if (inPreviewSecondFloor) {
                    animatorView.setVisibility(View.GONE);
                    secondFloorView.setVisibility(View.VISIBLE);
                } else {
                    // When showArrow is false, only the container is shown, and the status text,
                    // arrow and progress keep whatever the previous state left.
                    if (showArrow) {
                        statusText.setText(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                        arrowView.setVisibility(View.GONE);
                        progressView.setVisibility(View.GONE);
                    }
                    animatorView.setVisibility(View.VISIBLE);
                }
                break;
            // Loading leaves the status text unchanged.
            case Loading:
                arrowView.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                animatorView.setVisibility(View.VISIBLE);
                break;
            // Other states, such as TwoLevel, change nothing beyond the preview hidden at the top.
            default:
                break;
        }
    }


    /**
     * No views change here; the flag is read at the next ReleaseToRefresh or ReleaseToTwoLevel.
     */
    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    /**
     * 是否展示二楼的预览
     */
    public void setPreviewSecondFloor(boolean previewSecondFloor) {
        // Passing false does not bring the animator group back; that waits for the next state that
        // shows it.
        if (previewSecondFloor) {
            animatorView.setVisibility(View.GONE);
            secondFloorView.setVisibility(View.VISIBLE);
        }
        this.inPreviewSecondFloor = previewSecondFloor;
    }


}
