/*
 * Shows a fixed, locally built table of permission thresholds in a list and offers a button that
 * opens the calibration screen. initViews builds the list through buildPermissionList, which
 * creates each group and fills it with rows through fillPermissionInfo, then passes the list to
 * MyPermissionAdapter, adds a footer and attaches everything to the RecyclerView. No request is
 * made, so the table always shows the same values.
 */
package sellano.goldeye.ui.my.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import sellano.goldeye.R;
import sellano.goldeye.data.my.MyPermissionGroupInfo;
import sellano.goldeye.ui.base.WithToolbarActivity;
import sellano.goldeye.ui.my.adapter.MyPermissionAdapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class MyPermissionActivity extends WithToolbarActivity {

    @BindView(R.id.rv_my_permission)
    RecyclerView rvMyPermission;

    private MyPermissionAdapter permissionAdapter;

    @Override
    protected String getTitleText() {
        return "权限速查";
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    /**
     * The binding class wires this to the calibrate view, through a listener that ignores rapid
     * repeated clicks; only tv_calibrate is handled here.
     */
    @OnClick({R.id.tv_calibrate})
    public void bindClickEvent(View view) {

        switch (view.getId()) {
            case R.id.tv_calibrate:
                MyPermissionCalibrateActivity.start(this);
                break;
        }
    }

    //======  private method start ======

    /**
     * 填充权限信息子项
     */
    private MyPermissionGroupInfo fillPermissionInfo(MyPermissionGroupInfo groupInfo) {
        // Every group gets these same seven rows, whatever its title. The first row leaves its
        // first column empty, unlike the six that follow, and all values are display strings, not
        // numbers.
        groupInfo.addSubItem(new MyPermissionGroupInfo.MyPermissionContentBean("", "披露", "股东大会"));
        groupInfo.addSubItem(new MyPermissionGroupInfo.MyPermissionContentBean("资产总额", "6.53亿", "32.66亿"));
        groupInfo.addSubItem(new MyPermissionGroupInfo.MyPermissionContentBean("成交总额", "4.46亿", "22.32亿"));
        groupInfo.addSubItem(new MyPermissionGroupInfo.MyPermissionContentBean("交易利润", "3,032.28万", "1.52亿"));
        groupInfo.addSubItem(new MyPermissionGroupInfo.MyPermissionContentBean("标的收入", "3.25亿", "16.27亿"));
        groupInfo.addSubItem(new MyPermissionGroupInfo.MyPermissionContentBean("标的净利润", "3.25亿", "1.52亿"));
        groupInfo.addSubItem(new MyPermissionGroupInfo.MyPermissionContentBean("累计购买、出售资产额", "--", "16.27亿"));
        return groupInfo;
    }

    /**
     * Returns eight groups, and their order here is the order shown on screen. Each group is a new
     * instance, so no group shares its rows with another.
     */
    private List<MultiItemEntity> buildPermissionList() {
        List<MultiItemEntity> multiItemEntities = new ArrayList<>();
        // 非关联交易（担保除外）
        multiItemEntities.add(fillPermissionInfo(new MyPermissionGroupInfo("非关联交易（担保除外）")));

        // 关联交易（担保除外）
        multiItemEntities.add(fillPermissionInfo(new MyPermissionGroupInfo("关联交易（担保除外）")));
        // 提供担保
        multiItemEntities.add(fillPermissionInfo(new MyPermissionGroupInfo("提供担保")));

        // 重大资产重组
        multiItemEntities.add(fillPermissionInfo(new MyPermissionGroupInfo("重大资产重组")));
        // 特别重大合同
        multiItemEntities.add(fillPermissionInfo(new MyPermissionGroupInfo("特别重大合同")));
        // 诉讼及仲裁
        multiItemEntities.add(fillPermissionInfo(new MyPermissionGroupInfo("诉讼及仲裁")));
        // 政府补助
        multiItemEntities.add(fillPermissionInfo(new MyPermissionGroupInfo("政府补助")));

        // 资产减值
        multiItemEntities.add(fillPermissionInfo(new MyPermissionGroupInfo("资产减值")));

        return multiItemEntities;
    }

    //======  private method end ======

    //======  override method start ======
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_permission;
    }

    @Override
    protected void initViews() {
        // The adapter receives the list when it is built; the footer is inflated with a null
        // parent, so layout params on the footer's root in XML are not applied.
        permissionAdapter = new MyPermissionAdapter(buildPermissionList());
        permissionAdapter.addFooterView(getLayoutInflater().inflate(R.layout.footer_my_permission, null));
        rvMyPermission.setLayoutManager(new LinearLayoutManager(this));
        rvMyPermission.setAdapter(permissionAdapter);
    }

    /**
     * Left empty because all data comes from buildPermissionList.
     */
    @Override
    protected void initData() {

    }

    //======  override method end ======
}
