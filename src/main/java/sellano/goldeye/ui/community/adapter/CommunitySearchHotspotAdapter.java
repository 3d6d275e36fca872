/*
 * Shows each hot search term as one row's text, using the hotspot row layout.
 */
package sellano.goldeye.ui.community.adapter;

import sellano.goldeye.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CommunitySearchHotspotAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public CommunitySearchHotspotAdapter() {
        super(R.layout.item_community_search_hotspot, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindHotspot(helper, item);
    }

    protected void bindHotspot(BaseViewHolder helper, String item) {
        // The term is shown unchanged.
        helper.setText(R.id.tv_content, item);
    }
}
