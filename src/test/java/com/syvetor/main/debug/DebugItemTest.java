/*
 * Robolectric tests of the debug entry view. It is a button that opens a debug panel on tap and a
 * password dialog on long press, and the panel leads to tools pages whose rows build a route
 * string. show() puts a fresh DebugItem into a bare Activity before each test. Each later step
 * finds its dialog through ShadowDialog.getLatestDialog(), so every step reads the dialog opened
 * last. pageRows() and enter() rely on that order: the page or input dialog they act on must be
 * the latest one shown when they are called.
 */
package com.syvetor.main.debug;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.syvetor.main.R;
import com.syvetor.main.dialog.PasswordDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DebugItemTest {

    private Activity activity;
    private View button;

    @Before
    public void show() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(new DebugItem(activity));
        button = activity.findViewById(R.id.test_mode_switch);
    }

    /**
     * Runs main-looper work due within one simulated second, so delayed steps such as the panel
     * closing have happened before the checks.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The rows of the debug-tools page shown last: its title, then one view a row. */
    private static ViewGroup pageRows() {
        // The dialog window's content frame holds the page root as its first child, and that
        // root's first child is taken as the rows container. The casts fail if that nesting
        // changes.
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        return (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0); // ScrollView > rows
    }

    private static void enter(String text) {
        // Idling first makes sure the input dialog opened by the previous click is shown and
        // counts as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(edit).getView()).setText(text);
        // Pressing the positive button submits the text; whether the dialog then closes is up to
        // the code under test, as the empty-route case shows.
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void tapOpensThePanelAndLongPressAsksForThePassword() {
        assertEquals("Debug", ((TextView) button).getText().toString());
        button.performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        // Both checks are needed, since a panel that was built but never shown would fail only the
        // second.
        assertTrue(panel instanceof DebugPanel && panel.isShowing());
        panel.findViewById(R.id.debug_ad_show_btn).performClick();
        // The panel's dismissal and the activity start are given a simulated second; the start of
        // DebugAdShowActivity is then recorded on the host activity.
        idle();
        assertFalse(panel.isShowing());
        assertEquals(DebugAdShowActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        button.performLongClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PasswordDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void routeBuilderComposesACopyableRoute() {
        button.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.debug_tools_btn).performClick();
        ViewGroup tools = pageRows();
        // The tools page counts its title as row 0, so two tool rows give three children.
        assertEquals(3, tools.getChildCount()); // title, "Commercialize", "Web"

        // Row 1 opens the Commercialize page, which becomes the latest dialog, so the next
        // pageRows() call returns that page's rows.
        tools.getChildAt(1).performClick();
        ViewGroup commercialize = pageRows();
        // On the Commercialize page, row 1 is a group whose second child is the route text. With
        // only "abc" entered for the suffix in row 3, the whole route reads "abc".
        TextView route = (TextView) ((ViewGroup) commercialize.getChildAt(1)).getChildAt(1);
        commercialize.getChildAt(3).performClick(); // the extra suffix
        enter("abc");
        assertEquals("abc", route.getText().toString());
        // Tapping the route row copies its current text to the system clipboard.
        commercialize.getChildAt(1).performClick(); // copy
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("abc", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // a free route: empty is refused, a route is jumped to
        ((ViewGroup) commercialize.getChildAt(6)).getChildAt(1).performClick();
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        // The toast count is taken just before the empty entry, so the check holds whatever toasts
        // earlier steps showed.
        int toasts = ShadowToast.shownToastCount();
        enter("");
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // An empty route keeps the input dialog open, while a nonempty one closes it.
        assertTrue(input.isShowing());
        enter("/test/page");
        assertFalse(input.isShowing());
    }

    @Test
    public void webPageSwitchesFullScreenInTheRoute() {
        button.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.debug_tools_btn).performClick();
        // Row 2 of the tools page opens the Web page, which then becomes the rows source.
        pageRows().getChildAt(2).performClick();
        ViewGroup web = pageRows();
        // On the Web page the route text is in row 2 and the full-screen switch is row 3. Turning
        // the switch off rebuilds the route so that it ends in "false".
        TextView route = (TextView) ((ViewGroup) web.getChildAt(2)).getChildAt(1);
        ((Switch) web.getChildAt(3)).setChecked(false);
        assertTrue(route.getText().toString().endsWith("false"));
    }
}
