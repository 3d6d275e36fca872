/*
 * Binds the views of a FragmentExclusiveHeadlines layout onto the fragment's fields, wires their
 * clicks, and later undoes both. The constructor looks up each required view under the source
 * view, casts it and stores it on the target. The more button and the two text tabs are also kept
 * here so unbind can detach their listeners. All three clicks go to the same target.onClick(View),
 * so the fragment tells them apart by the view it receives. unbind works once; a second call
 * throws.
 */
package sellano.goldeye.ui.homepage.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellano.goldeye.R;
import sellano.goldeye.utils.views.NoScrollListview;

public class FragmentExclusiveHeadlines_ViewBinding<T extends FragmentExclusiveHeadlines>
    implements Unbinder {
  /**
   * Set to null by the first unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener the constructor set on this view.
   */
  private View btMoreView;
  private View zhongzhengView;
  private View jingcanView;

  public FragmentExclusiveHeadlines_ViewBinding(final T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_more, "field 'btMore' and method 'onClick'");
    target.btMore = Utils.castView(view, R.id.bt_more, "field 'btMore'", TextView.class);
    btMoreView = view;
    // Butter Knife's debouncing listener ignores a repeat click that arrives before the main
    // thread has finished handling the first, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lvNews = Utils.findRequiredViewAsType(source, R.id.lv_news, "field 'lvNews'", NoScrollListview.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.text_zhongzheng, "field 'text_zhongzheng' and method 'onClick'");
    target.text_zhongzheng = Utils.castView(view, R.id.text_zhongzheng, "field 'text_zhongzheng'", TextView.class);
    zhongzhengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_jingcan, "field 'text_jingcan' and method 'onClick'");
    target.text_jingcan = Utils.castView(view, R.id.text_jingcan, "field 'text_jingcan'", TextView.class);
    jingcanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.image_zhongzheng = Utils.findRequiredViewAsType(source, R.id.image_zhongzheng, "field 'image_zhongzheng'", ImageView.class);
    target.image_jingcan = Utils.findRequiredViewAsType(source, R.id.image_jingcan, "field 'image_jingcan'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws instead of returning quietly, so an unbalanced second unbind fails at once instead of
    // passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.btMore = null;
    target.lvNews = null;
    target.ll1 = null;
    target.text_zhongzheng = null;
    target.text_jingcan = null;
    target.image_zhongzheng = null;
    target.image_jingcan = null;

    // The anonymous listeners capture target, so they are removed before the view references are
    // dropped; otherwise the views would keep the fragment reachable.
    btMoreView.setOnClickListener(null);
    btMoreView = null;
    zhongzhengView.setOnClickListener(null);
    zhongzhengView = null;
    jingcanView.setOnClickListener(null);
    jingcanView = null;

    this.target = null;
  }
}
