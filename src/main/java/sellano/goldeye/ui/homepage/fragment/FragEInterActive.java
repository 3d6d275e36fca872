/*
 * Shows a pie chart of replied versus unreplied interactive questions, with a title chosen from
 * the company's market. initData starts loadActiveStatic, which stores the response in
 * interactiveData and calls refreshChart. refreshChart passes the two counts through
 * normalizeSlices, which inserts thin blank gaps between the slices. Separately, initViews sets
 * the title, first fetching company info with limited retries if App.realIp is still null. Both
 * requests are observed on the main thread, so their callbacks touch views directly.
 */
package sellano.goldeye.ui.homepage.fragment;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import sellano.goldeye.R;
import sellano.goldeye.network.ApiProvider;
import sellano.goldeye.core.UserSession;
import sellano.goldeye.data.homepage.RespDataBase;
import sellano.goldeye.data.homepage.RespEIntertiveActiveStatic;
import sellano.goldeye.data.my.CompanyInfo;
import sellano.goldeye.ui.base.App;
import sellano.goldeye.ui.base.BaseFragment;
import sellano.goldeye.utils.views.piechar.PieChart;
import sellano.goldeye.utils.views.piechar.PieEntry;

import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class FragEInterActive extends BaseFragment {

    @BindView(R.id.pie_chart)
    PieChart mPieChart;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.percent)
    TextView percent;
    @BindView(R.id.num_reply_done)
    TextView numReplyDone;
    @BindView(R.id.num_reply_undone)
    TextView numReplyUndone;

    @BindView(R.id.bt_more)
    TextView btMore;


    RespEIntertiveActiveStatic interactiveData;

    /**
     * Slot 0 holds the reply count and slot 1 the question count; refreshChart overwrites both
     * before anything is drawn.
     */
    int[] counts = new int[]{100, 0};

    private List<PieEntry> slices;

    float sliceUnit;


    /**
     * Returns the very list it receives. When every value is positive, the list is cleared and
     * refilled as gap, slice, gap, slice, so two counts become four entries; slices4Draw keeps the
     * originals so the clear loses nothing. If any value is zero or negative, the list comes back
     * as given, without gaps. An empty list fails at get(0); refreshChart always passes two
     * entries.
     */
    private List<PieEntry> normalizeSlices(List<PieEntry> srcSlices) {

        List<PieEntry> retSlices = srcSlices;
        float minVal = srcSlices.get(0).getValue();
        float sum = 0;
        List<PieEntry> slices4Draw = new ArrayList<>();

        for (int i = 0; i < srcSlices.size(); i++) {
            PieEntry it = srcSlices.get(i);
            float val = it.getValue();
            sum += val;
            if (minVal > val) minVal = val;
            slices4Draw.add(srcSlices.get(i));
        }
        // Example: 100 replies and 20 questions give sum 120; 120/120 = 1 is below 20/5 = 4, so
        // the gap is 120/360 ≈ 0.33. With 100 and 1, 101/120 ≈ 0.84 is not below 1/5 = 0.2, so the
        // gap is 0.2.
        if (minVal > 0) {
            Log.d("vvv", "min=" + minVal);
            // 间隔宽度：总量较小时取 sum/360，否则取最小值的五分之一
            sliceUnit = sum / 120 < minVal / 5 ? sum / 360 : minVal / 5;

            //在每个扇区前插入一个空白间隔
            retSlices.clear();
            for (int i = 0; i < slices4Draw.size(); i++) {
                retSlices.add(new PieEntry("", sliceUnit));
                retSlices.add(slices4Draw.get(i));
            }

        }

        return retSlices;
    }


    /**
     * The request runs on an IO thread; errors are only printed, which leaves the chart as it was.
     */
    private void loadActiveStatic() {
        addSubscription(ApiProvider.getHomeApi().getInteractiveStatic(UserSession.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RespDataBase<RespEIntertiveActiveStatic>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(RespDataBase<RespEIntertiveActiveStatic> data) {
                        interactiveData = data.getData();
                        refreshChart();
                    }
                })
        );
    }

    private void refreshChart() {

        if (interactiveData != null) {
            counts[1] = interactiveData.getQuestion_count();
            counts[0] = interactiveData.getReply_count();

            slices = new ArrayList<>();
            for (int i = 0; i < 2; i++) {
                slices.add(new PieEntry("", counts[i]));
            }
            mPieChart.setData(normalizeSlices(slices), 1);
            percent.setText(interactiveData.getInteractive_rank());
            // Concatenating with an empty string turns the int counts into text; an int passed
            // straight to setText would be read as a string resource id.
            numReplyDone.setText("" + interactiveData.getReply_count());
            numReplyUndone.setText("" + interactiveData.getQuestion_count());
        }

    }


    int retryCount = 0;

    private void loadCompanyInfo() {
        addSubscription(ApiProvider.getHomeApi().getCompanyInfo(UserSession.getToken()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RespDataBase<CompanyInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(RespDataBase<CompanyInfo> data) {

                        // When the flag is set and the market is non-null, the market is cached in
                        // App.realIp and the title updated; a null market changes nothing and is
                        // not retried.
                        if (data.isFlag()) {
                            String market = data.getData().getMarket();
                            if (market != null) {
                                App.realIp = market;
                                updateTitle();
                            }
                        } else {
                            // Retries while the counter is 0 through 5, so at most six extra
                            // requests follow the first. The counter is never reset, and failures
                            // reaching onError are not retried.
                            if (retryCount <= 5) {
                                loadCompanyInfo();
                                retryCount++;
                            }
                        }

                    }
                }));
    }

    private void updateTitle() {
        // Callers reach this only after seeing a non-null App.realIp; the market value "SS"
        // selects one title and any other value the second.
        if (App.realIp.equals("SS")) {
            title.setText("E互动");
        } else if (App.realIp != null) {
            title.setText("互动易");
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_e_interactive;
    }

    @Override
    protected void initViews(View view) {
        btMore.setVisibility(View.VISIBLE);
        // Company info is fetched only while no market is cached in App.realIp; once any instance
        // stores it, later instances set the title at once.
        if (App.realIp == null) {
            loadCompanyInfo();
        } else {
            updateTitle();
        }
    }

    @Override
    protected void initData() {

        loadActiveStatic();

    }


    @OnClick(R.id.bt_more)
    public void onClick() {
        // Opens the interaction tools page in H5Activity with App.getSecuQuery appended, using the
        // current title text as the page title.
        H5Activity.start(getContext(), "https://h5pages.example/gdH5/#/tools/eInteraction" + App.getSecuQuery(), title.getText().toString());
    }
}
