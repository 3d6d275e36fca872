/*
 * Wraps one row of the home news list so the multi-item list adapter can pick a layout from
 * getItemType. A row carries either a text-and-image article or a video entry, depending on which
 * constructor is used, and the other bean stays null. The one-argument constructor derives the row
 * type from the article's article_type. The two-argument constructors take the type as given.
 */
package sellano.goldeye.data.homepage;

import sellano.goldeye.data.v2.VideoListResp;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 首页资讯列表项包装类
 */
public class HomeNewsPack implements MultiItemEntity {

    /**
     * 纯文本 作占位
     */
    public static final int TYPE_TEXT = 11;

    /**
     * 图片在右边
     */
    public static final int TYPE_IMG_RIGHT = 12;

    /**
     * 图片在下边
     */
    public static final int TYPE_IMG_DOWN = 13;

    /**
     * 视频
     */
    public static final int TYPE_VIDEO = 14;

    /**
     * 重要新闻快讯
     */
    public static final int TYPE_NEWSFLASH_FIRST = 15;

    /**
     * 新闻快讯
     */
    public static final int TYPE_NEWSFLASH = 16;

    /**
     * 广告 is_ad
     */
    public static final int TYPE_ADVERT = 17;

    /**
     * 视频会议新闻类型
     */
    public static final int TYPE_VIDEO_CONFERENCE = 18;
    /**
     * Row type returned to the adapter. With the no-arg constructor it stays 0, a value none of
     * the TYPE_ constants use.
     */
    private int itemType;
    private HomeNewsTextImgResp.DataBean.DataListBean textImgBean;
    private VideoListResp.DataBean.DataListBean videoBean;

    public HomeNewsPack() {
    }

    public HomeNewsPack(int itemType, HomeNewsTextImgResp.DataBean.DataListBean textImgBean) {
        this.itemType = itemType;
        this.textImgBean = textImgBean;
    }

    public HomeNewsPack(int itemType, VideoListResp.DataBean.DataListBean videoBean) {
        this.itemType = itemType;
        this.videoBean = videoBean;
    }

    public HomeNewsPack(HomeNewsTextImgResp.DataBean.DataListBean textImgBean) {
        this.textImgBean = textImgBean;
        // Maps article_type to a row type: one_image gives TYPE_IMG_RIGHT (12), multi_image gives
        // TYPE_IMG_DOWN (13) and is_ad gives TYPE_ADVERT (17). none_image, any other value or null
        // falls through to TYPE_TEXT (11). The constants call equals, so a null article_type is
        // fine, but a null textImgBean throws NullPointerException.
        this.itemType = HomeNewsTextImgResp.ARTICLE_TYPE_ONE_IMAGE.equals(textImgBean.getArticle_type())
                ? TYPE_IMG_RIGHT :
                (HomeNewsTextImgResp.ARTICLE_TYPE_MULTI_IMAGE.equals(textImgBean.getArticle_type())
                        ? TYPE_IMG_DOWN :
                        (HomeNewsTextImgResp.ARTICLE_TYPE_IS_AD.equals(textImgBean.getArticle_type())
                                ? TYPE_ADVERT : TYPE_TEXT));
    }


    @Override
    public int getItemType() {
        return itemType;
    }

    public HomeNewsTextImgResp.DataBean.DataListBean getTextImgBean() {
        return textImgBean;
    }

    public VideoListResp.DataBean.DataListBean getVideoBean() {
        return videoBean;
    }

    /**
     * Replaces the bean without recomputing itemType, so the row keeps its earlier layout type.
     */
    public void setTextImgBean(HomeNewsTextImgResp.DataBean.DataListBean textImgBean) {
        this.textImgBean = textImgBean;
    }

    public void setVideoBean(VideoListResp.DataBean.DataListBean videoBean) {
        this.videoBean = videoBean;
    }
}
