/*
 * Connects a FragmentVIPModule's layout to its fields and routes taps on the more button to the
 * target's onClick, then reverses all of it in unbind. The constructor looks up each view by id in
 * the source view and fails if one is absent. The button view is also kept here because its
 * listener has to be detached later. unbind works once: it clears target, so a second call throws.
 */
package sellano.goldeye.ui.vip.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellano.goldeye.R;
import sellano.goldeye.utils.views.CustomRoundAngleImageView;
import sellano.goldeye.utils.views.NoScrollListview;

public class FragmentVIPModule_ViewBinding<T extends FragmentVIPModule> implements Unbinder {
  protected T target;

  private View btMoreView;

  public FragmentVIPModule_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_more, "field 'btMore' and method 'onClick'");
    target.btMore = Utils.castView(view, R.id.bt_more, "field 'btMore'", TextView.class);
    btMoreView = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before it resets, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.lvNews = Utils.findRequiredViewAsType(source, R.id.lv_news, "field 'lvNews'", NoScrollListview.class);
    target.img_title = Utils.findRequiredViewAsType(source, R.id.img_title, "field 'img_title'", CustomRoundAngleImageView.class);
    target.wide_line = Utils.findRequiredViewAsType(source, R.id.wide_line, "field 'wide_line'", LinearLayout.class);
    target.mView = Utils.findRequiredViewAsType(source, R.id.fragment_views_vip, "field 'mView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.btMore = null;
    target.lvNews = null;
    target.img_title = null;
    target.wide_line = null;
    target.mView = null;

    // The listener is removed through the kept view, because the target's btMore field has just
    // been set to null.
    btMoreView.setOnClickListener(null);
    btMoreView = null;

    this.target = null;
  }
}
