/*
 * Binds community activity items into list rows. Each row gets an author header with optional
 * follow state, the title, formatted content, share, collect and comment counts, and selected
 * states for enroll, follow and collect. The lower part of the row depends on the feed scope given
 * at construction. For MINE and USER scopes it shows an activity status label; otherwise it shows
 * an enroll control whose text and icon follow sign_status and the enrollActive flag. Taps on
 * share, comment, collect and enroll are registered as child clicks, so the hosting screen handles
 * them through the adapter's item-child-click listener.
 */
package sellano.goldeye.ui.community.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import sellano.goldeye.R;
import sellano.goldeye.utils.RefreshHelper;
import sellano.goldeye.utils.ResponseChecker;
import sellano.goldeye.data.community.DataComActivityList;
import sellano.goldeye.ui.community.ui.CommunityFeedFragment;
import sellano.goldeye.utils.views.UserFollowLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CommunityActivityAdapter extends BaseQuickAdapter<DataComActivityList,BaseViewHolder> {

    private CommunityFeedFragment.FeedScope listType;
    private final boolean simpleFollow;
    /**
     * Passed to the follow layout's long bind call and shared by all rows; cleared only when
     * setNewData replaces the whole list.
     */
    private final List<Integer> positions;
    private boolean enrollActive = false;

    public CommunityActivityAdapter(CommunityFeedFragment.FeedScope listType, boolean simpleFollow, boolean enrollActive) {
        super(R.layout.item_community_activity, null);
        this.listType = listType;
        this.simpleFollow = simpleFollow;
        this.positions = new ArrayList<>(2);
        this.enrollActive = enrollActive;
    }

    @Override
    protected void convert(BaseViewHolder helper, DataComActivityList item) {
        bindActivity(helper, item);
    }

    protected void bindActivity(BaseViewHolder helper, DataComActivityList item) {
        UserFollowLayout userFollowLayout= helper.getView(R.id.layout_user_follow);
        // With simpleFollow, the header binds only author, avatar, nickname and time; otherwise it
        // also gets the follow status, the row's layout position and the shared positions list.
        if (simpleFollow) {
            ((UserFollowLayout) helper.getView(R.id.layout_user_follow)).bind(
                    item.getAuthor_user_id(), item.getAvatar(), item.getNickname(), item.getPublished_time());
        } else {
            userFollowLayout.bind(
                    item.getAuthor_user_id(), item.getAvatar(), item.getNickname(), item.getPublished_time(),
                    ResponseChecker.isTrue(item.getFollow_status()), helper.getLayoutPosition(), positions);
        }
        helper.setText(R.id.tv_title, (item.getTitle()));
        helper.setText(R.id.tv_content, RefreshHelper.formatText(item.getContent()));
        helper.setText(R.id.tv_share_count, "" + item.getShare_count());
        helper.setText(R.id.tv_collect_count, "" + item.getCollection_count());
        helper.setText(R.id.tv_comment_count, "" + item.getComment_count());
        LinearLayout ll_enroll = helper.getView(R.id.ll_enroll);
        // Status fields are treated as flags: any non-zero value selects the view.
        ll_enroll.setSelected(item.getSign_status() != 0);
        userFollowLayout.setSelected(item.getFollow_status() != 0);
        helper.getView(R.id.ll_collect).setSelected(item.getCollection_status() != 0);

        helper.addOnClickListener(R.id.ll_share);
        helper.addOnClickListener(R.id.ll_comment);
        helper.addOnClickListener(R.id.ll_collect);
        helper.addOnClickListener(R.id.ll_enroll);

        // 状态
        if (this.listType == CommunityFeedFragment.FeedScope.MINE || this.listType == CommunityFeedFragment.FeedScope.USER) {
            helper.setGone(R.id.ll_enroll, false);
            helper.setGone(R.id.status, true);
            TextView status = helper.getView(R.id.status);
            status.setTextColor(item.getActivity_status() == 0 ?
                    mContext.getResources().getColor(R.color.vip_new_item_bold_sub)
                    : mContext.getResources().getColor(R.color.text_end_color));
            status.setText(item.getActivity_status() == 0 ? "已结束" : item.getActivity_status() == 1 ? "进行中" : item.getActivity_status() == 2 ? "未开始" : "");
        } else {
            TextView tv_enroll_count = helper.getView(R.id.tv_enroll_count);

            // With enrollActive, the enroll control stays selected, the icon shows only for
            // signed-up items, and the label separates sign_status 0 from signed-up items.
            if (enrollActive) {
                helper.getView(R.id.ll_enroll).setSelected(true);
                helper.setGone(R.id.iv_enroll, item.getSign_status() != 0);
                tv_enroll_count.setText(item.getSign_status() == 0 ? "已结束" : "已报名");
                tv_enroll_count.setTextColor(item.getSign_status() == 0 ?
                        mContext.getResources().getColor(R.color.vip_new_item_bold_yd)
                        : mContext.getResources().getColor(R.color.vip_new_item_bold_yd));
            } else {
                // Otherwise the icon is always shown, and the label and color switch between an
                // enroll prompt for sign_status 0 and a signed-up state.
                helper.setGone(R.id.iv_enroll, true);
                tv_enroll_count.setText(item.getSign_status() == 0 ? "报名" : "已报名");
                tv_enroll_count.setTextColor(item.getSign_status() == 0 ?
                        mContext.getResources().getColor(R.color.vip_tab_selected)
                        : mContext.getResources().getColor(R.color.vip_new_item_bold_yd));
            }
        }
    }


    @Override
    public void setNewData(List<DataComActivityList> data) {
        // Emptied before the new list is bound, so it starts fresh for each full data set; lists
        // appended by other means keep it.
        positions.clear();
        super.setNewData(data);
    }
}
