/*
 * Shows permission data as a two-level expandable list of group title rows and content rows, each
 * type with its own layout. bindItem chooses the binder from the holder's view type. Tapping a
 * title row toggles its children through the library's expand and collapse, which insert or remove
 * the rows below that title.
 */
package sellano.goldeye.ui.my.adapter;

import android.text.TextUtils;
import android.view.View;

import sellano.goldeye.R;
import sellano.goldeye.data.my.MyPermissionGroupInfo;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MyPermissionAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Every entity in the list must report LEVEL_TITLE or LEVEL_CONTENT as its item type, because
     * only these two types are given a layout here.
     */
    public MyPermissionAdapter(List data) {
        super(data);
        addItemType(MyPermissionGroupInfo.LEVEL_TITLE, R.layout.item_my_permission_title);
        addItemType(MyPermissionGroupInfo.LEVEL_CONTENT, R.layout.item_my_permission_content);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindItem(holder, (MultiItemEntity) item);
    }

    protected void bindItem(final BaseViewHolder holder, MultiItemEntity data) {
        switch (holder.getItemViewType()) {
            case MyPermissionGroupInfo.LEVEL_TITLE:
                final MyPermissionGroupInfo groupData = (MyPermissionGroupInfo) data;
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the tap happens rather than when the row is
                        // bound, because expanding or collapsing another group shifts rows: a
                        // title bound at 2 moves to 5 once three children open above it.
                        int pos = holder.getAdapterPosition();
                        if (groupData.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                bindGroupItem(holder, groupData);
                break;
            case MyPermissionGroupInfo.LEVEL_CONTENT:
                MyPermissionGroupInfo.MyPermissionContentBean contentData = (MyPermissionGroupInfo.MyPermissionContentBean) data;
                bindContentItem(holder, contentData);
                break;
        }
    }

    private void bindGroupItem(BaseViewHolder holder, MyPermissionGroupInfo data) {
        holder.setText(R.id.tv_permission_title, data.getTitle());
        // The arrow's selected state follows isExpanded at bind time, so it marks whether the
        // group is open.
        holder.getView(R.id.iv_arrow).setSelected(data.isExpanded());
    }

    private void bindContentItem(BaseViewHolder holder, MyPermissionGroupInfo.MyPermissionContentBean data) {
        holder.setText(R.id.tv_permission_title, data.getTitle());
        holder.setText(R.id.tv_permission_publish, data.getPublish());
        holder.setText(R.id.tv_permission_shareholder, data.getShareholder());
        // The description icon becomes invisible but keeps its space when the title is empty, so
        // the row's layout stays the same.
        holder.setVisible(R.id.iv_permission_desc, !TextUtils.isEmpty(data.getTitle()));
    }
}
