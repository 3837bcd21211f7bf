package unnamed;

/**
 * 主模块回调
 */
public interface MainCallback {
}
