/*
 * Binds a mixed home news feed to list rows with BaseMultiItemQuickAdapter. Each HomeNewsPack's
 * item type chooses a layout in the constructor and a binder in bindItem. Text, picture and advert
 * rows read the text-image bean, video rows read the video bean, and newsflash rows show
 * expandable HTML text. expandedStates remembers each newsflash row's expand state by layout
 * position and is cleared whenever setNewData replaces the list.
 */
package sellano.goldeye.ui.homepage.adapter;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import sellano.goldeye.R;
import sellano.goldeye.utils.ImageLoader;
import sellano.goldeye.data.homepage.HomeNewsPack;
import sellano.goldeye.data.homepage.HomeNewsTextImgResp;
import sellano.goldeye.data.v2.VideoListResp;
import sellano.goldeye.utils.views.MyExpandableTextView;
import sellano.goldeye.utils.views.VideoPlayerStandardView;

import cn.jzvd.JZDataSource;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.util.LinkedHashMap;
import java.util.List;

public class HomeNewsAdapter extends BaseMultiItemQuickAdapter<HomeNewsPack, BaseViewHolder> {
    public HomeNewsAdapter() {
        // Starts with no data. Video and video conference rows share one layout, as do the first
        // and the later newsflash rows.
        super(null);
        addItemType(HomeNewsPack.TYPE_TEXT, R.layout.item_home_news_text);
        addItemType(HomeNewsPack.TYPE_IMG_RIGHT, R.layout.item_home_news_img_right);
        addItemType(HomeNewsPack.TYPE_IMG_DOWN, R.layout.item_home_news_img_down);
        addItemType(HomeNewsPack.TYPE_VIDEO, R.layout.item_video_type);
        addItemType(HomeNewsPack.TYPE_VIDEO_CONFERENCE, R.layout.item_video_type);
        addItemType(HomeNewsPack.TYPE_NEWSFLASH_FIRST, R.layout.item_home_news_newsflash);
        addItemType(HomeNewsPack.TYPE_NEWSFLASH, R.layout.item_home_news_newsflash);
        addItemType(HomeNewsPack.TYPE_ADVERT, R.layout.item_home_news_advert);

        expandedStates = new SparseBooleanArray();
    }

    /**
     * Puts the title in bold between 【】 brackets in front of the content and parses the result as
     * HTML. For example, title "Gold" and content "up 2%" give "<b>【Gold】</b>up 2%". An empty
     * title drops the prefix, and null content counts as empty.
     */
    private Spanned buildHtmlText(String title, String content) {
        String titleHtml = "";
        if (!TextUtils.isEmpty(title)) {
            titleHtml = "<b>【" + title + "】</b>";
        }
        if (content == null)
            content = "";
        return Html.fromHtml(titleHtml + content);
    }

    /**
     * Builds the player's title-to-URL map in list order; a repeated title overwrites the earlier
     * URL. Playback starts at index 0, the first URL, and positionInList ties the player to its
     * row.
     */
    private void bindVideo(VideoPlayerStandardView videoPlayer, int position, VideoListResp.DataBean.DataListBean video) {
        LinkedHashMap<String, String> videoUrlList = new LinkedHashMap<>();
        if (video.getVideo_list() != null) {
            for (VideoListResp.DataBean.DataListBean.VideoListBean item : video.getVideo_list()) {
                videoUrlList.put(item.getTitle(), item.getUrl());
            }
        }
        videoPlayer.setVideoTotalTime(video.getTime_length());
        JZDataSource jzDataSource = new JZDataSource(videoUrlList, "");
        jzDataSource.currentUrlIndex = 0;
        videoPlayer.positionInList = position;
        videoPlayer.setUp(jzDataSource, 1);
        ImageLoader.load(mContext, video.getPoster(), videoPlayer.thumbImageView);
    }

    /**
     * Used by the text and picture layouts. The author line shows only when a source is present,
     * and the close icon is hidden even though it stays registered for child clicks.
     */
    private void bindText(BaseViewHolder holder, HomeNewsTextImgResp.DataBean.DataListBean item) {
        holder.setText(R.id.tv_news_title, item.getTitle());
        holder.setText(R.id.tv_news_author, item.getSource());
        holder.setGone(R.id.tv_news_author, !TextUtils.isEmpty(item.getSource()));
        holder.setText(R.id.tv_news_time, item.getPublished_time());

        holder.addOnClickListener(R.id.iv_close);

        holder.setGone(R.id.iv_close, false);
    }

    /**
     * Keyed by layout position. A missing entry reads as true, which is shown with the expand
     * label.
     */
    private final SparseBooleanArray expandedStates;

