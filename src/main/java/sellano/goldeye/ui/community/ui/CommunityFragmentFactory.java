/*
 * Pages a community post list for DiscussTypeBaseFragment: createPageRequest builds each page's
 * request from the list type, the api type, the author from getAuthorId and, on the search screen,
 * the search text. The types come from the arguments written by create and are read in onCreate.
 * Vote data may arrive before the list exists, so setVoteData only stores it and showVoteHeader
 * attaches it once the adapter and activity are there, with another try on first visibility. A
 * post release event whose type this page shows reloads the first page.
 */
package sellano.goldeye.ui.community.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import sellano.goldeye.R;
import sellano.goldeye.data.community.CommunityDiscussResp;
import sellano.goldeye.data.community.CommunityVoteResp;
import sellano.goldeye.data.event.DiscussReleaseEvent;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.ui.base.DiscussTypeBaseFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * 社区帖子列表: list type "1" is the choice list (精选), "0" the discussion lists, whose api type
 * is the category ("0" every category). On the search screen it lists the posts matching the
 * search text.
 */
public class CommunityFragmentFactory extends DiscussTypeBaseFragment {

    /**
     * Only "1" selects the choice list in getListType; every other value, null included, maps to
     * 0.
     */
    private String listType;
    private String apiType;
    private CommunityVoteResp.DataBean voteData;
    private View voteHeader;

    public static CommunityFragmentFactory newInstance(String listType) {
        return create(listType, "0");
    }

    public static CommunityFragmentFactory create(String listType, String apiType) {
        CommunityFragmentFactory fragment = new CommunityFragmentFactory();
        Bundle args = new Bundle();
        args.putString("list_type", listType);
        args.putString("api_type", apiType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both types default to "0". A bundle lacking a key yields null, which
        // isType and getListType both accept.
        listType = getArguments() != null ? getArguments().getString("list_type") : "0";
        apiType = getArguments() != null ? getArguments().getString("api_type") : "0";
    }

    @Override
    public int getListType() {
        // For example "1" gives 1, while "0", "2" or null give 0.
        return "1".equals(listType) ? 1 : 0;
    }

    /**
     * A post released with this type shows on this page; the "0" page lists every type.
     */
    public boolean isType(String type) {
        // For example apiType "0" accepts every type, even null; apiType "3" accepts only "3"; a
        // null apiType accepts nothing.
        return "0".equals(apiType) || (apiType != null && apiType.equals(type));
    }

    /**
     * The vote's title and topic head the list; a tap on them opens the vote.
     */
    public void setVoteData(CommunityVoteResp.DataBean data) {
        voteData = data;
        showVoteHeader();
    }

    private void showVoteHeader() {
        // Needs the adapter for the header and the activity for the inflater; until both exist the
        // vote waits in voteData.
        if (voteData == null || adapter == null || getActivity() == null) {
            return;
        }
        // The header is inflated and attached only once. Later calls only rewrite its two texts,
        // so repeated setVoteData never stacks headers.
        if (voteHeader == null) {
            voteHeader = LayoutInflater.from(getActivity()).inflate(R.layout.header_community_vote, rvRefreshList, false);
            adapter.setHeaderView(voteHeader);
            voteHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads voteData at tap time, so it opens the vote most recently set.
                    CommunityVoteActivity.start(getActivity(), voteData);
                }
            });
        }
        ((TextView) voteHeader.findViewById(R.id.tv_vote_title)).setText(voteData.getTitle());
        ((TextView) voteHeader.findViewById(R.id.tv_vote_topic)).setText(voteData.getVote_topic());
    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        // Attaches a vote that was set before the adapter existed.
        showVoteHeader();
    }

    /**
     * Reloads the first page, once the list exists.
     */
    public void refresh() {
        // Before the list has an adapter the call does nothing.
        if (adapter != null) {
            refreshFirstPage();
        }
    }

    /**
     * Delivered on the main thread, so the reload may touch the list views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subDiscussReleaseEvent(DiscussReleaseEvent event) {
        if (isType(event.getType())) {
            refresh();
        }
    }

    @Override
    public void onDataLoaded(BaseQuickAdapter adapter, boolean isRefresh, CommunityDiscussResp.DataBean data) {
    }

    /**
     * The author whose posts are listed; null for every author.
     */
    protected String getAuthorId() {
        // Null leaves the author filter off; MyFragment overrides this to list one author's posts.
        return null;
    }

    @Override
    public Observable<CommunityDiscussResp> createPageRequest(String targetPage, String pageSize) {
        // Any other host sends a null keyword, so only the search screen filters by text.
        String keyword = getActivity() instanceof CommunitySearchActivity
                ? ((CommunitySearchActivity) getActivity()).getSearchText() : null;
        return ApiClient.getCommunityApi().getDiscussList(listType, apiType, getAuthorId(), keyword, targetPage, pageSize);
    }
}
