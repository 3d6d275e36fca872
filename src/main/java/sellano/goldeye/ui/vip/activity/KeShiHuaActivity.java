/*
 * Shows a financial report either as an image fragment or as a web page fragment in the container
 * R.id.fl, and lets the user share it. loadData requests the service detail using the intent's
 * ORDER_ID, TYPE_ID and time extras. It keeps the first entry's link, image, title and description
 * in fields. onClick reads those fields both to build the fragments and to pick a share URL. The
 * text of text_sort is the only record of which view is up, and onNext, the toggle and the share
 * choice all branch on it. The share button opens a full-width bottom dialog built by
 * showShareDialog.
 */
package sellano.goldeye.ui.vip.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import sellano.goldeye.R;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.data.RespData;
import sellano.goldeye.data.vip.OwnServiceDetailResp;
import sellano.goldeye.ui.base.ShareBaseActivity;
import sellano.goldeye.ui.homepage.fragment.H5X5Fragment;
import sellano.goldeye.ui.vip.fragment.FragmentKeShiHua;

import com.afollestad.materialdialogs.MaterialDialog;

import rx.Subscriber;

public class KeShiHuaActivity extends ShareBaseActivity implements View.OnClickListener {

    /**
     * Rebuilt on every share tap and held in a field so the item listener, the dismiss listener
     * and onDestroy all reach the latest dialog.
     */
    private MaterialDialog shareDialog;
    @BindView(R.id.llsortbutton)
    LinearLayout llsortbutton;


    @BindView(R.id.text_sort)
    TextView text_sort;


    /**
     * Null until a load succeeds or the button first asks for the image view; onNext replaces it
     * with a new instance on each success, while onClick reuses whatever is stored.
     */
    private FragmentKeShiHua keShiHuaFragment = null;
    /**
     * These four are copied from the first list entry on a successful load and stay null until
     * then, so a toggle or share before the reply sees no link or image.
     */
    private String link;
    private String imageUrl;
    private String title;
    private String desc;
    /**
     * Built once, on the first switch to the web view, with the link known at that moment; later
     * switches reuse the same instance.
     */
    H5X5Fragment h5Fragment =null;

    /**
     * The first argument is not put into the intent; the other three travel as TYPE_ID, ORDER_ID
     * and time, which loadData reads back.
     */
    public static void start(Context context, String timeline, String TypeId, String Uid, String Time) {
        Intent intent = new Intent();
        intent.setClass(context, KeShiHuaActivity.class);
        // 携带数据
        intent.putExtra("TYPE_ID", TypeId);
        intent.putExtra("ORDER_ID", Uid);
        intent.putExtra("time", Time);

        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return "可视化财报";
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_keshihua;
    }

    @Override
    protected void initViews() {
        initToolbar();
    }

    @Override
    protected void initData() {
        loadData();
    }

