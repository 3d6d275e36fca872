/*
 * A dialog fragment that builds, in code, a one-line text box beside a send button and hands the
 * trimmed text to the listener given to the two-argument constructor. Hint and listener live only
 * in fields, so an instance rebuilt through the no-argument constructor has neither and closes
 * itself in onCreate.
 */
package sellano.goldeye.ui.community.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import sellano.goldeye.R;

/**
 * 活动提问输入框: an input line with a send button. An empty question sends nothing.
 */
public class CommentDialog extends DialogFragment {

    /**
     * Receives each non-empty, trimmed entry; nothing in this class dismisses the dialog after a
     * send.
     */
    public interface CommentListener {
        void onSubmit(String content);
    }

    private String hint;
    private CommentListener listener;

    public CommentDialog() {
    }

    public CommentDialog(String hint, CommentListener listener) {
        this.hint = hint;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt by the system (rotation, a new process) it has no listener to send to, so it
        // closes instead of dropping the question.
        if (listener == null) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        LinearLayout layout = new LinearLayout(getActivity());
        final EditText etComment = new EditText(getActivity());
        // Framework ids let callers reach the box and the button through Dialog.findViewById
        // without this app's resources.
        etComment.setId(android.R.id.edit);
        etComment.setHint(hint);
        // Width 0 with weight 1 gives the box whatever width the button leaves.
        layout.addView(etComment, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button btSend = new Button(getActivity());
        btSend.setId(android.R.id.button1);
        btSend.setText(R.string.text_send);
        btSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming turns an all-space entry such as "   " into "", which isEmpty rejects,
                // so nothing is sent.
                String content = etComment.getText().toString().trim();
                if (!TextUtils.isEmpty(content) && listener != null) {
                    listener.onSubmit(content);
                }
            }
        });
        layout.addView(btSend);
        dialog.setContentView(layout);
        return dialog;
    }
}
