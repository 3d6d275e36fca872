/*
 * Binds FragmentVIPMain to its inflated layout. The constructor looks up each annotated view by
 * id, stores it in the fragment's package-visible field and wires the click targets to
 * onViewClicked; unbind undoes all of this. Lookups go through ButterKnife's Utils, which throws
 * with the quoted field description when a required view is missing or has the wrong type. Views
 * that carry click listeners are also kept in this object's own fields, so unbind can detach them
 * after the fragment's references are cleared.
 */
package sellano.goldeye.ui.vip;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellano.goldeye.R;
import sellano.goldeye.utils.views.tablayout.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class FragmentVIPMain_ViewBinding<T extends FragmentVIPMain> implements Unbinder {
  protected T target;

  private View viewUserHeadImg;

  private View viewBtAdded;

  private View viewBtAddNow;

  private View viewBtNewadd;

  private View viewBtBd;

  /**
   * Must run after the layout is inflated and before the fragment touches any bound field. A
   * single missing id aborts the whole binding.
   */
  public FragmentVIPMain_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vipMainTab = Utils.findRequiredViewAsType(source, R.id.vip_main_tab, "field 'vipMainTab'", TabLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.scrollLinear = Utils.findRequiredViewAsType(source, R.id.scroll_linear, "field 'scrollLinear'", LinearLayout.class);
    // The avatar is both a bound field and a click target, so it is found once as a plain View,
    // cast, and remembered for unbind.
    view = Utils.findRequiredView(source, R.id.userHeadImg, "field 'userHeadImg' and method 'onViewClicked'");
    target.userHeadImg = Utils.castView(view, R.id.userHeadImg, "field 'userHeadImg'", CircleImageView.class);
    viewUserHeadImg = view;
    // DebouncingOnClickListener forwards a click only while clicks are enabled, then disables them
    // for all such listeners until the main thread runs again, which drops rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.userNickname = Utils.findRequiredViewAsType(source, R.id.userNickname, "field 'userNickname'", TextView.class);
    target.welcometips = Utils.findRequiredViewAsType(source, R.id.welcometips, "field 'welcometips'", TextView.class);
    target.fragVipAds = Utils.findRequiredViewAsType(source, R.id.frag_vip_ads, "field 'fragVipAds'", FrameLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.layerAddNow = Utils.findRequiredViewAsType(source, R.id.layer_add_now, "field 'layerAddNow'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_vip, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.vipAppbar = Utils.findRequiredViewAsType(source, R.id.vip_appbar, "field 'vipAppbar'", AppBarLayout.class);
    target.textMiddle = Utils.findRequiredViewAsType(source, R.id.text_middle, "field 'textMiddle'", TextView.class);
    target.serviceContainer = Utils.findRequiredViewAsType(source, R.id.service_container, "field 'serviceContainer'", LinearLayout.class);
    target.frameMainTab = Utils.findRequiredViewAsType(source, R.id.frame_mian_tab, "field 'frameMainTab'", FrameLayout.class);
    target.toolbar_child = Utils.findRequiredViewAsType(source, R.id.toolbar_child, "field 'toolbar_child'", LinearLayout.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srlRefresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.viewPlaceholder = Utils.findRequiredView(source, R.id.view_placeholder, "field 'viewPlaceholder'");
    // These four buttons have no field in the fragment; only their listener and this object's
    // reference to them are kept.
    view = Utils.findRequiredView(source, R.id.bt_add_now, "method 'onViewClicked'");
    viewBtAddNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_bd, "method 'onViewClicked'");
    viewBtBd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_newadd, "method 'onViewClicked'");
    viewBtNewadd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_added, "method 'onViewClicked'");
    viewBtAdded = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Can be called only once: a second call finds target null and throws. Afterwards every bound
    // field on the fragment is null.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vipMainTab = null;
    target.scrollView = null;
    target.scrollLinear = null;
    target.userHeadImg = null;
    target.userNickname = null;
    target.welcometips = null;
    target.fragVipAds = null;
    target.container = null;
    target.layerAddNow = null;
    target.toolbar = null;
    target.collapsingToolbar = null;
    target.vipAppbar = null;
    target.textMiddle = null;
    target.serviceContainer = null;
    target.frameMainTab = null;
    target.toolbar_child = null;
    target.srlRefresh = null;
    target.viewPlaceholder = null;

    // Listeners are removed through the saved views, so those views no longer reach the fragment
    // through the listeners' target.
    viewUserHeadImg.setOnClickListener(null);
    viewUserHeadImg = null;
    viewBtAddNow.setOnClickListener(null);
    viewBtAddNow = null;
    viewBtBd.setOnClickListener(null);
    viewBtBd = null;
    viewBtNewadd.setOnClickListener(null);
    viewBtNewadd = null;
    viewBtAdded.setOnClickListener(null);
    viewBtAdded = null;

    this.target = null;
  }
}
