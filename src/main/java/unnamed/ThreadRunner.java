/*
 * Forwards the runnable to MainThreadHelper's shared cached background thread pool.
 */
package unnamed;

/**
 * 在后台线程执行任务
 */
public class ThreadRunner {

    public static void execute(Runnable runnable) {
        MainThreadHelper.execute(runnable);
    }
}
