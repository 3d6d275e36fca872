/*
 * Binds activity comments into the same row layout as the other comment adapter, but with the like
 * count and like button removed. Rows show avatar, name, text, time and an optional author tag.
 */
package sellano.goldeye.ui.community.adapter;

import sellano.goldeye.R;
import sellano.goldeye.utils.ImageLoader;
import sellano.goldeye.data.community.DataComActivityComment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CommunityCommentAdapter2 extends BaseQuickAdapter<DataComActivityComment, BaseViewHolder> {

    public CommunityCommentAdapter2() {
        super(R.layout.item_community_comment, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataComActivityComment item) {
        bindComment(helper, item);
    }

    protected void bindComment(BaseViewHolder helper, DataComActivityComment item) {
        ImageLoader.load(mContext, item.getAvatar(), helper.getView(R.id.civ_avatar_user));
        // Falls back to the user name when no nickname is set.
        helper.setText(R.id.tv_name, item.getNickname() == null ? item.getUser_name() : item.getNickname());
        helper.setText(R.id.tv_comment, (item.getComment()));
        helper.setText(R.id.tv_time, (item.getPublished_time()));

        helper.setGone(R.id.tv_like_count, false);
        helper.setGone(R.id.ll_like, false);
        // Only an is_author value of exactly 1 shows the tag; any other value hides it.
        if (item.getIs_author() == 1) {
            helper.setGone(R.id.tv_is_author, true);
        } else {
            helper.setGone(R.id.tv_is_author, false);
        }
    }
}
