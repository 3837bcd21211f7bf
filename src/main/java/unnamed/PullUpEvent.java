package unnamed;

/**
 * 后台拉起应用事件
 */
public class PullUpEvent {
}
