/*
 * Shows a title bar that lies over the status bar, starts fully transparent and fades in as the
 * host content scrolls, with its look set by a JSON config. The constructor inflates the layout,
 * caches the child views and computes the bar height. The host must call setTitleAndListener
 * before applyConfig, because applyConfig and the style logic call the callback. applyConfig
 * decides visibility, title, colours, background and fade mode, and stores the fade flags and
 * scrollRange. onScroll then reads that state to turn a scroll offset into alpha and, through
 * notifyStateChanged, asks the callback to switch the status bar flag.
 */
package com.syvetor.business.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvetor.base.utils.DensityUtils;
import com.syvetor.business.R;
import com.syvetor.business.utils.AppContextHolder;
import com.syvetor.business.utils.NetworkUtils2;
import com.syvetor.vipgift.StringDecryptor;

import org.json.JSONObject;

/**
 * 覆盖式ActionBar
 */
public class CommonCoveredActionBar extends FrameLayout {

    /**
     * When true, the flag sent to setLightStatusBar is flipped: false at rest and true once
     * progress passes 0.6.
     */
    private boolean invertFade; //反转fade的模式
    /**
     * Only when true does scrolling change the status bar flag; alpha follows the scroll either
     * way.
     */
    private boolean fadeEnabled; //fade模式开关

    /**
     * Used as the background image height, and subtracted from the configured scroll distance to
     * get scrollRange.
     */
    private int actionBarHeight; //标题栏高度（含状态栏）
    /**
     * Pixels of scroll that take alpha from 0 to 1; starts at 200 and is replaced only by a
     * positive remainder in applyConfig.
     */
    private int scrollRange; //渐变的滚动距离
    /**
     * Last scroll offset divided by scrollRange, kept so refresh can replay the status bar
     * decision.
     */
    private float scrollProgress; //滚动进度

    private LinearLayout menuContainer;

    /**
     * Must be set through setTitleAndListener before applyConfig, which calls it directly for
     * modes 1 and 2.
     */
    private ActionBarCallback listener;

    private RelativeLayout contentLayout;
    private ImageView backgroundView; //背景图
    private View statusBarView; //状态栏
    private TextView titleView; //标题
    private ImageView backView; //返回按钮

    public CommonCoveredActionBar(Context context) {
        this(context, null);
    }

