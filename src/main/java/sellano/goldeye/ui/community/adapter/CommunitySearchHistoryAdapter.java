/*
 * Shows each past search string as one row's text; the item is the string itself, with no other
 * state.
 */
package sellano.goldeye.ui.community.adapter;

import sellano.goldeye.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CommunitySearchHistoryAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public CommunitySearchHistoryAdapter() {
        super(R.layout.item_community_search_history, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindHistory(helper, item);
    }

    protected void bindHistory(BaseViewHolder helper, String item) {
        // The query is shown as stored, with no trimming or formatting.
        helper.setText(R.id.tv_content, item);
    }
}
