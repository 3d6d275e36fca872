/*
 * Shows a paging ad banner with a row of indicator dots and turns its pages automatically on a
 * timer. setData is the entry point. On its first call it builds the adapter and sets up the
 * ViewPager: page transformer, a slower scroller swapped in by reflection, a start position far
 * from zero, and a taller layout for style 2. On every call it hands the links to the adapter,
 * restarts the timer, rebuilds the dots and adds a page listener. The links list is shared by the
 * adapter, the dots and the listener, which maps any page position to a dot by modulo.
 */
package sellano.goldeye.ui.vip.fragment;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

import butterknife.BindView;

import sellano.goldeye.R;
import sellano.goldeye.data.vip.VIPTabsDetail;
import sellano.goldeye.ui.base.BaseFragment;
import sellano.goldeye.ui.vip.adapter.VipAdsBannerAdapter;
import sellano.goldeye.ui.vip.util.BannerPageTransformer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.steamcrafted.materialiconlib.MaterialIconView;

public class FragmentAdsBanner extends BaseFragment {
    @BindView(R.id.viewpager_vip)
    ViewPager viewPager;
    @BindView(R.id.rotate_point_container)
    LinearLayout pointLl;
    @BindView(R.id.fl_container)
   FrameLayout frameLayout;
    private VipAdsBannerAdapter adapter;
    /**
     * Created lazily in startAutoScroll, so it is bound to the looper of the thread that first
     * calls setData.
     */
    Handler handler;
    Runnable autoScrollTask;
    /**
     * Delay in milliseconds before the first automatic advance and between later ones.
     */
    private long scrollInterval = 4000L;
    /**
     * Checked by the task before each advance; when false, the task keeps rescheduling itself but
     * the page does not move.
     */
    private boolean autoScrollEnabled = true;
    /**
     * Starts empty so the dots and listener code see zero items before setData replaces it by
     * reference.
     */
    private List<VIPTabsDetail.MsgLink> links = new ArrayList<>();
    /**
     * Scroller that discards any duration its callers pass and uses its own field instead, so
     * every animated page change takes the same time: 1500 ms by default, 400 ms as set in
     * setData.
     */
    public class DurationScroller extends Scroller {
        private int duration = 1500;
        public DurationScroller(Context context , Interpolator interpolator) {
            super(context,interpolator);
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        /**
         * The ViewPager passes a duration it computed from the distance; this override ignores it
         * in favour of this.duration.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy,
                                int duration) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }
    }
    /**
     * Converts dp to pixels with the current display density, truncating toward zero; for example,
     * 30 dp at density 2.0 gives 60. Needs an attached context.
     */
    public int dpToPx(float dp) {
       return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }
    /**
     * Creates the repeating task and the Handler only once each. It then removes any pending post
     * before scheduling, so repeated setData calls keep a single timer chain instead of stacking
     * several.
     */
    private void startAutoScroll() {
        if (autoScrollTask == null) {
            autoScrollTask = new Runnable() {
                @Override
                public void run() {
                    if (autoScrollEnabled && viewPager != null) {
                        int currentPosition = viewPager.getCurrentItem();
                        // Moves one page to the right; the dots follow through the page listener,
                        // which maps the new position by modulo.
                        viewPager.setCurrentItem(currentPosition + 1);
                    }
                    // Reschedules itself whether or not it advanced, so the chain runs until
                    // onDestroyView removes the callbacks.
                    handler.postDelayed(autoScrollTask, scrollInterval);
                }
            };
        }
        if (handler == null) {
            handler = new Handler();
        }
        handler.removeCallbacks(autoScrollTask);
        handler.postDelayed(autoScrollTask, scrollInterval);
    }
    private float dotSize = 5f;
    /**
     * Rebuilds one circle icon per link from scratch. It falls back to looking the container up in
     * the fragment view, so getView() must be non-null by then.
     */
    private void createDots() {
        if (pointLl == null) {
            pointLl = (LinearLayout) getView().findViewById(R.id.rotate_point_container);
        }
        pointLl.removeAllViews();

        for (int i = 0; i < links.size(); i++) {
            MaterialIconView dotView = new MaterialIconView(getContext());

            dotView.setPadding(5, 5, 5 ,0);
            dotView.setIcon(net.steamcrafted.materialiconlib.MaterialDrawableBuilder.IconValue.CIRCLE);
            dotView.setSizeDp(5);


            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.gravity= Gravity.CENTER;
            dotView.setLayoutParams(params);

            // Highlighting dot 0 matches the start position chosen in setData: with 4 links the
            // pager starts at item 40, and 40 % 4 = 0.
            if (i == 0) {
                dotView.setColorResource(R.color.colorGoldenPress);
                dotView.setImageDrawable(getResources().getDrawable(R.drawable.shape_ad_corners));
            } else {
                dotView.setColorResource(R.color.lightgray);
            }

            pointLl.addView(dotView);
        }
    }

    /**
     * On each selection it greys every dot, then highlights the dot at position modulo the link
     * count; with 3 links, page 31 highlights dot 1. The dot count must equal links.size(), which
     * createDots ensures when it runs just before.
     */
    private void setupPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    for (int i = 0; i < links.size(); i++) {
                        MaterialIconView dot = (MaterialIconView) pointLl.getChildAt(i);
                        dot.setColorResource(R.color.lightgray);
                    }

                    // links.size() must be non-zero here, because it is the modulo divisor.
                    MaterialIconView currentDot = (MaterialIconView) pointLl.getChildAt(position % links.size());
                    currentDot.setColorResource(R.color.colorGoldenPress);
                    currentDot.setImageDrawable(getResources().getDrawable(R.drawable.shape_ad_corners));
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.frag_vip_ads_banner;
    }