    public CommonCoveredActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonCoveredActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.business_common_covered_actionbar_layout, this);
        initViews();
    }

    private void initViews() {
        contentLayout = findViewById(R.id.rl_content);
        backgroundView = findViewById(R.id.iv_bg);
        statusBarView = findViewById(R.id.view_status_bar);
        titleView = findViewById(R.id.tv_title);
        backView = findViewById(R.id.iv_back);
        menuContainer = findViewById(R.id.ll_menu_container);
        NetworkUtils2.adjustStatusBarView(AppContextHolder.getContext(), statusBarView);

        // Starts invisible so the bar only appears as onScroll raises alpha.
        setAlpha(0);
        scrollRange = 200;
        actionBarHeight = NetworkUtils2.getStatusBarHeight(getContext()) +
                getResources().getDimensionPixelSize(R.dimen.business_common_actionbar_height);
    }

    public LinearLayout getMenuContainer() {
        return menuContainer;
    }

    /**
     * 设置标题
     */
    private void setTitle(String title) {
        // A null or empty title keeps the existing text, so a config without a title does not
        // clear one set earlier.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    /**
     * 设置标题颜色
     */
    private void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    /**
     * 设置返回按钮的点击事件
     */
    public void setBackClickListener(View.OnClickListener onClickListener) {
        if (backView != null) {
            backView.setOnClickListener(onClickListener);
        }
    }

    /**
     * 显示返回按钮
     */
    public void showBackButton() {
        ViewVisibilityUtils.show(backView);
    }

    /**
     * 隐藏返回按钮
     */
    private void hideBackButton() {
        ViewVisibilityUtils.hide(backView);
    }

    /**
     * 设置内容背景色
     */
    private void setContentBackgroundColor(int color) {
        contentLayout.setBackgroundColor(color);
    }

    /**
     * 加载背景图
     */
    private void loadBackgroundImage(String imageUrl) {
        // Matches the image height to actionBarHeight before loading, and reveals the view only
        // once a URL is given.
        backgroundView.getLayoutParams().height = actionBarHeight;
        Glide.with(getContext()).load(imageUrl).into(backgroundView);
        backgroundView.setVisibility(VISIBLE);
    }

    /**
     * 设置标题和监听
     *
     * @param title    标题
     * @param listener 监听
     */
    public void setTitleAndListener(String title, ActionBarCallback listener) {
        setTitle(title);
        this.listener = listener;
    }

    /**
     * 根据配置处理样式
     */
    public void applyConfig(JSONObject config) {
        // Each setting is read with a key from StringDecryptor; missing keys fall back to the opt
        // defaults: mode 0, title colour 0, white background, style 1 and no scroll distance.
        int showModel = config.optInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        String title = config.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        int titleColor = config.optInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0);
        int bgColor = config.optInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Color.WHITE);
        String imageUrl = config.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        int lightDark = config.optInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 1);
        // The configured distance is in dp. Example: if dp2px gives 600 px and actionBarHeight is
        // 250, scrollRange becomes 350; a distance at or below the bar height keeps the previous
        // range.
        int scrollDistance = DensityUtils.dp2px(config.optInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0));
        if (scrollDistance - actionBarHeight > 0) {
            scrollRange = scrollDistance - actionBarHeight;
        }

        //标题栏是否要显示
        switch (showModel) {
            case 1:
                listener.setSecondaryVisibility(GONE);
                setVisibility(VISIBLE);
                applyStyle(lightDark);
                break;
            case 2:
                listener.setPrimaryVisibility(VISIBLE);
                setVisibility(GONE);
                break;
            default:
                setVisibility(GONE);
                break;
        }

        setTitle(title);

        // A colour of 0 is treated as unset, so the colour chosen by applyStyle stays.
        if (titleColor != 0) {
            setTitleColor(titleColor);
        }

        // A background image takes precedence; bgColor is used only when no URL is given.
        if (TextUtils.isEmpty(imageUrl)) {
            setContentBackgroundColor(bgColor);
        } else {
            loadBackgroundImage(imageUrl);
        }
    }

    /**
     * 根据配置，处理样式
     */
    private void applyStyle(int lightDark) {
        // Style 1 and unknown values fade with dark text; 2 stays white without fading; 3 fades
        // inverted with white text; 4 is inverted with dark text and no fading.
        boolean isWhite = false;
        switch (lightDark) {
            case 4: //反转，不渐变
                invertFade = true;
                fadeEnabled = false;
                break;
            case 3: //反转渐变模式，白色
                invertFade = true;
                fadeEnabled = true;
                isWhite = true;
                break;
            case 2: //白色
                invertFade = false;
                fadeEnabled = false;
                isWhite = true;
                break;
            case 1: //渐变模式
            default:
                invertFade = false;
                fadeEnabled = true;
                break;
        }
        //状态栏模式
        //默认黑色，invertFade则反转
        listener.setLightStatusBar(!invertFade);
        //标题文字颜色
        setTitleColor(isWhite ? Color.WHITE : getResources().getColor(R.color.color_222222));
        //backbutton
        if (backView.getVisibility() == VISIBLE) {
            // Only a visible back button gets its icon swapped; a hidden one keeps its previous
            // icon.
            backView.setImageResource(isWhite ? R.drawable.business_common_action_bar_back : R.drawable.business_common_back_icon);
        }
    }

    /**
     * 滚动时调用，改变透明度
     */
    public void onScroll(int scroll) {
        // Example: a scroll of 100 with a range of 200 gives progress 0.5 and alpha 0.5, which is
        // below the 0.6 status bar threshold.
        scrollProgress = (float) scroll / scrollRange;
        setAlpha(scrollProgress);
        notifyStateChanged(scrollProgress);
    }

    //根据滚动的距离，变化样式
    private void notifyStateChanged(float progress) {
        // In normal fade the flag is true up to 0.6 and false above it; inverted fade reverses
        // this.
        if (fadeEnabled) {
            if (invertFade) {
                if (progress > 0.6f)
                    listener.setLightStatusBar(true);
                else
                    listener.setLightStatusBar(false);
            } else {
                if (progress > 0.6f)
                    listener.setLightStatusBar(false);
                else
                    listener.setLightStatusBar(true);
            }
        }
    }

    /**
     * Reapplies the status bar flag for the last scroll progress without changing alpha.
     */
    public void refresh() {
        notifyStateChanged(scrollProgress);
    }

    /**
     * Implemented by the host, which owns the primary and secondary views and the status bar
     * appearance.
     */
    public interface ActionBarCallback {
        void setSecondaryVisibility(int visibility);

        void setLightStatusBar(boolean isWhite);

        void setPrimaryVisibility(int visibility);
    }
}
