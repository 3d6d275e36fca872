/*
 * Connects ActivityContentDetail to its layout for Butter Knife. The constructor finds each
 * required view by id in source, casts it and stores it in the target's fields. The six clickable
 * views get a DebouncingOnClickListener that forwards to onViewClicked, and the binder keeps a
 * reference to each so unbind can remove the listeners. unbind clears every field the constructor
 * set and works only once.
 */
package sellano.goldeye.ui.community.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellano.goldeye.R;
import sellano.goldeye.utils.views.CustomViewPager;
import sellano.goldeye.utils.views.tablayout.TabLayout;

public class ActivityContentDetail_ViewBinding<T extends ActivityContentDetail> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as released.
   */
  protected T target;

  /**
   * Views that received click listeners, kept only so unbind can detach them.
   */
  private View viewBtBack;

  private View viewBtSignup;

  private View viewCollection;

  private View viewShare;

  private View viewLeftMessage;

  private View viewBtLike;

  /**
   * findRequiredView throws when the id is absent from source, using the description string in its
   * message; castView and findRequiredViewAsType also throw when the view is not of the expected
   * class.
   */
  public ActivityContentDetail_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", ImageView.class);
    viewBtBack = view;
    // Every listener routes to the same onViewClicked, which dispatches on the view id.
    // DebouncingOnClickListener drops a second click delivered before the main thread has
    // re-enabled it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.contentTitile = Utils.findRequiredViewAsType(source, R.id.content_titile, "field 'contentTitile'", TextView.class);
    target.contentTime = Utils.findRequiredViewAsType(source, R.id.content_time, "field 'contentTime'", TextView.class);
    target.contentLocation = Utils.findRequiredViewAsType(source, R.id.content_location, "field 'contentLocation'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_signup, "field 'btSignup' and method 'onViewClicked'");
    target.btSignup = Utils.castView(view, R.id.bt_signup, "field 'btSignup'", TextView.class);
    viewBtSignup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
    view = Utils.findRequiredView(source, R.id.collection, "field 'collection' and method 'onViewClicked'");
    target.collection = Utils.castView(view, R.id.collection, "field 'collection'", ImageView.class);
    viewCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClicked'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_message, "field 'leftMessage' and method 'onViewClicked'");
    target.leftMessage = Utils.castView(view, R.id.left_message, "field 'leftMessage'", ImageView.class);
    viewLeftMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The bt_collection id is bound to the btLike field, matching the switch case in onViewClicked
    // that calls likeActivity.
    view = Utils.findRequiredView(source, R.id.bt_collection, "field 'btLike' and method 'onViewClicked'");
    target.btLike = Utils.castView(view, R.id.bt_collection, "field 'btLike'", ImageView.class);
    viewBtLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_contanier_activity, "field 'll_container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btBack = null;
    target.tvTitle = null;
    target.contentTitile = null;
    target.contentTime = null;
    target.contentLocation = null;
    target.tabLayout = null;
    target.btSignup = null;
    target.viewPager = null;
    target.collection = null;
    target.share = null;
    target.leftMessage = null;
    target.btLike = null;
    target.ll_container = null;

    // Detaching the listeners stops the views from holding objects that reference the activity.
    viewBtBack.setOnClickListener(null);
    viewBtBack = null;
    viewBtSignup.setOnClickListener(null);
    viewBtSignup = null;
    viewCollection.setOnClickListener(null);
    viewCollection = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewLeftMessage.setOnClickListener(null);
    viewLeftMessage = null;
    viewBtLike.setOnClickListener(null);
    viewBtLike = null;
  }
}