    private void bindExpandableText(BaseViewHolder holder, HomeNewsTextImgResp.DataBean.DataListBean item, boolean isFirst) {
        // view_circle_up is hidden only on the first newsflash row.
        holder.setVisible(R.id.view_circle_up, !isFirst);
        holder.setText(R.id.tv_news_time, item.getPublished_time());

        MyExpandableTextView tv = (MyExpandableTextView) holder.getView(R.id.expand_text_view);
        tv.resetIntercept();
        // Passing expandedStates and the position lets the text view restore this row's stored
        // state when the row is rebound.
        tv.setText(buildHtmlText(item.getTitle(), item.getContent()), expandedStates, holder.getLayoutPosition());
        // The separate label forwards taps to the text view, so it toggles the same way; the
        // listener below keeps the label in step.
        holder.getView(R.id.tv_expand_collapse)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tv.onClick(view);
                    }
                });
        tv.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                holder.setText(R.id.tv_expand_collapse,
                        isExpanded ? mContext.getString(R.string.text_collapse) : mContext.getString(R.string.text_expand));
            }
        });

        // Sets the label for the stored state at bind time, since the listener fires only on a
        // change. True or no entry shows expand; false shows collapse.
        holder.setText(R.id.tv_expand_collapse,
                expandedStates.get(holder.getLayoutPosition(), true) ?
                        mContext.getString(R.string.text_expand) : mContext.getString(R.string.text_collapse));
    }

    private void bindVideoItem(BaseViewHolder holder, boolean isVideoType, VideoListResp.DataBean.DataListBean item) {
        bindVideo((VideoPlayerStandardView) holder.getView(R.id.video_player), holder.getLayoutPosition(), item);
        holder.setText(R.id.tv_video_title, item.getTitle());
        // The time line is shown only for video conference rows, which pass true.
        holder.setGone(R.id.tv_video_time, isVideoType);
        holder.setText(R.id.tv_video_time, item.getPublished_time());

        // Taps on the title, the time and the close icon go to the adapter's item child click
        // listener.
        holder.addOnClickListener(R.id.tv_video_title);
        holder.addOnClickListener(R.id.tv_video_time);
        holder.addOnClickListener(R.id.iv_close);
    }

    private void loadImage(String url, ImageView iv) {
        ImageLoader.loadWithPlaceholder(mContext, url, iv, R.drawable.ic_img_loading);
    }

    private void bindImgRight(BaseViewHolder helper, HomeNewsTextImgResp.DataBean.DataListBean item) {
        bindText(helper, item);
        String url = null;
        if (item.getArticle_picture() != null && item.getArticle_picture().size() > 0) {
            url = item.getArticle_picture().get(0);
        }
        loadImage(url, helper.getView(R.id.iv_news_img_right));
    }

    /**
     * Fills three picture slots from the first three pictures; any slot beyond the list size is
     * passed a null URL.
     */
    private void bindImgDown(BaseViewHolder holder, HomeNewsTextImgResp.DataBean.DataListBean item) {
        bindText(holder, item);
        String url = null;
        if (item.getArticle_picture() != null && item.getArticle_picture().size() > 0) {
            url = item.getArticle_picture().get(0);
        }
        loadImage(url, holder.getView(R.id.iv_news_img_down_first));
        if (item.getArticle_picture() != null && item.getArticle_picture().size() > 1) {
            url = item.getArticle_picture().get(1);
        } else {
            url = null;
        }
        loadImage(url, holder.getView(R.id.iv_news_img_down_second));
        if (item.getArticle_picture() != null && item.getArticle_picture().size() > 2) {
            url = item.getArticle_picture().get(2);
        } else {
            url = null;
        }
        loadImage(url, holder.getView(R.id.iv_news_img_down_third));
    }

    private void bindImgUp(BaseViewHolder helper, HomeNewsTextImgResp.DataBean.DataListBean item) {
        bindText(helper, item);
        String url = null;
        if (item.getArticle_picture() != null && item.getArticle_picture().size() > 0) {
            url = item.getArticle_picture().get(0);
        }
        loadImage(url, (ImageView) helper.getView(R.id.iv_news_img_up));
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeNewsPack item) {
        bindItem(helper, item);
    }

    @Override
    public void setNewData(List<HomeNewsPack> data) {
        // Without this, positions from the old list would apply their expand state to unrelated
        // new rows.
        expandedStates.clear();
        super.setNewData(data);
    }

    protected void bindItem(BaseViewHolder helper, HomeNewsPack homeNewsPack) {
        // Switches on the holder's view type, so a type with no case here binds nothing.
        switch (helper.getItemViewType()) {
            case HomeNewsPack.TYPE_TEXT:
                bindText(helper, homeNewsPack.getTextImgBean());
                break;
            case HomeNewsPack.TYPE_IMG_RIGHT:
                bindImgRight(helper, homeNewsPack.getTextImgBean());
                break;
            case HomeNewsPack.TYPE_IMG_DOWN:
                bindImgDown(helper, homeNewsPack.getTextImgBean());
                break;
            case HomeNewsPack.TYPE_VIDEO:
                bindVideoItem(helper, false, homeNewsPack.getVideoBean());
                break;
            case HomeNewsPack.TYPE_NEWSFLASH_FIRST:
                bindExpandableText(helper, homeNewsPack.getTextImgBean(), true);
                break;
            case HomeNewsPack.TYPE_NEWSFLASH:
                bindExpandableText(helper, homeNewsPack.getTextImgBean(), false);
                break;
            case HomeNewsPack.TYPE_ADVERT:
                // The advert layout uses the single-picture binder.
                bindImgUp(helper, homeNewsPack.getTextImgBean());
                break;
            case HomeNewsPack.TYPE_VIDEO_CONFERENCE:
                bindVideoItem(helper, true, homeNewsPack.getVideoBean());
                break;
        }
    }

}
