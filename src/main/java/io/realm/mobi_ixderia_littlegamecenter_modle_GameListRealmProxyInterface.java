/*
 * Declares the accessor pairs that Realm's proxy for the game-list model implements, one realmGet$
 * and one realmSet$ per persisted field. When a Realm manages the object, these calls read and
 * write the database row directly; when it is unmanaged, they read and write ordinary Java fields.
 * Any setter on a managed object must run inside a write transaction, or Realm throws. The fields
 * are strings, ints, booleans, lists and single object links.
 */
package io.realm;

import mobi.ixderia.littlegamecenter.modle.Banner;
import mobi.ixderia.littlegamecenter.modle.GameSubTypeVoiceRoom;
import mobi.ixderia.littlegamecenter.modle.HeartBreakBean;
import mobi.ixderia.littlegamecenter.modle.StageInfoRealObj;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomPageCategoryBean2;

public interface mobi_ixderia_littlegamecenter_modle_GameListRealmProxyInterface {
    public String realmGet$game_id();
    public void realmSet$game_id(String value);
    public String realmGet$img_url();
    public void realmSet$img_url(String value);
    public String realmGet$desc();
    public void realmSet$desc(String value);
    /**
     * A managed RealmList returned here is live: it reflects later writes to this row, and adding
     * to or removing from it changes the stored data, which likewise needs an open write
     * transaction.
     */
    public RealmList<Banner> realmGet$banner();
    public void realmSet$banner(RealmList<Banner> value);
    public String realmGet$and_game_link_type();
    public void realmSet$and_game_link_type(String value);
    public String realmGet$cover_url();
    public void realmSet$cover_url(String value);
    public String realmGet$recommend_img_url();
    public void realmSet$recommend_img_url(String value);
    public String realmGet$game_name();
    public void realmSet$game_name(String value);
    public String realmGet$enter_type();
    public void realmSet$enter_type(String value);
    public String realmGet$platform_cal();
    public void realmSet$platform_cal(String value);
    public String realmGet$game_type();
    public void realmSet$game_type(String value);
    public String realmGet$color();
    public void realmSet$color(String value);
    public String realmGet$voice();
    public void realmSet$voice(String value);
    public String realmGet$recommand();
    public void realmSet$recommand(String value);
    /**
     * Boolean and int fields use primitives, so they can never hold null; an unmanaged object that
     * was never set reads false or 0.
     */
    public boolean realmGet$downFlag();
    public void realmSet$downFlag(boolean value);
    public boolean realmGet$isDelete();
    public void realmSet$isDelete(boolean value);
    public int realmGet$sort();
    public void realmSet$sort(int value);
    public String realmGet$speech_room_url();
    public void realmSet$speech_room_url(String value);
    public int realmGet$status();
    public void realmSet$status(int value);
    public String realmGet$hot_update_version();
    public void realmSet$hot_update_version(String value);
    public String realmGet$hot_update_url();
    public void realmSet$hot_update_url(String value);
    /**
     * Unlike banner and matches, this list holds plain String values, not links to other Realm
     * objects.
     */
    public RealmList<String> realmGet$scene();
    public void realmSet$scene(RealmList<String> value);
    public String realmGet$game_engine_type();
    public void realmSet$game_engine_type(String value);
    public String realmGet$stageRank();
    public void realmSet$stageRank(String value);
    /**
     * A single link to another Realm object; the getter returns null when no object is linked, and
     * setting null clears the link without deleting the linked object.
     */
    public StageInfoRealObj realmGet$stageInfo();
    public void realmSet$stageInfo(StageInfoRealObj value);
    public String realmGet$screen_orientation();
    public void realmSet$screen_orientation(String value);
    public String realmGet$win_cnt();
    public void realmSet$win_cnt(String value);
    public RealmList<HeartBreakBean> realmGet$matches();
    public void realmSet$matches(RealmList<HeartBreakBean> value);
    public String realmGet$is_most_play();
    public void realmSet$is_most_play(String value);
    public String realmGet$hall_name();
    public void realmSet$hall_name(String value);
    public int realmGet$hall_id();
    public void realmSet$hall_id(int value);
    public String realmGet$is_log_score();
    public void realmSet$is_log_score(String value);
    public String realmGet$show_ad();
    public void realmSet$show_ad(String value);
    /**
     * Another single link, handled the same way as stageInfo and info.
     */
    public VoiceRoomPageCategoryBean2 realmGet$gotetherGame();
    public void realmSet$gotetherGame(VoiceRoomPageCategoryBean2 value);
    public int realmGet$show_honourstar_top();
    public void realmSet$show_honourstar_top(int value);
    public GameSubTypeVoiceRoom realmGet$info();
    public void realmSet$info(GameSubTypeVoiceRoom value);
    public String realmGet$gang_pk();
    public void realmSet$gang_pk(String value);
    public String realmGet$median_cover_url();
    public void realmSet$median_cover_url(String value);
    public String realmGet$online_player_cnt();
    public void realmSet$online_player_cnt(String value);
    public int realmGet$history_hightest_score();
    public void realmSet$history_hightest_score(int value);
    /**
     * As with the other int fields, 0 is the starting value and cannot be told apart from a stored
     * 0.
     */
    public int realmGet$item_type();
    public void realmSet$item_type(int value);
}
