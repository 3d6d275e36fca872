/*
 * Response for a profile summary: DataBean groups three nested objects, user_info with avatar and
 * nickname, community_info with five counts, and exclusive_info with three counts. Every count is
 * stored as a String rather than a number, like the quoted values in the sample, so callers that
 * need arithmetic must parse them and handle null or non-numeric text themselves. The classes only
 * store values; none computes or validates anything.
 */
package sellano.goldeye.data.my;

import sellano.goldeye.data.RespData;

public class MyInfoResp extends RespData<MyInfoResp.DataBean> {

    /**
     * The three sections are independent, so one may be present while another is null.
     */
    public static class DataBean {
        /**
         * user_info : {"avatar":"xxxx","nickname":"xxxx"}
         * community_info : {"collection_count":"0","attention_count":"0","post_count":"0","comment_count":"0","activity_count":"0"}
         * exclusive_info : {"coupon_count":"0","golden_bean_count":"0","purchased_count":"0"}
         */

        private UserInfoBean user_info;
        private CommunityInfoBean community_info;
        private ExclusiveInfoBean exclusive_info;

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfoBean user_info) {
            this.user_info = user_info;
        }

        public CommunityInfoBean getCommunity_info() {
            return community_info;
        }

        public void setCommunity_info(CommunityInfoBean community_info) {
            this.community_info = community_info;
        }

        public ExclusiveInfoBean getExclusive_info() {
            return exclusive_info;
        }

        public void setExclusive_info(ExclusiveInfoBean exclusive_info) {
            this.exclusive_info = exclusive_info;
        }

        /**
         * Avatar and nickname strings, kept exactly as given with no format check.
         */
        public static class UserInfoBean {
            /**
             * avatar : xxxx
             * nickname : xxxx
             */

            private String avatar;
            private String nickname;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }
        }

        /**
         * Five counters held as strings; a value like "0" must go through Integer.parseInt before
         * any sum or comparison, and comparing them as strings would rank "10" before "9".
         */
        public static class CommunityInfoBean {
            /**
             * collection_count : 0
             * attention_count : 0
             * post_count : 0
             * comment_count : 0
             * activity_count : 0
             */

            private String collection_count;
            private String attention_count;
            private String post_count;
            private String comment_count;
            private String activity_count;

            public String getCollection_count() {
                return collection_count;
            }

            public void setCollection_count(String collection_count) {
                this.collection_count = collection_count;
            }

            public String getAttention_count() {
                return attention_count;
            }

            public void setAttention_count(String attention_count) {
                this.attention_count = attention_count;
            }

            public String getPost_count() {
                return post_count;
            }

            public void setPost_count(String post_count) {
                this.post_count = post_count;
            }

            public String getComment_count() {
                return comment_count;
            }

            public void setComment_count(String comment_count) {
                this.comment_count = comment_count;
            }

            public String getActivity_count() {
                return activity_count;
            }

            public void setActivity_count(String activity_count) {
                this.activity_count = activity_count;
            }
        }

        /**
         * Three counters held as strings, with the same parsing needs as CommunityInfoBean.
         */
        public static class ExclusiveInfoBean {
            /**
             * coupon_count : 0
             * golden_bean_count : 0
             * purchased_count : 0
             */

            private String coupon_count;
            /**
             * Stored as a string like the other counts, so a fractional or empty value is kept
             * unchanged.
             */
            private String golden_bean_count;
            private String purchased_count;

            public String getCoupon_count() {
                return coupon_count;
            }

            public void setCoupon_count(String coupon_count) {
                this.coupon_count = coupon_count;
            }

            public String getGolden_bean_count() {
                return golden_bean_count;
            }

            public void setGolden_bean_count(String golden_bean_count) {
                this.golden_bean_count = golden_bean_count;
            }

            public String getPurchased_count() {
                return purchased_count;
            }

            public void setPurchased_count(String purchased_count) {
                this.purchased_count = purchased_count;
            }
        }
    }
}
