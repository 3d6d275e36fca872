/*
 * Keeps the logged-in user's token and name in static fields backed by preferences, and fills or
 * clears the stored profile at login and logout. The token and name getters read the preferences
 * only while their cached value is null or empty; the other getters always read the preferences.
 * isLoggedIn becomes true only after saveLoginInfo has stored a non-empty token, and logout both
 * wipes the stored profile and opens the login screen.
 */
package sellano.goldeye.core;

import android.content.Context;
import android.text.TextUtils;

import sellano.goldeye.data.my.LoginResp;
import sellano.goldeye.ui.auth.LoginActivity;
import sellano.goldeye.ui.base.App;
import sellano.goldeye.ui.main.MainActivity;

import com.umeng.analytics.MobclickAgent;

public class UserSession {

    private static UserSession instance = new UserSession();

    private static String token;
    private static String userName;

    private UserSession() {
    }

    public static String getToken() {
        // Null or empty triggers a read, so after logout every call reads the preferences again
        // and gets the stored empty string.
        if (TextUtils.isEmpty(token)) {
            token = PreferenceHelper.getString(App.getAppContext(), "user_token", "");
        }
        return token;
    }

    public static void logout(Context ctx) {
        logout(ctx, 0, null);
    }

    /**
     * Clears memory first, then the stored keys, then opens the login screen; user_account and
     * avatar_url are not cleared here and survive logout.
     */
    public static void logout(Context ctx, int errCode, String msg) {
        token = null;
        userName = null;

        App.realIp = null;
        PreferenceHelper.putString(App.getAppContext(), "user_token", "");
        PreferenceHelper.putString(App.getAppContext(), "user_mobile", "");
        PreferenceHelper.putString(App.getAppContext(), "user_nickname", "");
        PreferenceHelper.putString(App.getAppContext(), "company_name", "");
        PreferenceHelper.putString(App.getAppContext(), "company_stock_code", "");
        PreferenceHelper.putString(App.getAppContext(), "user_email", "");
        PreferenceHelper.putString(App.getAppContext(), "company_stock_name", "");
        // The later versions' values of the user (UserManager).
        PreferenceHelper.putString(App.getAppContext(), "user_id", "");
        PreferenceHelper.putString(App.getAppContext(), "identity_type", "");
        PreferenceHelper.putString(App.getAppContext(), "community_nickname", "");
        PreferenceHelper.putString(App.getAppContext(), "position", "");
        PreferenceHelper.putString(App.getAppContext(), "welcome_message", "");
        PreferenceHelper.putBoolean(App.getAppContext(), "community_pact_agreed", false);

        // Error code 100 opens the login screen with an empty message; any other code passes msg
        // through, which may be null.
        LoginActivity.startWithMessage(ctx, errCode == 100 ? "" : msg);
        //退出登录。  友盟统计
        MobclickAgent.onProfileSignOff();
        MainActivity.profileSignInReported = true;

    }

    public static void saveAvatarUrl(String url) {
        PreferenceHelper.putString(App.getAppContext(), "avatar_url", url);
    }

    public static void saveLoginInfo(String account, LoginResp.DataBean data) {
        // The cached fields are set before storing, so later getters skip the preferences read.
        token = data.getToken();
        userName = data.getUserName();

        PreferenceHelper.putString(App.getAppContext(), "user_token", token);
        PreferenceHelper.putString(App.getAppContext(), "user_mobile", data.getUserMobile());
        PreferenceHelper.putString(App.getAppContext(), "user_nickname", userName);
        PreferenceHelper.putString(App.getAppContext(), "user_account", account);
        PreferenceHelper.putString(App.getAppContext(), "company_name", data.getCompanyName());
        PreferenceHelper.putString(App.getAppContext(), "company_stock_code", data.getCompanyStockCode());
        PreferenceHelper.putString(App.getAppContext(), "user_email", data.getEmail());
        PreferenceHelper.putString(App.getAppContext(), "company_stock_name", data.getCompanyStockName());
        PreferenceHelper.putString(App.getAppContext(), "avatar_url", data.getAvatarUrl());
        // UserManager.getUserId / getUserType read these
        PreferenceHelper.putString(App.getAppContext(), "user_id", data.getUserId());
        // identity_type is stored as the String.valueOf text of the value.
        PreferenceHelper.putString(App.getAppContext(), "identity_type", String.valueOf(data.getIdentityType()));
    }

    public static String getUserName() {
        if (TextUtils.isEmpty(userName)) {
            userName = PreferenceHelper.getString(App.getAppContext(), "user_nickname", "");
        }
        return userName;
    }

    /**
     * The name is read again from the preferences on next use, after another screen stored it.
     */
    public static void reloadUserName() {
        // Setting the cache to null makes the next getUserName call read user_nickname from the
        // preferences again.
        userName = null;
    }

    public static String getCompanyName() {
        return PreferenceHelper.getString(App.getAppContext(), "company_name", "");
    }

    public static String getCompanyStockName() {
        return PreferenceHelper.getString(App.getAppContext(), "company_stock_name", "");
    }

    public static String getUserAccount() {
        return PreferenceHelper.getString(App.getAppContext(), "user_account", "");
    }

    public static String getUserMobile() {
        return PreferenceHelper.getString(App.getAppContext(), "user_mobile", "");
    }

    public static String getAvatarUrl() {
        return PreferenceHelper.getString(App.getAppContext(), "avatar_url", "");
    }

    public static boolean isLoggedIn() {
        // Logged in means a non-empty token, either cached or stored in the preferences.
        return !TextUtils.isEmpty(getToken());
    }
}
