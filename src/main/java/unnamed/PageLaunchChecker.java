package unnamed;

/**
 * 页面跳转检查器（AppConfig 中保存的那一个）
 */
public interface PageLaunchChecker {
}
