/*
 * Downloads a URL to a named file in the app's download directory: download runs the transfer
 * through MainThreadHelper.execute, and downloadTo streams into a .tmp file then renames it onto
 * the target, so a half-written file never carries the final name. Progress, finish and failure
 * reach the listener through MainThreadHelper.post, and finish is posted only after the rename
 * succeeds. With installWhenDone set, install runs right after onFinish, prompting by notification
 * when the app is in the background.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.syvetor.business.download.update.NotificationInstallCreator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载：在后台线程通过 HTTP 把 url 下载到下载目录下的 fileName，
 * 进度与结果回调在主线程；installWhenDone 为 true 时下载完成后拉起安装（应用在后台时先以通知提示）
 */
public class DownloadManager {

    public interface DownloadListener {

        /**
         * @param progress 0 - 100
         */
        void onProgress(int progress);

        void onFinish(File file);

        void onFail(String message);
    }

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile DownloadManager sInstance;

    private final Context mContext;

    private DownloadManager(Context context) {
        // The application context keeps the singleton from holding an activity; contexts passed to
        // later getInstance calls are ignored.
        mContext = context.getApplicationContext();
    }

    public static DownloadManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DownloadManager.class) {
                if (sInstance == null) {
                    sInstance = new DownloadManager(context);
                }
            }
        }
        return sInstance;
    }

    public void download(String url, String fileName, DownloadListener listener, boolean installWhenDone) {
        MainThreadHelper.execute(() -> {
            File target = getFile(fileName);
            try {
                downloadTo(url, target, listener);
            } catch (IOException e) {
                // With a null listener a failure goes unreported, and returning skips both
                // onFinish and install.
                if (listener != null) {
                    MainThreadHelper.post(() -> listener.onFail(e.getMessage()));
                }
                return;
            }
            MainThreadHelper.post(() -> {
                if (listener != null) {
                    listener.onFinish(target);
                }
                if (installWhenDone) {
                    install(target);
                }
            });
        });
    }

    /**
     * 应用在前台时直接安装；在后台时以通知提示用户安装
     */
    private void install(File apk) {
        Activity topActivity = ActivityUtils.getTopActivity();
        // A background app that still has a top activity gets a notification prompt; otherwise,
        // including when no activity exists, installation starts at once.
        if (!AppUtils.isAppForeground() && topActivity != null) {
            new NotificationInstallCreator().setApkFile(apk).createDialog(topActivity);
        } else {
            AppUtils.installApp(apk);
        }
    }

    /**
     * 在当前线程把 url 下载到 target（listener 可为 null）
     */
    static void downloadTo(String url, File target, DownloadListener listener) throws IOException {
        // Writing to a sibling .tmp file keeps a partial download from replacing or posing as the
        // target.
        File temp = new File(target.getPath() + ".tmp");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status but 200 fails the download, e.g. 206 or 404 both throw.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            // -1 when the server sends no length, which turns progress reporting off below.
            long total = connection.getContentLengthLong();
            long done = 0;
            int lastProgress = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    done += len;
                    if (listener != null && total > 0) {
                        // Example: 524288 of 2097152 bytes gives 524288 * 100 / 2097152 = 25;
                        // multiplying first keeps precision, and long arithmetic avoids overflow
                        // on large files.
                        int progress = (int) (done * 100 / total);
                        // Posting only on a change caps callbacks at about 101 per download
                        // instead of one per 8 KB read.
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            MainThreadHelper.post(() -> listener.onProgress(progress));
                        }
                    }
                }
            }
            // renameTo can fail onto an existing file, so an older copy is removed first.
            if (target.exists()) {
                target.delete();
            }
            if (!temp.renameTo(target)) {
                throw new IOException("rename failed: " + target);
            }
        } catch (IOException e) {
            // Any failure, the rename included, deletes the partial temp file before rethrowing to
            // download.
            temp.delete();
            throw e;
        } finally {
            // Runs on success and failure alike, releasing the connection.
            connection.disconnect();
        }
    }

    /**
     * 下载目录下名为 fileName 的文件
     */
    public File getFile(String fileName) {
        return new File(getDownloadDir(), fileName);
    }

    private File getDownloadDir() {
        File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Falls back to internal storage when external storage is unavailable.
        if (dir == null) {
            dir = new File(mContext.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        // The result is ignored: an already existing directory is the normal case.
        dir.mkdirs();
        return dir;
    }
}
