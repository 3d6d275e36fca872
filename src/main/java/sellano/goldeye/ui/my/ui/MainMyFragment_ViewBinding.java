/*
 * Connects MainMyFragment to its inflated layout. The constructor looks up five views into the
 * fragment's fields and wires seven rows to bindClickEvent, and unbind undoes both. Each clickable
 * view is kept in a field so that unbind can remove its listener. Unbind may run only once per
 * binding.
 */
package sellano.goldeye.ui.my.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellano.goldeye.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 我的tab fragment绑定
 */

public class MainMyFragment_ViewBinding<T extends MainMyFragment> implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws.
   */
  protected T target;

  private View profileView;

  private View remindView;

  private View permissionView;

  private View orderView;

  private View collectView;

  private View cleanCacheView;

  private View exitLoginView;

  /**
   * Every lookup is required: if the layout lacks one of these ids, construction stops with an
   * exception that names the missing field or method.
   */
  public MainMyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    target.ivMyRemindIcon = Utils.findRequiredViewAsType(source, R.id.iv_my_remind_icon, "field 'ivMyRemindIcon'", ImageView.class);
    // One local variable is reused for each lookup, while the fields keep each view for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_profile, "method 'bindClickEvent'");
    profileView = view;
    // DebouncingOnClickListener drops a second tap that arrives before the main thread has handled
    // the first, so a quick double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_remind, "method 'bindClickEvent'");
    remindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_permission, "method 'bindClickEvent'");
    permissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_order, "method 'bindClickEvent'");
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_collect, "method 'bindClickEvent'");
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clean_cache, "method 'bindClickEvent'");
    cleanCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit_login, "method 'bindClickEvent'");
    exitLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Stops a second unbind; the local copy lets the fields be cleared before this.target is
    // released last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the view fields leaves the fragment holding no views once its layout is gone; using
    // these fields after unbind throws NullPointerException.
    target.tvTitle = null;
    target.civAvatar = null;
    target.tvNickname = null;
    target.tvCacheSize = null;
    target.ivMyRemindIcon = null;
    
    // Removing the listeners stops the views from reaching the fragment through their click
    // callbacks.
    profileView.setOnClickListener(null);
    profileView = null;
    remindView.setOnClickListener(null);
    remindView = null;
    permissionView.setOnClickListener(null);
    permissionView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    cleanCacheView.setOnClickListener(null);
    cleanCacheView = null;
    exitLoginView.setOnClickListener(null);
    exitLoginView = null;

    this.target = null;
  }
}
