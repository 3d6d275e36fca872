/*
 * Runs the launch screen. On the first start it shows four swipeable guide images and records that
 * the guide was seen. On later starts it shows the logo, loads an ad image sized to the screen and
 * starts a countdown. The countdown is also started once the user settles on the last guide page;
 * when it ends it opens MainActivity and closes this screen, and the skip button does the same at
 * once.
 */
package sellano.goldeye.ui.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import sellano.goldeye.R;
import sellano.goldeye.network.ApiProvider;
import sellano.goldeye.data.homepage.WelcomeAdImgResp;
import sellano.goldeye.ui.base.CommonActivity;
import sellano.goldeye.utils.CommonUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;

public class WelcomeActivity extends CommonActivity {
    /**
     * Stays null until a countdown is started, which is why the skip button and onDestroy check it
     * first.
     */
    private SkipCountDownTimer timer;

    private int guideImages[] = {R.drawable.welcome1,R.drawable.welcome2,R.drawable.welcome3,R.drawable.welcome4};
    private ArrayList<ImageView> pageViews;
    private GuidePagerAdapter pagerAdapter;
    /**
     * Set by onPageSelected and used up by onPageScrolled, so each arrival on the last page starts
     * one countdown.
     */
    private boolean onLastPage = false;

    private void initScreenMetrics(){
        // get the screen dimensions
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels ;
        // Subtracts the status bar and 100 dp from the display height. For example, on a 1080 by
        // 1920 display with a 72 px status bar, where dip2px gives 300 px, the size is sent as
        // "1080_1548".
        int screenHeight = dm.heightPixels - CommonUtils.getStatusBarHeight(this) - CommonUtils.dip2px(this,100.0F);

        addSubscription(ApiProvider.getAccountApi().getWelcomeAdImage(screenWidth + "_" + screenHeight,"android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WelcomeAdImgResp>(){
                    public void onNext(WelcomeAdImgResp rs){
                        // Only code 200 loads the image; any other code or an error leaves the
                        // background as it is in the layout.
                        if(rs.getCode() == 200){
                            // A signature based on the current time gives each load a new cache
                            // key, so Glide fetches the image again instead of using a cached
                            // copy.
                            Glide.with(WelcomeActivity.this).load(rs.data).signature(new ObjectKey(String.valueOf(System.currentTimeMillis()))).into((ImageView)findViewById(R.id.imagebg));
                        }
                    }
                    public void onError(Throwable e){

                    }
                    public void onCompleted(){

                    }
                }));
    }
    class SkipCountDownTimer extends CountDownTimer {
        public SkipCountDownTimer(long millisInFuture,long countDownInterval) {
            super(millisInFuture,countDownInterval);
        }
        @Override
        public void onTick(long arg0) {
        }

        @Override
        public void onFinish() {
            // Opens the main screen and finishes this one when the countdown runs out.
            timer.cancel();
            startActivity(new Intent(WelcomeActivity.this,MainActivity.class));
            finish();
        }
    }

    private void setupGuidePages() {

        ViewPager vp = (ViewPager) findViewById(R.id.vp);
        pagerAdapter = new GuidePagerAdapter(this,pageViews);
        vp.setAdapter(pagerAdapter);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageScrolled(int arg0, float positionOffset,
                                       int positionOffsetPixels) {
                // Starts the countdown only after the last page is selected and the scroll has
                // come to rest at zero offset. Clearing the flag prevents a second timer on the
                // same arrival.
                if(onLastPage && positionOffsetPixels == 0){
                    timer = new SkipCountDownTimer(5100,1000); //约5秒后自动进入主页
                    timer.start();
                    onLastPage = false;
                }
            }

            @Override
            public void onPageSelected(int position) {
                // With four guide images, the last page is index 3.
                onLastPage = position == guideImages.length -1 ;
            }
        });
    }

    @Override protected int getLayoutResId() {
        requestWindowFeature(1);//必须要写在setContentView前。
        return R.layout.activity_welcome;
    }

    @Override protected void initViews() {
        SharedPreferences sp = getSharedPreferences("FIRSTOPEN",  0);
        // 首次启动时显示引导页
        Boolean first =  sp.getBoolean("FIRST", true);
        final ViewPager vp = (ViewPager) findViewById(R.id.vp);
        final View skipbtn = findViewById(R.id.skipbtn);
        // Opens the main screen at once and cancels the countdown if one is running, so
        // MainActivity is not started a second time.
        skipbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                if (timer != null) {
                    timer.cancel();
                }
                finish();
                Log.d("SSS","点击跳过了");

            }
        });

        if(first){

            // Alpha 0 hides the skip button from view but leaves it in the layout, where it can
            // still be clicked.
            skipbtn.setAlpha(0);


            vp.setVisibility(View.VISIBLE);
            findViewById(R.id.logo).setVisibility(View.GONE);

            // One LayoutParams object is shared by all guide images.
            ViewPager.LayoutParams mParams = new ViewPager.LayoutParams();
            pageViews = new ArrayList<>();
            for (int i = 0; i < guideImages.length; i++) {
                ImageView iv = new ImageView(this);
                iv.setLayoutParams(mParams);
                iv.setImageResource(guideImages[i]);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                pageViews.add(iv);
            }


            setupGuidePages();
            // commit writes the flag at once, so the guide is shown only on the first start even
            // if the user leaves partway through.
            sp.edit().putBoolean("FIRST", false).commit();

        }else{

            initScreenMetrics();

            skipbtn.setAlpha(1);
            vp.setVisibility(View.GONE);
            findViewById(R.id.logo).setVisibility(View.VISIBLE);
            // Counts 5100 ms in 1000 ms ticks. onTick does nothing, so only onFinish, at about
            // five seconds, has an effect.
            timer = new SkipCountDownTimer(5100,1000); //约5秒后自动进入主页
            timer.start();
        }



    }

    @Override protected void initData() {



    }



    /**
     * Cancelling here keeps a running countdown from opening MainActivity after this screen is
     * gone.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }

    }

    @Override protected void onPause() {
        super.onPause();
    }

    @Override protected void onResume() {
        super.onResume();
    }

    /**
     * instantiateItem adds the prebuilt ImageView and returns that view as the page key, so
     * isViewFromObject compares by identity and destroyItem removes the same view.
     */
    private class GuidePagerAdapter extends PagerAdapter {
        private ArrayList<ImageView> views ;
        private Context context ;
        public GuidePagerAdapter(Context context,ArrayList<ImageView> views){
            this.context = context;
            this.views = views;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return views.size();
        }
    }
}
