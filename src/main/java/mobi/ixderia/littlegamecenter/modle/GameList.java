/*
 * Describes one game entry that Realm persists, keyed by game_id, with many text, number and flag
 * fields plus nested RealmLists of banners, matches and scene strings. Every public getter and
 * setter forwards to a realmGet$ or realmSet$ method instead of touching the field, and those
 * methods at the end of the class only read or write the plain field. A managed proxy subclass
 * overrides them, so the same calls reach the stored row. The constructor must inject a proxy's
 * Realm context before anything else, and only then primes game_id. The class is also Serializable
 * and is the element type of GameData's list.
 */
package mobi.ixderia.littlegamecenter.modle;

import com.google.gson.annotations.Expose;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.mobi_ixderia_littlegamecenter_modle_GameListRealmProxyInterface;

import java.io.Serializable;

import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomPageCategoryBean2;

/**
 * Because the class is Serializable, Java serialization writes its non-transient fields too. Any
 * non-null value in info, gotetherGame, stageInfo or the lists must also be serializable, or
 * writing the instance fails at run time.
 */
public class GameList extends RealmObject implements Serializable,
        mobi_ixderia_littlegamecenter_modle_GameListRealmProxyInterface {
    /**
     * info backs two pairs of accessors: getInfo/setInfo, and getVoiceInfo() with its one-argument
     * overload. Both pairs read and write this one field.
     */
    private GameSubTypeVoiceRoom info;
    /**
     * gotetherGame is public, so code can read or write it directly. Only getGotetherGame and
     * setGotetherGame go through the realmGet$/realmSet$ pair that a managed proxy overrides.
     */
    public VoiceRoomPageCategoryBean2 gotetherGame;

    /**
     * Runs for plain instances and proxy subclasses alike. The instanceof check means a plain new
     * GameList() skips the context injection and only sets game_id.
     */
    public GameList() {
        // Managed proxies need their Realm context before any field access
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Runs after the injection, so a proxy already has its context when its realmSet$ override
        // is called. On a plain instance this leaves the primary key non-null instead of null.
        realmSet$game_id("");
    }

    public GameSubTypeVoiceRoom getInfo() {
        return realmGet$info();
    }

    public void setInfo(GameSubTypeVoiceRoom info) {
        realmSet$info(info);
    }

    public VoiceRoomPageCategoryBean2 getGotetherGame() {
        return realmGet$gotetherGame();
    }

    public void setGotetherGame(VoiceRoomPageCategoryBean2 gotetherGame) {
        realmSet$gotetherGame(gotetherGame);
    }

    public int getShow_honourstar_top() {
        return realmGet$show_honourstar_top();
    }

    public void setShow_honourstar_top(int show_honourstar_top) {
        realmSet$show_honourstar_top(show_honourstar_top);
    }
    /**
     * isDelete is exposed through isDelete() and setDelete(boolean). It reads false until set.
     */
    public boolean isDelete() {
        return realmGet$isDelete();
    }

    public void setDelete(boolean delete) {
        realmSet$isDelete(delete);
    }

    /**
     * These primitive fields start at false and 0. Realm stores primitive fields as non-nullable,
     * so an unset value reads as that default, never null.
     */
    private boolean isDelete;
    private int show_honourstar_top;
    /**
     * Returns the same value as getInfo, since both read through realmGet$info.
     */
    public GameSubTypeVoiceRoom getVoiceInfo() {
        return realmGet$info();
    }

    /**
     * This overload returns nothing. It stores info through realmSet$info exactly as setInfo does,
     * so either call replaces the value both getters return.
     */
    public void getVoiceInfo(GameSubTypeVoiceRoom info) {
        realmSet$info(info);
    }



    public int getHall_id() {
        return realmGet$hall_id();
    }

    public void setHall_id(int hall_id) {
        realmSet$hall_id(hall_id);
    }

    public String getHall_name() {
        return realmGet$hall_name();
    }

    public void setHall_name(String hall_name) {
        realmSet$hall_name(hall_name);
    }

    /**
     * hall_id is an int that reads 0 until set, so a stored 0 cannot be told apart from a value
     * never filled in. hall_name reads null instead.
     */
    private int hall_id;
    private String hall_name;

    /**
     * matches, banner and scene are RealmLists that stay null on a plain instance until a setter
     * assigns one. Callers iterating them must check for null first.
     */
    private RealmList<HeartBreakBean> matches;
    private int item_type;
    private String is_log_score;
    /**
     * status, item_type and sort are ints that default to 0. Nothing in this class orders or
     * filters entries by sort or status, so that is left to queries and callers.
     */
    private int status;
    private int sort;
    private RealmList<Banner> banner;
    private String voice;
    private String speech_room_url;
    /**
     * stageInfo holds a single nested object rather than a list. It stays null until setStageInfo
     * assigns one.
     */
    private StageInfoRealObj stageInfo;

    public RealmList<HeartBreakBean> getMatches() {
        return realmGet$matches();
    }

    public void setMatches(RealmList<HeartBreakBean> matches) {
        realmSet$matches(matches);
    }

    public int getItem_type() {
        return realmGet$item_type();
    }

    public void setItem_type(int item_type) {
        realmSet$item_type(item_type);
    }

    public String getIs_log_score() {
        return realmGet$is_log_score();
    }

    public void setIs_log_score(String is_log_score) {
        realmSet$is_log_score(is_log_score);
    }

    public int getStatus() {
        return realmGet$status();
    }

    public void setStatus(int status) {
        realmSet$status(status);
    }

    public int getSort() {
        return realmGet$sort();
    }

    public void setSort(int sort) {
        realmSet$sort(sort);
    }

    public RealmList<Banner> getBanner() {
        return realmGet$banner();
    }

    public void setBanner(RealmList<Banner> banner) {
        realmSet$banner(banner);
    }

    public String getVoice() {
        return realmGet$voice();
    }

    public void setVoice(String voice) {
        realmSet$voice(voice);
    }

    public String getSpeech_room_url() {
        return realmGet$speech_room_url();
    }

    public void setSpeech_room_url(String speech_room_url) {
        realmSet$speech_room_url(speech_room_url);
    }

    public StageInfoRealObj getStageInfo() {
        return realmGet$stageInfo();
    }

    public void setStageInfo(StageInfoRealObj stageInfo) {
        realmSet$stageInfo(stageInfo);
    }

    @PrimaryKey
    private String game_id;
    private String game_name;
    private String desc;
    private String img_url;
    /**
     * online_player_cnt, win_cnt and similar counts are kept as text. Arithmetic or numeric
     * sorting on them needs parsing first, and an unset value is null.
     */
    private String online_player_cnt;
    private String color;
    private String hot_update_version;
    private String hot_update_url;
    private String screen_orientation;
    private String cover_url;
    private String game_type;
    private String recommand;
    private String is_most_play;
    /**
     * history_hightest_score is an int, unlike the text counters. It reads 0 until set.
     */
    private int history_hightest_score;
    private String game_engine_type;
    private String median_cover_url;
    private String recommend_img_url;
    private String win_cnt;
    private String stageRank;
    private String enter_type;
    private String show_ad;
    private String and_game_link_type;

    /**
     * Returns the list of plain strings held in scene. Realm stores this as a list of primitive
     * values, not as links to other objects.
     */
    public RealmList<String> getScene() {
        return realmGet$scene();
    }

    public void setScene(RealmList<String> scene) {
        realmSet$scene(scene);
    }

    private RealmList<String> scene;

    public String getGang_pk() {
        return realmGet$gang_pk();
    }

    public void setGang_pk(String gang_pk) {
        realmSet$gang_pk(gang_pk);
    }

    private String gang_pk;
    @Expose
    private boolean downFlag;

    public String getPlatform_cal() {
        return realmGet$platform_cal();
    }

    public void setPlatform_cal(String platform_cal) {
        realmSet$platform_cal(platform_cal);
    }

    private String platform_cal;

    public String getGame_id() {
        return realmGet$game_id();
    }

    public void setGame_id(String game_id) {
        realmSet$game_id(game_id);
    }

    public String getGame_name() {
        return realmGet$game_name();
    }

    public void setGame_name(String game_name) {
        realmSet$game_name(game_name);
    }

    public String getDesc() {
        return realmGet$desc();
    }

    public void setDesc(String desc) {
        realmSet$desc(desc);
    }

    public String getImg_url() {
        return realmGet$img_url();
    }

    public void setImg_url(String img_url) {
        realmSet$img_url(img_url);
    }

    public String getOnline_player_cnt() {
        return realmGet$online_player_cnt();
    }

    public void setOnline_player_cnt(String online_player_cnt) {
        realmSet$online_player_cnt(online_player_cnt);
    }

    public String getColor() {
        return realmGet$color();
    }

    public void setColor(String color) {
        realmSet$color(color);
    }

    public String getHot_update_version() {
        return realmGet$hot_update_version();
    }

    public void setHot_update_version(String hot_update_version) {
        realmSet$hot_update_version(hot_update_version);
    }

    public String getHot_update_url() {
        return realmGet$hot_update_url();
    }

    public void setHot_update_url(String hot_update_url) {
        realmSet$hot_update_url(hot_update_url);
    }

    public String getScreen_orientation() {
        return realmGet$screen_orientation();
    }

    public void setScreen_orientation(String screen_orientation) {
        realmSet$screen_orientation(screen_orientation);
    }

    public String getCover_url() {
        return realmGet$cover_url();
    }

    public void setCover_url(String cover_url) {
        realmSet$cover_url(cover_url);
    }

    public String getGame_type() {
        return realmGet$game_type();
    }

    public void setGame_type(String game_type) {
        realmSet$game_type(game_type);
    }

    public String getRecommand() {
        return realmGet$recommand();
    }

    public void setRecommand(String recommand) {
        realmSet$recommand(recommand);
    }

    public String getIs_most_play() {
        return realmGet$is_most_play();
    }

    public void setIs_most_play(String is_most_play) {
        realmSet$is_most_play(is_most_play);
    }

    public int getHistory_hightest_score() {
        return realmGet$history_hightest_score();
    }

    public void setHistory_hightest_score(int history_hightest_score) {
        realmSet$history_hightest_score(history_hightest_score);
    }

    public String getGame_engine_type() {
        return realmGet$game_engine_type();
    }

    public void setGame_engine_type(String game_engine_type) {
        realmSet$game_engine_type(game_engine_type);
    }

    public String getMedian_cover_url() {
        return realmGet$median_cover_url();
    }

    public void setMedian_cover_url(String median_cover_url) {
        realmSet$median_cover_url(median_cover_url);
    }

    /**
     * Reads downFlag through realmGet$downFlag. The value is false until setDownFlag is called.
     */
    public boolean isDownFlag() {
        return realmGet$downFlag();
    }

    public void setDownFlag(boolean downFlag) {
        realmSet$downFlag(downFlag);
    }

    public String getRecommend_img_url() {
        return realmGet$recommend_img_url();
    }

    public void setRecommend_img_url(String recommend_img_url) {
        realmSet$recommend_img_url(recommend_img_url);
    }

    public String getWin_cnt() {
        return realmGet$win_cnt();
    }

    public void setWin_cnt(String win_cnt) {
        realmSet$win_cnt(win_cnt);
    }

    public String getStageRank() {
        return realmGet$stageRank();
    }

    public void setStageRank(String stageRank) {
        realmSet$stageRank(stageRank);
    }

    public String getEnter_type() {
        return realmGet$enter_type();
    }

    public void setEnter_type(String enter_type) {
        realmSet$enter_type(enter_type);
    }

    public String getShow_ad() {
        return realmGet$show_ad();
    }

    public void setShow_ad(String show_ad) {
        realmSet$show_ad(show_ad);
    }

    public String getAnd_game_link_type() {
        return realmGet$and_game_link_type();
    }

    public void setAnd_game_link_type(String and_game_link_type) {
        realmSet$and_game_link_type(and_game_link_type);
    }

    /**
     * From here on, each realmGet$ method is the plain-field implementation of the proxy interface
     * that the public getters call. On an unmanaged object it returns the field; a managed proxy
     * overrides each one to read the stored row instead.
     */
    @Override
    public String realmGet$and_game_link_type() {
        return and_game_link_type;
    }

    @Override
    public RealmList<Banner> realmGet$banner() {
        return banner;
    }

    @Override
    public String realmGet$color() {
        return color;
    }

    @Override
    public String realmGet$cover_url() {
        return cover_url;
    }

    @Override
    public String realmGet$desc() {
        return desc;
    }

    @Override
    public boolean realmGet$downFlag() {
        return downFlag;
    }

    @Override
    public String realmGet$enter_type() {
        return enter_type;
    }

    @Override
    public String realmGet$game_engine_type() {
        return game_engine_type;
    }

    /**
     * Reads the primary key that the constructor primes, so on a plain instance it is non-null
     * even before setGame_id is called.
     */
    @Override
    public String realmGet$game_id() {
        return game_id;
    }

    @Override
    public String realmGet$game_name() {
        return game_name;
    }

    @Override
    public String realmGet$game_type() {
        return game_type;
    }

    @Override
    public String realmGet$gang_pk() {
        return gang_pk;
    }

    @Override
    public VoiceRoomPageCategoryBean2 realmGet$gotetherGame() {
        return gotetherGame;
    }

    @Override
    public int realmGet$hall_id() {
        return hall_id;
    }

    @Override
    public String realmGet$hall_name() {
        return hall_name;
    }

    @Override
    public int realmGet$history_hightest_score() {
        return history_hightest_score;
    }

    @Override
    public String realmGet$hot_update_url() {
        return hot_update_url;
    }

    @Override
    public String realmGet$hot_update_version() {
        return hot_update_version;
    }

    @Override
    public String realmGet$img_url() {
        return img_url;
    }

    /**
     * Read by both getInfo and getVoiceInfo(), so those two always return the same object.
     */
    @Override
    public GameSubTypeVoiceRoom realmGet$info() {
        return info;
    }

    @Override
    public boolean realmGet$isDelete() {
        return isDelete;
    }

    @Override
    public String realmGet$is_log_score() {
        return is_log_score;
    }

    @Override
    public String realmGet$is_most_play() {
        return is_most_play;
    }

    @Override
    public int realmGet$item_type() {
        return item_type;
    }

    @Override
    public RealmList<HeartBreakBean> realmGet$matches() {
        return matches;
    }

    @Override
    public String realmGet$median_cover_url() {
        return median_cover_url;
    }

    @Override
    public String realmGet$online_player_cnt() {
        return online_player_cnt;
    }

    @Override
    public String realmGet$platform_cal() {
        return platform_cal;
    }

    @Override
    public String realmGet$recommand() {
        return recommand;
    }

    @Override
    public String realmGet$recommend_img_url() {
        return recommend_img_url;
    }

    @Override
    public RealmList<String> realmGet$scene() {
        return scene;
    }

    @Override
    public String realmGet$screen_orientation() {
        return screen_orientation;
    }

    @Override
    public String realmGet$show_ad() {
        return show_ad;
    }

    @Override
    public int realmGet$show_honourstar_top() {
        return show_honourstar_top;
    }

    @Override
    public int realmGet$sort() {
        return sort;
    }

    @Override
    public String realmGet$speech_room_url() {
        return speech_room_url;
    }

    @Override
    public StageInfoRealObj realmGet$stageInfo() {
        return stageInfo;
    }

    @Override
    public String realmGet$stageRank() {
        return stageRank;
    }

    @Override
    public int realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$voice() {
        return voice;
    }

    @Override
    public String realmGet$win_cnt() {
        return win_cnt;
    }

    /**
     * Each realmSet$ method only assigns its field, with no checks. On an unmanaged object, null,
     * empty and negative values are stored exactly as given.
     */
    @Override
    public void realmSet$and_game_link_type(String and_game_link_type) {
        this.and_game_link_type = and_game_link_type;
    }

    @Override
    public void realmSet$banner(RealmList<Banner> banner) {
        this.banner = banner;
    }

    @Override
    public void realmSet$color(String color) {
        this.color = color;
    }

    @Override
    public void realmSet$cover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    @Override
    public void realmSet$desc(String desc) {
        this.desc = desc;
    }

    @Override
    public void realmSet$downFlag(boolean downFlag) {
        this.downFlag = downFlag;
    }

    @Override
    public void realmSet$enter_type(String enter_type) {
        this.enter_type = enter_type;
    }

    @Override
    public void realmSet$game_engine_type(String game_engine_type) {
        this.game_engine_type = game_engine_type;
    }

    /**
     * Besides setGame_id, the constructor calls this to prime the primary key before any other
     * setter runs.
     */
    @Override
    public void realmSet$game_id(String game_id) {
        this.game_id = game_id;
    }

    @Override
    public void realmSet$game_name(String game_name) {
        this.game_name = game_name;
    }

    @Override
    public void realmSet$game_type(String game_type) {
        this.game_type = game_type;
    }

    @Override
    public void realmSet$gang_pk(String gang_pk) {
        this.gang_pk = gang_pk;
    }

    /**
     * Used by setGotetherGame. Writing the public field directly assigns the same field without
     * calling this method.
     */
    @Override
    public void realmSet$gotetherGame(VoiceRoomPageCategoryBean2 gotetherGame) {
        this.gotetherGame = gotetherGame;
    }

    @Override
    public void realmSet$hall_id(int hall_id) {
        this.hall_id = hall_id;
    }

    @Override
    public void realmSet$hall_name(String hall_name) {
        this.hall_name = hall_name;
    }

    @Override
    public void realmSet$history_hightest_score(int history_hightest_score) {
        this.history_hightest_score = history_hightest_score;
    }

    @Override
    public void realmSet$hot_update_url(String hot_update_url) {
        this.hot_update_url = hot_update_url;
    }

    @Override
    public void realmSet$hot_update_version(String hot_update_version) {
        this.hot_update_version = hot_update_version;
    }

    @Override
    public void realmSet$img_url(String img_url) {
        this.img_url = img_url;
    }

    /**
     * Written by setInfo and by the one-argument getVoiceInfo alike. A later call from either one
     * replaces the value set by the other.
     */
    @Override
    public void realmSet$info(GameSubTypeVoiceRoom info) {
        this.info = info;
    }

    @Override
    public void realmSet$isDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    @Override
    public void realmSet$is_log_score(String is_log_score) {
        this.is_log_score = is_log_score;
    }

    @Override
    public void realmSet$is_most_play(String is_most_play) {
        this.is_most_play = is_most_play;
    }

    @Override
    public void realmSet$item_type(int item_type) {
        this.item_type = item_type;
    }

    @Override
    public void realmSet$matches(RealmList<HeartBreakBean> matches) {
        this.matches = matches;
    }

    @Override
    public void realmSet$median_cover_url(String median_cover_url) {
        this.median_cover_url = median_cover_url;
    }

    @Override
    public void realmSet$online_player_cnt(String online_player_cnt) {
        this.online_player_cnt = online_player_cnt;
    }

    @Override
    public void realmSet$platform_cal(String platform_cal) {
        this.platform_cal = platform_cal;
    }

    @Override
    public void realmSet$recommand(String recommand) {
        this.recommand = recommand;
    }

    @Override
    public void realmSet$recommend_img_url(String recommend_img_url) {
        this.recommend_img_url = recommend_img_url;
    }

    @Override
    public void realmSet$scene(RealmList<String> scene) {
        this.scene = scene;
    }

    @Override
    public void realmSet$screen_orientation(String screen_orientation) {
        this.screen_orientation = screen_orientation;
    }

    @Override
    public void realmSet$show_ad(String show_ad) {
        this.show_ad = show_ad;
    }

    @Override
    public void realmSet$show_honourstar_top(int show_honourstar_top) {
        this.show_honourstar_top = show_honourstar_top;
    }

    @Override
    public void realmSet$sort(int sort) {
        this.sort = sort;
    }

    @Override
    public void realmSet$speech_room_url(String speech_room_url) {
        this.speech_room_url = speech_room_url;
    }

    /**
     * Replaces the single stageInfo reference. Passing null clears it.
     */
    @Override
    public void realmSet$stageInfo(StageInfoRealObj stageInfo) {
        this.stageInfo = stageInfo;
    }

    @Override
    public void realmSet$stageRank(String stageRank) {
        this.stageRank = stageRank;
    }

    @Override
    public void realmSet$status(int status) {
        this.status = status;
    }

    @Override
    public void realmSet$voice(String voice) {
        this.voice = voice;
    }

    /**
     * Stores win_cnt exactly as given, without parsing it or checking that it is numeric.
     */
    @Override
    public void realmSet$win_cnt(String win_cnt) {
        this.win_cnt = win_cnt;
    }
}
