/*
 * Shows only the shared empty-state layout. It is inflated without attaching to the container,
 * since the fragment manager adds the returned view itself; there is no data, loading or argument.
 */
package sellano.goldeye.ui.my.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import sellano.goldeye.R;

/**
 * 浏览历史。The app keeps no browsing history and the service has no call for one, so the page
 * shows its empty state.
 */
public class MyHistoryFragment extends Fragment {

    public static MyHistoryFragment newInstance() {
        return new MyHistoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.include_load_empty, container, false);
    }
}
