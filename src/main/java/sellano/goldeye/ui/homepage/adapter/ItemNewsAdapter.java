/*
 * Binds a list of NewsItem to rows from the item_newslist layout, each row showing an optional
 * image, a title and a time. The list can be swapped through setItems, which then asks the
 * attached view to refresh. getView inflates a row only when none is offered for reuse, keeps an
 * ItemHolder as the row's tag, and fills the views from the item at that position.
 */
package sellano.goldeye.ui.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import sellano.goldeye.R;
import sellano.goldeye.ui.homepage.model.NewsItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class ItemNewsAdapter extends BaseAdapter {
    private Context context;
    /**
     * Replaced by the constructor argument and later by setItems; the list is kept as given and
     * not copied.
     */
    private List<NewsItem> items = new ArrayList<>();

    private LayoutInflater inflater;

    public ItemNewsAdapter(Context context, List<NewsItem> items) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.items = items;
    }

    /**
     * Calling notifyDataSetChanged after the swap is what makes the attached view query the new
     * count and rows; without it the view would keep showing stale rows.
     */
    public void setItems(List<NewsItem> items) {
        this.items = items;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NewsItem item = (NewsItem) getItem(position);
        final ItemHolder holder;
        // Only a missing convertView leads to inflation; a reused row brings its holder along as
        // the tag, so its views are not looked up again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_newslist, null);
            holder = new ItemHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_news);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        // Both branches set visibility because a reused row keeps whatever visibility the previous
        // item left.
        if (item.getImageUrl() == null || item.getImageUrl().length() == 0) {
            holder.icon.setVisibility(View.GONE);
        } else {
            // Glide caches every image variant on disk, shows a thumbnail at 10% size and the
            // loading drawable first, and cross-fades to the full image.
            Glide.with(context)
                    .load(item.getImageUrl())
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .thumbnail(0.1f)
                    .apply(RequestOptions.placeholderOf(R.drawable.image_loading))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.icon);
            holder.icon.setVisibility(View.VISIBLE);
        }
        // Prefixes are added to the values, so a null title shows as " · null".
        holder.title.setText(" · "+item.getTitle());
        holder.time.setText("    " + item.getTime());

        return convertView;
    }

    /**
     * Caches the row's image, title and time views.
     */
    class ItemHolder {
        ImageView icon;
        TextView title;
        TextView time;
    }
}
