/*
 * A video player view that uses its own layout and adds a total-duration label, which is shown and
 * hidden together with the bottom controls.
 */
package sellano.goldeye.utils.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import sellano.goldeye.R;
import sellano.goldeye.ui.videos.view.JZVideoPlayerStandard;

public class VideoPlayerStandardView extends JZVideoPlayerStandard {
    private TextView totalTimeView;


    public VideoPlayerStandardView(Context context) {
        super(context);
        // Both constructors look up the label after super returns; it stays null if the layout
        // lacks that id.
        initViews();
    }

    public VideoPlayerStandardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews(){
        totalTimeView = (TextView)findViewById(R.id.video_total_time);
    }

    @Override
    public void setControlsVisibility(
            int uiState, int startButtonVisibility, int loadingProgressBarVisibility,
            int thumbImageViewVisibility, int bottomContainerVisibility,
            int bottomProgressBarVisibility, int textureViewContainerVisibility) {
        super.setControlsVisibility(uiState,startButtonVisibility,loadingProgressBarVisibility,thumbImageViewVisibility,
                bottomContainerVisibility, bottomProgressBarVisibility,textureViewContainerVisibility);
        // The label takes the bottom container's visibility each time the controls' visibility is
        // set.
        totalTimeView.setVisibility(bottomContainerVisibility);
    }

    @Override
    public int getLayoutId() {
        // This layout must contain video_total_time for the label lookup to find it.
        return R.layout.view_video_player_standard;
    }

    public void setVideoTotalTime(String time){
        totalTimeView.setText(time);
    }
    public void setVideoTotalTimeVisibility(int visibility){
        totalTimeView.setVisibility(visibility);
    }
}
