/*
 * Shows a list of contact entries fetched from the API in a RecyclerView and lets the user dial
 * the number of any row. The request runs on an IO thread and delivers to the main thread, where
 * showData either fills the adapter or shows the empty view. A response the checker rejects shows
 * its message as a toast, and a transport error shows the network error view. Tapping the phone
 * icon in a row with a non-empty number opens the dialer for it.
 */
package sellano.goldeye.ui.my.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import sellano.goldeye.R;
import sellano.goldeye.utils.RefreshHelper;
import sellano.goldeye.utils.ResponseChecker;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.data.my.ContactUsResp;
import sellano.goldeye.ui.base.WithToolbarActivity;
import sellano.goldeye.ui.my.adapter.ContactUsAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import rx.Subscriber;

public class ContactUsActivity extends WithToolbarActivity {

  public static void start(Context context) {
    context.startActivity(new Intent(context, ContactUsActivity.class));
  }

  /**
   * These fields are assigned directly by ContactUsActivity_ViewBinding, so they must stay
   * non-private and their ids must exist in activity_contact_us.
   */
  @BindView(R.id.rv_refresh_list) RecyclerView rvRefreshList;
  @BindView(R.id.empty_view) View emptyView;
  @BindView(R.id.iv_icon) ImageView ivIcon;
  @BindView(R.id.tv_text) TextView tvText;

  private ContactUsAdapter adapter;

  @Override protected String getTitleText() {
    return getString(R.string.text_contact_us);
  }

  @Override protected boolean isHomeAsUpEnabled() {
    return true;
  }

  @Override protected int getLayoutResId() {
    return R.layout.activity_contact_us;
  }

  @Override protected void initViews() {
    initToolbar();
    rvRefreshList.setLayoutManager(new LinearLayoutManager(this));
    RefreshHelper.addDivider(rvRefreshList, this);
    adapter = new ContactUsAdapter();
    adapter.bindToRecyclerView(rvRefreshList);
    // Only clicks on the iv_phone child are handled; any other child click is ignored.
    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_phone) {
          // The outer adapter field is used because the listener parameter shadows it; the cast
          // assumes every item in the list is a DataListBean.
          ContactUsResp.DataBean.DataListBean data = (ContactUsResp.DataBean.DataListBean) ContactUsActivity.this.adapter.getItem(position);
          // A null item or an empty number skips dialing, so no dialer opens with a bare "tel:"
          // URI.
          if (null != data && !TextUtils.isEmpty(data.getPhone_number())) {
            dialPhone(data.getPhone_number());
          }
        }
      }
    });
    // The empty view's icon and text are set once here; showData only toggles its visibility.
    ivIcon.setImageResource(R.drawable.ic_none_data);
    tvText.setText(R.string.text_none_data);
  }

  private void dialPhone(String phoneNum) {
    // ACTION_DIAL only pre-fills the dialer and the user still has to place the call.
    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
    startActivity(intent);
  }

  @Override protected void initData() {
    requestContactUs();
  }

  private void requestContactUs() {
    // The request runs on the IO scheduler, and its callbacks are moved to the main thread so that
    // they can touch views.
    addSubscription(
        ApiClient.getMyApi()
            .getContactUs()
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<ContactUsResp>() {
              @Override public void onNext(ContactUsResp resp) {
                if (ResponseChecker.isSuccess(resp)) {
                  showData(resp.getData());
                } else {
                  showToast(resp.getMessage());
                }
              }

              @Override public void onError(Throwable throwable) {
                showNetworkError();
              }

              // Nothing is needed on completion because onNext already handled the single
              // response.
              @Override public void onCompleted() {

              }
            }));
  }

  private void showData(ContactUsResp.DataBean dataBean) {
    // A null data bean, a null list or an empty list all give the empty state.
    if (null != dataBean && null != dataBean.getData_list() && dataBean.getData_list().size() > 0) {
      emptyView.setVisibility(View.GONE);
      adapter.setNewData(dataBean.getData_list());
    } else {
      emptyView.setVisibility(View.VISIBLE);
      // Passing null clears the rows left over from any earlier load.
      adapter.setNewData(null);
    }
  }

}
