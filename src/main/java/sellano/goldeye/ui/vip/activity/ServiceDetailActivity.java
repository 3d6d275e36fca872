/*
 * Shows one service's details, fetched by the id the activity was started with, and lets an
 * allowed user subscribe to it. initData reads the id and calls loadServiceDetail. On success,
 * that call fills the header views and caches the first record's tag, image, title, outline,
 * price, type and custom flag in fields, then builds the three fragments and attaches them to the
 * pager and tab strip. onClick and submitSubscription later send those cached fields, so they
 * carry real values only after the detail request has succeeded. Subscribing moves the bottom bar
 * between two states: the subscribe button shown, or the submit bar shown.
 */
package sellano.goldeye.ui.vip.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import sellano.goldeye.R;
import sellano.goldeye.utils.UserManager;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.utils.UrlConstants;
import sellano.goldeye.data.RespData;
import sellano.goldeye.data.vip.ServiceDetailResp;
import sellano.goldeye.ui.base.WithToolbarActivity;
import sellano.goldeye.ui.homepage.fragment.H5Activity;
import sellano.goldeye.ui.vip.fragment.FragmentServiceDetailContent;
import sellano.goldeye.ui.vip.fragment.FragmentServiceDetailDesc;
import sellano.goldeye.ui.vip.fragment.FragmentServiceRecommend;
import sellano.goldeye.ui.vip.util.ErrorToast;
import sellano.goldeye.utils.DialogUtils;
import sellano.goldeye.utils.views.tablayout.TabLayout;

import com.bumptech.glide.Glide;

import rx.Subscriber;

import java.util.ArrayList;

/**
 * Implements View.OnClickListener so that one onClick method serves both the bound click
 * annotation and the listener interface.
 */
public class ServiceDetailActivity extends WithToolbarActivity implements View.OnClickListener{

    /**
     * Filled by initFragments in the order description, catalogue, recommendation; that order must
     * match the tabTitles indexes.
     */
    ArrayList<Fragment> fragments = new ArrayList<>(3);
    @BindView(R.id.img_service)
    ImageView img_service;
    @BindView(R.id.title_service)
    TextView title_service;
    @BindView(R.id.service_outline)
    TextView service_outline;
    @BindView(R.id.already_choose)
    TextView already_choose;
    @BindView(R.id.pay_goldbean)
    TextView pay_goldbean;
    /**
     * Stays empty if the intent carries no id, and is then sent as-is in every request.
     */
    private String serviceId = "";
    /**
     * This and the following string fields stay empty until loadServiceDetail copies them from the
     * first returned record.
     */
    private String tagId = "";
    private String imgUrl = "";
    private String title = "";
    private String outline ="";
    private String price = "";
    private String typeId = "";
    /**
     * Has no default, so it is null until the detail response arrives; submitSubscription compares
     * it with "1".
     */
    private String customFlag;
    /**
     * Puts the id under the "SERVICEID" key, which initData reads back.
     */
    public  static void start(Context context, String serviceId) {
        Intent intent = new Intent();
        intent.setClass(context, ServiceDetailActivity.class);
        intent.putExtra("SERVICEID", serviceId);
        context.startActivity(intent);
    }

    /**
     * Submit bar; it is toggled together with text_zixun, text_dingyue and text_tijiaodingyue,
     * with the submit bar and text_tijiaodingyue shown whenever the other two are hidden.
     */
    @BindView(R.id.LlDingyue)
    LinearLayout LlDingyue;

    @BindView(R.id.text_orderagreement)
    TextView text_orderagreement;
    @BindView(R.id.text_zixun)
    TextView text_zixun;
    @BindView(R.id.text_dingyue)
    TextView text_dingyue;
    @BindView(R.id.text_tijiaodingyue)
    TextView text_tijiaodingyue;

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    private ServiceDetailPagerAdapter pagerAdapter;
    /**
     * Indexed by tab position in initTabs; its three entries line up with the three fragments.
     */
    private String[] tabTitles = {"服务简介", "订阅目录", "猜你喜欢"};

