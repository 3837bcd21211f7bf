/*
 * Static helpers for switching threads: a Handler on the main looper queues work there, with or
 * without delay, and an unbounded cached thread pool runs background work. The many aliases all
 * delegate to runOnMainThread, postDelayed or execute.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程工具：主线程 Handler 与后台线程池
 */
public class MainThreadHelper {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    /**
     * 在主线程执行，当前已是主线程时直接执行
     */
    public static void runOnMainThread(Runnable runnable) {
        runOnMainThread(runnable, true);
    }

    /**
     * 在主线程执行
     *
     * @param runNowIfMain 当前已是主线程时是否直接执行，false 时总是 post 到主线程队列
     */
    public static void runOnMainThread(Runnable runnable, boolean runNowIfMain) {
        // Runs inline only when asked and already on the main thread; otherwise the runnable is
        // queued and runs after the current message finishes.
        if (runNowIfMain && Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sMainHandler.post(runnable);
        }
    }

    public static void runOnMain(Runnable runnable) {
        runOnMainThread(runnable);
    }

    /**
     * 延时在主线程执行
     */
    public static void postDelayed(Runnable runnable, long delayMillis) {
        sMainHandler.postDelayed(runnable, delayMillis);
    }

    public static void post(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }

    /**
     * 总是 post 到主线程队列
     */
    public static void post(Runnable runnable) {
        // Posting with zero delay still goes through the queue, so even on the main thread the
        // runnable runs later, never inline.
        postDelayed(runnable, 0);
    }

    public static void postOnMainThread(Runnable runnable) {
        post(runnable);
    }

    public static void runOnMainLater(Runnable runnable) {
        post(runnable);
    }

    public static void removeCallbacks(Runnable runnable) {
        // Only removes runnables still waiting in the main queue; one run inline by
        // runOnMainThread cannot be cancelled.
        sMainHandler.removeCallbacks(runnable);
    }

    /**
     * 在后台线程执行
     */
    public static void execute(Runnable runnable) {
        // The cached pool creates a thread whenever none is idle, so the number of concurrent
        // background tasks is not capped.
        sExecutor.execute(runnable);
    }

    public static void runOnBackground(Runnable runnable) {
        execute(runnable);
    }
}
