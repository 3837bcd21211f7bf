/*
 * A round countdown badge: a translucent dark disc with fixed white text, and a red ring arc that
 * shrinks from a full circle to nothing over the given time. startCountDown drives sweepAngle with
 * a ValueAnimator from 360 to 0, and each update redraws the view. When the animation ends
 * naturally, the view hides itself and calls the CountDownListener. onSizeChanged must run before
 * drawing because it computes the text position and arc bounds that onDraw uses. cancelCountDown
 * and detaching stop the animator, and the cancelled flag or the cleared listener keeps a stop
 * from reporting completion.
 */
package com.syvetor.main.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.syvetor.base.utils.DensityUtils;
import com.syvetor.vipgift.StringDecryptor;

/**
 * 倒计时
 */
public class SplashCountTimeView extends View {
    private Paint arcPaint;
    private int strokeWidth;
    /**
     * Current arc extent in degrees, moving from 360 down to 0 during the countdown.
     */
    private float sweepAngle;
    private TextPaint textPaint;
    /**
     * Set in onSizeChanged; zero before the first layout, which makes onDraw skip drawing.
     */
    private int viewWidth;
    private int viewHeight;
    private ValueAnimator progressAnimator;
    private CountDownListener finishListener;
    private RectF arcBounds;
    private float textX;
    private float textBaselineY;
    private final String countText = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * Set by cancelCountDown, because ValueAnimator also fires onAnimationEnd after cancel, and
     * that end must not be reported as a finish.
     */
    private boolean cancelled = false;

    public SplashCountTimeView(Context context) {
        super(context);
        initPaints();
    }

    public SplashCountTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public SplashCountTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        strokeWidth = SizeUtils.dp2px(2);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(DensityUtils.sp2px(11));
        textPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        // Centers the text vertically. Ascent is negative, so subtracting the average of descent
        // and ascent moves the baseline below the midline. With h = 60, ascent -22 and descent 6,
        // the baseline is 30 + 8 = 38.
        textBaselineY = h / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
        textX = viewWidth / 2 - textPaint.measureText(countText) / 2;
        // A stroke is drawn centered on its path, so insetting by half the stroke keeps the whole
        // ring inside the view; a 6 px stroke gives a 3 px inset on every side.
        arcBounds = new RectF(strokeWidth / 2, strokeWidth / 2, viewWidth - strokeWidth / 2, viewHeight - strokeWidth / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        canvas.save();
        int centerX = viewWidth / 2;
        int centerY = viewHeight / 2;
        // Radius is derived from the width alone.
        int radius = viewWidth / 2 - strokeWidth / 2;

        // 绘制背景
        arcPaint.setStyle(Paint.Style.FILL);
        arcPaint.setStrokeWidth(0);
        arcPaint.setColor(0x4c000000);
        canvas.drawCircle(centerX, centerY, radius, arcPaint);

        // 绘制文字
        canvas.drawText(countText, textX, textBaselineY, textPaint);

        // 绘制进度
        arcPaint.setColor(0xffff0000);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        // Rotating by -90 - sweepAngle makes the arc, drawn clockwise from 0 to sweepAngle, end at
        // 12 o'clock. For example, sweep 90 rotates by -180, so the arc runs from 9 o'clock to 12
        // o'clock.
        float rotateAngle = -90 - sweepAngle;
        canvas.rotate(rotateAngle, centerX, centerY);
        canvas.drawArc(arcBounds,
                0, sweepAngle, false, arcPaint);
        // Pairs with save above to undo the rotation.
        canvas.restore();
    }

    /**
     * countTime is the animation duration in milliseconds; the view becomes visible right after
     * the animator starts.
     */
    public void startCountDown(long countTime, CountDownListener finishListener) {
        cancelled = false;
        this.finishListener = finishListener;
        progressAnimator = ValueAnimator.ofFloat(360, 0);
        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Reads the field rather than the parameter, so when releaseAnimator clears it,
                // the callback is suppressed.
                if (!cancelled && SplashCountTimeView.this.finishListener != null) {
                    setVisibility(INVISIBLE);
                    SplashCountTimeView.this.finishListener.onCountDownFinished();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        progressAnimator.addUpdateListener(this::onSweepAngleUpdate);
        progressAnimator.setDuration(countTime);
        progressAnimator.start();
        setVisibility(VISIBLE);
    }

    private void onSweepAngleUpdate(ValueAnimator animation) {
        sweepAngle = (float) animation.getAnimatedValue();
        invalidate();
    }

    public void cancelCountDown() {
        cancelled = true;
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        setVisibility(INVISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseAnimator();
    }

    /**
     * Unlike cancelCountDown, this leaves visibility and the cancelled flag unchanged. The
     * listener is cleared first, so the end event fired by cancel calls nothing.
     */
    public void releaseAnimator() {
        finishListener = null;
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
    }

    public interface CountDownListener {
        void onCountDownFinished();
    }
}
