/*
 * Holds a total_counts integer and a list of FriendBean rows for a game. total_counts is stored
 * apart from the list, so nothing here keeps it equal to list.size(). FriendBean is a flat row of
 * strings and ints with no logic. Unset ints read 0 and unset strings read null.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.util.List;

public class GetFriendsToGameList {
    private int total_counts;
    /**
     * getList returns this reference directly, so it is null until setList is called, and changes
     * made through it alter this object.
     */
    private List<FriendBean> list;

    public int getTotal_counts() {
        return total_counts;
    }

    public void setTotal_counts(int total_counts) {
        this.total_counts = total_counts;
    }

    public List<FriendBean> getList() {
        return list;
    }

    public void setList(List<FriendBean> list) {
        this.list = list;
    }

    /**
     * A flat friend row. isMyFriend, on_status, online_time and present_game are ints defaulting
     * to 0. friend_age, friend_gender and friend_constellation are strings, so numeric use of
     * friend_age needs parsing first.
     */
    public static class FriendBean{
        private int isMyFriend;
        private String friend_name;
        private String img_url;
        private String friend_gender;
        private String friend_age;
        private String friend_constellation;
        private int on_status;
        /**
         * online_time is a plain int, and this class fixes no unit or range for it.
         */
        private int online_time;
        private int present_game;
        private String status_text;
        private String friend_location;
        /**
         * friend_uid is kept as a String, so code matching friends should compare it with equals
         * rather than ==.
         */
        private String friend_uid;

        public int getIsMyFriend() {
            return isMyFriend;
        }

        public void setIsMyFriend(int isMyFriend) {
            this.isMyFriend = isMyFriend;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getFriend_name() {
            return friend_name;
        }

        public void setFriend_name(String friend_name) {
            this.friend_name = friend_name;
        }

        public String getFriend_gender() {
            return friend_gender;
        }

        public void setFriend_gender(String friend_gender) {
            this.friend_gender = friend_gender;
        }

        public String getFriend_location() {
            return friend_location;
        }

        public void setFriend_location(String friend_location) {
            this.friend_location = friend_location;
        }

        public String getFriend_constellation() {
            return friend_constellation;
        }

        public void setFriend_constellation(String friend_constellation) {
            this.friend_constellation = friend_constellation;
        }

        public String getFriend_age() {
            return friend_age;
        }

        public void setFriend_age(String friend_age) {
            this.friend_age = friend_age;
        }

        public int getOn_status() {
            return on_status;
        }

        public void setOn_status(int on_status) {
            this.on_status = on_status;
        }

        public int getOnline_time() {
            return online_time;
        }

        public void setOnline_time(int online_time) {
            this.online_time = online_time;
        }

        public int getPresent_game() {
            return present_game;
        }

        public void setPresent_game(int present_game) {
            this.present_game = present_game;
        }

        public String getStatus_text() {
            return status_text;
        }

        public void setStatus_text(String status_text) {
            this.status_text = status_text;
        }

        public String getFriend_uid() {
            return friend_uid;
        }

        public void setFriend_uid(String friend_uid) {
            this.friend_uid = friend_uid;
        }
    }
}
