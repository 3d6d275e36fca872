/*
 * Connects ActivityQuestion's layout to its fields. The parent binding handles the base activity's
 * views first, then inputContent and btWrite are looked up by id, and a tap on btWrite calls
 * onViewClicked. unbind releases both fields and detaches the click listener.
 */
package sellano.goldeye.ui.community.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellano.goldeye.R;
import sellano.goldeye.ui.base.MyRefreshActivity_ViewBinding;

public class ActivityQuestion_ViewBinding<T extends ActivityQuestion> extends
        MyRefreshActivity_ViewBinding<T> {
    private View btWriteView;

    public ActivityQuestion_ViewBinding(final T target, View source) {
        super(target, source);

        target.inputContent = Utils.findRequiredViewAsType(source, R.id.input_content,
                "field 'inputContent'", TextView.class);
        View view;
        // A missing view throws with the quoted description, which names both the field and the
        // handler the view serves. A view of the wrong type also fails in castView.
        view = Utils.findRequiredView(source, R.id.bt_write, "field 'btWrite' and method 'onViewClicked'");
        target.btWrite = Utils.castView(view, R.id.bt_write, "field 'btWrite'",
                LinearLayout.class);
        btWriteView = view;
        // Repeated rapid taps are filtered before onViewClicked runs, which limits how many
        // comment dialogs a burst of taps can open.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override public void unbind() {
        ActivityQuestion target = (ActivityQuestion) this.target;

        super.unbind();

        target.inputContent = null;
        target.btWrite = null;

        // The listener is removed from the view itself, so the view no longer calls back into the
        // activity after unbinding.
        btWriteView.setOnClickListener(null);
        btWriteView = null;
    }
}
