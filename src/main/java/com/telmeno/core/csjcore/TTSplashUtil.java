/*
 * Finishes a splash ad's click-eye animation once an Activity appears after the splash, using the
 * shared SplashClickEyeManager singleton as the holder of the ad. checkAndShowSplashFinishingTouch
 * first checks support, then has the manager start its animation over the activity's decor and
 * content views to obtain the splash container. It then attaches a listener to the held
 * TTSplashAd. When the SDK reports that the animation has finished, the listener hides and
 * detaches the container and clears the manager.
 */
package com.telmeno.core.csjcore;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bytedance.sdk.openadsdk.ISplashClickEyeListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.lang.ref.SoftReference;

import unnamed.SplashClickEyeManager;

public class TTSplashUtil {

    public static boolean isSupportSplashClickEye(){
        boolean supported = SplashClickEyeManager.getInstance().isSupportSplashClickEye();
        return supported;
    }

    public static void checkAndShowSplashFinishingTouch(Activity activity){
        final SplashClickEyeManager ttSplashManager = SplashClickEyeManager.getInstance();
        // Returns before any view work when the manager reports no support.
        if(!isSupportSplashClickEye()) {
            return;
        }

        View splashContainer = findSplashContainer(activity);

        if (splashContainer != null) {
            // Turns off the activity's pending transition only when a container was produced, so
            // that transition does not play over it.
            activity.overridePendingTransition(0, 0);
        }

        TTSplashAd ad = ttSplashManager.getSplashAd();
        // The listener is built even when splashContainer is null; it then finishes by only
        // clearing the manager.
        ClickEyeListener clickEyeListener = new ClickEyeListener(splashContainer, ad);
        if (ad != null) {
            ad.setSplashClickEyeListener(clickEyeListener);
        }
    }

    private static View findSplashContainer(Activity activity){
        final SplashClickEyeManager ttSplashManager = SplashClickEyeManager.getInstance();
        // ad is read before the animation starts and captured by the callback, so onAnimationEnd
        // notifies the ad that the manager held at that moment.
        final TTSplashAd ad = ttSplashManager.getSplashAd();
        ViewGroup splashContainer = ttSplashManager.startClickEyeAnimation((ViewGroup) activity.getWindow().getDecorView(), activity.findViewById(android.R.id.content), new SplashClickEyeManager.AnimationCallback() {
            @Override
            public void onAnimationStart(int uid) {
            }

            @Override
            public void onAnimationEnd() {
                ad.splashClickEyeAnimationFinish();
            }
        });
        return splashContainer;
    }


    private static class ClickEyeListener implements ISplashClickEyeListener {

        /**
         * Soft references let the container and the ad be reclaimed under memory pressure while
         * the SDK still holds this listener.
         */
        private SoftReference<View> view;
        private SoftReference<TTSplashAd> ad;

        public ClickEyeListener(View view , TTSplashAd ad){
            this.view = new SoftReference<>(view);
            this.ad = new SoftReference<>(ad);
        }


        @Override
        public void onSplashClickEyeAnimationStart() {
        }

        @Override
        public void onSplashClickEyeAnimationFinish() {
            if (view != null && view.get() != null) {
                view.get().setVisibility(View.GONE);
                removeFromParent(view.get());
                // Nulling the references makes any later finish callback skip the view work.
                view = null;
                ad = null;
            }
            // Runs whether or not the view was still present, so the manager's state is reset
            // after every finish.
            SplashClickEyeManager.getInstance().clear();
        }

        @Override
        public boolean isSupportSplashClickEye(boolean isSupport) {
            // Reports false whatever isSupport is.
            return false;
        }
    }

    /**
     * Does nothing for a null view or when the parent is not a ViewGroup.
     */
    public static void removeFromParent(View v){
        if(null != v){
            ViewParent p = v.getParent();
            if(p instanceof  ViewGroup){
                ((ViewGroup) p).removeView(v);
            }
        }
    }

}
