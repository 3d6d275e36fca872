/*
 * Binds daily-word rows: the day as the title, year and week joined on one line, the formatted
 * content, and the tag.
 */
package sellano.goldeye.ui.community.adapter;

import android.text.TextUtils;

import sellano.goldeye.R;
import sellano.goldeye.utils.RefreshHelper;
import sellano.goldeye.data.community.EverydayWordResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CommunityEverydayAdapter extends BaseQuickAdapter<EverydayWordResp.DataBean.DataListBean,BaseViewHolder> {

    public CommunityEverydayAdapter() {
        super(R.layout.item_community_everyday, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, EverydayWordResp.DataBean.DataListBean item) {
        bindEveryday(helper, item);
    }

    /**
     * Joins two parts with one space and drops missing ones. A and B give "A B"; a null or empty
     * first with B gives B; A with a null second gives A; both missing give an empty string. An
     * empty but non-null second still adds a trailing space.
     */
    private String joinNonEmpty(String first, String second) {
        if (TextUtils.isEmpty(first)) return second == null ? "" : second;
        if (second == null) return first;
        return first + " " + second;
    }

    protected void bindEveryday(BaseViewHolder helper, EverydayWordResp.DataBean.DataListBean item) {
        helper.setText(R.id.tv_title, item.getDay());
        helper.setText(R.id.tv_time, joinNonEmpty(item.getYear(), item.getWeek()));
        helper.setText(R.id.tv_content, RefreshHelper.formatText(item.getContent()));
        helper.setText(R.id.tv_name, item.getTag());
    }
}
