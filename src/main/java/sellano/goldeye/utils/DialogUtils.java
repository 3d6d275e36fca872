/*
 * Builds and shows each dialog in one call and returns it so the caller can dismiss it later; all
 * but showBigPicture use MaterialDialog's builder. Overloads taking a View.OnClickListener wrap it
 * in a button callback that passes on the pressed button's view, so the listener never sees the
 * dialog itself. Dialogs built with autoDismiss(false) stay open after a button press until the
 * caller dismisses them.
 */
package sellano.goldeye.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;

/**
 * 通用对话框：确认、提示、单选、社区公约、购买提示、上传凭证、查看大图。
 */
public class DialogUtils {

    /**
     * A message with 确定/取消; the callback runs on 确定.
     */
    public static MaterialDialog showConfirmDialog(Activity activity, String message, MaterialDialog.SingleButtonCallback onConfirm) {
        // MaterialDialog dismisses itself after the callback by default, so the caller need not
        // close it.
        return new MaterialDialog.Builder(activity)
                .content(message)
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(onConfirm)
                .show();
    }

    /**
     * A message with 确定/取消; the listener gets the 确定 button.
     */
    public static MaterialDialog showConfirmDialog(Activity activity, String message, final View.OnClickListener onConfirm) {
        // onConfirm must not be null: it is called without a check when 确定 is pressed.
        return showConfirmDialog(activity, message, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                onConfirm.onClick(dialog.getActionButton(which));
            }
        });
    }

    /**
     * A message with one 确定 button; the listener, when given, gets the button.
     */
    public static MaterialDialog showMessageDialog(Activity activity, String message, final View.OnClickListener onOk) {
        return new MaterialDialog.Builder(activity)
                .content(message)
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Only this method accepts a null listener; 确定 then just closes the
                        // dialog.
                        if (onOk != null) {
                            onOk.onClick(dialog.getActionButton(which));
                        }
                    }
                })
                .show();
    }

    /**
     * The items with the one at selectedIndex checked (-1 for none); a tap picks an item.
     */
    public static MaterialDialog showSingleChoiceDialog(Activity activity, String title, String[] items, int selectedIndex,
                                                        MaterialDialog.ListCallbackSingleChoice callback) {
        return new MaterialDialog.Builder(activity)
                .title(title)
                .items((CharSequence[]) items)
                .itemsCallbackSingleChoice(selectedIndex, callback)
                .show();
    }

    /**
     * The community pact. 同意 hands on to the listener and leaves the dialog open (the caller
     * closes it once the agreement is stored); back or a touch outside cancels it.
     */
    public static MaterialDialog showCommunityPactDialog(Activity activity, final View.OnClickListener onAgree) {
        return new MaterialDialog.Builder(activity)
                .title("社区公约")
                .content("欢迎加入社区。发言请文明、真实，不发布违法违规、虚假或侵犯他人权益的内容，"
                        + "不泄露未公开的重大信息。同意本公约后即可发帖、评论和参与活动。")
                .positiveText("同意")
                .autoDismiss(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        onAgree.onClick(dialog.getActionButton(which));
                    }
                })
                .show();
    }

    /**
     * A hint titled 提示 with 确定/取消; the callback runs on 确定.
     */
    public static MaterialDialog showPurchaseHintDialog(Activity activity, String message, MaterialDialog.SingleButtonCallback onConfirm) {
        // Differs from showConfirmDialog only in the 提示 title.
        return new MaterialDialog.Builder(activity)
                .title("提示")
                .content(message)
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(onConfirm)
                .show();
    }

    /**
     * The purchase hint for the named item: pay first, then upload the payment certificates. The
     * listener gets the 上传凭证 button.
     */
    public static Dialog showPurchaseHintDialog(Activity activity, String name, final View.OnClickListener onUpload) {
        // This overload is chosen over the other showPurchaseHintDialog by the listener type. A
        // null name appears as "null" in the text.
        return new MaterialDialog.Builder(activity)
                .title("购买提示")
                .content("如您需要购买" + name + "，请先汇款，再上传付款凭证。")
                .positiveText("上传凭证")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The dialog closes after this callback because autoDismiss stays on,
                        // unlike in showUploadCertDialog.
                        onUpload.onClick(dialog.getActionButton(which));
                    }
                })
                .show();
    }

    /**
     * Lists the picked certificates of the adapter in a grid. 添加凭证 and 上传 leave the dialog
     * open (the caller closes it once all are uploaded); 取消 closes it.
     */
    public static Dialog showUploadCertDialog(Activity activity, RecyclerView.Adapter<?> adapter,
                                              final View.OnClickListener onAdd, final View.OnClickListener onUpload) {
        return new MaterialDialog.Builder(activity)
                .title("上传付款凭证")
                .adapter(adapter, new GridLayoutManager(activity, 3))
                .autoDismiss(false)
                .neutralText("添加凭证")
                .positiveText("上传")
                .negativeText("取消")
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Both 添加凭证 and 上传 only forward the press, so the dialog stays open across
                        // several picks and uploads.
                        onAdd.onClick(dialog.getActionButton(which));
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        onUpload.onClick(dialog.getActionButton(which));
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // With autoDismiss off, no button closes the dialog by itself, so 取消 must
                        // dismiss it explicitly.
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Shows the picture at url full screen; a tap closes it.
     */
    public static Dialog showBigPicture(Activity activity, String url) {
        // A plain Dialog with a full-screen black theme, so the picture covers the whole screen
        // with no title bar.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(activity);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the image view takes taps, and it fills the screen, so any tap closes the
                // dialog.
                dialog.dismiss();
            }
        });
        // MATCH_PARENT in both directions with FIT_CENTER shows the whole picture centred at the
        // largest size that fits.
        dialog.setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Glide.with(activity) ties the load to the activity's lifecycle, so it stops when the
        // activity is destroyed.
        Glide.with(activity).load(url).into(imageView);
        dialog.show();
        return dialog;
    }
}
