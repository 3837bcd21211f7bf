package com.syvetor.business.scenead;

import static org.junit.Assert.*;

import com.telmeno.core.adcore.core.EventTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SenceAdLaunchActivityTest {

    @Test
    public void routeScreenHandsItsJsonToTheAdLauncherAndClosesAtOnce() {
        List<String> launched = new ArrayList<>(); // the launcher reports each launch with its JSON
        EventTracker.setThirdPartyStatistics((context, event, param) -> launched.add(event + " " + param));
        ActivityController<SenceAdLaunchActivity> controller = Robolectric.buildActivity(SenceAdLaunchActivity.class);
        // the extras' names are hidden: the fields ARouter fills from them are set here
        controller.get().type = "1";
        controller.get().param = "{\"path\":\"/main/page\"}";
        SenceAdLaunchActivity screen = controller.setup().get();

        assertTrue(screen.isFinishing());
        // the JSON's keys are hidden too, so the param object takes the type's place
        assertEquals(List.of("sdk_page_launch {\"\":{\"path\":\"\\/main\\/page\"}}"), launched);
    }
}
