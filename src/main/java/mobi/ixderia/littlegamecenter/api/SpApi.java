/*
 * Keeps the app's small persisted state in Android SharedPreferences files, in serialized files in
 * the app's private files directory, and in a Realm query for the game list. Most methods are
 * get/set pairs over one main preferences file reached through the application instance, so they
 * need no Context. A few keys get the login uid appended, so each account keeps its own value.
 * Generic helpers that take a Context read and write other named files for user data, game scores,
 * invite status and game data, and each of those files is cleared on its own. Setters that use
 * apply() make the value visible to getters at once and write to disk later, while those that use
 * commit() block until the write ends.
 */
package mobi.ixderia.littlegamecenter.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import io.realm.Realm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.Constant;
import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.util.LogUtils;

/**
 * Every member is static, so callers use the class directly without creating an instance.
 */
public class SpApi {
    /**
     * Read with a default of true, so a fresh install reports a first launch until
     * setIsFristLaunch(false) is stored.
     */
    private static final String IS_FRISTLAUNCH = "is_fristLaunch";
    /**
     * 用户id
     */
    private static final String USER_ID_KEY = "user_id";

    /**
     * Removed by logout together with the user id, access token and phone number.
     */
    private static final String USER_NAME_KEY = "USER_NAME_KEY";
    /**
     * 登录手机号
     */
    private static final String LOGIN_PHONE_NUMBER = "LoginPhoneNumber";
    /**
     * 用户Accesstoken
     */
    private static final String USER_ACCESS_TOKEN = "ACCESS_TOKEN";
    /**
     * 默认头像类型
     */
    private static final String IMAGE_TYPE = "IMAGE_TYPE";
    /**
     * The sound effect, vibration and game sound effect flags all default to true. Their setters
     * use commit(), so the write finishes before the setter returns.
     */
    private static final String SOUND_EFFECT = "SoundEffect";

    private static final String VIBRATION = "Vibration";

    private static final String USE_SOUND_EFFECT = "UseSoundEffect";

    private static final String ADDRESS_LIST = "ADDRESS_LIST";

    private static final String CHAT_TYPE = "CHAT_TYPE";

    private static final String CHAT_IP = "CHAT_IP";

    private static final String CHAT_PORT = "CHAT_PORT";

    private static final String CHAT_TALK_ID = "CHAT_TALK_ID";

    private static final String VOICE_ROOM_BG_PATH = "voice_room_bg_path";

    private static final String VOICE_ROOM_BG_VOLUME = "VOICE_ROOM_BG_VOLUME";

    private static final String VOICE_ROOM_BG_PLAYING = "VOICE_ROOM_BG_PLAYING";

    /**
     * Read with a default of 1 when no amount has been saved.
     */
    private static final String CREATE_ROOM_COIN = "create_room_coin";

    /**
     * Separate from USER_ID_KEY. Logout removes neither this key nor LOGIN_ACCESS_TOKEN, and
     * isLogin checks only USER_ID_KEY.
     */
    public static final String LOGIN_USERID = "LOGIN_USERID";

    public static final String LIAN_MAI_MICROPHONE_STATE = "LIAN_MAI_MICROPHONE_STATE";

    private static final String LOGIN_ACCESS_TOKEN = "LOGIN_ACCESS_TOKEN";

    /**
     * The game user id, name and head keys live in the main file and are not removed by logout.
     */
    public static final String LOGIN_GAME_USERID = "LOGIN_GAME_USERID";

    public static final String LOGIN_GAME_NAME = "LOGIN_GAME_NAME";

    public static final String LOGIN_GAME_HEAD = "LOGIN_GAME_HEAD";

    public static final String HAS_SET_USER_SEX = "HAS_SET_USER_SEX";

    public static final String GAME_PATH = "GAME_PATH";

    public static final String FANS_NUM = "FANS_NUM";

    /**
     * Only a prefix. The stored key is this string followed by the login uid, so uid "42" gives
     * "voice_speaker_state42" and each account keeps its own state.
     */
    private static final String VOICE_SPEAKER_STATE = "voice_speaker_state";

    private static final String VOICE_MIC_STATE = "voice_mic_state";

    /**
     * Both close counters read -1 when never set, which callers can tell apart from a stored 0.
     */
    private static final String BIND_DIALOG_FANS_FOLLOW_CLOSE_NUM = "bind_dialog_fans_follow_close_num";

    private static final String BIND_DIALOG_PLAY_COUNT_CLOSE_NUM = "bind_dialog_play_count_close_num";

    private static final String BIND_MINE_VIEW_CLOSE_TIME = "bind_mine_view_close_time";

    private static final String FIRST_LOADING_GAME_DATA = "first_loading_game_data";

    /**
     * Read with a default of 25 when unset.
     */
    private static final String VOICE_ROOM_EXIT_COUNT = "voice_room_exit_count";

