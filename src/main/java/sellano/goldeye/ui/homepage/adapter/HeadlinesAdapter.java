/*
 * Builds headline rows that show an image, a title, a summary, a source label and a time for each
 * NewsItem. Unlike the two-field adapters it offers setItems, which swaps in a new list and tells
 * the attached view to redraw. getView reuses rows through a HeadlineHolder kept as the row's tag
 * and picks the source label by comparing the item's source string.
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

public class HeadlinesAdapter extends BaseAdapter {
    private Context context;
    /**
     * This starting list is replaced in the constructor and again by each setItems call; whatever
     * list is held is used by reference.
     */
    private List<NewsItem> items = new ArrayList<>();

    private LayoutInflater inflater;

    public HeadlinesAdapter(Context context, List<NewsItem> items) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.items = items;
    }

    /**
     * Replacing the list reference is not enough by itself: notifyDataSetChanged makes the
     * attached list view call getCount and getView again. The new list must be non-null, or
     * getCount throws.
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
        // Position is returned as the id, so after setItems the same id can refer to a different
        // item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NewsItem item = (NewsItem) getItem(position);
        final HeadlineHolder holder;
        // On first use the row is inflated and its five child views are found once and stored in
        // the holder; reused rows get the holder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.headlines_newslist, null);
            holder = new HeadlineHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_news);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.summary = (TextView) convertView.findViewById(R.id.tv_summury);
            holder.source = (TextView) convertView.findViewById(R.id.tv_from);
            convertView.setTag(holder);
        } else {
            holder = (HeadlineHolder) convertView.getTag();
        }
        // Visibility is reset in both branches because a reused row may have been hidden for an
        // earlier item without an image.
        if (item.getImageUrl() == null || item.getImageUrl().length() == 0) {
            holder.icon.setVisibility(View.GONE);
        } else {
            // Uses Glide with full disk caching, a 10% thumbnail, the loading placeholder and a
            // cross-fade into the image view.
            Glide.with(context)
                    .load(item.getImageUrl())
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .thumbnail(0.1f)
                    .apply(RequestOptions.placeholderOf(R.drawable.image_loading))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.icon);
            holder.icon.setVisibility(View.VISIBLE);
        }
        holder.title.setText(item.getTitle());
        // Unlike title and time, the summary is set with no prefix, so a null summary leaves the
        // view's text empty rather than showing "null".
        holder.summary.setText(item.getSummary());
        // The source must be non-null. Only the exact, case-sensitive value "sellano" gets the
        // first label, and every other value gets the second.
        if(item.getSource().equals("sellano")){
            holder.source.setText("示例资讯");
        }else {
            holder.source.setText("中国证券报");
        }
        // The time gets four leading spaces, matching the other news adapters.
        holder.time.setText("    " + item.getTime());

        return convertView;
    }

    /**
     * Keeps the five child views of one headline row so getView skips findViewById when a row is
     * reused.
     */
    class HeadlineHolder {
        ImageView icon;
        TextView title;
        TextView time;
        TextView summary;
        TextView source;
    }
}
