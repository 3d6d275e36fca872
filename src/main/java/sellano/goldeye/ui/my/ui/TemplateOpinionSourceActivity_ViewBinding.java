/*
 * Binds the source-list RecyclerView into the activity through ButterKnife and clears it on
 * unbind.
 */
package sellano.goldeye.ui.my.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sellano.goldeye.R;

public class TemplateOpinionSourceActivity_ViewBinding<T extends TemplateOpinionSourceActivity> implements Unbinder {
    protected T target;

    public TemplateOpinionSourceActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Binding fails at once unless the layout has rv_refresh_list as a RecyclerView.
        target.rvRefreshList = Utils.findRequiredViewAsType(source, R.id.rv_refresh_list, "field 'rvRefreshList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind() throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rvRefreshList = null;

        // A null target marks the binding as released for the check above.
        this.target = null;
    }
}
