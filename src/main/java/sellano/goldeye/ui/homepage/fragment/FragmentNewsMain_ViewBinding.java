/*
 * Binds the header, more button, news list, title image and divider of a FragmentNewsMain layout
 * onto the fragment's fields; Butter Knife's findRequiredView throws when an id is missing from
 * the layout. The more button's click goes through a debouncing listener to the no-argument
 * target.onClick(), and the button is kept so unbind can remove that listener. unbind clears every
 * field and the listener, then nulls target, so a second call throws.
 */
package sellano.goldeye.ui.homepage.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellano.goldeye.R;
import sellano.goldeye.utils.views.CustomRoundAngleImageView;
import sellano.goldeye.utils.views.NoScrollListview;

public class FragmentNewsMain_ViewBinding<T extends FragmentNewsMain> implements Unbinder {
  protected T target;

  private View btMoreView;

  public FragmentNewsMain_ViewBinding(final T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_more, "field 'btMore' and method 'onClick'");
    target.btMore = Utils.castView(view, R.id.bt_more, "field 'btMore'", TextView.class);
    btMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the no-argument onClick, unlike the headline binding, whose handler receives the
        // clicked view.
        target.onClick();
      }
    });
    target.lvNews = Utils.findRequiredViewAsType(source, R.id.lv_news, "field 'lvNews'", NoScrollListview.class);
    target.img_title = Utils.findRequiredViewAsType(source, R.id.img_title, "field 'img_title'", CustomRoundAngleImageView.class);
    target.wide_line = Utils.findRequiredViewAsType(source, R.id.wide_line, "field 'wide_line'", LinearLayout.class);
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

    btMoreView.setOnClickListener(null);
    btMoreView = null;

    this.target = null;
  }
}
