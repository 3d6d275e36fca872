/*
 * Shows one issue of a downloadable report in a TbsReaderView and, when there are several issues,
 * lets the user pick another from a popup grid. loadData fetches the service detail list using the
 * intent's ORDER_ID, TYPE_ID and time extras. It opens the last entry and builds the menu when the
 * total count exceeds one. Every choice, whether from loadData, the grid's item listener or the
 * adapter's button listener, goes through loadFile. loadFile replaces the reader view, updates the
 * label, downloads the file and opens it once the download reports back.
 */
package sellano.goldeye.ui.vip.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import sellano.goldeye.R;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.data.RespData;
import sellano.goldeye.data.vip.OwnServiceDetailResp;
import sellano.goldeye.ui.base.WithToolbarActivity;
import sellano.goldeye.ui.vip.util.FileDownloadTask;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.smtt.sdk.TbsReaderView;

import rx.Subscriber;

import java.io.File;
import java.util.List;

public class PdfViewerActivity extends WithToolbarActivity implements TbsReaderView.ReaderCallback {

    @BindView(R.id.llsortbutton)
    LinearLayout llsortbutton;
    @BindView(R.id.mygridview)
    GridView mygridview;

    @BindView(R.id.text_sort)
    TextView text_sort;

    @BindView(R.id.sort_layout)
    LinearLayout sort_layout;
    /**
     * Set by each loadFile call to the entry being shown; the empty default is replaced before any
     * download starts.
     */
    private String fileUrl = "";
    /**
     * Replaced on each loadFile call after the previous one is stopped; onDestroy stops whichever
     * one is current.
     */
    private TbsReaderView readerView;
    /**
     * Created on the first showPageMenu call and kept afterwards.
     */
    private PopupWindow pagePopup;
    private String fileTitle = "";

    /**
     * The fourth argument is stored under the key "time" and sent back to the request as its time
     * value, while timeline becomes the toolbar title.
     */
    public static void start(Context context, String timeline, String TypeId, String Uid, String Urls) {
        Intent intent = new Intent();
        intent.setClass(context, PdfViewerActivity.class);
        // 携带数据
        intent.putExtra("TITLE", timeline);
        intent.putExtra("TYPE_ID", TypeId);
        intent.putExtra("ORDER_ID", Uid);
        intent.putExtra("time", Urls);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        // Returns null when the activity was started without a TITLE extra.
        return getIntent().getStringExtra("TITLE");
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pdfviewer;
    }

    @Override
    protected void initViews() {
        initToolbar();
    }

    @Override
    protected void initData() {
        Log.d("dev", "1");
        loadData();

    }


