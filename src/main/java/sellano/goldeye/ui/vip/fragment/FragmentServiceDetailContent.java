/*
 * Fetches one service's detail using the id stored in the fragment's arguments, then shows the
 * first data entry as either an image or HTML text. newInstance stores the id under "SERVICEID",
 * and initViews reads it back and starts the request, with the result delivered on the main
 * thread. A non-zero response code leaves the views unchanged, and a failed request shows a toast.
 */
package sellano.goldeye.ui.vip.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import sellano.goldeye.R;
import sellano.goldeye.data.vip.ServiceDetailResp;
import sellano.goldeye.utils.RefreshHelper;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.ui.base.BaseFragment;
import sellano.goldeye.utils.AppConstants;

import rx.Subscriber;

public class FragmentServiceDetailContent extends BaseFragment {
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.img_content)
    ImageView img_content;
    /**
     * Filled from the arguments when loading starts; it stays empty until then.
     */
    public  String serviceId="";
    /**
     * Use this factory to create the fragment, since loadDetail reads the id from the arguments,
     * and getArguments() returns null when none were set.
     */
    public static FragmentServiceDetailContent newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("SERVICEID", id);
        FragmentServiceDetailContent fragment = new FragmentServiceDetailContent();
        fragment.setArguments(args);
        return fragment;
    }

    private void loadDetail(){
        serviceId=getArguments().getString("SERVICEID");
        // With two subscribeOn calls, the one nearest the source, IO, runs the request, while the
        // empty doOnSubscribe action runs on the main thread.
        addSubscription(ApiClient.getVipApi().getServiceDetail(serviceId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ServiceDetailResp>() {
                    @Override
                    public void onNext(ServiceDetailResp serviceDetailResp) {
                        // Only code 0 updates the views, and get(0) requires at least one data
                        // entry.
                        if(serviceDetailResp.getCode()==0) {

                            // If the type matches the "广告" entry of AppConstants.TYPE_IDS, the content
                            // is loaded into the image view through Glide. Otherwise it is
                            // rendered as HTML text.
                            if(serviceDetailResp.getData().get(0).getType_id().equals(AppConstants.TYPE_IDS.get("广告"))){
                                content.setVisibility(View.VISIBLE);
                                img_content.setVisibility(View.VISIBLE);
                                com.bumptech.glide.Glide.with(getActivity()).load(serviceDetailResp.getData().get(0).getContent()).into(img_content);
                            }else {
                                content.setVisibility(View.VISIBLE);
                                img_content.setVisibility(View.GONE);
                                content.setText(RefreshHelper.toHtml(serviceDetailResp.getData().get(0).getContent()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failed request only shows a toast; the views keep whatever they held
                        // before.
                        Toast.makeText(getActivity(), "连接服务器失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCompleted() {

                    }
                })
        );
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_servicedetail_content;
    }

    @Override
    protected void initViews(View view) {
    loadDetail();
    }

    @Override
    protected void initData() {
    }

}
