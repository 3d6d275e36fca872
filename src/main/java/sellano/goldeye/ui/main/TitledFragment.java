/*
 * Builds its view in code rather than from a layout: a centred TextView at size 16 showing the
 * "title" argument, or no text when the fragment has no arguments.
 */
package sellano.goldeye.ui.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Page for a tab that has no screen of its own: it shows the "title" argument in its middle.
 */
public class TitledFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView titleView = new TextView(getContext());
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(16);
        titleView.setText(getArguments() != null ? getArguments().getString("title") : null);
        return titleView;
    }
}
