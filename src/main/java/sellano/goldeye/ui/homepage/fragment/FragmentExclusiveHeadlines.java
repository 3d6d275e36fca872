/*
 * Shows up to five items of one news category on the home page, chosen by matching the "title"
 * argument against AppConstants.researchTabs. initData calls loadByCategory, which starts the
 * request for that tab. Each request's onNext trims the result to pageSize, converts it to
 * NewsItem objects and hands them to bindItems. bindItems installs an adapter suited to the tab
 * and a click handler that opens the item's detail page in H5Activity. For the third tab,
 * text_jingcan and text_zhongzheng switch between two report sources through the same path, and
 * bt_more opens the tab's full list page.
 */
package sellano.goldeye.ui.homepage.fragment;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import sellano.goldeye.R;
import sellano.goldeye.network.ApiProvider;
import sellano.goldeye.core.UserSession;
import sellano.goldeye.data.homepage.ResDataExclusiveHeadlines;
import sellano.goldeye.data.homepage.ResDataFortuneKnows;
import sellano.goldeye.data.homepage.ResDataInstitutionalResearchReport;
import sellano.goldeye.data.homepage.RespDataList;
import sellano.goldeye.ui.base.App;
import sellano.goldeye.ui.base.BaseFragment;
import sellano.goldeye.ui.homepage.adapter.FortuneNewsAdapter;
import sellano.goldeye.ui.homepage.adapter.FortuneNewsListAdapter;
import sellano.goldeye.ui.homepage.adapter.HeadlinesAdapter;
import sellano.goldeye.ui.homepage.model.NewsItem;
import sellano.goldeye.utils.AppConstants;
import sellano.goldeye.utils.views.NoScrollListview;