    /**
     * The request runs on the io scheduler and its reply is handled on the main thread, since
     * onNext reads and replaces views.
     */
    private void loadData() {
        String orderId = getIntent().getStringExtra("ORDER_ID");
        String typeId = getIntent().getStringExtra("TYPE_ID");
        String time = getIntent().getStringExtra("time");
        addSubscription(ApiClient.getVipApi().getOwnServiceDetail(orderId, typeId, time)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {

                    }
                })
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RespData<OwnServiceDetailResp>>() {

                    @Override
                    public void onNext(RespData<OwnServiceDetailResp> ownServiceDetailResp) {
                        // All three checks must pass, otherwise the fields keep their earlier
                        // values and no fragment is placed; a zero total count or an empty list
                        // stops here before get(0) is reached.
                        if (ownServiceDetailResp.getCode() == 0
                                && ownServiceDetailResp.getData().getTotal_count() != 0
                                && ownServiceDetailResp.getData().getData_List().size() > 0) {
                            link = ownServiceDetailResp.getData().getData_List().get(0).getLink();
                            imageUrl = ownServiceDetailResp.getData().getData_List().get(0).getImage();
                            title = ownServiceDetailResp.getData().getData_List().get(0).getTitle();
                            desc = ownServiceDetailResp.getData().getData_List().get(0).getDesc();
                            // The fragment is rebuilt here so its arguments carry the loaded image
                            // URL. It goes into the container only when the image view is showing.
                            boolean showImage = text_sort.getText().equals("交互式财报");
                            keShiHuaFragment = new FragmentKeShiHua();
                            Bundle bundle = new Bundle();
                            bundle.putString("IMGURL", imageUrl);
                            keShiHuaFragment.setArguments(bundle);
                            if (showImage) {
                                getSupportFragmentManager().beginTransaction().replace(R.id.fl, keShiHuaFragment).commit();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // Failures only log and show a toast; the screen keeps whatever fragment it
                    // already had.
                    @Override
                    public void onError(Throwable ex) {
                        ex.printStackTrace();
                        Toast.makeText(getBaseContext(), "连接服务器失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                })
        );

    }

    @OnClick({R.id.llsortbutton, R.id.iv_share})
    @Override
    public void onClick(View v) {
        // The label on text_sort names the view the button switches to, so it serves as the
        // current-mode flag for both branches below.
        switch (v.getId()) {
            case R.id.llsortbutton:
                // The label "交互式财报" means the image view is up, so this swaps in the web page and
                // relabels the button to offer the image view back.
                if (text_sort.getText().equals("交互式财报")) {
                    if(h5Fragment==null){
                    h5Fragment=new H5X5Fragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("url", link);
                    h5Fragment.setArguments(bundle);}
                    getSupportFragmentManager().beginTransaction().replace(R.id.fl, h5Fragment).commit();

                    text_sort.setText("可视化财报");
                } else {
                    // Reuses the fragment built in onNext when there is one; a new one gets
                    // whatever imageUrl holds now, which may still be null.
                    if (keShiHuaFragment == null) {
                        keShiHuaFragment = new FragmentKeShiHua();
                        Bundle bundle = new Bundle();
                        bundle.putString("IMGURL", imageUrl);
                        keShiHuaFragment.setArguments(bundle);
                    }
                    getSupportFragmentManager().beginTransaction().replace(R.id.fl, keShiHuaFragment).commit();

                    text_sort.setText("交互式财报");
                }
                break;
            case R.id.iv_share:
                // On the image view with an image loaded, the image is shared; in every other case
                // the page link is preferred and the image is the fallback. For example, on the
                // web view with an empty link and an image set, shareUrl becomes imageUrl.
                String shareUrl = null;
                if (!text_sort.getText().equals("交互式财报") || TextUtils.isEmpty(imageUrl)) {
                    if (TextUtils.isEmpty(imageUrl) && TextUtils.isEmpty(link)) {   //如果无分享链接则直接返回
                        return;
                    } else if (!TextUtils.isEmpty(link)) {    //有页面链接则分享页面链接
                        shareUrl = link;
                    } else {  //否则分享分享图片链接
                        shareUrl = imageUrl;
                    }
                } else {
                    shareUrl = imageUrl;
                }
                showShareDialog(shareUrl);
                break;
        }
    }

    /**
     * Builds a fresh dialog from dialog_share on each call; the title and description fall back to
     * fixed texts when the loaded ones are empty or null.
     */
    private void showShareDialog(final String shareUrl) {
        View shareRoot = getLayoutInflater().inflate(R.layout.dialog_share, null);
        shareDialog = new MaterialDialog.Builder(this)
                .customView(shareRoot, false)
                .build();
        final String shareTitle = !TextUtils.isEmpty(title) ? title : "可视化报告";
        final String shareDesc = !TextUtils.isEmpty(desc) ? desc : "来自云帆客户端";
        View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three share targets and cancel all reach the dismiss after the switch, while
                // any other id returns early and leaves the dialog open.
                switch (v.getId()) {
                    case R.id.tv_cancel:
                        break;
                    case R.id.ll_share_friend:
                        shareToWeChat(shareTitle, shareDesc, shareUrl);
                        break;
                    case R.id.ll_share_friend_circle:
                        shareToMoments(shareTitle, shareDesc, shareUrl);
                        break;
                    case R.id.ll_share_weibo:
                        authorizeAndShareWeibo(shareTitle, shareDesc, shareUrl);
                        break;
                    default:
                        return;
                }
                shareDialog.dismiss();
            }
        };
        shareRoot.findViewById(R.id.ll_share_friend).setOnClickListener(itemClickListener);
        shareRoot.findViewById(R.id.ll_share_friend_circle).setOnClickListener(itemClickListener);
        shareRoot.findViewById(R.id.ll_share_weibo).setOnClickListener(itemClickListener);
        shareRoot.findViewById(R.id.tv_cancel).setOnClickListener(itemClickListener);

        // Undoes the full-screen flags set below once the dialog closes, and removes any
        // visibility listener from its decor view.
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (shareDialog.getWindow() != null) {
                    shareDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    shareDialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);
                }
            }
        });
        // Stretches the dialog to full width at the bottom with a slide style, then hides the
        // navigation bar while it shows; sticky immersive mode is only added from API 19, where
        // that flag exists.
        if (shareDialog.getWindow() != null) {
            WindowManager.LayoutParams windowAttr = shareDialog.getWindow().getAttributes();
            windowAttr.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowAttr.height = WindowManager.LayoutParams.WRAP_CONTENT;
            windowAttr.windowAnimations = R.style.BottomInAndOutStyle;
            windowAttr.gravity = Gravity.BOTTOM;
            shareDialog.getWindow().setAttributes(windowAttr);
            //隐藏底部导航栏
            int uiOpt = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            if (Build.VERSION.SDK_INT >= 19) uiOpt |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            shareDialog.getWindow().getDecorView().setSystemUiVisibility(uiOpt);
        }
        shareDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed is dismissed here so it does not
        // outlive the activity.
        if (shareDialog != null && shareDialog.isShowing()) shareDialog.dismiss();
    }
}
