/*
 * Hosts the main screen of a signed-in user: five fragments are placed in a ViewPager that a
 * TabLayout mirrors with custom tab views. initActivity sends a user without a session to the
 * login screen and closes this screen instead. The setup hooks build the pager, ask for storage
 * permission, start an update check, report the profile sign-in once per process and upload the
 * push registration id until the server accepts it. The video fragment gets the first chance at
 * the back key, and the update helper's download is cancelled when the screen is destroyed.
 */
package sellano.goldeye.ui.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import sellano.goldeye.R;
import sellano.goldeye.network.ApiProvider;
import sellano.goldeye.core.AppUpdater;
import sellano.goldeye.core.PreferenceHelper;
import sellano.goldeye.core.UserSession;
import sellano.goldeye.data.homepage.RespDataBase;
import sellano.goldeye.ui.auth.LoginActivity;
import sellano.goldeye.ui.base.CommonActivity;
import sellano.goldeye.ui.homepage.main.HomePageMain;
import sellano.goldeye.ui.my.ui.MainMyFragment;
import sellano.goldeye.ui.reportservice.ui.MainReportFragment;
import sellano.goldeye.ui.videos.ui.MainVideoFragment;
import sellano.goldeye.utils.AppConstants;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends CommonActivity {
    @BindView(R.id.tab)        TabLayout  tab ;
    @BindView(R.id.view_pager) ViewPager  viewPager ;
    @BindView(R.id.centerimage)ImageView  centerImage;

    private  MainPagerAdapter  pagerAdapter;
    /**
     * Filled once by initFragments and handed by reference to the adapter, so the pager reads this
     * same list.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Kept so onBackPressed can offer the back key to the video page.
     */
    private MainVideoFragment videoFragment;

    private AppUpdater startupHelper;
    private AppSettingsDialog settingsDialog;
    /**
     * Static, so after the first report it stays false for the rest of the process, and a later
     * MainActivity in the same process does not report the sign-in again.
     */
    public static boolean profileSignInReported = true;

    /**
     * Without a session the superclass setup is never called, so this screen does none of its own
     * setup before it closes.
     */
    @Override protected void initActivity(Bundle saveInstanceState) {
        if(UserSession.isLoggedIn()){
            super.initActivity(saveInstanceState);
        }else{
            LoginActivity.openLogin(this);
            finish();
        }
    }

    private void initScreenMetrics(){
        if(profileSignInReported){
            profileSignInReported = false;
            MobclickAgent.onProfileSignIn(UserSession.getUserAccount());
        }

        // The flag defaults to true, so a fresh install tries the upload. It turns false only when
        // the server reply has its flag set, so any failure is retried on the next start.
        if(PreferenceHelper.getBoolean(this,"need_upload_jpush_user_info",true)){
            // Both the token and the registration id must be non-empty; if either is missing
            // nothing is sent and the preference stays true.
            if(UserSession.getToken() != null && UserSession.getToken().length() > 0) {
                String regId = JPushInterface.getRegistrationID(this);
                if(regId != null && regId.length() > 0){

                    // The request runs on the io scheduler and its reply is handled on the main
                    // thread. The subscription is passed to addSubscription.
                    addSubscription(ApiProvider.getHomeApi().uploadJPushRegistrationId(UserSession.getToken(),regId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<RespDataBase<String>>() {
                                @Override
                                public void onNext(RespDataBase<String> rs) {
                                    if(rs.isFlag()){
                                        PreferenceHelper.putBoolean(MainActivity.this,"need_upload_jpush_user_info",false);
                                    }else{
                                        Log.e("JPUSH UPLOAD MSG","upload error msg" + rs.getMsg());
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Errors are only printed; the preference is left true, so the
                                    // next start sends the id again.
                                    e.printStackTrace();
                                }

                                @Override
                                public void onCompleted() {

                                }
                            }));
                }
            }

        }
    }

    /**
     * Starts the screen without flags, so the caller's back stack is kept.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens a fresh main screen in a new task, so every page reloads with the current session
     * (e.g. after the company was changed).
     */
    public static void restart(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK, and NEW_TASK also lets a context
        // that is not an activity start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * The session is gone: the login screen opens and this screen closes, as on a start without
     * a session.
     */
    public void requestLogin() {
        LoginActivity.openLogin(this);
        finish();
    }

    /**
     * When WRITE_EXTERNAL_STORAGE is missing it asks with request code 101 and returns false.
     * initViews ignores the result, so a refusal is handled in onPermissionsDenied.
     */
    private boolean requestStoragePermission(){
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if(!EasyPermissions.hasPermissions(this,perms)){
            EasyPermissions.requestPermissions(this,"应用运行需要手机存储权限",101,perms);
            return false;
        }else{
            return true;
        }
    }

    /**
     * The fragments must be set before setAdapter because getCount reads that list.
     * setupWithViewPager makes one tab per page, so the loop reads navTitles and navIcons at
     * indexes 0 to 4.
     */
    private void setupViewPager(){
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(),getBaseContext());
        initFragments();
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        tab.setupWithViewPager(viewPager);

        for(int i=0;i<tab.getTabCount();i++){
            TabLayout.Tab t = tab.getTabAt(i);
            t.setText(AppConstants.navTitles[i]).setIcon(AppConstants.navIcons[i]);

            // The listener is added only once, when the loop reaches index 2, yet it runs for
            // every tab. It shows the selected video drawable at position 2 and the plain one at
            // any other position.
            if(i == 2){
                tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tabi) {
                        if(tabi.getPosition() == 2 ) {
                            centerImage.setImageResource(R.drawable.ic_nav_video_selected);
                        }else{
                            centerImage.setImageResource(R.drawable.ic_nav_video);
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tabi) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tabi) {

                    }
                });
            }


            // The custom view is built from the same title and icon as the tab's own text and
            // icon.
            t.setCustomView(createTabView(AppConstants.navTitles[i],AppConstants.navIcons[i]));
        }
        // With five pages, a limit of 4 keeps every other page within reach of any selected page,
        // so none of them is torn down while the user switches tabs.
        viewPager.setOffscreenPageLimit(4);
    }

    /**
     * Fills the list only when it is empty, so a repeat call keeps the existing fragments. The
     * order fixes the tab positions: home 0, report with argument 0 at 1, video 2, report with
     * argument 1 at 3, and the "my" page at 4.
     */
    private void initFragments(){
        if(fragments == null || fragments.size() == 0){
            MainReportFragment mainReportFragment1 = MainReportFragment.newInstance(0);
            fragments.add(new HomePageMain());
            fragments.add(mainReportFragment1);
            videoFragment = MainVideoFragment.newInstance();
            fragments.add(videoFragment);
            MainReportFragment mainReportFragment2 = MainReportFragment.newInstance(1);
            fragments.add(mainReportFragment2);
            MainMyFragment mainMyFragment = MainMyFragment.newInstance();
            fragments.add(mainMyFragment);
        }
    }

    /**
     * Inflates a fresh tab layout on each call and sets its text and icon.
     */
    public View createTabView(final String text, final int icon) {
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tab_main_customview, null);
        TextView tv = (TextView) view.findViewById(R.id.textview);
        tv.setText(text);
        ImageView img = (ImageView) view.findViewById(R.id.imageview);
        img.setImageResource(icon);
        return view;
    }

    @Override protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override protected void initViews() {
        tab.setSelectedTabIndicatorHeight(0);
        // Unselected tabs use light gray text and the selected tab uses dark blue.
        tab.setTabTextColors(getResources().getColor(R.color.lightgray),getResources().getColor(R.color.darkblue));
        setupViewPager();
        requestStoragePermission();
        startupHelper = new AppUpdater(this);
        startupHelper.checkUpdate();
    }

    @Override protected void initData() {
        initScreenMetrics();
    }

    /**
     * Builds the settings rationale. The storage line is added only when write or read storage is
     * among the denied permissions.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        StringBuilder builder = new StringBuilder("应用正常运行需要：\n");
        if(perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                perms.contains(Manifest.permission.READ_EXTERNAL_STORAGE)){
            builder.append("\n手机存储权限(用于保存文件)");
        }
        builder.append("\n\n请点击\"设置\"-\"权限\"-打开所需权限");

        // Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // The dialog is built and shown only the first time. A later permanent denial while
            // this activity lives shows nothing.
            if(settingsDialog == null){
                settingsDialog = new AppSettingsDialog.Builder(this)
                        .setTitle("权限申请")
                        .setRationale(builder.toString())
                        .setPositiveButton("设置")
                        .setNegativeButton("取消")
                        .build();
                settingsDialog.show();
            }
        }
    }

    @Override public void onBackPressed() {
        // When handleBackPressed returns true, the video fragment has used the key. With no video
        // fragment or a false result, the default back handling runs.
        if(videoFragment == null || !videoFragment.handleBackPressed()){
            super.onBackPressed();
        }
    }

    private class MainPagerAdapter extends FragmentPagerAdapter {
        private Context context ;
        private ArrayList<Fragment> fragments ;

        public MainPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
            fragments = new ArrayList<>();
            // Runs on the empty list before the real fragments are set.
            notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every page as changed whenever
            // notifyDataSetChanged is called.
            return FragmentPagerAdapter.POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }


        public  void setFragments(ArrayList<Fragment> fs) {
            // Keeps a reference to the list, so later changes to the activity's list are seen by
            // getItem and getCount.
            this.fragments = fs;
        }

        @Override
        public int getCount() {
            return  fragments.size();
        }

    }


    @Override protected void onDestroy() {
        super.onDestroy();
        if(startupHelper != null){
            // Stops any update download the helper started before the screen goes away.
            startupHelper.cancelDownload();
            startupHelper = null;
        }
    }
}
