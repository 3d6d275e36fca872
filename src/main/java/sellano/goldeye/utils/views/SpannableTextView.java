/*
 * A TextView that shows its text cut to collapsedLines lines with a colored suffix, switching to
 * the full text on tap. setViewText stores the text and resets to collapsed; each click flips
 * expanded and the max line count. Both call setEllipsizedText, which waits for the next global
 * layout, when the width is known, applies the text once and removes its listener.
 */
package sellano.goldeye.utils.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import sellano.goldeye.R;

/**
 * 支持可省略内容的TextView
 */
public class SpannableTextView extends AppCompatTextView implements View.OnClickListener {

    private boolean expanded;
    private int collapsedLines = 3;
    /**
     * Full text kept so onClick can rebuild either form; only setViewText sets it.
     */
    private String text;

    public SpannableTextView(Context context) {
        super(context, null);
        setOnClickListener(this);
    }


    public SpannableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setEllipsizedText(final Context context, final String text,
                                  final String suffix, final int resId,
                                  final boolean expanded) {
        // Null or empty text leaves the current content and adds no listener.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                CharSequence ellipsizedText;
                if(!expanded){
                    TextPaint paint = getPaint();
                    // Treats the collapsed lines as one long line: inner width times line count,
                    // minus room for the suffix plus one character, each counted as the text size.
                    // Example: 300px inner width, 3 lines, 14px text, two-character suffix gives
                    // 900 - 42 = 858px.
                    float maxWidth = (getWidth() - (getPaddingLeft() + getPaddingRight())) * collapsedLines
                            - getTextSize() * (suffix.length() + 1);

                    CharSequence ellipsizedTxt = TextUtils.ellipsize(text,
                            paint, maxWidth, TextUtils.TruncateAt.END);
                    // A shorter result means the text was cut and given an ellipsis; only then is
                    // the suffix appended and tinted.
                    boolean ellipsized = ellipsizedTxt.length() < text.length();

                    if(ellipsized){
                        ellipsizedText = ellipsizedTxt + suffix;
                        SpannableStringBuilder spannableStringBuilder =
                                new SpannableStringBuilder(ellipsizedText);
                        spannableStringBuilder.setSpan(
                                new ForegroundColorSpan(context.getResources().getColor(resId)),
                                ellipsizedText.length() - suffix.length(),
                                ellipsizedText.length(),
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        setText(spannableStringBuilder);
                    }else{
                        ellipsizedText = text;
                        setText(ellipsizedText);
                    }
                }else{
                    ellipsizedText = text;
                    setText(ellipsizedText);
                }
                ViewTreeObserver vto = getViewTreeObserver();
                // Removing itself makes each call apply once; otherwise every later layout pass
                // would reset the text.
                vto.removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        setMaxLines(expanded ? Integer.MAX_VALUE : collapsedLines);
        setEllipsizedText(getContext(), text, "展开", R.color.text_end_color, expanded);
    }

    public void setViewText(String text) {
        this.text = text;
        setText(text);
        expanded = false;
        setMaxLines(collapsedLines);
        setEllipsizedText(getContext(), this.text, "展开", R.color.text_end_color, expanded);
    }
}
