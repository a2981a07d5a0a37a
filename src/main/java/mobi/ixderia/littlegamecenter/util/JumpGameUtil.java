/*
 * Builds a JSON launch payload from a GameList row, the logged-in user and, in two-player modes,
 * an opponent, then starts the Unity or Cocos host activity with it. Each method runs the same
 * steps in order: build the player array, add game and session fields, put the JSON string into a
 * Bundle under GAME_DATA, set the shared isGame preference, and dispatch on the engine type. Cocos
 * also receives the same string through DataApi.setGameData before its activity starts. Engine
 * types other than "unity" and "cocos" start nothing.
 */
package mobi.ixderia.littlegamecenter.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.cocos.activity.CocosAcvity;
import mobi.ixderia.littlegamecenter.cocos.api.DataApi;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.network.BaseAppRequest;
import mobi.ixderia.littlegamecenter.unity.activity.UnityActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class JumpGameUtil {
    /*单机游戏*/
    public static void gamePersonUi(Context context, GameList gameList, String path) {
        // Single-player launch: the player array holds only the logged-in user, gameScore is the
        // GameList row's stored highest score, and the session fields describe a solo game (isTeam
        // and fromTeam false, empty roomId, pkId the string "0", host 0).
        JSONObject gameJson = new JSONObject();
        JSONArray userList = new JSONArray();
        try {
            // A null login user makes the calls below throw; the catch at the end swallows it, so
            // no game starts and the caller is not told.
            UserInfo headUserInfo = AccountManager.newInstance().getLoginUser();
            JSONObject obj1 = new JSONObject();
            obj1.put("uid", headUserInfo.getUid());
            obj1.put("name", headUserInfo.getNickname());
            obj1.put("sex", headUserInfo.getGender());
            // The profile image URL is preferred; TextUtils.isEmpty treats null and "" alike, so
            // either one falls back to the large avatar.
            if (!TextUtils.isEmpty(headUserInfo.getProfileImageUrl())) {
                obj1.put("headImg", headUserInfo.getProfileImageUrl());
            } else {
                obj1.put("headImg", headUserInfo.getAvatarLarge());
            }
            // isRobot is false for every player entry built in this class.
            obj1.put("isRobot", false);

            userList.put(obj1);

            // The top-level uid comes from getLoginUid, separately from the user object's getUid
            // read above.
            gameJson.put("uid", AccountManager.newInstance().getLoginUid());
            gameJson.put("gameId", gameList.getGame_id());
            gameJson.put("gameName", gameList.getGame_name());
            gameJson.put("gameType", gameList.getGame_type());
            gameJson.put("gamePath", path);
            gameJson.put("screen_orientation", gameList.getScreen_orientation());
            gameJson.put("gameScore", gameList.getHistory_hightest_score());
            // The player array goes under the key "userDate", spelled the same way in every method
            // of this class.
            gameJson.put("userDate", userList);
            gameJson.put("gameVoice", SpApi.getUseGameSoundEffect());
            gameJson.put("fromGo", false);

            gameJson.put("isTeam", false);
            gameJson.put("fromTeam", false);
            gameJson.put("roomId", "");
            gameJson.put("pkId", "0");
            gameJson.put("host", 0);
            gameJson.put("ip", BaseAppRequest.URL_BASE_SERVER);
            gameJson.put("platform_cal", gameList.getPlatform_cal());
            // show_ad is only logged here; it is not part of the payload.
            LogUtils.i(gameList.getShow_ad() + "---------------------------------k");

            Bundle mbundle = new Bundle();
            mbundle.putString("GAME_DATA", gameJson.toString());
            // The flag is written before the engine check, so it is set even when the engine type
            // matches neither branch.
            SpApi.putBooleanByKey(context, "isGame", true);

            // Comparing from the literal side means a null engine type matches no branch instead
            // of throwing.
            if ("unity".equals(gameList.getGame_engine_type())) {
                Intent intent = new Intent(context, UnityActivity.class);
                if (mbundle != null) {
                    intent.putExtras(mbundle);
                }
                context.startActivity(intent);
            } else if ("cocos".equals(gameList.getGame_engine_type())) {
                // DataApi gets the string before the activity is started, in addition to the
                // Intent extras.
                DataApi.setGameData(gameJson.toString());
                Intent intent = new Intent(context, CocosAcvity.class);
                if (mbundle != null) {
                    intent.putExtras(mbundle);
                }
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like gamePersonUi, but reconciles the best score first and adds win_cnt and stageRank. The
     * local best lives in preferences under loginUid concatenated with game_id, e.g. uid "42" and
     * game "7" give key "427"; with 120 stored there and 90 in the row, maxScore is 120, which is
     * written back and sent as gameScore. These two lines run before the try, so an exception from
     * them reaches the caller.
     */
    public static void gamePersonUiGetData(Context context, GameList gameList, String path) {

        int maxScore = Math.max(gameList.getHistory_hightest_score(), SpApi.getIntByKey(context, AccountManager.newInstance().getLoginUid() + gameList.getGame_id(), 0));
        SpApi.putIntByKey(context, AccountManager.newInstance().getLoginUid() + gameList.getGame_id(), maxScore);
        JSONObject gameJson = new JSONObject();
        JSONArray userList = new JSONArray();
        try {
            UserInfo headUserInfo = AccountManager.newInstance().getLoginUser();
            JSONObject obj1 = new JSONObject();
            obj1.put("uid", headUserInfo.getUid());
            obj1.put("name", headUserInfo.getNickname());
            obj1.put("sex", headUserInfo.getGender());
            if (!TextUtils.isEmpty(headUserInfo.getProfileImageUrl())) {
                obj1.put("headImg", headUserInfo.getProfileImageUrl());
            } else {
                obj1.put("headImg", headUserInfo.getAvatarLarge());
            }
            obj1.put("isRobot", false);
            userList.put(obj1);

            gameJson.put("uid", AccountManager.newInstance().getLoginUid());
            gameJson.put("gameId", gameList.getGame_id());
            gameJson.put("gameName", gameList.getGame_name());
            gameJson.put("gameType", gameList.getGame_type());
            gameJson.put("gamePath", path);
            gameJson.put("screen_orientation", gameList.getScreen_orientation());
            // gameScore carries the reconciled maxScore, not the row's raw value.
            gameJson.put("gameScore", maxScore);
            gameJson.put("userDate", userList);

            gameJson.put("gameVoice", SpApi.getUseGameSoundEffect());
            gameJson.put("fromGo", false); // 是否从闯关游戏中跳到此游戏

            gameJson.put("isTeam", false);
            gameJson.put("fromTeam", false);
            gameJson.put("roomId", "");
            // Both counters arrive as strings; a null or non-numeric value throws
            // NumberFormatException, which is caught below, so nothing launches even though the
            // score was already saved.
            gameJson.put("win_cnt", Integer.parseInt(gameList.getWin_cnt()));
            gameJson.put("stageRank", Integer.parseInt((gameList.getStageRank())));

            // pkId is the string "0" while host is the number 0, the same types as in
            // gamePersonUi.
            gameJson.put("pkId", "0");
            gameJson.put("host", 0);
            gameJson.put("ip", BaseAppRequest.URL_BASE_SERVER);
            gameJson.put("platform_cal", gameList.getPlatform_cal());

            Bundle mbundle = new Bundle();
            mbundle.putString("GAME_DATA", gameJson.toString());
            SpApi.putBooleanByKey(context, "isGame", true);

            if ("unity".equals(gameList.getGame_engine_type())) {
                Intent intent = new Intent(context, UnityActivity.class);
                if (mbundle != null) {
                    intent.putExtras(mbundle);
                }
                context.startActivity(intent);
            } else if ("cocos".equals(gameList.getGame_engine_type())) {
                DataApi.setGameData(gameJson.toString());
                Intent intent = new Intent(context, CocosAcvity.class);
                if (mbundle != null) {
                    intent.putExtras(mbundle);
                }
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*人人对战*/
    public static void gameJumpSna(Context context, GameList gameList, String path, String userId, String userName, String userIcon, String pkId) {
        // Two-player launch: the logged-in user is entry 0 and the opponent entry 1, built from
        // userId, userName and userIcon with sex fixed to "0". The pkId argument is sent as
        // roomId, not as pkId, and isTeam is true.
        JSONObject obj = new JSONObject();
        JSONArray array1 = new JSONArray();
        try {
            UserInfo headUserInfo = AccountManager.newInstance().getLoginUser();
            JSONObject obj1 = new JSONObject();
            obj1.put("uid", headUserInfo.getUid());
            obj1.put("name", headUserInfo.getNickname());
            obj1.put("sex", headUserInfo.getGender());
            if (!TextUtils.isEmpty(headUserInfo.getProfileImageUrl())) {
                obj1.put("headImg", headUserInfo.getProfileImageUrl());
            } else {
                obj1.put("headImg", headUserInfo.getAvatarLarge());
            }
            obj1.put("isRobot", false);
            array1.put(obj1);
            // The opponent entry takes its fields straight from the arguments, with no lookup or
            // null check.
            JSONObject obj2 = new JSONObject();
            obj2.put("uid", userId);
            obj2.put("name", userName);
            obj2.put("sex", "0");
            obj2.put("headImg", userIcon);
            obj2.put("isRobot", false);
            array1.put(obj2);

            obj.put("uid", AccountManager.newInstance().getLoginUid());
            obj.put("gameId", gameList.getGame_id());
            obj.put("gameName", gameList.getGame_name());
            obj.put("gameType", gameList.getGame_type());
            obj.put("gamePath", path);
            obj.put("screen_orientation", gameList.getScreen_orientation());
            obj.put("gameScore", gameList.getHistory_hightest_score());
            obj.put("userDate", array1);

            obj.put("gameVoice", SpApi.getUseGameSoundEffect());
            obj.put("fromGo", false); // 是否从闯关游戏中跳到此游戏

            obj.put("isTeam", true);
            obj.put("fromTeam", false);
            obj.put("roomId", pkId);
            // The type of pkId depends on the engine: Cocos gets the string "0", any other engine
            // the number 0.
            if ("cocos".equals(gameList.getGame_engine_type())) {
                obj.put("pkId", "0");
            } else {
                obj.put("pkId", 0);
            }
            obj.put("host", 0);
            obj.put("ip", BaseAppRequest.URL_BASE_SERVER);
            obj.put("platform_cal", gameList.getPlatform_cal());

            Bundle mbundle = new Bundle();
            mbundle.putString("GAME_DATA", obj.toString());
            SpApi.putBooleanByKey(context, "isGame", true);

            if ("unity".equals(gameList.getGame_engine_type())) {
                Intent intent = new Intent(context, UnityActivity.class);
                if (mbundle != null) {
                    intent.putExtras(mbundle);
                }
                context.startActivity(intent);
            } else if ("cocos".equals(gameList.getGame_engine_type())) {
                DataApi.setGameData(obj.toString());
                Intent intent = new Intent(context, CocosAcvity.class);
                if (mbundle != null) {
                    intent.putExtras(mbundle);
                }
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*人人对战*/
    public static void gameJumpHole(Context context, GameList gameList, String path, String userId, String userName, String userIcon, String pkId) {
        // Builds the same two-player payload as gameJumpSna except that it omits fromTeam and
        // always sends pkId as the string "0", whatever the engine.
        JSONObject obj = new JSONObject();
        JSONArray array1 = new JSONArray();
        try {
            UserInfo headUserInfo = AccountManager.newInstance().getLoginUser();
            JSONObject obj1 = new JSONObject();
            obj1.put("uid", headUserInfo.getUid());
            obj1.put("name", headUserInfo.getNickname());
            obj1.put("sex", headUserInfo.getGender());
            if (!TextUtils.isEmpty(headUserInfo.getProfileImageUrl())) {
                obj1.put("headImg", headUserInfo.getProfileImageUrl());
            } else {
                obj1.put("headImg", headUserInfo.getAvatarLarge());
            }
            obj1.put("isRobot", false);
            array1.put(obj1);
            JSONObject obj2 = new JSONObject();
            obj2.put("uid", userId);
            obj2.put("name", userName);
            obj2.put("sex", "0");
            obj2.put("headImg", userIcon);
            obj2.put("isRobot", false);
            array1.put(obj2);

            obj.put("uid", AccountManager.newInstance().getLoginUid());
            obj.put("gameId", gameList.getGame_id());
            obj.put("gameName", gameList.getGame_name());
            obj.put("gameType", gameList.getGame_type());
            obj.put("gamePath", path);
            obj.put("screen_orientation", gameList.getScreen_orientation());
            obj.put("gameScore", gameList.getHistory_hightest_score());
            obj.put("userDate", array1);
            obj.put("gameVoice", SpApi.getUseGameSoundEffect());
            obj.put("fromGo", false); // 是否从闯关游戏中跳到此游戏
            obj.put("isTeam", true);
            obj.put("roomId", pkId);
            obj.put("pkId", "0");
            obj.put("host", 0);
            obj.put("ip", BaseAppRequest.URL_BASE_SERVER);
            obj.put("platform_cal", gameList.getPlatform_cal());
            Bundle mbundle = new Bundle();
            mbundle.putString("GAME_DATA", obj.toString());
            SpApi.putBooleanByKey(context, "isGame", true);
            if ("unity".equals(gameList.getGame_engine_type())) {
                Intent intent = new Intent(context, UnityActivity.class);
                if (mbundle != null) {
                    intent.putExtras(mbundle);
                }
                context.startActivity(intent);
            } else if ("cocos".equals(gameList.getGame_engine_type())) {
                DataApi.setGameData(obj.toString());
                Intent intent = new Intent(context, CocosAcvity.class);
                if (mbundle != null) {
                    intent.putExtras(mbundle);
                }
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
