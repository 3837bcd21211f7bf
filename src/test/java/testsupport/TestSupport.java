package testsupport;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;

/** What the tests share: the app server's replacement, waiting for answers, and a screen's view tree. */
public final class TestSupport {

    private static AppServer server;

    /** Starts the app server's replacement on the port the app's setting names (once per JVM). */
    public static synchronized AppServer server() throws IOException {
        if (server == null) {
            AppServer started = new AppServer(AppServer.DEFAULT_PORT);
            started.start();
            server = started;
        }
        return server;
    }

    public static synchronized void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /**
     * Registers ARouter's own route group (its autowire service), as ARouter finds it on a device by scanning the
     * APK's dex, which Robolectric doesn't have: then a screen's Intent extras reach its @Autowired fields.
     */
    public static void arouter() {
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$arouter());
    }

    /** Runs the main looper until the condition holds (answers from the server arrive on it), at most 10 s. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** The view tree as text: class, id name, text and visibility, one view a line. */
    public static String tree(View view) {
        StringBuilder out = new StringBuilder();
        tree(view, "", out);
        return out.toString();
    }

    private static void tree(View view, String indent, StringBuilder out) {
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() > 0) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // an id made at run time has no name
            }
        }
        if (view instanceof TextView) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append(view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tree(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }
}
