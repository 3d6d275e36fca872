/*
 * Downloads a URL to a file path with a shared OkHttp client and reports to a DownloadListener,
 * identifying each request by its sign tag. getInstance keeps one instance whose client may arrive
 * later from the code that builds the API client, and getClient forces that handover when the
 * client is still missing. download enqueues the call; the OkHttp callback writes the body, calls
 * onProgress directly on its own thread, and sends onSuccess or onFailure through TaskExecutor,
 * which on Android posts them to the main thread. cancelByTag cancels calls by tag, and cancelled
 * calls get neither onSuccess nor onFailure.
 */
package sellano.goldeye.core;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import sellano.goldeye.network.ApiProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {
    private OkHttpClient client;
    private TaskExecutor executor;
    private static FileDownloader instance;

    private FileDownloader(OkHttpClient client) {
        this.client = client;
        executor = TaskExecutor.getInstance();
    }

    public static FileDownloader getInstance() {
        return getInstance(null);
    }

    /**
     * Double-checked creation: the first call fixes the instance, and later calls can only fill in
     * a client that is still null, never replace one.
     */
    public static FileDownloader getInstance(OkHttpClient client) {
        if (instance == null) {
            synchronized (FileDownloader.class) {
                if (instance == null) {
                    instance = new FileDownloader(client);
                }
            }
        }
        // 先于RetrofitFactory使用时没有客户端，之后由RetrofitFactory交来
        if (instance.client == null && client != null) {
            instance.client = client;
        }
        return instance;
    }

    /**
     * The client that RetrofitFactory builds; used before any API was created, the API is built
     * first so that RetrofitFactory hands its client over.
     */
    private OkHttpClient getClient() {
        // Returns whatever client is set after that call, which may still be null.
        if (client == null) {
            ApiProvider.getUserApi();
        }
        return client;
    }

    /**
     * The listener call is posted, so it runs later on the executor's thread and not inside the
     * OkHttp callback.
     */
    private void postSuccess(final DownloadListener listener, final String url, final String path) {
        if (listener != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(url, path);
                }
            });
        }
    }

    private void postFailure(final DownloadListener listener, final String url, final String path) {
        if (listener != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure(url, path);
                }
            });
        }
    }

    /**
     * tag must not be null. Both queued and running calls are scanned, because a call moves from
     * the queue to the running list when it starts.
     */
    public void cancelByTag(String tag) {
        for (Call t : getClient().dispatcher().queuedCalls()) {
            if (tag.equals(t.request().tag())) {
                t.cancel();
            }
        }
        for (Call t : getClient().dispatcher().runningCalls()) {
            if (tag.equals(t.request().tag())) {
                t.cancel();
            }
        }
    }

    public void download(String url, final String path, String sign, final DownloadListener listener) {
        // Empty url or path fails at once on the caller's thread, before any request is made, and
        // passes sign as the first argument.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
            if (listener != null) {
                listener.onFailure(sign, path);
            }
            return;
        }

        // The sign becomes the request tag, and the callbacks read it back with toString(), so
        // listeners receive the sign in their first argument, not the URL.
        Request req = new Request.Builder().url(url).tag(sign).build();
        getClient().newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure caused by cancelByTag is not reported to the listener.
                if (!call.isCanceled()) {
                    postFailure(listener, call.request().tag().toString(), path);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A non-2xx response closes its body and reports failure without touching the
                // file.
                if (!response.isSuccessful()) {
                    response.body().close();
                    if (!call.isCanceled()) {
                        postFailure(listener, call.request().tag().toString(), path);
                    }
                    return;
                }
                InputStream inputStream = null;
                FileOutputStream outputStream = null;
                byte[] buffer = new byte[4 * 1024];
                File file = new File(path);
                // Any existing file at path is removed first, and missing parent directories are
                // created.
                if (file.exists()) file.delete();
                if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                try {
                    inputStream = response.body().byteStream();
                    outputStream = new FileOutputStream(file);
                    int len;
                    long totalSize = 0;
                    // contentLength() is -1 when the server sends no length, so onProgress can
                    // receive -1 as the total. Example: with a total of 8192 and full 4 KB reads,
                    // progress arrives as 4096 and then 8192.
                    long total = response.body().contentLength();
                    while ((len = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                        totalSize += len;
                        if (listener != null) {
                            // onProgress runs directly on OkHttp's callback thread, not through
                            // the executor, so UI work in a listener needs its own thread switch.
                            listener.onProgress(call.request().tag().toString(), total, totalSize);
                        }
                    }
                    outputStream.flush();
                    // When the call has been cancelled, no success is posted, even if the whole
                    // body was written.
                    if (!call.isCanceled()) {
                        postSuccess(listener, call.request().tag().toString(), path);
                    }
                } catch (IOException e) {
                    try {
                        // On a read or write error the partial file is deleted, so a failed
                        // download leaves nothing at path.
                        File localFile = new File(path);
                        if (localFile.exists()) {
                            localFile.delete();
                        }
                        if (!call.isCanceled()) {
                            postFailure(listener, call.request().tag().toString(), path);
                        }
                    } finally {
                        try {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            if (outputStream != null) {
                                outputStream.close();
                            }
                        } catch (IOException ignored) {

                        }
                    }
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (IOException ignored) {

                    }
                }
            }
        });
    }

    public interface DownloadListener {

        void onProgress(String sign, long totalBytes, long downloadedBytes);

        void onFailure(String sign, String path);

        void onSuccess(String sign, String path);
    }

    /**
     * Decides where listener callbacks run: on the main thread on Android, otherwise on pool
     * threads.
     */
    public static class TaskExecutor {

        private static final TaskExecutor instance = createExecutor();

        public static TaskExecutor getInstance() {
            return instance;
        }

        // 运行在Android上时回调切换到主线程
        private static TaskExecutor createExecutor() {
            TaskExecutor executor;
            try {
                // Class.forName fails off Android, and an SDK_INT that reads as 0 also selects the
                // plain pool executor.
                Class.forName("android.os.Build");
                if (Build.VERSION.SDK_INT != 0) {
                    executor = new MainThreadTaskExecutor();
                } else {
                    executor = new TaskExecutor();
                }
            } catch (ClassNotFoundException e) {
                executor = new TaskExecutor();
            }
            return executor;
        }

        public void execute(Runnable runnable) {
            getExecutor().execute(runnable);
        }

        public Executor getExecutor() {
            return Executors.newCachedThreadPool();
        }

        static class MainThreadTaskExecutor extends TaskExecutor {

            @Override
            public Executor getExecutor() {
                return new MainThreadExecutor();
            }

            /**
             * Posts each command to a Handler on the main Looper, so commands run later on the UI
             * thread in the order they were posted.
             */
            static class MainThreadExecutor implements Executor {

                private final Handler handler;

                public MainThreadExecutor() {
                    handler = new Handler(Looper.getMainLooper());
                }

                @Override
                public void execute(Runnable command) {
                    handler.post(command);
                }
            }
        }
    }
}