    @Override
    protected void initViews(View view) {

    }

    /**
     * @param style 1 or 2; style 2 uses a taller pager inside a container with side margins
     */
    public void setData(List<VIPTabsDetail.MsgLink> links, ViewGroup fragmentContainerView, int style ) {
        this.links = links;
        // Pager setup runs only on the first call. Later calls just swap the links, restart the
        // timer and rebuild the dots.
        if (adapter == null) {
            adapter = new VipAdsBannerAdapter(getContext(), this.links, style == 1);
            if (viewPager == null) {
                viewPager = (ViewPager) getView().findViewById(R.id.viewpager_vip);
            }
            viewPager.setAdapter(adapter);
            viewPager.setPageMargin(5);
            viewPager.setPageTransformer(false, new BannerPageTransformer());
            // Replaces ViewPager's private mScroller field through reflection, so page changes use
            // DurationScroller at 400 ms with an accelerating curve. If the field cannot be
            // reached, the stack trace is printed and the default scroller stays.
            try {
                Field mScroller = ViewPager.class.getDeclaredField("mScroller");
                mScroller.setAccessible(true);
                DurationScroller scroller = new DurationScroller(viewPager.getContext(), new AccelerateInterpolator());
                mScroller.set(viewPager, scroller);
                scroller.setDuration(400);
            } catch (Exception e) {
                e.printStackTrace();
            }
            viewPager.setPageMargin(5);
            viewPager.setOffscreenPageLimit(3);
            // Starting at ten times the link count leaves room to swipe left as well. The index is
            // a multiple of the count, so it maps to dot 0; for example, 5 links gives item 50.
            viewPager.setCurrentItem(this.links.size() * 10);
            if(style==2){
                FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(viewPager.getLayoutParams());
                // 182 dp converted to pixels and rounded; at density 3.0 this is 546 px.
                llp.height = Math.round(getResources().getDisplayMetrics().density*182);
               viewPager.setLayoutParams(llp);
                FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(frameLayout.getLayoutParams());
                frameLayoutParams.setMargins(dpToPx(30),dpToPx(0),dpToPx(30),dpToPx(15));
                // 1 is the value of Gravity.CENTER_HORIZONTAL.
                frameLayoutParams.gravity=1;
                frameLayout.setLayoutParams(frameLayoutParams);
                // Lets children draw beyond the container's bounds, into the side margins set just
                // above.
                frameLayout.setClipChildren(false);
            }
        }
        adapter.setLinks(this.links);

        startAutoScroll();

        createDots();

        setupPageListener();
        // Touches anywhere on the surrounding container are forwarded to the pager, so swipes
        // there also turn pages; the pager's result is returned as handled or not.
        fragmentContainerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return viewPager.dispatchTouchEvent(event);
            }
        });
    }


    @Override
    protected void initData() {

    }
    /**
     * Takes a View visibility constant; it does nothing while the fragment has no view.
     */
    public void setVisible(int visible) {
        if (getView() != null) {
            getView().setVisibility(visible);
        }
    }

    /**
     * Clears every pending post, which stops the self-rescheduling task. The handler and task
     * objects remain, and startAutoScroll reuses them if setData runs again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
