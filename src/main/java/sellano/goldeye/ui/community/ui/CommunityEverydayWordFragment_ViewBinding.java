/*
 * Binds CommunityEverydayWordFragment's swipe-refresh layout and recycler view by id. Binding
 * fails with a descriptive error if either view is missing or of another type.
 */
package sellano.goldeye.ui.community.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sellano.goldeye.R;

public class CommunityEverydayWordFragment_ViewBinding<T extends CommunityEverydayWordFragment>
        implements Unbinder {
    protected T target;

    public CommunityEverydayWordFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srlRefresh,
                "field 'srlRefresh'", SwipeRefreshLayout.class);
        target.rvRefreshList = Utils.findRequiredViewAsType(source, R.id.rv_refresh_list,
                "field 'rvRefreshList'", RecyclerView.class);
    }

    @Override public void unbind() {
        T target = this.target;
        // unbind may run only once; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Releases both views so the fragment no longer holds the old view tree.
        target.srlRefresh = null;
        target.rvRefreshList = null;

        this.target = null;
    }
}
