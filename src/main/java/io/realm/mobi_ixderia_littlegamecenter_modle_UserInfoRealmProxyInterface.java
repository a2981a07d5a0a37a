/*
 * Declares the accessor contract for a user record stored through Realm, with every persisted
 * field exposed as a realmGet$ and realmSet$ pair, so code holding a proxy reads and writes the
 * record only through these calls. Values are plain strings, ints and booleans, plus one list of
 * Call objects and two single links, to RoomInfo and UserInfo_RankInfo. On a managed record,
 * setters must run inside a Realm write transaction, following Realm's usual rule.
 */
package io.realm;

import mobi.ixderia.littlegamecenter.modle.Call;
import mobi.ixderia.littlegamecenter.modle.RoomInfo;
import mobi.ixderia.littlegamecenter.modle.UserInfo_RankInfo;

/**
 * Each getter's return type matches its setter's parameter type, so a value written through one
 * accessor can be read back through its partner without conversion.
 */
public interface mobi_ixderia_littlegamecenter_modle_UserInfoRealmProxyInterface {
    public String realmGet$uid();
    public void realmSet$uid(String value);
    public String realmGet$open_wid();
    public void realmSet$open_wid(String value);
    public String realmGet$on_status();
    public void realmSet$on_status(String value);
    public String realmGet$nickname();
    public void realmSet$nickname(String value);
    public String realmGet$featureSignature();
    public void realmSet$featureSignature(String value);
    public String realmGet$gender();
    public void realmSet$gender(String value);
    public String realmGet$constellation();
    public void realmSet$constellation(String value);
    public String realmGet$ageStr();
    public void realmSet$ageStr(String value);
    public String realmGet$location();
    public void realmSet$location(String value);
    /**
     * These three counters are primitive ints, so they can never hold null, unlike the String
     * fields around them.
     */
    public int realmGet$clear_location();
    public void realmSet$clear_location(int value);
    public int realmGet$magic_coin();
    public void realmSet$magic_coin(int value);
    public int realmGet$play_cnt();
    public void realmSet$play_cnt(int value);
    /**
     * These relationship flags are typed as String rather than boolean, so callers must compare
     * string contents to test them.
     */
    public String realmGet$is_follow();
    public void realmSet$is_follow(String value);
    public String realmGet$is_fan();
    public void realmSet$is_fan(String value);
    public String realmGet$is_blacks();
    public void realmSet$is_blacks(String value);
    /**
     * These three counts are Strings while play_cnt and like_cnt are ints, so numeric use needs
     * parsing, and parsing can fail on empty or non-numeric text.
     */
    public String realmGet$follow_cnt();
    public void realmSet$follow_cnt(String value);
    public String realmGet$fan_cnt();
    public void realmSet$fan_cnt(String value);
    public String realmGet$friend_cnt();
    public void realmSet$friend_cnt(String value);
    /**
     * Cash is kept as a String, so no arithmetic or rounding is applied at this layer.
     */
    public String realmGet$withdrawable_cash();
    public void realmSet$withdrawable_cash(String value);
    public String realmGet$create_time();
    public void realmSet$create_time(String value);
    public int realmGet$charm_val();
    public void realmSet$charm_val(int value);
    public int realmGet$contribution_val();
    public void realmSet$contribution_val(int value);
    public int realmGet$liked();
    public void realmSet$liked(int value);
    public String realmGet$headwear();
    public void realmSet$headwear(String value);
    public String realmGet$card_background_style();
    public void realmSet$card_background_style(String value);
    public String realmGet$card_background();
    public void realmSet$card_background(String value);
    public String realmGet$back_name();
    public void realmSet$back_name(String value);
    public String realmGet$channel();
    public void realmSet$channel(String value);
    /**
     * Unlike the String flags above, this flag and is_bind_other_login are real booleans.
     */
    public boolean realmGet$is_official();
    public void realmSet$is_official(boolean value);
    public String realmGet$phone();
    public void realmSet$phone(String value);
    public String realmGet$qq();
    public void realmSet$qq(String value);
    public String realmGet$wechat();
    public void realmSet$wechat(String value);
    /**
     * A to-many link to Call records, carried as a RealmList.
     */
    public RealmList<Call> realmGet$calls();
    public void realmSet$calls(RealmList<Call> value);
    public boolean realmGet$is_bind_other_login();
    public void realmSet$is_bind_other_login(boolean value);
    /**
     * A single link to another Realm object.
     */
    public RoomInfo realmGet$room();
    public void realmSet$room(RoomInfo value);
    public UserInfo_RankInfo realmGet$rankTop3();
    public void realmSet$rankTop3(UserInfo_RankInfo value);
    public String realmGet$profileImageUrl();
    public void realmSet$profileImageUrl(String value);
    public String realmGet$avatarLarge();
    public void realmSet$avatarLarge(String value);
    public String realmGet$coverImageUrl();
    public void realmSet$coverImageUrl(String value);
    public int realmGet$love();
    public void realmSet$love(int value);
    public int realmGet$like_cnt();
    public void realmSet$like_cnt(int value);
    public String realmGet$birth_of_date();
    public void realmSet$birth_of_date(String value);
    /**
     * Win and loss totals are Strings, like the follow and fan counts.
     */
    public String realmGet$winNum();
    public void realmSet$winNum(String value);
    public String realmGet$loseNum();
    public void realmSet$loseNum(String value);
}
