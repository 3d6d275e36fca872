/*
 * Holds three interactive figures: a rank kept as a string and two int counts, each stored as
 * given.
 */
package sellano.goldeye.data.homepage;

import java.io.Serializable;

public class RespEIntertiveActiveStatic implements Serializable {


    private String interactive_rank;
    /**
     * The counts are plain ints, so a missing value reads as 0 rather than null and cannot be told
     * apart from a real zero.
     */
    private int question_count;
    private int reply_count;

    public String getInteractive_rank() {
        return interactive_rank;
    }

    public int getQuestion_count() {
        return question_count;
    }

    public int getReply_count() {
        return reply_count;
    }

    public void setInteractive_rank(String interactive_rank) {
        this.interactive_rank = interactive_rank;
    }

    public void setQuestion_count(int question_count) {
        this.question_count = question_count;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }
}
