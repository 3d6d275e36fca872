/*
 * Shared plumbing for pull-to-refresh lists built on SwipeRefreshLayout and BaseQuickAdapter. A
 * screen typically calls setupRefreshLayout once, and its loader calls finishLoading after each
 * page, which stops the spinner and sets the adapter's load-more state. The empty-view, divider
 * and single-row refresh helpers shape how the list looks. The static text helpers turn server
 * counts and HTML into what list rows display. No state is kept here; everything lives in the
 * views and adapters passed in.
 */
package sellano.goldeye.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import sellano.goldeye.R;

import java.util.List;

/**
 * 下拉刷新列表（SwipeRefreshLayout + BaseQuickAdapter）的共用操作：刷新监听、加载结束状态、空视图、
 * 分割线、单项刷新；以及列表项里的计数和文本处理。
 */
public class RefreshHelper {

    /**
     * Registers the listener for pull-down and returns it, so the caller can start the same load by
     * hand (setRefreshing(true) then onRefresh()).
     */
    public static SwipeRefreshLayout.OnRefreshListener setupRefreshLayout(SwipeRefreshLayout refreshLayout,
                                                                          SwipeRefreshLayout.OnRefreshListener listener) {
        // The spinner colour comes from the layout's own context, so no separate Context is
        // needed.
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(refreshLayout.getContext(), R.color.colorGolden));
        refreshLayout.setOnRefreshListener(listener);
        // The same listener object is returned so the caller can keep it and call onRefresh
        // directly.
        return listener;
    }

    /**
     * Ends a load: a running refresh stops and load-more (turned off while refreshing) is on again;
     * then the adapter shows the failure (error wins), the end of the list (noMore) or more to come.
     */
    public static void finishLoading(SwipeRefreshLayout refreshLayout, BaseQuickAdapter adapter, boolean noMore, boolean error) {
        // Only a pull-down refresh has the spinner running. Load-more is switched back on before
        // the spinner stops, so the next scroll to the bottom can page again.
        if (refreshLayout.isRefreshing()) {
            adapter.setEnableLoadMore(true);
            refreshLayout.setRefreshing(false);
        }
        // Runs for both refreshes and page loads, so the adapter footer always reflects the latest
        // result.
        finishLoadMore(adapter, noMore, error);
    }

    public static void finishLoadMore(BaseQuickAdapter adapter, boolean noMore, boolean error) {
        // Error is checked first: with error and noMore both true, the footer shows the failure
        // rather than the end of the list.
        if (error) {
            adapter.loadMoreFail();
        } else if (noMore) {
            // Marks the list as fully loaded, so no further load-more request follows.
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
    }

    /**
     * Same as finishLoadMore(adapter, false, false), but without touching any refresh layout.
     */
    public static void setLoadComplete(BaseQuickAdapter adapter) {
        adapter.loadMoreComplete();
    }

    /**
     * An empty (or missing) page: the list has no more pages.
     */
    public static boolean isEmpty(List<?> list) {
        // A null list counts as empty, so callers can pass a page straight from a response without
        // a null check.
        return list == null || list.isEmpty();
    }

    /**
     * Rows that are refreshed one by one (likes, follows) are redrawn without the change
     * animation's flicker.
     */
    public static void setupRecyclerView(RecyclerView recyclerView) {
        // instanceof is false for a null animator, so a RecyclerView with its animator removed is
        // left alone.
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }

    public static void addDivider(RecyclerView recyclerView, Context context) {
        // This is the support library's DividerItemDecoration, not the one in utils.views. It
        // draws the gray shape drawable between the rows of a vertical list.
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.shape_recyclerview_divider_gray));
        recyclerView.addItemDecoration(divider);
    }

    /**
     * Redraws the row of the adapter's item at position (headers counted in).
     */
    public static void refreshItem(BaseQuickAdapter adapter, RecyclerView recyclerView, int position) {
        // position is an index into the data, and header rows sit before it. With one header, data
        // item 3 is adapter row 4.
        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
    }

    /**
     * Redraws the row only while it is on screen; a row off screen is bound afresh when it
     * scrolls in.
     */
    public static void refreshItem(BaseQuickAdapter adapter, LinearLayoutManager layoutManager, int position) {
        // The same header shift as above. The row is then compared with the range the layout
        // manager currently shows.
        int row = position + adapter.getHeaderLayoutCount();
        // If nothing is laid out, both finders return RecyclerView.NO_POSITION (-1), so no row
        // passes and no change is notified.
        if (row >= layoutManager.findFirstVisibleItemPosition() && row <= layoutManager.findLastVisibleItemPosition()) {
            adapter.notifyItemChanged(row);
        }
    }

    public static void notifyDataChanged(BaseQuickAdapter adapter) {
        adapter.notifyDataSetChanged();
    }

    /**
     * The picture and text shown while the list is empty.
     */
    public static void setEmptyView(Context context, BaseQuickAdapter adapter, int imageRes, int textRes) {
        // Inflated without a parent, so the root's layout_ attributes in include_empty_img_text
        // are not applied.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.include_empty_img_text, null);
        setupEmptyView(context, emptyView, imageRes, textRes);
        adapter.setEmptyView(emptyView);
    }

    /**
     * emptyView must contain an ImageView with id iv_icon and a TextView with id tv_text. textRes
     * is a string resource id, not text.
     */
    public static void setupEmptyView(Context context, View emptyView, int imageRes, int textRes) {
        ((ImageView) emptyView.findViewById(R.id.iv_icon)).setImageResource(imageRes);
        ((TextView) emptyView.findViewById(R.id.tv_text)).setText(textRes);
    }

    /**
     * The default empty view, its content lifted by offset px (the part of the page that a header
     * above the list still covers).
     */
    public static void setOffsetEmptyView(Context context, BaseQuickAdapter adapter, int offset) {
        View emptyView = LayoutInflater.from(context).inflate(R.layout.include_empty_img_text, null);
        // setPadding replaces the layout's own padding on all four sides, leaving only the bottom.
        // A negative offset is clamped to 0.
        emptyView.setPadding(0, 0, 0, Math.max(0, offset));
        adapter.setEmptyView(emptyView);
    }

    /**
     * The default empty view with the given height, e.g. the space left under a list header.
     */
    public static void setEmptyHeight(Context context, BaseQuickAdapter adapter, int height) {
        View emptyView = LayoutInflater.from(context).inflate(R.layout.include_empty_img_text, null);
        // Width always fills the parent. A negative height is clamped to 0, so a caller that
        // computes -5 gets an empty view with no height.
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(0, height)));
        adapter.setEmptyView(emptyView);
    }

    /**
     * The count after a like / collect (+1) or its undo (-1), never below 0; text that is no
     * number counts as 0.
     */
    public static String toggleCount(String count, boolean selected) {
        int value = 0;
        try {
            // Examples: " 12 " parses as 12, while null, "" and "abc" all give 0, so a bad count
            // never throws.
            value = TextUtils.isEmpty(count) ? 0 : Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            value = 0;
        }
        return String.valueOf(toggleCount(value, selected));
    }

    public static int toggleCount(int count, boolean selected) {
        // Examples: 5 with selected gives 6, and 0 without selected gives max(0, -1) = 0. At
        // Integer.MAX_VALUE the +1 wraps negative, so the result is 0.
        return Math.max(0, selected ? count + 1 : count - 1);
    }

    /**
     * Server text may carry HTML (e.g. "<p>…</p>", "&amp;"): the plain text of it, "" for null.
     */
    public static String formatText(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // toString drops all spans, keeping only the text. trim removes the line breaks block tags
        // turn into at either end.
        return Html.fromHtml(text).toString().trim();
    }

    /**
     * HTML content with its styling, for a TextView.
     */
    public static Spanned toHtml(String html) {
        // Unlike formatText, the spans are kept for display. Null becomes an empty Spanned.
        return Html.fromHtml(html == null ? "" : html);
    }

    /**
     * maxLength counts chars, so a character outside the BMP uses two of them.
     */
    public static InputFilter createLengthFilter(int maxLength) {
        return new InputFilter.LengthFilter(maxLength);
    }

    public static InputFilter[] createLengthFilters(int maxLength) {
        // This is the array form EditText.setFilters takes. setFilters replaces any filters
        // already set.
        return new InputFilter[]{createLengthFilter(maxLength)};
    }
}
