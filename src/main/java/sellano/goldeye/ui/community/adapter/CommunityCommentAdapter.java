/*
 * Binds comment rows: avatar, nickname, formatted like count, text and time, with the like icon
 * selected and the author tag shown from flags in the response item.
 */
package sellano.goldeye.ui.community.adapter;

import sellano.goldeye.R;
import sellano.goldeye.utils.ImageLoader;
import sellano.goldeye.utils.ResponseChecker;
import sellano.goldeye.data.community.CommunityCommentResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CommunityCommentAdapter extends BaseQuickAdapter<CommunityCommentResp.DataBean.DataListBean,BaseViewHolder> {

    public CommunityCommentAdapter() {
        super(R.layout.item_community_comment, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityCommentResp.DataBean.DataListBean item) {
        bindComment(helper, item);
    }

    protected void bindComment(BaseViewHolder helper, CommunityCommentResp.DataBean.DataListBean item) {
        ImageLoader.load(mContext, item.getAvatar(), helper.getView(R.id.civ_avatar_user));
        helper.setText(R.id.tv_name, (item.getNickname()));
        helper.setText(R.id.tv_like_count, ResponseChecker.formatCount(item.getLike_count()));
        helper.setText(R.id.tv_comment, (item.getComment()));
        helper.setText(R.id.tv_time, (item.getPublished_time()));

        // setGone shows the author tag when the flag is true and removes it from the layout
        // otherwise.
        helper.getView(R.id.iv_like).setSelected(ResponseChecker.isTrue(item.getLike_status()));
        helper.setGone(R.id.tv_is_author, ResponseChecker.isTrue(item.getIs_author()));
        // The like area is the only child click registered; the host toggles the like through the
        // item-child-click listener.
        helper.addOnClickListener(R.id.ll_like);
    }
}
