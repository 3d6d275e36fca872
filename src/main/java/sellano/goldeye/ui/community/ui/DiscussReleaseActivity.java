/*
 * Lets the user write and publish a discussion post with a title, a content type picked from a
 * two-entry single-choice dialog, optional body text and optional invited answerers. Two
 * TextWatchers keep the release button enabled only while both the title and the chosen type are
 * non-empty. Tapping release runs submitPost, which checks the input again and sends a UserPostReq
 * through the community API. Invited people come back from ContactsSelectActivity through
 * onActivityResult and are stored as a JSON id list in inviteIds, which submitPost reads. Closing
 * or pressing back with a title or body typed asks for confirmation first.
 */
package sellano.goldeye.ui.community.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import sellano.goldeye.R;
import sellano.goldeye.utils.EventBusHelper;
import sellano.goldeye.utils.ResponseChecker;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.utils.DataCodec;
import sellano.goldeye.data.RespData;
import sellano.goldeye.data.community.UserPostReq;
import sellano.goldeye.data.my.ContactsSelected;
import sellano.goldeye.ui.base.WithToolbarActivity;
import sellano.goldeye.ui.my.ui.ContactsSelectActivity;
import sellano.goldeye.utils.DialogUtils;
import sellano.goldeye.utils.CommonUtils;
import sellano.goldeye.utils.ToastUtils;

import com.afollestad.materialdialogs.MaterialDialog;

import rx.Subscriber;
import rx.Subscription;

import java.io.Serializable;
import java.util.ArrayList;

public class DiscussReleaseActivity extends WithToolbarActivity {

  @BindView(R.id.tv_release)
  TextView tvRelease;
  @BindView(R.id.et_title)
  EditText etTitle;
  @BindView(R.id.tv_content_type)
  TextView tvContentType;
  /* 选择邀请回答人 */
  @BindView(R.id.tv_invite_answer)
  TextView tv_invite_answer;
  @BindView(R.id.et_content)
  EditText etContent;

  /**
   * Request code for the contacts picker; onActivityResult compares against this same field.
   */
  private final int inviteRequestCode = 0x19;
  /**
   * Order matters: the dialog's chosen position indexes this array, and submitPost maps the first
   * entry to type "0" and any other to "1".
   */
  private final String[] contentTypes = {"财富金眼", "其他"};
  /**
   * Current position in contentTypes, or -1 before any choice; passed to the dialog as its
   * selected index.
   */
  private int contentTypeIndex;
  private Dialog contentTypeDialog;
  /* 邀请回答的人 */
  private String inviteIds;
  /**
   * Pending release request; submitPost checks it with isRunning so a second tap while one is in
   * flight is ignored.
   */
  private Subscription postCall;

  /**
   * start Activity
   *
   * @param activity from Activity
   */
  public static void start(Activity activity) {
    activity.startActivity(new Intent(activity, DiscussReleaseActivity.class));
    // Pairs with finish, which plays out_from_bottom, so the screen slides up on open and down on
    // close.
    activity.overridePendingTransition(R.anim.in_from_bottom, R.anim.nothing);
  }

  @Override
  protected boolean isHomeAsUpEnabled() {
    return false;
  }

  @Override
  protected String getTitleText() {
    return getString(R.string.text_discuss_release);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_discuss_release;
  }

