/*
 * Creates a camera output file, and builds the Uri and grant flags needed to hand it to another
 * app. The helpers chain: the file from createImageFile feeds getUriForFile, and the Intent
 * carrying that Uri gets its grant flags from addCameraFlags.
 */
package com.syvetor.business.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 拍照输出文件及其Uri
 */
public class ImageFileUtils {

    public static File createImageFile(String dir, String fileName) {
        File folder = new File(dir);
        // Creates any missing parent folders; the file itself is not created, only its path is
        // returned.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, fileName);
    }

    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * 给拍照Intent授予Uri读（可写时还有写）权限
     */
    public static void addCameraFlags(Intent intent, boolean writable) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (writable) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

    /**
     * Alias for addCameraFlags.
     */
    public static void grantUriPermission(Intent intent, boolean writable) {
        addCameraFlags(intent, writable);
    }
}
