package stubs.cocos;

import android.os.Handler;
import android.os.HandlerThread;

import com.syvetor.business.cocos.bridge.CocosBridgeHandle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Cocos engine that hosts the game pages (not rebuilt): the engine side binds the bridge
 * object the game calls and takes the scripts the app sends it, keeping them for a run to read.
 */
public class CocosEngine {

    private static Object bridge;
    private static final List<String> scripts = Collections.synchronizedList(new ArrayList<>());
    private static Handler gameHandler;

    /**
     * Binds the object the game calls.
     */
    public static void bind(Object bridgeObj) {
        bridge = bridgeObj;
    }

    /**
     * The object bound for the game to call (null before bind).
     */
    public static Object bridge() {
        return bridge;
    }

    /**
     * The game script calls the bridge (method, JSON args, callback id or null) as the engine does.
     */
    public static String call(String method, String argsJson, String callbackId) {
        return CocosBridgeHandle.call(method, argsJson, callbackId);
    }

    /**
     * Runs the task on the engine's game thread.
     */
    public static synchronized void runOnGameThread(Runnable runnable) {
        if (gameHandler == null) {
            HandlerThread thread = new HandlerThread("cocos-game");
            thread.start();
            gameHandler = new Handler(thread.getLooper());
        }
        gameHandler.post(runnable);
    }

    /**
     * Takes a script the app sends to the game.
     */
    public static void evaluate(String script) {
        scripts.add(script);
    }

    /**
     * The scripts taken so far, oldest first.
     */
    public static List<String> scripts() {
        synchronized (scripts) {
            return new ArrayList<>(scripts);
        }
    }
}
