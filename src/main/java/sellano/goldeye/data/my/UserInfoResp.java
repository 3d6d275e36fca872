/*
 * Response model whose payload type is DataBean, which holds three nested beans: community counts,
 * exclusive counts and user profile fields. Each level is plain get/set state with no logic, so a
 * consumer reads DataBean first and then the sub-bean it needs. Every count is stored as a String,
 * so callers must parse it before doing arithmetic. Any sub-bean or field that was never set stays
 * null.
 */
package sellano.goldeye.data.my;

import sellano.goldeye.data.RespData;

/**
 * Supplies DataBean as RespData's type argument. The nested types are static, so they can be
 * created without a UserInfoResp instance.
 */
public class UserInfoResp extends RespData<UserInfoResp.DataBean>{

    /**
     * Getters return null for any section that was never set, so check before chaining calls such
     * as getUser_info().getNickname().
     */
    public static class DataBean {
        private CommunityInfoBean community_info;
        private ExclusiveInfoBean exclusive_info;
        private UserInfoBean user_info;

        public CommunityInfoBean getCommunity_info() {
            return community_info;
        }

        public ExclusiveInfoBean getExclusive_info() {
            return exclusive_info;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public void setCommunity_info(CommunityInfoBean community_info) {
            this.community_info = community_info;
        }

        public void setExclusive_info(ExclusiveInfoBean exclusive_info) {
            this.exclusive_info = exclusive_info;
        }

        public void setUser_info(UserInfoBean user_info) {
            this.user_info = user_info;
        }

        /**
         * A post_count of "12" needs Integer.parseInt before any numeric comparison, and a
         * non-numeric value makes that parse throw NumberFormatException.
         */
        public static class CommunityInfoBean {
            private String activity_count;
            private String attention_count;
            private String collection_count;
            private String comment_count;
            private String post_count;

            public String getActivity_count() {
                return activity_count;
            }

            public String getAttention_count() {
                return attention_count;
            }

            public String getCollection_count() {
                return collection_count;
            }

            public String getComment_count() {
                return comment_count;
            }

            public String getPost_count() {
                return post_count;
            }

            public void setActivity_count(String activity_count) {
                this.activity_count = activity_count;
            }

            public void setAttention_count(String attention_count) {
                this.attention_count = attention_count;
            }

            public void setCollection_count(String collection_count) {
                this.collection_count = collection_count;
            }

            public void setComment_count(String comment_count) {
                this.comment_count = comment_count;
            }

            public void setPost_count(String post_count) {
                this.post_count = post_count;
            }
        }

        /**
         * Like the community counts, these are plain strings, and nothing checks that they hold
         * digits.
         */
        public static class ExclusiveInfoBean {
            private String coupon_count;
            private String golden_bean_count;
            private String purchased_count;

            public String getCoupon_count() {
                return coupon_count;
            }

            public String getGolden_bean_count() {
                return golden_bean_count;
            }

            public String getPurchased_count() {
                return purchased_count;
            }

            public void setCoupon_count(String coupon_count) {
                this.coupon_count = coupon_count;
            }

            public void setGolden_bean_count(String golden_bean_count) {
                this.golden_bean_count = golden_bean_count;
            }

            public void setPurchased_count(String purchased_count) {
                this.purchased_count = purchased_count;
            }
        }

        /**
         * Display data for the user; avatar and nickname are both null until set.
         */
        public static class UserInfoBean {
            private String avatar;
            private String nickname;

            public String getAvatar() {
                return avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }
        }
    }
}
