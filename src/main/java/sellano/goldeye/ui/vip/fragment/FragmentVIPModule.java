/*
 * Renders one block of the VIP page from a serialized MsgIndex passed in the arguments: a title,
 * up to three news rows, and a more button. initData copies the leading entries into NewsItem
 * objects and hands them to showNews, which installs the adapter and a row click handler. Rows
 * under one fixed title go through canOpen and then openItem, which asks the server for access
 * before launching a viewer; rows under any other title open a service detail screen. The more
 * button picks its target from the TYPE_ID argument or, when that is absent, from the displayed
 * title.
 */
package sellano.goldeye.ui.vip.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import sellano.goldeye.R;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.network.ApiSubscriber;
import sellano.goldeye.data.RespData;
import sellano.goldeye.data.vip.VIPTabsDetail;
import sellano.goldeye.ui.base.BaseFragment;
import sellano.goldeye.ui.homepage.model.NewsItem;
import sellano.goldeye.ui.vip.activity.ActivityVIPMore;
import sellano.goldeye.ui.vip.activity.ActivityZhuanShu;
import sellano.goldeye.ui.vip.activity.KeShiHuaActivity;
import sellano.goldeye.ui.vip.activity.PdfViewerActivity;
import sellano.goldeye.ui.vip.activity.ServiceDetailActivity;
import sellano.goldeye.ui.vip.adapter.NewsAdapter;
import sellano.goldeye.utils.AppConstants;
import sellano.goldeye.utils.views.CustomRoundAngleImageView;
import sellano.goldeye.utils.views.NoScrollListview;

import java.util.ArrayList;
import java.util.List;

public class FragmentVIPModule extends BaseFragment {

