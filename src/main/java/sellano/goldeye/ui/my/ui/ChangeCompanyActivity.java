/*
 * Lists the user's selectable companies page by page and switches the current company after a
 * confirmation dialog. In page type 1 it shows a search bar whose text filters the list. Otherwise
 * it shows a title bar and an unfiltered list, with a function icon that opens a second copy of
 * the screen in search mode. loadList fetches pages of ten and bindListData puts them in the
 * adapter. switchCompany sends the choice, marks it in the list, saves the returned user info and
 * restarts MainActivity. List loads and the switch request share the single pendingRequest slot: a
 * new load cancels whatever is in flight, while a switch is skipped if anything is running.
 */
package sellano.goldeye.ui.my.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import sellano.goldeye.R;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.utils.RefreshHelper;
import sellano.goldeye.utils.ResponseChecker;
import sellano.goldeye.utils.UserManager;
import sellano.goldeye.data.my.ChangeCompanyResp;
import sellano.goldeye.data.my.ChangeCompanyUpdateReq;
import sellano.goldeye.data.my.ChangeCompanyUpdateResp;
import sellano.goldeye.ui.base.WithToolbarActivity;
import sellano.goldeye.ui.main.MainActivity;
import sellano.goldeye.ui.my.adapter.ChangeCompanyAdapter;
import sellano.goldeye.utils.ClickUtils;
import sellano.goldeye.utils.DialogUtils;
import sellano.goldeye.utils.EditTextUtils;
import sellano.goldeye.utils.CommonUtils;
import sellano.goldeye.utils.views.DividerItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;

import rx.Subscriber;
import rx.Subscription;

/**
 * 企业相关
 */
