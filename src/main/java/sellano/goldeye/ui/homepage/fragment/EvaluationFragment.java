/*
 * Shows four image tiles that each open a web page in H5Activity, with App.getSecuQuery() appended
 * to the address. It also resizes a background image the first time the user sees this fragment.
 * initViews finds the views and attaches the click listeners. The resize runs later, from
 * onFirstUserVisible, and uses the backgroundImage that initViews set.
 */
package sellano.goldeye.ui.homepage.fragment;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import sellano.goldeye.R;
import sellano.goldeye.ui.base.App;
import sellano.goldeye.ui.base.LazyFragment;

public class EvaluationFragment extends LazyFragment implements View.OnClickListener {

    ImageView regulationImage;
    ImageView marketImage;
    ImageView performanceImage;
    ImageView sentimentImage;
    ImageView backgroundImage;

    /**
     * Sets fixed pixel sizes for the background only when the screen matches one of three exact
     * resolutions. Any other size, including a rotated 1280x720, leaves the layout params
     * unchanged. For example, a 1080x1920 screen gives 573x747, while 720x1280 and 900x1440 both
     * give 382x498.
     */
    private void adjustBackgroundSize() {
        //根据屏幕分辨率调整背景图片的大小
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;//获取宽度
        int height = dm.heightPixels;//获取高度
        ViewGroup.LayoutParams lp = backgroundImage.getLayoutParams();

        Log.d("abc", "width = " + width + " height = " + height);

        if (width == 720 && height == 1280) {
            lp.width = 382;
            lp.height = 498;
            // setLayoutParams is called after lp is changed so that the view requests a new layout
            // with the new size.
            backgroundImage.setLayoutParams(lp);

        } else if (width == 900 && height == 1440) {
            lp.width = 382;
            lp.height = 498;
            backgroundImage.setLayoutParams(lp);

        } else if (width == 1080 && height == 1920) {
            lp.width = 573;
            lp.height = 747;
            backgroundImage.setLayoutParams(lp);

        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pingjia;
    }

    @Override
    protected void initViews(View rootView) {
        this.regulationImage = (ImageView) rootView.findViewById(R.id.image1);

        this.marketImage = (ImageView) rootView.findViewById(R.id.image2);

        this.performanceImage = (ImageView) rootView.findViewById(R.id.image3);

        this.sentimentImage = (ImageView) rootView.findViewById(R.id.image4);

        this.backgroundImage = (ImageView) rootView.findViewById(R.id.pingjiabg);


        // All four tiles share this fragment as their listener, and onClick tells them apart by
        // view id.
        this.regulationImage.setOnClickListener(this);
        this.marketImage.setOnClickListener(this);
        this.performanceImage.setOnClickListener(this);
        this.sentimentImage.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        adjustBackgroundSize();
    }


    /**
     * Each branch adds App.getSecuQuery() to a fixed page address and passes a tab title. Ids
     * other than the four tiles do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image1:
                H5Activity.start(getContext(), "https://h5.example/gdH5/#/regulationHome/gage" + App.getSecuQuery(), "信披合规");
                break;
            case R.id.image2:
                H5Activity.start(getContext(), "https://h5.example/gdH5/#/evaluate/marketVolatility" + App.getSecuQuery(), "市场波动");
                break;
            case R.id.image3:
                H5Activity.start(getContext(), "https://h5.example/gdH5/#/sentiment/performance" + App.getSecuQuery(), "经营绩效");
                break;
            case R.id.image4:
                H5Activity.start(getContext(), "https://h5.example/gdH5/#/warning/earlyGuide" + App.getSecuQuery(), "舆情导向");
                break;
        }
    }

}
