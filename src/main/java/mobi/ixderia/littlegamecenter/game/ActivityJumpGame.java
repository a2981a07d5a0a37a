/*
 * Bridge activity that turns launch extras into a JSON game description and then opens the Cocos
 * game screen. onCreate copies the extras into fields and builds one JSON object with the game
 * settings and a one-element user array for the logged-in account. It then posts a message to a
 * Handler on the main thread. The message handler stores the JSON in DataApi, also passes it as
 * the GAME_DATA extra, sets the "isGame" flag, starts CocosAcvity and finishes this activity. The
 * activity sets no layout of its own.
 */
package mobi.ixderia.littlegamecenter.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.cocos.activity.CocosAcvity;
import mobi.ixderia.littlegamecenter.cocos.api.DataApi;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.modle.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityJumpGame extends Activity {

    public static final String GAME_DATA = "GAME_DATA";     //游戏数据
    public static final String GAME_PLATFORM_CAL = "GAME_PLATFORM_CAL";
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

    private int platform_cal;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getStringExtra returns null for a missing key, which overwrites the empty-string
        // defaults above. org.json's put with a null value removes that key, so a missing extra
        // leaves its entry out of the JSON.
        gameId = getIntent().getStringExtra(GAME_ID);
        gameName = getIntent().getStringExtra(GAME_NAME);
        gameOrientation = getIntent().getStringExtra(GAME_POR_LAND);
        gameType = getIntent().getStringExtra(GAME_TYPE);
        gamePath = getIntent().getStringExtra(GAME_PATH);
        gameHistoryScore = getIntent().getIntExtra(GAME_HISTORY_SCORE, 0);
        gameEngineType = getIntent().getStringExtra(GAME_ENGINE_TYPE);
        gameImage = getIntent().getStringExtra(GAME_IMAGE);
        gameVoice = getIntent().getBooleanExtra(GAME_VOICE, true);
        // Only the exact string "0" gives 0; any other value gives 1, including a missing extra.
        // For example, "0" becomes 0, while "1", "2" or null become 1.
        platform_cal = "0".equals(getIntent().getStringExtra(GAME_PLATFORM_CAL)) ? 0 : 1;

        gameShowAd = getIntent().getStringExtra(GAME_SHOW_AD);
        try {
            // Any exception in this block is only printed, for example a JSONException or an
            // exception while reading the login user. In that case the game is not launched and
            // this activity is not finished.
            UserInfo userInfo = AccountManager.newInstance().getLoginUser();
            JSONArray userData = new JSONArray();
            final JSONObject all = new JSONObject();
            JSONObject userData0 = new JSONObject();
            userData0.put("uid", userInfo.getUid());
            userData0.put("name", userInfo.getNickname());
            userData0.put("sex", userInfo.getGender());
            // Avatar fallback: if the profile image URL is null or empty, headImg uses
            // getAvatarLarge instead.
            userData0.put("headImg", !TextUtils.isEmpty(userInfo.getProfileImageUrl()) ?
                userInfo.getProfileImageUrl() : userInfo.getAvatarLarge());
            userData0.put("isRobot", false);
            // The user array always holds exactly this one entry, the local player, marked as not
            // a robot.
            userData.put(userData0);
            // The user array goes under the key "userDate", and fromGo is always false for this
            // launch path.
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
            all.put("platform_cal", platform_cal);

            // all is final so this callback can read it. The Handler is created on the thread
            // running onCreate, which is the main thread, so the launch also runs there.
            Handler handler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    Bundle bundle = new Bundle();
                    bundle.putString(GAME_DATA, all.toString());

                    // The same JSON string goes to two places: the static DataApi store and the
                    // GAME_DATA extra of the launch intent.
                    DataApi.setGameData(all.toString());
                    // Records "isGame" as true through SpApi before the game screen opens.
                    SpApi.putBooleanByKey(ActivityJumpGame.this, "isGame", true);
                    Intent id = new Intent(ActivityJumpGame.this, CocosAcvity.class);
                    if (null != bundle) {
                        id.putExtras(bundle);
                    }
                    startActivity(id);
                    // This call comes right after startActivity so the fade animations apply to
                    // this switch.
                    overridePendingTransition(R.anim.fade_right, R.anim.fade_left);

                    // Finishing removes this bridge activity, so going back from the game does not
                    // return to it.
                    finish();

                    // Returning false lets Handler.handleMessage run as well, which does nothing
                    // for a plain Handler.
                    return false;
                }
            });
            // A zero delay still queues the message, so the launch runs after onCreate has
            // returned rather than inside it.
            handler.sendEmptyMessageDelayed(0,0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
