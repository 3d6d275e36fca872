/*
 * A menu screen for the template settings with two rows: one opens the welcome message editor, the
 * other the sensitive period list. It loads no data, so initData is empty and all the work happens
 * in bindClickEvent.
 */
package sellano.goldeye.ui.my.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import sellano.goldeye.R;
import sellano.goldeye.ui.base.WithToolbarActivity;

/**
 * 模板配置界面
 */

public class TemplateUpdateActivity extends WithToolbarActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, TemplateUpdateActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.text_template_update);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_template_update;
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

    }

    /**
     * Both rows share one handler; the view id picks which screen to start, and each start uses a
     * plain intent with no result expected.
     */
    @OnClick({R.id.ll_welcome_msg, R.id.ll_sensitive_period})
    public void bindClickEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_welcome_msg:
                TemplateWelcomeMsgActivity.start(this);
                break;
            case R.id.ll_sensitive_period:
                TemplateSensitivePeriodActivity.start(this);
                break;
            default:
                break;
        }
    }
}