    /**
     * Requests the service's detail by serviceId and, on code 0, fills the header and builds the
     * pages; other codes and failures only show a message and leave the views as they were.
     */
    private void loadServiceDetail() {
        addSubscription(ApiClient.getVipApi()
                .getServiceDetail(serviceId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {

                    }
                })
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ServiceDetailResp>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ServiceDetailResp respData) {

                            // Only the first element of the data list is read, whether or not more
                            // come back.
                            if (respData.getCode() == 0) {
                                Glide.with(getBaseContext()).load(respData.getData().get(0).getImg()).into(img_service);
                                title_service.setText(respData.getData().get(0).getTitle());
                                service_outline.setText(respData.getData().get(0).getOutline());
                                // For example, a price of "30" shows the gold-bean label followed
                                // by 30 and the unit.
                                pay_goldbean.setText("支付金豆： " + respData.getData().get(0).getPrice() + "个");
                                // When the custom flag is "1", the price text is overwritten with
                                // the custom label, so no number is shown.
                                if (respData.getData().get(0).getCustom().equals("1")) {
                                    pay_goldbean.setText("支付金豆： " + ("定制"));
                                }

                                already_choose.setText("已选择： " + respData.getData().get(0).getTitle());
                                // These cached values feed the recommendation fragment,
                                // ConfirmOrderActivity and the orderService request.
                                tagId = respData.getData().get(0).getTag_Id();
                                imgUrl = respData.getData().get(0).getImg();
                                title = respData.getData().get(0).getTitle();
                                outline = respData.getData().get(0).getOutline();
                                price = respData.getData().get(0).getPrice();
                                typeId = respData.getData().get(0).getType_id();
                                customFlag = respData.getData().get(0).getCustom();
                                // initFragments must run before initTabs, because initTabs hands
                                // the list to the adapter and sizes the offscreen limit from it.
                                // It also depends on tagId being set above.
                                initFragments();
                                initTabs();
                            } else {
                                // A non-zero code shows the server's message, and no pages are
                                // built.
                                ErrorToast.showError(getBaseContext(), respData.getMessage());
                            }


                    }

