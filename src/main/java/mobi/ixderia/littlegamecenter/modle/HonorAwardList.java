/*
 * Describes one award entry with its id fields, unlock and expiry state, title and unlock image,
 * and a list of HonorAward items. unlock, is_expire and expire_day are ints, while expire_date is
 * a string; the class stores a day count and a date text without linking them. HonorAward is a
 * non-static inner class, so each item is tied to an enclosing HonorAwardList instance. The
 * accessors only store and return values.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.util.List;

public class HonorAwardList {

    private String award_name;
    private int act_id ;
    private int unlock;
    private int bag_id;
    /**
     * is_expire is an int rather than a boolean, and it reads 0 when unset.
     */
    private int is_expire;

    private String title;
    private String expire_date;
    private String unlock_image;
    /**
     * expire_day and expire_date are independent fields: setting one does not update the other.
     */
    private int expire_day;

    /**
     * getAwards returns this same list reference, so it is null until setAwards runs.
     */
    private List<HonorAward> awards;


    public String getExpire_date() {
        return expire_date;
    }

    public void setExpire_date(String expire_date) {
        this.expire_date = expire_date;
    }

    public String getAward_name() {
        return award_name;
    }

    public void setAward_name(String award_name) {
        this.award_name = award_name;
    }

    public int getAct_id() {
        return act_id;
    }

    public void setAct_id(int act_id) {
        this.act_id = act_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUnlock() {
        return unlock;
    }

    public void setUnlock(int unlock) {
        this.unlock = unlock;
    }

    public int getBag_id() {
        return bag_id;
    }

    public void setBag_id(int bag_id) {
        this.bag_id = bag_id;
    }

    public int getIs_expire() {
        return is_expire;
    }

    public void setIs_expire(int is_expire) {
        this.is_expire = is_expire;
    }

    public List<HonorAward> getAwards() {
        return awards;
    }

    public void setAwards(List<HonorAward> awards) {
        this.awards = awards;
    }

    public int getExpire_day() {
        return expire_day;
    }

    public void setExpire_day(int expire_day) {
        this.expire_day = expire_day;
    }

    public String getUnlock_image() {
        return unlock_image;
    }

    public void setUnlock_image(String unlock_image) {
        this.unlock_image = unlock_image;
    }

    /**
     * Because this is a non-static inner class, creating one with new needs an outer
     * HonorAwardList instance, as in outer.new HonorAward(). Each item keeps a hidden reference to
     * that outer object for as long as the item lives.
     */
    public class HonorAward {

        private String id;
        /**
         * bag_id appears on both the item and the enclosing list, and nothing here keeps the two
         * values equal.
         */
        private int bag_id;
        private String award_image;
        private String on_image;
        /**
         * type, use, card_id and head_id are ints that default to 0 when unset, while id is a
         * string.
         */
        private int type;
        private int use;
        private String name;
        private String desc;
        private int card_id;
        private String background_style;
        private int head_id;

        public String getOn_image() {
            return on_image;
        }

        public void setOn_image(String on_image) {
            this.on_image = on_image;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getBag_id() {
            return bag_id;
        }

        public void setBag_id(int bag_id) {
            this.bag_id = bag_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getUse() {
            return use;
        }

        public void setUse(int use) {
            this.use = use;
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

        public int getCard_id() {
            return card_id;
        }

        public void setCard_id(int card_id) {
            this.card_id = card_id;
        }

        public String getBackground_style() {
            return background_style;
        }

        public void setBackground_style(String background_style) {
            this.background_style = background_style;
        }

        public int getHead_id() {
            return head_id;
        }

        public void setHead_id(int head_id) {
            this.head_id = head_id;
        }

        public String getAward_image() {
            return award_image;
        }

        public void setAward_image(String award_image) {
            this.award_image = award_image;
        }


    }
}
