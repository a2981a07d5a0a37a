/*
 * Turns numeric in-app API codes into screen launches and starts games described by rows in the
 * default Realm. toActivityByAID maps codes 1 to 8 to an activity Intent, optionally clearing the
 * task, and hands codes 9 and 10 to goOnGame. goOnGame loads the GameList row and picks a
 * matchmaking, web-game or launcher activity from its engine type, game type, id and orientation.
 * Unity single-player games go on to singleGameUnity, which packs a JSON payload for the web game
 * activity.
 */
package mobi.ixderia.littlegamecenter.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import io.realm.Realm;

import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.game.ActivityJumpGame;
import mobi.ixderia.littlegamecenter.game.ActivityJumpLandscapeGame;
import mobi.ixderia.littlegamecenter.game.GameDoubleMachingActivity;
import mobi.ixderia.littlegamecenter.game.GameMachingSpecialActivity;
import mobi.ixderia.littlegamecenter.game.GameMoreMachingActivity;
import mobi.ixderia.littlegamecenter.game.GameRankingActivity;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.me.activity.AdviseActivity;
import mobi.ixderia.littlegamecenter.me.activity.FollowfriendAndFansActivity;
import mobi.ixderia.littlegamecenter.me.activity.InviteFriendsActivity;
import mobi.ixderia.littlegamecenter.me.activity.UserProfileActivity;
import mobi.ixderia.littlegamecenter.me.settings.SettingAccountBindingActivity;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.network.BaseAppRequest;
import mobi.ixderia.littlegamecenter.webgame.X5WebGameActivity;

import org.json.JSONObject;

