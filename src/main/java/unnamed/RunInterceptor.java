package unnamed;

/**
 * 执行拦截器：返回 true 表示本次执行被拦截
 */
public interface RunInterceptor<T> extends PageLaunchChecker {

    boolean interceptRun(T t);
}