                    @Override
                    public void onError(Throwable t) {
                        // A network or parsing failure shows a fixed connection-error toast; no
                        // retry is attempted.
                        t.printStackTrace();
                        Toast.makeText(getBaseContext(), "连接服务器失败，请重试", Toast.LENGTH_SHORT).show();
                    }


                }));

    }

    /**
     * Attaches the fragment list to the pager, then replaces each tab's view with a custom layout
     * that is restyled on selection.
     */
    private  void initTabs() {
        // Set up the ViewPager with the sections adapter.
        pagerAdapter = new ServiceDetailPagerAdapter(getSupportFragmentManager(), this);
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        // With three fragments the limit is 2, so every page stays alive when the user swipes
        // between them.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setCurrentItem(0);

        // Creates one tab per adapter page. The loop below then gives each tab the custom layout
        // and its title.
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // getCustomView is read right after this call, and the listener below depends on every
            // tab having this layout.
            tab.setCustomView(R.layout.itme_tablayout_homepage_cumtom);
            TextView tv_tab_name = tab.getCustomView().findViewById(R.id.tv_tab_name);
            // The tab count comes from the adapter (three pages), which matches the length of
            // tabTitles.
            tv_tab_name.setText(tabTitles[i]);
            // The first tab is styled by hand, because the listener is added only after the
            // initial selection and never sees it.
            if (i == 0) {
                tv_tab_name.setSelected(true);
                tv_tab_name.setTextSize(16);
                tv_tab_name.setTextColor(getResources().getColor(R.color.colorAccent));
            }
        }

        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorAccent));
        // Selected tabs get 16 size text in the accent colour and move the pager; unselected tabs
        // return to 14 size text in the normal colour.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tv_tab_name = tab.getCustomView().findViewById(R.id.tv_tab_name);
                tv_tab_name.setSelected(true);
                tv_tab_name.setTextSize(16);
                tv_tab_name.setTextColor(getResources().getColor(R.color.colorAccent));
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tv_tab_name = tab.getCustomView().findViewById(R.id.tv_tab_name);
                tv_tab_name.setSelected(false);
                tv_tab_name.setTextSize(14);
                tv_tab_name.setTextColor(getResources().getColor(R.color.text_normal));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
    /**
     * Builds the three pages in tab order; only the recommendation page also receives tagId.
     */
    private void initFragments(){
        fragments.add(FragmentServiceDetailDesc.newInstance(serviceId));
        fragments.add(FragmentServiceDetailContent.newInstance(serviceId));
        fragments.add(FragmentServiceRecommend.newInstance(tagId,serviceId));

    }


    @Override
    protected String getTitleText() {
        return "服务详情";
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_servicedetail;
    }

    /**
     * Empty because the views are assigned by the view binding rather than looked up here.
     */
    @Override
    protected void initViews() {

    }

    /**
     * Runs the toolbar setup first, then reads the id, then loads, so that the request uses the id
     * from the intent.
     */
    @Override
    protected void initData() {
        initToolbar();
        // The null check keeps the empty default instead of a null id when the extra is absent.
        if (getIntent().getStringExtra("SERVICEID") != null) {
            serviceId = getIntent().getStringExtra("SERVICEID");
        }
        loadServiceDetail();
    }

    /**
     * Places an order using the fields cached by loadServiceDetail. On success it shows a dialog
     * whose button returns the bottom bar to its initial state.
     */
    public void submitSubscription() {
        addSubscription(ApiClient.getVipApi()
                .orderService(tagId,"",price,serviceId,
                        "",typeId,title)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {

                    }
                })
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RespData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(RespData respData) {
                        if (respData.getCode() == 0) {
                            String mes = "订阅一点，服务立显，订阅成功！";
                            // A custom-flagged service gets the custom-service message instead of
                            // the default success message.
                            if (customFlag.equals("1")) {
                                mes = "您订阅的是定制服务，稍后会有专人与您联系确定具体服务内容及价格。";
                            }

                            AlertDialog dialog = new AlertDialog.Builder(ServiceDetailActivity.this)
                                    .setMessage(mes)
                                    .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // This reverses the change made after a successful
                                            // check: the submit bar and submit button are hidden,
                                            // and the consult and subscribe buttons are shown
                                            // again.
                                            LlDingyue.setVisibility(View.GONE);
                                            text_zixun.setVisibility(View.VISIBLE);
                                            text_dingyue.setVisibility(View.VISIBLE);
                                            text_tijiaodingyue.setVisibility(View.GONE);
                                        }
                                    })
                                    .create();
                            // The dialog is shown before getButton is called, because AlertDialog
                            // buttons exist only once the dialog has been shown.
                            dialog.show();
                            dialog.setCanceledOnTouchOutside(false);
                            final Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                            final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
                            layoutParams.gravity = Gravity.CENTER;
                            // Stretches the single positive button across the dialog width and
                            // centres it.
                            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                            button.setLayoutParams(layoutParams);
                            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 17sp.
                            button.setTextSize(2, 17);
                            button.setTextColor(0xffd4b686);

                        } else {
                            // Failures here go through handleError with the activity context,
                            // unlike the detail request, which uses showError.
                            ErrorToast.handleError(ServiceDetailActivity.this, respData.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                        t.printStackTrace();
                        Toast.makeText(getBaseContext(), "连接服务器失败，请重试", Toast.LENGTH_SHORT).show();

                    }


                }));
    }
    /**
     * Only these three ids are routed here; text_zixun has no click binding.
     */
    @OnClick({R.id.text_orderagreement,R.id.text_dingyue,R.id.text_tijiaodingyue})
    @Override
    public void onClick(View view) {
        int id =view.getId();
        switch(id) {
            case R.id.text_orderagreement:
                H5Activity.start(this, UrlConstants.AGREEMENT_URL, "协议");

                break;
            case R.id.text_dingyue:
                // Only user types 1 and 2 may subscribe; any other type gets the refusal dialog
                // below.
                if (UserManager.getInstance().getUserType() == 2 || UserManager.getInstance().getUserType() == 1) {
                        // For this one type id, the check request is skipped and the cached
                        // details go straight to ConfirmOrderActivity.
                        if (typeId.equals("a5cd4ea1820d5c17c35e86885b1ef10d")) {//此类型直接去确认订阅页面
                            ConfirmOrderActivity.start(this,serviceId,imgUrl,
                                    title, outline,price,typeId,tagId,customFlag);

                        } else {
                            // Every other type first asks the server whether the order is allowed,
                            // and the response code chooses what happens next.
                            addSubscription(ApiClient.getVipApi().checkOrder(serviceId, typeId)
                                    .subscribeOn(rx.schedulers.Schedulers.io())
                                    .doOnSubscribe(new rx.functions.Action0() {
                                        @Override
                                        public void call() {

                                        }
                                    })
                                    .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<RespData>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onNext(RespData respData) {
                                            if (respData.getCode() == 0) {
                                                // For this type id, success only shows the server's
                                                // message. Any other type reveals the submit bar
                                                // instead.
                                                if (typeId.equals("5f0eec58f36853e40a718b9f250881ab")) {//该类型只提示服务端返回的信息
                                                    AlertDialog dialog = new AlertDialog.Builder(ServiceDetailActivity.this)
                                                            .setMessage(respData.getMessage())
                                                            .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialogInterface, int i) {

                                                                }
                                                            })
                                                            .create();
                                                    dialog.show();
                                                    dialog.setCanceledOnTouchOutside(false);
                                                    final Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                                    final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
                                                    layoutParams.gravity = Gravity.CENTER;
                                                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                                                    button.setLayoutParams(layoutParams);
                                                    button.setTextSize(2, 17);
                                                    button.setTextColor(0xffd4b686);

                                                } else {
                                                    LlDingyue.setVisibility(View.VISIBLE);
                                                    text_zixun.setVisibility(View.GONE);
                                                    text_dingyue.setVisibility(View.GONE);
                                                    text_tijiaodingyue.setVisibility(View.VISIBLE);
                                                }
                                            } else if (respData.getCode() == 1154) {
                                                DialogUtils.showConfirmDialog(ServiceDetailActivity.this,
                                                        respData.getMessage(), new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                LlDingyue.setVisibility(View.VISIBLE);
                                                                text_zixun.setVisibility(View.GONE);
                                                                text_dingyue.setVisibility(View.GONE);
                                                                text_tijiaodingyue.setVisibility(View.VISIBLE);
                                                            }
                                                        });
                                            } else {
                                                // Any other code just shows the server's message.
                                                ErrorToast.showError(ServiceDetailActivity.this, respData.getMessage());
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable t) {

                                            t.printStackTrace();
                                            Toast.makeText(getBaseContext(), "连接服务器失败，请重试", Toast.LENGTH_SHORT).show();

                                        }


                                    }));
                        }



                } else {
                    // Refusal dialog; its button only closes it, and the same centred, full-width
                    // button styling is applied after show.
                    AlertDialog alertDialog = new AlertDialog.Builder(this)
                            .setMessage("对不起，您没有订阅权限。").setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).create();
                    alertDialog.show();
                    alertDialog.setCanceledOnTouchOutside(false);
                    final Button button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
                    layoutParams.gravity = Gravity.CENTER;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    button.setLayoutParams(layoutParams);
                    button.setTextSize(2, 17);
                    button.setTextColor(0xffd4b686);

                }

                break;
            case R.id.text_tijiaodingyue:
                // Reached only once the submit button has been made visible by the check path
                // above.
                submitSubscription();
                break;

        }

    }

    /**
     * Serves pages from a list supplied by setFragments; both the page count and the pages come
     * from that list.
     */
    private class ServiceDetailPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragments;
        private Context context;

        public ServiceDetailPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
            // Starts empty, so getCount is 0 until setFragments is called. setFragments does not
            // notify, so initTabs calls it before setAdapter.
            fragments = new ArrayList<>();
            notifyDataSetChanged();
        }

        // fragment shown at the given page
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);

        }

        public void setFragments(ArrayList<Fragment> fragments) {
            // Stores the activity's own list rather than a copy, so later changes to that list are
            // seen by the adapter.
            this.fragments = fragments;
        }

        // number of pages
        @Override
        public int getCount() {
            return fragments.size();
        }

    }
}
