/*
 * Lets the user search community content: on start it loads hot keywords and past searches into
 * two lists. Typing, the keyboard search key, the search button or tapping a listed word all lead
 * to search(). search() saves the keyword on the server, re-fetches the history, caches it in
 * searchHistoryData and replaces the search home panel with a tabbed result pager built from fresh
 * fragments. Emptying the field or tapping the clear icon goes back through showSearchHome(),
 * which removes the result fragments and redraws both lists from the cache. The search and clear
 * requests keep their Subscription in a field that is checked with isRunning before a new request
 * starts.
 */
package sellano.goldeye.ui.community.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import sellano.goldeye.R;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.utils.ResponseChecker;
import sellano.goldeye.data.RespData;
import sellano.goldeye.data.community.SaveSearchInfoReq;
import sellano.goldeye.data.community.SearchHistoryResp;
import sellano.goldeye.ui.base.BaseFragment;
import sellano.goldeye.ui.base.WithToolbarActivity;
import sellano.goldeye.ui.community.adapter.CommunitySearchHistoryAdapter;
import sellano.goldeye.ui.community.adapter.CommunitySearchHotspotAdapter;
import sellano.goldeye.ui.videos.adapter.VideoPagerAdapter;
import sellano.goldeye.utils.EditTextUtils;
import sellano.goldeye.utils.CommonUtils;
import sellano.goldeye.utils.views.tablayout.TabLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CommunitySearchActivity extends WithToolbarActivity {
  /**
   * The result pages currently attached; showSearchHome and showSearchResult remove them through
   * removeFragments before new ones are built.
   */
  private List<BaseFragment> fragments;

  @BindView(R.id.ll_search_layout)
  LinearLayout llSearchLayout;
  @BindView(R.id.ll_hot_word_title)
  LinearLayout llHotWordTitle;
  @BindView(R.id.ll_search_history_title)
  LinearLayout llSearchHistoryTitle;

  @BindView(R.id.et_search_content)
  EditText etSearchContent;
  @BindView(R.id.iv_search_clear)
  ImageView ivSearchClear;

  @BindView(R.id.rv_hotspot_word)
  RecyclerView rvHotspotWord;
  @BindView(R.id.rv_search_history)
  RecyclerView rvSearchHistory;

  private CommunitySearchHotspotAdapter hotspotAdapter;
  private CommunitySearchHistoryAdapter historyAdapter;

  @BindView(R.id.ll_search_result)
  LinearLayout llSearchResult;
  @BindView(R.id.tabLayout)
  TabLayout tabLayout;
  @BindView(R.id.viewPager)
  ViewPager viewPager;
  @BindArray(R.array.title_home_community)
  String[] fragmentTitle;

  /**
   * Last successful history response, shared by search, loadSearchHistory, clearSearchHistory and
   * showSearchHome; null until the first request succeeds.
   */
  private SearchHistoryResp.DataBean searchHistoryData;
  /**
   * Holds the save-and-refetch request and is reset to null on success or error, so the next
   * search gets past the isRunning guard.
   */
  private Subscription searchDisposable;
  /**
   * Same pattern as searchDisposable, for the clear-history request.
   */
  private Subscription clearHistoryDisposable;

  public static void start(Context context) {
    Intent intent = new Intent(context, CommunitySearchActivity.class);
    context.startActivity(intent);
  }

  /**
   * Public accessor for the current field text, read through CommonUtils.getText.
   */
  public String getSearchText() {
    return CommonUtils.getText(etSearchContent);
  }

  /**
   * The offscreen limit is one less than the page count so every page stays created; with 5 titles
   * the limit is 4. Tabs are added by title and then linked to the pager.
   */
  private void setupTabs(ViewPager viewPager, TabLayout tabLayout, FragmentManager fragmentManager, List<? extends Fragment> fragments, String[] titles) {
    VideoPagerAdapter fragmentPagerAdapter = new VideoPagerAdapter(fragmentManager, fragments, titles);
    viewPager.setOffscreenPageLimit(titles.length - 1);
    viewPager.setAdapter(fragmentPagerAdapter);
    for (String title : titles) {
      tabLayout.addTab(tabLayout.newTab().setText(title));
    }
    tabLayout.setupWithViewPager(viewPager);
  }

  /**
   * Used when a hot word or history entry is tapped: fills the field, moves the cursor past the
   * last character, then searches with the field text. Setting non-empty text also makes the text
   * watcher show the clear icon.
   */
  private void applySearchKeyword(String keyword) {
    etSearchContent.setText(keyword);
    if(!TextUtils.isEmpty(etSearchContent.getText().toString())) {
      etSearchContent.setSelection(etSearchContent.getText().toString().length());
    }
    search(CommonUtils.getText(etSearchContent));
  }

  // 保存搜索词后重新拉取搜索历史
  private void search(String keyword) {
    // Blank keywords are dropped, and so is a second search while the previous request is still
    // held.
    if (TextUtils.isEmpty(keyword) || isRunning(searchDisposable)) {
      return;
    }
    EditTextUtils.toggleSoftInput(this, false);
    // The keyword is saved first and only then is history re-fetched through flatMap, so the list
    // that comes back already includes the keyword just searched. Both calls run on the io
    // scheduler and results are handled on the main thread.
    searchDisposable = ApiClient.getCommunityApi().saveSearchInfo(new SaveSearchInfoReq(keyword))
        .flatMap(new Func1<RespData, Observable<SearchHistoryResp>>() {
          @Override
          public Observable<SearchHistoryResp> call(RespData respData) {
            return ApiClient.getCommunityApi().getSearchHistory();
          }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<SearchHistoryResp>() {
          @Override
          public void onNext(SearchHistoryResp resp) {
            // On a failed response code nothing on screen changes, but the field is still cleared
            // below so later searches are not blocked.
            if (ResponseChecker.isSuccess(resp)) {
              searchHistoryData = resp.getData();
              if (llSearchHistoryTitle.getVisibility() != View.VISIBLE) {
                llSearchHistoryTitle.setVisibility(View.VISIBLE);
              }
              showSearchResult();
            }
            searchDisposable = null;
          }

          @Override
          public void onError(Throwable throwable) {
            // A network failure shows the shared error message and frees the guard.
            showNetworkError();
            searchDisposable = null;
          }

          @Override
          public void onCompleted() {
          }
        });
    addSubscription(searchDisposable);
  }

  /**
   * Hot words use a wrapping flexbox layout and history a vertical list. Both adapters treat an
   * item as the keyword string and send taps to applySearchKeyword. The keyboard search key
   * triggers search, and the text watcher keeps the clear icon in step with the field.
   */
  private void setupViews() {
    FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
    flexboxLayoutManager.setFlexDirection(0);
    flexboxLayoutManager.setFlexWrap(1);
    flexboxLayoutManager.setAlignItems(4);
    rvHotspotWord.setLayoutManager(flexboxLayoutManager);
    hotspotAdapter = new CommunitySearchHotspotAdapter();
    hotspotAdapter.bindToRecyclerView(rvHotspotWord);
    hotspotAdapter.setUpFetchEnable(false);
    hotspotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        applySearchKeyword(hotspotAdapter.getItem(position));
      }
    });

    rvSearchHistory.setLayoutManager(new LinearLayoutManager(this));
    historyAdapter = new CommunitySearchHistoryAdapter();
    historyAdapter.bindToRecyclerView(rvSearchHistory);
    historyAdapter.setUpFetchEnable(false);
    historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        applySearchKeyword(historyAdapter.getItem(position));
      }
    });

    etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          search(CommonUtils.getText(etSearchContent));
          // Returning true consumes the search action; other actions fall through to default
          // handling.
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
        // An emptied field hides the clear icon (INVISIBLE keeps its space in the layout) and
        // returns to the search home. Deleting the text by hand therefore has the same effect as
        // tapping the clear icon.
        if (TextUtils.isEmpty(s)) {
          if (ivSearchClear.getVisibility() != View.INVISIBLE) {
            ivSearchClear.setVisibility(View.INVISIBLE);
          }
          showSearchHome();
        } else {
          if (ivSearchClear.getVisibility() != View.VISIBLE) {
            ivSearchClear.setVisibility(View.VISIBLE);
          }
        }
      }
    });
  }

  private void setupResultTabs() {
    // Fresh instances are created on each call, which is why earlier ones must be removed first.
    // The five pages are added in a fixed order and passed to setupTabs together with
    // fragmentTitle, so the title array order should follow this add order.
    fragments = new ArrayList<>(fragmentTitle.length);
    fragments.add(CommunityFragmentFactory.newInstance("1"));
    fragments.add(CommunityDiscussFragment.newInstance(false));
    fragments.add(CommunityActivityFragment.newInstance());
    fragments.add(CommunityTrainFragment.newInstance());
    fragments.add(CommunityEverydayWordFragment.newInstance());

    setupTabs(viewPager, tabLayout, getSupportFragmentManager(), fragments, fragmentTitle);
  }

  /**
   * The result pages are removed before being hidden so old fragments do not stay in the fragment
   * manager. Without cached data both adapters receive null; BaseQuickAdapter swaps null for an
   * empty list, so the isEmpty checks below see an empty list.
   */
  private void showSearchHome() {
    removeFragments();
    llSearchLayout.setVisibility(View.VISIBLE);
    llSearchResult.setVisibility(View.GONE);
    List<String> historyList = null;
    if (searchHistoryData != null) {
      hotspotAdapter.setNewData(searchHistoryData.getHot_keyword());
      historyList = searchHistoryData.getSearch_history();
    } else {
      hotspotAdapter.setNewData(null);
    }
    historyAdapter.setNewData(historyList);
    if (!hotspotAdapter.getData().isEmpty()) {
      llHotWordTitle.setVisibility(View.VISIBLE);
      // The first hot keyword becomes the field hint; for example, with hot words ["a", "b"] the
      // hint shows "a".
      etSearchContent.setHint(hotspotAdapter.getData().get(0));
    } else {
      llHotWordTitle.setVisibility(View.GONE);
    }
    if (!historyAdapter.getData().isEmpty()) {
      llSearchHistoryTitle.setVisibility(View.VISIBLE);
    } else {
      llSearchHistoryTitle.setVisibility(View.GONE);
    }
  }

  private void showSearchResult() {
    // A repeat search while results are shown removes the old pages first; when coming from the
    // home panel, showSearchHome has already removed them.
    if (llSearchResult.getVisibility() == View.VISIBLE) {
      removeFragments();
    }
    llSearchResult.setVisibility(View.VISIBLE);
    llSearchLayout.setVisibility(View.GONE);
    setupResultTabs();
  }

  /**
   * Initial history load: a successful response is cached and drawn by showSearchHome. Failed
   * codes and errors leave the screen unchanged and show no message.
   */
  private void loadSearchHistory() {
    addSubscription(ApiClient.getCommunityApi()
        .getSearchHistory()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<SearchHistoryResp>() {
          @Override
          public void onNext(SearchHistoryResp resp) {
            if (ResponseChecker.isSuccess(resp)) {
              searchHistoryData = resp.getData();
              showSearchHome();
            }
          }

          @Override
          public void onError(Throwable throwable) {
          }

          @Override
          public void onCompleted() {
          }
        }));
  }

  private void clearSearchHistory() {
    // A second clear request is ignored while one is still held.
    if (isRunning(clearHistoryDisposable)) {
      return;
    }
    clearHistoryDisposable = ApiClient.getCommunityApi()
        .clearSearchHistory()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<RespData>() {
          @Override
          public void onNext(RespData resp) {
            if (ResponseChecker.isSuccess(resp)) {
              if (llSearchHistoryTitle.getVisibility() != View.GONE) {
                llSearchHistoryTitle.setVisibility(View.GONE);
              }
              historyAdapter.setNewData(null);
              // The cached list is emptied in place as well, so a later showSearchHome does not
              // bring back entries just deleted on the server.
              if (searchHistoryData != null && searchHistoryData.getSearch_history() != null) {
                searchHistoryData.getSearch_history().clear();
              }
            }
            clearHistoryDisposable = null;
          }

          @Override
          public void onError(Throwable throwable) {
            showNetworkError();
            clearHistoryDisposable = null;
          }

          @Override
          public void onCompleted() {
          }
        });
    addSubscription(clearHistoryDisposable);
  }

  private void removeFragments() {
    // Nothing to remove before the first result view or when the list is empty.
    if (fragments == null || (fragments != null && fragments.size() <= 0)) {
      return;
    }
    try {
      // All pages are removed in one transaction. commitAllowingStateLoss lets this run even after
      // the activity state has been saved, and any exception is only logged.
      FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
      for (BaseFragment fragment : fragments) {
        fragmentTransaction.remove(fragment);
      }
      fragmentTransaction.commitAllowingStateLoss();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected String getTitleText() {
    return null;
  }

  @Override
  protected boolean isHomeAsUpEnabled() {
    return true;
  }

  @OnClick({R.id.iv_delete_history, R.id.iv_search_clear, R.id.tv_search})
  public void bindClickEvent(View view) {
    switch (view.getId()) {
      case R.id.iv_delete_history:
        showConfirmDialog(getString(R.string.msg_delete_history_hint), new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            clearSearchHistory();
          }
        });
        break;
      case R.id.iv_search_clear:
        etSearchContent.setText("");
        EditTextUtils.toggleSoftInput(this, true);
        showSearchHome();
        break;
      case R.id.tv_search:
        search(CommonUtils.getText(etSearchContent));
        break;
    }
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_community_search;
  }

  @Override
  protected void initViews() {
    initToolbar();
    setupViews();
  }

  @Override
  protected void initData() {
    loadSearchHistory();
  }
}
