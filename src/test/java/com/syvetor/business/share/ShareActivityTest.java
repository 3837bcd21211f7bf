/*
 * Checks the share sheet. With com.tencent.mm installed, tapping its entry starts an ACTION_SEND
 * intent aimed at that package. An OK result coming back gives exactly one toast. A tap on the
 * background finishes the sheet.
 */
package com.syvetor.business.share;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.syvetor.business.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void weChatTapHandsTheShareToWeChatAndABackgroundTapCloses() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        ActivityController<ShareActivity> controller = Robolectric.buildActivity(ShareActivity.class);
        // the content's extra name is hidden: the field ARouter fills from it is set here
        controller.get().sharecontent = "{\"title\":\"Gift\",\"webUrl\":\"http%3A%2F%2Fgift.example\"}";
        ShareActivity sheet = controller.setup().get();
        // The package is installed after setup but before the tap, so the sheet must look it up
        // when tapped.
        shadowOf(sheet.getPackageManager()).installPackage(weChat);

        sheet.findViewById(R.id.wechatLayout).performClick();
        Intent share = shadowOf(sheet).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.tencent.mm", share.getPackage());
        // Returns RESULT_OK for the share intent, as if the target app had finished the share.
        shadowOf(sheet).receiveResult(share, Activity.RESULT_OK, null);
        assertEquals(1, ShadowToast.shownToastCount());

        sheet.findViewById(R.id.shareBgLayout).performClick();
        assertTrue(sheet.isFinishing());
    }
}
