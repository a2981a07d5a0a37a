/*
 * Describes one honour card entirely in strings: id, award and start times, status, award status,
 * weigh and a tips text, plus a list of RecommendAwardsBean items. Because every scalar is a
 * string, including the times and weigh, callers must parse them before comparing or sorting, and
 * unset values are null rather than 0. RecommendAwardsBean follows the same pattern, except
 * background_style, which is an int that reads 0 when unset.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.util.List;

public class HonourCardBean {

    private String id;
    private String award_time;
    /**
     * award_time and start_time are raw strings, and this class does no date parsing. Compare them
     * as strings only if their format sorts in time order.
     */
    private String start_time;
    private String status;
    private String award_status;
    /**
     * weigh is a String here, unlike the int weigh in GetPickBean, so the two cannot be compared
     * without conversion.
     */
    private String weigh;
    private String award_time_tips;
    /**
     * getRecommend_awards returns this list reference directly, and it is null until set.
     */
    private List<RecommendAwardsBean> recommend_awards;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAward_time() {
        return award_time;
    }

    public void setAward_time(String award_time) {
        this.award_time = award_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAward_status() {
        return award_status;
    }

    public void setAward_status(String award_status) {
        this.award_status = award_status;
    }

    public String getWeigh() {
        return weigh;
    }

    public void setWeigh(String weigh) {
        this.weigh = weigh;
    }

    public String getAward_time_tips() {
        return award_time_tips;
    }

    public void setAward_time_tips(String award_time_tips) {
        this.award_time_tips = award_time_tips;
    }

    public List<RecommendAwardsBean> getRecommend_awards() {
        return recommend_awards;
    }

    public void setRecommend_awards(List<RecommendAwardsBean> recommend_awards) {
        this.recommend_awards = recommend_awards;
    }

    /**
     * One recommended award. Here type, head_id, card_id and num are strings, while the matching
     * fields on HonorAwardList.HonorAward are ints, and background_style is an int here but a
     * string there. Values cannot be copied between the two types without conversion.
     */
    public static class RecommendAwardsBean {

        private String name;
        private String desc;
        private String award_image;
        private String on_image;
        private String type;
        private String head_id;
        private String card_id;
        private String recommend;
        private int background_style;
        private String num;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getAward_image() {
            return award_image;
        }

        public void setAward_image(String award_image) {
            this.award_image = award_image;
        }

        public String getOn_image() {
            return on_image;
        }

        public void setOn_image(String on_image) {
            this.on_image = on_image;
        }

        public String getHead_id() {
            return head_id;
        }

        public void setHead_id(String head_id) {
            this.head_id = head_id;
        }

        public String getCard_id() {
            return card_id;
        }

        public void setCard_id(String card_id) {
            this.card_id = card_id;
        }

        public int getBackground_style() {
            return background_style;
        }

        public void setBackground_style(int background_style) {
            this.background_style = background_style;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getRecommend() {
            return recommend;
        }

        public void setRecommend(String recommend) {
            this.recommend = recommend;
        }
    }


}
