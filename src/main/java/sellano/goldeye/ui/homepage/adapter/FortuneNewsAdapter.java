/*
 * Supplies list rows built from a list of NewsItem, each row showing an optional image, a title
 * and a time. getCount and getItem read the list that was passed in, and getView reuses rows
 * through a FortuneHolder stored as each row's tag, so the child views are looked up only once per
 * inflated row. Glide loads images asynchronously, and rows whose item has no image URL hide the
 * image view.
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

public class FortuneNewsAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this empty list with its argument and keeps it as given rather than
     * copying it, so a null argument makes getCount throw.
     */
    private List<NewsItem> items = new ArrayList<>();

    private LayoutInflater inflater;

    public FortuneNewsAdapter(Context context, List<NewsItem> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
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
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NewsItem item = (NewsItem) getItem(position);
        final FortuneHolder holder;
        // A null convertView means there is no row to reuse, so one is inflated; otherwise the
        // reused row already carries its holder as its tag.
        if (convertView == null) {
            // Inflating with a null parent means the layout root's own layout parameters are not
            // applied.
            convertView = inflater.inflate(R.layout.fortuneknows_newslist, null);
            holder = new FortuneHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_news);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (FortuneHolder) convertView.getTag();
        }
        // Visibility is set in both branches because a reused row may still be hidden from an
        // earlier item that had no image.
        if (item.getImageUrl() == null || item.getImageUrl().length() == 0) {
            holder.icon.setVisibility(View.GONE);
        } else {
            // Caches both the source and the resized image on disk, shows a thumbnail at 10% of
            // full size first, shows the loading drawable until then, and cross-fades to the
            // result.
            Glide.with(context)
                    .load(item.getImageUrl())
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .thumbnail(0.1f)
                    .apply(RequestOptions.placeholderOf(R.drawable.image_loading))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.icon);
            holder.icon.setVisibility(View.VISIBLE);
        }
        // The title gets a middle-dot prefix and the time gets four leading spaces; a null value
        // shows as the text "null".
        holder.title.setText(" · "+item.getTitle());
        holder.time.setText("    " + item.getTime());

        return convertView;
    }

    /**
     * Holds the three child views of one inflated row, so getView does not repeat findViewById on
     * reuse.
     */
    class FortuneHolder {
        ImageView icon;
        TextView title;
        TextView time;
    }
}
