/*
 * Shared base for report and service fragments, with two flows. The first downloads a file and
 * opens it: downloadFile saves it under the constant directory using the URL's last path segment,
 * then openFile launches ACTION_VIEW with a MIME type guessed from the extension. The second picks
 * and uploads up to six certificate images: showCertPicker shows a hint dialog whose button
 * creates a fresh certAdapter and the upload dialog, picks return through onActivityResult with
 * code 31, and uploadAll sends them one at a time, each successful uploadFile starting the next.
 * Both flows reuse one progressDialog, and onDestroyView cancels the download and closes any open
 * dialogs.
 */
package sellano.goldeye.ui.reportservice.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import sellano.goldeye.R;
import sellano.goldeye.core.FileDownloader;
import sellano.goldeye.core.UserSession;
import sellano.goldeye.data.BaseData;
import sellano.goldeye.network.ApiProvider;
import sellano.goldeye.ui.base.App;
import sellano.goldeye.ui.base.LazyFragment;
import sellano.goldeye.ui.reportservice.adapter.UploadCertAdapter;
import sellano.goldeye.utils.AppPaths;
import sellano.goldeye.utils.DialogUtils;
import sellano.goldeye.utils.FilePathUtils;
import sellano.goldeye.utils.MimeUtils;

import rx.Subscription;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public abstract class BaseReportServiceFragment extends LazyFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    protected Dialog pickerDialog;
    protected Dialog certDialog;

    private ProgressDialog progressDialog;

    /**
     * Null until the hint dialog's button is clicked; uploadAll and onActivityResult dereference
     * it.
     */
    protected UploadCertAdapter certAdapter;

    /**
     * Built from the concrete subclass's name (a subclass Foo gets "Foo_download"), so cancelByTag
     * stops only this fragment type's downloads.
     */
    private final String downloadTag = getClass().getSimpleName() + "_download";
    private Subscription uploadSubscription;
    /**
     * Index of the certificate being uploaded. uploadAll resets it to 0 and each successful
     * response advances it.
     */
    private int uploadIndex;
    protected int uploadPosition;

    private String getMimeType(String filename) {
        String mime = "*/*";
        if (TextUtils.isEmpty(filename)) {
            return mime;
        }
        try {
            //获取文件的后缀名
            String fileType = filename.substring(filename.trim().lastIndexOf(".") + 1);
            mime = MimeUtils.getMimeTypeFromExtension(fileType);
            if (TextUtils.isEmpty(mime)) {
                //如果无法直接打开，就跳出软件列表给用户选择
                mime = "*/*";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mime;
    }

    /**
     * Posts one file with the token as secu_code, the id and type fields, and the file part. The
     * subscription is stored so the progress dialog's cancel listener can stop the chain.
     */
    private void uploadFile(String path, final String id, final String type) {
        File iconFile = new File(path);

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("secu_code", UserSession.getToken());
        builder.addFormDataPart("id", id);
        builder.addFormDataPart("type", type);

        RequestBody requestBody_img = RequestBody.create(MediaType.parse("multipart/form-data"), iconFile);
        builder.addFormDataPart("file", iconFile.getName(), requestBody_img);

        List<MultipartBody.Part> parts = builder.build().parts();

        uploadSubscription = ApiProvider.getUserApi().uploadCert(parts)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseData data) {
                        // With three certificates, index 0 succeeds and uploads 1, then 2; after
                        // that the index becomes 3, which equals the size, so the final toast
                        // shows, the progress dialog closes and certDialog is dismissed. A
                        // response with the flag unset stops the chain at that item and leaves
                        // certDialog open; a new uploadAll restarts from index 0.
                        if (data.isFlag()) {
                            // Upload the certificates one after another
                            uploadIndex++;
                            if (certAdapter.getData().size() > uploadIndex) {
                                uploadFile(certAdapter.getItem(uploadIndex), id, type);
                            } else {
                                Toast.makeText(getActivity(), TextUtils.isEmpty(data.getMsg()) ? "已全部上传成功" : data.getMsg(), Toast.LENGTH_SHORT).show();
                                cancelProgressDialog();
                                if (certDialog != null && certDialog.isShowing()) {
                                    certDialog.dismiss();
                                    certDialog = null;
                                }
                            }
                        } else {
                            Toast.makeText(getActivity(), TextUtils.isEmpty(data.getMsg()) ? "上传失败，请重试" : data.getMsg(), Toast.LENGTH_SHORT).show();
                            cancelProgressDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error also ends the chain without dismissing certDialog.
                        cancelProgressDialog();
                        Toast.makeText(getActivity(), "上传失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                });

        addSubscription(uploadSubscription);
    }

    private static String getFileName(String pathandname) {
        if (TextUtils.isEmpty(pathandname)) {
            return "";
        }
        int start = pathandname.lastIndexOf('/');
        if (start < 0 || start + 1 >= pathandname.length()) {
            return "";
        }
        return pathandname.substring(pathandname.lastIndexOf('/') + 1);
    }

    public void openFile(Context context, File filePath) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 设置intent的Action属性
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(App.getAppContext(), "sellano.goldeye.fileprovider", filePath);
        } else {
            uri = Uri.fromFile(filePath);
        }
        intent.setDataAndType(uri, getMimeType(filePath.getName()));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "找不到打开此文件的应用！", Toast.LENGTH_SHORT).show();
        }
    }

    public void downloadFile(final String path) {
        // Cancelling the dialog with back also cancels the tagged download.
        showProgressDialog("加载中，请稍候", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                FileDownloader.getInstance().cancelByTag(downloadTag);
                cancelProgressDialog();
            }
        });
        // The saved file is named after the URL's last path segment via getFileName.
        FileDownloader.getInstance().download(path, AppPaths.getConstantDir() + getFileName(path), downloadTag, new FileDownloader.DownloadListener() {
            @Override
            public void onProgress(String url, long progress, long max) {

            }

            @Override
            public void onSuccess(String url, String filePath) {
                cancelProgressDialog();
                openFile(getActivity(), new File(filePath));
            }

            @Override
            public void onFailure(String url, String filePath) {
                cancelProgressDialog();
                Toast.makeText(getActivity(), "加载失败了，再试一下吧", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void showProgressDialog(String text, DialogInterface.OnCancelListener cancel) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
        }

        if (cancel == null) {
            progressDialog.setCancelable(false);
        } else {
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener(cancel);
        }

        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(text);
        progressDialog.show();
    }

    /**
     * Does nothing when no certificates were picked; otherwise the upload chain starts from the
     * first item.
     */
    public void uploadAll(final String id, final String type) {
        if (certAdapter.getData().size() > 0) {
            uploadIndex = 0;
            showProgressDialog("上传中，请稍候", new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (uploadSubscription != null) {
                        uploadSubscription.unsubscribe();
                        uploadSubscription = null;
                    }
                    dialog.dismiss();
                }
            });
            uploadFile(certAdapter.getItem(uploadIndex), id, type);
        }
    }

    /**
     * permissionId goes to the hint dialog. bg_id and order_id become the id and type form fields
     * of every upload. A new adapter is created each time, so earlier picks are discarded.
     */
    public void showCertPicker(String permissionId, final String bg_id, final String order_id) {
        pickerDialog = DialogUtils.showPurchaseHintDialog(getActivity(), permissionId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                certAdapter = new UploadCertAdapter();
                certDialog = DialogUtils.showUploadCertDialog(getActivity(), certAdapter,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The add button refuses once six images are in the list.
                                if (certAdapter.getData().size() < 6) {
                                    startActivityForResult(FilePathUtils.getImagePickerIntent(), 31);
                                } else {
                                    Toast.makeText(getActivity(), "最多上传6张凭证", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                uploadAll(bg_id, order_id);
                            }
                        });
                pickerDialog.dismiss();
            }
        });
    }

    /**
     * Delegates to downloadFile, which opens the file once it has been saved.
     */
    public void downloadAndOpen(String name, String url) {
        downloadFile(url);
    }

    @Override
    public void cancelProgressDialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // A path is added only when the picker returned one that points to an existing file.
            if (requestCode == 31 && data != null) {
                String path = FilePathUtils.getPathFromIntent(getActivity(), data);
                if (!TextUtils.isEmpty(path)) {
                    File f = new File(path);
                    if (f.exists()) {
                        certAdapter.addData(f.getAbsolutePath());
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops this fragment's downloads and closes any dialog still showing, so neither outlives
        // the view.
        FileDownloader.getInstance().cancelByTag(downloadTag);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (pickerDialog != null && pickerDialog.isShowing()) {
            pickerDialog.dismiss();
        }
        if (certDialog != null && certDialog.isShowing()) {
            certDialog.dismiss();
        }
    }
}
