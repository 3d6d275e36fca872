/*
 * Hosts a single web page fragment for the sentiment tab and loads it lazily. The first time the
 * tab becomes visible, a 300 ms delayed task creates the page fragment and puts it in the h5_news
 * container. Its URL is a fixed address followed by the query string from App.getSecuQuery().
 */
package sellano.goldeye.ui.homepage.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import sellano.goldeye.R;
import sellano.goldeye.ui.base.App;
import sellano.goldeye.ui.base.LazyFragment;

public class SentimentFragment extends LazyFragment {

    H5X5Fragment h5Fragment;

    private void loadH5Page() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The page fragment is created and placed only while the field is still null, so later
        // calls keep the existing page.
        if (h5Fragment == null) {
            h5Fragment = new H5X5Fragment("舆情");
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://h5.example/app/#/sentiment/info" + App.getSecuQuery());
            Log.d("url", "url=" + bundle.getString("url"));
            h5Fragment.setArguments(bundle);
            transaction.replace(R.id.h5_news, h5Fragment);
        }
        transaction.commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_yuqing;
    }

    @Override
    protected void initViews(View view) {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadH5Page();
            }
        }, 300);
    }
}
