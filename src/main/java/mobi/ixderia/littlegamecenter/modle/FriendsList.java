/*
 * Holds one record of user-related text properties, each with a plain getter and setter and no
 * logic, checks or defaults, so any field never set stays null. Every value is kept as a String,
 * even ones whose names suggest numbers, times or yes/no flags, such as friend_age, online_time
 * and is_follow. Callers must parse or compare those strings themselves. Two sets of fields sit
 * side by side: the friend_* fields (uid, name, gender, age, location, constellation) and fan_uid,
 * follow_uid, nickname and gender. No method copies or syncs values between the two sets.
 */
package mobi.ixderia.littlegamecenter.modle;

public class FriendsList {

    /**
     * id is independent of friend_uid, fan_uid and follow_uid; no setter derives one from another,
     * so each must be filled in separately.
     */
    private String id;
    private String friend_uid;
    private String friend_name;
    private String friend_gender;
    private String friend_age;
    private String friend_location;
    private String friend_constellation;
    private String img_url;
    private String fan_uid;
    private String follow_uid;
    private String nickname;
    private String on_status;
    private String online_time;
    private String status_text;
    private String gender;
    private String is_follow;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFriend_uid() {
        return friend_uid;
    }

    public void setFriend_uid(String friend_uid) {
        this.friend_uid = friend_uid;
    }

    public String getFriend_name() {
        return friend_name;
    }

    public void setFriend_name(String friend_name) {
        this.friend_name = friend_name;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getFan_uid() {
        return fan_uid;
    }

    public void setFan_uid(String fan_uid) {
        this.fan_uid = fan_uid;
    }

    public String getFollow_uid() {
        return follow_uid;
    }

    public void setFollow_uid(String follow_uid) {
        this.follow_uid = follow_uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOn_status() {
        return on_status;
    }

    public void setOn_status(String on_status) {
        this.on_status = on_status;
    }

    public String getOnline_time() {
        return online_time;
    }

    public void setOnline_time(String online_time) {
        this.online_time = online_time;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * is_follow is text, not a boolean, so a check on it is a string comparison. An unset value
     * reads as null rather than false.
     */
    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public String getFriend_gender() {
        return friend_gender;
    }

    public void setFriend_gender(String friend_gender) {
        this.friend_gender = friend_gender;
    }

    public String getFriend_age() {
        return friend_age;
    }

    public void setFriend_age(String friend_age) {
        this.friend_age = friend_age;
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
}
