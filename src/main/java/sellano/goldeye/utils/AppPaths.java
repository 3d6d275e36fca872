/*
 * Resolves the update URL and the app's working directories. Every directory getter goes through
 * getDir, which picks the base, creates the folder when needed and returns it with a trailing
 * slash.
 */
package sellano.goldeye.utils;

import android.content.Context;

import sellano.goldeye.ui.base.App;

import java.io.File;

/**
 * 应用使用的地址和目录。目录位于应用的外部文件目录（不可用时为缓存目录）下，已创建，以"/"结尾，
 * 调用方直接拼接文件名。
 */
public class AppPaths {

    private static final String UPDATE_URL = "https://service.example/app/version.xml";

    /**
     * 版本更新信息（xml）地址。设置了 goldeye.server 时取该服务器下的 app/version.xml。
     */
    public static String getUpdateUrl(Context context, int type) {
        String server = System.getProperty("goldeye.server");
        if (server == null || server.trim().isEmpty()) {
            return UPDATE_URL;
        }
        server = server.trim();
        // A slash is added only when it is missing, so "host:8080" and "host:8080/" both give
        // "host:8080/app/version.xml".
        return (server.endsWith("/") ? server : server + "/") + "app/version.xml";
    }

    /**
     * 安装包下载目录
     */
    public static String getApkDir() {
        return getDir("apk");
    }

    /**
     * 报告等文件的下载目录
     */
    public static String getConstantDir() {
        return getDir("download");
    }

    /**
     * 裁剪头像的临时图片文件路径，其目录已创建
     */
    public static String getTempImagePath() {
        return getDir("temp") + "avatar_crop.jpg";
    }

    private static String getDir(String name) {
        Context context = App.getAppContext();
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, name);
        // The folder is checked on every call. A folder removed in the meantime, for example when
        // the cache dir is the base and its contents are cleared, is made again.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + "/";
    }
}
