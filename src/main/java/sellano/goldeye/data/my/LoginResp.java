/*
 * Response in the BaseData envelope whose DataBean carries the session token plus the user's name,
 * mobile, email, avatar, id, company and identity type.
 */
package sellano.goldeye.data.my;

import sellano.goldeye.data.BaseData;

import java.io.Serializable;

/**
 * Log-in response; data holds the session and the user's company.
 */
public class LoginResp extends BaseData<LoginResp.DataBean> {

    /**
     * Read-only and Serializable: every field comes from the response and is exposed only through
     * a getter, so an instance can be stored or passed whole.
     */
    public static class DataBean implements Serializable {
        /**
         * The session token; ApiClient takes its token from UserSession, not from this class.
         */
        private String token;
        private String userName;
        private String userMobile;
        private String companyName;
        private String companyStockCode;
        private String email;
        private String companyStockName;
        private String avatarUrl;
        private String userId;
        /**
         * An int, so a missing value reads as 0, which falls outside the officer values 1 and 2.
         */
        private int identityType;

        public String getToken() {
            return token;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserMobile() {
            return userMobile;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getCompanyStockCode() {
            return companyStockCode;
        }

        public String getEmail() {
            return email;
        }

        public String getCompanyStockName() {
            return companyStockName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * 1 and 2 are the company's officers; other values have no member-service rights.
         */
        public int getIdentityType() {
            return identityType;
        }
    }
}
