/*
 * Shows two image tiles whose clicks each open an H5Activity with a fixed web address and a title
 * for a bank report or a real-estate report. Loading is deferred by LazyFragment, and both
 * lifecycle hooks are left empty because the layout needs no setup or data.
 */
package sellano.goldeye.ui.homepage.fragment;

import android.view.View;

import butterknife.OnClick;

import sellano.goldeye.R;
import sellano.goldeye.ui.base.LazyFragment;

public class FragCaibao extends LazyFragment {


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_caibao;
    }

    @Override
    protected void initViews(View rootView) {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.image1, R.id.image2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image1:
                H5Activity.start(getContext(), "http://dataviz.example/test/example/bank/#/s/cover","银行财报");
                break;
            case R.id.image2:
                H5Activity.start(getContext(), "http://dataviz.example/test/example/realestate/#/s","房地产财报");
                break;
            default:
                break;
        }
    }
}