public class ChangeCompanyActivity extends WithToolbarActivity {
    @BindView(R.id.fl_title)
    FrameLayout flTitle;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.iv_search_clear)
    ImageView ivSearchClear;
    @BindView(R.id.rv_refresh_list)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.view_margin)
    View viewMargin;
    @BindView(R.id.et_search_content)
    EditText etSearchContent;

    /**
     * Owns the list rows. It is created in initContentViews and used by every load and by
     * markCurrentCompany.
     */
    private ChangeCompanyAdapter adapter;
    /**
     * The one request in flight, either a list load or a company switch. It is set to null when
     * the request delivers a result or an error.
     */
    private Subscription pendingRequest;
    /**
     * Last page loaded successfully. It is 0 until the first success and is reset to 1 by each
     * successful refresh.
     */
    private int currentPage;
    /**
     * Read from the page_type extra. A value of 1 means search mode; any other value, including
     * the default 0, means title mode.
     */
    private int pageType;

    /**
     * Starts the screen only when ClickUtils.isClickAllowed() returns true. Otherwise the call is
     * dropped without notice.
     */
    public static void start(Context context, int pageType) {
        if (ClickUtils.isClickAllowed()) {
            context.startActivity(new Intent(context, ChangeCompanyActivity.class).putExtra("page_type", pageType));
        }
    }

    /**
     * Loads the first page when isRefresh is true, and otherwise the page after currentPage. The
     * page size is 10.
     */
    private void loadList(final boolean isRefresh) {
        // Any running request is cancelled first, so during fast typing only the newest search
        // stays alive. This also cancels a company switch that is still in flight.
        if (isRunning(pendingRequest)) {
            pendingRequest.unsubscribe();
        }

        // The keyword is captured once, so the response is bound with the keyword it was requested
        // with, even if the text changes meanwhile.
        final String keyword = getSearchKeyword();
        pendingRequest = ApiClient.getMyApi().getCompanyList(
                keyword, String.valueOf(!isRefresh ? (currentPage + 1) : 1), String.valueOf(10))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ChangeCompanyResp>() {
                    @Override
                    public void onNext(ChangeCompanyResp resp) {
                        pendingRequest = null;
                        if (ResponseChecker.isSuccess(resp)) {
                            // currentPage advances only on success. For example, with currentPage
                            // 2 a load-more requests page 3 and sets currentPage to 3. If that
                            // request fails, the next load-more asks for page 3 again.
                            currentPage = isRefresh ? 1 : (currentPage + 1);
                            bindListData(isRefresh, resp.getData(), keyword);
                        } else {
                            // A failed response leaves the list as it was and shows the server's
                            // message.
                            showToast(resp.getMessage());
                        }
                        // no more pages once a page comes back empty
                        RefreshHelper.finishLoadMore(adapter, !(resp.getData() != null && !RefreshHelper.isEmpty(resp.getData().getData_list())), false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        pendingRequest = null;
                        showNetworkError();
                        // Network errors end the load-more state through the same helper, but with
                        // the last argument true.
                        RefreshHelper.finishLoadMore(adapter, false, true);
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
        addSubscription(pendingRequest);
    }

    /**
     * A refresh replaces the rows and shows the empty view when nothing came back. A load-more
     * only appends.
     */
    private void bindListData(boolean isRefresh, ChangeCompanyResp.DataBean data, String keyword) {
        if (isRefresh) {
            if (data != null && data.getData_list() != null && data.getData_list().size() > 0) {
                emptyView.setVisibility(View.GONE);
                adapter.setData(data.getData_list(), keyword);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                // setNewData(null) clears the adapter's rows, so results from an earlier keyword
                // are not left under the empty view.
                adapter.setNewData(null);
            }
        } else {
            if (data != null && data.getData_list() != null) {
                // An empty page is still appended, which adds nothing. Null data or a null list is
                // skipped.
                adapter.addData(data.getData_list());
            }
        }
    }

    /**
     * Sets the current-company flag on the rows whose value equals the given id and clears it on
     * all others. A null id changes nothing.
     */
    private void markCurrentCompany(String value) {
        if (value != null) {
            for (ChangeCompanyResp.DataBean.DataListBean item : (java.util.List<ChangeCompanyResp.DataBean.DataListBean>) adapter.getData()) {
                item.setIs_current_company(value.equals(item.getValue()));
            }
            // One full redraw is used, since any number of rows may have changed their flag.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Asks the server to make companyId the current company. The call is ignored while any
     * request, including a list load, is still running.
     */
    private void switchCompany(final String companyId) {
        if (!isRunning(pendingRequest)) {
            pendingRequest = ApiClient.getMyApi().updateCompany(new ChangeCompanyUpdateReq(companyId))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ChangeCompanyUpdateResp>() {
                        @Override
                        public void onNext(ChangeCompanyUpdateResp resp) {
                            pendingRequest = null;
                            if (ResponseChecker.isSuccess(resp)) {
                                markCurrentCompany(companyId);
                                if (resp.getData() != null) {
                                    UserManager.saveUserInfo(resp.getData());
                                }
                                // The list is marked and the user info saved before
                                // MainActivity.restart is called. On a failed response nothing
                                // changes except the message shown.
                                MainActivity.restart(ChangeCompanyActivity.this);
                            } else {
                                showToast(resp.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            pendingRequest = null;
                            showNetworkError();
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
            addSubscription(pendingRequest);
        }
    }

    private void initContentViews() {
        // The empty view shows a no-data icon and text whenever a refresh returns no rows.
        ivIcon.setImageResource(R.drawable.ic_none_data);
        tvText.setText(R.string.text_none_data);

        // pageType must already be set here; initViews reads it first.
        if (pageType == 1) {
            //显示搜索栏
            flTitle.setVisibility(View.GONE);
            llSearch.setVisibility(View.VISIBLE);
            viewMargin.setVisibility(View.GONE);
        } else {
            flTitle.setVisibility(View.VISIBLE);
            llSearch.setVisibility(View.GONE);
            viewMargin.setVisibility(View.VISIBLE);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(
                new DividerItemDecoration(this, 1, 10)
                        .setDrawable(android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.shape_recyclerview_divider_gray)));

        adapter = new ChangeCompanyAdapter();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the select icon count. The row's name goes into the confirmation
                // text, and its value becomes the id sent by switchCompany.
                if (view.getId() == R.id.iv_select) {
                    final ChangeCompanyResp.DataBean.DataListBean item = (ChangeCompanyResp.DataBean.DataListBean) ChangeCompanyActivity.this.adapter.getItem(position);
                    if (item != null) {
                        DialogUtils.showConfirmDialog(ChangeCompanyActivity.this,
                                getString(R.string.msg_change_company_confirm, item.getName()), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        switchCompany(item.getValue());
                                    }
                                });
                    }
                }
            }
        });
        // Load-more fires when the list is scrolled to its end and fetches the next page through
        // loadList(false). Fetching at the top is turned off.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setUpFetchEnable(false);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadList(false);
            }
        }, recyclerView);

        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action reloads from page 1 and consumes the event. Other
                // actions are left to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    loadList(true);
                    return true;
                }
                return false;
            }
        });

        etSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change, including clearing the field, reloads from page 1. The clear
                // icon is visible only while there is text, and its visibility is set only when it
                // actually changes.
                if (TextUtils.isEmpty(s)) {
                    if (ivSearchClear.getVisibility() != View.INVISIBLE) {
                        ivSearchClear.setVisibility(View.INVISIBLE);
                    }
                } else if (ivSearchClear.getVisibility() != View.VISIBLE) {
                    ivSearchClear.setVisibility(View.VISIBLE);
                }
                loadList(true);
            }
        });
    }

    private String getSearchKeyword() {
        // Outside search mode the search bar is hidden, so the keyword is empty and the list is
        // unfiltered even if the field holds text.
        return (llSearch.getVisibility() == View.VISIBLE) ? CommonUtils.getText(etSearchContent) : "";
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.text_change_company);
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @OnClick({R.id.iv_function, R.id.iv_search_clear})
    public void bindClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_function:
                // Opens another instance of this screen in search mode, page type 1.
                ChangeCompanyActivity.start(this, 1);
                break;
            case R.id.iv_search_clear:
                // Clearing the text triggers afterTextChanged, which hides the clear icon and
                // reloads the unfiltered list. The soft keyboard is then toggled through
                // EditTextUtils.
                etSearchContent.setText("");
                EditTextUtils.toggleSoftInput(this, true);
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_change_company;
    }

    @Override
    protected void initViews() {
        initToolbar();
        // Read before initContentViews, which depends on it.
        pageType = getIntent().getIntExtra("page_type", 0);

        initContentViews();
    }

    @Override
    protected void initData() {
        // The first load is a refresh and requests page 1.
        loadList(true);
    }
}
