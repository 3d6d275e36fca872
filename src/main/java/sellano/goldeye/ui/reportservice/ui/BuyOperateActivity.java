/*
 * Purchase instructions screen. The title and body text take the optional "page_title" and
 * "buy_content_name" extras and fall back to fixed text when they are missing. The "already
 * bought" button reveals the certificate section, and its cancel button hides it again. The select
 * button opens the image picker with request code 31, and onActivityResult shows the chosen file's
 * name. Cancel closes the screen.
 */
package sellano.goldeye.ui.reportservice.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import sellano.goldeye.R;
import sellano.goldeye.ui.base.WithToolbarActivity;
import sellano.goldeye.utils.FilePathUtils;

import java.io.File;

public class BuyOperateActivity extends WithToolbarActivity {

    @BindView(R.id.tv_buy_content)
    TextView tvBuyContent;
    @BindView(R.id.tv_select_img_name)
    TextView tvSelectImgName;
    @BindView(R.id.ll_content_view)
    LinearLayout ll_content_view;
    @BindView(R.id.ll_upload_cert)
    LinearLayout llUploadCert;

    @Override
    protected String getTitleText() {
        // An empty or missing extra falls back to the default title.
        String pageTitle = getIntent().getStringExtra("page_title");
        return TextUtils.isEmpty(pageTitle) ? "购买" : pageTitle;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_buy_already, R.id.tv_cert_cancel, R.id.tv_select_img})
    public void bindClickEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_buy_already:
                // The visibility checks make repeated clicks no-ops.
                if(llUploadCert.getVisibility() == View.GONE){
                    llUploadCert.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_cert_cancel:
                if(llUploadCert.getVisibility() == View.VISIBLE){
                    llUploadCert.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_select_img:
                startActivityForResult(FilePathUtils.getImagePickerIntent(), 31);
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_buy_operate;
    }

    @Override
    protected void initViews() {
        String stringExtra = getIntent().getStringExtra("buy_content_name");
        if(!TextUtils.isEmpty(stringExtra)){
            // The extra is inserted into the sentence; without it the generic wording is used.
            tvBuyContent.setText("如您需要购买" + stringExtra + "，请汇款至以下账户：");
        }else {
            tvBuyContent.setText("如您需要购买，请汇款至以下账户：");
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // The name is shown only when the intent resolves to an existing file; otherwise the
            // previous text stays.
            if (requestCode == 31 && data != null) {
                String path = FilePathUtils.getPathFromIntent(this, data);
                if (!TextUtils.isEmpty(path)) {
                    File f = new File(path);
                    if (f.exists()) {
                        tvSelectImgName.setText(f.getName());
                    }
                }
            }
        }
    }
}
