/*
 * Request body pairing a vote id with the id of one chosen option.
 */
package sellano.goldeye.data.community;

import sellano.goldeye.data.ReqData;

public class CommunityUserVoteReq extends ReqData{
    private String vote_id;
    /**
     * Holds one choice id as a String, so a single request carries exactly one selection.
     */
    private String choice_id;

    /**
     * Both ids stay null until set, for reflective or setter-based construction.
     */
    public CommunityUserVoteReq(){}

    public CommunityUserVoteReq(String vote_id, String choice_id){
        this.vote_id = vote_id;
        this.choice_id = choice_id;
    }

    public String getChoice_id() {
        return choice_id;
    }

    public String getVote_id() {
        return vote_id;
    }

    public void setChoice_id(String choice_id) {
        this.choice_id = choice_id;
    }

    public void setVote_id(String vote_id) {
        this.vote_id = vote_id;
    }
}
