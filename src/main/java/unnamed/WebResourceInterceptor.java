/*
 * Request flow: interceptRequest keeps only GET, interceptUrl keeps only http(s) URLs whose
 * extension is in CACHEABLE, then serves the file named by the MD5 of the full URL from the
 * web_resource_cache directory, fetching it first when absent. The intercept overloads are
 * aliases.
 */
package unnamed;

import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.blankj.utilcode.util.EncryptUtils;
import com.syvetor.business.utils.AppContextHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 网页静态资源（脚本、样式、图片、字体）的磁盘缓存：命中缓存时由本地文件返回，
 * 未缓存时下载到缓存后返回；返回 null 表示交给 WebView 正常加载。
 */
public class WebResourceInterceptor {

    /**
     * Lowercase extensions served from the cache; any other extension, or none, goes to the
     * network.
     */
    private static final Set<String> CACHEABLE = new HashSet<>(Arrays.asList(
            "js", "css", "png", "jpg", "jpeg", "gif", "webp", "svg", "ico", "woff", "woff2", "ttf"));

    private static final WebResourceInterceptor sInstance = new WebResourceInterceptor();

    public static WebResourceInterceptor getInstance() {
        return sInstance;
    }

    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        if (!"GET".equalsIgnoreCase(request.getMethod())) {
            return null;
        }
        return interceptUrl(request.getUrl().toString());
    }

    public WebResourceResponse intercept(WebResourceRequest request) {
        return interceptRequest(request);
    }

    public WebResourceResponse intercept(String url) {
        return interceptUrl(url);
    }

    public WebResourceResponse interceptUrl(String url) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return null;
        }
        // The extension comes from the URL; an empty result is not in CACHEABLE, so such URLs are
        // not cached.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url).toLowerCase();
        if (!CACHEABLE.contains(extension)) {
            return null;
        }
        // The key is the whole URL, so the same file with a different query string is stored
        // separately.
        File file = new File(getCacheDir(), EncryptUtils.encryptMD5ToString(url));
        try {
            if (!file.exists()) {
                DownloadManager.downloadTo(url, file, null);
            }
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            // The wildcard CORS header lets pages on any origin read the cached response, e.g.
            // fonts loaded across domains.
            return new WebResourceResponse(mimeType, null, HttpURLConnection.HTTP_OK, "OK",
                    Collections.singletonMap("Access-Control-Allow-Origin", "*"), new FileInputStream(file));
        } catch (IOException e) {
            // An IOException while fetching or opening the file returns null, so WebView loads the
            // resource itself.
            return null;
        }
    }

    private File getCacheDir() {
        File dir = new File(AppContextHolder.getContext().getCacheDir(), "web_resource_cache");
        dir.mkdirs();
        return dir;
    }
}
