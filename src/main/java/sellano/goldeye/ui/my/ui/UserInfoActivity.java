/*
 * Shows the signed-in user's name, company and avatar from UserSession, and lets the user open the
 * password screen or replace the avatar. Replacing the avatar takes three steps. A click starts an
 * image picker with request code 11. onActivityResult passes the picked image to UCrop, which
 * writes a square JPEG to cropPath. The crop result then calls uploadAvatar, which posts that file
 * as multipart form data; on a successful response it stores the returned URL in UserSession and
 * reloads the avatar view. cropPath is kept in the instance state so it survives the activity
 * being recreated while the picker or cropper is in front.
 */
package sellano.goldeye.ui.my.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import sellano.goldeye.R;
import sellano.goldeye.core.UserSession;
import sellano.goldeye.data.my.UploadPhotoResp;
import sellano.goldeye.network.ApiProvider;
import sellano.goldeye.ui.base.WithToolbarActivity;
import sellano.goldeye.utils.AppPaths;

import com.bumptech.glide.Glide;
import com.yalantis.ucrop.UCrop;

import rx.Subscription;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserInfoActivity extends WithToolbarActivity {

    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;

    /**
     * The running upload is kept here so the progress dialog's cancel listener can unsubscribe it;
     * that listener also resets it to null.
     */
    private Subscription disposable;

    /**
     * Destination of the current crop. It is written when an image is picked and read when the
     * crop result arrives, so it must outlive a recreation of the activity between those two
     * results.
     */
    private String cropPath;

    /**
     * Passes no extras; everything the screen shows is read from UserSession.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, UserInfoActivity.class));
    }

    @Override
    protected String getTitleText() {
        return "个人信息";
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @OnClick({R.id.ll_update_pwd, R.id.ll_user_photo})
    protected void bindClickEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_update_pwd:
                UpdatePasswordActivity.start(this);
                break;
            case R.id.ll_user_photo:
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, 11);
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initViews() {
        // The same default head drawable is used as placeholder and error image, so an empty or
        // failing avatar URL still shows a picture.
        tvUsername.setText(UserSession.getUserName());
        tvCompanyName.setText(UserSession.getCompanyName());
        Glide.with(this)
                .load(UserSession.getAvatarUrl())
                .placeholder(R.drawable.head_defaul)
                .error(R.drawable.head_defaul)
                .into(civAvatar);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This key must match the one read back in onRestoreInstanceState.
        outState.putString("cropPath", cropPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        cropPath = savedInstanceState.getString("cropPath");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are routed by request code, so a cancelled picker or crop does
        // nothing. UCrop.RESULT_ERROR shows the failure toast whatever the request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 11:
                    // Picked an image: crop it to a square avatar
                    try {
                        // Each pick gets a new temp path, and missing parent directories are
                        // created before UCrop writes there. Any exception in this block, such as
                        // a null data intent, is printed and the crop is not started.
                        cropPath = AppPaths.getTempImagePath();

                        File f = new File(cropPath);
                        if (!f.getParentFile().exists()) {
                            f.getParentFile().mkdirs();
                        }

                        UCrop.Options options = new UCrop.Options();
                        options.setToolbarColor(ContextCompat.getColor(this, R.color.white));
                        options.setStatusBarColor(ContextCompat.getColor(this, R.color.white));
                        options.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.textColorPrimary));
                        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                        options.setHideBottomControls(true);
                        // Crops at a 1:1 ratio to at most 800x800 pixels. UCrop reports back
                        // through onActivityResult with UCrop.REQUEST_CROP.
                        UCrop.of(data.getData(), Uri.fromFile(f))
                                .withAspectRatio(1, 1)
                                .withMaxResultSize(800, 800)
                                .withOptions(options)
                                .start(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case UCrop.REQUEST_CROP:
                    // Uploads the file the cropper wrote at the path stored when the image was
                    // picked.
                    uploadAvatar(cropPath);
                    break;
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            Toast.makeText(this, "获取头像失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends three form parts: the session token, the upload time formatted as "yyyy-MM-dd
     * HH:mm:ss" in the China locale, and the image under "img" with its file name. Only the built
     * body's parts list is passed to the API.
     */
    private void uploadAvatar(String cropPath) {
        File iconFile = new File(cropPath);

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("token", UserSession.getToken());
        builder.addFormDataPart("uploadTime",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(System.currentTimeMillis()));

        RequestBody requestBody_img = RequestBody.create(MediaType.parse("multipart/form-data"), iconFile);
        builder.addFormDataPart("img", iconFile.getName(), requestBody_img);

        List<MultipartBody.Part> parts = builder.build().parts();

        // The request runs on the io scheduler. Because of the later subscribeOn(mainThread),
        // doOnSubscribe shows the progress dialog on the main thread, and results are delivered on
        // the main thread.
        disposable = ApiProvider.getAccountApi().uploadPhoto(parts)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgressDialog("加载中，请稍候", new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Unsubscribing here means neither onNext nor onError runs
                                // afterwards, so nothing else closes the dialog or shows a toast.
                                if (disposable != null && !disposable.isUnsubscribed()) {
                                    disposable.unsubscribe();
                                    disposable = null;
                                }
                            }
                        });
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UploadPhotoResp>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(UploadPhotoResp resp) {
                        // The avatar is stored and reloaded only when the flag is set and data is
                        // present, but the server's message toast is shown for every response.
                        if (resp.isFlag() && resp.getData() != null) {
                            UserSession.saveAvatarUrl(resp.getData().getUrl());
                            Glide.with(UserInfoActivity.this)
                                    .load(UserSession.getAvatarUrl())
                                    .placeholder(R.drawable.head_defaul)
                                    .error(R.drawable.head_defaul)
                                    .into(civAvatar);
                        }
                        Toast.makeText(UserInfoActivity.this, resp.getMsg(), Toast.LENGTH_SHORT).show();
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network or parsing error the stored avatar URL stays unchanged.
                        dismissProgressDialog();
                        Toast.makeText(UserInfoActivity.this, "上传失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                });

        // Registers the upload with the base activity's subscription handling.
        addSubscription(disposable);
    }
}
