/*
 * Loading dialog on AnimationDialog that supplies its own layout and, in init, optionally makes
 * the window fullscreen and fills in the title. Cancelability is fixed by the constructor
 * argument.
 */
package com.syvetor.business.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvetor.business.R;

/**
 * 覆盖整个页面的loading，带标题
 */
public class CoverPageLoadingDialog extends AnimationDialog {

    private final String mTitle;
    private final boolean mFullScreen;

    public CoverPageLoadingDialog(Activity activity, String title, boolean fullScreen, boolean dismissable) {
        super(activity);
        this.mTitle = title;
        this.mFullScreen = fullScreen;
        // With dismissable false, the back key cannot cancel the dialog.
        setCancelable(dismissable);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.business_dialog_cover_page_loading;
    }

    @Override
    protected void init() {
        // getWindow can be null, so the fullscreen flag is added only when a window exists.
        if (mFullScreen && getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        TextView titleView = findViewById(R.id.tv_cover_loading_title);
        if (titleView != null) {
            titleView.setText(mTitle);
            // A null or empty title hides the view entirely.
            titleView.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        }
    }
}
