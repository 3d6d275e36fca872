/*
 * Shows a list of companies and colors the first occurrence of the current search keyword in each
 * name. setData stores the keyword before replacing the list, so every row bound afterwards is
 * highlighted against that keyword. convert casts each item to a company entry and binds its name.
 * It also binds a select icon, which is disabled for the current company and registered as a child
 * click.
 */
package sellano.goldeye.ui.my.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import sellano.goldeye.R;
import sellano.goldeye.data.my.ChangeCompanyResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 描述：更换公司 adapter
 */

public class ChangeCompanyAdapter extends BaseQuickAdapter {

    //高亮颜色
    private final int highlightColor = Color.parseColor("#D4B686");
    //搜索关键字
    private String keyword;

    public ChangeCompanyAdapter() {
        super(R.layout.item_change_company, null);
    }

    /**
     * 高亮显示关键字
     */
    private CharSequence highlightKeyword(String string) {
        if(TextUtils.isEmpty(string) || TextUtils.isEmpty(keyword)) {
            return  string;
        }
        // Matching is case-sensitive and finds only the first occurrence. For the name "Gold Co"
        // and the keyword "Co", index is 5 and the span covers characters 5 to 7.
        int index = string.indexOf(keyword);
        if(index < 0) {
            return string;
        }

        SpannableString spannableString = new SpannableString(string);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(highlightColor);
        spannableString.setSpan(colorSpan, index, index+keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    protected void bindItem(BaseViewHolder helper, ChangeCompanyResp.DataBean.DataListBean item) {
        helper.setText(R.id.tv_name, highlightKeyword(item.getName()));
        helper.getView(R.id.iv_select).setEnabled(!item.isIs_current_company());
        helper.addOnClickListener(R.id.iv_select);
    }

    public void setData(List<ChangeCompanyResp.DataBean.DataListBean> list, String keyword) {
        this.keyword = keyword;
        super.setNewData(list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindItem(baseViewHolder, (ChangeCompanyResp.DataBean.DataListBean) o);
    }
}
