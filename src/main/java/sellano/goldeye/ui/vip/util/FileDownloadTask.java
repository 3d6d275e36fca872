/*
 * Starts a download through FileDownloader and relays its events to a Callback. onStart runs at
 * once on the caller's thread, and progress is posted to the main thread through the Handler.
 * onDownloaded receives a File for the path the downloader reports.
 */
package sellano.goldeye.ui.vip.util;

import android.os.Handler;
import android.os.Looper;

import sellano.goldeye.core.FileDownloader;
import sellano.goldeye.utils.AppPaths;

import java.io.File;

/**
 * Downloads one file into the download directory under the given name and reports on the main
 * thread. The transfer is FileDownloader's (the app's one HTTP client).
 */
public class FileDownloadTask {

    public interface Callback {
        void onStart();

        void onDownloaded(File file);

        void onProgress(Integer num, Integer max);
    }

    private final String fileName;
    private final Callback callback;
    /**
     * The handler is bound to the main looper when the task is built, so progress lands on the UI
     * thread whichever thread reports it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public FileDownloadTask(String fileName, Callback callback) {
        this.fileName = fileName;
        this.callback = callback;
    }

    public void execute(String url) {
        callback.onStart();
        String path = AppPaths.getConstantDir() + File.separator + fileName;
        FileDownloader.getInstance().download(url, path, fileName, new FileDownloader.DownloadListener() {
            @Override
            public void onProgress(String sign, final long totalBytes, final long downloadedBytes) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The order swaps here: the listener gives total then downloaded, while
                        // the callback takes downloaded as num and total as max.
                        callback.onProgress((int) downloadedBytes, (int) totalBytes);
                    }
                });
            }

            @Override
            public void onFailure(String sign, String path) {
            }

            @Override
            public void onSuccess(String sign, String path) {
                callback.onDownloaded(new File(path));
            }
        });
    }
}
