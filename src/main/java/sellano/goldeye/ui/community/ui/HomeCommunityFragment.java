/*
 * Hosts the community section as a five-page tab pager, which is built only after the user has
 * agreed to the community pact and has a nickname. Becoming visible, or tapping edit or search,
 * runs checkPrerequisites. That starts either requestPact, which leads to the pact dialog and
 * agreePact or straight to checkNickname, or checkNickname, which may lead to the nickname dialog
 * and submitNickname. Successful chains end in loadFragments. Each request's Subscription field
 * doubles as an in-flight guard: a new request starts only when the field is null or unsubscribed,
 * and callbacks reset it to null. A release event from the event bus switches to the discussion
 * page and refreshes it.
 */
package sellano.goldeye.ui.community.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import sellano.goldeye.R;
import sellano.goldeye.data.RespData;
import sellano.goldeye.data.community.CheckUserNicknameResp;
import sellano.goldeye.data.community.CommunityPactResp;
import sellano.goldeye.data.event.DiscussReleaseEvent;
import sellano.goldeye.ui.base.BaseFragment;
import sellano.goldeye.ui.base.BaseFragment4;
import sellano.goldeye.ui.videos.adapter.VideoPagerAdapter;
import sellano.goldeye.utils.DialogUtils;
import sellano.goldeye.utils.CommonUtils;
import sellano.goldeye.utils.views.tablayout.TabLayout;
import sellano.goldeye.utils.EventBusHelper;
import sellano.goldeye.utils.ResponseChecker;
import sellano.goldeye.utils.UserManager;
import sellano.goldeye.network.ApiClient;

import com.afollestad.materialdialogs.MaterialDialog;

import rx.Subscriber;
import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页社区
 *
 */

public class HomeCommunityFragment extends BaseFragment4 {


    @BindView(R.id.view_placeholder)
    View viewPlaceholder;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindArray(R.array.title_home_community)
    String[] fragmentTitle;

    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    /**
     * Child pages in tab order, null or empty until loadFragments fills them; once filled, later
     * loadFragments calls leave them untouched.
     */
    private List<BaseFragment> fragments;

    private View tabView1;
    private View tabView4;
    private Dialog pactDialog;
    private MaterialDialog updateDialog;
    /**
     * Held separately so subDiscussReleaseEvent can refresh the page at index 1 without looking it
     * up in fragments.
     */
    private CommunityDiscussFragment discussFragment;

    /**
     * cancelSubscriptions cancels pactSub but not agreeSub; agreeSub is only cancelled when the
     * pact dialog is cancelled.
     */
    private Subscription agreeSub;
    private Subscription pactSub;

    private Subscription nicknameCheckSub;
    /**
     * Like agreeSub, this stays outside cancelSubscriptions and is cancelled only through the
     * update dialog's cancel listener.
     */
    private Subscription nicknameSubmitSub;

    /**
     * Replaces any showing nickname dialog with a new non-cancelable one whose field is prefilled
     * with content. Confirm hands the field's text to submitNickname, which closes the dialog only
     * when the server accepts the name.
     */
    private void showUpdateNicknameDialog(Activity activity, String title, String content) {
        if (null != updateDialog && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
        View customV = activity.getLayoutInflater().inflate(R.layout.dialog_update_value, null);
        TextView tvTitle = customV.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        TextView tvHint = customV.findViewById(R.id.tv_hint);
        tvHint.setText(R.string.text_community_update_nickname_hint);
        final EditText editText = customV.findViewById(R.id.et_content);
        editText.setText(content);
        // Puts the cursor after the prefilled name, e.g. position 3 for a three-letter name; an
        // empty field is skipped because there is nothing to move past.
        if (!TextUtils.isEmpty(editText.getText().toString())) {
            editText.setSelection(editText.getText().toString().length());
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                .customView(customV, false)
                .cancelable(false);
        updateDialog = builder.build();
        customV.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitNickname(CommonUtils.getText(editText));
            }
        });

