/*
 * Shows a remote document inside this activity. start puts a URL and a title into the intent,
 * getTitleText and initViews read them back, and initData calls openFile. openFile downloads the
 * file into the app's constant directory. When the download succeeds, it hands the local path to a
 * new TbsReaderView placed in flContainer. The URL is also given to the downloader as its tag so
 * onDestroy can cancel by it, and the reader view is stopped both before it is replaced and when
 * the activity is destroyed.
 */
package sellano.goldeye.ui.homepage.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import butterknife.BindView;

import sellano.goldeye.R;
import sellano.goldeye.core.FileDownloader;
import sellano.goldeye.ui.base.WithToolbarActivity;
import sellano.goldeye.utils.AppPaths;

import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

public class H5FileViewActivity extends WithToolbarActivity implements TbsReaderView.ReaderCallback {

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //UI views
    ////////////////////////////////////////////////////////////////////////////////////////////////
    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //Vars
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private String fileTitle;
    private String fileUrl;
    private TbsReaderView readerView;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //User interface & Init methods
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public static void start(Context context, String fileUrl, String fileTitle) {
        // The extra keys "file_url" and "file_title" must match the keys that initViews and
        // getTitleText read.
        context.startActivity(new Intent(context, H5FileViewActivity.class)
                .putExtra("file_url", fileUrl)
                .putExtra("file_title", fileTitle));
    }

    @Override
    protected String getTitleText() {
        // Also keeps the title in fileTitle; the toolbar title is null when the caller passed
        // none.
        fileTitle = getIntent().getStringExtra("file_title");

        return fileTitle;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_h5_file_view;
    }

    @Override
    protected void initViews() {
        initToolbar();

        // openFile depends on this field; if it is null or empty, openFile does nothing and the
        // screen stays blank.
        fileUrl = getIntent().getStringExtra("file_url");
    }


    @Override
    protected void initData() {
        openFile();
    }

    /**
     * Returns the text after the last dot. For example, "report.final.pdf" splits into three parts
     * and gives "pdf". A name with no dot, or a null or empty name, gives "".
     */
    public static String getFileExtension(String filename) {
        if (!TextUtils.isEmpty(filename)) {
            filename = filename.trim();
            String[] split = filename.split("\\.");
            if (split.length >= 2) {

                return split[split.length - 1];
            }
        }

        return "";
    }

    private String getFileName(String url) {
        if (!TextUtils.isEmpty(url)) {
            int lastIndex = url.lastIndexOf("/");
            if (lastIndex >= 0 && lastIndex < url.length() - 1) {
                return url.substring(lastIndex + 1);
            }
        }

        return "";
    }

    private void openFile() {
        if (!TextUtils.isEmpty(fileUrl)) {
            String fileName = getFileName(fileUrl);

            // Stops any reader left from an earlier call before the container is cleared, so only
            // one TbsReaderView is ever live in it.
            if (readerView != null) {
                readerView.onStop();
            }

            if (flContainer.getChildCount() > 0) {
                flContainer.removeAllViews();
            }

            readerView = new TbsReaderView(this, this);
            flContainer.addView(readerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT
                    , FrameLayout.LayoutParams.MATCH_PARENT));


            // The download is saved as AppPaths.getConstantDir() plus the URL's last segment.
            // fileUrl is also passed as the third argument, the same value onDestroy gives to
            // cancelByTag.
            FileDownloader.getInstance().download(fileUrl, AppPaths.getConstantDir() + fileName, fileUrl, new FileDownloader.DownloadListener() {
                @Override
                public void onSuccess(String url, String filePath) {
                    Bundle bundle = new Bundle();
                    bundle.putString("filePath", filePath);
                    // Besides the file path, the reader is given a scratch directory; getTempDir
                    // creates it if needed.
                    bundle.putString("tempPath", getTempDir());

                    // The extension is taken from the saved file's name. openFile is reached only
                    // when preOpen accepts that type; otherwise the reader view stays empty.
                    String extension = getFileExtension(new File(filePath).getName());
                    if (readerView.preOpen(extension, false)) {
                        readerView.openFile(bundle);
                    }
                }

                @Override
                public void onProgress(String url, long currentSize, long totalSize) {

                }

                @Override
                public void onFailure(String url, String fileName) {

                }
            });
        }
    }


    /**
     * Builds "<cache dir>/TbsReaderTemp" and creates the directory if it is missing. It returns
     * the same path either way.
     */
    private String getTempDir() {
        String tempPath = getCacheDir().getAbsolutePath() + "/TbsReaderTemp";
        File tempFile = new File(tempPath);
        if (!tempFile.exists()) {
            tempFile.mkdir();
        }
        return tempPath;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //Listeners & Callbacks
    ////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onCallBackAction(Integer integer, Object o, Object o2) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels by the tag that openFile used, the URL, so a download still running for this
        // screen is stopped.
        FileDownloader.getInstance().cancelByTag(fileUrl);

        // readerView stays null when fileUrl was empty, because openFile then never created one.
        if (readerView != null) {
            readerView.onStop();
        }
    }
}
