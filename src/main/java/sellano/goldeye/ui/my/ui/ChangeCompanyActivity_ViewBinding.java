/*
 * Wires ChangeCompanyActivity to its layout. The constructor looks up nine views into the
 * activity's fields and attaches debounced click listeners to the search-clear icon and the
 * function icon; both forward to bindClickEvent. The two clickable views are also held privately
 * so unbind can detach their listeners. unbind then nulls every bound field and throws if it runs
 * a second time.
 */
package sellano.goldeye.ui.my.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellano.goldeye.R;

public class ChangeCompanyActivity_ViewBinding<T extends ChangeCompanyActivity> implements Unbinder {
  protected T target;

  private View viewSearchClear;

  private View viewFunction;

  public ChangeCompanyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    // viewMargin and emptyView are stored as plain View, so no cast is needed.
    target.viewMargin = Utils.findRequiredView(source, R.id.view_margin, "field 'viewMargin'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_refresh_list, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", EditText.class);
    // The clear icon is looked up once and cast to ImageView for the field. The same view then
    // receives the click listener.
    view = Utils.findRequiredView(source, R.id.iv_search_clear, "field 'ivSearchClear' and method 'bindClickEvent'");
    target.ivSearchClear = Utils.castView(view, R.id.iv_search_clear, "field 'ivSearchClear'", ImageView.class);
    viewSearchClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClickEvent(p0);
      }
    });
    // The function icon has no field in the activity and is bound for clicks only. This reference
    // is kept just so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.iv_function, "method 'bindClickEvent'");
    viewFunction = view;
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
    // Guards against a second unbind, after target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flTitle = null;
    target.llSearch = null;
    target.viewMargin = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.ivIcon = null;
    target.tvText = null;
    target.etSearchContent = null;
    target.ivSearchClear = null;

    viewSearchClear.setOnClickListener(null);
    viewSearchClear = null;
    viewFunction.setOnClickListener(null);
    viewFunction = null;

    this.target = null;
  }
}
