/*
 * Connects UserInfoActivity's annotated fields to views in its layout, sends back, edit and follow
 * clicks to bindClickEvent, and loads the tab title array. The constructor looks up each view by
 * id and type, and any missing or mistyped view raises an error there. The three clickable views
 * are kept so unbind can detach their listeners, clear every bound field and drop the target.
 */
package sellano.goldeye.ui.community.ui;

import android.content.res.Resources;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellano.goldeye.R;
import sellano.goldeye.utils.views.tablayout.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then throws.
   */
  protected T target;

  /**
   * Kept so unbind can remove the click listener from this view.
   */
  private View viewIvBack;

  private View viewIvFollow;

  private View viewIvEdit;

  public UserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srlRefresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.userHeadImg = Utils.findRequiredViewAsType(source, R.id.userHeadImg, "field 'userHeadImg'", CircleImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_info, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'bindClickEvent'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener filters rapid repeat clicks before passing the clicked view to
    // bindClickEvent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.bindClickEvent(clicked);
      }
    });
    target.userNickname = Utils.findRequiredViewAsType(source, R.id.userNickname, "field 'userNickname'", TextView.class);
    target.userNicknameSmall = Utils.findRequiredViewAsType(source, R.id.userNicknameSmall, "field 'userNicknameSmall'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'bindClickEvent'");
    target.ivEdit = Utils.castView(view, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    viewIvEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.bindClickEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_follow, "field 'ivFollow' and method 'bindClickEvent'");
    target.ivFollow = Utils.castView(view, R.id.iv_follow, "field 'ivFollow'", ImageView.class);
    viewIvFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.bindClickEvent(clicked);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);

    Resources res = source.getResources();
    // The titles come from the source view's resources, matching the array annotated on the
    // activity field.
    target.fragmentTitleArray = res.getStringArray(R.array.title_user_info);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.srlRefresh = null;
    target.appBarLayout = null;
    target.userHeadImg = null;
    target.toolbar = null;
    target.ivBack = null;
    target.userNickname = null;
    target.userNicknameSmall = null;
    target.ivEdit = null;
    target.ivFollow = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Detaching the listeners keeps the views from holding references to the activity once
    // bindings are cleared.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvEdit.setOnClickListener(null);
    viewIvEdit = null;
    viewIvFollow.setOnClickListener(null);
    viewIvFollow = null;

    this.target = null;
  }
}
