/*
 * Screen for one community event. It reads the event id from the launching intent, fetches the
 * event detail over the network, and fills the title, time, address, four count badges, the
 * sign-up button and a three-tab pager from it. Buttons collect, like, sign up or cancel, comment
 * and share; each sends an RxJava request that is registered with addDisposable and handled on the
 * main thread. The loaded activityDetail is shared state that most of these actions read, so they
 * wait for the first successful load. Collect, sign-up and comment changes are recorded in
 * statusEvent, which is posted through EventBusHelper when the screen is destroyed.
 */
package sellano.goldeye.ui.community.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import butterknife.BindView;
import butterknife.OnClick;

import sellano.goldeye.R;
import sellano.goldeye.utils.CompanyUtils;
import sellano.goldeye.utils.EventBusHelper;
import sellano.goldeye.utils.RefreshHelper;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.network.ApiSubscriber;
import sellano.goldeye.data.RespData;
import sellano.goldeye.data.community.DataComActivityDetail;
import sellano.goldeye.data.community.DataComActivityStatus;
import sellano.goldeye.data.event.ActivityStatusChangedEvent;
import sellano.goldeye.data.homepage.UpdateCollectReq;
import sellano.goldeye.data.my.ContactsSelected;
import sellano.goldeye.data.vip.VIPTabsDetail;
import sellano.goldeye.ui.base.BaseActivity;
import sellano.goldeye.ui.my.ui.ContactsSelectActivity;
import sellano.goldeye.ui.videos.adapter.VideoPagerAdapter;
import sellano.goldeye.ui.vip.fragment.FragmentAdsBanner;
import sellano.goldeye.utils.TimeUtils;
import sellano.goldeye.utils.ToastUtils;
import sellano.goldeye.utils.views.CustomViewPager;
import sellano.goldeye.utils.views.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ActivityContentDetail extends BaseActivity {
    private final int maxTabCount = 3;
    /**
     * Toast text shown whenever throttle rejects a collect or sign-up click.
     */
    private final String tooFrequentMessage = "操作过于频繁，请稍后再试！";
    /**
     * Time of the last click that throttle accepted; the next click of the same type is measured
     * against it.
     */
    private long lastClickTime = 0;

    @BindView(R.id.bt_back)
    ImageView btBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.content_titile)
    TextView contentTitile;
    @BindView(R.id.content_time)
    TextView contentTime;
    @BindView(R.id.content_location)
    TextView contentLocation;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.bt_signup)
    TextView btSignup;
    @BindView(R.id.viewPager)
    CustomViewPager viewPager;
    @BindView(R.id.collection)
    ImageView collection;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.left_message)
    ImageView leftMessage;
    @BindView(R.id.bt_collection)
    ImageView btLike;
    @BindView(R.id.ll_contanier_activity)
    LinearLayout ll_container;

    /**
     * 点赞数量显示
     */
    private Badge likeBadge;
    /**
     * 评论数量显示
     */
    private Badge commentBadge;
    /**
     * 收藏数量显示
     */
    private Badge collectionBadge;
    /**
     * 分享数量显示
     */
    private Badge shareBadge;

    /**
     * Builds a badge anchored to the given icon, with text size 9 and padding 4 in density-scaled
     * units (the true flags) and the accent colour. bindDetail and onActivityResult set its number
     * later.
     */
    private Badge createBadge(ImageView targetView) {
        QBadgeView badgeBuilder = new QBadgeView(this);
        Badge badge = badgeBuilder.bindTarget(targetView)
                .setBadgeTextSize(9.0F, true)
                .setBadgePadding(4.0F, true)
                .setShowShadow(false)
                .setBadgeBackgroundColor(getResources().getColor(R.color.colorAccent));
        return badge;
    }


    /**
     * Event id taken from the launching intent's "activity_id" extra. Like, comment, collect and
     * share requests use it, while sign-up uses the id inside activityDetail.
     */
    private String activityId;

    /**
     * Null until loadDetail's first success; onViewClicked checks it before any action that reads
     * from it.
     */
    private DataComActivityDetail activityDetail;
    /**
     * Contacts last returned by the picker; passed to the picker on the next share click and
     * replaced by its result.
     */
    private ArrayList<ContactsSelected> selectedContacts;
    /**
     * Comma-joined user ids of selectedContacts, built in onActivityResult and sent by
     * shareActivity.
     */
    private String selectedUserIds = "";
    /**
     * The two request codes differ so onActivityResult can tell a contact-picker result from a
     * comment-screen result.
     */
    private int contactsRequestCode = 17;
    private int commentRequestCode = 18;
    /**
     * Holds the counts and flags that bindDetail captures, as later changed by the collect,
     * sign-up and comment flows. It stays null, and nothing is posted, if the detail never loads.
     */
    private ActivityStatusChangedEvent statusEvent;

    /**
     * The extra key written here must match the one initData reads back.
     */
    public static void start(Context context, String activityId) {
        Intent intent = new Intent(context, ActivityContentDetail.class);
        intent.putExtra("activity_id", activityId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_content_detail;
    }

    /**
     * Creates the four badges that bindDetail and onActivityResult fill, and attaches the image
     * banner that loadDetail's success handler shows or hides.
     */
    @Override
    protected void initViews() {
        setupStatusBar();
        tvTitle.setText("活动");
        commentBadge = createBadge(leftMessage);
        likeBadge = createBadge(btLike);
        collectionBadge = createBadge(collection);
        shareBadge = createBadge(share);
        // The null check keeps a repeated call from stacking a second banner fragment into
        // frag_vip_ads.
        if (adsBanner == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            adsBanner = new FragmentAdsBanner();
            ft.replace(R.id.frag_vip_ads, adsBanner);
            ft.commit();
        }


    }


    @Override
    protected void initData() {
        // A missing extra leaves activityId null, and that null is passed to the detail request as
        // is.
        activityId = getIntent().getStringExtra("activity_id");
        loadDetail();

    }

    /**
     * Action kinds that throttle tells apart, so a quick click on one action doesn't block a
     * different one.
     */
    private enum ClickType {
        type_follow,
        type_enroll,
        type_collection
    }

    /**
     * Null at start, so the first throttled click of any type always passes.
     */
    private ClickType lastClickType = null;

    // Rejects a repeated click of the same type within three seconds
    private boolean throttle(ClickType clickType) {
        // A click is rejected only when it has the same type as the last accepted one and comes
        // within 3000 ms. Example: collect accepted at t=0, collect at t=2000 rejected, collect at
        // t=3000 accepted; enroll at t=2000 would have passed.
        if (clickType == lastClickType && TimeUtils.currentTimeMillis() - lastClickTime < 3000) {
            return false;
        } else {
            // Only accepted clicks move the window, so rejected repeats don't extend it.
            lastClickTime = TimeUtils.currentTimeMillis();
            lastClickType = clickType;
            return true;
        }
    }

    @OnClick({R.id.bt_back, R.id.bt_signup, R.id.collection, R.id.share,
            R.id.left_message, R.id.bt_collection})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_signup:
                // A closed event (activity_status 0) ignores sign-up clicks whatever the user's
                // sign-up state. bindDetail also disables the button when the user isn't signed
                // up.
                if (activityDetail == null || activityDetail.getActivity_status() == 0) {
                    break;
                }
                signUp(view);
                break;
            case R.id.collection:
                // Collect and share read activityDetail, so they wait for a loaded detail; comment
                // and like need only activityId.
                if (activityDetail == null) {
                    break;
                }
                collectActivity(view);
                break;
            case R.id.share:
                if (activityDetail == null) {
                    break;
                }
                // The picker's result comes back in onActivityResult under contactsRequestCode,
                // and sharing starts there.
                ContactsSelectActivity.startForResult(this, contactsRequestCode, selectedContacts, "activity_sharing");
                break;
            case R.id.left_message:
                // The comment screen returns its count in onActivityResult under
                // commentRequestCode.
                ActivityQuestion.startForResult(this, commentRequestCode, activityId);
                break;
            case R.id.bt_collection:
                likeActivity(view);
                break;


        }
    }

    /**
     * Toggles the collect state on the server. It sends "-1" to remove the collect when the icon
     * is selected and "1" to add it otherwise, together with the event title and the
     * "activity_sharing" type. The icon flips only in onNext, so a request that ends in onError
     * leaves it as it was.
     */
    private void collectActivity(View view) {
        if (!throttle(ClickType.type_collection)) {
            ToastUtils.show(this, tooFrequentMessage);
            return;
        }
        addDisposable(ApiClient
                .getHomepageApi()
                .updateCollect(new UpdateCollectReq(activityId, view.isSelected() ? "-1" : "1", activityDetail.getTitle(), "activity_sharing"))
                .subscribeOn(rx.schedulers.Schedulers
                        .io())
                .observeOn
                        (rx.android.schedulers.AndroidSchedulers
                                .mainThread())
                .subscribe(new ApiSubscriber<RespData>() {
                    @Override
                    public void onNext(RespData baseResp) {
                        super.onNext(baseResp);
                        // Flipping first means the toast text and the statusEvent updates below
                        // all read the new state.
                        view.setSelected(!view.isSelected());
                        ToastUtils.show(ActivityContentDetail.this, view.isSelected() ? "已收藏" : "收藏已取消");
                        if (statusEvent != null) {
                            if (view.isSelected()) {
                                //已收藏
                                statusEvent.setCollectStatus(1);
                            } else {
                                //未收藏
                                statusEvent.setCollectStatus(0);


                            }

                            // The new selected state tells RefreshHelper.toggleCount which way to
                            // move the stored collect count.
                            statusEvent.setCollectCount(
                                    RefreshHelper.toggleCount(statusEvent.getCollectCount(), view.isSelected()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }

                    @Override
                    public void onCompleted() {

                    }
                }));
    }

    /**
     * Puts the fragments into the pager through VideoPagerAdapter, registers each fragment's
     * current view with CustomViewPager at its index, then adds one tab per title and links the
     * tab bar to the pager.
     */
    private void setupTabs(CustomViewPager viewPager, TabLayout tabLayout, FragmentManager fragmentManager, List<? extends Fragment> fragments, String[] tabTitles) {
        VideoPagerAdapter adapter = new VideoPagerAdapter(fragmentManager, fragments, tabTitles);
        // With three titles this is 2, so all pages besides the visible one stay alive and are not
        // rebuilt when the user returns to them.
        int offscreenLimit = tabTitles.length - 1;
        viewPager.setOffscreenPageLimit(offscreenLimit);
        viewPager.setAdapter(adapter);
        for (int i = 0; i < fragments.size(); i++) {
            viewPager.addPageView(fragments.get(i).getView(), i);
        }

        for (String tabTitle : tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitle));
        }
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Banner fragment placed into frag_vip_ads by initViews and filled with the event's images by
     * showImages.
     */
    FragmentAdsBanner adsBanner;


    /**
     * Wraps each image URL of the event in a VIPTabsDetail.MsgLink, the item type the banner's
     * setData takes, and hands the list to adsBanner along with the ll_parent layout. loadDetail
     * calls it only when the URL list is non-empty.
     */
    private void showImages() {
        LinearLayout ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
        List<VIPTabsDetail.MsgLink> lists = new ArrayList<>();
        VIPTabsDetail vipTabsDetail = new VIPTabsDetail();
        for (int i = 0; i < this.activityDetail.getUrl().size(); i++) {
            // MsgLink is an inner class, so each item needs an enclosing VIPTabsDetail object; one
            // unused instance serves all items.
            VIPTabsDetail.MsgLink msgLink = vipTabsDetail.new MsgLink();
            msgLink.setImg(this.activityDetail.getUrl().get(i));
            lists.add(msgLink);
        }

        adsBanner.setData(lists, ll_parent, 2);
    }

    /**
     * Runs the checks in order: CompanyUtils.hasActivityPermission, then the enroll throttle, then
     * a server query for the event's current status. An event whose sign-up has closed is refused
     * before the confirmation dialog opens.
     */
    private void signUp(View view) {
        if (!CompanyUtils.hasActivityPermission()) {
            ToastUtils.showRes(this, R.string.permission_not_enough_activity_sigh);
            return;
        }
        if (!throttle(ClickType.type_enroll)) {
            ToastUtils.show(this, tooFrequentMessage);
            return;
        }
        addDisposable(ApiClient
                .getCommunityApi()
                .getActivityStatus(activityDetail.getId())
                .subscribeOn(rx.schedulers.Schedulers
                        .io())
                .observeOn
                        (rx.android.schedulers.AndroidSchedulers
                                .mainThread())
                .subscribe(new ApiSubscriber<RespData<DataComActivityStatus>>() {
                    @Override
                    public void onNext(RespData<DataComActivityStatus> baseResp) {
                        super.onNext(baseResp);
                        // A sign_end_status of 0 ends with a toast; any other value opens the
                        // confirmation dialog.
                        if (baseResp.getData().getSign_end_status() == 0) {
                            ToastUtils.show(ActivityContentDetail.this, "报名已结束");

                        } else
                            showEnrollDialog(view);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }

                    @Override
                    public void onCompleted() {

                    }
                }));
    }

    /**
     * Shows a confirm dialog whose question depends on whether the sign-up button is selected
     * (already signed up). Confirming sends toggleEnroll, which serves both to sign up and to
     * cancel. The dialog closes as soon as the request is sent, not when it returns.
     */
    private void showEnrollDialog(final View view) {
        LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view1 = layoutInflater.inflate(R.layout.dialog_content_enroll, null);
        TextView content = (TextView) view1.findViewById(R.id.content);
        content.setText(view.isSelected() ? "确定取消报名吗？" : "确定提交报名吗？");

        View cancle = view1.findViewById(R.id.bt_cancle);
        View sure = view1.findViewById(R.id.bt_sure);

        // With setCancelable(false), back presses and outside taps don't close the dialog; only
        // its two buttons do.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, R.style.AlertDialog);
        builder.setCancelable(false);
        final android.app.AlertDialog dialog = builder.create();
        dialog.setView(view1, 0, 0, 0, 0);
        // Removes the dialog window's default background, so only the inflated layout draws.
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.show();

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDisposable(ApiClient
                        .getCommunityApi()
                        .toggleEnroll(activityDetail.getId())
                        .subscribeOn(rx.schedulers.Schedulers
                                .io())
                        .observeOn
                                (rx.android.schedulers.AndroidSchedulers
                                        .mainThread())
                        .subscribe(new ApiSubscriber<RespData>() {
                            @Override
                            public void onNext(RespData baseResp) {
                                // Code 0 is success: the button flips its selection and label, and
                                // statusEvent records the new sign status.
                                if (baseResp.getCode() == 0) {
                                    super.onNext(baseResp);
                                    view.setSelected(!view.isSelected());
                                    ((TextView) view).setText(view.isSelected() ? "已报名" : "我要报名");
                                    ToastUtils.show(ActivityContentDetail.this, view.isSelected() ? "报名成功" : "报名已取消");
                                    if (statusEvent != null) {
                                        if (view.isSelected()) {
                                            statusEvent.setSignStatus(1);
                                        } else {
                                            statusEvent.setSignStatus(0);
                                        }
                                    }
                                } else if (baseResp.getCode() == 1130) {
                                    ToastUtils.show(ActivityContentDetail.this, baseResp.getMessage());
                                } else {
                                    super.onNext(baseResp);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);

                            }

                            @Override
                            public void onCompleted() {

                            }
                        }));
                dialog.dismiss();
            }
        });
    }

    /**
     * Toggles like without a throttle or a loaded detail. The button flips only after a successful
     * response, and like changes are not copied into statusEvent.
     */
    private void likeActivity(View view) {
        addDisposable(ApiClient
                .getCommunityApi()
                .toggleLike(activityId)
                .subscribeOn(rx.schedulers.Schedulers
                        .io())
                .observeOn
                        (rx.android.schedulers.AndroidSchedulers
                                .mainThread())
                .subscribe(new ApiSubscriber<RespData>() {
                    @Override
                    public void onNext(RespData baseResp) {
                        super.onNext(baseResp);
                        view.setSelected(!view.isSelected());
                        ToastUtils.show(ActivityContentDetail.this, view.isSelected() ? "已喜欢" : "喜欢已取消");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onCompleted() {

                    }
                }));
    }

    /**
     * Fetches the event detail, stores it and binds it to the views, then shows the image banner
     * only when the event has at least one image URL. initData calls it and a successful share
     * calls it again, so bindDetail and setupViewPager can run more than once.
     */
    private void loadDetail() {
        addDisposable(ApiClient
                .getCommunityApi()
                .getActivityDetail(activityId)
                .subscribeOn(rx.schedulers.Schedulers
                        .io())
                .observeOn
                        (rx.android.schedulers.AndroidSchedulers
                                .mainThread())
                .subscribe(new ApiSubscriber<RespData<DataComActivityDetail>>() {
                    @Override
                    public void onNext(RespData<DataComActivityDetail> baseResp) {
                        super.onNext(baseResp);
                        // Must be stored before bindDetail and showImages, which both read the
                        // field rather than a parameter.
                        activityDetail = baseResp.getData();
                        bindDetail();
                        if (activityDetail.getUrl() != null && activityDetail.getUrl().size() > 0) {
                            adsBanner.setVisible(View.VISIBLE);
                            showImages();
                        } else {
                            adsBanner.setVisible(View.GONE);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();

                    }
                }));
    }

    /**
     * Copies detail fields into the views. The sign-up button is selected when sign_status is
     * non-zero, and its label follows activity_status and sign_status. Example: activity_status 0
     * with sign_status 1 gives a selected, enabled button labelled as signed up, yet onViewClicked
     * still ignores its clicks because the event is closed.
     */
    private void bindDetail() {
        contentTitile.setText(activityDetail.getTitle());
        contentTime.setText(activityDetail.getTime());
        contentLocation.setText(activityDetail.getAddr());


        commentBadge.setBadgeNumber(activityDetail.getComment_count());
        likeBadge.setBadgeNumber(activityDetail.getLike_count());
        collectionBadge.setBadgeNumber(activityDetail.getCollection_count());
        shareBadge.setBadgeNumber(activityDetail.getShare_count());

        btSignup.setSelected(activityDetail.getSign_status() != 0);
        if (activityDetail.getActivity_status() == 0) {
            if (activityDetail.getSign_status() == 0) {
                btSignup.setEnabled(false);
            }
            btSignup.setText(activityDetail.getSign_status() == 0 ? "已结束" : "已报名");
        } else {
            btSignup.setText(activityDetail.getSign_status() == 0 ? "我要报名" : "已报名");


        }
        collection.setSelected(activityDetail.getCollection_status() != 0);
        btLike.setSelected(activityDetail.getLike_status() != 0);
        // Must run after activityDetail is set, because the tab fragments are created from it.
        setupViewPager();
        // Rebuilt from the server values on every load, so changes recorded before a reload are
        // replaced by what the server now reports.
        statusEvent = new ActivityStatusChangedEvent(activityDetail.getId(),
                activityDetail.getComment_count(),
                activityDetail.getCollection_count(),
                activityDetail.getShare_count(),
                activityDetail.getCollection_status(),
                activityDetail.getSign_status());
    }

    /**
     * Created on the first setupViewPager call and reused on later reloads, so the tab fragments
     * keep the detail object they were first given.
     */
    ArrayList<Fragment> fragments = null;

    private void setupViewPager() {

        if (fragments == null) {
            // tabTitles is already set here: as an instance field initializer it runs before any
            // method, even though it is declared further down.
            fragments = new ArrayList<>(tabTitles.length);
            // Each fragment sits at the pager index that matches its tabTitles entry, so page
            // order and tab order agree.
            fragments.add(FragmentActivityContent.newInstance(activityDetail, 1));
            fragments.add(FragmentActivityContent.newInstance(activityDetail, 2));
            fragments.add(FragmentActivityContent.newInstance(activityDetail, 3));
        }
        setupTabs(viewPager, tabLayout, getSupportFragmentManager(), fragments, tabTitles);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Passes each swipe's position to CustomViewPager.setCurrentPage, the same call
                // that starts the pager on page 0 below.
                viewPager.setCurrentPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentPage(0);
    }

    /**
     * Its length sets the fragment list capacity and the pager's offscreen limit, and its entries
     * become the tab labels.
     */
    private String[] tabTitles = new String[]{"活动简介", "活动流程", "场地位置"};


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == contactsRequestCode) {
                try {
                    // A failed cast or missing data leaves selectedContacts null, and then nothing
                    // is shared.
                    selectedContacts = (ArrayList<ContactsSelected>)
                            data.getSerializableExtra("selected_contacts");
                } catch (Exception e) {
                    selectedContacts = null;
                }
                if (selectedContacts != null && selectedContacts.size() > 0) {
                    for (int i = 0; i < selectedContacts.size(); i++) {
                        // Index 0 restarts the string, so ids from earlier shares never carry
                        // over. Example: ids a, b, c give "a", then "a,b", then "a,b,c".
                        selectedUserIds = i == 0 ? selectedContacts.get(i).getUserId()
                                : (selectedUserIds + "," + selectedContacts.get(i).getUserId());
                    }
                    shareActivity();
                }
            } else if (requestCode == commentRequestCode) {
//            返回评论个数
                if (data.getExtras() != null) {
                    // The comment screen reports its count under "count", and that value replaces
                    // the badge number and statusEvent's comment count rather than adding to them;
                    // a missing key reads as 0.
                    commentBadge.setBadgeNumber(data.getExtras().getInt("count"));
                    if (null != statusEvent) {
                        statusEvent.setCommentCount(data.getExtras().getInt("count"));
                    }
                }


            }
        }
    }


    /**
     * Sends the chosen user ids and the event title for the current event. activityDetail is
     * non-null here because the share button waits for a loaded detail.
     */
    private void shareActivity() {
        addDisposable(ApiClient
                .getCommunityApi()
                .shareActivity(activityId, selectedUserIds, activityDetail.getTitle())
                .subscribeOn(rx.schedulers.Schedulers
                        .io())
                .observeOn
                        (rx.android.schedulers.AndroidSchedulers
                                .mainThread())
                .subscribe(new ApiSubscriber<RespData>() {
                    @Override
                    public void onNext(RespData baseResp) {
                        super.onNext(baseResp);
                        ToastUtils.show(ActivityContentDetail.this.getBaseContext(), "分享成功");
                        // Reloading refreshes the share badge and every other count from the
                        // server, and it also rebuilds statusEvent.
                        loadDetail();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }

                    @Override
                    public void onCompleted() {

                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only posted once a detail has loaded, carrying whatever collect, sign-up and comment
        // changes were made since the last load.
        if (statusEvent != null) {
            EventBusHelper.post(statusEvent);
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    /**
     * Gives the screen a white status bar with dark icons and keeps the layout below it.
     */
    protected void setupStatusBar() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.white));
            // 设置状态栏文字颜色及图标为深色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
// 将ContentView的fitsSystemWindows设为true
            ViewGroup contentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            // The root view from the layout gets fitsSystemWindows so its content is inset below
            // the status bar instead of drawing under it.
            View mChildView = contentView.getChildAt(0);
            if (mChildView != null) {
                mChildView.setFitsSystemWindows(true);
            }
        }
    }


}
