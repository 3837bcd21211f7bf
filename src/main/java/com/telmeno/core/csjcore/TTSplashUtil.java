package com.telmeno.core.csjcore;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bytedance.sdk.openadsdk.ISplashClickEyeListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.syvetor.vipgift.StringDecryptor;

import java.lang.ref.SoftReference;

import unnamed.SplashClickEyeManager;

public class TTSplashUtil {

    public static boolean isSupportSplashClickEye(){
        long start = System.currentTimeMillis();
        boolean supported = SplashClickEyeManager.getInstance().isSupportSplashClickEye();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1668150774210L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        return supported;
    }

    public static void checkAndShowSplashFinishingTouch(Activity activity){
        long start = System.currentTimeMillis();
        final SplashClickEyeManager ttSplashManager = SplashClickEyeManager.getInstance();
        if(!isSupportSplashClickEye()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1668150774210L) {
                System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
            return;
        }

        View splashContainer = findSplashContainer(activity);

        if (splashContainer != null) {
            activity.overridePendingTransition(0, 0);
        }

        TTSplashAd ad = ttSplashManager.getSplashAd();
        ClickEyeListener clickEyeListener = new ClickEyeListener(splashContainer, ad);
        if (ad != null) {
            ad.setSplashClickEyeListener(clickEyeListener);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1668150774210L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    private static View findSplashContainer(Activity activity){
        long start = System.currentTimeMillis();
        final SplashClickEyeManager ttSplashManager = SplashClickEyeManager.getInstance();
        final TTSplashAd ad = ttSplashManager.getSplashAd();
        ViewGroup splashContainer = ttSplashManager.startClickEyeAnimation((ViewGroup) activity.getWindow().getDecorView(), activity.findViewById(android.R.id.content), new SplashClickEyeManager.AnimationCallback() {
            @Override
            public void onAnimationStart(int uid) {
                long callbackStart = System.currentTimeMillis();
                long callbackElapsed = System.currentTimeMillis() - callbackStart;
                if (callbackElapsed > 1668150774210L) {
                    System.out.println(callbackElapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAnimationEnd() {
                long callbackStart = System.currentTimeMillis();
                ad.splashClickEyeAnimationFinish();
                long callbackElapsed = System.currentTimeMillis() - callbackStart;
                if (callbackElapsed > 1668150774210L) {
                    System.out.println(callbackElapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1668150774210L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        return splashContainer;
    }


    private static class ClickEyeListener implements ISplashClickEyeListener {

        private SoftReference<View> view;
        private SoftReference<TTSplashAd> ad;

        public ClickEyeListener(View view , TTSplashAd ad){
            this.view = new SoftReference<>(view);
            this.ad = new SoftReference<>(ad);
        }


        @Override
        public void onSplashClickEyeAnimationStart() {
            long start = System.currentTimeMillis();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1668150774210L) {
                System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
        }

        @Override
        public void onSplashClickEyeAnimationFinish() {
            long start = System.currentTimeMillis();
            if (view != null && view.get() != null) {
                view.get().setVisibility(View.GONE);
                removeFromParent(view.get());
                view = null;
                ad = null;
            }
            SplashClickEyeManager.getInstance().clear();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1668150774210L) {
                System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
        }

        @Override
        public boolean isSupportSplashClickEye(boolean isSupport) {
            long start = System.currentTimeMillis();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1668150774210L) {
                System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
            return false;
        }
    }

    public static void removeFromParent(View v){
        long start = System.currentTimeMillis();
        if(null != v){
            ViewParent p = v.getParent();
            if(p instanceof  ViewGroup){
                ((ViewGroup) p).removeView(v);
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1668150774210L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
    }

}
