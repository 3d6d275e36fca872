/*
 * Shows a fixed list of five public-opinion source names in a vertical RecyclerView with dividers.
 * Nothing is read from the intent or the network, and initData does no work.
 */
package sellano.goldeye.ui.my.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import sellano.goldeye.R;
import sellano.goldeye.utils.RefreshHelper;
import sellano.goldeye.ui.base.WithToolbarActivity;
import sellano.goldeye.ui.my.adapter.TemplateOpinionSourceAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板消息 - 舆情信息来源页面
 */

public class TemplateOpinionSourceActivity extends WithToolbarActivity {
    @BindView(R.id.rv_refresh_list)
    RecyclerView rvRefreshList;

    private TemplateOpinionSourceAdapter adapter;

    @Override
    protected String getTitleText() {
        return getString(R.string.text_opinion_source);
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        // No up arrow is shown on this screen's toolbar.
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_template_opinion_source;
    }

    @Override
    protected void initViews() {
        initToolbar();

        rvRefreshList.setLayoutManager(new LinearLayoutManager(this));
        RefreshHelper.addDivider(rvRefreshList, this);
        adapter = new TemplateOpinionSourceAdapter();
        // Attaches the adapter to rvRefreshList after the layout manager and divider are set.
        adapter.bindToRecyclerView(rvRefreshList);

        // fixed list of opinion sources
        List<String> data = new ArrayList<>();
        // The names appear in the order they are added here.
        data.add("热点媒体");
        data.add("微博");
        data.add("微信");
        data.add("博客");
        data.add("论坛");
        // setNewData replaces anything the adapter held with these five names.
        adapter.setNewData(data);
    }

    @Override
    protected void initData() {

    }
}
