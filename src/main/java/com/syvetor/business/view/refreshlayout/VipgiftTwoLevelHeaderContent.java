package com.syvetor.business.view.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.TwoLevelHeader;

import unnamed.HeaderInternal;
import unnamed.LayoutKernel;

public class VipgiftTwoLevelHeaderContent extends TwoLevelHeader {

    private int bottomOffset;

    public VipgiftTwoLevelHeaderContent(Context context) {
        this(context,null);
    }

    public VipgiftTwoLevelHeaderContent(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public VipgiftTwoLevelHeaderContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMoving( LayoutKernel kernel, int height, int maxDragHeight) {
        final HeaderInternal header = j;
        if (header == null) {
            return;
        }

        if (i == 0 && ((maxDragHeight + height) * 1f / height) != c) {
            i = height;
            j = null;
            kernel.getRefreshLayout().setHeaderMaxDragRate(c);
            j = header;
        }


        if (k == null && header.getSpinnerStyle() == SpinnerStyle.Translate && !isInEditMode()) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) header.getView().getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            header.getView().setLayoutParams(lp);
            setTranslationY(-(getMeasuredHeight() - bottomOffset));
        }

        i = height;
        k = kernel;
        kernel.setHeaderHeightLimit(h);
        kernel.setHeaderTranslationEnabled(this, !g);
        header.onMoving(kernel,height, maxDragHeight);
    }

    @Override
    protected void a(int h) {
        final HeaderInternal header = j;
        if (a != h && header != null) {
            a = h;

            switch (header.getSpinnerStyle()) {
                case Scale:
                    View headerView = header.getView();
                    headerView.layout(headerView.getLeft(), headerView.getTop(), headerView.getRight(), headerView.getTop() + Math.max(0, h));
                    break;
                case Translate:
                    int translationY = h - (getMeasuredHeight() - bottomOffset);
                    if (translationY > 0) {
                        translationY = 0;
                    }
                    setTranslationY(translationY > getMeasuredHeight() - bottomOffset ? getMeasuredHeight() - bottomOffset : translationY);
                    break;
            }
        }
    }


    public void setBottomOffset(int bottomOffset) {
        this.bottomOffset = bottomOffset;
    }


    public boolean isTwoLevelEnabled(){
        return f;
    }


    public float getFloorRate(){
        return d;
    }

}
