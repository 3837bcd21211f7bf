/*
 * A TwoLevelHeader subclass that pins the wrapped refresh header to the bottom of the two-level
 * content and slides the whole content with translationY, keeping bottomOffset pixels of it inside
 * the view. onInitialized runs once the layout knows the header size: it applies the max drag rate
 * again if needed, anchors Translate-style headers to the bottom, stores the kernel and passes the
 * call on. moveSpinner then runs for each spinner change and either resizes Scale headers or moves
 * the content. Both methods share the inherited fields mRefreshHeader, mHeaderHeight, mSpinner and
 * mRefreshKernel.
 */
package com.syvetor.business.view.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.header.TwoLevelHeader;

import com.scwang.smart.refresh.layout.api.RefreshComponent;
import com.scwang.smart.refresh.layout.api.RefreshKernel;

public class VipgiftTwoLevelHeaderContent extends TwoLevelHeader {

    /**
     * Example: with a measured height of 800 and a bottomOffset of 60, the resting translationY is
     * -740, so the bottom 60 px of the content show.
     */
    private int bottomOffset;

    public VipgiftTwoLevelHeaderContent(Context context) {
        this(context,null);
    }

    public VipgiftTwoLevelHeaderContent(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public VipgiftTwoLevelHeaderContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
        final RefreshComponent header = mRefreshHeader;
        // With no wrapped header, nothing is set up and the kernel is not stored.
        if (header == null) {
            return;
        }

        // This runs only on the first init, and only when the ratio differs from mMaxRate.
        // Example: height 200 and maxDragHeight 300 give 2.5. mRefreshHeader is nulled while the
        // rate is applied, so any re-entrant onInitialized returns at the check above.
        if (mHeaderHeight == 0 && ((maxDragHeight + height) * 1f / height) != mMaxRate) {
            mHeaderHeight = height;
            mRefreshHeader = null;
            kernel.getRefreshLayout().setHeaderMaxDragRate(mMaxRate);
            mRefreshHeader = header;
        }


        // A null mRefreshKernel marks the first initialization, so the bottom anchoring and the
        // initial offset are applied only once.
        if (mRefreshKernel == null && header.getSpinnerStyle() == SpinnerStyle.Translate && !isInEditMode()) {
            // This cast assumes the header's layout params are RelativeLayout params; any other
            // type throws ClassCastException.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) header.getView().getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            header.getView().setLayoutParams(lp);
            setTranslationY(-(getMeasuredHeight() - bottomOffset));
        }

        mHeaderHeight = height;
        mRefreshKernel = kernel;
        kernel.requestFloorDuration(mFloorDuration);
        kernel.requestNeedTouchEventFor(this, !mEnablePullToCloseTwoLevel);
        header.onInitialized(kernel,height, maxDragHeight);
    }

    @Override
    protected void moveSpinner(int h) {
        final RefreshComponent header = mRefreshHeader;
        // The call is skipped when the height is unchanged or no header is wrapped.
        if (mSpinner != h && header != null) {
            mSpinner = h;

            SpinnerStyle style = header.getSpinnerStyle();
            {
                if (style == SpinnerStyle.Scale) {
                    View headerView = header.getView();
                    // Scale headers are resized to the spinner height, clamped at 0 so a negative
                    // h gives zero height.
                    headerView.layout(headerView.getLeft(), headerView.getTop(), headerView.getRight(), headerView.getTop() + Math.max(0, h));
                } else if (style == SpinnerStyle.Translate) {
                    // Example: measured 800, bottomOffset 60. h=300 gives -440, and h=900 gives
                    // 160, which is clamped to 0, so the content never moves below its natural
                    // position.
                    int translationY = h - (getMeasuredHeight() - bottomOffset);
                    if (translationY > 0) {
                        translationY = 0;
                    }
                    setTranslationY(translationY > getMeasuredHeight() - bottomOffset ? getMeasuredHeight() - bottomOffset : translationY);
                }
            }
        }
    }


    /**
     * This must be set before onInitialized and moveSpinner read it; the layout sets it before
     * installing the header.
     */
    public void setBottomOffset(int bottomOffset) {
        this.bottomOffset = bottomOffset;
    }


    public boolean isTwoLevelEnabled(){
        return mEnableTwoLevel;
    }


    public float getFloorRate(){
        return mFloorRate;
    }

}
