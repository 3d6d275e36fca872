/*
 * A screen that only sets its title and layout; start opens it from the given Context.
 */
package sellano.goldeye.ui.my.ui;

import android.content.Context;
import android.content.Intent;

import sellano.goldeye.R;
import sellano.goldeye.ui.base.WithToolbarActivity;

public class MyPermissionCalibrateActivity extends WithToolbarActivity {

    /**
     * MyPermissionActivity calls this with itself as the Context; on Android, a Context that is
     * not an Activity would also need FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyPermissionCalibrateActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return "数据校准";
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_permission_calibrate;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }
}
