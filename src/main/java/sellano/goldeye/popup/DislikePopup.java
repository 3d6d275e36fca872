/*
 * "Dislike" popup whose content is built in code: a gray prompt above one tappable row per entry
 * of REASONS. Callers configure it through chained setters before showing it. The click handler
 * reads newsId, source and listener at tap time, not when the view is built, so values set after
 * construction are still used. position is stored for the caller and read back through
 * getPosition.
 */
package sellano.goldeye.popup;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import sellano.goldeye.utils.CommonUtils;

import razerdp.basepopup.BasePopupWindow;

/**
 * "不感兴趣" popup beside a news item's close button: it lists the dislike reasons, and a tap on
 * one hands the reason with the item's id and source to the listener.
 */
public class DislikePopup extends BasePopupWindow {

    public interface DislikeListener {
        void onDislike(String reason, String newsId, String source);
    }

    /**
     * Rows appear in this order, and the chosen text itself is what reaches onDislike.
     */
    private static final String[] REASONS = {"内容质量差", "重复", "内容不符"};

    private String source;
    private String newsId;
    private String pageType;
    private int position;
    private DislikeListener listener;

    public DislikePopup(Context context) {
        super(context);
    }

    @Override
    protected View onCreateContentView() {
        Context context = getContext();
        // 12dp converted to pixels; the content gets half of it at top and bottom. If dip2px gives
        // 36px, the sides get 36px and the top and bottom 18px.
        int padding = CommonUtils.dip2px(context, 12);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setPadding(padding, padding / 2, padding, padding / 2);

        TextView title = new TextView(context);
        title.setText("选择不感兴趣的理由");
        title.setTextColor(Color.GRAY);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        content.addView(title);
        // reason is final so each anonymous listener captures its own row's text.
        for (final String reason : REASONS) {
            TextView item = new TextView(context);
            item.setText(reason);
            item.setTextColor(Color.DKGRAY);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            item.setPadding(0, padding / 2, 0, padding / 2);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener a tap does nothing, and the popup never dismisses itself
                    // here.
                    if (listener != null) {
                        listener.onDislike(reason, newsId, source);
                    }
                }
            });
            content.addView(item);
        }
        return content;
    }

    /**
     * Each setter returns this, so the calls chain.
     */
    public DislikePopup setSource(String source) {
        this.source = source;
        return this;
    }

    public DislikePopup setNewsId(String newsId) {
        this.newsId = newsId;
        return this;
    }

    public DislikePopup setPageType(String pageType) {
        this.pageType = pageType;
        return this;
    }

    public DislikePopup setPosition(int position) {
        this.position = position;
        return this;
    }

    public DislikePopup setOnDislikeListener(DislikeListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Returns what setPosition stored, or 0 if it was never called.
     */
    public int getPosition() {
        return position;
    }

    public String getNewsId() {
        return newsId;
    }
}
