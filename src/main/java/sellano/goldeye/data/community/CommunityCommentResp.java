/*
 * Decodes one page of comments: the DataBean payload holds a total count and a list of
 * DataListBean rows, each row one comment with its text, author name and avatar, like state and
 * count, author marker and publish time. With Gson's default naming each field is matched to the
 * JSON key of the same name, so renaming a field leaves it unset after decoding.
 */
package sellano.goldeye.data.community;

import sellano.goldeye.data.RespData;

import java.util.List;

public class CommunityCommentResp extends RespData<CommunityCommentResp.DataBean>{


    /**
     * Payload of the response; it is null when the response carries no data object.
     */
    public static class DataBean {

        /**
         * Server-reported total, read separately from data_list, so it can exceed the size of this
         * page; 0 when absent.
         */
        private int total_count;
        /**
         * Null, not empty, when the key is missing, so check it before iterating.
         */
        private List<DataListBean> data_list;

        public List<DataListBean> getData_list() {
            return data_list;
        }

        public int getTotal_count() {
            return total_count;
        }

        public void setData_list(List<DataListBean> data_list) {
            this.data_list = data_list;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }

        /**
         * One comment row; it keeps no link to its parent list or post beyond what the server
         * sends.
         */
        public static class DataListBean {

            private String comment_id;
            private String avatar;
            /**
             * Kept as an int code rather than a boolean, so the server's value passes through
             * unchanged; 0 when absent.
             */
            private int like_status;
            private String comment;
            private int like_count;
            /**
             * Int marker as sent by the server; 0 when the key is missing.
             */
            private int is_author;
            private String nickname;
            private String comment_user_id;
            /**
             * Kept as the raw string the server sends; nothing here parses or formats it.
             */
            private String published_time;

            public String getAvatar() {
                return avatar;
            }

            public String getComment() {
                return comment;
            }

            public String getComment_id() {
                return comment_id;
            }

            public int getIs_author() {
                return is_author;
            }

            public String getComment_user_id() {
                return comment_user_id;
            }

            public int getLike_count() {
                return like_count;
            }

            public int getLike_status() {
                return like_status;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPublished_time() {
                return published_time;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public void setComment_id(String comment_id) {
                this.comment_id = comment_id;
            }

            public void setIs_author(int is_author) {
                this.is_author = is_author;
            }

            public void setComment_user_id(String comment_user_id) {
                this.comment_user_id = comment_user_id;
            }

            public void setLike_count(int like_count) {
                this.like_count = like_count;
            }

            public void setLike_status(int like_status) {
                this.like_status = like_status;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setPublished_time(String published_time) {
                this.published_time = published_time;
            }
        }
    }
}
