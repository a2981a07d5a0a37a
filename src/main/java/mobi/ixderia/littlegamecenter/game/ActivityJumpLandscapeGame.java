/*
 * Bridge activity that builds a JSON game description from launch extras and the logged-in user,
 * then opens CocosAcvity after a half-second delay. It follows the same path as the other jump
 * activity: extras go into fields, the fields go into one JSON object, and a Handler message hands
 * that JSON to DataApi and to the GAME_DATA extra. The message handler also sets the "isGame"
 * flag, starts the game and finishes this activity. Unlike the other path, it adds team-play
 * fields (isTeam and roomId), sends no platform_cal, and uses no custom transition animation.
 */
package mobi.ixderia.littlegamecenter.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.cocos.activity.CocosAcvity;
import mobi.ixderia.littlegamecenter.cocos.api.DataApi;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.modle.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityJumpLandscapeGame extends Activity {

    public static final String GAME_DATA = "GAME_DATA";     //游戏数据
    public static final String GAME_ID = "GAME_ID";   //游戏id
    public static final String GAME_NAME = "GAME_NAME";//游戏名字
    public static final String GAME_POR_LAND = "GAME_POR_LAND";//游戏横竖屏
    public static final String GAME_TYPE = "GAME_TYPE";  //游戏 主机/ web类别
    public static final String GAME_PATH = "GAME_PATH"; //游戏本地解压包
    public static final String GAME_HISTORY_SCORE = "GAME_HISTORY_SCORE"; //游戏分数
    public static final String GAME_ENGINE_TYPE = "GAME_ENGINE_TYPE";  //游戏引擎的版本
    public static final String GAME_IMAGE = "GAME_IMAGE";  //游戏图片
    public static final String GAME_VOICE = "GAME_VOICE";  //游戏声音
    public static final String GAME_SHOW_AD = "GAME_SHOW_AD";  //游戏广告
    public static final String GAME_IS_TEAM = "GAME_IS_TEAM";  //是否组队
    public static final String GAME_ROOM_ID = "GAME_ROOM_ID";  //房间id


    private String gameId = "";
    private String gameName = "";
    private String gameOrientation = "";
    private String gameType = "";
    private String gamePath = "";
    private int gameHistoryScore = 0;
    private String gameEngineType = "";
    private String gameImage = "";
    private boolean gameVoice = true;
    private String gameShowAd = "";
    private boolean isTeam = false;
    private String roomId = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing string extra comes back as null, which replaces the empty-string default.
        // org.json's put then drops that key from the JSON.
        gameId = getIntent().getStringExtra(GAME_ID);
        gameName = getIntent().getStringExtra(GAME_NAME);
        gameOrientation = getIntent().getStringExtra(GAME_POR_LAND);
        gameType = getIntent().getStringExtra(GAME_TYPE);
        gamePath = getIntent().getStringExtra(GAME_PATH);
        gameHistoryScore = getIntent().getIntExtra(GAME_HISTORY_SCORE, 0);
        gameEngineType = getIntent().getStringExtra(GAME_ENGINE_TYPE);
        gameImage = getIntent().getStringExtra(GAME_IMAGE);
        gameVoice = getIntent().getBooleanExtra(GAME_VOICE, true);
        gameShowAd = getIntent().getStringExtra(GAME_SHOW_AD);
        // Defaults to false, so a launch without GAME_IS_TEAM is treated as solo play.
        isTeam = getIntent().getBooleanExtra(GAME_IS_TEAM, false);

        // roomId is read only for team play. In solo play it keeps its "" default, so the JSON
        // holds "roomId":"". If isTeam is true but GAME_ROOM_ID is absent, roomId becomes null and
        // the key is left out.
        if (isTeam) {
            roomId = getIntent().getStringExtra(GAME_ROOM_ID);
        }
        try {
            // Any exception here is only printed, for example a JSONException or one thrown while
            // reading the login user. The game is then not started and this activity stays open
            // without a layout.
            UserInfo userInfo = AccountManager.newInstance().getLoginUser();
            JSONArray userData = new JSONArray();
            final JSONObject all = new JSONObject();
            JSONObject userData0 = new JSONObject();
            userData0.put("uid", userInfo.getUid());
            userData0.put("name", userInfo.getNickname());
            userData0.put("sex", userInfo.getGender());
            // If the profile image URL is null or empty, headImg falls back to getAvatarLarge.
            userData0.put("headImg", !TextUtils.isEmpty(userInfo.getProfileImageUrl()) ?
                userInfo.getProfileImageUrl() : userInfo.getAvatarLarge());
            userData0.put("isRobot", false);
            // The user array holds only the local player, always flagged as not a robot.
            userData.put(userData0);
            all.put("uid", userInfo.getUid());
            all.put("gameId", gameId);
            all.put("gameName", gameName);
            all.put("gameType", gameType);
            all.put("gamePath", gamePath);
            all.put("screen_orientation", gameOrientation);
            all.put("gameScore", gameHistoryScore);
            all.put("userDate", userData);
            all.put("gameVoice", gameVoice);
            all.put("fromGo", false);
            // These two team keys are what this path adds to the JSON, compared with the other
            // jump activity.
            all.put("isTeam", isTeam);
            all.put("roomId", roomId);

            // The Handler is bound to the main thread because onCreate runs there, and all is
            // final so the callback can capture it.
            Handler handler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    Bundle bundle = new Bundle();
                    bundle.putString(GAME_DATA, all.toString());

                    // The JSON reaches the game twice: through the static DataApi store and
                    // through the GAME_DATA extra.
                    DataApi.setGameData(all.toString());
                    SpApi.putBooleanByKey(ActivityJumpLandscapeGame.this, "isGame", true);
                    Intent id = new Intent(ActivityJumpLandscapeGame.this, CocosAcvity.class);
                    if (null != bundle) {
                        id.putExtras(bundle);
                    }
                    startActivity(id);
                    // This activity is finished once the game is started, so it is not left in the
                    // back stack.
                    finish();

                    return false;
                }
            });
            // The launch waits 500 ms after onCreate instead of being queued with no delay.
            handler.sendEmptyMessageDelayed(0,500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
