/*
 * Inflates a layout holding a back button, a title and a menu container into this FrameLayout and
 * keeps references to those three views. Callers set the title and back click through it and fill
 * the menu container themselves.
 */
package com.syvetor.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvetor.business.R;

/**
 * 通用标题栏：返回按钮、标题、右侧菜单容器
 */
public class CommonActionBar extends FrameLayout {

    private ImageView backView;
    private TextView titleView;
    private LinearLayout menuContainer;

    public CommonActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come before the lookups; these ids belong to that layout and the lookups
        // would return null otherwise.
        LayoutInflater.from(context).inflate(R.layout.business_common_actionbar_layout, this);
        backView = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);
        menuContainer = findViewById(R.id.ll_menu_container);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setBackClickListener(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    /**
     * Exposed so outside code can add or remove menu views directly.
     */
    public LinearLayout getMenuContainer() {
        return menuContainer;
    }

    public View getBackView() {
        return backView;
    }
}
