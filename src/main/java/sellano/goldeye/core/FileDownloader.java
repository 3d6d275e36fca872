package sellano.goldeye.core;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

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

    public static FileDownloader getInstance(OkHttpClient client) {
        if (instance == null) {
            synchronized (FileDownloader.class) {
                if (instance == null) {
                    instance = new FileDownloader(client);
                }
            }
        }
        return instance;
    }

    private void postSuccess(final DownloadListener2 listener, final String url, final String path) {
        if (listener != null) {
            executor.execute2(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(url, path);
                }
            });
        }
    }

    private void postFailure(final DownloadListener2 listener, final String url, final String path) {
        if (listener != null) {
            executor.execute2(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure(url, path);
                }
            });
        }
    }

    public void cancelByTag(String tag) {
        for (Call t : client.s().c()) {
            if (t.a().e().equals(tag)) {
                t.c();
            }
        }
        for (Call t : client.s().d()) {
            if (t.a().e().equals(tag)) {
                t.c();
            }
        }
    }

    public void download(String url, final String path, String sign, final DownloadListener2 listener) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
            if (listener != null) {
                listener.onSuccess(sign, path);
            }
            return;
        }

        Request req = new Request.Builder().a(url).tag(sign).a();
        client.newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.d()) {
                    postSuccess(listener, call.a().e().toString(), path);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream inputStream = null;
                FileOutputStream outputStream = null;
                byte[] buffer = new byte[4 * 1024];
                File file = new File(path);
                if (file.exists()) file.delete();
                if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                try {
                    inputStream = response.g().c();
                    outputStream = new FileOutputStream(file);
                    int len;
                    long totalSize = 0;
                    long total = response.g().b();
                    while ((len = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                        totalSize += len;
                        listener.onProgress(call.a().e().toString(), total, totalSize);
                    }
                    outputStream.flush();
                    if (!call.d()) {
                        postFailure(listener, call.a().e().toString(), path);
                    }
                } catch (IOException e) {
                    try {
                        File localFile = new File(path);
                        if (localFile.exists()) {
                            localFile.delete();
                        }
                        if (!call.d()) {
                            postSuccess(listener, call.a().e().toString(), path);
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

    public interface DownloadListener2 {

        void onProgress(String sign, long totalBytes, long downloadedBytes);

        void onFailure(String sign, String path);

        void onSuccess(String sign, String path);
    }

    public static class TaskExecutor {

        private static final TaskExecutor instance = createExecutor();

        public static TaskExecutor getInstance() {
            return instance;
        }

        // 运行在Android上时回调切换到主线程
        private static TaskExecutor createExecutor() {
            TaskExecutor executor;
            try {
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

        public void execute2(Runnable runnable) {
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
