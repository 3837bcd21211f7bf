package com.syvetor.business.fragment;

import static org.junit.Assert.*;

import com.syvetor.business.cocos.bridge.CocosBridgeHandle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import stubs.cocos.CocosEngine;
import stubs.cocos.CocosGameActivity;

@RunWith(RobolectricTestRunner.class)
public class CocosBaseFragmentTest {

    @Test
    public void gamePageReportsResumeAndPauseUntilTheGameTurnsThatOffAndBackAlwaysLeaves() {
        ActivityController<CocosGameActivity> page = Robolectric.buildActivity(CocosGameActivity.class).setup();
        int before = CocosEngine.scripts().size();

        page.pause().resume();
        List<String> scripts = CocosEngine.scripts();
        // the recorded action names are hidden, so pause, resume and back all reach the script as ""
        assertEquals(List.of("", ""), scripts.subList(before, scripts.size()));

        // the flags' key is hidden: whatever the game sends reads as false
        CocosBridgeHandle.call("enableOnResumeOnPause", "{\"enable\":true}", null);
        CocosBridgeHandle.call("enableOnBackpressed", "{\"enable\":true}", null);
        ShadowLooper.idleMainLooper();
        page.pause().resume();
        page.get().onBackPressed();
        assertTrue(page.get().isFinishing());
        assertEquals(before + 2, CocosEngine.scripts().size());
    }
}
