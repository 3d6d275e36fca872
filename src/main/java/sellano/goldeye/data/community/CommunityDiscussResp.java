/*
 * Decodes one page of discussion posts: the DataBean payload holds a total count and a list of
 * DataListBean rows, each a post with title, author id, nickname and avatar, publish time, like,
 * comment and collection counts, and the viewer's like, follow and collection states. Counts
 * arrive as strings while states arrive as ints, so the two kinds need different handling. With
 * Gson's default naming each field maps to the JSON key of the same name, so a rename leaves the
 * field unset.
 */
package sellano.goldeye.data.community;

import sellano.goldeye.data.RespData;

import java.util.List;

public class CommunityDiscussResp extends RespData<CommunityDiscussResp.DataBean>{

    /**
     * Payload; null when the response carries no data object.
     */
    public static class DataBean {
        /**
         * Total reported by the server, independent of data_list.size(); 0 when the key is
         * missing.
         */
        private int total_count;
        /**
         * Null rather than empty when absent, so guard before looping.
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
         * One post row; the fields hold display values and ids, with no behavior of their own.
         */
        public static class DataListBean {

            /**
             * Held as String, so arithmetic such as adding one after a like needs Integer.parseInt
             * first, which throws on null or non-numeric text.
             */
            private String like_count;
            private String title;
            /**
             * Also a String, like the other counts in this row; parse before comparing
             * numerically.
             */
            private String collection_count;
            private String comment_count;
            private String avatar;
            /**
             * Status codes stay ints and read 0 when their keys are absent, which differs from the
             * String counts above.
             */
            private int like_status;
            private int follow_status;
            /**
             * Raw server string, shown or parsed elsewhere; not interpreted here.
             */
            private String published_time;
            private String nickname;
            private String post_id;
            private int collection_status;
            /**
             * The post author's id, distinct from the viewer whose follow state is held in
             * follow_status.
             */
            private String author_user_id;

            public String getAuthor_user_id() {
                return author_user_id;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getCollection_count() {
                return collection_count;
            }

            public int getCollection_status() {
                return collection_status;
            }

            public String getComment_count() {
                return comment_count;
            }

            public int getFollow_status() {
                return follow_status;
            }

            public String getLike_count() {
                return like_count;
            }

            public int getLike_status() {
                return like_status;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPost_id() {
                return post_id;
            }

            public String getPublished_time() {
                return published_time;
            }

            public String getTitle() {
                return title;
            }

            public void setAuthor_user_id(String author_user_id) {
                this.author_user_id = author_user_id;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setCollection_count(String collection_count) {
                this.collection_count = collection_count;
            }

            public void setCollection_status(int collection_status) {
                this.collection_status = collection_status;
            }

            public void setComment_count(String comment_count) {
                this.comment_count = comment_count;
            }

            public void setFollow_status(int follow_status) {
                this.follow_status = follow_status;
            }

            public void setLike_count(String like_count) {
                this.like_count = like_count;
            }

            public void setLike_status(int like_status) {
                this.like_status = like_status;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setPost_id(String post_id) {
                this.post_id = post_id;
            }

            public void setPublished_time(String published_time) {
                this.published_time = published_time;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
