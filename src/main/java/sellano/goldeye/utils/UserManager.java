/*
 * Gives the later screens read and write access to the signed-in user, backed by PreferenceHelper
 * string and boolean values. Static saveUserInfo and updateUserInfo copy fields from server
 * responses into those preferences, then ask UserSession to reload the name. The UserInfo getters
 * read the preferences, or UserSession, on every call, so they always return what was last
 * written. Log-in state and log-out are passed straight to UserSession.
 */
package sellano.goldeye.utils;

import android.content.Context;

import sellano.goldeye.core.PreferenceHelper;
import sellano.goldeye.core.UserSession;
import sellano.goldeye.data.homepage.HomePageResp;
import sellano.goldeye.data.my.ChangeCompanyUpdateResp;
import sellano.goldeye.data.my.PersonalInfoResp;
import sellano.goldeye.ui.base.App;

/**
 * The signed-in user as the later screens see it. The values live in UserSession's preferences:
 * what the log-in stored (name, avatar, company) is read from the same keys, and the rest
 * (community nickname, position, welcome message, pact, identity type) is kept beside them and
 * cleared by UserSession.logout.
 */
public class UserManager {

    private static final String KEY_USER_ID = "user_id";
    /**
     * The identity type is stored as a string and parsed by getUserType.
     */
    private static final String KEY_USER_TYPE = "identity_type";
    private static final String KEY_NICKNAME = "community_nickname";
    private static final String KEY_POSITION = "position";
    private static final String KEY_WELCOME_MSG = "welcome_message";
    private static final String KEY_PACT_AGREED = "community_pact_agreed";

    /**
     * The single shared UserInfo. It holds no fields, so sharing it is the same as creating new
     * ones.
     */
    private static final UserInfo USER = new UserInfo();

    public static UserInfo getInstance() {
        return USER;
    }

    public static boolean isLoggedIn() {
        return UserSession.isLoggedIn();
    }

    public static String getUserId() {
        // Returns "" when no id has been stored, never null.
        return get(KEY_USER_ID);
    }

    /**
     * Ends the session and opens the log-in screen.
     */
    public static void clearLogin(Context context) {
        UserSession.logout(context);
    }

    /**
     * The header of the home page; empty fields keep what is stored.
     */
    public static void saveUserInfo(HomePageResp.DataBean.UserInfoBean info) {
        // putIfSet ignores null and empty values, so a partial home-page header does not wipe
        // stored values.
        putIfSet("user_nickname", info.getUser_name());
        putIfSet("avatar_url", info.getAvatar());
        putIfSet("company_stock_name", info.getCompany_name_abbr());
        putIfSet("company_stock_code", info.getStock_code());
        // Uses put, so an empty or missing welcome message clears the stored one.
        put(KEY_WELCOME_MSG, info.getWelcome_message());
        // Runs after the preference writes, so it sees the new values.
        UserSession.reloadUserName();
    }

    /**
     * The company the user has switched to; its market is what App.realIp holds.
     */
    public static void saveUserInfo(ChangeCompanyUpdateResp.DataBean company) {
        // Every field is written with put, so a null field overwrites the stored value with "".
        put("company_name", company.getCompany_name());
        put("company_stock_code", company.getStock_code());
        put("company_stock_name", company.getStock_name());
        // The market goes to the in-memory App.realIp, not to the preferences.
        App.realIp = company.getMarket();
    }

    public static void updateUserInfo(PersonalInfoResp.DataBean info) {
        if (info == null) {
            return;
        }
        // Nickname and position are cleared when the server sends none. The fields below keep
        // their stored values in that case.
        put(KEY_NICKNAME, info.getNickname());
        put(KEY_POSITION, info.getPosition());
        putIfSet("user_nickname", info.getUser_name());
        putIfSet("company_name", info.getCompany_name());
        putIfSet("avatar_url", info.getAvatar());
        UserSession.reloadUserName();
    }

    private static String get(String key) {
        // Missing keys read as "", which is also what a null value was stored as, so the two
        // cannot be told apart.
        return PreferenceHelper.getString(App.getAppContext(), key, "");
    }

    private static void put(String key, String value) {
        // Null is stored as "", so get never returns null.
        PreferenceHelper.putString(App.getAppContext(), key, value == null ? "" : value);
    }

    private static void putIfSet(String key, String value) {
        // Only non-empty values are written; null and "" leave the stored value alone.
        if (value != null && !value.isEmpty()) {
            put(key, value);
        }
    }

    /**
     * The stored values of the signed-in user.
     */
    public static class UserInfo {

        public String getNickname() {
            return get(KEY_NICKNAME);
        }

        public void setNickname(String nickname) {
            put(KEY_NICKNAME, nickname);
        }

        public String getUserName() {
            return UserSession.getUserName();
        }

        public String getPosition() {
            return get(KEY_POSITION);
        }

        public String getCompanyName() {
            return UserSession.getCompanyName();
        }

        /**
         * The company's short (stock) name, e.g. 平安银行.
         */
        public String getCompanyNameAbbr() {
            // Read through UserSession, while getStockCode below reads its key directly.
            return UserSession.getCompanyStockName();
        }

        public String getStockCode() {
            return get("company_stock_code");
        }

        public String getAvatar() {
            return UserSession.getAvatarUrl();
        }

        public void setAvatar(String url) {
            // Written through UserSession, so getAvatar reads back the same value.
            UserSession.saveAvatarUrl(url);
        }

        public String getWelcomeMsg() {
            return get(KEY_WELCOME_MSG);
        }

        public void setWelcomeMsg(String message) {
            put(KEY_WELCOME_MSG, message);
        }

        public boolean isPactAgreed() {
            // False until setPactAgreed(true) has been called.
            return PreferenceHelper.getBoolean(App.getAppContext(), KEY_PACT_AGREED, false);
        }

        public void setPactAgreed(boolean agreed) {
            PreferenceHelper.putBoolean(App.getAppContext(), KEY_PACT_AGREED, agreed);
        }

        /**
         * 1 and 2 are the company's officers (e.g. 董事会秘书, 证券事务代表); 0 when unknown.
         */
        public int getUserType() {
            try {
                // Examples: a stored "2" gives 2, while "" or any non-number throws
                // NumberFormatException and gives 0.
                return Integer.parseInt(get(KEY_USER_TYPE));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
}
