package com.syvetor.business.share;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.syvetor.business.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void sheetOffersFivePlatformsAndClosesOnABackgroundTap() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        Intent intent = new Intent().putExtra("sharecontent", "{\"title\":\"Gift\",\"webUrl\":\"http%3A%2F%2Fgift.example\"}");
        ShareActivity sheet = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        shadowOf(sheet.getPackageManager()).installPackage(weChat);

        String tree = TestSupport.tree(sheet.findViewById(R.id.shareLayout));
        for (int id : new int[]{R.string.share_wechat, R.string.share_wechat_circle, R.string.share_qq, R.string.share_qzone, R.string.share_sina}) {
            assertTrue(tree, tree.contains('"' + sheet.getString(id) + '"'));
        }
        // the content's extra name is hidden, so the sheet has nothing to share: a tap hands nothing over
        sheet.findViewById(R.id.wechatLayout).performClick();
        assertNull(shadowOf(sheet).getNextStartedActivity());
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(sheet.isFinishing());

        sheet.findViewById(R.id.shareBgLayout).performClick();
        assertTrue(sheet.isFinishing());
    }
}
