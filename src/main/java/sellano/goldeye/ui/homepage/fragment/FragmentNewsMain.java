/*
 * Shows the first few items of one regulatory news category in a list, with a title and a "more"
 * button. initViews reads the category title and an optional image from the arguments. initData
 * then picks one of three loaders by comparing the category with AppConstants.regulatoryTabs. Each
 * loader maps up to pageSize response items into NewsItem objects and passes them to showNews,
 * which fills the list and opens a tapped item's detail page in H5Activity. The more button passes
 * the title to an optional OnTitleClickListener.
 */
package sellano.goldeye.ui.homepage.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import sellano.goldeye.R;
import sellano.goldeye.network.ApiProvider;
import sellano.goldeye.core.UserSession;
import sellano.goldeye.data.homepage.RespDataBase;
import sellano.goldeye.data.homepage.RespDataNewPolicy;
import sellano.goldeye.data.homepage.RespDataRedulationDynamic;
import sellano.goldeye.data.homepage.RespDataRedulationFeedback;
import sellano.goldeye.data.homepage.RespReguDynamicSecondList;
import sellano.goldeye.data.homepage.RespReguFeedBackSecondList;
import sellano.goldeye.ui.base.App;
import sellano.goldeye.ui.base.BaseFragment;
import sellano.goldeye.ui.homepage.adapter.ItemNewsAdapter;
import sellano.goldeye.ui.homepage.model.NewsItem;
import sellano.goldeye.utils.AppConstants;
import sellano.goldeye.utils.views.CustomRoundAngleImageView;
import sellano.goldeye.utils.views.NoScrollListview;

