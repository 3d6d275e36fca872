/*
 * Shows the user's message keyword settings, namely a company name and joined lists of products,
 * industries and leaders, fetched from the API when the screen starts. Tapping the product,
 * industry or leader row splits that list by its operating flag into enabled and disabled names.
 * It then opens the matching editor for a result, using one request code for all three. When an
 * editor returns RESULT_OK with need_update set, the settings are fetched again and the views
 * refilled. The response field holds the last good fetch, and clicks and fillViews do nothing
 * while it or its data is null.
 */
package sellano.goldeye.ui.my.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import sellano.goldeye.R;
import sellano.goldeye.utils.ResponseChecker;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.data.my.MsgKeywordResp;
import sellano.goldeye.ui.base.WithToolbarActivity;

import rx.Subscriber;
import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

public class TemplateMsgKeywordActivity extends WithToolbarActivity {
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_industry_name)
    TextView tvIndustryName;
    @BindView(R.id.tv_leader_name)
    TextView tvLeaderName;

    /**
     * Last response that ResponseChecker accepted. It stays null until the first fetch succeeds. A
     * later failed or rejected fetch leaves the previous value and the views as they were.
     */
    private MsgKeywordResp response;

    /**
     * All three editors get this one code, so onActivityResult cannot tell which editor returned
     * and refetches the whole settings object instead.
     */
    private final int requestCode = 21;

    @Override
    protected String getTitleText() {
        return getString(R.string.text_msg_keyword);
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    /**
     * Each branch works the same way: entries whose operating_flag is true go to enableList and
     * the rest to disableList, keeping list order. For example, products [A(true), B(false),
     * C(true)] give enable [A, C] and disable [B]. A null sub-list still opens the editor, with
     * two empty lists. No editor opens before a successful fetch.
     */
    @OnClick({R.id.ll_product, R.id.ll_industry, R.id.ll_leader})
    public void bindClickEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_product:
                if (null != response &&
                        null != response.getData()) {
                    List<MsgKeywordResp.DataBean.ProductBean> productList =
                            response.getData().getProduct();
                    final ArrayList<String> disableList =
                            new ArrayList<>(5);
                    final ArrayList<String> enableList =
                            new ArrayList<>(5);
                    if (null != productList) {
                        for (MsgKeywordResp.DataBean.ProductBean product
                                : productList) {
                            if (product.isOperating_flag())
                                enableList.add(product.getProduct());
                            else
                                disableList.add(product.getProduct());
                        }
                    }
                    TemplateMsgKeywordProductActivity.start(
                            this, disableList, enableList, requestCode);
                }
                break;
            case R.id.ll_industry:
                if (null != response &&
                        null != response.getData()) {
                    List<MsgKeywordResp.DataBean.IndustryBean> industryList =
                            response.getData().getIndustry();
                    ArrayList<String> disableList =
                            new ArrayList<>(5);
                    ArrayList<String> enableList =
                            new ArrayList<>(5);
                    if (null != industryList) {
                        for (MsgKeywordResp.DataBean.IndustryBean industry : industryList) {
                            if (industry.isOperating_flag())
                                enableList.add(industry.getIndustry());
                            else
                                disableList.add(industry.getIndustry());
                        }
                    }
                    TemplateMsgKeywordIndustryActivity.start(
                            this, disableList, enableList, requestCode);
                }
                break;
            case R.id.ll_leader:
                if (null != response &&
                        null != response.getData()) {
                    List<MsgKeywordResp.DataBean.LeaderBean> leaderList =
                            response.getData().getLeader();
                    ArrayList<String> disableList =
                            new ArrayList<>(5);
                    ArrayList<String> enableList =
                            new ArrayList<>(5);
                    if (null != leaderList) {
                        for (MsgKeywordResp.DataBean.LeaderBean leader : leaderList) {
                            if (leader.isOperating_flag())
                                enableList.add(leader.getLeader());
                            else
                                disableList.add(leader.getLeader());
                        }
                    }
                    TemplateMsgKeywordLeaderActivity.start(
                            this, disableList, enableList, requestCode);
                }
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_template_msg_keyword;
    }

    @Override
    protected void initViews() {
        // requestKeywords' callbacks call dismissProgressDialog on a good response, on a rejected
        // one and on a network error.
        showLoading();
    }

    @Override
    protected void initData() {
        requestKeywords();
    }

    /**
     * Refetches only when an editor finished with RESULT_OK and set need_update. A missing intent
     * or extra counts as false, so the screen is left unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.requestCode == requestCode) {
            if (RESULT_OK == resultCode &&
                    null != data &&
                    data.getBooleanExtra("need_update", false)) {
                requestKeywords();
            }
        }
    }

    /**
     * Runs only after onNext stores a response. The null check here also protects the three build
     * methods, which call response.getData() without checking.
     */
    private void fillViews() {
        if (null != response &&
                null != response.getData()) {
            tvCompanyName.setText(response.getData().getCompany());
            tvProductName.setText(buildProductText());
            tvIndustryName.setText(buildIndustryText());
            tvLeaderName.setText(buildLeaderText());
        }
    }

    /**
     * Joins product names with "/", adding the separator only when the builder already holds text.
     * So [A, B, C] gives "A/B/C", and a null or empty list gives "". An empty first name means no
     * separator before the next one: ["", B] gives "B".
     */
    private String buildProductText() {
        StringBuilder builder = new StringBuilder();
        List<MsgKeywordResp.DataBean.ProductBean> productList =
                response.getData().getProduct();
        if (null != productList &&
                productList.size() > 0) {
            for (MsgKeywordResp.DataBean.ProductBean product : productList) {
                if (!TextUtils.isEmpty(builder))
                    builder.append("/");
                builder.append(product.getProduct());
            }
        }
        return builder.toString();
    }

    /**
     * Same joining rule as buildProductText but with "、" between names, so [A, B] gives "A、B".
     */
    private String buildIndustryText() {
        StringBuilder builder = new StringBuilder();
        List<MsgKeywordResp.DataBean.IndustryBean> industryList =
                response.getData().getIndustry();
        if (null != industryList &&
                industryList.size() > 0) {
            for (MsgKeywordResp.DataBean.IndustryBean industry : industryList) {
                if (!TextUtils.isEmpty(builder))
                    builder.append("、");
                builder.append(industry.getIndustry());
            }
        }
        return builder.toString();
    }

    /**
     * Joins leader names with "/" by the same rule.
     */
    private String buildLeaderText() {
        StringBuilder builder = new StringBuilder();
        List<MsgKeywordResp.DataBean.LeaderBean> leaderList =
                response.getData().getLeader();
        if (null != leaderList &&
                leaderList.size() > 0) {
            for (MsgKeywordResp.DataBean.LeaderBean leader : leaderList) {
                if (!TextUtils.isEmpty(builder))
                    builder.append("/");
                builder.append(leader.getLeader());
            }
        }
        return builder.toString();
    }

    /**
     * The request runs on an IO thread and its callbacks on the main thread, so fillViews and the
     * toasts touch views on the UI thread. The subscription is handed to addSubscription from the
     * base class. Called from initData and again after an editor asks for an update.
     */
    private void requestKeywords() {
        Subscription subscription = ApiClient.getMyApi().getMsgKeyword().subscribeOn(
                rx.schedulers.Schedulers.io()).observeOn(
                rx.android.schedulers.AndroidSchedulers.mainThread()
        ).subscribe(new Subscriber<MsgKeywordResp>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(MsgKeywordResp data) {
                dismissProgressDialog();
                // Only an accepted response replaces the stored one. Otherwise the server message
                // is toasted and the old data stays on screen.
                if (ResponseChecker.isSuccess(data)) {
                    response = data;
                    fillViews();
                } else {
                    showToast(data.getMessage());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                dismissProgressDialog();
                showNetworkError();
            }
        });
        addSubscription(subscription);
    }
}
