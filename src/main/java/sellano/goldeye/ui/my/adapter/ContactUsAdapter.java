/*
 * Lists contact entries, each row showing the company name and one line built from the phone
 * number and referrer through a formatted string resource. Clicks on the phone icon are registered
 * as child clicks, so the screen that owns the adapter handles the call action.
 */
package sellano.goldeye.ui.my.adapter;

import sellano.goldeye.R;
import sellano.goldeye.data.my.ContactUsResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 描述：联系我们 adapter
 */

public class ContactUsAdapter extends BaseQuickAdapter {

    public ContactUsAdapter() {
        super(R.layout.item_contact_us, null);
    }

    protected void bindItem(BaseViewHolder baseViewHolder, ContactUsResp.DataBean.DataListBean item) {
        baseViewHolder.setText(R.id.tv_name, item.getCompany());
        baseViewHolder.setText(R.id.tv_contact, mContext.getString(R.string.text_phone_and_name, item.getPhone_number(), item.getReferrer()));
        baseViewHolder.addOnClickListener(R.id.iv_phone);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        this.bindItem(baseViewHolder, (ContactUsResp.DataBean.DataListBean) o);
    }
}
