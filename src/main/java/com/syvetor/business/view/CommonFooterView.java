/*
 * Footer for a load-more list that shows exactly one of a loading, failure or end view. The
 * children are looked up in onFinishInflate, so the footer must be inflated from XML with those
 * ids before setState is called. setState hides all three and then reveals the one for the given
 * state.
 */
package com.syvetor.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvetor.business.R;
import com.syvetor.vipgift.StringDecryptor;

/**
 * 加载更多的footer view
 */
public class CommonFooterView extends FrameLayout {

    /**
     * Both fail states show failView, and each sets the prompt text from StringDecryptor before
     * showing it.
     */
    public static final int STATE_FAIL = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_END = 2;
    public static final int STATE_FAIL_WITH_PROMPT = 3;

    private View loadingView;
    private View failView;
    private TextView failPromptView;
    private View endView;

    public CommonFooterView(Context context) {
        super(context);
    }

    public CommonFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadingView = findViewById(R.id.load_more_loading_view);
        failView = findViewById(R.id.load_more_load_fail_view);
        failPromptView = findViewById(R.id.tv_fail_prompt);
        endView = findViewById(R.id.load_more_load_end_view);
    }

    /**
     * 根据view的状态 展示对应view 的显示或者隐藏，包括loading,fail,end的显示
     */
    public void setState(int state) {
        // Hiding every view first ensures only one shows; an unknown state value leaves all three
        // hidden.
        loadingView.setVisibility(View.GONE);
        failView.setVisibility(View.GONE);
        endView.setVisibility(View.GONE);

        if (state == STATE_FAIL) {
            failPromptView.setText(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            failView.setVisibility(View.VISIBLE);
        } else if (state == STATE_LOADING) {
            loadingView.setVisibility(View.VISIBLE);
        } else if (state == STATE_END) {
            endView.setVisibility(View.VISIBLE);
        } else if (state == STATE_FAIL_WITH_PROMPT) {
            failPromptView.setText(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            failView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Colours this frame's own background, behind whichever child view is showing.
     */
    public void setFooterColor(int color) {
        setBackgroundColor(color);
    }
}
