/*
 * Checks a remote XML feed for a newer app build, asks the user, then downloads the APK and hands
 * it to the system installer. checkUpdate fetches and parses the feed on a worker thread and posts
 * to resultHandler, which calls showIfNewVersion; that compares the feed's version with the
 * installed versionCode and may show the prompt. Accepting opens the progress dialog, which starts
 * DownloadThread; the thread writes the file and reports through progressHandler with codes 1
 * (progress), 2 (install) and 3 (retry). The shared cancelled flag stops the download loop and
 * suppresses both the version prompt and the retry dialog; nothing in this class sets it back to
 * false.
 */
package sellano.goldeye.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import sellano.goldeye.R;
import sellano.goldeye.ui.base.App;
import sellano.goldeye.utils.AppPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class AppUpdater {
    private static boolean updateDismissed = false;
    /* 正在下载的进度条 */
    private ProgressBar progressBar;
    /**
     * Assigned each time showProgressDialog runs, and dismissed at the end of DownloadThread.run
     * on every path: success, cancellation, failure or unmounted storage.
     */
    private Dialog progressDialog;
    /* 进度条当前的刻度 */
    private int progress;
    /* Activity或Service的上下文 */
    private Context context;
    /* 版本更新信息API地址 */
    private String checkUrl;
    /* 版本更新信息 */
    HashMap<String, String> versionInfo;
    /* 保存下载的安装包的地址 */
    private String saveDir;
    /* 安装包文件名 */
    private final String apkName = "app-jinyan.apk";

    /* 检查新版本结果Handler */
    private Handler resultHandler;

    /*是否取消下载*/
    private boolean cancelled = false;

    /**
     * Both handlers use the no-argument Handler constructor, so they bind to the Looper of the
     * thread running this constructor (progressHandler's field initializer runs here too);
     * construct on the main thread so their dialogs appear there.
     */
    public AppUpdater(Context context) {
        this.context = context;
        checkUrl = AppPaths.getUpdateUrl(context, 1);
        saveDir = AppPaths.getApkDir();
        resultHandler = createCheckHandler();
    }

    /**
     * 解析版本号的xml文件
     */
    private HashMap<String, String> parseVersionXml(InputStream xml)
            throws IOException, ParserConfigurationException, SAXException {
        // Only direct child elements of the root are read. Each known tag stores the text of its
        // first child node under the tag name, a repeated tag keeps its last value, and unknown
        // tags are ignored; for example <version>12</version> under the root yields version=12.
        HashMap<String, String> versions = new HashMap<>();
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // 禁止DOCTYPE，防止外部实体注入；解析器不支持时忽略
        try {
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
        }
        // When the feature was accepted, a response containing a DOCTYPE makes parse throw, and
        // checkUpdate then reports a failed check.
        DocumentBuilder builder = dbf.newDocumentBuilder();
        Document dom = builder.parse(xml);
        Element root = dom.getDocumentElement();
        NodeList items = root.getChildNodes();
        for (int j = 0; j < items.getLength(); j++) {
            Node item = items.item(j);
            if (item.getNodeType() == Node.ELEMENT_NODE) {
                Element element = (Element) item;
                if ("version".equals(element.getNodeName())) {
                    versions.put("version", element.getFirstChild().getNodeValue());
                } else if ("name".equals(element.getNodeName())) {
                    versions.put("name", element.getFirstChild().getNodeValue());
                } else if ("url".equals(element.getNodeName())) {
                    versions.put("url", element.getFirstChild().getNodeValue());
                } else if ("showmessage".equals(element.getNodeName())) {
                    versions.put("showmessage", element.getFirstChild().getNodeValue());
                } else if ("forceupdate".equals(element.getNodeName())) {
                    versions.put("forceupdate", element.getFirstChild().getNodeValue());
                }
            }
        }
        return versions;
    }

    /**
     * 提示更新对话框
     */
    private void showUpdateDialog(String showmessage) {
        // The message is the feed's showmessage entry. Because of
        // setCanceledOnTouchOutside(false), a tap outside does not close the dialog, so the user
        // must pick a button; Cancel here only closes it and does not set cancelled.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("应用更新");
        builder.setMessage(showmessage);
        builder.setPositiveButton("现在更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                showProgressDialog();
            }
        });
        // 当取消时
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Dialog noticeDialog = builder.create();
        noticeDialog.setCanceledOnTouchOutside(false);
        noticeDialog.show();
    }

    /**
     * 显示进度条对话框
     */
    private void showProgressDialog() {
        // Reached from the update prompt and from the retry dialog. Each call inflates a fresh
        // view and replaces progressBar, so progress messages always go to the latest bar.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("正在更新");
        // 给下载对话框增加进度条
        final LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.soft_updating_progress, null);
        progressBar = (ProgressBar) v.findViewById(R.id.update_progress);
        builder.setView(v);

        // 取消更新
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The download loop checks this flag only after finishing its current iteration,
                // so up to one more 2 KB chunk can be read and written before the thread stops.
                cancelled = true;
            }
        });
        progressDialog = builder.create();
        // With setCancelable(false) the back key does nothing, so the Cancel button is the only
        // way to stop a download from this dialog.
        progressDialog.setCancelable(false);
        progressDialog.show();
        // 启动新线程下载软件
        startDownloadThread();
    }

    /**
     * 启动下载线程
     */
    private void startDownloadThread() {
        // A new thread is started on every call; a retry therefore starts another thread, which
        // deletes and rewrites the same file.
        DownloadThread downloadThread = new DownloadThread();
        downloadThread.start();
    }

    /**
     * 下载apk文件
     */
    private class DownloadThread extends Thread {
        @Override
        public void run() {
            // Any exception in this block, such as a bad url entry or a network error, is caught
            // below and turned into message 3.
            try {
                // 判断是否挂载了SD卡
                String storageState = Environment.getExternalStorageState();
                // When external storage is not mounted, nothing is downloaded and no message is
                // sent; the dialog is only dismissed.
                if (storageState.equals(Environment.MEDIA_MOUNTED)) {
                    // Uses the url entry parsed by checkUpdate, so this path depends on a
                    // successful check having filled versionInfo.
                    URL url = new URL(versionInfo.get("url"));
                    // 创建连接
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    // 获取文件大小
                    int length = conn.getContentLength();
                    // 创建输入流
                    InputStream is = conn.getInputStream();

                    File file = new File(saveDir);
                    // 判断文件目录是否存在
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // An earlier APK with the same name is removed first, so the file holds only
                    // this download.
                    File apkFile = new File(saveDir, apkName);
                    if (apkFile.exists()) {
                        apkFile.delete();
                    }
                    FileOutputStream fos = new FileOutputStream(apkFile);
                    int count = 0;
                    // 缓存
                    byte buf[] = new byte[2048];
                    // 写入到文件中
                    int numread;
                    do {
                        // Each pass reads a chunk, publishes progress, stops at end of stream, and
                        // otherwise writes and repeats while not cancelled. Example: after 1024 of
                        // 4096 bytes, progress is (1024 / 4096) * 100 = 25.
                        numread = is.read(buf);
                        // 读到末尾时numread为-1，不计入已下载字节数
                        count += Math.max(numread, 0);
                        // 计算进度条位置
                        progress = (int) (((float) count / length) * 100);

                        // 更新进度
                        progressHandler.sendEmptyMessage(1);
                        // 下载完成
                        if (numread <= 0) {
                            // Only reaching the end of the stream leads to install (message 2);
                            // leaving through the cancelled check skips it and leaves the partly
                            // written file in place.
                            fos.flush();
                            progressHandler.sendEmptyMessage(2);
                            // 安装文件
                            break;
                        }
                        fos.write(buf, 0, numread);
                    } while (!cancelled);//点击取消就停止下载.
                    fos.close();
                    is.close();
                }
            } catch (Exception e) {
                // Message 3 opens the retry dialog on the handler's thread, unless the user has
                // already cancelled.
                e.printStackTrace();
                // 在主线程显示重试对话框
                progressHandler.sendEmptyMessage(3);
            }


            progressDialog.dismiss(); // 取消下载对话框显示
        }
    }

    /**
     * 显示下载失败后是否重试
     */
    private void showRetryDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("更新提示");
        builder.setMessage("下载失败了，是否重试？");
        builder.setPositiveButton("重试", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                showProgressDialog();
            }
        });

        // 当取消时
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Dialog downloadDialog = builder.create();
        // The prompt is built in every case but shown only while cancelled is false, so a
        // cancelled download never leads to a retry question.
        if (!cancelled) {
            downloadDialog.show();
        }
    }

    /**
     * 安装apk
     */
    private void installApk() {
        // Does nothing when the APK file is missing.
        File apkFile = new File(saveDir, apkName);
        if (apkFile.exists()) {
            Intent i = new Intent(Intent.ACTION_VIEW);

            Uri data;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                data = FileProvider.getUriForFile(App.getAppContext(), "sellano.goldeye.fileprovider", apkFile);
            } else {
                data = Uri.fromFile(apkFile);
            }

            i.setDataAndType(data, "application/vnd.android.package-archive");
            // The grant flags let the installer open the content URI it receives.
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }

    /**
     * 获取版本号
     */
    private int getVersionCode() {
        // Stays -1 when the package info can't be read; showIfNewVersion treats any negative code
        // as unknown and shows no prompt.
        int versionCode = -1;
        try {
            // 获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取当前版本信息
     */
    public void checkUpdate() {
        // The request runs on its own thread because Android forbids network access on the main
        // thread. The result returns through resultHandler as what=1 once versionInfo is set, or
        // what=0 on any exception, including a timeout or a parse error.
        new Thread(new Runnable() {
            public void run() {
                try {
                    URL url = new URL(checkUrl);
                    // 创建连接
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // Only the connect phase is limited, to 5 seconds.
                    conn.setConnectTimeout(5 * 1000);
                    // 创建输入流
                    InputStream is = conn.getInputStream();

                    // versionInfo is written on this worker thread and read later by the handler;
                    // message 1 is sent only after the assignment.
                    versionInfo = parseVersionXml(is);

                    Message msg = new Message();
                    msg.what = 1;
                    resultHandler.sendMessage(msg);
                } catch (Exception ex) {
                    Message msg = new Message();
                    msg.what = 0;
                    resultHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * 取消下载的apk文件
     */
    public void cancelDownload() {
        // Also stops a running download after its current chunk and makes resultHandler drop check
        // results that arrive later.
        cancelled = true;
    }

    /**
     * 查看新版本
     *
     * @return Boolean：true-提示了更新；false-没有提示更新
     */
    public boolean showIfNewVersion() {
        // Returns false without prompting when no check has succeeded yet, because versionInfo is
        // then null.
        boolean showDialog = false;
        if (versionInfo != null) {
            int newVerCode = -1;
            int currentVerCode = -1;
            try {
                // Integer.valueOf throws NumberFormatException for a missing or non-numeric
                // version; both codes then stay -1 and no prompt appears.
                newVerCode = Integer.valueOf(versionInfo.get("version"));
                currentVerCode = getVersionCode();
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
            // 比较版本大小，判断是否提示更新
            if (!cancelled && newVerCode >= 0 && currentVerCode >= 0 && newVerCode > currentVerCode) {
                String showmessage = versionInfo.get("showmessage");
                showUpdateDialog(showmessage);
                showDialog = true;
            }
        }
        return showDialog;
    }

    /**
     * 获取版本信息失败时调用（子类可在此提示）
     */
    protected void onCheckFailed() {
    }

    /**
     * Called once from the constructor. A message that arrives after cancelled is set is dropped
     * before the switch.
     */
    private Handler createCheckHandler() {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (cancelled) {
                    return;
                }
                switch (msg.what) {
                    case 1: { // 成功获取版本
                        showIfNewVersion();
                        break;
                    }
                    case 0: { // 获取版本失败
                        onCheckFailed();
                        break;
                    }
                }
            }
        };
    }

    /**
     * 更新进度条
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the constructing thread's Looper. Case 1 shows the value DownloadThread last
            // wrote to progress, case 2 installs the finished file, and case 3 asks whether to
            // retry.
            switch (msg.what) {
                case 1:
                    progressBar.setProgress(progress);
                    break;
                case 2:
                    installApk();
                    break;
                case 3:
                    showRetryDialog();
            }
        }
    };

}
