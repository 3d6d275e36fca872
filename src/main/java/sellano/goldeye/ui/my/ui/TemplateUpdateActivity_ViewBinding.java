/*
 * Wires the two rows of TemplateUpdateActivity to its bindClickEvent; no fields are set on the
 * activity, only click listeners. The row views are kept so unbind can remove those listeners
 * later, and unbind throws if called twice.
 */
package sellano.goldeye.ui.my.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellano.goldeye.R;

/**
 * 辅助生成"按钮"点击的回调函数
 */
public class TemplateUpdateActivity_ViewBinding<T extends TemplateUpdateActivity> implements Unbinder {
    protected T target;

    private View viewLlWelcomeMsg;

    private View viewLlSensitivePeriod;

    public TemplateUpdateActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Lookup fails with an error naming bindClickEvent if the layout lacks this row.
        view = Utils.findRequiredView(source, R.id.ll_welcome_msg, "method 'bindClickEvent'");
        viewLlWelcomeMsg = view;
        // Each debounced listener passes the clicked view, whose id bindClickEvent switches on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.bindClickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sensitive_period, "method 'bindClickEvent'");
        viewLlSensitivePeriod = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.bindClickEvent(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        viewLlWelcomeMsg.setOnClickListener(null);
        viewLlWelcomeMsg = null;
        viewLlSensitivePeriod.setOnClickListener(null);
        viewLlSensitivePeriod = null;

        this.target = null;
    }
}
