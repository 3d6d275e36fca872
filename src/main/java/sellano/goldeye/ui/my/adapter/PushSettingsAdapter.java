/*
 * Lists push notification options, each with a name, a description and a switch that starts
 * checked only when push_flag equals "open". Each toggle is forwarded, together with the row's
 * layout position, to the listener passed to the constructor. If that listener is null, changes
 * are dropped.
 */
package sellano.goldeye.ui.my.adapter;

import sellano.goldeye.R;
import sellano.goldeye.utils.OnSwitchChangeListener;
import sellano.goldeye.data.my.PushSettingsResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.suke.widget.SwitchButton;

/**
 * 描述：推送设置 adapter
 */

public class PushSettingsAdapter extends BaseQuickAdapter {
    //switch按钮 状态改变的监听
    private OnSwitchChangeListener listener;

    public PushSettingsAdapter(OnSwitchChangeListener listener) {
        super(R.layout.item_push_settings, null);
        this.listener = listener;
    }


    protected void bindItem(final BaseViewHolder helper, PushSettingsResp.DataBean.DataListBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_desc, item.getDesc());
        final SwitchButton switchButton = helper.getView(R.id.switch_button);
        switchButton.setChecked("open".equals(item.getPush_flag()));
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if(listener != null) {
                    // The position is read when the switch changes rather than when the row is
                    // bound, so it matches the row's current place even after items above it are
                    // inserted or removed.
                    listener.onSwitchChanged(view, helper.getLayoutPosition(), isChecked);
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindItem(baseViewHolder, (PushSettingsResp.DataBean.DataListBean) o);
    }
}
