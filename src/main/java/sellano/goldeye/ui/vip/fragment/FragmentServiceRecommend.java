/*
 * Lists the services of one tag for a service's detail screen, leaving out that service itself.
 * newInstance stores the tag id and service id as arguments; initData requests the first page,
 * drops the current service and shows the rest. A tap opens the chosen service's
 * ServiceDetailActivity.
 */
package sellano.goldeye.ui.vip.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import sellano.goldeye.R;
import sellano.goldeye.data.BaseRespDataList;
import sellano.goldeye.data.vip.VIPOneServiceItemDetail;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.network.ApiSubscriber;
import sellano.goldeye.ui.base.BaseFragment;
import sellano.goldeye.ui.vip.activity.ServiceDetailActivity;
import sellano.goldeye.ui.vip.adapter.VIPNewsRecAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务详情的“推荐”页：同一分类下的其他服务，点击打开其详情。
 */
public class FragmentServiceRecommend extends BaseFragment {
    private VIPNewsRecAdapter adapter;

    /**
     * initData reads both keys, so the fragment must be made through this factory.
     */
    public static FragmentServiceRecommend newInstance(String tagId, String serviceId) {
        Bundle args = new Bundle();
        args.putString("TAGID", tagId);
        args.putString("SERVICEID", serviceId);
        FragmentServiceRecommend fragment = new FragmentServiceRecommend();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vip_depandence;
    }

    @Override
    protected void initViews(View view) {
        // The layout's refresh gesture is turned off: the list loads once and has no pull to
        // refresh.
        view.findViewById(R.id.srlRefresh).setEnabled(false);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.list_shangxin);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new VIPNewsRecAdapter(null);
        // bindToRecyclerView also sets this adapter on the list.
        adapter.bindToRecyclerView(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View v, int position) {
                // The field adapter holds only VIPOneServiceItemDetail rows, set in initData, so
                // this cast holds.
                ServiceDetailActivity.start(getContext(), ((VIPOneServiceItemDetail) adapter.getItem(position)).getId());
            }
        });
    }

    @Override
    protected void initData() {
        // Final so the subscriber below can capture it.
        final String serviceId = getArguments().getString("SERVICEID");
        // Asks for page 1, ten items of the tag's services, with the work on the io scheduler and
        // the result on the main thread.
        addSubscription(ApiClient.getVipApi().getVipServiceNews(getArguments().getString("TAGID"), 1, 10)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseRespDataList<VIPOneServiceItemDetail>>() {
                    @Override
                    public void onNext(BaseRespDataList<VIPOneServiceItemDetail> resp) {
                        // Runs ApiSubscriber's own handling of the response before the rows are
                        // built.
                        super.onNext(resp);
                        List<VIPOneServiceItemDetail> others = new ArrayList<>();
                        if (resp != null && resp.getData() != null && resp.getData().getData_list() != null) {
                            for (VIPOneServiceItemDetail item : resp.getData().getData_list()) {
                                // Compared by id: if ten services come back and one is the current
                                // service, nine rows show.
                                if (!item.getId().equals(serviceId)) {
                                    others.add(item);
                                }
                            }
                        }
                        // Set even when the response carries no list, so the page then shows no
                        // rows.
                        adapter.setNewData(others);
                    }
                }));
    }
}
