/*
 * Serves banner pages to a ViewPager: every page is a fresh ImageView made in instantiateItem and
 * removed in destroyItem. Page positions repeat over the links, so the pager can scroll on with no
 * end.
 */
package sellano.goldeye.ui.vip.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import sellano.goldeye.data.vip.VIPTabsDetail;
import sellano.goldeye.ui.vip.activity.ActivityVIPMore;
import sellano.goldeye.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Endless banner pages: position p shows link p % size; a tap opens the link's category.
 * fill: the image fills the page (cropped) instead of fitting into it.
 */
public class VipAdsBannerAdapter extends PagerAdapter {
    private final Context context;
    private final boolean fill;
    private List<VIPTabsDetail.MsgLink> links = new ArrayList<>();

    public VipAdsBannerAdapter(Context context, List<VIPTabsDetail.MsgLink> links, boolean fill) {
        this.context = context;
        this.fill = fill;
        setLinks(links);
    }

    public void setLinks(List<VIPTabsDetail.MsgLink> links) {
        this.links = links == null ? new ArrayList<VIPTabsDetail.MsgLink>() : links;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE / 2 is 1073741823 pages. An empty list gives 0, so instantiateItem is
        // never called with a zero modulus.
        return links.isEmpty() ? 0 : Integer.MAX_VALUE / 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // For example, with 3 links, position 7 shows link 7 % 3 = 1.
        final VIPTabsDetail.MsgLink link = links.get(position % links.size());
        ImageView image = new ImageView(context);
        image.setScaleType(fill ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        // The link's title is read aloud by accessibility services in place of text.
        image.setContentDescription(link.getTitle());
        ImageLoader.load(context, link.getImg(), image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures this page's link, so each tap opens the category of the image it shows.
                ActivityVIPMore.launchWithTypeId(context, link.getTag_id());
            }
        });
        container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged rebuild the visible pages, so
        // setLinks takes effect at once.
        return POSITION_NONE;
    }
}
