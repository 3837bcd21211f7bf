package unnamed;

import android.os.Environment;

/**
 * 应用使用的目录
 */
public class AppPaths {

    /**
     * 保存图片的目录
     */
    public static final String SAVE_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
}
