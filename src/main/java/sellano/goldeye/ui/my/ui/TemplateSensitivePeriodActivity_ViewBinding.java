/*
 * Connects TemplateSensitivePeriodActivity's fields to views in its layout and sends clicks on the
 * function button to bindClickEvent. The constructor does every lookup at once and unbind undoes
 * them; a second unbind throws IllegalStateException because target is already null.
 */
package sellano.goldeye.ui.my.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellano.goldeye.R;

/**
 * 辅助生成"按钮"点击的回调函数
 */
public class TemplateSensitivePeriodActivity_ViewBinding<T extends TemplateSensitivePeriodActivity> implements Unbinder {
    protected T target;

    private View viewTvFunction;

    public TemplateSensitivePeriodActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source; the string only names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.tv_function, "field 'tvFunction' and method 'bindClickEvent'");
        target.tvFunction = Utils.castView(view, R.id.tv_function, "field 'tvFunction'", TextView.class);
        viewTvFunction = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not call
        // bindClickEvent twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.bindClickEvent(v);
            }
        });
        target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srlRefresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
        target.rvRefreshList = Utils.findRequiredViewAsType(source, R.id.rv_refresh_list, "field 'rvRefreshList'", RecyclerView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvFunction = null;
        target.srlRefresh = null;
        target.rvRefreshList = null;
        target.emptyView = null;
        target.ivIcon = null;
        target.tvText = null;

        // The listener is removed so the button no longer holds the activity through it.
        viewTvFunction.setOnClickListener(null);
        viewTvFunction = null;

        this.target = null;
    }
}
