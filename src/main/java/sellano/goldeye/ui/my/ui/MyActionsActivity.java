/*
 * Shows five pages in a ViewPager with tabs whose titles come from the title_my_actions array. The
 * page_type extra picks the starting tab and decides how the fifth page is built: 5 builds it with
 * "follow_me", anything else uses its default. All pages are kept in memory, and each tab gets a
 * custom text view.
 */
package sellano.goldeye.ui.my.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;

import sellano.goldeye.R;
import sellano.goldeye.ui.base.WithToolbarActivity;
import sellano.goldeye.ui.community.ui.CommunityFeedFragment;
import sellano.goldeye.ui.community.ui.CommunityFeedFragment.FeedScope;
import sellano.goldeye.ui.videos.adapter.VideoPagerAdapter;
import sellano.goldeye.utils.views.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyActionsActivity extends WithToolbarActivity {

  @BindView(R.id.tabLayout)
  TabLayout tabLayout;
  @BindView(R.id.viewPager)
  ViewPager viewPager;
  @BindArray(R.array.title_my_actions)
  String[] titleMyActions;

  /**
   * Read from the intent in initViews before setupPages uses it; it defaults to 0 when the extra
   * is absent.
   */
  private int pageType;

  /**
   * pageType is carried as the "page_type" extra.
   */
  public static void start(Context context, int pageType) {
    Intent intent = new Intent(context, MyActionsActivity.class);
    intent.putExtra("page_type", pageType);
    context.startActivity(intent);
  }

  @Override
  protected String getTitleText() {
    return null;
  }

  @Override
  protected boolean isHomeAsUpEnabled() {
    return true;
  }

  @Override protected int getLayoutResId() {
    return R.layout.activity_my_actions;
  }

  @Override protected void initViews() {
    initToolbar();

    pageType = getIntent().getIntExtra("page_type", 0);

    setupPages();
  }

  @Override protected void initData() {
  }

  private void setupPages() {
    // Five pages are added; ArrayList grows past the initial capacity of 4 as needed.
    List pages = new ArrayList<>(4);
    pages.add(MyFragment.newInstance());
    pages.add(MyHistoryFragment.newInstance());
    pages.add(MyActionsCollectFragment.newInstance());
    pages.add(CommunityFeedFragment.newInstance(null, FeedScope.MINE));
    // Both the follow page's variant and the starting tab depend on pageType 5.
    if (pageType == 5) {
      pages.add(MyActionsFollowFragment.newInstance("follow_me"));
    } else {
      pages.add(MyActionsFollowFragment.createDefault());
    }

    VideoPagerAdapter adapter = new VideoPagerAdapter(
        getSupportFragmentManager(),
        pages, titleMyActions);

    viewPager.setAdapter(adapter);
    //一次缓存全部页面
    viewPager.setOffscreenPageLimit(pages.size() - 1);
    tabLayout.setupWithViewPager(viewPager);
    // Selected after setupWithViewPager so the tabs follow the chosen page.
    viewPager.setCurrentItem(clampPageIndex(pageType));
    setupTabTitles();
  }

  /**
   * 5 maps to the last index, 4. Values 0 to 4 pass through, and anything else falls back to 0;
   * for example, 7 or -1 both give 0. Types 4 and 5 both open the fifth tab, but only 5 uses the
   * "follow_me" variant.
   */
  private int clampPageIndex(int pageType) {
    if (pageType == 5) {
      return 4;
    }
    if (pageType < 0 || pageType >= 5) {
      return 0;
    }
    return pageType;
  }

  /**
   * Uses the tab's index into titleMyActions, so the array needs at least as many entries as there
   * are tabs. Each tab gets a text view inflated with the application context and no parent, and
   * that view carries the same title.
   */
  public void setupTabTitles() {
    for (int i = 0; i < tabLayout.getTabCount(); i++) {
      TabLayout.Tab tab = tabLayout.getTabAt(i);
      if (null != tab) {
        tab.setText(titleMyActions[i]);
        TextView text = (TextView) LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.layout_design_layout_tab_text, null);

        text.setText(titleMyActions[i]);
        tab.setCustomView(text);
      }
    }
  }
}
