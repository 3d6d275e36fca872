/*
 * Connects the fragment's annotated fields to views found under the given root (placeholder, tab
 * layout, pager and the two buttons) and loads the tab title array from resources. It routes taps
 * on both buttons to bindClickEvent, and unbind reverses all of this.
 */
package sellano.goldeye.ui.community.ui;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellano.goldeye.R;
import sellano.goldeye.utils.views.tablayout.TabLayout;

public class HomeCommunityFragment_ViewBinding<T extends HomeCommunityFragment> implements Unbinder {
  protected T target;

  private View viewIvEdit;

  private View viewIvSearch;

  public HomeCommunityFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // The findRequired calls throw when a view is absent, naming the quoted field in the message.
    target.viewPlaceholder = Utils.findRequiredView(source, R.id.view_placeholder, "field 'viewPlaceholder'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method \'bindClickEvent\'");
    target.ivEdit = Utils.castView(view, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    viewIvEdit = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not start two screens
    // or two request chains.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method \'bindClickEvent\'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    viewIvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindClickEvent(v);
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    target.fragmentTitle = res.getStringArray(R.array.title_home_community);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPlaceholder = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.ivEdit = null;
    target.ivSearch = null;

    // Removing the listeners drops the anonymous listeners' references to target along with the
    // views.
    viewIvEdit.setOnClickListener(null);
    viewIvEdit = null;
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;

    this.target = null;
  }
}
