/*
 * Shows the signed-in user's profile and lets them change the avatar, nickname and password. The
 * screen first binds the cached UserManager data, then fetches personal info from the server and
 * binds it again. An avatar change runs as a chain of activity results: the camera (13) or the
 * album (11) supplies an image, cropImage sends it to UCrop with photoPath as output, and the crop
 * result starts uploadAvatar. When the activity finishes, bus events report any avatar or nickname
 * change made during the visit.
 */
package sellano.goldeye.ui.my.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import sellano.goldeye.R;
import sellano.goldeye.utils.EventBusHelper;
import sellano.goldeye.utils.ImageLoader;
import sellano.goldeye.utils.ResponseChecker;
import sellano.goldeye.utils.UserManager;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.data.my.PersonalInfoResp;
import sellano.goldeye.data.v2.UploadPhotoResp;
import sellano.goldeye.ui.base.WithToolbarActivity;
import sellano.goldeye.utils.AppPaths;
import sellano.goldeye.utils.ImageFileUtils;

import com.yalantis.ucrop.UCrop;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MyInfoActivity extends WithToolbarActivity {
    private Subscription uploadCall;

    /**
     * Target file for the camera shot and for the crop output; saved in the instance state so it
     * survives recreation while another activity is in front.
     */
    private String photoPath;

    /**
     * These flags are read in finish to decide which change events to post.
     */
    private boolean avatarChanged;
    private boolean nicknameChanged;

    @BindView(R.id.civ_avatar) CircleImageView civAvatar;
    @BindView(R.id.tv_nickname) TextView tvNickname;
    @BindView(R.id.tv_username) TextView tvUsername;
    @BindView(R.id.tv_position) TextView tvPosition;
    @BindView(R.id.tv_company_name) TextView tvCompanyName;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyInfoActivity.class));
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.text_user_info);
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @OnClick({R.id.ll_user_photo, R.id.ll_nickname, R.id.ll_update_pwd})
    protected void bindClickEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_user_photo:
                showAvatarPicker();
                break;
            case R.id.ll_nickname:
                // 12 is the request code that onActivityResult uses to reload the profile after a
                // nickname edit.
                UpdateNicknameActivity.launchNickname(this, UserManager.getInstance().getNickname(), 12);
                break;
            case R.id.ll_update_pwd:
                UpdatePasswordActivity.start(this);
                break;
        }
    }

    /**
     * Fills the views from the cached user and does nothing for null.
     */
    private void bindUserInfo(UserManager.UserInfo user) {
        if (user != null) {
            tvNickname.setText(user.getNickname());
            tvUsername.setText(user.getUserName());
            tvPosition.setText(user.getPosition());
            tvCompanyName.setText(user.getCompanyName());

            ImageLoader.load(this, user.getAvatar(), civAvatar);
        }
    }

    /**
     * Fills the same views from the server response and does nothing for null.
     */
    private void bindPersonalInfo(PersonalInfoResp.DataBean data) {
        if (data != null) {
            tvNickname.setText(data.getNickname());
            tvUsername.setText(data.getUser_name());
            tvPosition.setText(data.getPosition());
            tvCompanyName.setText(data.getCompany_name());

            ImageLoader.load(this, data.getAvatar(), civAvatar);
        }
    }

    /**
     * Opens UCrop on inputUri and writes a square PNG of at most 800 by 800 pixels to path; the
     * result comes back as UCrop.REQUEST_CROP. The parent directory is created first so the output
     * file can be written, and any exception is only logged.
     */
    private void cropImage(String path, Uri inputUri) {
        try {
            File file = new File(path);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            UCrop.Options options = new UCrop.Options();
            options.setToolbarColor(ContextCompat.getColor(this, R.color.white));
            options.setStatusBarColor(ContextCompat.getColor(this, R.color.white));
            options.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.textColorPrimary));
            options.setCompressionFormat(Bitmap.CompressFormat.PNG);
            options.setHideBottomControls(true);
            UCrop.of(inputUri, Uri.fromFile(file))
                    .withAspectRatio(1, 1)
                    .withMaxResultSize(800, 800)
                    .withOptions(options)
                    .start(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads the file at path as the multipart part "avatar" and shows the avatar URL that comes
     * back. avatarChanged is set as soon as the upload starts, whatever the outcome.
     */
    private void uploadAvatar(String path) {
        avatarChanged = true;

        uploadCall = Observable.just(path)
                .map(new Func1<String, File>() {
                    @Override
                    public File call(String s) {
                        // Runs on the io thread chosen by the first subscribeOn, before the file
                        // is wrapped for the request.
                        ImageFileUtils.prepareFile(s);
                        return new File(s);
                    }
                }).flatMap(new Func1<File, Observable<UploadPhotoResp>>() {
                    @Override
                    public Observable<UploadPhotoResp> call(File file) {
                        MultipartBody.Part body =
                                MultipartBody.Part.createFormData("avatar", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));

                        return ApiClient.getMyApi().uploadAvatar(body);
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgressDialog("加载中，请稍候", new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                if (uploadCall != null && !uploadCall.isUnsubscribed()) {
                                    uploadCall.unsubscribe();
                                    uploadCall = null;
                                }
                            }
                        });
                    }
                })
                // the loading dialog is shown on the main thread
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UploadPhotoResp>() {
                    @Override
                    public void onNext(UploadPhotoResp resp) {
                        if (ResponseChecker.isSuccess(resp)) {
                            // UserManager is given the new avatar URL as well as the view.
                            UserManager.getInstance().setAvatar(resp.getData().getAvatar());
                            ImageLoader.load(MyInfoActivity.this, resp.getData().getAvatar(), civAvatar);
                        } else {
                            showToast(resp.getMessage());
                        }
                        dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        showToast("上传失败，请重试");
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
        addSubscription(uploadCall);
    }

    /**
     * Shows a bottom sheet with camera, album and cancel entries. Each of those three closes the
     * sheet after acting, while the default branch returns without closing it.
     */
    private void showAvatarPicker() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_take_picture:
                        takePicture();
                        break;
                    case R.id.tv_select_from_album:
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        // 11 matches the album branch in onActivityResult.
                        startActivityForResult(intent, 11);
                        break;
                    case R.id.tv_cancel:
                        break;
                    default:
                        return;
                }
                dialog.cancel();
            }
        };

        View contentView = View.inflate(this, R.layout.dialog_select_img, null);
        contentView.findViewById(R.id.tv_take_picture).setOnClickListener(clickListener);
        contentView.findViewById(R.id.tv_select_from_album).setOnClickListener(clickListener);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(clickListener);
        dialog.setContentView(contentView);

        // let the custom layout's own background show through
        if (dialog.getWindow() != null) {
            final View bottomSheet = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                bottomSheet.setBackgroundResource(android.R.color.transparent);
            }
        }

        dialog.show();
    }

    /**
     * Fetches the profile, stores it through UserManager.updateUserInfo and binds the views again;
     * a failed request shows a network error.
     */
    private void loadPersonalInfo() {
        addSubscription(ApiClient.getMyApi().getPersonalInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PersonalInfoResp>() {
                    @Override
                    public void onNext(PersonalInfoResp resp) {
                        if (ResponseChecker.isSuccess(resp)) {
                            UserManager.updateUserInfo(resp.data);

                            bindPersonalInfo(resp.data);
                        } else {
                            showToast(resp.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showNetworkError();
                    }

                    @Override
                    public void onCompleted() {

                    }
                }));
    }

    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoPath = AppPaths.getTempImagePath();
        File imageFile;
        try {
            imageFile = new File(photoPath);
        } catch (Exception e) {
            return;
        }
        Uri uri;
        if (Build.VERSION.SDK_INT < 24) {
            uri = Uri.fromFile(imageFile);
        } else {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imageFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 13);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps photoPath through recreation, which can happen while the camera or the cropper is
        // in front.
        outState.putString("photoPath", photoPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        photoPath = savedInstanceState.getString("photoPath");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_info;
    }

    @Override
    protected void initViews() {
        // Cached data is shown at once, and initData then replaces it with server data.
        initToolbar();
        bindUserInfo(UserManager.getInstance());
    }

    @Override
    protected void initData() {
        avatarChanged = false;
        nicknameChanged = false;

        loadPersonalInfo();
    }

    @Override
    public void finish() {
        // Posted when the activity finishes, for any listeners on the bus.
        if (avatarChanged) {
            EventBusHelper.postAvatarChanged();
        }

        if (nicknameChanged) {
            EventBusHelper.postNicknameChanged();
        }

        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes: 12 means the nickname was edited, 11 an album pick, 13 a camera shot, and
        // UCrop.REQUEST_CROP a finished crop.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 12:
                    nicknameChanged = true;
                    loadPersonalInfo();
                    break;
                case 11:
                    if (data != null) {
                        // The picked image is cropped into a new temp file, and that path becomes
                        // the upload source.
                        photoPath = AppPaths.getTempImagePath();
                        cropImage(photoPath, data.getData());
                    }
                    break;
                case 13:
                    // The camera wrote to photoPath, so that file is both the crop input and the
                    // crop output.
                    cropImage(photoPath, Uri.fromFile(new File(photoPath)));
                    break;
                case UCrop.REQUEST_CROP:
                    uploadAvatar(photoPath);
                    break;
                default:

            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // A failed crop reports UCrop.RESULT_ERROR instead of RESULT_OK.
            showToast(R.string.msg_get_header_failed);
        }
    }
}
