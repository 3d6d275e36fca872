/*
 * Shows a service the user is about to order, built entirely from launch extras, and submits the
 * order. start packs eight string extras, and initData fills the views and reads the CUSTOM flag.
 * The contact picker result fills selectedUserIds. The submit click requires a non-empty note and
 * then calls submitOrder, which sends the extras, the note and the ids to orderService. On success
 * it shows a dialog whose button finishes the activity.
 */
package sellano.goldeye.ui.vip.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import sellano.goldeye.R;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.utils.UrlConstants;
import sellano.goldeye.data.RespData;
import sellano.goldeye.data.my.ContactsSelected;
import sellano.goldeye.ui.base.WithToolbarActivity;
import sellano.goldeye.ui.homepage.fragment.H5Activity;
import sellano.goldeye.ui.my.ui.ContactsSelectActivity;
import sellano.goldeye.ui.vip.util.ErrorToast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/*
 * 确认订阅页面
 * */
public class ConfirmOrderActivity extends WithToolbarActivity implements View.OnClickListener {
    /**
     * Copy of the CUSTOM extra; "1" marks a custom service, which changes the price label and the
     * success message. Set in initData and read in submitOrder.
     */
    private String customType;

    /**
     * Every value travels as a string extra; the keys must match those read in initData and
     * submitOrder.
     */
    public static void start(Context context, String serviceId, String imgUrl, String name, String desc, String price, String type_id, String tag_id, String custom) {
        Intent intent = new Intent();
        intent.setClass(context, ConfirmOrderActivity.class);
        intent.putExtra("SERVICE_ID", serviceId);
        intent.putExtra("IMG", imgUrl);
        intent.putExtra("TITLE", name);
        intent.putExtra("OUTLINE", desc);
        intent.putExtra("PRICE", price);
        intent.putExtra("TYPE_ID", type_id);
        intent.putExtra("TAGID", tag_id);
        intent.putExtra("CUSTOM", custom);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return "确认订阅";
    }

