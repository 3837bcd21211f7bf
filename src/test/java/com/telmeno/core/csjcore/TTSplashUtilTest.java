package com.telmeno.core.csjcore;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.syvetor.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import android.os.Looper;

import java.time.Duration;

import unnamed.SplashClickEyeEvent;
import unnamed.SplashClickEyeManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TTSplashUtilTest {

    @Test
    public void theClosedSplashShrinksIntoTheMainPageAndGoes() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        View splash = new View(main);
        SplashClickEyeManager.getInstance().setSplashInfo(new TTSplashAd(), splash, false);
        EventBus.getDefault().post(new SplashClickEyeEvent());
        assertNull(splash.getParent());

        SplashClickEyeManager.getInstance().setSplashInfo(new TTSplashAd(), splash, true);
        EventBus.getDefault().post(new SplashClickEyeEvent());
        ViewGroup window = (ViewGroup) splash.getParent();
        assertSame(main.getWindow().getDecorView(), window.getParent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(splash.getScaleX() < 1);
        assertNull(window.getParent());
        assertFalse(TTSplashUtil.isSupportSplashClickEye());
        screen.destroy();
    }
}
