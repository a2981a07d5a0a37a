/*
 * Holds a contribution ranking reply: a total, the caller's own entry in my, and the list of
 * entries. Both my and the list use the nested ContrbutionInfo type (spelled as it stands). All
 * values are read-only and set only when the reply is read.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;
import java.util.List;

public class ContributionBean implements Serializable {
    private int total_contributes;
    /**
     * Uses the same type as the list entries, so it carries its own rank and val just as any row
     * does.
     */
    private ContrbutionInfo my;
    private List<ContrbutionInfo> list;

    public int getTotal_contributes() {
        return total_contributes;
    }

    public ContrbutionInfo getMy() {
        return my;
    }

    public List<ContrbutionInfo> getList() {
        return list;
    }

    /**
     * Static, so it can be built without a ContributionBean; it must stay Serializable, or
     * serializing a ContributionBean that holds entries fails.
     */
    public static class ContrbutionInfo implements Serializable {
        private String uid;
        private int rank;
        private int val;
        private String nickname;
        private String profileImageUrl;
        /**
         * gender is an int here, while ageStr, constellation and location are strings passed
         * through as they arrive.
         */
        private int gender;
        private String ageStr;
        private String constellation;
        private String location;

        public String getUid() {
            return uid;
        }

        public int getRank() {
            return rank;
        }

        public int getVal() {
            return val;
        }

        public String getNickname() {
            return nickname;
        }

        public String getProfileImageUrl() {
            return profileImageUrl;
        }

        public int getGender() {
            return gender;
        }

        public String getAgeStr() {
            return ageStr;
        }

        public String getConstellation() {
            return constellation;
        }

        public String getLocation() {
            return location;
        }
    }
}
