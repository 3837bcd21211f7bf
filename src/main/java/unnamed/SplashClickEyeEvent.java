package unnamed;

/**
 * 开屏以“点睛”方式关闭事件
 */
public class SplashClickEyeEvent {
}
