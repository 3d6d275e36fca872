/*
 * Shows the activity_detail layout and nothing else; it reads no intent extras and keeps no state.
 */
package sellano.goldeye.ui.community.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import sellano.goldeye.R;

public class ActivityDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
    }
}