public class JumpUtils {
    public final static int PUBLIC_API_TYPE_USER = 1;   //个人主页
    public final static int PUBLIC_API_TYPE_FRIEND = 2; //互相关注（好友）
    public final static int PUBLIC_API_TYPE_FOLLOW = 3; //关注
    public final static int PUBLIC_API_TYPE_FANS = 4;   //粉丝
    public final static int PUBLIC_API_TYPE_ADVICE = 5; //意见反馈
    public final static int PUBLIC_API_TYPE_INVITE = 6; //邀请好友
    public final static int PUBLIC_API_TYPE_BINGDING = 7; //帐号绑定
    public final static int PUBLIC_API_TYPE_RANGKING = 8; //游戏排行榜
    /**
     * Codes 9 and 10 are handled identically: userId is read as a game id and passed to goOnGame.
     */
    public final static int PUBLIC_API_TYPE_MACHING = 9;
    public final static int PUBLIC_API_TYPE_WEB_GAME = 10;
    /**
     * 根据APP内API协议跳转到指定页面
     *
     * @param context context
     * @param apiType 1 - 个人主页； 2 - 互相关注； 3 - 关注； 4 - 粉丝； 5 - 意见反馈； 6 - 邀请好友； 7 - 账号绑定
     * @param userId  userId
     * @param isClean clear
     */
    public static void toActivityByAID(Context context, int apiType, String userId, boolean isClean) {
        // isClean adds NEW_TASK, which lets a non-Activity context start the screen, and
        // CLEAR_TOP, which finishes any activities above an existing instance of the target in its
        // task.
        Intent mIntent = new Intent();
        if (isClean) {
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        switch (apiType) {
            case PUBLIC_API_TYPE_USER:
                mIntent.setClass(context, UserProfileActivity.class);
                // With an empty or null userId the profile opens for the logged-in user.
                if (TextUtils.isEmpty(userId)) {
                    mIntent.putExtra("user_id", AccountManager.newInstance().getLoginUid());
                } else {
                    mIntent.putExtra("user_id", userId);
                }
                mIntent.putExtra("USER_JUMP_TYPE", "0");
                break;
            case PUBLIC_API_TYPE_FRIEND:
                mIntent.setClass(context, FollowfriendAndFansActivity.class);
                // The three list codes share one activity and differ only in SELECT_ID: 0, 1 and 2
                // for codes 2, 3 and 4.
                mIntent.putExtra("SELECT_ID", 0);
                break;
            case PUBLIC_API_TYPE_FOLLOW:
                mIntent.setClass(context, FollowfriendAndFansActivity.class);
                mIntent.putExtra("SELECT_ID", 1);
                break;
            case PUBLIC_API_TYPE_FANS:
                mIntent.setClass(context, FollowfriendAndFansActivity.class);
                mIntent.putExtra("SELECT_ID", 2);
                break;
            case PUBLIC_API_TYPE_ADVICE:
                mIntent.setClass(context, AdviseActivity.class);
                break;
            case PUBLIC_API_TYPE_INVITE:
                mIntent.setClass(context, InviteFriendsActivity.class);
                break;
            case PUBLIC_API_TYPE_BINGDING:
                mIntent.setClass(context, SettingAccountBindingActivity.class);
                break;
            case PUBLIC_API_TYPE_RANGKING:
                mIntent.setClass(context, GameRankingActivity.class);
                break;
            case PUBLIC_API_TYPE_MACHING:
                // goOnGame starts its own activity, so mIntent gets no target class for this code.
                goOnGame(context, userId);
                break;
            case PUBLIC_API_TYPE_WEB_GAME:
                goOnGame(context, userId);
                break;
            default:
                // Unknown codes null the intent, so nothing starts.
                mIntent = null;
                break;
        }

        // Codes 9 and 10 are skipped because their Intent has no class and the game was already
        // launched, or not found, inside goOnGame.
        if (mIntent != null && apiType != PUBLIC_API_TYPE_MACHING && apiType != PUBLIC_API_TYPE_WEB_GAME) {
            context.startActivity(mIntent);
        }

    }

    /**
     * userId is matched against game_id in the default Realm. A missing game makes findFirst
     * return null, and then nothing is started.
     */
    public static void goOnGame(Context context, String userId) {

        Realm mLocalRealm = Realm.getDefaultInstance();
        GameList gameList = mLocalRealm.where(GameList.class).equalTo("game_id", userId).findFirst();
        if (gameList == null) {
            return;
        }
        // This shared bundle is used by the matchmaking and launcher branches; the h5 and Unity
        // paths build their own data.
        Bundle bundle = new Bundle();
        bundle.putString("GAME_ID", gameList.getGame_id());
        bundle.putString("GAME_NAME", gameList.getGame_name());
        bundle.putString("GAME_TYPE", gameList.getGame_type());
        // GAME_PATH comes from a per-game preference and is "" when nothing is stored.
        bundle.putString("GAME_PATH", SpApi.getStringByGameKey(context, gameList.getGame_id(), ""));
        bundle.putInt("GAME_HISTORY_SCORE", gameList.getHistory_hightest_score());
        bundle.putString("GAME_POR_LAND", gameList.getScreen_orientation());
        bundle.putString("GAME_ENGINE_TYPE", gameList.getGame_engine_type());
        bundle.putString("GAME_IMAGE", gameList.getImg_url());

        bundle.putBoolean("GAME_VOICE", SpApi.getUseGameSoundEffect());
        bundle.putString("GAME_SHOW_AD", gameList.getShow_ad());
        // Engine types other than "other" route by game_type: "2" opens double matchmaking, "3"
        // multi matchmaking, "1" single player by engine; any other game_type starts nothing.
        // Engine "other" routes by game id and orientation instead.
        if (!"other".equals(gameList.getGame_engine_type())) {
            if ("2".equals(gameList.getGame_type())) {
                Intent intent = new Intent(context, GameDoubleMachingActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else if ("3".equals(gameList.getGame_type())) {
                Intent intent = new Intent(context, GameMoreMachingActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else if ("1".equals(gameList.getGame_type())) {
                // H5 games get a separate, smaller bundle with the hot-update URL and version, and
                // the orientation under the key screen_orientation rather than GAME_POR_LAND.
                if ("h5".equals(gameList.getGame_engine_type())) {
                    Bundle mbundle = new Bundle();
                    mbundle.putString("URL", gameList.getHot_update_url());
                    mbundle.putString("GAME_ID", gameList.getGame_id());
                    mbundle.putInt("GAME_HISTORY_SCORE", gameList.getHistory_hightest_score());
                    mbundle.putString("GAME_VERSION", gameList.getHot_update_version());
                    mbundle.putString("screen_orientation", gameList.getScreen_orientation());
                    Intent intent3 = new Intent(context, X5WebGameActivity.class);
                    intent3.putExtras(mbundle);
                    context.startActivity(intent3);
                } else if ("unity".equals(gameList.getGame_engine_type())) {
                    // Unity single player reuses the same stored game path that was put in
                    // GAME_PATH.
                    singleGameUnity(context, gameList, SpApi.getStringByGameKey(context, gameList.getGame_id(), ""));
                } else if ("cocos".equals(gameList.getGame_engine_type())) {
                    // cocos 单机游戏不在此处跳转
                }
            }
        } else {
            // Game id "1" opens the special matchmaking screen, flagged as not a team game.
            if ("1".equals(gameList.getGame_id())) {
                bundle.putBoolean("GAME_IS_TEAM", false);
                Intent intent = new Intent(context, GameMachingSpecialActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                // equals is called on the orientation itself, so it must be non-null; any value
                // other than "landscape" opens the portrait launcher.
                if (gameList.getScreen_orientation().equals("landscape")) {
                    Intent intent = new Intent(context, ActivityJumpLandscapeGame.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, ActivityJumpGame.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        }
    }

    //单机游戏
    public static void singleGameUnity(Context mContext, GameList gameList, String path) {
        // Builds a lighter payload than JumpGameUtil: userDate is an empty string instead of a
        // player array, pkId is the number 0, host is an empty string, and there are no team, room
        // or platform_cal fields.
        try {
            JSONObject obj = new JSONObject();
            obj.put("uid", AccountManager.newInstance().getLoginUid());
            obj.put("gameId", gameList.getGame_id());
            obj.put("gameName", gameList.getGame_name());
            obj.put("gameType", gameList.getGame_type());
            obj.put("gamePath", path);
            obj.put("screen_orientation", gameList.getScreen_orientation());
            obj.put("gameScore", gameList.getHistory_hightest_score());
            obj.put("userDate", "");
            obj.put("gameVoice", SpApi.getUseGameSoundEffect());
            obj.put("fromGo", false); // 是否从闯关游戏中跳到此游戏
            obj.put("pkId", 0);
            obj.put("host", "");
            obj.put("ip", BaseAppRequest.URL_BASE_SERVER);

            Bundle mbundle = new Bundle();
            mbundle.putString("GAME_DATA", obj.toString());
            // isGame is set before the activity starts, as in JumpGameUtil.
            SpApi.putBooleanByKey(mContext, "isGame", true);

            // The payload is opened in X5WebGameActivity under GAME_DATA, not in a Unity activity.
            Intent intent = new Intent(mContext, X5WebGameActivity.class);
            intent.putExtras(mbundle);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