    private void loadData() {
        Log.d("dev", "2");
        String orderId = getIntent().getStringExtra("ORDER_ID");
        String typeId = getIntent().getStringExtra("TYPE_ID");
        String time = getIntent().getStringExtra("time");
        addSubscription(ApiClient.getVipApi().getOwnServiceDetail(orderId, typeId, time)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {

                    }
                })
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RespData<OwnServiceDetailResp>>() {

                    @Override
                    public void onNext(RespData<OwnServiceDetailResp> ownServiceDetailResp) {
                        // A nonzero code does nothing here: no toast, no finish, and no file is
                        // loaded.
                        if (ownServiceDetailResp.getCode() == 0) {
                            // An empty list shows a toast and closes the screen; the return
                            // matters because the lines below index the last entry.
                            if (ownServiceDetailResp.getData().getData_List().size() == 0) {
                                Toast.makeText(getApplicationContext(), "数据获取失败", Toast.LENGTH_SHORT).show();
                                finish();
                                return;
                            }
                            // The newest issue is the last list entry, the same one the label counts;
                            // with 3 issues, entry 2 opens under the label "第3期".
                            if (ownServiceDetailResp.getData().getTotal_count() > 1) {
                                llsortbutton.setVisibility(View.VISIBLE);
                                text_sort.setText("第"+ownServiceDetailResp.getData().getData_List().size()+"期");
                                showPageMenu(ownServiceDetailResp.getData().getData_List());
                            }
                            loadFile(ownServiceDetailResp.getData().getData_List().get(ownServiceDetailResp.getData().getData_List().size() - 1).getTitle(),
                                    ownServiceDetailResp.getData().getData_List().get(ownServiceDetailResp.getData().getData_List().size() - 1).getUrl(),"第"+ownServiceDetailResp.getData().getData_List().size()+"期"
                                     );
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable ex) {
                        ex.printStackTrace();
                        Toast.makeText(getBaseContext(), "连接服务器失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                })
        );


    }


    private void loadFile(String fileTitle, String url, String page) {
        this.fileTitle = fileTitle;
        this.fileUrl = url;
        text_sort.setText(page);
        Log.d("dev", "4");
        // The name is the text after the last slash, so "files/report.pdf" gives "report.pdf";
        // with no slash lastIndexOf is -1 and the whole string is kept.
        String fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
        // The previous reader is stopped before it is dropped, and the root is cleared so only the
        // new reader sits in it.
        if(readerView != null){
            readerView.onStop();
        }
        readerView=new TbsReaderView(this,this);
        Log.d("dev", "5");
        LinearLayout pdfViewerRoot = (LinearLayout) findViewById(R.id.root);
        if (pdfViewerRoot.getChildCount() > 0) {
            pdfViewerRoot.removeAllViews();
        }
        pdfViewerRoot.addView(readerView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        new FileDownloadTask(fileName, new FileDownloadTask.Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onDownloaded(File file) {
                // The reader gets the downloaded file's path and the external storage directory
                // for temporary files; openFile runs only when preOpen accepts the file's
                // extension, otherwise nothing is opened and no message appears.
                Bundle bundle = new Bundle();
                bundle.putString("filePath", file.getPath());
                bundle.putString("tempPath", Environment.getExternalStorageDirectory().getPath());
                String extension = getFileExtension(file.getName());
                boolean result = readerView.preOpen(extension, false);
                if (result) {
                    readerView.openFile(bundle);
                    Log.d("dev", "6");
                }
            }

            @Override
            public void onProgress(Integer num, Integer max) {
            }
        }).execute(fileUrl);

        Log.d("dev", "7");
    }

    /**
     * Builds the issue grid with four per row and wires llsortbutton to toggle the popup under it.
     * The grid lists the newest issue first, so position p is issue size-p: with 3 entries,
     * position 0 opens entry 2 as 第3期.
     */
    private void showPageMenu(List<OwnServiceDetailResp.data_list> data) {
        final View pageMenu = LayoutInflater.from(getBaseContext()).inflate(R.layout.popup_grid_menu, null, false);
        RecyclerView pageMenuView = (RecyclerView) pageMenu.findViewById(R.id.bt_view);
        FrameLayout collapsePageMenu = (FrameLayout) pageMenu.findViewById(R.id.bt_collapse);
        pageMenuView.setLayoutManager(new GridLayoutManager(getBaseContext(), 4));
        final PageMenuAdapter adapter = new PageMenuAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                loadFile(adapter.getItemAt(position).getTitle(),
                        adapter.getItemAt(position).getUrl(),"第"+ (adapter.getData().size()-position)+"期");
            }
        });
        adapter.bindToRecyclerView(pageMenuView);
        adapter.setNewData(data);
        // The popup is created only on the first call; the touchable flag lets its grid receive
        // taps.
        if (pagePopup == null) {
            pagePopup = new PopupWindow(pageMenu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            pagePopup.setTouchable(true);
        }
        collapsePageMenu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the collapse area dismisses the popup, and returning false leaves
                // the event unconsumed.
                pagePopup.dismiss();
                return false;
            }
        });
        llsortbutton.setVisibility(View.VISIBLE);
        llsortbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pagePopup.isShowing()) pagePopup.dismiss();
                else pagePopup.showAsDropDown(llsortbutton, pageMenu.getWidth() + 0, 1);
            }
        });
    }

    /**
     * Lists entries in reverse, because getItem is overridden to read from the far end of the
     * data. It also tracks which issue button is current and keeps that button disabled so the
     * same issue is not reopened.
     */
    private class PageMenuAdapter extends BaseQuickAdapter {

        private int selectedPosition = 0;
        private TextView selectedButton;

        public PageMenuAdapter() {
            super(R.layout.item_uppop_menu, null);
        }

        public OwnServiceDetailResp.data_list getItemAt(int position) {
            // For a list of size n, position p reads entry n-1-p; for example n=4 and p=1 read
            // entry 2.
            return (OwnServiceDetailResp.data_list) super.getItem(getData().size() - 1 - position);  //倒叙显示
        }

        protected void bindItem(final BaseViewHolder holder, final OwnServiceDetailResp.data_list item) {
            // The first bind of position 0 marks it as current, which matches the last entry that
            // loadData opens at start.
            if (selectedButton == null && holder.getLayoutPosition() == 0) {
                selectedButton = holder.getView(R.id.text);
                selectedPosition = holder.getLayoutPosition();
                selectedButton.setEnabled(false);
            }
            // Labels count down from the list size: with 3 entries, position 0 is 第3期 and position
            // 2 is 第1期.
            final int page = getData().size() - holder.getLayoutPosition();
            holder.setText(R.id.text, "第" + page + "期");

            holder.getView(R.id.text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the current issue does nothing; tapping another swaps the disabled
                    // state, loads that issue's file and closes the popup.
                    if (selectedPosition != holder.getLayoutPosition()) {
                        if (selectedButton != null) selectedButton.setEnabled(true);
                        selectedButton = holder.getView(R.id.text);
                        selectedPosition = holder.getLayoutPosition();
                        selectedButton.setEnabled(false);
                        loadFile(item.getTitle(), item.getUrl(),
                                "第" + page + "期");
                        pagePopup.dismiss();
                    }
                }
            });
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (OwnServiceDetailResp.data_list) item);
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }
    }

    /**
     * 获取文件后缀名
     */
    public static String getFileExtension(String fileName) {
        // Splits on dots and keeps the last piece only when there are at least two:
        // "report.v2.pdf" gives "pdf" and "report" gives "". A trailing dot also yields "", since
        // split drops trailing empty pieces.
        String[] allSuffix = fileName.trim().split("\\.");
        if (allSuffix.length >= 2) {
            return allSuffix[allSuffix.length - 1];
        } else {
            return "";
        }
    }

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the reader created by the last loadFile call, if one was created.
        if (readerView != null) readerView.onStop();
    }
}
