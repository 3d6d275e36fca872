/*
 * Shows the description and publisher of one service, fetched by the id that newInstance puts into
 * the arguments, and opens a listing screen for the service's tag when the ad image is tapped.
 * initData calls loadServiceDetail, which reads the id back, requests the detail off the main
 * thread and, on a zero code, fills both text views and records tagId for the click handler.
 */
package sellano.goldeye.ui.vip.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import sellano.goldeye.R;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.data.vip.ServiceDetailResp;
import sellano.goldeye.utils.RefreshHelper;
import sellano.goldeye.ui.base.BaseFragment;
import sellano.goldeye.ui.vip.activity.ActivityVIPMore;

import rx.Subscriber;

public class FragmentServiceDetailDesc extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.ad) ImageView ad;
    @BindView(R.id.desc) TextView desc;
    @BindView(R.id.pub_person) TextView pub_person;
    /**
     * Empty until loadServiceDetail runs; it then holds the id read back from the arguments.
     */
    private String serviceId = "";
    /**
     * Set from the first data entry of a successful response. It stays empty if the request fails,
     * if the code is nonzero, or if the ad is tapped before the reply arrives.
     */
    private String tagId = "";

    /**
     * The id travels in the arguments Bundle under the key SERVICEID, so it is still there when
     * the fragment is recreated.
     */
    public static FragmentServiceDetailDesc newInstance(String serviceId) {

        Bundle args = new Bundle();
        args.putString("SERVICEID", serviceId);
        FragmentServiceDetailDesc fragmentServiceDetailDesc = new FragmentServiceDetailDesc();
        fragmentServiceDetailDesc.setArguments(args);
        return fragmentServiceDetailDesc;
    }

    private void loadServiceDetail() {
        Log.d("debug", "in getinfo");
        serviceId = getArguments().getString("SERVICEID");
        // The first subscribeOn puts the request on the io scheduler, and observeOn delivers the
        // callbacks on the main thread so they can touch the views. The subscription is registered
        // through addSubscription.
        addSubscription(ApiClient.getVipApi().getServiceDetail(serviceId).subscribeOn(rx.schedulers.Schedulers.io()).doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                    }
                }).subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).observeOn(rx.android.schedulers.AndroidSchedulers
                .mainThread()).subscribe(new Subscriber<ServiceDetailResp>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Any failure only shows a short toast; the text views are left unchanged.
                Toast.makeText(getActivity(), "连接服务器失败，请重试", Toast.LENGTH_SHORT)
                        .show();
            }

            @Override
            public void onNext(ServiceDetailResp serviceDetailResp) {
                // Only code 0 counts as success, and only the first element of the data list is
                // read; any other code is dropped without a message.
                if (serviceDetailResp.getCode() == 0) {
                    desc.setText(RefreshHelper.formatText(serviceDetailResp.getData
                            ().get(0).getDesc()));
                    pub_person.setText(RefreshHelper.formatText(serviceDetailResp.getData().get(0).getPub_person()));
                    tagId = serviceDetailResp.getData().get(0).getTag_Id();
                }
            }
        }));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_servicedetail_desc;
    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    protected void initData() {
        loadServiceDetail();
    }

    @OnClick({R.id.ad})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ad:
                // Passes tagId as the type id for the listing, empty when no successful response
                // has arrived yet.
                ActivityVIPMore.launchWithTypeId(getContext(), tagId);
                break;
        }
    }
}
