/*
 * Hands a finished splash ad over to the main page as a shrinking corner window. The splash loader
 * stores the ad and its view with setSplashInfo, then calls onSplashClosed, which posts
 * SplashClickEyeEvent only when all stored values allow it. The page then calls
 * startClickEyeAnimation to reparent and animate the view, and clear drops the references;
 * setSplashInfo must come before onSplashClosed.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTSplashAd;

import org.greenrobot.eventbus.EventBus;

/**
 * 开屏“点睛”：保存开屏加载方交来的开屏广告与其视图；开屏以点睛方式关闭时发出 SplashClickEyeEvent，
 * 主页面收到后把开屏视图移入自己的 DecorView，缩小成右下角的小窗。
 */
public class SplashClickEyeManager {

    private static final int ANIMATION_DURATION = 300;
    /**
     * 小窗宽度占屏幕宽度的比例
     */
    private static final float WINDOW_WIDTH_RATIO = 0.3f;
    /**
     * Gaps of the small window to the right and bottom edges, in dp, converted to px with the
     * screen density.
     */
    private static final float WINDOW_MARGIN_DP = 16f;
    private static final float WINDOW_BOTTOM_MARGIN_DP = 100f;

    private static final SplashClickEyeManager sInstance = new SplashClickEyeManager();

    private TTSplashAd mSplashAd;
    private View mSplashView;
    private boolean mSupportSplashClickEye;

    public interface AnimationCallback {

        void onAnimationStart(int animationTime);

        void onAnimationEnd();
    }

    public static SplashClickEyeManager getInstance() {
        return sInstance;
    }

    /**
     * 开屏加载方保存开屏广告及其视图，以及本次开屏是否支持点睛
     */
    public void setSplashInfo(TTSplashAd splashAd, View splashView, boolean supportSplashClickEye) {
        mSplashAd = splashAd;
        mSplashView = splashView;
        mSupportSplashClickEye = supportSplashClickEye;
    }

    /**
     * 开屏关闭时由开屏加载方调用：支持点睛时通知主页面展示点睛小窗
     */
    public void onSplashClosed() {
        if (isSupportSplashClickEye()) {
            EventBus.getDefault().post(new SplashClickEyeEvent());
        }
    }

    public boolean isSupportSplashClickEye() {
        return mSupportSplashClickEye && mSplashAd != null && mSplashView != null;
    }

    public TTSplashAd getSplashAd() {
        return mSplashAd;
    }

    /**
     * 把开屏视图移入 decorView 并缩小到右下角小窗
     *
     * @return 承载小窗的容器，没有可展示的开屏视图时为 null
     */
    public ViewGroup startClickEyeAnimation(ViewGroup decorView, ViewGroup contentView, final AnimationCallback callback) {
        final View splashView = mSplashView;
        if (splashView == null) {
            return null;
        }
        // A view that has not been laid out reports width 0, so the content view's size is used
        // instead.
        int fromWidth = splashView.getWidth() > 0 ? splashView.getWidth() : contentView.getWidth();
        int fromHeight = splashView.getHeight() > 0 ? splashView.getHeight() : contentView.getHeight();
        // A view may have only one parent; adding it to the new container while still attached
        // would throw IllegalStateException.
        removeFromParent(splashView);

        FrameLayout container = new FrameLayout(decorView.getContext());
        // Added last, the full-screen container draws over the decor view's existing children, so
        // the window floats above the page.
        decorView.addView(container, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(splashView, new FrameLayout.LayoutParams(fromWidth, fromHeight));

        float density = decorView.getResources().getDisplayMetrics().density;
        int screenWidth = decorView.getWidth() > 0 ? decorView.getWidth() : fromWidth;
        int screenHeight = decorView.getHeight() > 0 ? decorView.getHeight() : fromHeight;
        // Scale that makes the window 30% of the screen width, e.g. 1080 px for both widths gives
        // 0.3; with no width it falls back to 0.3.
        float scale = fromWidth > 0 ? screenWidth * WINDOW_WIDTH_RATIO / fromWidth : WINDOW_WIDTH_RATIO;
        // With the pivot at top-left, translation places the scaled view's corner: at density 3,
        // toX = 1080 - 324 - 48 = 708, so the right edge lands 48 px in; toY = 2340 - 576 - 300 =
        // 1464 for a 1920 px tall view.
        float toX = screenWidth - fromWidth * scale - WINDOW_MARGIN_DP * density;
        float toY = screenHeight - fromHeight * scale - WINDOW_BOTTOM_MARGIN_DP * density;

        splashView.setPivotX(0);
        splashView.setPivotY(0);
        // callback must be non-null; it hears the 300 ms duration before the animation starts and
        // onAnimationEnd once it finishes.
        callback.onAnimationStart(ANIMATION_DURATION);
        splashView.animate()
                .scaleX(scale)
                .scaleY(scale)
                .translationX(toX)
                .translationY(toY)
                .setDuration(ANIMATION_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        callback.onAnimationEnd();
                    }
                })
                .start();
        return container;
    }

    /**
     * 丢弃保存的开屏广告与视图
     */
    public void clear() {
        mSplashAd = null;
        mSplashView = null;
        mSupportSplashClickEye = false;
    }

    private static void removeFromParent(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
