/*
 * Binds a VIP block's rows for a ListView-style BaseAdapter. setData swaps in the list and
 * redraws. getView fills each row, recycled or new: the image, title and time, then either a
 * status label or a price with its gold-bean mark.
 */
package sellano.goldeye.ui.vip.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import sellano.goldeye.R;
import sellano.goldeye.ui.homepage.model.NewsItem;
import sellano.goldeye.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a VIP module block: image, title, time, and the price in gold beans or the status.
 */
public class NewsAdapter extends BaseAdapter {
    private final Context context;
    private List<NewsItem> items = new ArrayList<>();

    public NewsAdapter(Context context, List<NewsItem> items) {
        this.context = context;
        setData(items);
    }

    public void setData(List<NewsItem> items) {
        // Null becomes an empty list, so getCount and getItem never see null. The list is kept by
        // reference, not copied.
        this.items = items == null ? new ArrayList<NewsItem>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public NewsItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their old visibility, so every view below is set again for each item.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_vip_newslist, parent, false);
        NewsItem item = getItem(position);
        // The rank badge in this shared row layout is always hidden here.
        view.findViewById(R.id.vip_rank).setVisibility(View.GONE);
        ImageView image = (ImageView) view.findViewById(R.id.iv_news);
        // An empty or null image URL hides the image and skips the load.
        image.setVisibility(TextUtils.isEmpty(item.getImageUrl()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(item.getImageUrl())) {
            ImageLoader.load(context, item.getImageUrl(), image);
        }
        ((TextView) view.findViewById(R.id.tv_title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.tv_time)).setText(item.getTime());
        // A price shows only when it is non-empty, not "-1" and there is no status. For example,
        // price "10" with an empty status shows the price; "-1" hides it; any status hides the
        // price and shows the status instead.
        boolean priced = !TextUtils.isEmpty(item.getPrice()) && !"-1".equals(item.getPrice())
                && TextUtils.isEmpty(item.getStatus());
        TextView status = (TextView) view.findViewById(R.id.yd);
        status.setText(item.getStatus());
        status.setVisibility(TextUtils.isEmpty(item.getStatus()) ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.price)).setText(item.getPrice());
        view.findViewById(R.id.price).setVisibility(priced ? View.VISIBLE : View.GONE);
        // The gold-bean mark follows the price's visibility.
        view.findViewById(R.id.jd).setVisibility(priced ? View.VISIBLE : View.GONE);
        return view;
    }
}
