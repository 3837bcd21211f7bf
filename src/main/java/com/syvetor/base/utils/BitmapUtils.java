/*
 * Turns an image Uri into a file path and decodes an image file at a reduced size. The two methods
 * are independent: the path from getPathFromUri can be passed to decodeSampledBitmap, which reads
 * the file twice, first for its bounds and then for the sampled pixels.
 */
package com.syvetor.base.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

public class BitmapUtils {

    /**
     * 把图片Uri解析成文件路径
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        // Other Uris are queried for the media DATA column; the result stays null when the cursor
        // is null or has no rows.
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * 按目标尺寸采样解码图片
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight, with no pixel memory allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        // Doubles the sample size while halving again would keep either side at or above its
        // target, e.g. 4000x3000 with target 1000x1000 goes 1 to 2 to 4, giving about 1000x750.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth
                || options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        // The second decode uses the chosen inSampleSize and allocates the reduced bitmap.
        return BitmapFactory.decodeFile(path, options);
    }
}