    /**
     * These room, ticket and ad keys are prefixes. Each access appends the uid that AccountManager
     * reports at that moment.
     */
    private static final String VOICE_ROOM_ID = "voice_room_id";

    private static final String VOICE_ROOM_TYPE = "voice_room_type";

    private static final String VOICE_ROOM_TICKET = "voice_room_ticket";

    private static final String VOICE_ROOM_TICKET_PLAY = "voice_room_ticket_play";

    private static final String VOICE_ROOM_TICKET_AD = "voice_room_ticket_ad";

    private static final String VOICE_ROOM_TICKET_AD_NOTE = "voice_room_ticket_ad_note";

    private static final String SHARE_IMAGE_CRC = "SHARE_IMAGE_CRC";

    private static final String RANKING_UI_LOCATION_CLOSE_TIME = "RANKING_UI_LOCATION_CLOSE_TIME";

    private static final String SEND_PERMISSION_CLOSE_TIME = "SEND_PERMISSION_CLOSE_TIME";

    /**
     * Name of the preferences file used only by isFirst, which stores SHARE_VERSION_CODE in it.
     */
    public static final String MAP_SHARE_SYSTEM_DATA = "MAP_SHARE_SYSTEM_DATA";

    public static final String SHARE_VERSION_CODE = "VERSION_CODE";

    public static String PRIVATE_RIGHT_FLAG = "Private_right_flag";
    public static String TOGETHER_GAME_KEY = "together_game_cache";
    /**
     * Used directly as key names in the main file for the mic invite, accept and quit flags, each
     * read with a default of false.
     */
    public static final String CMD_PLF_MIKE_INVITE_NTF = "CMD_PLF_MIKE_INVITE_NTF";
    public static final String CMD_PLF_MIKE_ACCEPT_NTF = "CMD_PLF_MIKE_ACCEPT_NTF";
    public static final String CMD_PLF_MIKE_QUIT_NTF = "CMD_PLF_MIKE_QUIT_NTF";
    private static final String CLOSE_VERSION_CODE = "CLOSE_VERSION_CODE";
    /**
     * File name behind getStringByKey and putStringByKey; clearUserData empties this whole file.
     */
    protected static final String MAP_SHARE_USER_DATA = "MAP_SHARE_USER_DATA";
    /**
     * File name behind the game key helpers; clearStringByGameKey empties this whole file.
     */
    protected static final String MAP_SHARE_GAME_DATA = "MAP_SHARE_GAME_DATA";
    /**
     * Every game-data call reassigns this to the file that call opened, so it holds whichever file
     * was opened last and carries no value from one call to the next.
     */
    static SharedPreferences gameSave;
    protected static final String STRING_VERSION = "STRING_VERSION";
    protected static final String VOICE_DOUBLE_ROOM_GUIDE = "voice_double_room_guide";
    /**
     * File name used by getIntByKey and putIntByKey.
     */
    protected static final String GAME_SCORE_DATA = "GAME_SCORE_DATA";
    /**
     * File name used by getBooleanByKey and putBooleanByKey.
     */
    protected static final String GAME_INVITE_STATUS = "GAME_INVITE_STATUS";
    private static final String LOGIN_TYPE = "LOGIN_TYPE";

    /**
     * Main preference file IxdeRia.sp, reached through the application instance so callers need
     * no Context. The private file and the *InMap helpers use other files, so a key written in one
     * file is not visible in another.
     */
    private static SharedPreferences getSharedPreferences() {
        // Needs GameApplication's instance to exist before the call. Android caches preferences
        // per file name within the process, so looking the file up on each call does not reload it
        // from disk.
        return GameApplication.getsInstance().
                getSharedPreferences("IxdeRia.sp", Context.MODE_PRIVATE);
    }

    /**
     * Separate file named by Constant.SP_NAME_PRIVATE. In this class only the background music
     * path is kept here, while its volume and playing flag are in IxdeRia.sp.
     */
    private static SharedPreferences getPrivateSharedPreferences() {
        return GameApplication.getsInstance().
                getSharedPreferences(Constant.SP_NAME_PRIVATE, Context.MODE_PRIVATE);
    }

    /**
     * Returns true once per installed version code. On the first call after install, upgrade or
     * downgrade, the stored code differs from the current one, so it is overwritten and true is
     * returned. Later calls return false until the version changes. The stored default of 0 makes
     * a fresh install count as first. This uses its own file, MAP_SHARE_SYSTEM_DATA, not
     * IxdeRia.sp.
     */
    public static boolean isFirst(Context context) {
        // Mode 0 is MODE_PRIVATE.
        SharedPreferences sp = context.getSharedPreferences(MAP_SHARE_SYSTEM_DATA, 0);
        if (sp.getInt(SpApi.SHARE_VERSION_CODE, 0) != getVersionCode(context)) {
            // commit() writes synchronously, so the new code is on disk before true is returned,
            // and a restart right after this call still sees it.
            sp.edit().putInt(SpApi.SHARE_VERSION_CODE, getVersionCode(context))
                    .commit();
            sp.edit();
            return true;
        }
        return false;
    }

