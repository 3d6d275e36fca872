/*
 * Butter Knife binding for CommunitySearchActivity: the constructor looks up every annotated view
 * in source, casts it and writes it into the activity's fields. It also wires the three clickable
 * views to bindClickEvent and loads the tab title array from resources. unbind() reverses this by
 * nulling the fields and detaching the click listeners, and may run only once.
 */
package sellano.goldeye.ui.community.ui;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellano.goldeye.R;
import sellano.goldeye.utils.views.tablayout.TabLayout;

public class CommunitySearchActivity_ViewBinding<T extends CommunitySearchActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners.
   */
  private View deleteHistoryView;

  private View searchClearView;

  private View searchView;

  public CommunitySearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.llSearchLayout = Utils.findRequiredViewAsType(source, R.id.ll_search_layout, "field 'llSearchLayout'", LinearLayout.class);
    target.llHotWordTitle = Utils.findRequiredViewAsType(source, R.id.ll_hot_word_title, "field 'llHotWordTitle'", LinearLayout.class);
    target.llSearchHistoryTitle = Utils.findRequiredViewAsType(source, R.id.ll_search_history_title, "field 'llSearchHistoryTitle'", LinearLayout.class);
    target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", EditText.class);
    View view;
    // findRequiredView throws when the id is absent from the layout and names the field and method
    // in its message, so a layout that drops this view fails at bind time.
    view = Utils.findRequiredView(source, R.id.iv_search_clear, "field 'ivSearchClear' and method 'bindClickEvent'");
    target.ivSearchClear = Utils.castView(view, R.id.iv_search_clear, "field 'ivSearchClear'", ImageView.class);
    searchClearView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a double tap produces one bindClickEvent call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.bindClickEvent(clicked);
      }
    });
    target.rvHotspotWord = Utils.findRequiredViewAsType(source, R.id.rv_hotspot_word, "field 'rvHotspotWord'", RecyclerView.class);
    target.rvSearchHistory = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'rvSearchHistory'", RecyclerView.class);
    target.llSearchResult = Utils.findRequiredViewAsType(source, R.id.ll_search_result, "field 'llSearchResult'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'bindClickEvent'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.bindClickEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_history, "method 'bindClickEvent'");
    deleteHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.bindClickEvent(clicked);
      }
    });

		// The same array the activity declares with @BindArray; it is read from source's resources
		// because no view holds it.
		target.fragmentTitle = source.getResources().getStringArray(R.array.title_home_community);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llSearchLayout = null;
    target.llHotWordTitle = null;
    target.llSearchHistoryTitle = null;
    target.etSearchContent = null;
    target.ivSearchClear = null;
    target.rvHotspotWord = null;
    target.rvSearchHistory = null;
    target.llSearchResult = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Listeners are detached so the views no longer reference the activity after unbinding.
    searchClearView.setOnClickListener(null);
    searchClearView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    deleteHistoryView.setOnClickListener(null);
    deleteHistoryView = null;

    this.target = null;
  }
}
