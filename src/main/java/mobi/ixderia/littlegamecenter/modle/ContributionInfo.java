/*
 * Holds one user's profile and counters for the contribution ranking, as a Realm-storable record
 * keyed by uid. Every public getter and setter passes the work to a realmGet$/realmSet$ pair. On
 * an unmanaged instance that pair reads or writes the field directly; a subclass that overrides
 * the pair, as Realm proxies do, reads and writes stored data instead. Several counts and markers
 * are Strings that callers must parse, while a few are ints or booleans. rankTop3 links to a
 * nested UserInfo_RankInfo object.
 */
package mobi.ixderia.littlegamecenter.modle;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.mobi_ixderia_littlegamecenter_modle_ContributionInfoRealmProxyInterface;

import java.io.Serializable;

/**
 *    desc   : 贡献榜实体类
 */

public class ContributionInfo extends RealmObject implements Serializable,
        mobi_ixderia_littlegamecenter_modle_ContributionInfoRealmProxyInterface {
    /**
     * Play count as an int; it reads 0 both when unset and when truly zero.
     */
    private int play_cnt;
    /**
     * Boolean field whose accessors are is_official() and set_official(), not an isX/setX pair
     * built from the full field name.
     */
    private boolean is_official;
    /**
     * Same accessor naming pattern as is_official.
     */
    private boolean is_bind_other_login;
    /**
     * Link to a nested UserInfo_RankInfo object; null until set, so callers must check it before
     * reading through it.
     */
    private UserInfo_RankInfo rankTop3;
    /**
     * Fan, friend and follow counts are Strings, so callers parse them and must allow for null or
     * non-numeric values.
     */
    private String fan_cnt;
    private String friend_cnt;
    private String follow_cnt;
    /**
     * Marks uid as the primary key, so stored objects are unique by uid. copyToRealm rejects a
     * second object with an existing uid, while copyToRealmOrUpdate replaces the stored one
     * instead.
     */
    @PrimaryKey
    private String uid;
    private String open_wid;
    private String channel;
    private String nickname;
    /**
     * Contact fields held as plain Strings; nothing in this class checks their format.
     */
    private String phone;
    private String wechat;
    private String qq;
    /**
     * Image addresses are Strings, and no URL checking is done in this class.
     */
    private String avatarLarge;
    private String profileImageUrl;
    private String coverImageUrl;
    private String gender;
    /**
     * Win and loss numbers are Strings; parse both before computing a ratio, and guard against a
     * zero total.
     */
    private String winNum;
    private String loseNum;
    /**
     * Birth date and age are separate Strings; nothing here keeps the two consistent with each
     * other.
     */
    private String birth_of_date;
    private String ageStr;
    private String constellation;
    private String featureSignature;
    private String location;
    /**
     * Creation time as a String, with no format enforced in this class.
     */
    private String create_time;
    private String on_status;
    /**
     * Relation markers are kept as Strings, not booleans, so comparisons depend on the exact text
     * stored.
     */
    private String is_fan;
    private String is_follow;
    private String is_blacks;
    private String back_name;
    /**
     * Int counters and markers; each is 0 on a new object until set.
     */
    private int like_cnt;
    private int liked;
    private int clear_location;
    private int magic_coin;

    public ContributionInfo() {
        // Managed Realm proxies need their object context before use
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads via realmGet$play_cnt rather than the field, so an overriding subclass supplies the
     * value. Every public getter below takes this route, and reading the fields directly would
     * skip it.
     */
    public int getPlay_cnt() {
        return realmGet$play_cnt();
    }

    public void setPlay_cnt(int play_cnt) {
        realmSet$play_cnt(play_cnt);
    }

    /**
     * Returns false on a new object, since the boolean field defaults to false.
     */
    public boolean is_official() {
        return realmGet$is_official();
    }

    public void set_official(boolean is_official) {
        realmSet$is_official(is_official);
    }

    /**
     * Also false until set.
     */
    public boolean is_bind_other_login() {
        return realmGet$is_bind_other_login();
    }

    public void set_bind_other_login(boolean is_bind_other_login) {
        realmSet$is_bind_other_login(is_bind_other_login);
    }

    /**
     * Returns the linked rank object or null; on the unmanaged path the caller gets the same
     * reference, not a copy.
     */
    public UserInfo_RankInfo getRankTop3() {
        return realmGet$rankTop3();
    }

    /**
     * Passing null clears the link; on the unmanaged path the given object is stored by reference.
     */
    public void setRankTop3(UserInfo_RankInfo rankTop3) {
        realmSet$rankTop3(rankTop3);
    }

    public String getFan_cnt() {
        return realmGet$fan_cnt();
    }

    public void setFan_cnt(String fan_cnt) {
        realmSet$fan_cnt(fan_cnt);
    }

    public String getFriend_cnt() {
        return realmGet$friend_cnt();
    }

    public void setFriend_cnt(String friend_cnt) {
        realmSet$friend_cnt(friend_cnt);
    }

    public String getFollow_cnt() {
        return realmGet$follow_cnt();
    }

    public void setFollow_cnt(String follow_cnt) {
        realmSet$follow_cnt(follow_cnt);
    }

    /**
     * Returns the primary key value that identifies this record.
     */
    public String getUid() {
        return realmGet$uid();
    }

    /**
     * Realm forbids changing the primary key of an object that is already stored, so set uid
     * before the object is saved.
     */
    public void setUid(String uid) {
        realmSet$uid(uid);
    }

    public String getOpen_wid() {
        return realmGet$open_wid();
    }

    public void setOpen_wid(String open_wid) {
        realmSet$open_wid(open_wid);
    }

    public String getChannel() {
        return realmGet$channel();
    }

    public void setChannel(String channel) {
        realmSet$channel(channel);
    }

    public String getNickname() {
        return realmGet$nickname();
    }

    public void setNickname(String nickname) {
        realmSet$nickname(nickname);
    }

    public String getPhone() {
        return realmGet$phone();
    }

    public void setPhone(String phone) {
        realmSet$phone(phone);
    }

    public String getWechat() {
        return realmGet$wechat();
    }

    public void setWechat(String wechat) {
        realmSet$wechat(wechat);
    }

    public String getQq() {
        return realmGet$qq();
    }

    public void setQq(String qq) {
        realmSet$qq(qq);
    }

    public String getAvatarLarge() {
        return realmGet$avatarLarge();
    }

    public void setAvatarLarge(String avatarLarge) {
        realmSet$avatarLarge(avatarLarge);
    }

    public String getProfileImageUrl() {
        return realmGet$profileImageUrl();
    }

    public void setProfileImageUrl(String profileImageUrl) {
        realmSet$profileImageUrl(profileImageUrl);
    }

    public String getCoverImageUrl() {
        return realmGet$coverImageUrl();
    }

    public void setCoverImageUrl(String coverImageUrl) {
        realmSet$coverImageUrl(coverImageUrl);
    }

    public String getGender() {
        return realmGet$gender();
    }

    public void setGender(String gender) {
        realmSet$gender(gender);
    }

    public String getWinNum() {
        return realmGet$winNum();
    }

    public void setWinNum(String winNum) {
        realmSet$winNum(winNum);
    }

    public String getLoseNum() {
        return realmGet$loseNum();
    }

    public void setLoseNum(String loseNum) {
        realmSet$loseNum(loseNum);
    }

    /**
     * Stored as given; no date parsing happens here.
     */
    public String getBirth_of_date() {
        return realmGet$birth_of_date();
    }

    public void setBirth_of_date(String birth_of_date) {
        realmSet$birth_of_date(birth_of_date);
    }

    public String getAgeStr() {
        return realmGet$ageStr();
    }

    public void setAgeStr(String ageStr) {
        realmSet$ageStr(ageStr);
    }

    public String getConstellation() {
        return realmGet$constellation();
    }

    public void setConstellation(String constellation) {
        realmSet$constellation(constellation);
    }

    public String getFeatureSignature() {
        return realmGet$featureSignature();
    }

    public void setFeatureSignature(String featureSignature) {
        realmSet$featureSignature(featureSignature);
    }

    public String getLocation() {
        return realmGet$location();
    }

    public void setLocation(String location) {
        realmSet$location(location);
    }

    public String getCreate_time() {
        return realmGet$create_time();
    }

    public void setCreate_time(String create_time) {
        realmSet$create_time(create_time);
    }

    public String getOn_status() {
        return realmGet$on_status();
    }

    public void setOn_status(String on_status) {
        realmSet$on_status(on_status);
    }

    /**
     * Returns the stored text as is; callers decide which values mean yes.
     */
    public String getIs_fan() {
        return realmGet$is_fan();
    }

    public void setIs_fan(String is_fan) {
        realmSet$is_fan(is_fan);
    }

    public String getIs_follow() {
        return realmGet$is_follow();
    }

    public void setIs_follow(String is_follow) {
        realmSet$is_follow(is_follow);
    }

    public String getIs_blacks() {
        return realmGet$is_blacks();
    }

    public void setIs_blacks(String is_blacks) {
        realmSet$is_blacks(is_blacks);
    }

    public String getBack_name() {
        return realmGet$back_name();
    }

    public void setBack_name(String back_name) {
        realmSet$back_name(back_name);
    }

    public int getLike_cnt() {
        return realmGet$like_cnt();
    }

    public void setLike_cnt(int like_cnt) {
        realmSet$like_cnt(like_cnt);
    }

    /**
     * liked is an int, not a boolean, so callers compare it against a number.
     */
    public int getLiked() {
        return realmGet$liked();
    }

    public void setLiked(int liked) {
        realmSet$liked(liked);
    }

    /**
     * Int marker; 0 on a new object.
     */
    public int getClear_location() {
        return realmGet$clear_location();
    }

    public void setClear_location(int clear_location) {
        realmSet$clear_location(clear_location);
    }

    /**
     * Int value; it reads 0 when unset, which cannot be told apart from a real zero.
     */
    public int getMagic_coin() {
        return realmGet$magic_coin();
    }

    public void setMagic_coin(int magic_coin) {
        realmSet$magic_coin(magic_coin);
    }

    /**
     * Unmanaged storage: returns the field. An overriding subclass replaces this and each
     * realmGet$/realmSet$ method below, which is why the public accessors must not touch the
     * fields directly.
     */
    @Override
    public int realmGet$play_cnt() {
        return play_cnt;
    }

    /**
     * Writes the field with no range check; negative counts are stored as given.
     */
    @Override
    public void realmSet$play_cnt(int play_cnt) {
        this.play_cnt = play_cnt;
    }

    @Override
    public boolean realmGet$is_official() {
        return is_official;
    }

    @Override
    public void realmSet$is_official(boolean is_official) {
        this.is_official = is_official;
    }

    @Override
    public boolean realmGet$is_bind_other_login() {
        return is_bind_other_login;
    }

    @Override
    public void realmSet$is_bind_other_login(boolean is_bind_other_login) {
        this.is_bind_other_login = is_bind_other_login;
    }

    /**
     * Returns the field reference without copying it.
     */
    @Override
    public UserInfo_RankInfo realmGet$rankTop3() {
        return rankTop3;
    }

    /**
     * Stores the reference; the nested object is neither copied nor validated.
     */
    @Override
    public void realmSet$rankTop3(UserInfo_RankInfo rankTop3) {
        this.rankTop3 = rankTop3;
    }

    @Override
    public String realmGet$fan_cnt() {
        return fan_cnt;
    }

    @Override
    public void realmSet$fan_cnt(String fan_cnt) {
        this.fan_cnt = fan_cnt;
    }

    @Override
    public String realmGet$friend_cnt() {
        return friend_cnt;
    }

    @Override
    public void realmSet$friend_cnt(String friend_cnt) {
        this.friend_cnt = friend_cnt;
    }

    @Override
    public String realmGet$follow_cnt() {
        return follow_cnt;
    }

    @Override
    public void realmSet$follow_cnt(String follow_cnt) {
        this.follow_cnt = follow_cnt;
    }

    /**
     * Reads the key field straight from memory on an unmanaged object.
     */
    @Override
    public String realmGet$uid() {
        return uid;
    }

    /**
     * No uniqueness check happens here; the primary key only takes effect once the object is
     * stored.
     */
    @Override
    public void realmSet$uid(String uid) {
        this.uid = uid;
    }

    @Override
    public String realmGet$open_wid() {
        return open_wid;
    }

    @Override
    public void realmSet$open_wid(String open_wid) {
        this.open_wid = open_wid;
    }

    @Override
    public String realmGet$channel() {
        return channel;
    }

    @Override
    public void realmSet$channel(String channel) {
        this.channel = channel;
    }

    @Override
    public String realmGet$nickname() {
        return nickname;
    }

    @Override
    public void realmSet$nickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

    /**
     * Contact fields are read straight from memory when unmanaged and may be null.
     */
    @Override
    public String realmGet$wechat() {
        return wechat;
    }

    @Override
    public void realmSet$wechat(String wechat) {
        this.wechat = wechat;
    }

    @Override
    public String realmGet$qq() {
        return qq;
    }

    @Override
    public void realmSet$qq(String qq) {
        this.qq = qq;
    }

    @Override
    public String realmGet$avatarLarge() {
        return avatarLarge;
    }

    @Override
    public void realmSet$avatarLarge(String avatarLarge) {
        this.avatarLarge = avatarLarge;
    }

    @Override
    public String realmGet$profileImageUrl() {
        return profileImageUrl;
    }

    @Override
    public void realmSet$profileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    @Override
    public String realmGet$coverImageUrl() {
        return coverImageUrl;
    }

    @Override
    public void realmSet$coverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    @Override
    public String realmGet$gender() {
        return gender;
    }

    @Override
    public void realmSet$gender(String gender) {
        this.gender = gender;
    }

    @Override
    public String realmGet$winNum() {
        return winNum;
    }

    @Override
    public void realmSet$winNum(String winNum) {
        this.winNum = winNum;
    }

    @Override
    public String realmGet$loseNum() {
        return loseNum;
    }

    @Override
    public void realmSet$loseNum(String loseNum) {
        this.loseNum = loseNum;
    }

    /**
     * Date text is returned without any parsing.
     */
    @Override
    public String realmGet$birth_of_date() {
        return birth_of_date;
    }

    @Override
    public void realmSet$birth_of_date(String birth_of_date) {
        this.birth_of_date = birth_of_date;
    }

    @Override
    public String realmGet$ageStr() {
        return ageStr;
    }

    @Override
    public void realmSet$ageStr(String ageStr) {
        this.ageStr = ageStr;
    }

    @Override
    public String realmGet$constellation() {
        return constellation;
    }

    @Override
    public void realmSet$constellation(String constellation) {
        this.constellation = constellation;
    }

    @Override
    public String realmGet$featureSignature() {
        return featureSignature;
    }

    @Override
    public void realmSet$featureSignature(String featureSignature) {
        this.featureSignature = featureSignature;
    }

    /**
     * Returns the location text; clear_location is held separately as an int.
     */
    @Override
    public String realmGet$location() {
        return location;
    }

    @Override
    public void realmSet$location(String location) {
        this.location = location;
    }

    @Override
    public String realmGet$create_time() {
        return create_time;
    }

    @Override
    public void realmSet$create_time(String create_time) {
        this.create_time = create_time;
    }

    @Override
    public String realmGet$on_status() {
        return on_status;
    }

    @Override
    public void realmSet$on_status(String on_status) {
        this.on_status = on_status;
    }

    /**
     * String markers are returned exactly as stored.
     */
    @Override
    public String realmGet$is_fan() {
        return is_fan;
    }

    @Override
    public void realmSet$is_fan(String is_fan) {
        this.is_fan = is_fan;
    }

    @Override
    public String realmGet$is_follow() {
        return is_follow;
    }

    @Override
    public void realmSet$is_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    @Override
    public String realmGet$is_blacks() {
        return is_blacks;
    }

    @Override
    public void realmSet$is_blacks(String is_blacks) {
        this.is_blacks = is_blacks;
    }

    @Override
    public String realmGet$back_name() {
        return back_name;
    }

    @Override
    public void realmSet$back_name(String back_name) {
        this.back_name = back_name;
    }

    /**
     * Int counters are read straight from their fields when unmanaged.
     */
    @Override
    public int realmGet$like_cnt() {
        return like_cnt;
    }

    @Override
    public void realmSet$like_cnt(int like_cnt) {
        this.like_cnt = like_cnt;
    }

    @Override
    public int realmGet$liked() {
        return liked;
    }

    /**
     * Writes the int as given; no toggle logic happens here.
     */
    @Override
    public void realmSet$liked(int liked) {
        this.liked = liked;
    }

    @Override
    public int realmGet$clear_location() {
        return clear_location;
    }

    @Override
    public void realmSet$clear_location(int clear_location) {
        this.clear_location = clear_location;
    }

    @Override
    public int realmGet$magic_coin() {
        return magic_coin;
    }

    /**
     * Last accessor pair. Any new field needs its own getter, setter and realmGet$/realmSet$ pair
     * like the ones above, so that its public accessors route the same way.
     */
    @Override
    public void realmSet$magic_coin(int magic_coin) {
        this.magic_coin = magic_coin;
    }
}
