/*
 * Builds each banner page as a player for one video. instantiateItem maps the page index onto the
 * list, turns the video's urls and formats into an ordered map of quality name to address, loads
 * the cover with Glide and adds the player to the pager. Each BannerPlayer tracks whether it is
 * playing and reports a start, then a single stop, to the shared BannerCallback. setData swaps the
 * list, and because getItemPosition answers POSITION_NONE, every live page is rebuilt with the new
 * videos.
 */
package sellano.goldeye.utils.views.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import sellano.goldeye.data.video.VideoListResp;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Endless video banner: page n shows video n modulo the number of videos, as a player with its
 * cover and title. The callback hears when a player starts and when it stops again.
 */
public class BannerAdapter extends PagerAdapter {

    /**
     * Pages available to swipe through; the banner starts in the middle of them.
     */
    private static final int PAGE_COUNT = 100000;

    private Context context;
    /**
     * Never null: the constructor keeps this empty list when given null, and setData swaps null
     * for a new empty list, so getCount and instantiateItem can call isEmpty and size freely.
     */
    private List<VideoListResp.VideoBean> videos = new ArrayList<>();
    private BannerCallback callback;

    public interface BannerCallback {
        /**
         * A video on the banner has started playing.
         */
        void onVideoPlay();

        /**
         * The video that was playing has paused, finished, failed or been released.
         */
        void onBannerShown();
    }

    public BannerAdapter(Context context, List<VideoListResp.VideoBean> videos, BannerCallback callback) {
        this.context = context;
        this.callback = callback;
        if (videos != null) this.videos = videos;
    }

    public void setData(List<VideoListResp.VideoBean> videos) {
        this.videos = videos == null ? new ArrayList<VideoListResp.VideoBean>() : videos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // No videos means no pages, which also keeps instantiateItem from taking a modulo by zero.
        return videos.isEmpty() ? 0 : PAGE_COUNT;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Pages are rebuilt after setData, so they show the new videos.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // e.g. with 3 videos, page 50001 shows video 50001 % 3 = 2.
        VideoListResp.VideoBean video = videos.get(position % videos.size());
        BannerPlayer player = new BannerPlayer(context, callback);

        // 清晰度名称 -> 地址，顺序与接口返回一致
        LinkedHashMap<String, String> urls = new LinkedHashMap<>();
        if (video.getUrls() != null) {
            for (int i = 0; i < video.getUrls().size(); i++) {
                // A url with no matching format is named by its 1-based place, so with two formats
                // the third url is keyed 清晰度3; two equal format names share one key, and the later
                // url replaces the earlier one.
                String format = video.getFormats() != null && video.getFormats().size() > i
                        ? video.getFormats().get(i) : "清晰度" + (i + 1);
                urls.put(format, video.getUrls().get(i));
            }
        }
        player.setUp(new JZDataSource(urls, video.getTitle()), Jzvd.SCREEN_WINDOW_LIST);
        player.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context).load(video.getImagePath()).into(player.thumbImageView);

        container.addView(player, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The player itself is the page key, which is why isViewFromObject compares the view with
        // the object directly and destroyItem casts the object back to a View.
        return player;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Player that reports its start and its stop to the banner.
     */
    public static class BannerPlayer extends JzvdStd {
        private BannerCallback callback;
        /**
         * Set only by onStatePlaying and cleared only by stopped, so each play is followed by one
         * onBannerShown, however many stop states arrive after it.
         */
        private boolean playing;

        // Jzvd builds its full-screen player through this public constructor of a public class.
        public BannerPlayer(Context context) {
            super(context);
        }

        /**
         * instantiateItem uses this constructor; the public one leaves callback null, and every
         * report checks for that.
         */
        BannerPlayer(Context context, BannerCallback callback) {
            super(context);
            this.callback = callback;
        }

        @Override
        public void onStatePlaying() {
            super.onStatePlaying();
            playing = true;
            if (callback != null) callback.onVideoPlay();
        }

        @Override
        public void onStatePause() {
            super.onStatePause();
            stopped();
        }

        @Override
        public void onStateAutoComplete() {
            super.onStateAutoComplete();
            stopped();
        }

        @Override
        public void onStateError() {
            super.onStateError();
            stopped();
        }

        /**
         * Also reached when the player is set up, before anything played; that is not reported.
         */
        @Override
        public void onStateNormal() {
            super.onStateNormal();
            stopped();
        }

        /**
         * Shared by every stop state; a pause followed by a normal state reports once, because the
         * second call finds playing already false.
         */
        private void stopped() {
            if (playing) {
                playing = false;
                if (callback != null) callback.onBannerShown();
            }
        }
    }
}
