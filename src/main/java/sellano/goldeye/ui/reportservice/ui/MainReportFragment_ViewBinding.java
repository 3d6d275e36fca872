/*
 * Adds the refresh layout and list lookups on top of the base fragment binding, and clears both
 * fields again when unbinding.
 */
package sellano.goldeye.ui.reportservice.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import sellano.goldeye.R;

public class MainReportFragment_ViewBinding<T extends MainReportFragment> extends BaseReportServiceFragment_ViewBinding<T> {
  public MainReportFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.srlRefreshList = Utils.findRequiredViewAsType(source, R.id.srl_refresh_list, "field 'srlRefreshList'", SwipeRefreshLayout.class);
    target.rvHomeReport = Utils.findRequiredViewAsType(source, R.id.rv_home_report, "field 'rvHomeReport'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Held in a local so the two fields can still be cleared after the base unbind has run.
    T target = this.target;

    super.unbind();

    target.srlRefreshList = null;
    target.rvHomeReport = null;
  }
}
