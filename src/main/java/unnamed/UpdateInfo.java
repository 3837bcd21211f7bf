package unnamed;

/**
 * 版本更新信息
 */
public class UpdateInfo {
}
