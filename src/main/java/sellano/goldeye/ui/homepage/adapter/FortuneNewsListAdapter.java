/*
 * Turns a list of NewsItem into reusable list rows that use the same row layout, bindings and
 * image handling as FortuneNewsAdapter. getView inflates a row only when none is offered for
 * reuse, keeps a FortuneListHolder as the row's tag, and then fills the image, title and time from
 * the item at that position.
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

public class FortuneNewsListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor overwrites this initial empty list with the caller's list, held by
     * reference, so later changes to that list show up on the next getCount or getView.
     */
    private List<NewsItem> items = new ArrayList<>();;

    private LayoutInflater inflater;

    public FortuneNewsListAdapter(Context context, List<NewsItem> items) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // List.get throws for a position outside 0 to size minus 1, so callers must stay within
        // getCount.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the position as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NewsItem item = (NewsItem) getItem(position);
        final FortuneListHolder holder;
        // Rows are inflated only when no row is offered for reuse, and the holder is attached as
        // the tag so later calls can recover the child views cheaply.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fortuneknows_newslist, null);
            holder = new FortuneListHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_news);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (FortuneListHolder) convertView.getTag();
        }
        // A null or empty URL hides the image. Any other value starts a Glide load, and the view
        // is made visible again in case this reused row was hidden before.
        if (item.getImageUrl() == null || item.getImageUrl().length() == 0) {
            holder.icon.setVisibility(View.GONE);
        } else {
            // Loads the image with disk caching of all variants, a thumbnail at one tenth of full
            // size, a loading placeholder and a cross-fade.
            Glide.with(context)
                    .load(item.getImageUrl())
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .thumbnail(0.1f)
                    .apply(RequestOptions.placeholderOf(R.drawable.image_loading))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.icon);
            holder.icon.setVisibility(View.VISIBLE);
        }
        // A null title or time is shown as the literal text "null" after its prefix.
        holder.title.setText(" · "+item.getTitle());
        holder.time.setText("    " + item.getTime());

        return convertView;
    }

    /**
     * Caches the image, title and time views of one row.
     */
    class FortuneListHolder {
        ImageView icon;
        TextView title;
        TextView time;
    }
}