    @BindView(R.id.lv_news) NoScrollListview lvNews;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.bt_more) TextView btMore;
    @BindView(R.id.img_title)
    CustomRoundAngleImageView img_title;
    @BindView(R.id.wide_line)
    LinearLayout wide_line;
    @BindView(R.id.fragment_views_vip)
    LinearLayout mView;

    /**
     * The list currently shown, the same one handed to the adapter.
     */
    List<NewsItem> newsItems;

    NewsAdapter adapter;
    private VIPTabsDetail.MsgIndex msgIndex;

    private String moduleName;
    private String typeId;

    /**
     * Caps the rows shown. The more-button test in initData uses the literal 3, not this field.
     */
    private int maxItems = 3;
    /**
     * Remembers a hideWideLine call made before the views are bound, so initViews can apply it
     * later.
     */
    private boolean wideLineHidden = false;

    private void showNews(final List<NewsItem> newsItems) {
        // The adapter is created once; later calls only swap its data through setData.
        if (adapter == null) {
            adapter = new NewsAdapter(getActivity(), newsItems);
            lvNews.setAdapter(adapter);
        }
        adapter.setData(newsItems);
        this.newsItems = newsItems;
        // The listener closes over the newsItems parameter, so each call replaces it with one
        // bound to the newest list.
        lvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are routed by comparing the displayed title with a fixed literal at click
                // time. Any other title, including a different module name, opens
                // ServiceDetailActivity with the item id.
                if (title.getText().toString().equals("我的专属定制")){
                    if(canOpen(newsItems.get(position))) {
                        openItem(newsItems.get(position));
                    }
                }else{
                    ServiceDetailActivity.start(getContext(),newsItems.get(position).getId());
                }
            }
        });
    }

    // Revoked or completed items of some types can no longer be opened.
    public static boolean canOpen(NewsItem item) {
        // Type ids are looked up in AppConstants.TYPE_IDS by label. A revoked item is blocked for
        // four labels and a completed one for three, so the PC-embedding label stays openable when
        // completed. Every other status or type returns true. getStatus is dereferenced first and
        // must not be null.
        String typeId = item.getTypeId();
        if (item.getStatus().equals("撤销")) {
            if (typeId.equals(AppConstants.TYPE_IDS.get("服务"))) {
                return false;
            }
            else if (typeId.equals(AppConstants.TYPE_IDS.get("培训"))) {
                return false;
            }
            else if (typeId.equals(AppConstants.TYPE_IDS.get("广告"))) {
                return false;
            }
            else if (typeId.equals(AppConstants.TYPE_IDS.get("PC端嵌入"))) {
                return false;
            }
        } else if (item.getStatus().equals("完成")){
            if (typeId.equals(AppConstants.TYPE_IDS.get("服务"))) {
                return false;
            }
            else if (typeId.equals(AppConstants.TYPE_IDS.get("培训"))) {
                return false;
            }
            else if (typeId.equals(AppConstants.TYPE_IDS.get("广告"))) {
                return false;
            }
        }
        return true;
    }

    private void openItem(final NewsItem item) {
        // The access check runs on the io scheduler and is answered on the main thread; only a
        // successful response reaches onNext and launches a viewer.
        addSubscription(ApiClient.getVipApi().checkAccess(item.getTypeId(), item.getOrderId(), item.getId()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<RespData>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onNext(RespData respData) {
                super.onNext(respData);
                // Items whose type id is mapped from the 可视化 label open KeShiHuaActivity, and all
                // others open PdfViewerActivity. Both receive the title, type id, order id and
                // time.
                if (item.getTypeId().equals(AppConstants.TYPE_IDS.get("可视化"))) {
                    KeShiHuaActivity.start(getContext(), item.getTitle(), item.getTypeId(), item.getOrderId(), item.getTime());
                } else {
                    PdfViewerActivity.start(getContext(), item.getTitle(), item.getTypeId(), item.getOrderId(), item.getTime());
                }
            }

            @Override
            public void onError(Throwable e) {
                // An error without a message falls back to ApiSubscriber's default handling;
                // otherwise the message is shown verbatim in a modal dialog.
                if (TextUtils.isEmpty(e.getMessage())) {
                    super.onError(e);
                    return;
                }
                final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(e.getMessage()).setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
                dialog.setCanceledOnTouchOutside(false);
                // AlertDialog creates its buttons when it is shown, so getButton has to follow
                // show(); called earlier it returns null.
                final Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                // The cast assumes the button's parent is a LinearLayout. The button is then
                // stretched to full width, centered, set to 17sp and recoloured.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                positiveButton.setLayoutParams(layoutParams);
                positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                positiveButton.setTextColor(getResources().getColor(R.color.vip_new_nickname));
            }
        }));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_vip;
    }

    @Override
    protected void initViews(View view) {
        if (wideLineHidden) {
            wide_line.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        lvNews.setFocusable(false);
        // A Serializable MsgIndex under "data" is required; TYPE_ID is optional and null when
        // absent.
        msgIndex = (VIPTabsDetail.MsgIndex) getArguments().getSerializable("data");
        typeId = getArguments().getString("TYPE_ID", null);
        List<NewsItem> newsItems = new ArrayList<>();
        // Example: 5 values give showNum 3, while 2 values give 2.
        int showNum = msgIndex.getValue().size();
        if (msgIndex.getValue().size() > maxItems){
            showNum = maxItems;
        }
        // The button depends on the server's total count, not on the values received: a total of 4
        // shows it even if only 2 values arrived. It is never hidden here, so otherwise the
        // layout's own visibility applies.
        if (msgIndex.getTotal_count() > 3){
            btMore.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < showNum;i++){
            newsItems.add(new NewsItem.Builder()
                    .setImg(msgIndex.getValue().get(i).getImg())
                    .setId(msgIndex.getValue().get(i).getId())
                    .setTitle(msgIndex.getValue().get(i).getTitle())
                    .setOutline(msgIndex.getValue().get(i).getOutline())
                    .setPrice(msgIndex.getValue().get(i).getPrice())
                    .setOrderId(msgIndex.getValue().get(i).getOrder_id())
                    .setTypeId(msgIndex.getValue().get(i).getType_id())
                    .setStatusFlag(msgIndex.getValue().get(i).getStatus_flag())
                    .setStatus(msgIndex.getValue().get(i).getStatus())
                    .setCustom(msgIndex.getValue().get(i).getCustom())
                    .setTime(msgIndex.getValue().get(i).getTime())
                    .build());
        }
        showNews(newsItems);
        moduleName = msgIndex.getName();
        title.setText(moduleName);
    }

    /**
     * Can be called before the views are bound; the flag is stored and initViews hides the line
     * later. If the views already exist, the line is hidden at once.
     */
    public void hideWideLine() {
        wideLineHidden = true;
        if (wide_line != null) {
            wide_line.setVisibility(View.GONE);
        }
    }

    public int getViewTop(){
        // The top edge relative to the parent, which is meaningful only after layout.
        return mView.getTop();
    }

    public LinearLayout getContentView(){
        return mView;
    }

    @OnClick(R.id.bt_more)
    public void onClick() {
        // A TYPE_ID argument takes priority over the title-based routing below.
        if(!TextUtils.isEmpty(typeId)) {
            ActivityVIPMore.launchWithTypeId(getContext(), typeId);
            return;
        }
        // The fixed custom title opens ActivityZhuanShu. A second fixed title is mapped to a
        // different listing title, and any other title is passed through unchanged.
        if (title.getText().toString().equals("我的专属定制")){
            ActivityZhuanShu.launch(getContext());
        }else if (title.getText().toString().equals("猜你喜欢")){
            ActivityVIPMore.launchWithTitle(getContext(),"推荐");
        }else{
            ActivityVIPMore.launchWithTitle(getContext(), title.getText().toString());
        }
    }
}