    @BindView(R.id.img)
    ImageView img;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.outline)
    TextView outline;

    @BindView(R.id.price)
    TextView price;

    @BindView(R.id.text_tijiaodingyue)
    TextView text_tijiaodingyue;

    @BindView(R.id.text_orderagreement)
    TextView text_orderagreenment;

    @BindView(R.id.edit_text)
    EditText edit_text;

    @BindView(R.id.text_count)
    TextView text_count;

    @BindView(R.id.LlShareOrder)
    LinearLayout llshareorder;

    @BindView(R.id.name_list)
    TextView name_list;

    @BindView(R.id.more)
    ImageView more;

    /**
     * Keeps the counter in the form length/50, so 12 characters show "12/50". It toasts when the
     * length is exactly 50.
     */
    @OnTextChanged(value = R.id.edit_text, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable editable) {
        int length = editable.length();
        text_count.setText(length + "/" + 50);
        if (length == 50) {
            android.widget.Toast.makeText(this, "已达输入字数上限！", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_confirmorder;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {

        // Colours the status bar dark and lets the layout extend behind it; setStatusBarColor
        // needs API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(0xFF262737);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        Glide.with(this).load(getIntent().getStringExtra("IMG")).into(img);
        title.setText(getIntent().getStringExtra("TITLE"));
        outline.setText(getIntent().getStringExtra("OUTLINE"));
        // The price is shown with a unit suffix, then replaced below by a fixed label for custom
        // services.
        price.setText(getIntent().getStringExtra("PRICE") + "个");
        // The CUSTOM extra must be present, since equals is called on it directly here and in
        // submitOrder.
        customType = getIntent().getStringExtra("CUSTOM");
        if (customType.equals("1")) {
            price.setText("定制");
        }

    }

    /**
     * Gathers the order fields: the extras from start, the typed note sent as outline, and the
     * comma-joined contact ids, which are empty when no contact was chosen. PRICE is sent as
     * count.
     */
    public void submitOrder() {

        String tag_id = getIntent().getStringExtra("TAGID");
        String user_id = selectedUserIds;
        String count = getIntent().getStringExtra("PRICE");
        String service_id = getIntent().getStringExtra("SERVICE_ID");
        String outline = edit_text.getText().toString();
        String type_id = getIntent().getStringExtra("TYPE_ID");
        String title = getIntent().getStringExtra("TITLE");

        // The request runs on the io scheduler, and results come back on the main thread so the
        // callbacks can show dialogs and toasts.
        addSubscription(ApiClient.getVipApi()
                .orderService(tag_id, user_id, count, service_id, outline, type_id, title)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {

                    }
                })
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<RespData>() {
                    @Override
                    public void onNext(RespData data) {
                        // Code 0 is success; any other code shows the server message through
                        // ErrorToast and keeps the page open.
                        if (data.getCode() == 0) {

                            String dialogMessage = "订阅一点，服务立显，订阅成功！";
                            if (customType.equals("1")) {
                                dialogMessage = "您订阅的是定制服务，稍后会有专人与您联系确定具体服务内容及价格。";
                            }
                            AlertDialog mAlertDialog = new AlertDialog.Builder(ConfirmOrderActivity.this)
                                    .setMessage(dialogMessage)
                                    .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    }).create();
                            // The button is styled after show because AlertDialog creates its
                            // buttons only when shown; getButton returns null before that.
                            mAlertDialog.show();
                            // Taps outside the dialog do not close it.
                            mAlertDialog.setCanceledOnTouchOutside(false);
                            Button b = mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                            // The cast expects the button's parent to be a LinearLayout. The
                            // button is stretched to full width with centred gravity and 17sp
                            // text.
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) b.getLayoutParams();
                            params.gravity = Gravity.CENTER;
                            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            b.setLayoutParams(params);
                            b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                            b.setTextColor(0xFFD4B686);

                        } else {
                            ErrorToast.show(ConfirmOrderActivity.this, data.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parsing failures end here, and the user sees only a retry
                        // toast.
                        e.printStackTrace();
                        Toast.makeText(getBaseContext(), "连接服务器失败，请重试", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onCompleted() {
                    }

                }));
    }

    /**
     * Request code of the contact picker (the picker itself sets no limit).
     */
    private int maxContacts = 16;
    /**
     * Last picker result, passed back to the picker when it is reopened. It is null until a result
     * arrives, or when the result could not be read.
     */
    private ArrayList<ContactsSelected> selectedContacts;
    /**
     * Comma-joined user ids of the chosen contacts, such as "7,9"; empty means none were chosen.
     */
    private String selectedUserIds = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, and the request code is not checked; a cancelled
        // picker keeps the previous selection.
        if (resultCode == Activity.RESULT_OK) {
            // Any failure reading the extra, including a null data Intent, is treated as no
            // selection.
            try {
                selectedContacts = (ArrayList<ContactsSelected>) data.getSerializableExtra("selected_contacts");
            } catch (Exception e) {
                selectedContacts = null;
            }
            if (selectedContacts != null && selectedContacts.size() > 0) {
                // The label shows at most three names joined by "、": [A, B] gives "A、B" and [A, B,
                // C, D] gives "A、B、C...".
                String name = selectedContacts.get(0).getUsername();
                if (selectedContacts.size() > 1 && selectedContacts.size() <= 3) {
                    for (int i = 1; i < selectedContacts.size(); i++) {
                        name += "、" + selectedContacts.get(i).getUsername();
                    }
                } else if (selectedContacts.size() > 3) {
                    for (int i = 1; i < 3; i++) {
                        name += "、" + selectedContacts.get(i).getUsername();
                    }
                    name += "...";
                }
                name_list.setText(name);
                // Unlike the label, the id string includes every chosen contact.
                for (int i = 0; i < selectedContacts.size(); i++) {
                    if (i == 0) {
                        selectedUserIds = selectedContacts.get(i).getUserId();
                    } else {
                        selectedUserIds += "," + selectedContacts.get(i).getUserId();
                    }
                }
            } else {
                // An empty or unreadable result clears both the label and the ids.
                name_list.setText("");
                selectedUserIds = "";
            }
        }
    }

    @Override
    @OnClick({R.id.LlShareOrder, R.id.text_orderagreement, R.id.text_tijiaodingyue})
    public void onClick(View v) {
        // Handles the three views wired in the binding. The share row opens the contact picker,
        // the agreement text opens the agreement page, and the submit text sends the order.
        switch (v.getId()) {
            case R.id.LlShareOrder:
                ContactsSelectActivity.startForResult(this, maxContacts, selectedContacts, "subscription_sharing");
                break;
            case R.id.text_orderagreement:
                H5Activity.start(this, UrlConstants.AGREEMENT_URL, "协议");
                break;
            case R.id.text_tijiaodingyue:
                // An empty note blocks submission, and this dialog's button only dismisses it.
                if (TextUtils.isEmpty(edit_text.getText())) {
                    AlertDialog mAlertDialog = new AlertDialog.Builder(this)
                            .setMessage("为保证您能享受到更精准的服务，请提供与本次报告或服务的有关信息。")
                            .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .create();
                    mAlertDialog.show();
                    mAlertDialog.setCanceledOnTouchOutside(false);
                    // Same after-show button styling as the success dialog.
                    Button b = mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) b.getLayoutParams();
                    params.gravity = Gravity.CENTER;
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    b.setLayoutParams(params);
                    b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                    b.setTextColor(0xFFD4B686);
                } else {
                    submitOrder();
                }
                break;
        }
    }
}
