package com.telmeno.core.base.services;

import android.app.Activity;

import com.telmeno.core.base.beans.ali.AliUserInfo;
import com.telmeno.core.base.beans.ali.IAliCallback;
import com.telmeno.core.base.common.ad.SceneAdPath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The services that have no implementation in the app: TuiA ads and the Alipay login fallback. */
@RunWith(RobolectricTestRunner.class)
public class EmptyServiceTest {

    @Test
    public void emptyServicesDoNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ITuiaAdService tuia = ServiceLocator.get(ITuiaAdService.class);
        assertTrue(tuia instanceof ITuiaAdService.EmptyService);
        tuia.launchTuia(activity, "tuia-1", 7, new SceneAdPath());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotNull(tuia.generateTuiaFoxAdSource());

        List<String> answers = new ArrayList<>();
        new IAliLoginService.EmptyService().callAliLoginAuthorize(activity, new IAliCallback() {
            public void onLoginSuccessful(AliUserInfo info) { answers.add(info.getAliUserId()); }
            public void onLoginFailure(String msg) { answers.add(msg); }
        });
        assertTrue(answers.isEmpty());
    }
}