    /**
     * 当前应用版本号
     *
     * @param ctx
     * @return
     */
    public static int getVersionCode(Context ctx) {
        // 1 is returned if the package lookup throws; the exception is printed and not rethrown.
        int versionCode = 1;
        try {
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(),
                    0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 当前登录的user_id
     *
     * @param loginUserId
     */
    public static void setLoginUserId(String loginUserId) {
        // Logout does not remove this key, so the value survives a logout.
        getSharedPreferences().edit().putString(LOGIN_USERID, loginUserId).apply();
    }

    public static String getLoginUserId() {
        return getSharedPreferences().getString(LOGIN_USERID, "");
    }

    /**
     * 重要 连麦麦克风
     *
     * @param isLianmaiType
     */
    public static void setLianmaiMicrophoneState(boolean isLianmaiType) {
        getSharedPreferences().edit().putBoolean(LIAN_MAI_MICROPHONE_STATE, isLianmaiType).apply();
    }

    public static Boolean getLianmaiMicrophoneState() {
        return getSharedPreferences().getBoolean(LIAN_MAI_MICROPHONE_STATE, false);
    }

    /**
     * 当前登录的Access
     *
     * @param loginAccessToken
     */
    public static void setLoginAccessToken(String loginAccessToken) {
        // Like LOGIN_USERID, this value is kept by logout.
        getSharedPreferences().edit().putString(LOGIN_ACCESS_TOKEN, loginAccessToken).apply();
    }

    public static String getLoginAccessToken() {
        return getSharedPreferences().getString(LOGIN_ACCESS_TOKEN, "");
    }

    /**
     * Both values go through one editor, so they are written together in a single apply(). isLogin
     * turns true once a non-empty userId is stored here.
     */
    public static void saveUserInfo(String userId, String accessToken) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(USER_ID_KEY, userId);
        editor.putString(USER_ACCESS_TOKEN, accessToken);
        editor.apply();
    }

    /**
     * 清除登录相关数据
     */
    public static void logout() {
        // All removals share one editor and take effect together on apply(). apply() updates
        // memory at once, so isLogin returns false right after this call. LOGIN_USERID,
        // LOGIN_ACCESS_TOKEN, the game user keys, the per-uid keys and the other files are kept.
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.remove(USER_ID_KEY);
        editor.remove(USER_ACCESS_TOKEN);
        editor.remove(LOGIN_PHONE_NUMBER);
        editor.remove(USER_NAME_KEY);
        // These two keys are named by literals rather than by constants of this class.
        editor.remove("timeIndex");
        editor.remove("timeNow");
        editor.apply();
    }

    /**
     * 存放房间背景音乐播放的路径
     *
     * @param path
     */
    public static void setPlayPath(String path) {
        getPrivateSharedPreferences().edit().putString(VOICE_ROOM_BG_PATH, path).apply();
    }

    /**
     * Empty string when no path has been stored.
     */
    public static String getPlayPath() {
        return getPrivateSharedPreferences().getString(VOICE_ROOM_BG_PATH, "");
    }

    /**
     * 存放房间背景音乐播放的音量
     *
     * @param volume
     */
    public static void setVoiceRoomBgVolume(int volume) {
        getSharedPreferences().edit().putInt(VOICE_ROOM_BG_VOLUME, volume).apply();
    }

    /**
     * The caller supplies the default, which is used until setVoiceRoomBgVolume has stored a
     * value.
     */
    public static int getVoiceRoomBgVolume(int def) {
        return getSharedPreferences().getInt(VOICE_ROOM_BG_VOLUME, def);
    }

    /**
     * 存放房间背景音乐播放的状态
     *
     * @param isPlaying
     */
    public static void setRoomBgIsPlaying(boolean isPlaying) {
        getSharedPreferences().edit().putBoolean(VOICE_ROOM_BG_PLAYING, isPlaying).apply();
    }

    public static boolean isBgPlaying() {
        // False until a playing state has been stored.
        return getSharedPreferences().getBoolean(VOICE_ROOM_BG_PLAYING, false);
    }

    public static void setUserId(String userId) {
        getSharedPreferences().edit().putString(USER_ID_KEY, userId).apply();
    }

    /**
     * 创建房间的钱
     *
     * @return
     */
    public static int getCreateRoomCoin() {
        return getSharedPreferences().getInt(CREATE_ROOM_COIN, 1);
    }

    public static void setCreateRoomCoin(int coins) {
        getSharedPreferences().edit().putInt(CREATE_ROOM_COIN, coins).apply();
    }

    /**
     * Empty string when no user id is stored, which isLogin treats as logged out.
     */
    public static String getUserId() {
        return getSharedPreferences().getString(USER_ID_KEY, "");
    }

    public static void setUserName(String userName) {
        getSharedPreferences().edit().putString(USER_NAME_KEY, userName).apply();
    }

    public static String getUserName() {
        return getSharedPreferences().getString(USER_NAME_KEY, "");
    }

    public static void setAccessToken(String accessToken) {
        getSharedPreferences().edit().putString(USER_ACCESS_TOKEN, accessToken).apply();
    }

    public static String getAccessToken() {
        return getSharedPreferences().getString(USER_ACCESS_TOKEN, "");
    }

    public static void setIsFristLaunch(boolean fristLaunch) {
        getSharedPreferences().edit().putBoolean(IS_FRISTLAUNCH, fristLaunch).apply();
    }

    public static boolean getIsFristLaunch() {
        return getSharedPreferences().getBoolean(IS_FRISTLAUNCH, true);
    }

    public static boolean isLogin() {
        // TextUtils.isEmpty is true for both null and "", so an unset id and a stored empty string
        // both mean logged out.
        return !TextUtils.isEmpty(getUserId());
    }

    public static void setIamgeType(String userinmageType) {
        getSharedPreferences().edit().putString(IMAGE_TYPE, userinmageType).apply();
    }

    public static String getIamgeType() {
        // Default "1" when no image type has been stored.
        return getSharedPreferences().getString(IMAGE_TYPE, "1");
    }

    public static void setSoundEffect(boolean soundEffect) {
        // commit() blocks the calling thread until the write finishes, and its success result is
        // ignored.
        getSharedPreferences().edit().putBoolean(SOUND_EFFECT, soundEffect).commit();
    }

    public static boolean getSoundEffect() {
        return getSharedPreferences().getBoolean(SOUND_EFFECT, true);
    }

    public static void setVibration(boolean flag) {
        getSharedPreferences().edit().putBoolean(VIBRATION, flag).commit();
    }

    public static boolean getVibration() {
        return getSharedPreferences().getBoolean(VIBRATION, true);
    }

    public static void setLoginPhoneNumber(String phoneNumber) {
        // Also uses commit(); logout removes this key.
        getSharedPreferences().edit().putString(LOGIN_PHONE_NUMBER, phoneNumber).commit();
    }

    public static String getLoginPhoneNumber() {
        return getSharedPreferences().getString(LOGIN_PHONE_NUMBER, "");
    }


    public static void setUseGameSoundEffect(boolean soundEffect) {
        getSharedPreferences().edit().putBoolean(USE_SOUND_EFFECT, soundEffect).commit();
    }

    public static boolean getUseGameSoundEffect() {
        return getSharedPreferences().getBoolean(USE_SOUND_EFFECT, true);
    }

    public static void setAddressList(String addressList) {
        // Stored as one opaque string, so any structure inside it is up to the caller.
        getSharedPreferences().edit().putString(ADDRESS_LIST, addressList).apply();
    }

    public static String getAddressList() {
        return getSharedPreferences().getString(ADDRESS_LIST, "");
    }

    public static void setSendChatType(int type) {
        // The chat type and port read 0, and the ip and talk id read "", until set.
        getSharedPreferences().edit().putInt(CHAT_TYPE, type).apply();
    }

    public static int getSendChatType() {
        return getSharedPreferences().getInt(CHAT_TYPE, 0);
    }

    public static void setChatIp(String ip) {
        getSharedPreferences().edit().putString(CHAT_IP, ip).apply();
    }

    public static String getChatIp() {
        return getSharedPreferences().getString(CHAT_IP, "");
    }

    public static void setChatPort(int port) {
        getSharedPreferences().edit().putInt(CHAT_PORT, port).apply();
    }

    public static int getChatPort() {
        return getSharedPreferences().getInt(CHAT_PORT, 0);
    }

    public static void setChatTalkId(String talkId) {
        getSharedPreferences().edit().putString(CHAT_TALK_ID, talkId).apply();
    }

    public static String getChatTalkId() {
        return getSharedPreferences().getString(CHAT_TALK_ID, "");
    }

    /**
     * 获取,需要做好约定
     *
     * @param context
     * @param key
     * @param defaultvalue
     * @return
     */
    public static String getStringByKey(Context context, String key,
                                        String defaultvalue) {
        // Reads MAP_SHARE_USER_DATA, not the main file. Values stored this way survive logout and
        // are removed only by clearUserData.
        return getStringByKeyInMap(context, MAP_SHARE_USER_DATA, key, defaultvalue);
    }

    public static String getStringByKeyInMap(Context context, String mapName,
                                             String key, String defaultvalue) {
        // mapName is used as the preference file name, so each call with a new name creates or
        // opens its own file.
        SharedPreferences cookies = context.getSharedPreferences(mapName,
                Context.MODE_PRIVATE);
        return cookies.getString(key, defaultvalue);
    }

    /**
     * 存储
     *
     * @param context
     * @param key
     * @param value
     */
    public static void putStringByKey(Context context, String key, String value) {
        putStringByKeyInMap(context, MAP_SHARE_USER_DATA, key, value);
    }

    public static void putStringByKeyInMap(Context context, String mapName,
                                           String key, String value) {
        // apply() makes the value readable at once and writes it to disk in the background.
        context.getSharedPreferences(mapName, Context.MODE_PRIVATE).edit()
                .putString(key, value).apply();
    }


    public static void setGameUserId(String userId) {
        getSharedPreferences().edit().putString(LOGIN_GAME_USERID, userId).apply();
    }

    public static String getGameUserId() {
        return getSharedPreferences().getString(LOGIN_GAME_USERID, "");
    }

    public static void setGameUserName(String userName) {
        getSharedPreferences().edit().putString(LOGIN_GAME_NAME, userName).apply();
    }

    public static String getGameUserName() {
        return getSharedPreferences().getString(LOGIN_GAME_NAME, "");
    }

    public static void setGameUserHead(String userhead) {
        getSharedPreferences().edit().putString(LOGIN_GAME_HEAD, userhead).apply();
    }

    public static String getGameUserHead() {
        return getSharedPreferences().getString(LOGIN_GAME_HEAD, "");
    }

    public static void setGamePath(String path) {
        getSharedPreferences().edit().putString(GAME_PATH, path).apply();
    }

    public static String getGamePath() {
        return getSharedPreferences().getString(GAME_PATH, "");
    }

    public static void setFansUser(int fans) {
        getSharedPreferences().edit().putInt(FANS_NUM, fans).apply();
    }

    public static int getFansUser() {
        return getSharedPreferences().getInt(FANS_NUM, 0);
    }

    public static void setLoginType(String type) {
        // commit() writes synchronously here, unlike most setters in this class.
        getSharedPreferences().edit().putString(LOGIN_TYPE, type).commit();
    }

    public static String getLoginType() {
        return getSharedPreferences().getString(LOGIN_TYPE, "");
    }

    /**
     * 获取,Int
     *
     * @param context
     * @param key
     * @param defaultvalue
     * @return
     */
    public static int getIntByKey(Context context, String key,
                                  int defaultvalue) {
        // Routes to GAME_SCORE_DATA; defaultvalue comes back when the key is absent.
        return getIntByKeyInMap(context, GAME_SCORE_DATA, key, defaultvalue);
    }


    public static int getIntByKeyInMap(Context context, String mapName,
                                       String key, int defaultvalue) {
        SharedPreferences cookies = context.getSharedPreferences(mapName,
                Context.MODE_PRIVATE);
        // getInt throws ClassCastException if the key holds a non-int value, for example one
        // written through putStringByKeyInMap with the same mapName and key.
        return cookies.getInt(key, defaultvalue);
    }

    /**
     * 存储
     *
     * @param context
     * @param key
     * @param value
     */
    public static void putIntByKey(Context context, String key, int value) {
        // Goes through putIntgByKeyInMap, which commits synchronously.
        putIntgByKeyInMap(context, GAME_SCORE_DATA, key, value);
    }

    public static void putIntgByKeyInMap(Context context, String mapName,
                                         String key, int value) {
        context.getSharedPreferences(mapName, Context.MODE_PRIVATE).edit()
                .putInt(key, value).commit();
    }


    /**
     * 获取 boolean
     *
     * @param context
     * @param key
     * @param defaultvalue
     * @return
     */
    public static boolean getBooleanByKey(Context context, String key,
                                          boolean defaultvalue) {
        // Routes to GAME_INVITE_STATUS; defaultvalue comes back when the key is absent.
        return getBooleanByKeyInMap(context, GAME_INVITE_STATUS, key, defaultvalue);
    }


    public static boolean getBooleanByKeyInMap(Context context, String mapName,
                                               String key, boolean defaultvalue) {
        SharedPreferences cookies = context.getSharedPreferences(mapName,
                Context.MODE_PRIVATE);
        return cookies.getBoolean(key, defaultvalue);
    }

    /**
     * 存储
     *
     * @param context
     * @param key
     * @param value
     */
    public static void putBooleanByKey(Context context, String key, boolean value) {
        putBooleangByKeyInMap(context, GAME_INVITE_STATUS, key, value);
    }

    public static void putBooleangByKeyInMap(Context context, String mapName,
                                             String key, boolean value) {
        // commit() makes this write synchronous, unlike the string map helper, which uses apply().
        context.getSharedPreferences(mapName, Context.MODE_PRIVATE).edit()
                .putBoolean(key, value).commit();
    }

    public static void setStringVersion(String version) {
        // STRING_VERSION lives in the main file and reads "" until set.
        getSharedPreferences().edit().putString(STRING_VERSION, version).apply();
    }

    public static String getStringVersion() {
        return getSharedPreferences().getString(STRING_VERSION, "");
    }


    /**
     * 保存多个对象到文件中
     *
     * @param context
     * @param key
     * @param obj
     * @param <T>
     */
    public static synchronized <T> void saveObjects(Context context, String key, List<T> obj) {
        // A null context makes the call do nothing. Any failure, including an element that is not
        // Serializable, is printed and swallowed, so the caller cannot tell whether the file was
        // written.
        if (context != null) {
            try {
                // The key is used as a file name in the app's private files directory.
                // openFileOutput rejects names that contain a path separator, and MODE_PRIVATE
                // replaces any content already in the file.
                FileOutputStream fos = context.openFileOutput(key, Context.MODE_PRIVATE);
                ObjectOutputStream oos = new ObjectOutputStream(fos);
                oos.writeObject(obj);
                // Closing the object stream flushes it and closes the file stream beneath it.
                oos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void removeObject(Context context, String key) {
        // Same directory that openFileOutput writes to, so this deletes files made by saveObjects
        // or saveObj under the same key. A missing file is a no-op, and the delete result is
        // ignored.
        File file = new File(context.getFilesDir(), key);
        if (file.exists()) {
            file.delete();
        }
    }


    /**
     * Returns detached copies of the games in the default instance, which is closed again before
     * returning; the context is not used. The copies may be read on any thread and do not change
     * as the database changes.
     */
    public static synchronized List<GameList> loadGameObjects(Context context) {

        // Each getDefaultInstance call has to be balanced by a close.
        Realm realm = Realm.getDefaultInstance();
        // Copies are taken before the close below, because managed query results stop being
        // readable once their instance is closed.
        List<GameList> gameLists = realm.copyFromRealm(realm.where(GameList.class).findAll());
        realm.close();

        return gameLists;
    }


    /**
     * Like saveObjects, saveObj, loadObj and loadGameObjects, this is synchronized on the SpApi
     * class, so these file reads and writes never overlap each other. removeObject does not take
     * that lock.
     */
    public static synchronized <T> ArrayList<T> loadObjects(Context context, String key) {
        // Returned as is when the file is missing or cannot be read, so a failed load yields an
        // empty list.
        ArrayList<T> list = new ArrayList<T>();
        FileInputStream fis = null;
        try {
            // A missing file throws FileNotFoundException here and goes to the catch.
            fis = context.openFileInput(key);
            if (fis != null) {
                ObjectInputStream ois = new ObjectInputStream(fis);
                // The cast to ArrayList is checked at run time. A list of another class, such as
                // one from Arrays.asList passed to saveObjects, throws ClassCastException, which
                // is caught, and the empty list is returned. The element type T is not checked
                // here.
                list = (ArrayList<T>) ois.readObject();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception ignored) {
                }
            }
        }

        return list;
    }

    /**
     * Counterpart of saveObj for one object under the same key. Returns null when the file is
     * missing, cannot be read or fails to deserialize. The cast to T is unchecked, so a type
     * mismatch shows up only where the caller uses the result.
     */
    public static synchronized <T> T loadObj(Context context, String key) {
        FileInputStream fis = null;
        try {
            fis = context.openFileInput(key);

            if (fis != null) {
                ObjectInputStream ois = new ObjectInputStream(fis);
                return (T) ois.readObject();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception ignored) {
                }
            }
        }

        return null;
    }


    /**
     * Writes to the same file namespace as saveObjects, so saving under a key already used for a
     * list replaces that list. A null context does nothing, and failures are printed and
     * swallowed.
     */
    public static synchronized <T> void saveObj(Context context, String key, T obj) {
        if (context != null) {
            try {
                FileOutputStream fos = context.openFileOutput(key, Context.MODE_PRIVATE);
                ObjectOutputStream oos = new ObjectOutputStream(fos);
                oos.writeObject(obj);
                oos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void clearUserData(Context context) {
        // Clears the whole MAP_SHARE_USER_DATA file synchronously. IxdeRia.sp and the game, score
        // and invite files are untouched.
        context.getSharedPreferences(MAP_SHARE_USER_DATA, Context.MODE_PRIVATE).edit().clear()
                .commit();
    }

    public static void setInviteReq(boolean flag) {
        // Stored in the main file and read as false when unset.
        getSharedPreferences().edit().putBoolean(CMD_PLF_MIKE_INVITE_NTF, flag).apply();
    }

    public static boolean getInviteReq() {
        return getSharedPreferences().getBoolean(CMD_PLF_MIKE_INVITE_NTF, false);
    }

    public static void setAcceptReq(boolean flag) {
        getSharedPreferences().edit().putBoolean(CMD_PLF_MIKE_ACCEPT_NTF, flag).apply();
    }

    public static boolean getAcceptReq() {
        return getSharedPreferences().getBoolean(CMD_PLF_MIKE_ACCEPT_NTF, false);
    }

    public static void setQuitReq(boolean flag) {
        getSharedPreferences().edit().putBoolean(CMD_PLF_MIKE_QUIT_NTF, flag).apply();
    }

    public static boolean getQuitReq() {
        return getSharedPreferences().getBoolean(CMD_PLF_MIKE_QUIT_NTF, false);
    }

    public static void setCloseVersionCode(String versionCode) {
        getSharedPreferences().edit().putString(CLOSE_VERSION_CODE, versionCode).apply();
    }

    public static String getCloseVersionCode() {
        // Returned as a string, with "0" when nothing has been stored.
        return getSharedPreferences().getString(CLOSE_VERSION_CODE, "0");
    }

    public static void setShareImageCrc(long crc) {
        // Stored as a long and read as 0 when unset.
        getSharedPreferences().edit().putLong(SHARE_IMAGE_CRC, crc).apply();
    }

    public static long getShareImageCrc() {
        return getSharedPreferences().getLong(SHARE_IMAGE_CRC, 0);
    }

    public static void setRankingUiLocationCloseTime(long time) {
        // Close times are longs that read 0 when unset; their unit is whatever the caller stores.
        getSharedPreferences().edit().putLong(RANKING_UI_LOCATION_CLOSE_TIME, time).apply();
    }

    public static long getRankingUiLocationCloseTime() {
        return getSharedPreferences().getLong(RANKING_UI_LOCATION_CLOSE_TIME, 0);
    }

    public static void setSendPermissionCloseTime(long time) {
        getSharedPreferences().edit().putLong(SEND_PERMISSION_CLOSE_TIME, time).apply();
    }

    public static long getSendPermissionCloseTime() {
        return getSharedPreferences().getLong(SEND_PERMISSION_CLOSE_TIME, 0);
    }

    public static void setSpeakerState(String loginUid, boolean isOpen) {
        // The log line joins uid and state without a separator, so uid "42" and true print as
        // "42true".
        LogUtils.e("multi_mai", "setSpeakerState--loginUid=" + loginUid + isOpen);
        // With a null loginUid, Java string concatenation makes the key "voice_speaker_statenull",
        // one key that all such calls share.
        getSharedPreferences().edit().putBoolean(VOICE_SPEAKER_STATE + loginUid, isOpen).apply();
    }

    public static boolean getSpeakerState(String loginUid) {
        // Defaults to true, so the speaker counts as open for any uid that has never been set.
        boolean isOpen = getSharedPreferences().getBoolean(VOICE_SPEAKER_STATE + loginUid, true);
        LogUtils.e("multi_mai", "getSpeakerState--loginUid=" + loginUid + isOpen);

        return isOpen;
    }

    public static void setMicState(String loginUid, boolean isOpen) {
        LogUtils.e("multi_mai", "setMicState--loginUid=" + loginUid + isOpen);
        // Same per-uid key scheme as the speaker state, with VOICE_MIC_STATE as the prefix.
        getSharedPreferences().edit().putBoolean(VOICE_MIC_STATE + loginUid, isOpen).apply();
    }

    public static boolean getMicState(String loginUid) {
        LogUtils.e("multi_mai", "getMicState--loginUid=" + loginUid + getSharedPreferences().getBoolean(VOICE_MIC_STATE + loginUid, true));

        // Defaults to true, so the mic counts as open until it is set for this uid.
        return getSharedPreferences().getBoolean(VOICE_MIC_STATE + loginUid, true);
    }

    public static int getBindDialogFansFollowCloseNum() {
        // -1 means never stored.
        return getSharedPreferences().getInt(BIND_DIALOG_FANS_FOLLOW_CLOSE_NUM, -1);
    }

    public static void setBindDialogFansFollowCloseNum(int num) {
        getSharedPreferences().edit().putInt(BIND_DIALOG_FANS_FOLLOW_CLOSE_NUM, num).apply();
    }

    public static int getBindDialogPlayCountCloseNum() {
        return getSharedPreferences().getInt(BIND_DIALOG_PLAY_COUNT_CLOSE_NUM, -1);
    }

    /**
     * The guide status is stored in IxdeRia.sp and reads 0 until set.
     */
    public static void setVoice_double_room_guide(int status) {
        getSharedPreferences().edit().putInt(VOICE_DOUBLE_ROOM_GUIDE, status).apply();
    }

    public static int getVoice_double_room_guide() {
        return getSharedPreferences().getInt(VOICE_DOUBLE_ROOM_GUIDE, 0);
    }

    public static void setBindDialogPlayCountCloseNum(int num) {
        getSharedPreferences().edit().putInt(BIND_DIALOG_PLAY_COUNT_CLOSE_NUM, num).apply();
    }

    public static void setMineUnBindViewCloseTime(long time) {
        getSharedPreferences().edit().putLong(BIND_MINE_VIEW_CLOSE_TIME, time).apply();
    }

    public static long getMineUnBindViewCloseTime() {
        // 0 when unset.
        return getSharedPreferences().getLong(BIND_MINE_VIEW_CLOSE_TIME, 0);
    }

    public static void setFirstLoadingGameData(boolean flag) {
        getSharedPreferences().edit().putBoolean(FIRST_LOADING_GAME_DATA, flag).apply();
    }

    public static boolean isFirstLoadingGameData() {
        // Reads true until setFirstLoadingGameData(false) has been stored.
        return getSharedPreferences().getBoolean(FIRST_LOADING_GAME_DATA, true);
    }

    public static void setVoiceRoomCount(int count) {
        getSharedPreferences().edit().putInt(VOICE_ROOM_EXIT_COUNT, count).apply();
    }

    public static int getVoiceRoomCount() {
        // 25 when unset.
        return getSharedPreferences().getInt(VOICE_ROOM_EXIT_COUNT, 25);
    }

    public static void setVoiceRoomId(String roomId) {
        // The uid is fetched on each call, so a value stored under one account is not seen after
        // the login uid changes. The new account reads its own key, which is "" until set for that
        // uid.
        getSharedPreferences().edit().putString(VOICE_ROOM_ID + AccountManager.newInstance().getLoginUid(), roomId).apply();
    }

    public static String getVoiceRoomId() {
        return getSharedPreferences().getString(VOICE_ROOM_ID + AccountManager.newInstance().getLoginUid(), "");
    }

    public static void setVoiceRoomType(String roomType) {
        getSharedPreferences().edit().putString(VOICE_ROOM_TYPE + AccountManager.newInstance().getLoginUid(), roomType).apply();
    }

    public static String getVoiceRoomType() {
        return getSharedPreferences().getString(VOICE_ROOM_TYPE + AccountManager.newInstance().getLoginUid(), "");
    }

    public static void setTikectTipsAgain(boolean flag) {
        // The ticket tip flags read false per uid until set.
        getSharedPreferences().edit().putBoolean(VOICE_ROOM_TICKET + AccountManager.newInstance().getLoginUid(), flag).apply();
    }

    public static boolean getTikectTipsAgain() {
        return getSharedPreferences().getBoolean(VOICE_ROOM_TICKET + AccountManager.newInstance().getLoginUid(), false);
    }

    public static void setPlayTikectTipsAgain(boolean flag) {
        getSharedPreferences().edit().putBoolean(VOICE_ROOM_TICKET_PLAY + AccountManager.newInstance().getLoginUid(), flag).apply();
    }

    public static boolean getPlayTikectTipsAgain() {
        return getSharedPreferences().getBoolean(VOICE_ROOM_TICKET_PLAY + AccountManager.newInstance().getLoginUid(), false);
    }

    public static void setAdTimes(int num) {
        // The ad count and the ad note time each read 0 for a uid until set.
        getSharedPreferences().edit().putInt(VOICE_ROOM_TICKET_AD + AccountManager.newInstance().getLoginUid(), num).apply();
    }

    public static int getAdTimes() {
        return getSharedPreferences().getInt(VOICE_ROOM_TICKET_AD + AccountManager.newInstance().getLoginUid(), 0);
    }

    public static void setAdNoteTime(long ms) {
        getSharedPreferences().edit().putLong(VOICE_ROOM_TICKET_AD_NOTE + AccountManager.newInstance().getLoginUid(), ms).apply();
    }

    public static long getAdNoteTime() {
        return getSharedPreferences().getLong(VOICE_ROOM_TICKET_AD_NOTE + AccountManager.newInstance().getLoginUid(), 0);
    }


    public static void putStringByGameKey(Context context, String key, String value) {
        // Goes to MAP_SHARE_GAME_DATA, which clearStringByGameKey empties.
        putStringByKeyGameInMap(context, MAP_SHARE_GAME_DATA, key, value);
    }

    public static void putStringByKeyGameInMap(Context context, String mapName,
                                               String key, String value) {
        // Overwrites the shared gameSave field before writing.
        gameSave = context.getSharedPreferences(mapName, Context.MODE_PRIVATE);
        gameSave.edit().putString(key, value).apply();
    }

    /**
     * 获取,存放游戏里的信息
     *
     * @param context
     * @param key
     * @param defaultvalue
     * @return
     */
    public static String getStringByGameKey(Context context, String key,
                                            String defaultvalue) {
        return getStringByKeyGameInMap(context, MAP_SHARE_GAME_DATA, key,
                defaultvalue);
    }

    public static String getStringByKeyGameInMap(Context context, String mapName,
                                                 String key, String defaultvalue) {
        // A null context returns "" and not defaultvalue, so getStringByGameKey(null, key, "x")
        // yields "".
        if (context == null) {
            return "";
        }
        gameSave = context.getSharedPreferences(mapName, Context.MODE_PRIVATE);
        return gameSave.getString(key, defaultvalue);
    }

    public static void clearStringByGameKey(Context context) {
        // apply() clears the whole game data file: the in-memory view is empty at once, and the
        // disk write follows in the background.
        gameSave = context.getSharedPreferences(MAP_SHARE_GAME_DATA, Context.MODE_PRIVATE);
        if (gameSave != null) {
            gameSave.edit().clear().apply();
        }


    }

}
