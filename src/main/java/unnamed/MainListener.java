package unnamed;

/**
 * 主模块事件监听
 */
public interface MainListener {
}
