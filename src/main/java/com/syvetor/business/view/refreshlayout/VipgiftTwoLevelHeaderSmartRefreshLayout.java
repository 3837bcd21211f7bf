/*
 * A SmartRefreshLayout subclass that builds a two-level header: a VipgiftTwoLevelHeaderContent
 * holding a background image and the custom header view. Sizes depend on measurement, so setup is
 * posted and the header is installed only when that runnable runs. A multi-listener passes header
 * movement to an optional HeaderMovingListener, reports two-level start, closes two-level 1500 ms
 * after entering it and clears the preview flag on release or finish. previewSecondFloor pulls the
 * spinner down by animation to a preview position and then enters TwoLevel. The preview flag lives
 * both here and in the header view, and setPreviewSecondFloor keeps the two in step.
 */
package com.syvetor.business.view.refreshlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.syvetor.base.utils.DensityUtils;
import com.syvetor.business.R;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.vipgift.StringDecryptor;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.ScreenHelper;
import com.scwang.smart.refresh.layout.util.SmartUtil;

public class VipgiftTwoLevelHeaderSmartRefreshLayout extends SmartRefreshLayout {
    /**
     * 多彩的二级 Header 的内容容器
     */
    VipgiftTwoLevelHeaderContent twoLevelHeaderContent;
    /**
     * 多彩的刷新头部View
     */
    private VipgiftRefreshStyleTwoLevelHeaderView refreshHeader;
    /**
     * 背景图
     */
    private ImageView bgImageView;

    /**
     * Optional; it is null-checked before each callback.
     */
    HeaderMovingListener headerMovingListener;
    /**
     * Null until setBackgroundUrl is first called, and never null after that.
     */
    private String lastBackgroundUrl;
    /**
     * Change this only through setPreviewSecondFloor; assigning it directly leaves the header
     * view's flag out of step.
     */
    boolean isPreviewSecondFloor;


    public VipgiftTwoLevelHeaderSmartRefreshLayout(Context context) {
        super(context);
        init();
    }

    public VipgiftTwoLevelHeaderSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VipgiftTwoLevelHeaderSmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        init();
    }

    private void init() {
        initTwoLevelHeight();
    }


    /**
     * 设置 第二层的高度。
     */
    private void initTwoLevelHeight() {
        twoLevelHeaderContent = new VipgiftTwoLevelHeaderContent(getContext());
        // Pull-to-close is off, so the content's onInitialized requests touch events for itself
        // from the kernel.
        twoLevelHeaderContent.setEnablePullToCloseTwoLevel(false);

        refreshHeader = new VipgiftRefreshStyleTwoLevelHeaderView(getContext());
        refreshHeader.setBackgroundResource(R.color.color_00000000);

        // 背景图
        bgImageView = new ImageView(getContext());
        bgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bgImageView.setImageResource(R.drawable.business_two_level_defalut_background);
        bgImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The image fills the content container as its child, so a URL can later be loaded into
        // it.
        twoLevelHeaderContent.addView(bgImageView);

        // The runnable runs after this call returns; measurements may still be zero, hence the
        // screen-based fallbacks below.
        post(() -> {
            // Taking the min and max makes width the short side and height the long side in either
            // orientation.
            int width = Math.min(getMeasuredWidth(), getMeasuredHeight());
            int height = Math.max(getMeasuredWidth(), getMeasuredHeight());

            int screenWidth = Math.min(DensityUtils.getScreenWidth(), DensityUtils.getScreenHeight());
            int screenHeight = Math.max(DensityUtils.getScreenWidth(), DensityUtils.getScreenHeight());

            width = width <=0?screenWidth:width;
            // Fallback: when unmeasured, height is the long screen side minus the main tab height.
            height = height<=0?screenHeight-getResources().getDimensionPixelSize(R.dimen.main_tab_height):height ;


            // Example: height 1334 gives 1334*132/667 = 264 px; the multiply comes first so
            // integer division does not truncate early.
            int headerHeight = height *132/667;

            twoLevelHeaderContent.setBottomOffset(getPaddingTop());

            twoLevelHeaderContent.setRefreshHeader(refreshHeader, width, headerHeight);
            twoLevelHeaderContent.setFloorDuration(500);
            twoLevelHeaderContent.setFloorRate(1.7f);
            setDragRate(0.8f);
            // Example: a 264 px header with 60 px top padding gives 204 px, converted to dp.
            setHeaderHeight(SmartUtil.px2dp(headerHeight - getPaddingTop()));
            setRefreshHeader(twoLevelHeaderContent);
            setReboundDuration(500);
            setOnMultiListener(new SimpleMultiListener() {
                @Override
                public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                    super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight);
                    if (headerMovingListener != null) {
                        headerMovingListener.onHeaderMoving(offset);
                    }
                }

                @Override
                public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
                    super.onStateChanged(refreshLayout, oldState, newState);
                    // Each state transition is logged with the new state appended.
                    LogUtils.log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + newState);
                    switch (newState) {
                        case PullDownToRefresh:
                            if (isPreviewSecondFloor) {
                                return;
                            }
                            if (twoLevelHeaderContent.isTwoLevelEnabled()) {
                                oldState = RefreshState.None;
                                newState = RefreshState.ReleaseToRefresh;
                            }
                            break;
                        case ReleaseToRefresh:
                            if (isPreviewSecondFloor) {
                                return;
                            }
                            break;
                        case RefreshReleased:
                            if (twoLevelHeaderContent.isTwoLevelEnabled()) {
                                oldState = RefreshState.ReleaseToRefresh;
                            }
                            // Any release to refresh ends the preview mode.
                            setPreviewSecondFloor(false);
                            break;
                        case PullDownCanceled:
                            if (isPreviewSecondFloor) {
                                setPreviewSecondFloor(false);
                            } else if (twoLevelHeaderContent.isTwoLevelEnabled()) {
                                oldState = RefreshState.ReleaseToRefresh;
                            }
                            break;
                        case TwoLevel:
                            if (twoLevelHeaderContent.isTwoLevelEnabled()) {
                                oldState = RefreshState.TwoLevelReleased;
                            }
                            // The listener is told first; then finishTwoLevel is scheduled 1500 ms
                            // later, so two-level closes without user action.
                            if (headerMovingListener != null) {
                                headerMovingListener.onTwoLevelStart();
                            }
                            postDelayed(()->{finishTwoLevelLater();},1500);
                            break;
                        case TwoLevelFinish:
                            setPreviewSecondFloor(false);
                            break;
                    }
                }

                private void finishTwoLevelLater() {
                    finishTwoLevel();
                }
            });
        });
    }



    public boolean isPreviewSecondFloor() {
        return isPreviewSecondFloor;
    }

    /**
     * This updates both the field and the header view, so the listener and header branch on the
     * same value.
     */
    final void setPreviewSecondFloor(boolean previewSecondFloor) {
        isPreviewSecondFloor = previewSecondFloor;
        refreshHeader.setPreviewSecondFloor(previewSecondFloor);
    }

    public void setBackgroundUrl(String url) {
        // Null is stored as an empty string, so lastBackgroundUrl is non-null after this call and
        // setEnableTwoLevel reloads it. A failed load shows the default background.
        lastBackgroundUrl = url == null ? "" : url;
        if (bgImageView != null) {
            Glide.with(getContext()).load(lastBackgroundUrl).priority(Priority.IMMEDIATE).error(R.drawable.business_two_level_defalut_background).into(bgImageView);
        }
    }

    public boolean isEnableTwoLevel() {
        return twoLevelHeaderContent.isTwoLevelEnabled();
    }

    public void setEnableTwoLevel(boolean enableTwoLevel) {
        if (enableTwoLevel) {
            // Enabling reloads the remembered URL; disabling goes straight back to the default
            // image.
            if (lastBackgroundUrl != null) {
                setBackgroundUrl(lastBackgroundUrl);
            }
        } else {
            bgImageView.setImageResource(R.drawable.business_two_level_defalut_background);
        }
        twoLevelHeaderContent.setEnableTwoLevel(enableTwoLevel);
        // The arrow follows the two-level switch, so the header shows it on release only when
        // two-level can open.
        refreshHeader.setShowArrow(enableTwoLevel);

    }

    public void openTwoLevel() {
        twoLevelHeaderContent.openTwoLevel(true);
    }

    /**
     * The floor duration is forced to 1 around the call and then set to 1000, so later floor
     * animations use 1000 rather than the 500 given to the content.
     */
    public void finishTwoLevel() {
        mFloorDuration = 1;//2.x把时长为0的动画当作已取消，不会回到None
        twoLevelHeaderContent.finishTwoLevel();
        mFloorDuration = 1000;
    }

    public void setOnHeaderMovingListener(HeaderMovingListener listener) {
        this.headerMovingListener = listener;
    }

    public void previewSecondFloor(){
        // This works only from idle with refresh enabled; otherwise nothing happens.
        if (mState != RefreshState.None || !isEnableRefreshOrLoadMore(mEnableRefresh)) {
            return;
        }
        // The runnable runs after the posted delay and rechecks state, since the vice state set
        // below may have changed or a preview may already be running.
        Runnable runnable = () -> {
            if (getRefreshHeader() == null) { return; }
            if (mViceState != RefreshState.Refreshing) { return; }

            // Any running rebound is cancelled so the two animators do not both drive the spinner.
            if (reboundAnimator != null) {
                reboundAnimator.cancel();
            }

            if(isPreviewSecondFloor){
                return;
            }
            setPreviewSecondFloor(true);
            mLastTouchX = getMeasuredWidth() / 2f;
            // The preview flag is set before PullDownToRefresh, so the listener returns early and
            // the header shows the preview instead of the animator.
            mKernel.setState(RefreshState.PullDownToRefresh);

            // 下拉到二楼预览的位置
            reboundAnimator = ValueAnimator.ofInt(mSpinner, (int) (mHeaderHeight * 1.8f + ScreenHelper.getBottomInset(getResources())));
            reboundAnimator.setDuration(2000L);
            reboundAnimator.setInterpolator(new DecelerateInterpolator());
            reboundAnimator.addUpdateListener(animation -> {
                // A frame is skipped once the handler, header or kernel is gone.
                if (mHandler != null && getRefreshHeader() != null && mKernel != null) {
                    mKernel.moveSpinner((int) animation.getAnimatedValue(),true);
                }
            });
            reboundAnimator.addListener(new AnimatorListenerAdapter(){
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Entering TwoLevel here triggers the listener, which schedules the automatic
                    // close 1500 ms later.
                    if (mKernel != null && mState != RefreshState.TwoLevel) {
                        mKernel.setState(RefreshState.TwoLevel);
                    }
                    reboundAnimator = null;
                }
            });
            reboundAnimator.start();
        };


        // The vice state is set before posting so the runnable's Refreshing check passes unless
        // something changes it in between.
        setViceState(RefreshState.Refreshing);
        post(runnable);
    }

    /**
     * onHeaderMoving receives the offset on every header move, and onTwoLevelStart fires each time
     * the state becomes TwoLevel.
     */
    public interface HeaderMovingListener {
        void onHeaderMoving(int offset);

        void onTwoLevelStart();
    }
}
