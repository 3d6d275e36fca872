/*
 * Shows the user's name, position and referrer, fetched from the server when the screen starts.
 * Tapping the position row opens the edit screen with type 2, the current position and request
 * code 11. An OK result for that code reloads the identity, so the shown values come from the
 * server again, not from the edit screen.
 */
package sellano.goldeye.ui.my.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import sellano.goldeye.R;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.data.my.IdentityChangeResp;
import sellano.goldeye.utils.ResponseChecker;
import sellano.goldeye.ui.base.WithToolbarActivity;
import sellano.goldeye.utils.CommonUtils;

import rx.Subscriber;
import rx.Subscription;

public class IdentityChangeActivity extends WithToolbarActivity {

    /**
     * Non-null only while a load is outstanding; both callbacks reset it.
     */
    private Subscription identitySubscription;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.tv_referrer)
    TextView tvReferrer;

    /**
     * Matched in onActivityResult to recognise the return from the position edit.
     */
    private final int requestCode = 11;

    public static void start(Context context) {
        Intent intent = new Intent(context, IdentityChangeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_identity_change;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.text_change_identity);
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected void initViews() {
        initToolbar();
    }

    @Override
    protected void initData() {
        loadIdentity();
    }

    private void loadIdentity() {
        // loadIdentity also runs after each successful edit, so an earlier request still reported
        // active is handed to unsubscribe() first.
        if (isRunning(identitySubscription)) {
            identitySubscription.unsubscribe();
        }

        // Network work runs on io and results come back on the main thread, where the text views
        // are updated.
        identitySubscription = ApiClient.getMyApi().getIdentityInfo()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IdentityChangeResp>() {
                    @Override
                    public void onNext(IdentityChangeResp value) {
                        // Reset first so a later loadIdentity's isRunning check sees nothing
                        // active.
                        identitySubscription = null;

                        if (ResponseChecker.isSuccess(value)) {
                            fillIdentity(value.getData());
                        } else {
                            showToast(value.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        identitySubscription = null;

                        showNetworkError();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });

        addSubscription(identitySubscription);
    }

    /**
     * Null data leaves whatever the views already show.
     */
    private void fillIdentity(IdentityChangeResp.DataBean data) {
        if (data != null) {
            tvName.setText(data.getUser_name());
            tvPosition.setText(data.getPosition());
            tvReferrer.setText(data.getReferrer());
        }
    }

    @OnClick({R.id.ll_position})
    public void bindClickEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_position:
                // type 2: edit the position
                UpdateNicknameActivity.launchWithType(
                        this,
                        2,
                        CommonUtils.getText(tvPosition),
                        requestCode);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // this.requestCode is the field; the parameter with the same name hides it. A cancelled
        // edit or another request code causes no reload.
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            loadIdentity();
        }
    }
}
