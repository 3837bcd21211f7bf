/*
 * Runs the whole start flow once and leaves a record of it. Permissions are granted first.
 * LaunchActivity is started from the package's launch intent and the privacy dialog is accepted.
 * The MainActivity intent it records is then used to build the main screen. Each show() prints a
 * view tree through TestSupport.tree and writes a PNG, in the order 1-launch,
 * 1-launch-privacy-dialog, 2-main. The final checks count requests on the server that
 * TestSupport.server() starts, so it must be running before the launch.
 */
package com.syvetor.vipgift;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.arouter.exception.HandlerException;
import com.syvetor.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import stubs.server.AppServer;
import testsupport.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start example: the app as a user starts it, under Robolectric. With the app server's replacement running,
 * it launches the Activity that the manifest names as launcher, agrees to the privacy agreement, and follows
 * the screens it opens; it prints each screen's view tree and writes its picture to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @After
    public void stopServer() {
        TestSupport.stopServer();
    }

    @Test
    public void startsTheApp() throws IOException {
        // The server is started before any activity so that every launch request reaches it, which
        // the request counts at the end depend on.
        AppServer server = TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        // the user allows what the app asks for
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launch = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
        show("1-launch", launch);
        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        // A dialog has its own window, so its decor view is drawn rather than the activity's.
        show("1-launch-privacy-dialog", privacy.getWindow().getDecorView());

        privacy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work the positive button posted, including the start of the next screen
        // read below.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals("com.syvetor.main.MainActivity", next.getComponent().getClassName());
        // Only the controller is built here and setup() runs inside the try, so main exists for
        // the later show() even if setup throws part way through.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next);
        MainActivity main = controller.get();
        try {
            controller.setup();
            // The result of waitFor is not asserted: the screen is shown with whatever fragments
            // appeared.
            TestSupport.waitFor(() -> main.getSupportFragmentManager().getFragments().size() > 0);
        } catch (HandlerException e) {
            // the web tab's route is a hidden string ("" here) that ARouter can't build: see the README
            System.out.println("main tab not opened: " + e.getMessage());
        }
        show("2-main", main);
        assertTrue(launch.isFinishing());
        // Exactly one activation request and one app-info request are expected across the whole
        // flow, so a repeated call fails these counts.
        assertEquals(1, server.received("/api/device/activate").size());
        assertEquals(1, server.received("/api/app/info").size());
        controller.destroy();
    }

    private static void show(String name, Activity activity) throws IOException {
        System.out.println("== " + activity.getClass().getName());
        show(name, activity.getWindow().getDecorView());
    }

    private static void show(String name, View root) throws IOException {
        System.out.println("== " + name);
        System.out.print(TestSupport.tree(root));
        // A root that has not been laid out has zero size, which Bitmap.createBitmap rejects, so
        // 1080 by 1920 is used in that case.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080, height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The result of mkdirs is not checked, so a directory that could not be made shows up as a
        // failure when the stream opens. The path is relative to the working directory.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // The quality argument is ignored for PNG, and try-with-resources closes the file even
            // if compress throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
