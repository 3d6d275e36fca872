/*
 * Lets the user pick contacts from a list fetched for an API type and hands the picks back to the
 * caller through setResult. The static starters put three extras in the intent: any previous
 * selection, whether at least one pick is required, and the API type. initData reads those extras
 * back and loads the list. Each server entry is wrapped with its index before the list reaches the
 * main thread and fills the indexable list. The adapter reports the selection count, so the
 * confirm button updates its label and, when a pick is required, its enabled state.
 */
package sellano.goldeye.ui.my.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import sellano.goldeye.R;
import sellano.goldeye.utils.RefreshHelper;
import sellano.goldeye.utils.ResponseChecker;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.data.RespDataPack;
import sellano.goldeye.data.homepage.ContactsSelectResp;
import sellano.goldeye.data.my.ContactsSelectPack;
import sellano.goldeye.data.my.ContactsSelected;
import sellano.goldeye.ui.base.WithToolbarActivity;
import sellano.goldeye.ui.my.adapter.ContactsSelectAdapter;
import sellano.goldeye.utils.ClickUtils;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableLayout;
import me.yokeyword.indexablerv.EntityWrapper;
import me.yokeyword.indexablerv.IndexableAdapter;

public class ContactsSelectActivity extends WithToolbarActivity {

  /**
   * Equivalent to startSelectWithOptions with selectRequired set to false.
   */
  public static void startForResult(Activity context, int requestCode,
      ArrayList<ContactsSelected> selectedContacts, String contactsApiType) {
    startSelectWithOptions(context, requestCode, selectedContacts, false, contactsApiType);
  }

  public static void startSelectWithOptions(Activity context, int requestCode,
      ArrayList<ContactsSelected> selectedContacts, boolean selectRequired, String contactsApiType) {
    // Nothing is launched unless ClickUtils.isClickAllowed() returns true, so a tap may produce no
    // result for the caller.
    if (!ClickUtils.isClickAllowed()) {
      return;
    }
    Intent intent = new Intent(context, ContactsSelectActivity.class);
    if (null != selectedContacts) {
      intent.putExtra("selected_contacts", selectedContacts);
    }
    // These keys must match the ones read in initData.
    intent.putExtra("select_required", selectRequired);
    intent.putExtra("api_type", contactsApiType);
    context.startActivityForResult(intent, requestCode);
  }

  public static void startWithoutSelection(Activity context, int requestCode,
      boolean selectRequired, String contactsApiType) {
    startSelectWithOptions(context, requestCode, null, selectRequired, contactsApiType);
  }

  /**
   * The result goes to the fragment's onActivityResult; "select_required" is never put here, so
   * initData reads it as false.
   */
  public static void startFromFragment(Fragment fragment, int requestCode,
      ArrayList<ContactsSelected> selectedContacts, String contactsApiType) {
    if (!ClickUtils.isClickAllowed()) {
      return;
    }
    Context context = fragment.getContext();
    Intent intent = new Intent(context, ContactsSelectActivity.class);
    if (null != selectedContacts) {
      intent.putExtra("selected_contacts", selectedContacts);
    }
    intent.putExtra("api_type", contactsApiType);
    fragment.startActivityForResult(intent, requestCode);
  }

  /**
   * Holds the selection passed in by the caller, used to pre-mark rows; it is null when the caller
   * passed none or the extra could not be read.
   */
  private ArrayList<ContactsSelected> selectedContacts;
  @BindView(R.id.indexLayout) IndexableLayout indexLayout;
  @BindView(R.id.tv_function) TextView tvFunction;
  @BindView(R.id.empty_view) View emptyView;

  private ContactsSelectAdapter adapter;
  private boolean selectRequired;
  private String apiType;

  @Override protected String getTitleText() {
    return getString(R.string.text_select_contact);
  }

  @Override protected boolean isHomeAsUpEnabled() {
    return true;
  }

  /**
   * Wired through the binding's debounced listener; it submits whatever the adapter currently
   * holds as selected.
   */
  @OnClick({ R.id.tv_function }) public void bindClickEvent(View view) {
    if (view.getId() == R.id.tv_function) {
      submitSelection(adapter.getSelectedContacts());
    }
  }

  @Override protected int getLayoutResId() {
    return R.layout.activity_contacts_select;
  }

  @Override protected void initViews() {
    initToolbar();
    initAdapter();
    // The button is hidden until contacts arrive, so it can't be pressed over an empty list.
    tvFunction.setVisibility(View.GONE);
    RefreshHelper.setupEmptyView(this, emptyView, R.drawable.ic_none_contacts,
        R.string.text_none_contacts);
  }

