package unnamed;

/**
 * 应用被拉回前台事件
 */
public class PullBackEvent {
}
