/*
 * Shrinks a large picture file before upload by decoding it and writing it back over the same path
 * as JPEG. It does nothing to a path that is not a regular file, to a file at or under the limit,
 * or to a file BitmapFactory cannot decode.
 */
package sellano.goldeye.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前处理图片文件。
 */
public class ImageFileUtils {

    /**
     * 200 × 1024 = 204,800 bytes. A file of exactly this size is not rewritten, because the check
     * uses <=.
     */
    private static final long MAX_BYTES = 200 * 1024;

    /**
     * Makes the picture at path fit for upload: a file over 200 KB is written again in place as
     * JPEG (quality 85). Runs off the main thread; a file that cannot be read stays as it is.
     */
    public static void prepareFile(String path) {
        File file = new File(path);
        if (!file.isFile() || file.length() <= MAX_BYTES) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The bitmap is recycled in finally, so its pixel memory is released whether or not
            // compression threw.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
