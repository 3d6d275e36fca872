/*
 * Adds nothing to BaseActivity; onCreate only calls super.
 */
package sellano.goldeye.ui.base;

import android.os.Bundle;

public abstract class CommonActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