import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class FragmentExclusiveHeadlines extends BaseFragment {
    private Listener listener;
    @BindView(R.id.lv_news)
    NoScrollListview lvNews;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.bt_more)
    TextView btMore;
    @BindView(R.id.image_jingcan)
    ImageView image_jingcan;
    @BindView(R.id.image_zhongzheng)
    ImageView image_zhongzheng;
    @BindView(R.id.text_zhongzheng)
    TextView text_zhongzheng;
    @BindView(R.id.text_jingcan)
    TextView text_jingcan;
    @BindView(R.id.ll1)
    LinearLayout ll1;



    /**
     * Sent to the server as a string and also used to cap how many items are kept from each
     * response.
     */
    private int pageSize = 5;

    /**
     * Holds only the latest headline response; the other categories keep nothing.
     */
    private RespDataList<ResDataExclusiveHeadlines> headlineData;
    /**
     * Only the adapter matching the category is ever created.
     */
    HeadlinesAdapter newsAdapter;
    FortuneNewsListAdapter reportAdapter;
    FortuneNewsAdapter zzdAdapter;
    private String category;


    /**
     * Adapters are built only while newsAdapter is null. For the first tab that happens once, and
     * later loads go through setItems. For the other tabs newsAdapter stays null, so every load
     * builds a fresh adapter and click listener over the new list.
     */
    private void bindItems(final List<NewsItem> items) {
        if (newsAdapter == null) {
            // researchTabs[0] gets HeadlinesAdapter, researchTabs[1] FortuneNewsAdapter, and any
            // other category FortuneNewsListAdapter.
            if (category.equals(AppConstants.researchTabs[0])) {
                newsAdapter = new HeadlinesAdapter(getActivity(), items);
                lvNews.setAdapter(newsAdapter);

            } else if (category.equals(AppConstants.researchTabs[1])) {
                zzdAdapter = new FortuneNewsAdapter(getActivity(), items);
                lvNews.setAdapter(zzdAdapter);

            } else {
                reportAdapter = new FortuneNewsListAdapter(getActivity(), items);
                lvNews.setAdapter(reportAdapter);
            }

            lvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Maps the tab to the detail page's type parameter: the first tab gives news,
                    // the second zzd, the third report, and anything else an empty string.
                    String category4url = category.equals(AppConstants.researchTabs[0])?"news":category.equals(AppConstants.researchTabs[1])?"zzd":category.equals(AppConstants.researchTabs[2])?"report":"";
                    // position indexes into the items list captured when this listener was
                    // created.
                    String detailUrl = App.getSecuQuery() + "&id=" + items.get(position).getId() + "&type=" + category4url;
                    H5Activity.start(getContext(), "https://h5pages.example/gdH5/#/detail" + detailUrl, category);
                }
            });

        }
        // For the first tab this also runs on the call that built the adapter, handing it the same
        // list again.
        if (newsAdapter != null) {
            newsAdapter.setItems(items);
        }

    }

    /**
     * A category outside the three tabs loads nothing and leaves ll1 as the layout set it. Only
     * the third tab shows ll1, and it starts with the 中证网 source.
     */
    private void loadByCategory() {
        if (category.equals(AppConstants.researchTabs[0])) {
            loadHeadlines();
            ll1.setVisibility(View.GONE);
        } else if (category.equals(AppConstants.researchTabs[1])) {
            loadFortuneKnows();
            ll1.setVisibility(View.GONE);
        } else if (category.equals(AppConstants.researchTabs[2])) {
            loadZhongzhengReports();
            ll1.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exclusiveheadlines_main;
    }

    @Override
    protected void initViews(View view) {
        // category is set here and read by loadByCategory, bindItems and onClick; a missing
        // "title" argument makes their equals calls fail.
        category = getArguments().getString("title");
        title.setText(category);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void initData() {
        loadByCategory();
        lvNews.setFocusable(false);
    }


    /**
     * Requests pageSize headlines with the optional filters left null. Errors are ignored, so a
     * failed load leaves the list unchanged.
     */
    public void loadHeadlines() {

        addSubscription(ApiProvider.getHomeApi().getExclusiveHeadlines(pageSize + "", null, null, null, UserSession.getToken()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RespDataList<ResDataExclusiveHeadlines>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(RespDataList<ResDataExclusiveHeadlines> t) {

                        headlineData = t;
                        List<ResDataExclusiveHeadlines> list = headlineData.getData();
                        List<NewsItem> news = new ArrayList<>();
                        int size = list.size();

                        // The server may return more rows than requested; only the first pageSize
                        // are kept, so 8 rows give 5 items and 3 rows give 3.
                        if (list.size() > pageSize) {
                            size = pageSize;
                        }
                        for (int i = 0; i < size; i++) {
                            // Headline items also carry image, summary and source; the other
                            // loaders set only id, title, time and link.
                            NewsItem newsItem = new NewsItem.Builder().setId(list.get(i).getId())
                                    .setTitle(list.get(i).getTitle())
                                    .setTime(list.get(i).getDate())
                                    .setImageUrl(list.get(i).getImg_url())
                                    .setLink(list.get(i).getDetail_rul())
                                    .setSummary(list.get(i).getSummary())
                                    .setSource(list.get(i).getSource())
                                    .build();
                            news.add(newsItem);
                        }
                        bindItems(news);

                    }
                }));
    }

    /**
     * Loads the second tab's items; like the other loaders, it ignores errors and keeps the old
     * list.
     */
    public void loadFortuneKnows() {
        addSubscription(ApiProvider.getHomeApi().getFortuneKnows(pageSize + "", null, null, UserSession.getToken()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResDataFortuneKnows>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResDataFortuneKnows list) {
                        Log.i("/*****************/", "get size 1111" + list.getData().size());
                        List<NewsItem> news = new ArrayList<>();
                        int size = list.getData().size();
                        if (list.getData().size() > pageSize) {
                            size = pageSize;
                        }

                        // ldata is the same list as list.getData(), read once for the loop.
                        List<ResDataFortuneKnows.Datalist> ldata = list.getData();
                        for (int i = 0; i < size; i++) {
                            NewsItem newsItem = new NewsItem.Builder().setId(ldata.get(i).getId()).setTitle(ldata.get(i).getTitle())
                                    .setTime(ldata.get(i).getPublished()).setLink(ldata.get(i).getUrl()).build();
                            news.add(newsItem);
                        }
                        bindItems(news);
                    }
                }));
    }

    /**
     * Third-tab loader for the 中证网 source, used at start and when text_zhongzheng is tapped.
     */
    public void loadZhongzhengReports() {

        addSubscription(ApiProvider.getHomeApi().getResearchReports(pageSize + "", null, null, "中证网", UserSession.getToken()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResDataInstitutionalResearchReport>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ResDataInstitutionalResearchReport list) {
                        Log.i("/*****************/", "get size" + list.getData().size());
                        List<NewsItem> news = new ArrayList<>();
                        List<ResDataInstitutionalResearchReport.Datalist> ldata = list.getData();
                        int size = list.getData().size();

                        if (list.getData().size() > pageSize) {
                            size = pageSize;
                        }

                        for (int i = 0; i < size; i++) {
                            NewsItem newsItem = new NewsItem.Builder().setId(list.getData().get(i).getId())
                                    .setTime(list.getData().get(i).getDetail_time())
                                    .setTitle(list.getData().get(i).getTitle())
                                    .setLink(list.getData().get(i).getShow_url())
                                    .build();
                            news.add(newsItem);
                        }
                        bindItems(news);

                    }
                }));
    }

    /**
     * Same as loadZhongzhengReports except for the 经参网 source name; it is called only from the
     * text_jingcan tap. Both taps go through bindItems, so after quick taps the response that
     * arrives last is the one shown.
     */
    public void loadJingcanReports() {

        addSubscription(ApiProvider.getHomeApi().getResearchReports(pageSize + "", null, null, "经参网", UserSession.getToken()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResDataInstitutionalResearchReport>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ResDataInstitutionalResearchReport list) {
                        Log.i("/*****************/", "get size" + list.getData().size());
                        List<NewsItem> news = new ArrayList<>();
                        int size = list.getData().size();

                        if (list.getData().size() > pageSize) {
                            size = pageSize;
                        }

                        for (int i = 0; i < size; i++) {
                            NewsItem newsItem = new NewsItem.Builder().setId(list.getData().get(i).getId())
                                    .setTime(list.getData().get(i).getDetail_time())
                                    .setTitle(list.getData().get(i).getTitle())
                                    .setLink(list.getData().get(i).getShow_url())
                                    .build();
                            news.add(newsItem);
                        }
                        bindItems(news);
                    }
                }));
    }



    /**
     * One handler serves three views, told apart by view id.
     */
    @OnClick({R.id.bt_more, R.id.text_jingcan, R.id.text_zhongzheng})
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the full list page for the current tab, titled with the tab name; any other
            // category does nothing.
            case R.id.bt_more:
                if (category.equals(AppConstants.researchTabs[0])) {
                    H5Activity.start(getContext(), "https://h5pages.example/gdH5/#/news/topNews" + App.getSecuQuery(), AppConstants.researchTabs[0]);

                } else if (category.equals(AppConstants.researchTabs[1])) {
                    H5Activity.start(getContext(), "https://h5pages.example/gdH5/#/news/morningNews" + App.getSecuQuery(), AppConstants.researchTabs[1]);

                } else if (category.equals(AppConstants.researchTabs[2])) {
                    H5Activity.start(getContext(), "https://h5pages.example/gdH5/#/more/inReport" + App.getSecuQuery(), AppConstants.researchTabs[2]);
                }

                break;
            // Switching source reloads the list and swaps which underline image is visible; the
            // chosen source's text takes #DD8E39 and the other #878787.
            case R.id.text_jingcan:
                loadJingcanReports();
                image_zhongzheng.setVisibility(View.INVISIBLE);
                image_jingcan.setVisibility(View.VISIBLE);
                text_jingcan.setTextColor(Color.parseColor("#DD8E39"));
                text_zhongzheng.setTextColor(Color.parseColor("#878787"));
                break;
            case R.id.text_zhongzheng:
                loadZhongzhengReports();
                image_zhongzheng.setVisibility(View.VISIBLE);
                image_jingcan.setVisibility(View.INVISIBLE);
                text_zhongzheng.setTextColor(Color.parseColor("#DD8E39"));
                text_jingcan.setTextColor(Color.parseColor("#878787"));
                break;
        }
    }

    /**
     * Declares no methods; setListener only stores the instance.
     */
    public interface Listener {
    }
}
