/*
 * Checks that PasswordDialog refuses entries. Confirming with an empty or a wrong password shows a
 * toast each time, keeps the dialog open and does not run the pass callback. Cancel then closes
 * it, still without running the callback.
 */
package com.syvetor.main.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.syvetor.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PasswordDialogTest {

    @Test
    public void emptyOrWrongPasswordIsRefusedAndCancelCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> passed = new ArrayList<>();
        // The callback records a pass; it must stay empty, since no accepted password is entered.
        PasswordDialog dialog = new PasswordDialog(activity, () -> passed.add("checked"));
        dialog.show();

        dialog.findViewById(R.id.confirm_btn).performClick();
        // Toast counts add up across the test: one after the empty attempt, two after the wrong
        // one.
        assertEquals(1, ShadowToast.shownToastCount());
        ((EditText) dialog.findViewById(R.id.password_et)).setText("Guess123");
        dialog.findViewById(R.id.confirm_btn).performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(passed.isEmpty());
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.cancel_btn).performClick();
        // The close is given a simulated second on the main looper before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
        assertTrue(passed.isEmpty());
    }
}
