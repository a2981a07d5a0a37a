/*
 * Holds a user's profile, counters, relationship flags and contact fields as a Realm model that
 * can also be serialized. Every public getter and setter forwards to a realmGet$ or realmSet$
 * method of the proxy interface, and only those methods touch the fields. On a plain instance they
 * read and write the fields directly, while a managed object is a Realm proxy subclass that
 * overrides them to read and write the database row. Because of that, any write through a managed
 * user needs an open Realm write transaction.
 */
package mobi.ixderia.littlegamecenter.modle;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.mobi_ixderia_littlegamecenter_modle_UserInfoRealmProxyInterface;

import java.io.Serializable;

/** A user as the server sends it; the logged-in user is kept in Realm, keyed by uid. */
public class UserInfo extends RealmObject implements Serializable,
        mobi_ixderia_littlegamecenter_modle_UserInfoRealmProxyInterface {
    /**
     * Realm keeps uid unique among stored UserInfo rows, so saving a second object with the same
     * uid either fails or updates the stored row, depending on the Realm call used; it never adds
     * a second row.
     */
    @PrimaryKey
    private String uid;
    private String open_wid;
    private String on_status;
    private String nickname;
    private String featureSignature;
    private String gender;
    private String constellation;
    private String ageStr;
    private String location;
    private int clear_location;
    private int magic_coin;
    private int play_cnt;
    private String is_follow;
    private String is_fan;
    private String is_blacks;
    /**
     * The follow, fan and friend counts are strings, unlike play_cnt and like_cnt, so arithmetic
     * on them needs a parse that handles null or non-numeric text.
     */
    private String follow_cnt;
    private String fan_cnt;
    private String friend_cnt;
    /**
     * Kept as text, so the amount reaches callers exactly as received, with no float rounding step
     * in between.
     */
    private String withdrawable_cash;
    private String create_time;
    private int charm_val;
    private int contribution_val;
    private int liked;
    private String headwear;
    private String card_background_style;
    private String card_background;
    private String back_name;
    private String channel;
    private boolean is_official;
    private String phone;
    private String qq;
    private String wechat;
    /**
     * A RealmList field requires Call to be a Realm model itself, and on a managed user this list
     * is live, backed by the database.
     */
    private RealmList<Call> calls;
    private boolean is_bind_other_login;
    /**
     * room and rankTop3 are links to other Realm objects; on a managed user reading them returns
     * managed objects, or null when the link is empty.
     */
    private RoomInfo room;
    private UserInfo_RankInfo rankTop3;
    private String profileImageUrl;
    private String avatarLarge;
    private String coverImageUrl;
    private int love;
    private int like_cnt;
    private String birth_of_date;
    private String winNum;
    private String loseNum;

    /**
     * Realm builds managed instances as proxy subclasses, and for them injectObjectContext
     * attaches the Realm context that the proxy accessors use; for a plain new UserInfo() the
     * check fails and nothing is done.
     */
    public UserInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads through realmGet$uid rather than the field, so a managed proxy answers from the
     * database; on a proxy the Java field itself is not filled.
     */
    public String getUid() {
        return realmGet$uid();
    }

    public String getOpen_wid() {
        return realmGet$open_wid();
    }

    public String getOn_status() {
        return realmGet$on_status();
    }

    public String getNickname() {
        return realmGet$nickname();
    }

    public String getFeatureSignature() {
        return realmGet$featureSignature();
    }

    public String getGender() {
        return realmGet$gender();
    }

    public String getConstellation() {
        return realmGet$constellation();
    }

    public String getAgeStr() {
        return realmGet$ageStr();
    }

    public String getLocation() {
        return realmGet$location();
    }

    public int getClear_location() {
        return realmGet$clear_location();
    }

    public int getMagic_coin() {
        return realmGet$magic_coin();
    }

    public int getPlay_cnt() {
        return realmGet$play_cnt();
    }

    public String getIs_follow() {
        return realmGet$is_follow();
    }

    /**
     * is_follow, is_fan and is_blacks are the only values with public setters. On a managed user
     * each call writes the database at once and must run inside a write transaction, or Realm
     * throws IllegalStateException; on a plain user it only changes the field.
     */
    public void setIs_follow(String is_follow) {
        realmSet$is_follow(is_follow);
    }

    public String getIs_fan() {
        return realmGet$is_fan();
    }

    public void setIs_fan(String is_fan) {
        realmSet$is_fan(is_fan);
    }

    public String getIs_blacks() {
        return realmGet$is_blacks();
    }

    public void setIs_blacks(String is_blacks) {
        realmSet$is_blacks(is_blacks);
    }

    public String getFollow_cnt() {
        return realmGet$follow_cnt();
    }

    public String getFan_cnt() {
        return realmGet$fan_cnt();
    }

    public String getFriend_cnt() {
        return realmGet$friend_cnt();
    }

    public String getWithdrawable_cash() {
        return realmGet$withdrawable_cash();
    }

    public String getCreate_time() {
        return realmGet$create_time();
    }

    public int getCharm_val() {
        return realmGet$charm_val();
    }

    public int getContribution_val() {
        return realmGet$contribution_val();
    }

    public int getLiked() {
        return realmGet$liked();
    }

    public String getHeadwear() {
        return realmGet$headwear();
    }

    public String getCard_background_style() {
        return realmGet$card_background_style();
    }

    public String getCard_background() {
        return realmGet$card_background();
    }

    public String getBack_name() {
        return realmGet$back_name();
    }

    public String getChannel() {
        return realmGet$channel();
    }

    public boolean is_official() {
        return realmGet$is_official();
    }

    public String getPhone() {
        return realmGet$phone();
    }

    public String getQq() {
        return realmGet$qq();
    }

    public String getWechat() {
        return realmGet$wechat();
    }

    /**
     * Returns the list object itself: on a managed user adding or removing entries writes to Realm
     * inside a transaction, and on a plain user it is null until realmSet$calls has been called.
     */
    public RealmList<Call> getCalls() {
        return realmGet$calls();
    }

    public boolean is_bind_other_login() {
        return realmGet$is_bind_other_login();
    }

    public RoomInfo getRoom() {
        return realmGet$room();
    }

    public UserInfo_RankInfo getRankTop3() {
        return realmGet$rankTop3();
    }

    public String getProfileImageUrl() {
        return realmGet$profileImageUrl();
    }

    public String getAvatarLarge() {
        return realmGet$avatarLarge();
    }

    public String getCoverImageUrl() {
        return realmGet$coverImageUrl();
    }

    public int getLove() {
        return realmGet$love();
    }

    public int getLike_cnt() {
        return realmGet$like_cnt();
    }

    public String getBirth_of_date() {
        return realmGet$birth_of_date();
    }

    public String getWinNum() {
        return realmGet$winNum();
    }

    public String getLoseNum() {
        return realmGet$loseNum();
    }

    /**
     * The realmGet$ and realmSet$ pairs implement the proxy interface for plain instances: each
     * reads or writes exactly its field with no check or conversion. A managed proxy overrides
     * every one of them, so logic added here runs only for unmanaged objects.
     */
    @Override
    public String realmGet$uid() {
        return uid;
    }

    /**
     * Set uid before the object is saved; on a managed object Realm refuses a change of primary
     * key.
     */
    @Override
    public void realmSet$uid(String value) {
        uid = value;
    }

    @Override
    public String realmGet$open_wid() {
        return open_wid;
    }

    @Override
    public void realmSet$open_wid(String value) {
        open_wid = value;
    }

    @Override
    public String realmGet$on_status() {
        return on_status;
    }

    @Override
    public void realmSet$on_status(String value) {
        on_status = value;
    }

    @Override
    public String realmGet$nickname() {
        return nickname;
    }

    @Override
    public void realmSet$nickname(String value) {
        nickname = value;
    }

    @Override
    public String realmGet$featureSignature() {
        return featureSignature;
    }

    @Override
    public void realmSet$featureSignature(String value) {
        featureSignature = value;
    }

    @Override
    public String realmGet$gender() {
        return gender;
    }

    @Override
    public void realmSet$gender(String value) {
        gender = value;
    }

    @Override
    public String realmGet$constellation() {
        return constellation;
    }

    @Override
    public void realmSet$constellation(String value) {
        constellation = value;
    }

    @Override
    public String realmGet$ageStr() {
        return ageStr;
    }

    @Override
    public void realmSet$ageStr(String value) {
        ageStr = value;
    }

    @Override
    public String realmGet$location() {
        return location;
    }

    @Override
    public void realmSet$location(String value) {
        location = value;
    }

    /**
     * An int field left unset holds 0, so an absent clear_location and a real 0 look the same to
     * callers; the same holds for the other int counters.
     */
    @Override
    public int realmGet$clear_location() {
        return clear_location;
    }

    @Override
    public void realmSet$clear_location(int value) {
        clear_location = value;
    }

    @Override
    public int realmGet$magic_coin() {
        return magic_coin;
    }

    @Override
    public void realmSet$magic_coin(int value) {
        magic_coin = value;
    }

    @Override
    public int realmGet$play_cnt() {
        return play_cnt;
    }

    @Override
    public void realmSet$play_cnt(int value) {
        play_cnt = value;
    }

    /**
     * Relationship flags such as is_follow are strings and are compared as text; on a plain
     * instance an unset flag is null rather than empty.
     */
    @Override
    public String realmGet$is_follow() {
        return is_follow;
    }

    @Override
    public void realmSet$is_follow(String value) {
        is_follow = value;
    }

    @Override
    public String realmGet$is_fan() {
        return is_fan;
    }

    @Override
    public void realmSet$is_fan(String value) {
        is_fan = value;
    }

    @Override
    public String realmGet$is_blacks() {
        return is_blacks;
    }

    @Override
    public void realmSet$is_blacks(String value) {
        is_blacks = value;
    }

    @Override
    public String realmGet$follow_cnt() {
        return follow_cnt;
    }

    @Override
    public void realmSet$follow_cnt(String value) {
        follow_cnt = value;
    }

    @Override
    public String realmGet$fan_cnt() {
        return fan_cnt;
    }

    @Override
    public void realmSet$fan_cnt(String value) {
        fan_cnt = value;
    }

    @Override
    public String realmGet$friend_cnt() {
        return friend_cnt;
    }

    @Override
    public void realmSet$friend_cnt(String value) {
        friend_cnt = value;
    }

    @Override
    public String realmGet$withdrawable_cash() {
        return withdrawable_cash;
    }

    @Override
    public void realmSet$withdrawable_cash(String value) {
        withdrawable_cash = value;
    }

    @Override
    public String realmGet$create_time() {
        return create_time;
    }

    @Override
    public void realmSet$create_time(String value) {
        create_time = value;
    }

    @Override
    public int realmGet$charm_val() {
        return charm_val;
    }

    @Override
    public void realmSet$charm_val(int value) {
        charm_val = value;
    }

    @Override
    public int realmGet$contribution_val() {
        return contribution_val;
    }

    @Override
    public void realmSet$contribution_val(int value) {
        contribution_val = value;
    }

    @Override
    public int realmGet$liked() {
        return liked;
    }

    @Override
    public void realmSet$liked(int value) {
        liked = value;
    }

    @Override
    public String realmGet$headwear() {
        return headwear;
    }

    @Override
    public void realmSet$headwear(String value) {
        headwear = value;
    }

    @Override
    public String realmGet$card_background_style() {
        return card_background_style;
    }

    @Override
    public void realmSet$card_background_style(String value) {
        card_background_style = value;
    }

    @Override
    public String realmGet$card_background() {
        return card_background;
    }

    @Override
    public void realmSet$card_background(String value) {
        card_background = value;
    }

    @Override
    public String realmGet$back_name() {
        return back_name;
    }

    @Override
    public void realmSet$back_name(String value) {
        back_name = value;
    }

    @Override
    public String realmGet$channel() {
        return channel;
    }

    @Override
    public void realmSet$channel(String value) {
        channel = value;
    }

    /**
     * A primitive boolean, so an unset is_official reads as false, never null.
     */
    @Override
    public boolean realmGet$is_official() {
        return is_official;
    }

    @Override
    public void realmSet$is_official(boolean value) {
        is_official = value;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public void realmSet$phone(String value) {
        phone = value;
    }

    @Override
    public String realmGet$qq() {
        return qq;
    }

    @Override
    public void realmSet$qq(String value) {
        qq = value;
    }

    @Override
    public String realmGet$wechat() {
        return wechat;
    }

    @Override
    public void realmSet$wechat(String value) {
        wechat = value;
    }

    @Override
    public RealmList<Call> realmGet$calls() {
        return calls;
    }

    /**
     * On a plain instance the given list reference is stored as is, so later changes to that list
     * show through this user.
     */
    @Override
    public void realmSet$calls(RealmList<Call> value) {
        calls = value;
    }

    @Override
    public boolean realmGet$is_bind_other_login() {
        return is_bind_other_login;
    }

    @Override
    public void realmSet$is_bind_other_login(boolean value) {
        is_bind_other_login = value;
    }

    @Override
    public RoomInfo realmGet$room() {
        return room;
    }

    /**
     * On a plain instance the RoomInfo object is shared, not copied, so later changes to it are
     * visible through getRoom.
     */
    @Override
    public void realmSet$room(RoomInfo value) {
        room = value;
    }

    @Override
    public UserInfo_RankInfo realmGet$rankTop3() {
        return rankTop3;
    }

    @Override
    public void realmSet$rankTop3(UserInfo_RankInfo value) {
        rankTop3 = value;
    }

    @Override
    public String realmGet$profileImageUrl() {
        return profileImageUrl;
    }

    @Override
    public void realmSet$profileImageUrl(String value) {
        profileImageUrl = value;
    }

    @Override
    public String realmGet$avatarLarge() {
        return avatarLarge;
    }

    @Override
    public void realmSet$avatarLarge(String value) {
        avatarLarge = value;
    }

    @Override
    public String realmGet$coverImageUrl() {
        return coverImageUrl;
    }

    @Override
    public void realmSet$coverImageUrl(String value) {
        coverImageUrl = value;
    }

    @Override
    public int realmGet$love() {
        return love;
    }

    @Override
    public void realmSet$love(int value) {
        love = value;
    }

    @Override
    public int realmGet$like_cnt() {
        return like_cnt;
    }

    @Override
    public void realmSet$like_cnt(int value) {
        like_cnt = value;
    }

    @Override
    public String realmGet$birth_of_date() {
        return birth_of_date;
    }

    @Override
    public void realmSet$birth_of_date(String value) {
        birth_of_date = value;
    }

    /**
     * Win and loss counts arrive as strings, so a win rate needs both parsed first, and a null or
     * non-numeric value makes Integer.parseInt throw.
     */
    @Override
    public String realmGet$winNum() {
        return winNum;
    }

    @Override
    public void realmSet$winNum(String value) {
        winNum = value;
    }

    @Override
    public String realmGet$loseNum() {
        return loseNum;
    }

    @Override
    public void realmSet$loseNum(String value) {
        loseNum = value;
    }
}
