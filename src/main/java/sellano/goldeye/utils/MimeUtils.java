/*
 * Maps a file extension to a MIME type so a downloaded file can be opened by another app. It looks
 * first in a fixed table of office, web, image, video, archive and package types, then falls back
 * to the platform's MimeTypeMap.
 */
package sellano.goldeye.utils;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 由文件后缀得到 MIME 类型，用于用其他应用打开下载的文件。
 */
public class MimeUtils {

    /**
     * Filled once by the static block and only read afterwards. Keys are lower-case extensions
     * without the dot, and htm/html and jpg/jpeg map to the same type.
     */
    private static final Map<String, String> TYPES = new HashMap<>();

    static {
        TYPES.put("pdf", "application/pdf");
        TYPES.put("doc", "application/msword");
        TYPES.put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        TYPES.put("xls", "application/vnd.ms-excel");
        TYPES.put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        TYPES.put("ppt", "application/vnd.ms-powerpoint");
        TYPES.put("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        TYPES.put("txt", "text/plain");
        TYPES.put("htm", "text/html");
        TYPES.put("html", "text/html");
        TYPES.put("jpg", "image/jpeg");
        TYPES.put("jpeg", "image/jpeg");
        TYPES.put("png", "image/png");
        TYPES.put("gif", "image/gif");
        TYPES.put("mp4", "video/mp4");
        TYPES.put("zip", "application/zip");
        TYPES.put("rar", "application/x-rar-compressed");
        TYPES.put("apk", "application/vnd.android.package-archive");
    }

    /**
     * The MIME type of an extension without the dot (any case), or null when it is unknown.
     */
    public static String getMimeTypeFromExtension(String extension) {
        if (TextUtils.isEmpty(extension)) {
            return null;
        }
        // Trimming and lower-casing make " PDF " look up "pdf". A fixed Locale.US keeps the case
        // mapping the same whatever language the device uses.
        String ext = extension.trim().toLowerCase(Locale.US);
        String type = TYPES.get(ext);
        // An extension missing from the table falls through to MimeTypeMap, and that answer, which
        // may be null, is returned as it is.
        return type != null ? type : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
    }
}
