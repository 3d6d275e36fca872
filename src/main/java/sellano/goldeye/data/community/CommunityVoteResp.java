/*
 * Decodes one vote: the payload holds the vote id, topic, title and content, a multi_flag code, a
 * list of ChoiceListBean options and a vote_flag, and each option carries its id, text and a
 * choice_flag. A choice_id taken from an option is the value a vote request sends back.
 */
package sellano.goldeye.data.community;

import sellano.goldeye.data.RespData;

import java.util.List;

public class CommunityVoteResp extends RespData<CommunityVoteResp.DataBean>{


    /**
     * Payload; null when the response has no data object.
     */
    public static class DataBean {
        private String vote_id;
        private String vote_topic;
        private String title;
        private String content;
        /**
         * Int code as sent; 0 when the key is absent.
         */
        private int multi_flag;
        /**
         * Null when absent; each entry is one selectable option in server order.
         */
        private List<ChoiceListBean> choice_list;
        /**
         * Boolean default false when missing.
         */
        private boolean vote_flag;

        public List<ChoiceListBean> getChoice_list() {
            return choice_list;
        }

        public String getContent() {
            return content;
        }

        public int getMulti_flag() {
            return multi_flag;
        }

        public String getTitle() {
            return title;
        }

        public String getVote_id() {
            return vote_id;
        }

        public String getVote_topic() {
            return vote_topic;
        }

        public void setChoice_list(List<ChoiceListBean> choice_list) {
            this.choice_list = choice_list;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setMulti_flag(int multi_flag) {
            this.multi_flag = multi_flag;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVote_id(String vote_id) {
            this.vote_id = vote_id;
        }

        public void setVote_topic(String vote_topic) {
            this.vote_topic = vote_topic;
        }

        public boolean isVote_flag() {
            return vote_flag;
        }

        public void setVote_flag(boolean vote_flag) {
            this.vote_flag = vote_flag;
        }

        /**
         * One option of the vote; its choice_id identifies it when a choice is submitted.
         */
        public static class ChoiceListBean {

            /**
             * False when the key is absent.
             */
            private boolean choice_flag;
            private String choice_id;
            private String choice_text;

            public String getChoice_id() {
                return choice_id;
            }

            public String getChoice_text() {
                return choice_text;
            }

            public boolean isChoice_flag() {
                return choice_flag;
            }

            public void setChoice_flag(boolean choice_flag) {
                this.choice_flag = choice_flag;
            }

            public void setChoice_id(String choice_id) {
                this.choice_id = choice_id;
            }

            public void setChoice_text(String choice_text) {
                this.choice_text = choice_text;
            }
        }
    }
}
