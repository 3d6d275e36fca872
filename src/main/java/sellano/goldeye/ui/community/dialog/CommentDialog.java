/*
 * Plain Dialog built in code around a weighted EditText and a send button. The listener receives
 * the trimmed text. The dialog never clears itself, so the caller calls clearInput as well as
 * dismiss once the comment is accepted.
 */
package sellano.goldeye.ui.community.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 帖子评论输入框: an input line and a send button. An empty comment sends nothing; the dialog
 * stays open until the caller dismisses it after the comment is accepted.
 */
public class CommentDialog extends Dialog {

    public interface CommentSubmitListener {
        void onSubmit(String content);
    }

    private final EditText etComment;

    public CommentDialog(Context context, String hint, String sendText, final CommentSubmitListener listener) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        etComment = new EditText(context);
        // Giving the views framework ids lets Android save and restore the typed text with the
        // view state.
        etComment.setId(android.R.id.edit);
        etComment.setHint(hint);
        // Width 0 with weight 1 makes the input take all the space the button leaves.
        layout.addView(etComment, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button btSend = new Button(context);
        btSend.setId(android.R.id.button1);
        btSend.setText(sendText);
        btSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so text of only spaces counts as empty and is never sent.
                String content = etComment.getText().toString().trim();
                if (!TextUtils.isEmpty(content) && listener != null) {
                    listener.onSubmit(content);
                }
            }
        });
        layout.addView(btSend);
        setContentView(layout);
    }

    public void clearInput() {
        etComment.setText("");
    }
}
