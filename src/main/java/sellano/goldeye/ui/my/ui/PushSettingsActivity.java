/*
 * Loads the user's push notification settings, shows them as a list of switches in a fixed order,
 * and sends an update when a switch is toggled. loadSettings fetches once from initData and passes
 * the data to showSettings, which ranks and sorts the rows before handing them to the adapter. A
 * toggle goes through the adapter's callback into updatePushFlag, which follows at most one update
 * at a time through loadSubscription. The new flag is written into the row only after the server
 * accepts it.
 */
package sellano.goldeye.ui.my.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import sellano.goldeye.R;
import sellano.goldeye.utils.RefreshHelper;
import sellano.goldeye.utils.ResponseChecker;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.utils.OnSwitchChangeListener;
import sellano.goldeye.data.RespData;
import sellano.goldeye.data.my.PushSettingsResp;
import sellano.goldeye.data.my.PushSettingsUpdateReq;
import sellano.goldeye.ui.base.WithToolbarActivity;
import sellano.goldeye.ui.my.adapter.PushSettingsAdapter;

import com.suke.widget.SwitchButton;

import rx.Subscriber;
import rx.Subscription;

import java.util.Collections;
import java.util.Comparator;

public class PushSettingsActivity extends WithToolbarActivity {

    @BindView(R.id.rv_refresh_list)
    RecyclerView rvRefreshList;

    private PushSettingsAdapter adapter;
    /**
     * Holds the pending update request from updatePushFlag; the initial load in loadSettings is
     * not kept in this field.
     */
    private Subscription loadSubscription;

    @Override
    protected String getTitleText() {
        return getString(R.string.text_push_settings);
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_push_settings;
    }

    @Override
    protected void initViews() {
        initToolbar();
        rvRefreshList.setLayoutManager(new LinearLayoutManager(this));
        RefreshHelper.addDivider(rvRefreshList,this);
        adapter = new PushSettingsAdapter(new OnSwitchChangeListener() {
            @Override
            public void onSwitchChanged(SwitchButton view, final int position, boolean isChecked) {
                // Looks up the row at the switch's position through the activity's adapter field;
                // if there is no row, nothing is sent.
                final PushSettingsResp.DataBean.DataListBean dataBean = (PushSettingsResp.DataBean.DataListBean) PushSettingsActivity.this.adapter.getItem(position);
                if (dataBean != null) {
                    // The new flag follows the visible switch state (isChecked).
                    updatePushFlag(position, dataBean.getPush_type(), isChecked ? "open" : "close");
                }
            }
        });
        adapter.bindToRecyclerView(rvRefreshList);
    }

    @Override
    protected void initData() {
        loadSettings();
    }

    private void loadSettings() {
        // A refused response shows its message and leaves the list unchanged; nothing retries the
        // load.
        addSubscription(ApiClient.getMyApi().getPushSettings()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PushSettingsResp>() {
                    @Override
                    public void onNext(PushSettingsResp pushSettingsResp) {
                        if (ResponseChecker.isSuccess(pushSettingsResp)) {
                            showSettings(pushSettingsResp.getData());
                        }
                        else {
                            showToast(pushSettingsResp.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showNetworkError();
                    }
                }));
    }



    private void showSettings(PushSettingsResp.DataBean data) {
        // No data or no list leaves the adapter untouched.
        if (data == null || data.getData_list() == null) return;
        // Ranks the five known types 0 to 4 so they sort as newest, subscription, warning,
        // training, activity. Types not listed, or with a null type, get no rank here and keep
        // whatever push_order they already carry.
        for (PushSettingsResp.DataBean.DataListBean dataListBean : data.getData_list()) {
            if(dataListBean.getPush_type()!=null) {
                switch (dataListBean.getPush_type()) {
                    case "newest":
                        dataListBean.setPush_order(0);
                        break;
                    case "subscription":
                        dataListBean.setPush_order(1);
                        break;
                    case "warning":
                        dataListBean.setPush_order(2);
                        break;
                    case "training":
                        dataListBean.setPush_order(3);
                        break;
                    case "activity":
                        dataListBean.setPush_order(4);
                        break;
                }
            }
        }
        // Sorts the server's list in place, ascending by rank, and then hands that same list to
        // the adapter.
        Collections.sort(data.getData_list(), new Comparator<PushSettingsResp.DataBean.DataListBean>() {
            @Override
            public int compare(PushSettingsResp.DataBean.DataListBean dataListBean, PushSettingsResp.DataBean.DataListBean t1) {
                return dataListBean.getPush_order()-t1.getPush_order();
            }
        });
        adapter.setNewData(data.getData_list());
    }

    private void updatePushFlag(final int position, String pushType, final String pushFlag) {
        // Unsubscribing an earlier update means its reply is no longer handled, so only the latest
        // toggle's result changes a row.
        if (isRunning(loadSubscription)) {
            loadSubscription.unsubscribe();
        }
        loadSubscription = ApiClient.getMyApi().updatePushSettings(new PushSettingsUpdateReq(pushType, pushFlag))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RespData>() {
                    @Override
                    public void onNext(RespData respData) {
                        if (ResponseChecker.isSuccess(respData)) {
                            // The position captured at toggle time is used to find the row again.
                            PushSettingsResp.DataBean.DataListBean dataBean=(PushSettingsResp.DataBean.DataListBean) adapter.getItem(position);
                            if(dataBean!=null){
                                // The stored flag changes only after the server accepts.
                                dataBean.setPush_flag(pushFlag);
                            }
                        }
                        else {
                            // On refusal the row keeps its old flag and the server's message is
                            // shown.
                            showToast(respData.getMessage());
                        }
                        loadSubscription = null;
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showNetworkError();
                        loadSubscription = null;
                    }
                });
        addSubscription(loadSubscription);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, PushSettingsActivity.class));
    }
}
