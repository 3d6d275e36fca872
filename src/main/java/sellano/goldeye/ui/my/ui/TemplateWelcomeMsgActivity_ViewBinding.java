/*
 * Binds TemplateWelcomeMsgActivity's button, text field and clear icon from its layout, and routes
 * clicks on the button and the icon to bindClickEvent. The two clickable views are also kept in
 * private fields so unbind can take their listeners off; unbind nulls the activity's fields and
 * throws if called a second time.
 */
package sellano.goldeye.ui.my.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellano.goldeye.R;

/**
 * 辅助生成"按钮"点击的回调函数
 */
public class TemplateWelcomeMsgActivity_ViewBinding<T extends TemplateWelcomeMsgActivity> implements Unbinder {
    protected T target;

    private View viewTvFunction;

    private View viewIvClear;

    public TemplateWelcomeMsgActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_function, "field 'tvFunction' and method 'bindClickEvent'");
        target.tvFunction = Utils.castView(view, R.id.tv_function, "field 'tvFunction'", TextView.class);
        viewTvFunction = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.bindClickEvent(v);
            }
        });
        // The text field is only looked up and cast; it gets no click listener.
        target.etWelcomeMsg = Utils.findRequiredViewAsType(source, R.id.et_welcome_msg, "field 'etWelcomeMsg'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'bindClickEvent'");
        target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        viewIvClear = view;
        // Debounced like the save button; both listeners end in the same bindClickEvent, which
        // tells them apart by view id.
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

        target.tvFunction = null;
        target.etWelcomeMsg = null;
        target.ivClear = null;

        // The private view fields still hold the clickable views here, so their listeners can be
        // removed after the activity's fields are cleared.
        viewTvFunction.setOnClickListener(null);
        viewTvFunction = null;
        viewIvClear.setOnClickListener(null);
        viewIvClear = null;

        this.target = null;
    }
}
