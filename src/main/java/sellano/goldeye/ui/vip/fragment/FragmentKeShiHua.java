/*
 * Loads a bitmap from the URL passed in the "IMGURL" argument and sizes the ImageView to the full
 * screen width, keeping the bitmap's aspect ratio.
 */
package sellano.goldeye.ui.vip.fragment;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import sellano.goldeye.R;
import sellano.goldeye.ui.base.BaseFragment;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class FragmentKeShiHua extends BaseFragment {

    @BindView(R.id.img)
    ImageView img;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_keshihua;
    }

    @Override
    protected void initViews(View view) {
        // The load ends with the fragment: a switch to 交互式财报 before the image arrives must not
        // reach onResourceReady once getActivity() is null.
        com.bumptech.glide.Glide.with(this).asBitmap().load(getArguments().getString("IMGURL")).into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                int w = resource.getWidth();
                int h = resource.getHeight();
                WindowManager manager = getActivity().getWindowManager();
                DisplayMetrics outMetrics = new DisplayMetrics();
                manager.getDefaultDisplay().getMetrics(outMetrics);
                int width = outMetrics.widthPixels;
                // The height follows the bitmap's ratio at screen width, with integer division
                // truncating. For example, a 1000×2500 bitmap on a 1080 px screen gives 1080×2700.
                int height = width * h / w;
                ViewGroup.LayoutParams params = img.getLayoutParams();
                params.height = height;
                params.width = width;
                img.setImageBitmap(resource);
            }
        });
    }

    @Override
    protected void initData() {
    }
}
