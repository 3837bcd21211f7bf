/*
 * Checks ShareManager's builder and share calls from a ShareActivity page. A missing target app
 * gives one toast, an onError with a null first argument and no started activity. With
 * com.tencent.mm installed, share sends subject and text, shareText sends text only, and each
 * reports onStart. After clearContext nothing is started and no toast appears.
 */
package com.syvetor.business.share;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.umeng.socialize.UMShareListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {

    private final Activity page = Robolectric.buildActivity(ShareActivity.class).setup().get();
    private final List<String> heard = new ArrayList<>();
    /**
     * A dynamic proxy logs each callback as its method name plus first argument, so a test can
     * compare the whole sequence as strings such as "onStart WEIXIN".
     */
    private final UMShareListener listener = (UMShareListener) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{UMShareListener.class}, (p, m, a) -> heard.add(m.getName() + " " + a[0]));
    private final String json = "{\"title\":\"Gift\",\"content\":\"Come and get it\",\"webUrl\":\"http%3A%2F%2Fgift.example%2Fa\"}";

    @Test
    public void sharingToAPlatformWhoseAppIsMissingWarnsAndHandsNothingOver() {
        // TYPE_QQ is used with nothing installed for it, so the missing-app path is taken.
        ShareManager.getInstance().withContext(page).withShareJson(json).withShareType(ShareManager.TYPE_QQ).share(listener);

        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(List.of("onError null"), heard);
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void linkAndTextGoToTheInstalledAppAndNothingIsSharedOnceTheContextIsCleared() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(page.getPackageManager()).installPackage(weChat);
        ShareManager manager = ShareManager.getInstance().withContext(page).withShareJson(json).withShareType(ShareManager.TYPE_WEIXIN);

        manager.share(listener);
        Intent link = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, link.getAction());
        assertEquals("com.tencent.mm", link.getPackage());
        assertEquals("Gift", link.getStringExtra(Intent.EXTRA_SUBJECT));
        // the link's charset name is hidden, so the URL can't be decoded and only the description goes
        assertEquals("Come and get it", link.getStringExtra(Intent.EXTRA_TEXT));

        manager.shareText(listener);
        Intent text = shadowOf(page).getNextStartedActivity();
        assertEquals("Come and get it", text.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(text.getStringExtra(Intent.EXTRA_SUBJECT));
        // Exactly two entries, both onStart with WEIXIN, so neither share reported a result or an
        // error.
        assertEquals(List.of("onStart WEIXIN", "onStart WEIXIN"), heard);

        // With the context cleared, share must neither start an activity nor show a toast.
        manager.clearContext();
        manager.share(listener);
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