  @Override
  protected void initViews() {
    initToolbar();

    // Starts disabled because title and content type are both empty at first; the watchers below
    // turn it on.
    tvRelease.setEnabled(false);
    etTitle.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        // The title is trimmed but the type label is not; the early returns skip setEnabled when
        // the state would not change. Example: a title of only spaces keeps the button disabled.
        if (!editable.toString().trim().isEmpty() && !DiscussReleaseActivity.this.tvContentType.getText().toString().isEmpty()) {
          if (tvRelease.isEnabled()) return;
          tvRelease.setEnabled(true);
        } else {
          if (!tvRelease.isEnabled()) return;
          tvRelease.setEnabled(false);
        }
      }
    });
    tvContentType.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        // The type label changes only through the dialog callback, so this re-checks after each
        // choice in case the title was typed first.
        if (!editable.toString().trim().isEmpty() && !etTitle.getText().toString().trim().isEmpty()) {
          if (tvRelease.isEnabled()) return;
          tvRelease.setEnabled(true);
        } else {
          if (!tvRelease.isEnabled()) return;
          tvRelease.setEnabled(false);
        }
      }
    });
  }

  @Override
  protected void initData() {
    // -1 means no type has been picked yet, and the first showContentTypeDialog receives it as its
    // index.
    contentTypeIndex = -1;
  }

  @OnClick({R.id.iv_close, R.id.ll_content_type, R.id.ll_invite_answer, R.id.tv_release})
  public void bindClickEvent(View view) {
    switch (view.getId()) {

      case R.id.iv_close:
        // Only title and body count as input; a chosen type or invitees alone let the screen close
        // without asking.
        if (isInputEmpty()) {

          finish();

        } else {

          showConfirmDialog(R.string.text_leave_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              finish();
            }
          });

        }
        break;

      case R.id.tv_release:
        // Values are read at tap time, and submitPost repeats the title and type checks.
        submitPost(CommonUtils.getText(etTitle), CommonUtils.getText(tvContentType),
            CommonUtils.getText(etContent));
        break;

      case R.id.ll_content_type:
        showContentTypeDialog();
        break;

      case R.id.ll_invite_answer:

        // Opens the picker with no preselected contacts; the result arrives in onActivityResult
        // under inviteRequestCode.
        ContactsSelectActivity.startSelectWithOptions(this, inviteRequestCode,
            new ArrayList<ContactsSelected>(0), false, "invitation_to_answer");

        break;

    }
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(R.anim.nothing, R.anim.out_from_bottom);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == inviteRequestCode) {
      // A cancelled or empty result leaves the previous inviteIds and label unchanged.
      if (resultCode == RESULT_OK && null != data) {
        inviteIds = formatSelectedContacts(data.getSerializableExtra("selected_contacts"));
      }
    }
  }

  @Override
  public void onBackPressed() {
    // Same rule as the close icon: leave at once only when title and body are both empty.
    if (isInputEmpty()) {
      super.onBackPressed();
    } else {
      showConfirmDialog(R.string.text_leave_confirm, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          finish();
        }
      });
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Dismissing here keeps a showing dialog from outliving the destroyed activity.
    if (contentTypeDialog != null && contentTypeDialog.isShowing()) {
      contentTypeDialog.dismiss();
    }
  }

  /*--------------------------------------- P R I V A T E ---------------------------------------*/

  /**
   * 解析选中的人 id
   */
  private String formatSelectedContacts(Serializable serializable) {

    // Collects user ids while the same loop builds the visible label from user names.
    ArrayList<String> ids = new ArrayList<>();

    try {

      // If the extra is not a list of ContactsSelected, the exception is caught below and "" is
      // returned.
      ArrayList<ContactsSelected> selectedContacts = (ArrayList<ContactsSelected>) serializable;
      StringBuilder stringBuilder = new StringBuilder();

      if (null != selectedContacts && selectedContacts.size()>0){

        for (int i = 0; i <  selectedContacts.size(); ++i) {

          ids.add( selectedContacts.get(i).getUserId());

          stringBuilder.append( selectedContacts.get(i).getUsername());
          // The separator goes only between names, so contacts "Ann" and "Bo" show as "Ann、Bo"
          // with no trailing mark.
          if (i < selectedContacts.size() - 1) stringBuilder.append('、');

        }

      }

      // A null or empty list sets the label to "".
      tv_invite_answer.setText(stringBuilder.toString());

    } catch (Exception e) {

      ids = null;

    }

    // Example: ids ["7", "9"] become their JSON array text; no ids, or a caught exception, yield
    // "".
    return (null != ids && ids.size() > 0) ? DataCodec.toJson(ids) : "";
  }

  private void submitPost(String title, String contentType, String content) {
    // Holds the prompt resource for the two failure paths; the sending path returns before it is
    // used.
    int message = 0;
    if (TextUtils.isEmpty(title)) {
      message = R.string.msg_input_title;
    } else if (!TextUtils.isEmpty(contentType)) {

      // contentType is the dialog label, and "1" covers everything except the first entry.
      final String finalType = contentType.equals("财富金眼") ? "0" : "1";

      // Returns silently so repeated taps do not send duplicate posts.
      if (isRunning(postCall)) {
        return;
      }
      // Network work runs on the io scheduler and results come back on the main thread, where the
      // callbacks show toasts and finish the activity.
      addSubscription(postCall = ApiClient.getCommunityApi()
          .releasePost(new UserPostReq(title, finalType, content, inviteIds == null ? "" : inviteIds))
          .subscribeOn(rx.schedulers.Schedulers.io())
          .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(new Subscriber<RespData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(RespData result) {
              // On success the chosen type is posted through EventBusHelper before the screen
              // closes; on failure the server's message is shown and the screen stays open.
              if (ResponseChecker.isSuccess(result)) {
                ToastUtils.show(DiscussReleaseActivity.this, getString(R.string.msg_post_success));
                EventBusHelper.postDiscussReleased(finalType);
                DiscussReleaseActivity.this.finish();
              } else {
                ToastUtils.show(DiscussReleaseActivity.this, result.getMessage());
              }
            }

            @Override
            public void onError(Throwable e) {
              // Transport failures show a generic network error and keep the user's input on
              // screen.
              showNetworkError();
            }
          }));

      return;
    } else {
      message = R.string.msg_select_content_type;
    }

    // Reached only when a check failed, so message is one of the two prompts.
    ToastUtils.show(this, getString(message));
  }

  /**
   * 显示内容类型选择窗
   */
  private void showContentTypeDialog() {
    // Keeps the returned dialog so onDestroy can dismiss it.
    contentTypeDialog = DialogUtils.showSingleChoiceDialog(this, getString(R.string.text_select_content_type),
        contentTypes, contentTypeIndex, new MaterialDialog.ListCallbackSingleChoice() {
          @Override
          public boolean onSelection(MaterialDialog dialog, View itemView, int position,
              CharSequence text) {
            // Setting the label fires tvContentType's watcher, which re-checks the release button;
            // returning true accepts the choice.
            contentTypeIndex = position;
            tvContentType.setText(contentTypes[position]);
            return true;
          }
        });
  }

  /**
   * True only when both title and body are empty.
   */
  private boolean isInputEmpty() {
    return TextUtils.isEmpty(CommonUtils.getText(etTitle)) && TextUtils
        .isEmpty(CommonUtils.getText(etContent));
  }
}
