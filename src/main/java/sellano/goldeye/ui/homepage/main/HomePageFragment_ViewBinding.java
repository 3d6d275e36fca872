/*
 * Connects HomePageFragment's view fields to the views in its layout by id and routes clicks on
 * the message icon and the avatar to bindClickEvent. Unbinding clears those fields and listeners
 * again.
 */
package sellano.goldeye.ui.homepage.main;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellano.goldeye.R;
import sellano.goldeye.utils.views.tablayout.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the target fragment between binding and unbinding; unbind may run only once.
 */
public class HomePageFragment_ViewBinding<T extends HomePageFragment> implements Unbinder {
  protected T target;

  /**
   * Message icon, kept so unbind can remove its click listener.
   */
  private View view2131297752;

  /**
   * Avatar image, kept so unbind can remove its click listener.
   */
  private View view2131299127;

  /**
   * Each lookup fails with an exception if the id is missing from source or the view is not of the
   * expected type, so the layout must contain all 21 views.
   */
  public HomePageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvStockCode = Utils.findRequiredViewAsType(source, R.id.tv_stock_code, "field 'tvStockCode'", TextView.class);
    target.tvWelcomeMsg = Utils.findRequiredViewAsType(source, R.id.tv_welcome_msg, "field 'tvWelcomeMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_my_msg, "field 'ivMyMsg' and method 'bindClickEvent'");
    target.ivMyMsg = Utils.castView(view, R.id.iv_my_msg, "field 'ivMyMsg'", ImageView.class);
    view2131297752 = view;
    // Debouncing drops rapid repeated taps, so bindClickEvent does not start the same screen
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClickEvent(p0);
      }
    });
    target.tvTradingDay = Utils.findRequiredViewAsType(source, R.id.tv_trading_day, "field 'tvTradingDay'", TextView.class);
    target.tvSharePrice = Utils.findRequiredViewAsType(source, R.id.tv_share_price, "field 'tvSharePrice'", TextView.class);
    target.tvUpDown = Utils.findRequiredViewAsType(source, R.id.tv_up_down, "field 'tvUpDown'", TextView.class);
    target.tvUpDownChange = Utils.findRequiredViewAsType(source, R.id.tv_up_down_change, "field 'tvUpDownChange'", TextView.class);
    target.tvTotalMarketValue = Utils.findRequiredViewAsType(source, R.id.tv_total_market_value, "field 'tvTotalMarketValue'", TextView.class);
    target.tvFlowMarketValue = Utils.findRequiredViewAsType(source, R.id.tv_flow_market_value, "field 'tvFlowMarketValue'", TextView.class);
    target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", TextView.class);
    target.tvPeRatio = Utils.findRequiredViewAsType(source, R.id.tv_pe_ratio, "field 'tvPeRatio'", TextView.class);
    target.tvSensitivePeriod = Utils.findRequiredViewAsType(source, R.id.tv_sensitive_period, "field 'tvSensitivePeriod'", TextView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srlRefresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.llHomeTitle = Utils.findRequiredViewAsType(source, R.id.llHomeTitle, "field 'llHomeTitle'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.userNickname = Utils.findRequiredViewAsType(source, R.id.userNickname, "field 'userNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.userHeadImg, "field 'userHeadImg' and method 'bindClickEvent'");
    target.userHeadImg = Utils.castView(view, R.id.userHeadImg, "field 'userHeadImg'", CircleImageView.class);
    view2131299127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClickEvent(p0);
      }
    });
    target.rvRefreshList = Utils.findRequiredViewAsType(source, R.id.rvRefreshList, "field 'rvRefreshList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing, because target was cleared at the
    // end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the fragment from holding views after its view is destroyed;
    // fragment code that touches these fields after this point gets null.
    target.toolbar = null;
    target.tvStockCode = null;
    target.tvWelcomeMsg = null;
    target.ivMyMsg = null;
    target.tvTradingDay = null;
    target.tvSharePrice = null;
    target.tvUpDown = null;
    target.tvUpDownChange = null;
    target.tvTotalMarketValue = null;
    target.tvFlowMarketValue = null;
    target.tvVolume = null;
    target.tvPeRatio = null;
    target.tvSensitivePeriod = null;
    target.srlRefresh = null;
    target.appBarLayout = null;
    target.llHomeTitle = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.userNickname = null;
    target.userHeadImg = null;
    target.rvRefreshList = null;

    // The listeners close over target, so they are removed so that the fragment is no longer
    // referenced from the views.
    view2131297752.setOnClickListener(null);
    view2131297752 = null;
    view2131299127.setOnClickListener(null);
    view2131299127 = null;

    this.target = null;
  }
}