import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class FragmentNewsMain extends BaseFragment {
  /**
   * Optional; onClick checks it for null, so the fragment works without a listener.
   */
  private FragmentNewsMain.OnTitleClickListener listener;
  /**
   * Set from the "title" argument in initViews. showNews and loadByCategory call equals on it, so
   * it must be set before they run.
   */
  private String category;

  @BindView(R.id.title) TextView title;
  @BindView(R.id.bt_more) TextView btMore;
  @BindView(R.id.lv_news) NoScrollListview lvNews;
  ItemNewsAdapter adapter;
  @BindView(R.id.img_title) CustomRoundAngleImageView img_title;
  @BindView(R.id.wide_line) LinearLayout wide_line;

  /**
   * Last response kept for each category; only the one matching this fragment's category is ever
   * set, because loadByCategory starts a single loader.
   */
  private RespDataBase<RespDataNewPolicy> policyData;
  private RespDataBase<RespReguDynamicSecondList> dynamicData;
  private RespDataBase<RespReguFeedBackSecondList> feedbackData;

  /**
   * Caps the number of items shown, and is also sent as the requested count for the dynamic and
   * feedback lists.
   */
  private int pageSize = 5;
  /**
   * setWideLineHidden may be called before the views exist, so the flag is stored here and applied
   * in initViews.
   */
  private boolean wideLineHidden = false;

  //显示数据到listView中
  private void showNews(List<NewsItem> dataList) {
    // The adapter is created on the first call only; later calls just replace its items.
    if (adapter == null) {
      adapter = new ItemNewsAdapter(getActivity(), dataList);
      lvNews.setAdapter(adapter);
    }
    adapter.setItems(dataList);
    // The listener is replaced on every call so it captures the latest dataList; position indexes
    // that list, so it must hold the same items as the adapter.
    lvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String url = "";
        String type = "";

        // Maps the category to the type value by its index in regulatoryTabs: 0 gives law, 1 jgdt,
        // 2 jghj, and anything else an empty type.
        if (category.equals(AppConstants.regulatoryTabs[0])) {
          type = "law";
        } else if (category.equals(AppConstants.regulatoryTabs[1])) {
          type = "jgdt";
        } else if (category.equals(AppConstants.regulatoryTabs[2])) {
          type = "jghj";
        } else {
          type = "";
        }
        // Example: item id 42 in the second tab gives "&id=42&type=jgdt", which is appended after
        // the query from App.getSecuQuery().
        url += "&id=" + dataList.get(position).getId() + "&type=" + type;
        H5Activity.start(getContext(), "https://page.example/h5/#/detail" + App.getSecuQuery() + url, category);
      }
    });
  }

  /**
   * A category that matches none of the three tabs starts no load, so the list stays empty.
   */
  private void loadByCategory() {
    if (category.equals(AppConstants.regulatoryTabs[0])) {
      loadPolicyNews();
    } else if (category.equals(AppConstants.regulatoryTabs[1])) {
      loadDynamicNews();
    } else if (category.equals(AppConstants.regulatoryTabs[2])) {
      loadFeedbackNews();
    }
  }

  private void loadPolicyNews() {
    addSubscription(ApiProvider.getHomeApi().getNewPolicyList(
            UserSession.getToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RespDataBase<RespDataNewPolicy>>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onNext(RespDataBase<RespDataNewPolicy> policy) {
        policyData = policy;
        // Needs a non-null response with non-null data; if either is missing, this line throws
        // inside onNext.
        List<RespDataNewPolicy.ItemData> dataList = policyData.getData().getDataList();
        List<NewsItem> nList = new ArrayList<>();
        // Keeps at most pageSize items: with 8 results and pageSize 5, items 0 to 4 are shown;
        // with 3 results, all 3 are shown.
        int length = dataList.size();
        if (dataList.size() > pageSize) length = pageSize;
        for (int i = 0; i < length; i++) {
          nList.add(new NewsItem.Builder()
                  .setId(dataList.get(i).getId())
                  .setTitle(dataList.get(i).getTitle())
                  .setTime(dataList.get(i).getPublish_date()).build());
        }
        showNews(nList);
      }

      @Override
      public void onError(Throwable e) {
        e.printStackTrace();
      }
    }));
  }

  private void loadDynamicNews() {
    // pageSize is sent as a string, so the server is asked for the same count the loop below
    // keeps.
    addSubscription(ApiProvider.getHomeApi().getRegulationDynamicList(
            null, "" + pageSize, "1", null, null, UserSession.getToken()
    ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RespDataBase<RespReguDynamicSecondList>>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onNext(RespDataBase<RespReguDynamicSecondList> secondListRespDataBase) {
        dynamicData = secondListRespDataBase;
        List<RespDataRedulationDynamic> dataList = dynamicData.getData().getData_list();
        List<NewsItem> nList = new ArrayList<>();
        int length = dataList.size();
        if (dataList.size() > pageSize) length = pageSize;
        for (int i = 0; i < length; i++) {
          nList.add(new NewsItem.Builder()
                  .setId(dataList.get(i).getId())
                  .setTitle(dataList.get(i).getTitle())
                  .setTime(dataList.get(i).getPublishedTime())
                  .setLink(dataList.get(i).getHref())
                  .build());
        }
        showNews(nList);
      }

      @Override
      public void onError(Throwable e) {
        e.printStackTrace();
      }
    }));
  }

  private void loadFeedbackNews() {
    addSubscription(ApiProvider.getHomeApi().getRegulationFeedbackList(
            pageSize + "", UserSession.getToken())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RespDataBase<RespReguFeedBackSecondList>>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onNext(RespDataBase<RespReguFeedBackSecondList> listRespDataBase) {
        // A null response is ignored and the list keeps its current items.
        if (listRespDataBase != null) {
          feedbackData = listRespDataBase;
          List<RespDataRedulationFeedback> dataList = feedbackData.getData().getData_list();
          List<NewsItem> nList = new ArrayList<>();
          int length = dataList.size();
          if (dataList.size() > pageSize) length = pageSize;
          for (int i = 0; i < length; i++) {
            nList.add(new NewsItem.Builder()
                    .setId(dataList.get(i).get_id())
                    .setTitle(dataList.get(i).getTitle())
                    .setTime(dataList.get(i).getPublish_time()).build());
          }
          showNews(nList);
        }
      }

      @Override
      public void onError(Throwable e) {
        e.printStackTrace();
      }
    }));
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_news_main;
  }

  @Override
  protected void initViews(View view) {
    // The arguments must be present and hold "title"; the category checks compare against this
    // value.
    category = getArguments().getString("title");
    btMore.setVisibility(View.VISIBLE);
    title.setText(category);
    // The image comes from the "img_id" argument, but it is applied only when a non-empty "img"
    // string is also present.
    String imgkey = getArguments().getString("img");
    if (imgkey != null && imgkey.length() > 0) {
      img_title.setImageResource(getArguments().getInt("img_id"));
      img_title.setVisibility(View.VISIBLE);
    }
    if (wideLineHidden) wide_line.setVisibility(View.GONE);
  }

  public void setListener(FragmentNewsMain.OnTitleClickListener listener) {
    this.listener = listener;
  }

  @Override
  protected void initData() {
    loadByCategory();
    lvNews.setFocusable(false);
  }

  /**
   * Receives the header's title text when the more button is clicked.
   */
  public interface OnTitleClickListener {
    void onTitleClick(String title);
  }

  public void setWideLineHidden() {
    wideLineHidden = true;
  }

  @OnClick(R.id.bt_more)
  public void onClick() {
    // Passes the title view's current text, which initViews set to the category.
    if (listener != null) listener.onTitleClick(title.getText().toString());
  }
}
