/*
 * Binds discussion posts into rows: author header, formatted title, comment, collect and like
 * counts, and selected states for collect and like. Taps on the comment, collect and like areas
 * are registered as child clicks for the host to handle. The no-argument constructor is the same
 * as passing false for showFollow.
 */
package sellano.goldeye.ui.community.adapter;

import sellano.goldeye.R;
import sellano.goldeye.utils.RefreshHelper;
import sellano.goldeye.utils.ResponseChecker;
import sellano.goldeye.data.community.CommunityDiscussResp;
import sellano.goldeye.utils.views.UserFollowLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CommunityDiscussAdapter extends BaseQuickAdapter<CommunityDiscussResp.DataBean.DataListBean,BaseViewHolder> {

    /**
     * Chooses which follow-layout bind call the header uses.
     */
    private final boolean showFollow;
    private final List<Integer> positions;

    public CommunityDiscussAdapter() {
        this(false);
    }

    public CommunityDiscussAdapter(boolean showFollow) {
        super(R.layout.item_community_discuss, null);
        this.showFollow = showFollow;
        this.positions = new ArrayList<>(2);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityDiscussResp.DataBean.DataListBean item) {
        bindDiscuss(helper, item);
    }

    protected void bindDiscuss(BaseViewHolder helper, CommunityDiscussResp.DataBean.DataListBean item) {
        // When showFollow is true, the header gets only author, avatar, nickname and time; when
        // false, it also receives the follow status, the row position and the shared positions
        // list.
        if (showFollow) {
            ((UserFollowLayout) helper.getView(R.id.layout_user_follow)).bind(
                    item.getAuthor_user_id(), item.getAvatar(), item.getNickname(), item.getPublished_time());
        } else {
            ((UserFollowLayout) helper.getView(R.id.layout_user_follow)).bind(
                    item.getAuthor_user_id(), item.getAvatar(), item.getNickname(), item.getPublished_time(),
                    ResponseChecker.isTrue(item.getFollow_status()), helper.getLayoutPosition(), positions);
        }

        helper.setText(R.id.tv_title, RefreshHelper.formatText(item.getTitle()));
        helper.setText(R.id.tv_comment_count, item.getComment_count());
        helper.setText(R.id.tv_collect_count, item.getCollection_count());
        helper.setText(R.id.tv_like_count, item.getLike_count());

        helper.getView(R.id.ll_collect).setSelected(ResponseChecker.isTrue(item.getCollection_status()));
        helper.getView(R.id.ll_like).setSelected(ResponseChecker.isTrue(item.getLike_status()));

        helper.addOnClickListener(R.id.ll_comment);
        helper.addOnClickListener(R.id.ll_collect);
        helper.addOnClickListener(R.id.ll_like);
    }

    @Override
    public void setNewData(List<CommunityDiscussResp.DataBean.DataListBean> data) {
        // The positions list shared by all rows is emptied whenever the whole list is replaced,
        // before the new data is bound.
        positions.clear();
        super.setNewData(data);
    }
}
