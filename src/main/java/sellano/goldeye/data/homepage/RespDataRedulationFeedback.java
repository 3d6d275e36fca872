/*
 * Holds one record made of string fields plus a list of AnnexReply entries, with each field stored
 * as given by its setter. AnnexReply is a private inner class, so code outside this class cannot
 * name that type or call its accessors, even though getAnnex_reply and setAnnex_reply are public.
 */
package sellano.goldeye.data.homepage;

import java.io.Serializable;
import java.util.List;

public class RespDataRedulationFeedback implements Serializable {


    String show_url;
    String annex_url;
    String publish_time;
    String title;
    String source;
    /**
     * _id keeps its leading underscore in both of its accessors, get_id and set_id.
     */
    String _id;
    List<AnnexReply> annex_reply;

    public List<AnnexReply> getAnnex_reply() {
        return annex_reply;
    }

    public String getAnnex_url() {
        return annex_url;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public String getShow_url() {
        return show_url;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public String get_id() {
        return _id;
    }

    public void setAnnex_reply(List<AnnexReply> annex_reply) {
        this.annex_reply = annex_reply;
    }

    public void setAnnex_url(String annex_url) {
        this.annex_url = annex_url;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public void setShow_url(String show_url) {
        this.show_url = show_url;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * AnnexReply is an inner class and Serializable, so serializing an AnnexReply also writes its
     * enclosing RespDataRedulationFeedback.
     */
    private class AnnexReply implements Serializable {

        /**
         * Oreply_url begins with a capital letter, and its accessors keep that spelling.
         */
        String Oreply_url;
        String reply_url;
        String title;

        public String getOreply_url() {
            return Oreply_url;
        }

        public String getReply_url() {
            return reply_url;
        }

        public String getTitle() {
            return title;
        }

        public void setOreply_url(String Oreply_url) {
            this.Oreply_url = Oreply_url;
        }

        public void setReply_url(String reply_url) {
            this.reply_url = reply_url;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
