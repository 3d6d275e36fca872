/*
 * Lists picked certificate images by path, loading each one into its row with Glide. A row's
 * delete icon removes that entry from the adapter's data.
 */
package sellano.goldeye.ui.reportservice.adapter;

import android.view.View;
import android.widget.ImageView;

import sellano.goldeye.R;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class UploadCertAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public UploadCertAdapter() {
        super(R.layout.item_upload_cert);
    }

    @Override
    protected void convert(final BaseViewHolder holder, String cert) {
        Glide.with(mContext).load(cert).into((ImageView) holder.getView(R.id.iv_cert));
        holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than bind time, so after earlier rows
                // have been deleted the removal still hits this row's current index.
                remove(holder.getLayoutPosition());
            }
        });
    }
}
