/*
 * Groups five Score values, one per category field, where each Score holds a rank string, a flag
 * string, an int score and a text. Score is an inner class, so each instance belongs to a
 * RespScore and is built as respScore.new Score(). Neither class implements Serializable.
 */
package sellano.goldeye.data.homepage;

public class RespScore {


    Score market;
    Score compliance;
    Score opinion;
    Score manage;
    Score complex;

    public Score getComplex() {
        return complex;
    }

    public Score getCompliance() {
        return compliance;
    }

    public Score getManage() {
        return manage;
    }

    public Score getMarket() {
        return market;
    }

    public Score getOpinion() {
        return opinion;
    }

    public void setComplex(Score complex) {
        this.complex = complex;
    }

    public void setCompliance(Score compliance) {
        this.compliance = compliance;
    }

    public void setManage(Score manage) {
        this.manage = manage;
    }

    public void setMarket(Score market) {
        this.market = market;
    }

    public void setOpinion(Score opinion) {
        this.opinion = opinion;
    }

    public class Score {

        String industry_rank;
        String score_flag;
        /**
         * score is an int, so an unset score reads 0 and cannot be told apart from a real zero;
         * score_flag is a separate field and is not computed from it.
         */
        int score;
        String content;

        public String getContent() {
            return content;
        }

        public String getIndustry_rank() {
            return industry_rank;
        }

        public int getScore() {
            return score;
        }

        public String getScore_flag() {
            return score_flag;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setIndustry_rank(String industry_rank) {
            this.industry_rank = industry_rank;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setScore_flag(String score_flag) {
            this.score_flag = score_flag;
        }
    }
}