  private void initAdapter() {
    adapter = new ContactsSelectAdapter(new ContactsSelectAdapter.OnSelectListener() {
      @Override
      public void onSelect(View clickedView, int position, int sectionPos, ContactsSelectPack t,
          int selectedCount) {
        // The enabled state only changes when a pick is required; otherwise the button stays
        // enabled with zero picks. submitSelection still checks, because the button may be enabled
        // before the first onSelect call.
        if (selectedCount == 0) {
          tvFunction.setText(getString(R.string.text_sure));
          if (selectRequired && tvFunction.isEnabled()) {
            tvFunction.setEnabled(false);
          }
        } else {
          // For example, with 3 picks the label is text_sure_count formatted with 3.
          tvFunction.setText(getString(R.string.text_sure_count, selectedCount));
          if (selectRequired && !tvFunction.isEnabled()) {
            tvFunction.setEnabled(true);
          }
        }
      }
    });
    indexLayout.setLayoutManager(new LinearLayoutManager(this));
    indexLayout.setAdapter(adapter);
    indexLayout.setOverlayStyle_MaterialDesign(getColorCompat(R.color.colorAccent));
  }

  @Override protected void initData() {
    // If the extra is not an ArrayList, the ClassCastException is caught and no rows are
    // pre-marked.
    try {
      selectedContacts =
          (ArrayList<ContactsSelected>) getIntent().getSerializableExtra("selected_contacts");
    } catch (Exception e) {
      selectedContacts = null;
    }
    selectRequired = getIntent().getBooleanExtra("select_required", false);
    apiType = getIntent().getStringExtra("api_type");

    loadContacts();
  }

  private void loadContacts() {
    addSubscription(ApiClient.getMyApi()
        .getContacts(apiType)
        .map(new rx.functions.Func1<ContactsSelectResp, RespDataPack<ContactsSelectResp, List<ContactsSelectPack>>>() {
          @Override
          public RespDataPack<ContactsSelectResp, List<ContactsSelectPack>> call(ContactsSelectResp contactsSelectResp) {
            List<ContactsSelectPack> packList = new ArrayList<>();
            // A null data bean or list yields an empty pack list, which showContacts then treats
            // as the empty state.
            if (null != contactsSelectResp.getData()
                && null != contactsSelectResp.getData().getData_list()) {
              List<ContactsSelectResp.DataBean.DataListBean> dataList =
                  contactsSelectResp.getData().getData_list();
              for (int i = 0; i < dataList.size(); i++) {
                // Each entry is paired with its position i in the server's list; for example, the
                // third entry gets 2.
                packList.add(new ContactsSelectPack(dataList.get(i), i));
              }
            }
            // The raw response is bundled with the packs so that onNext can check its status and
            // read its message.
            return new RespDataPack<>(contactsSelectResp, packList);
          }
        })
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(
            new Subscriber<RespDataPack<ContactsSelectResp, List<ContactsSelectPack>>>() {
              @Override public void onNext(RespDataPack<ContactsSelectResp, List<ContactsSelectPack>> respDataPack) {
                if (ResponseChecker.isSuccess(respDataPack.getRespData())) {
                  showContacts(respDataPack.getPackData(), selectedContacts);
                } else {
                  showToast(respDataPack.getRespData().getMessage());
                }
              }

              @Override public void onError(Throwable throwable) {
                showNetworkError();
              }

              @Override public void onCompleted() {

              }
            }));
  }

  private void showContacts(List<ContactsSelectPack> packList,
      ArrayList<ContactsSelected> selectedList) {
    if (null != packList && packList.size() > 0) {
      emptyView.setVisibility(View.GONE);
      tvFunction.setVisibility(View.VISIBLE);
      // The caller's selection is passed along so that the adapter can mark those rows; the index
      // callback does nothing.
      adapter.setData(packList, selectedList,
          new IndexableAdapter.IndexCallback<ContactsSelectPack>() {
            @Override public void onFinished(List<EntityWrapper<ContactsSelectPack>> datas) {
            }
          });
    } else {
      // The confirm button stays hidden, so the user can only leave through the toolbar or Back.
      emptyView.setVisibility(View.VISIBLE);
    }
  }

  private void submitSelection(ArrayList<ContactsSelected> selectedContacts) {
    Intent intent;
    // A non-empty selection is returned under "selected_contacts". With no picks and
    // selectRequired set, a toast is shown and the screen stays open. Otherwise the screen still
    // returns RESULT_OK, with no extra.
    if (null != selectedContacts && selectedContacts.size() > 0) {
      intent = new Intent().putExtra("selected_contacts", selectedContacts);
    } else if (selectRequired) {
      showToast(R.string.msg_select_contact_mini);
      return;
    } else {
      intent = new Intent();
    }
    setResult(RESULT_OK, intent);
    finish();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Clearing the listener drops the adapter's reference to the anonymous listener, which holds
    // this activity.
    adapter.setOnSelectListener(null);
  }
}
