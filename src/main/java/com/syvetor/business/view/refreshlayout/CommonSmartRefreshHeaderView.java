/*
 * Pull-to-refresh header that drives a Lottie animation and a status label from SmartRefreshLayout
 * callbacks. The layout calls onMoving while the header is pulled, onStateChanged as the pull
 * crosses thresholds, and onFinish when a refresh ends. Below the full header height the animation
 * is scrubbed to match the drag. Past it the animation plays on its own. The isAnimating flag,
 * shared by onMoving and onFinish, records which mode is active so each switch happens only once.
 */
package com.syvetor.business.view.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieListener;
import com.syvetor.business.R;
import com.syvetor.vipgift.StringDecryptor;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class CommonSmartRefreshHeaderView extends SimpleComponent implements RefreshHeader {

    private TextView statusText;
    private LottieAnimationView animationView;
    /**
     * True once a full pull has started free-running playback; cleared when the pull drops back
     * below full height or the refresh finishes.
     */
    private boolean isAnimating = false;

    public CommonSmartRefreshHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CommonSmartRefreshHeaderView(Context context) {
        this(context, null);
    }

    public CommonSmartRefreshHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        inflate(getContext(), R.layout.bussiness_swipe_to_refresh_heard_layout, this);
        animationView = findViewById(R.id.bussiness_swipe_to_refresh_heard_animator);
        statusText = findViewById(R.id.tv_status);
        // Lottie reports load failures as a Throwable through this listener, and they are only
        // printed here.
        animationView.setFailureListener(new LottieListener() {
            @Override
            public void onResult(Object o) {
                logError((Throwable) o);
            }

            public void logError(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight);
        // percent is the pulled distance over the header height, so 0.4 means 40% pulled and
        // becomes frame position 0.4 of the animation.
        if (percent < 1) { // 0 ~ 1
            // Coming back below full pull after playback started stops it and reloads the
            // animation, so scrubbing resumes on a fresh composition.
            if (isAnimating) {
                animationView.cancelAnimation();
                animationView.setAnimation(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
            isAnimating = false;
            animationView.setProgress(percent);
        } else {
            // The flag keeps repeated move events past the threshold, such as 1.1 then 1.3, from
            // restarting playback on each call.
            if (!isAnimating) {
                animationView.setAnimation(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                animationView.playAnimation();
            }
            isAnimating = true;
        }
    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
        super.onReleased(layout, height, maxDragHeight);
    }

    /**
     * 加载结束开始收回之前，复位其他布局
     */
    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {

        // Resetting the label, the animation and the flag here means the next pull starts in
        // scrubbing mode with an empty status.
        statusText.setText("");
        animationView.cancelAnimation();
        animationView.setAnimation(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        isAnimating = false;

        return super.onFinish(layout, success);
    }

    /**
     * 状态改变时触发回调
     */
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        super.onStateChanged(refreshLayout, oldState, newState);
        // Sets the label only for the pull, release and refreshing states; None and any other
        // state leave the text unchanged.
        switch (newState) {
            case None:
                break;
            case PullDownToRefresh:
                statusText.setText(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                break;
            case Refreshing:
                statusText.setText(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                break;
            case ReleaseToRefresh:
                statusText.setText(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                break;
            default:
                break;
        }
    }
}