        // Dropping a pending submission on cancel keeps its callback from later dismissing,
        // storing a nickname or loading pages.
        updateDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (null != nicknameSubmitSub && !nicknameSubmitSub.isUnsubscribed()) {
                    nicknameSubmitSub.unsubscribe();
                }
            }
        });
        updateDialog.show();
    }

    private void setupViewPager(ViewPager viewPager, TabLayout tabLayout, FragmentManager fm, List<? extends Fragment> fragments, String[] titles) {
        VideoPagerAdapter adapter = new VideoPagerAdapter(fm, fragments, titles);
        // Keeps every page alive once created: with five titles the limit is 4, so switching tabs
        // never destroys a page.
        viewPager.setOffscreenPageLimit(titles.length - 1);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Must follow setupWithViewPager, which creates the tabs that setupTabs then decorates.
        setupTabs();
    }

    /**
     * Ignored when data is null or the fragment has no activity. A user who has a nickname gets
     * the pages; otherwise the dialog opens prefilled with the server's user_name.
     */
    private void handleNicknameCheck(CheckUserNicknameResp.DataBean data) {
        if (null != data && null != getActivity()) {
            if (data.isHas_nickname()) {
                loadFragments();
            } else {
                showUpdateNicknameDialog(getActivity(), getString(R.string.text_need_update_nickname), data.getUser_name());
            }
        }
    }

    /**
     * Rejects an empty or one-character name with a toast; e.g. "a" fails the length check while
     * "ab" is sent. While a submission is in flight, further confirms do nothing.
     */
    private void submitNickname(String text) {
        if (TextUtils.isEmpty(text)) {
            showToast(R.string.msg_input_nickname);
        } else if (text.length() < 2) {
            showToast(R.string.msg_input_nickname_mini);
        } else {
            if (null == nicknameSubmitSub || nicknameSubmitSub.isUnsubscribed()) {
                final String nickname = text;
                nicknameSubmitSub = ApiClient.getMyApi().updateNickname(nickname)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<RespData>() {
                            @Override
                            public void onNext(RespData respData) {
                                if (ResponseChecker.isSuccess(respData)) {
                                    if (null != updateDialog && updateDialog.isShowing()) {
                                        updateDialog.dismiss();
                                    }
                                    // Stores the value that was actually sent, captured before the
                                    // request, and then builds the pages; on a server failure the
                                    // dialog stays open so the user can edit and retry.
                                    UserManager.getInstance().setNickname(nickname);
                                    loadFragments();
                                } else {
                                    showToast(respData.getMessage());
                                }
                                // Clearing the guard on both outcomes lets the next confirm start
                                // a new request.
                                nicknameSubmitSub = null;
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                showNetworkError();
                                nicknameSubmitSub = null;
                            }

                            @Override
                            public void onCompleted() {
                            }
                        });

                addSubscription(nicknameSubmitSub);
            }
        }
    }

    public static HomeCommunityFragment newInstance() {
        return new HomeCommunityFragment();
    }

    /**
     * Builds the pages once; their order must match the title array and the index 1 that
     * subDiscussReleaseEvent switches to.
     */
    private void loadFragments() {
        if (fragments == null || fragments.size() == 0) {
            fragments = new ArrayList<>(fragmentTitle.length);
            fragments.add(CommunityFragmentFactory.newInstance("1"));
            discussFragment = CommunityDiscussFragment.newInstance();
            fragments.add(discussFragment);
            fragments.add(CommunityActivityFragment.newInstance());
            fragments.add(CommunityTrainFragment.newInstance());
            fragments.add(CommunityEverydayWordFragment.newInstance());
            setupViewPager(viewPager, tabLayout, getChildFragmentManager(), fragments, fragmentTitle);
        }
    }

    /**
     * Returns true when a request was started and the caller must stop, false when agreement and a
     * local nickname are both present. Only one step runs per call: without agreement the nickname
     * is not examined here, because requestPact or agreePact reaches checkNickname later.
     */
    private boolean checkPrerequisites() {
        if (!UserManager.getInstance().isPactAgreed()) { // 查看是否已同意社区协议，没有则请求社区协议
            requestPact();
            return true;
        }
        if (TextUtils.isEmpty(UserManager.getInstance().getNickname())) { // 用户昵称是否为空
            checkNickname();
            return true;
        }
        return false;
    }

    /**
     * Runs whenever the fragment becomes invisible; only the nickname check and the pact fetch are
     * cancelled, so an agreement or nickname submission already in flight still completes.
     */
    private void cancelSubscriptions() {
        if (null != nicknameCheckSub && !nicknameCheckSub.isUnsubscribed()) {
            nicknameCheckSub.unsubscribe();
        }
        if (null != pactSub && !pactSub.isUnsubscribed()) {
            pactSub.unsubscribe();
        }
    }

    /**
     * Does nothing when detached. The dialog's agree button calls agreePact; cancelling the dialog
     * drops a pending agreement request so it cannot later mark the pact as agreed.
     */
    private void showPactDialog() {
        if (null != getActivity()) {
            pactDialog = DialogUtils.showCommunityPactDialog(getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    agreePact();
                }
            });
            pactDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (null != agreeSub && !agreeSub.isUnsubscribed()) {
                        agreeSub.unsubscribe();
                    }
                }
            });
        }
    }

    /**
     * Asks the server only when no nickname is stored locally. Otherwise it builds a local
     * response with code 0 and has_nickname true and passes it to the same onNext without a
     * network call. The stored nickname is read when this method runs, not on the io thread.
     */
    private void checkNickname() {
        if (null == nicknameCheckSub || nicknameCheckSub.isUnsubscribed()) {
            nicknameCheckSub = Observable.just(UserManager.getInstance().getNickname())
                    .flatMap(new Func1<String, Observable<CheckUserNicknameResp>>() {
                        @Override
                        public Observable<CheckUserNicknameResp> call(String s) {
                            if (TextUtils.isEmpty(s)) {
                                return ApiClient.getCommunityApi().checkNickname();
                            } else {
                                CheckUserNicknameResp checkUserNicknameResp = new CheckUserNicknameResp();
                                checkUserNicknameResp.setCode(0);
                                checkUserNicknameResp.setData(new CheckUserNicknameResp.DataBean());
                                checkUserNicknameResp.getData().setHas_nickname(true);
                                return Observable.just(checkUserNicknameResp);
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<CheckUserNicknameResp>() {
                        @Override
                        public void onNext(CheckUserNicknameResp data) {
                            // Cleared before handleNicknameCheck so a check started from there or
                            // later is not blocked by this finished one.
                            nicknameCheckSub = null;
                            if (ResponseChecker.isSuccess(data)) {
                                if (null != data.getData() && data.getData().isHas_nickname()) {
                                    // The server's user_name is stored only when has_nickname is
                                    // true. It is also what pre-fills the update dialog.
                                    UserManager.getInstance().setNickname(data.getData().getUser_name());
                                }
                                handleNicknameCheck(data.getData());
                            } else {
                                showToast(data.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            nicknameCheckSub = null;
                            showNetworkError();
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });

            addSubscription(nicknameCheckSub);
        }
    }

    /**
     * is_first_post_flag true means the pact is not yet agreed: agreement is stored as its
     * negation, then the dialog is shown, while false skips straight to checkNickname. A failed
     * response leaves the stored agreement unchanged and only shows the message.
     */
    private void requestPact() {
        if (null == pactSub || pactSub.isUnsubscribed()) {
            pactSub = ApiClient.getCommunityApi()
                    .getCommunityPact()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<CommunityPactResp>() {
                        @Override
                        public void onNext(CommunityPactResp data) {
                            if (ResponseChecker.isSuccess(data) && null != data.getData()) {

                                UserManager.getInstance().setPactAgreed(!data.getData().isIs_first_post_flag());
                                if (data.getData().isIs_first_post_flag()) {
                                    showPactDialog();
                                } else {
                                    checkNickname();
                                }
                            } else {
                                showToast(data.getMessage());
                            }
                            pactSub = null;
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            showNetworkError();
                            pactSub = null;
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });

            addSubscription(pactSub);
        }
    }

    /**
     * On success it marks agreement locally, closes and forgets the dialog, and continues with
     * checkNickname. On failure the dialog stays open for another tap. Repeat taps while a request
     * is pending are ignored.
     */
    private void agreePact() {
        if (null == agreeSub || agreeSub.isUnsubscribed()) {
            agreeSub = ApiClient.getCommunityApi()
                    .agreeCommunityPact()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RespData>() {
                        @Override
                        public void onNext(RespData data) {
                            if (ResponseChecker.isSuccess(data)) {
                                UserManager.getInstance().setPactAgreed(true);
                                if (null != pactDialog && pactDialog.isShowing()) {
                                    pactDialog.dismiss();
                                    pactDialog = null;
                                }
                                checkNickname();
                            } else {
                                showToast(data.getMessage());
                            }
                            agreeSub = null;
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            showNetworkError();
                            agreeSub = null;
                        }

                        @Override
                        public void onCompleted() {

                        }
                    });

            addSubscription(agreeSub);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_community;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
    }

    @Override
    protected void initData() {
    }

    /**
     * Each button opens its screen only when the prerequisites already hold. Otherwise the tap
     * starts the request chain and is not replayed, so another tap is needed after the chain
     * finishes.
     */
    @OnClick({R.id.iv_edit, R.id.iv_search})
    public void bindClickEvent(View view) {
        if (null != getActivity()) {
            switch (view.getId()) {
                case R.id.iv_edit:
                    if (!checkPrerequisites()) {
                        DiscussReleaseActivity.start(getActivity());
                    }
                    break;
                case R.id.iv_search:
                    if (!checkPrerequisites()) {
                        CommunitySearchActivity.start(getActivity());
                    }
                    break;
            }
        }
    }

    /**
     * Registers for release events on first visibility only, matched by the unregister in
     * onDestroy. Every visibility re-runs the prerequisite check; loadFragments ignores repeat
     * calls once pages exist.
     */
    @Override public void onFirstUserVisible() {
        EventBusHelper.register(this);
        if (!checkPrerequisites()) {
            loadFragments();
        }
    }

    @Override
    public void onUserVisible() {
        if (!checkPrerequisites()) {
            loadFragments();
        }
    }

    @Override
    public void onFirstUserInvisible() {
        super.onFirstUserInvisible();
        cancelSubscriptions();
    }

    @Override public void onInvisible() {
        super.onInvisible();
        cancelSubscriptions();
    }

    @Override
    protected View getPlaceholderView() {
        return viewPlaceholder;
    }

    private Subscription requestHandle;

    /**
     * Returns false after unsubscribing and clearing a held handle, swallowing any exception from
     * unsubscribe; returns true when no handle was held.
     */
    public boolean cancelRequest() {
        if (null != requestHandle) {
            try {
                requestHandle.unsubscribe();
            } catch (Exception e) {
            }
            requestHandle = null;
            return false;
        }
        return true;
    }

    /**
     * Gives each tab a custom text view showing its title; the views for indexes 1 and 4 are also
     * kept in tabView1 and tabView4. Tab i reads fragmentTitle[i], so the tab count must not
     * exceed the title array's length.
     */
    public void setupTabs() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (null != tab) {
                tab.setText(fragmentTitle[i]);
                TextView tabView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_design_layout_tab_text, null);
                if (i == 1) {
                    tabView1 = tabView;
                } else if (i == 4) {
                    tabView4 = tabView;
                }
                tabView.setText(fragmentTitle[i]);
                tab.setCustomView(tabView);
            }
        }
    }

    /**
     * Dismissing dialogs that are still showing keeps them from leaking their window past the
     * fragment's lifetime.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != updateDialog && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
        if (null != pactDialog && pactDialog.isShowing()) {
            pactDialog.dismiss();
        }
        EventBusHelper.unregister(this);
    }

    /**
     * Delivered on the main thread. Ignored before the pages exist or when the discussion page is
     * already current; otherwise it refreshes that page with the event's type and then switches to
     * it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subDiscussReleaseEvent(DiscussReleaseEvent event) {
        if (null != fragments && null != discussFragment && viewPager.getCurrentItem() != 1) {
            discussFragment.refreshWithType(event.getType());
            viewPager.setCurrentItem(1);
        }
    }
}
