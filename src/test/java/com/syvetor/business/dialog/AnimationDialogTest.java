/*
 * Checks how dialogs close. A cancelable CommonConfirmDialog ignores taps on its card. A tap
 * outside the card closes it only after its out animation has run on the main looper. A
 * PasswordDialog stays open on outside taps. A page's LoadingV2Dialog must close at once when the
 * page is destroyed, with no looper time given.
 */
package com.syvetor.business.dialog;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.syvetor.business.share.ShareActivity;
import com.syvetor.business.view.CommonConfirmDialog;
import com.syvetor.main.AdPageActivity;
import com.syvetor.main.dialog.PasswordDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AnimationDialogTest {

    /**
     * Sends a down and an up at the same window point, with the same timestamp, straight to the
     * decor view, which is where the dialog reads outside taps.
     */
    private static void tap(Dialog dialog, float x, float y) {
        View decor = dialog.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Idles the main looper after show so layout and any opening work finish before positions are
     * read.
     */
    private static Dialog shown(Dialog dialog) {
        dialog.show();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void tapOutsideTheCardClosesACancelableDialogOnlyAfterItsOutAnimation() {
        ShareActivity page = Robolectric.buildActivity(ShareActivity.class).setup().get();
        Dialog confirm = shown(new CommonConfirmDialog(page));
        // Reads the window position of the content's first child, the card; a tap 5 px inside it
        // must not close the dialog.
        int[] card = new int[2];
        ((ViewGroup) confirm.findViewById(android.R.id.content)).getChildAt(0).getLocationInWindow(card);
        tap(confirm, card[0] + 5, card[1] + 5);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(confirm.isShowing());
        // A tap at 2,2 lies outside the card; the dialog still shows until the looper runs the out
        // animation.
        tap(confirm, 2, 2);
        assertTrue(confirm.isShowing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(confirm.isShowing());

        // The password dialog gets an empty callback, and outside taps must leave it open even
        // after a second.
        Dialog password = shown(new PasswordDialog(page, () -> { }));
        tap(password, 2, 2);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(password.isShowing());
    }

    @Test
    public void pageLoadingDialogClosesWithoutAnimationWhenThePageGoes() {
        ActivityController<AdPageActivity> page = Robolectric.buildActivity(AdPageActivity.class).create();
        page.get().showLoadingDialog();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingV2Dialog && loading.isShowing());

        // No looper idle follows: destroy alone must dismiss the loading dialog.
        page.destroy();
        assertFalse(loading.isShowing());
    }
}
