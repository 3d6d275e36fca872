/*
 * Lists source names given as plain strings, one per row. convert casts each item to String, so
 * the list must hold only strings.
 */
package sellano.goldeye.ui.my.adapter;

import sellano.goldeye.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 描述：选择分析机构 adapter
 */

public class TemplateOpinionSourceAdapter extends BaseQuickAdapter {

    public TemplateOpinionSourceAdapter() {
        super(R.layout.item_template_opinion_source, null);
    }

    protected void bindItem(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindItem(baseViewHolder, (String) o);
    }
}
