/*
 * Shows a four-axis score polygon with a clickable help icon at each vertex, plus an overall
 * score, an industry rank and a trend arrow. initData starts the score request; a successful
 * response fills the scores and texts through bindScores, and setupPolygon hands them to the
 * PolygonView. The PolygonView then reports the vertex positions to onPointsReady, which adds one
 * icon per vertex and shows that axis's explanation while the icon is pressed. The texts in
 * contents are indexed in the same order as the axis names, so icon i shows the text for axis i.
 */
package sellano.goldeye.ui.homepage.fragment;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import sellano.goldeye.R;
import sellano.goldeye.network.ApiProvider;
import sellano.goldeye.core.UserSession;
import sellano.goldeye.data.homepage.RespDataBase;
import sellano.goldeye.data.homepage.RespScore;
import sellano.goldeye.ui.base.BaseFragment;
import sellano.goldeye.utils.views.PolygonView;

import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class FragAppraise extends BaseFragment implements PolygonView.OnPointsReadyListener {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.pv_polygon_view)
    PolygonView polygonView;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.score)
    TextView score;
    @BindView(R.id.rank)
    TextView rank;

    private View rootView;

    private RespScore respScore;
    /**
     * Holds one explanation per axis in the order compliance, operation, image, market, matching
     * the order of the axis names in setupPolygon.
     */
    private String[] contents = {"", "", "", ""};
    /**
     * Axis values scaled to 0..1 from scores out of 100, in the same order as contents.
     */
    private float[] scores = new float[4];
    /**
     * Makes onPointsReady add the icons only on the first callback, so repeated callbacks do not
     * stack duplicate icons.
     */
    private boolean pointsDrawn = false;

    /**
     * Positions the tip by setting its top margin to y inside its FrameLayout parent and shows the
     * text for the pressed axis. The index must be 0 to 3, the size of contents.
     */
    private void showTip(float y, int index) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tip.getLayoutParams();
        params.setMargins(0, (int) y, 0, 0);
        tip.setLayoutParams(params);
        tip.setText(contents[index]);
        tip.setVisibility(View.VISIBLE);
    }

    private void requestAppraise() {
        // The request runs on the IO scheduler and delivers on the main thread, so onNext can
        // touch views directly; the subscription is registered through addSubscription.
        addSubscription(
                ApiProvider.getHomeApi().getScore(UserSession.getToken())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<RespDataBase<RespScore>>() {
                            @Override
                            public void onNext(RespDataBase<RespScore> respScoreRespDataBase) {
                                // Only a response with its flag set updates the view; a response
                                // without it and any error leave the polygon undrawn.
                                if (respScoreRespDataBase.isFlag()) {
                                    respScore = respScoreRespDataBase.getData();
                                    setupPolygon();
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                t.printStackTrace();
                            }

                            @Override
                            public void onCompleted() {

                            }
                        })
        );
    }

    private void bindScores() {
        // Scores arrive out of 100, so for example 85 becomes 0.85. Index 2 takes the opinion
        // score and index 3 the market score, to match the axis order.
        scores[0] = respScore.getCompliance().getScore() / 100.0F;//合规
        scores[1] = respScore.getManage().getScore() / 100.0F;//经营
        scores[3] = respScore.getMarket().getScore() / 100.0F;//市场
        scores[2] = respScore.getOpinion().getScore() / 100.0F;//形象

        contents[0] = respScore.getCompliance().getContent();//合规
        contents[1] = respScore.getManage().getContent();//经营
        contents[2] = respScore.getOpinion().getContent();//形象
        contents[3] = respScore.getMarket().getContent();//市场
        // The overall score is converted to text by appending an empty string; the rank is shown
        // as returned.
        score.setText(respScore.getComplex().getScore() + "");
        rank.setText(respScore.getComplex().getIndustry_rank());
        // The flag must be non-null: "down" and "up" pick an arrow drawable, sized to its
        // intrinsic bounds, at the end of the text, and any other value clears the drawables.
        if (respScore.getComplex().getScore_flag().equals("down")) {
            score.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.score_down), null);
        } else if (respScore.getComplex().getScore_flag().equals("up")) {
            score.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.score_up), null);
        } else {
            score.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Scores must be bound before the values are handed over, and the listener is set before
     * refresh so the resulting vertex positions reach onPointsReady.
     */
    private void setupPolygon() {
        bindScores();
        polygonView.setOnPointsReadyListener(this);
        List<Float> pointValue = new ArrayList<>();
        // Copies one value per polygon edge, so the edge count may not exceed 4, the length of
        // scores.
        for (int i = 0; i < polygonView.getEageCount(); i++) {
            pointValue.add(scores[i]);
        }
        polygonView.setPointValue(pointValue);
        List<String> pointName = new ArrayList<>();
        pointName.add("合规");
        pointName.add("经营");

        pointName.add("形象");
        pointName.add("市场");
        polygonView.setPointName(pointName);
        polygonView.refresh();
    }

    private void hideTip() {
        tip.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_appraise_new;
    }

    @Override
    protected void initViews(View view) {
        // Kept so onPointsReady can find the icon container later, which relies on this method
        // having run first.
        rootView = view;
        title.setText("评价");
    }

    @Override
    public void onPointsReady(List<Point> points) {
        // Vertex points are offsets from the polygon's centre. Each icon's top-left margin is the
        // point plus the polygon's centre in the parent, minus half the icon's size. For example,
        // with the centre at (300, 400), a point at (-100, 50) and a 40×40 icon, the margins are
        // (180, 430).
        if (!pointsDrawn) {
            ViewGroup imgs = (ViewGroup) rootView.findViewById(R.id.img_group);

            int midX = (int) polygonView.getX() + polygonView.getWidth() / 2;
            int midY = (int) polygonView.getY() + polygonView.getHeight() / 2;
            for (int i = 0; i < points.size(); i++) {
                final ImageView imageView = new ImageView(getContext());
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.wenhao));
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(params);
                int offsetX = getResources().getDrawable(R.drawable.wenhao).getIntrinsicWidth()/2;
                int offsetY = getResources().getDrawable(R.drawable.wenhao).getIntrinsicHeight()/2;
                params.setMargins(points.get(i).x - offsetX + midX,
                        points.get(i).y  - offsetY+ midY,
                        0, 0);
                imageView.setLayoutParams(params);
                imgs.addView(imageView);
                final int index = i;
                // Runs after layout, when the icon's bounds are known, and widens its touch area
                // by 25 px on each side. A View holds only one touch delegate, so each icon's
                // runnable replaces the delegate that an earlier one set on the shared parent.
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        // 获取视图左上右下坐标
                        int left = imageView.getLeft();
                        int top = imageView.getTop();
                        int right = imageView.getRight();
                        int bottom = imageView.getBottom();
                        Log.i("--->", "post" + "---left:+"+left+",top:"+top+",right:"+right+",bottom:"+bottom);
                        // 将点击区域向四周各扩展 25px
                        Rect rect = new Rect(left - 25, top - 25, right + 25, bottom + 25);
                        // 创建触控代理
                        TouchDelegate touchDelegate = new TouchDelegate(rect, imageView);
                        // 将触控代理传递给父视图
                        ((View) imageView.getParent()).setTouchDelegate(touchDelegate);
                    }
                });

                imageView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        Log.d("TOUCHEVENT", "event =" + event.getAction());

                        // Pressing shows the tip 100 px above the icon's top edge minus its
                        // height; releasing or a cancelled gesture hides it again.
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_CANCEL:
                                hideTip();
                                break;
                            case MotionEvent.ACTION_UP:
                                hideTip();
                                break;
                            case MotionEvent.ACTION_DOWN:
                                showTip(v.getY() - v.getHeight() - 100, index);
                                break;
                        }
                        // Returning true claims the gesture, which is what lets the later UP or
                        // CANCEL events reach this listener.
                        return true;
                    }
                });
                imageView.setOnHoverListener(new View.OnHoverListener() {
                    @Override
                    public boolean onHover(View v, MotionEvent event) {
                        Log.d("HOVER", "event =" + event.getAction());
                        // Only logs hover events and returns false so they are passed on.
                        return false;
                    }
                });
            }
            pointsDrawn = true;
        }
    }

    @Override
    protected void initData() {
        // The request is the only source of data, so nothing is drawn until a flagged response
        // arrives.
        requestAppraise();
    }
}
