/*
 * Immutable pair of a version string and a package URL, both fixed at construction and unchecked,
 * so either may be null.
 */
package unnamed;

/**
 * 版本更新信息：版本号与安装包地址
 */
public class UpdateInfo {

    private final String version;
    private final String url;

    public UpdateInfo(String version, String url) {
        this.version = version;
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}
