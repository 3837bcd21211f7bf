/*
 * A base dialog that plays an enter animation when shown and holds back the real dismiss until an
 * exit animation ends. Subclasses give the layout and init logic, and may override either
 * animation. The constructor fetches both animations and hooks the exit animation's end to
 * callDismiss. onCreate stretches the window over the screen and keeps its content view, which
 * both animations run on and whose click listener cancels on taps outside the content's children.
 * dismiss() is sent through the exit animation, while callDismiss and dismissNoAnimation reach the
 * framework dismiss directly.
 */
package com.syvetor.business.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import androidx.appcompat.app.AppCompatDialog;

import com.syvetor.business.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.DialogAnimationUtils;

/**
 *
 *   带有进出动画效果的dialog
 */

public abstract class AnimationDialog extends AppCompatDialog {

    /**
     * The two flags mirror setCancelable and setCanceledOnTouchOutside and are what the content
     * view's click listener checks before cancelling.
     */
    protected boolean mOnCancelable = true;
    protected boolean mCanceledOnTouchOutside = true;
    protected ViewGroup mDialogView;

    private AnimationSet mAnimIn;
    private AnimationSet mAnimOut;


    public AnimationDialog(Context context) {
        this(context, R.style.common_animation_dialog);
    }

    public AnimationDialog(Context context, int themeResId) {
        super(context, themeResId);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // These overridable getters run from the constructor, before any subclass field has been
        // assigned, so an override must not depend on subclass state.
        mAnimIn = getInAnimation();
        mAnimOut = getOutAnimation();

        initAnimListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout is set first so the content view and its children exist for the lookup and
        // the clickable loop below.
        setContentView(getLayoutResource());


        if (getWindow() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }

            // With the window filling the screen, a tap beside the dialog lands on the content
            // view and not outside the window, so the click listener below does the outside-tap
            // cancel.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
            mDialogView.setPadding(0, 0, 0, 0);

            // 子视图设为可点击，点击内容区域时不会关闭 dialog
            for (int i = 0 ; i < mDialogView.getChildCount() ; i++) {
                mDialogView.getChildAt(i).setClickable(true);
            }

            mDialogView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel only when both flags allow it; setCancelable(false) also clears the
                    // touch-outside flag, so one false value blocks it.
                    if (mOnCancelable && mCanceledOnTouchOutside && isShowing()) {
                        cancel();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        super.onCreate(savedInstanceState);

        // Stores the current flag in both the framework and the field once super.onCreate has run.
        setCanceledOnTouchOutside(mCanceledOnTouchOutside);

        // Every cancel, from back key or outside tap, is turned into dismiss(), which plays the
        // exit animation.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismiss();
            }
        });

        init();
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        mCanceledOnTouchOutside = cancel;
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        mOnCancelable = flag;

        // Only the field is cleared here; the framework's own outside-touch setting is left
        // unchanged.
        if (!mOnCancelable) {
            mCanceledOnTouchOutside = false;
        }
    }

    /**
     * 动画可覆写
     */
    protected AnimationSet getInAnimation() {
        return DialogAnimationUtils.getInAnimation(getContext());
    }

    protected AnimationSet getOutAnimation() {
        return DialogAnimationUtils.getOutAnimation(getContext());
    }

    private void initAnimListener() {
        if (mAnimOut != null) {
            mAnimOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {}

                @Override
                public void onAnimationRepeat(Animation animation) {}

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Posting to the view's queue runs the real dismiss after this callback
                    // returns, not while the animation is still reporting its end.
                    mDialogView.post(new Runnable() {
                        @Override
                        public void run() {
                            callDismiss();
                        }
                    });
                }
            });
        }
    }

    protected void callDismiss() {
        // Goes to AppCompatDialog.dismiss, skipping the animated override in this class.
        super.dismiss();
    }



    @Override
    protected void onStart() {
        super.onStart();

        startWithAnimation();
    }

    @Override
    public void dismiss() {
        dismissWithAnimation();
    }

    private void startWithAnimation() {
        if (mDialogView != null && mAnimIn != null) {
            // No animation plays when the window was missing in onCreate or the subclass returned
            // no enter animation.
            mDialogView.startAnimation(mAnimIn);
        }
    }

    public void dismissNoAnimation(){
        callDismiss();
    }

    private void dismissWithAnimation() {
        // Without a content view or an exit animation there is nothing to wait for, so the dialog
        // closes at once.
        if (mDialogView != null) {
            if (mAnimOut != null) {
                mDialogView.startAnimation(mAnimOut);
            } else {
                callDismiss();
            }
        } else {
            callDismiss();
        }
    }

    /**
     * 覆盖以实现 dialog 内部逻辑
     */
    protected abstract void init();

    /**
     * 覆写以实现 dialog 不同布局
     */
    protected abstract int getLayoutResource();
}
