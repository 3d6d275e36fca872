/*
 * Shows the home page service menu as cells with an icon and a name. setItemWidth sets a fixed
 * width on each cell's content view. While that width is 0 or less, the layout's own width is
 * kept. Cells that are already bound keep their old width until they are bound again.
 */
package sellano.goldeye.ui.homepage.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import sellano.goldeye.R;
import sellano.goldeye.utils.ImageLoader;
import sellano.goldeye.data.homepage.HomePageResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HomePageFunctionAdapter extends BaseQuickAdapter<HomePageResp.DataBean.ServiceMenuBean,
        BaseViewHolder> {
    /**
     * 0 means no width override.
     */
    private int itemWidth = 0;

    public HomePageFunctionAdapter() {
        super(R.layout.item_home_page_function, null);
    }

    public void setItemWidth(int width) {
        itemWidth = width;
    }

    protected void bindItem(BaseViewHolder holder, HomePageResp.DataBean.ServiceMenuBean item){
        if (itemWidth > 0) {
            View contentView = holder.getView(R.id.ll_content);
            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
            layoutParams.width = itemWidth;
            contentView.setLayoutParams(layoutParams);
        }
        ImageLoader.load(mContext, (Object) item.getMenu_icon(), (ImageView) holder.getView(R.id.ivFunctionIcon));
        holder.setText(R.id.tvFunctionName, item.getMenu_name());
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePageResp.DataBean.ServiceMenuBean item) {
        bindItem(helper, item);
    }
}
