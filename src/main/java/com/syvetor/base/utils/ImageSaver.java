/*
 * Writes a bitmap to a file path and then asks the media scanner to index it so it shows up in the
 * gallery. The scan runs only after a successful write.
 */
package com.syvetor.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageSaver {

    /**
     * 把图片写入 filePath 并登记到系统相册
     */
    public static void saveToGallery(Context context, Bitmap bitmap, boolean isGif, String filePath, String name,
                                     Bitmap.CompressFormat format) {
        File file = new File(filePath);
        // Missing parent directories are created first so the FileOutputStream can open the file.
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 100 is passed; PNG is lossless and ignores it.
            bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            // On a write failure the method returns without scanning, so no half-written file is
            // registered.
            return;
        }
        String mimeType = format == Bitmap.CompressFormat.PNG ? "image/png" : "image/jpeg";
        // The application context is passed to the scanner so it does not hold on to an activity.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{file.getAbsolutePath()},
                new String[]{mimeType}, null);
    }
}
