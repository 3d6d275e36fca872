/*
 * Decodes one discussion post in full: title, content, author id, nickname and avatar, publish
 * time, String counts for likes, comments and collections, and int states for the viewer's like,
 * follow and collection. It matches the list row in CommunityDiscussResp with content added, so
 * changes to one may need mirroring in the other.
 */
package sellano.goldeye.data.community;

import sellano.goldeye.data.RespData;

public class DiscussDetailResp extends RespData<DiscussDetailResp.DataBean>{

    /**
     * Payload; null when the response carries no data object.
     */
    public static class DataBean {

        /**
         * Counts here are Strings; parse with Integer.parseInt before arithmetic, which throws on
         * null or non-numeric text.
         */
        private String like_count;
        private String title;
        private String avatar;
        /**
         * States are ints and read 0 when their keys are missing.
         */
        private int collection_status;
        private String comment_count;
        private int like_status;
        private int follow_status;
        private String published_time;
        /**
         * Full post body, which the list row does not include.
         */
        private String content;
        private String post_id;
        private String nickname;
        private String collection_count;
        /**
         * Id of the post's author, separate from post_id, which names the post.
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

        public String getContent() {
            return content;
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

        public void setContent(String content) {
            this.content = content;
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
