/*
 * Shows one community vote and lets the user submit their choices. initData fetches the vote from
 * the server; on success voteData is stored, and showVoteInfo fills a list header with the title,
 * content and topic, passes the choice list to the adapter and sets the confirm button by whether
 * the user has already voted. Tapping confirm sends the adapter's selected choices with the vote
 * id and closes the screen on a successful response. voteData stays null until that fetch
 * succeeds, which keeps both confirm and showVoteInfo inert.
 */
package sellano.goldeye.ui.community.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import sellano.goldeye.R;
import sellano.goldeye.utils.ResponseChecker;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.utils.DataCodec;
import sellano.goldeye.data.RespData;
import sellano.goldeye.data.community.CommunityUserVoteReq;
import sellano.goldeye.data.community.CommunityVoteResp;
import sellano.goldeye.ui.base.WithToolbarActivity;
import sellano.goldeye.ui.community.adapter.CommunityVoteAdapter;
import sellano.goldeye.utils.views.SpannableTextView;

import rx.Subscriber;

import java.util.List;

public class CommunityVoteActivity extends WithToolbarActivity {
    @BindView(R.id.rv_refresh_list)
    RecyclerView rvRefreshList;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    private CommunityVoteAdapter adapter;
    /**
     * Null until loadVoteData gets a successful response; showVoteInfo and the confirm click both
     * check it.
     */
    private CommunityVoteResp.DataBean voteData;

    private View headerView; //投票列表的头部
    private TextView titleView; //投票主题
    private SpannableTextView contentView; //投票内容
    private TextView topicView; //投票话题

    /**
     * Starts the screen; the vote shown is fetched by loadVoteData after the screen opens.
     */
    public static void start(Context context, CommunityVoteResp.DataBean data) {
        Intent intent = new Intent(context, CommunityVoteActivity.class);
        context.startActivity(intent);
    }

    private void submitVote(String voteId, List<String> choices) {
        // The selected choices go to the server as a single value encoded by DataCodec.toJson.
        addSubscription(ApiClient.getCommunityApi().voteCommunity(new CommunityUserVoteReq(voteId, DataCodec.toJson(choices)))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RespData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable th) {
                        // A network error only shows a message, and the activity stays open with
                        // its selection so the user can send again.
                        showNetworkError();
                    }

                    @Override
                    public void onNext(RespData respData) {
                        boolean isOk = ResponseChecker.isSuccess(respData);
                        // On success the screen closes; a failed response shows the server's
                        // message and keeps the screen open.
                        if (isOk) {
                            showToast(R.string.msg_vote_success);
                            finish();
                        } else {
                            showToast(respData.getMessage());
                        }
                    }
                }));
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.text_vote);
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @OnClick({R.id.tv_confirm})
    public void bindClickEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // Taps before the vote has loaded do nothing.
                if (voteData != null) {
                    List<String> choices = adapter.getSelectedChoices();
                    // At least one choice is required; an empty selection only shows a prompt.
                    if (choices.size() > 0) {
                        //提交投票
                        submitVote(voteData.getVote_id(), choices);
                    } else {
                        showToast(R.string.msg_select_none);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_community_vote;
    }

    @Override
    protected void initViews() {
        initToolbar();
        setupViews();
    }

    @Override
    protected void initData() {
        loadVoteData();
    }

    private void setupViews() {
        rvRefreshList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommunityVoteAdapter();
        adapter.bindToRecyclerView(rvRefreshList);

        //Recycler View的 Header
        headerView = getLayoutInflater().inflate(R.layout.header_community_vote, null);
        //头部：标题
        titleView = (TextView) headerView.findViewById(R.id.tv_vote_title);
        //头部：内容
        contentView = (SpannableTextView) headerView.findViewById(R.id.expand_text_view);
        //头部：话题
        topicView = (TextView) headerView.findViewById(R.id.tv_vote_topic);
    }

    private void showVoteInfo() {
        if (voteData != null) {
            // Set before setChoices so that getHeaderLayoutCount below counts this header.
            adapter.setHeaderView(headerView);
            //标题
            titleView.setText(voteData.getTitle());
            //内容
            contentView.setViewText(voteData.getContent());
            //话题

            if (voteData.getVote_topic() == null) {
                // Without this, the string concatenation below would show the text null.
                voteData.setVote_topic("");
            }
            SpannableStringBuilder str = new SpannableStringBuilder("占位" + voteData.getVote_topic());
            // The first two characters are drawn transparent, which leaves an invisible gap ahead
            // of the topic text.
            str.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            topicView.setText(str);

            // The second argument is true when multi_flag is 0, and vote_flag tells whether the
            // user has already voted.
            adapter.setChoices(voteData.getChoice_list(), voteData.getMulti_flag() == 0, voteData.isVote_flag(), adapter.getHeaderLayoutCount());
            //更新UI
            if (voteData.isVote_flag()) {
                tvConfirm.setText(R.string.text_vote_already);
                tvConfirm.setEnabled(false);
            } else {
                tvConfirm.setText(R.string.text_join_discuss);
                tvConfirm.setEnabled(true);
            }
        }
    }

    private void loadVoteData() {
        addSubscription(ApiClient.getCommunityApi().getVoteInfo()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommunityVoteResp>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable th) {

                    }

                    @Override
                    public void onNext(CommunityVoteResp communityVoteResp) {
                        boolean isOk = ResponseChecker.isSuccess(communityVoteResp);
                        // Failed responses and network errors leave voteData null and the header
                        // unattached, so no vote is shown.
                        if (isOk) {
                            voteData = communityVoteResp.getData();
                            showVoteInfo();
                        }
                    }
                }));
    }
}
