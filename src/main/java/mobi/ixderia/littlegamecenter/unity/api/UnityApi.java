/*
 * Static bridge that the Unity game calls into for app features: ending a game, exit and user-info
 * dialogs, share and invite flows, and server lookups. Work leaves by three routes: app-wide
 * broadcasts for other screens or processes, Android dialogs and activities shown over the game,
 * or async requests through the account and game managers. The callbacks of those requests reply
 * to the Unity object "GameStart" through UnitySendMessage, as JSON text or "true"/"false".
 * Several error paths send nothing back, so a reply is not guaranteed. The shared static state is
 * the debounce timestamp and the launcher name, which decides how a finished game is left.
 */
package mobi.ixderia.littlegamecenter.unity.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;

import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.agora.interfaces.IsetAllVoiceCallBack;
import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.dialog.AloneGameInviteDialog;
import mobi.ixderia.littlegamecenter.game.ActivityGameBack;
import mobi.ixderia.littlegamecenter.game.GameEndingActivity;
import mobi.ixderia.littlegamecenter.game.GameFriendsDialog;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.GameManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.me.CipherTextManager;
import mobi.ixderia.littlegamecenter.message.activity.ChatListNewActivity;
import mobi.ixderia.littlegamecenter.modle.FriendsData;
import mobi.ixderia.littlegamecenter.modle.FriendsList;
import mobi.ixderia.littlegamecenter.modle.GetFriendsToGameList;
import mobi.ixderia.littlegamecenter.modle.StageInfo;
import mobi.ixderia.littlegamecenter.modle.UserFollowBean;
import mobi.ixderia.littlegamecenter.unity.activity.UnityActivity;
import mobi.ixderia.littlegamecenter.util.DialogGameUtils;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.voiceroom.PrivateHutActivity;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnityApi {
    /**
     * Debounce window in milliseconds for sendDialogInfoData. A call is accepted only when
     * strictly more than this has passed since the last accepted call.
     */
    public static final long TIME_INTERVAL = 1000L;
    /**
     * Time of the last accepted info-dialog call. It starts at 0, so the first call always passes,
     * and it is shared by every caller because it is static.
     */
    private static long mLastClickTime;
    /**
     * Name of the screen that launched the game, read in sendDialogChatData. Null or empty selects
     * the normal ending flow, and the PrivateHutActivity simple name ends the process.
     */
    public static String mGameLauncher;

    /**
     * Eight rank background drawable ids; valid indexes run from 0 to 7.
     */
    public static int[] mRankRes = {R.drawable.ic_rank_state_bg_1, R.drawable.ic_rank_state_bg_2,
            R.drawable.ic_rank_state_bg_3, R.drawable.ic_rank_state_bg_4, R.drawable.ic_rank_state_bg_5,
            R.drawable.ic_rank_state_bg_6, R.drawable.ic_rank_state_bg_7, R.drawable.ic_rank_state_bg_8};

    /**
     * 游戏结束，显示结算界面
     *
     * @param activity   调用的游戏
     * @param targetId   游戏返回roomid
     * @param gameFinish 游戏完成状态
     */
    public static void sendDialogChatData(Activity activity, String targetId, String gameFinish) {
        SpApi.putBooleanByKey(activity, "isUnityActivity", false);
        LogUtils.i("multi_mai", "UnityApi，显示结算页面--" + gameFinish);
        // Dismissal is posted to the UI thread because view work must run there, and the caller's
        // thread is not guaranteed to be it. The rest of the method goes on without waiting for
        // it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogGameUtils.dismissDialog();
            }
        });
        // Games opened from a voice room first broadcast an exit for mRoomId with state 0, and
        // then still run the ending logic below.
        if (VoiceRoomSockectMgr.getInstance().isFromVoiceRoom) {
            sendGameExit(activity, VoiceRoomSockectMgr.getInstance().mRoomId, 0);
        }
        // With no launcher recorded, the outcome comes from targetId and gameFinish. A target with
        // "2" opens chat with that target, a target with any other value opens the ending screen,
        // and no target returns through ActivityGameBack. A non-empty launcher other than
        // PrivateHutActivity leaves without navigating.
        if (TextUtils.isEmpty(mGameLauncher)) {
            //H5 1v1
            // 游戏结束 不是连麦
            if (!TextUtils.isEmpty(targetId)) {
                if ("2".equals(gameFinish)) {
                    ChatListNewActivity.startChatActivity(activity, SpApi.getGameUserId(),
                            SpApi.getGameUserName(), SpApi.getGameUserHead(), "1", String.valueOf(targetId));
                } else {
                    // Here activity must be a UnityActivity or the cast throws. The mic link is
                    // left only when the proxy exists and the game was not opened from a voice
                    // room, and a RemoteException is only logged, so the ending screen still
                    // opens.
                    if (((UnityActivity) activity).getmProcessProxy() != null && !VoiceRoomSockectMgr.getInstance().isFromVoiceRoom) {
                        try {
                            ((UnityActivity) activity).getmProcessProxy().leaveLianMai();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }

                    // Passes targetId together with the voice-room origin flag and the room-full
                    // flag taken from VoiceRoomSockectMgr.
                    GameEndingActivity.startChatGameEndingActivity(activity, targetId, VoiceRoomSockectMgr.getInstance().isFromVoiceRoom, VoiceRoomSockectMgr.getInstance().mIsFull);
                }
            } else {
                // 游戏结束后主动退出
                ActivityGameBack.startChatActivity(activity);
            }
        } else {
            // 游戏界面 和 语音房 房主打开
            if (mGameLauncher.equals(PrivateHutActivity.class.getSimpleName())) {
                // 在语音房 房主页面打开游戏后，退出游戏杀死进程退回到 语音房 房主页面
                android.os.Process.killProcess(android.os.Process.myPid());
                activity.finish();
            }
        }

    }

    public static void sendGameExit(Activity activity, String roomid, int state) {
        // FLAG_INCLUDE_STOPPED_PACKAGES lets receivers in stopped packages get the exit too.
        // sendDialogChatData calls this with state 0.
        Intent intent = new Intent();
        intent.setAction("com.ixderia.android.gameExit");
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        // 广播发送roomid
        intent.putExtra("roomId", roomid);
        // 广播发送state
        intent.putExtra("state", state);
        LogUtils.i("multi_mai", "broadcast,gameExit，");
        // 发送广播
        activity.sendBroadcast(intent);
    }

    /**
     * 显示用户信息弹窗
     * 添加防抖动间隔
     *
     * @param context 调用的游戏Activity
     */
    public static void sendDialogInfoData(Context context, String targetUid) {
        // Example: calls at 5000, 5600 and 6100 ms. The call at 5600 is dropped (600 is not above
        // 1000), and the one at 6100 is accepted (1100 > 1000) and becomes the new reference time.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - mLastClickTime > TIME_INTERVAL) {
            mLastClickTime = currentTimeMillis;
            // A new DialogGameUtils is built for each accepted call, and context must be an
            // Activity because it is cast for getInfoData.
            DialogGameUtils dialogGameUtils = new DialogGameUtils(context);
            dialogGameUtils.getInfoData((Activity) context, targetUid);
        }
    }

    /**
     * 游戏界面发送emoji信息到聊天
     *
     * @param context
     * @param emojiStr
     * @param targetId
     */
    public static void sendEmojiData(Context context, String emojiStr, String targetId) {
        // Only sendBroadcast is used, so any Context works. gameType is fixed at "2" for every
        // emoji sent from the game.
        Intent intent = new Intent();
        //发送game的action
        intent.setAction("com.ixderia.android.game.emoji");
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        // 广播发送emoji
        intent.putExtra("emoji", emojiStr);
        // 广播发送targetId
        intent.putExtra("targetId", targetId);
        // 广播发送gameType
        intent.putExtra("gameType", "2");
        // 发送广播
        context.sendBroadcast(intent);
    }

    /**
     * 一个用户单机产生一组数据
     *
     * @param gameid   单机游戏id
     * @param jsonData 每次上传的游戏数据
     */
    public static void setGameJsonData(String gameid, String jsonData) {
        // Uploads one JSON string for gameid. On success Unity receives only the gameData field of
        // the response; on error it receives the server's message.
        GameManager.newInstance().setSingleGame(gameid, jsonData, new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String result) {
                // 服务器请求成功后 unity消息发送回调上传游戏数据成功
                try {
                    // If the response is not JSON or has no gameData key, the JSONException is
                    // logged and Unity gets neither the success nor the failure message.
                    UnityPlayer.UnitySendMessage("GameStart", "UploadSingleDataSuc", new JSONObject(result).getString("gameData"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRequestError(int errCode, String errMsg) {
                UnityPlayer.UnitySendMessage("GameStart", "UploadSingleDataFail", errMsg);
            }
        });
    }

    /**
     * 返回键弹起界面，选择退出游戏还是继续游戏
     *
     * @param activity 场景Activity
     * @param callback 回调
     * @param content  显示文字任意
     */
    public static void showGameExitDialog(Activity activity, OnExitCallback callback, String content) {
        // Inflated without a parent so the popup's own MATCH_PARENT size applies. The last
        // constructor argument makes the popup focusable from the start.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_popup_exit_dialog, null);
        final PopupWindow mPopupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        ColorDrawable dw = new ColorDrawable(activity.getResources().getColor(R.color.common_game_pp_background_unity));
        // Clipping is turned off so the popup is not confined to the screen bounds and its tinted
        // background can reach the edges.
        mPopupWindow.setClippingEnabled(false);
        mPopupWindow.setBackgroundDrawable(dw);
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        TextView mTvExit = view.findViewById(R.id.tv_exit);
        TextView mTvGoOn = view.findViewById(R.id.tv_gon_on);
        TextView mTvContent = view.findViewById(R.id.tv_content);
        // Null or empty content falls back to the built-in text, which says that leaving counts as
        // a loss and asks whether to exit.
        if (!TextUtils.isEmpty(content)) {
            mTvContent.setText(content);
        } else {
            mTvContent.setText("退出本局记为认输\n是否退出？");
        }
        mTvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button dismisses the popup only if it is still showing, then always calls
                // back. callback must not be null, or the click throws.
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                // 点击退出 回调finish
                callback.onFinish();
            }
        });
        mTvGoOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                // 点击继续 回调goon
                callback.onGoOn();
            }
        });
        // The focus flag is set again and update() applies it to the window that is already
        // showing.
        mPopupWindow.setFocusable(true);
        mPopupWindow.update();
    }

    /**
     * 分享接口调起
     *
     * @param activity 场景
     * @param gameid   游戏id
     * @param roomid   房间id
     * @param gametype 何种类型
     */
    public static void shareQqByCipher(Activity activity, String gameid, String roomid, String gametype) {
        // gameid, roomid and gametype must be decimal integer strings or parseInt throws
        // NumberFormatException. The last argument is 2 here and 3 in shareWechatByCipher; the two
        // methods are otherwise identical.
        CipherTextManager.newInstance().copyId(activity, Integer.parseInt(gameid), Integer.parseInt(roomid), Integer.parseInt(gametype), 2);
    }

    public static void shareWechatByCipher(Activity activity, String gameid, String roomid, String gametype) {
        CipherTextManager.newInstance().copyId(activity, Integer.parseInt(gameid), Integer.parseInt(roomid), Integer.parseInt(gametype), 3);
    }

    public static void shareAloneGame(Activity activity, String gameId) {
        // Opens the single-player invite dialog with gameId in its arguments, through the
        // activity's framework fragment manager.
        AloneGameInviteDialog aloneGameInviteDialog = new AloneGameInviteDialog();
        Bundle bundle = new Bundle();
        bundle.putString("gameId", gameId);
        aloneGameInviteDialog.setArguments(bundle);
        aloneGameInviteDialog.show(activity.getFragmentManager());
    }

    /**
     * 邀请好友 调起邀请界面
     *
     * @param activity
     * @param gameId
     * @param roomId
     */
    public static void shareFriendsInvite(Activity activity, String gameId, String roomId) {
        // Only gameId goes to the dialog. roomId is held by the listener below for the broadcast
        // sent when a friend is picked.
        GameFriendsDialog gameFriendsDialog = new GameFriendsDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("gameId", gameId);
        gameFriendsDialog.setArguments(bundle);
        gameFriendsDialog.show(activity.getFragmentManager(), "");
        // The listener is attached after show(). Picking a friend sends the same inviteFriend
        // broadcast as inviteGame, with type "1", filled from the chosen friend's uid, name and
        // image.
        gameFriendsDialog.setStateChangeListener(new GameFriendsDialog.StateChangeListener() {
            @Override
            public void onSuccess(GetFriendsToGameList.FriendBean bean) {
                Intent intent = new Intent();
                intent.setAction("com.ixderia.android.unitylibrary.inviteFriend");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("uid", bean.getFriend_uid());
                intent.putExtra("name", bean.getFriend_name());
                intent.putExtra("img", bean.getImg_url());
                intent.putExtra("gameId", gameId);
                intent.putExtra("roomId", roomId);
                intent.putExtra("type", "1");
                activity.sendBroadcast(intent);
            }
        });
    }

    /**
     * 游戏调用,发送消息到H5进行邀请
     *
     * @param activity 调用的game Activity
     * @param uid
     * @param name
     * @param img      头像
     */
    public static void inviteGame(Activity activity, String uid, String name, String img, String gameId, String roomId) {
        // Receivers of this action tell cases apart by type: "1" here is an invite carrying friend
        // and room data, while saveHightScore sends "2" with score fields on the same action.
        Intent intent = new Intent();
        intent.setAction("com.ixderia.android.unitylibrary.inviteFriend");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("uid", uid);
        intent.putExtra("name", name);
        intent.putExtra("img", img);
        intent.putExtra("gameId", gameId);
        intent.putExtra("roomId", roomId);
        intent.putExtra("type", "1");
        activity.sendBroadcast(intent);
    }

    /**
     * 获取我的好友列表
     */
    public static void getFriendsData() {
        // Requests the friend list with the fixed arguments 1 and "5". Only success replies to
        // Unity; an error is shown as a toast instead.
        AccountManager.newInstance().requestFriendsList(1, "5", new IBaseRequestCallback<FriendsData>() {
            @Override
            public void onRequestSuccess(FriendsData friendsData) {
                if (friendsData != null) {
                    if (friendsData != null) {
                        try {
                            // Each friend becomes an object with uid, name and img. Null entries
                            // are skipped, so a list of 5 with one null gives 4 objects.
                            JSONArray jsonObjectArr = new JSONArray();
                            for (int i = 0; i < friendsData.getList().size(); i++) {
                                JSONObject jsonObject = new JSONObject();
                                FriendsList friendsList = friendsData.getList().get(i);
                                if (friendsList != null) {
                                    jsonObject.put("uid", friendsList.getFriend_uid());
                                    jsonObject.put("name", friendsList.getFriend_name());
                                    jsonObject.put("img", friendsList.getImg_url());
                                    jsonObjectArr.put(jsonObject);
                                }
                            }
                            // 服务器请求成功后 unity消息发送回调 返回朋友列表数据
                            UnityPlayer.UnitySendMessage("GameStart", "GetFriendDone", jsonObjectArr.toString());
                        } catch (Exception e) {
                            // Any exception while building the array, such as a null list, is
                            // logged, and GetFriendDone is not sent.
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onRequestError(int errCode, String errMsg) {
                GameApplication.showToast(errMsg);

            }
        });
    }

    /**
     * 游戏请求段位信息
     *
     * @param uid      用户id
     * @param gameCode 游戏gameCode
     */
    public static void getStageInfo(String uid, String gameCode) {
        // Null or empty uid or gameCode returns before any request, so Unity gets no GetStageDone
        // reply.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(gameCode)) {
            return;
        }
        GameManager.newInstance().getSysLevelStageInfo(gameCode, uid, new IBaseRequestCallback<List<StageInfo>>() {
            @Override
            public void onRequestSuccess(List<StageInfo> stageInfo) {
                if (stageInfo != null) {
                    try {
                        // Each stage entry becomes an object with uid, stage, level, cur_score
                        // (from the update score), need_score and pk_score. Null entries are
                        // skipped.
                        JSONArray jsonObjectArr = new JSONArray();
                        for (int i = 0; i < stageInfo.size(); i++) {
                            JSONObject jsonObject = new JSONObject();
                            StageInfo stageInfo1 = stageInfo.get(i);
                            if (stageInfo1 != null) {
                                jsonObject.put("uid", stageInfo1.getUid());
                                jsonObject.put("stage", stageInfo1.getStage());
                                jsonObject.put("level", stageInfo1.getLevel());
                                jsonObject.put("cur_score", stageInfo1.getUpdate_score());
                                jsonObject.put("need_score", stageInfo1.getLevel_need_score());
                                jsonObject.put("pk_score", stageInfo1.getStagePkScore());
                                jsonObjectArr.put(jsonObject);
                            }
                        }
                        // 服务器请求成功后 unity消息发送回调 返回段位信息
                        UnityPlayer.UnitySendMessage("GameStart", "GetStageDone", jsonObjectArr.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


            // Errors are dropped with no message to Unity.
            @Override
            public void onRequestError(int errCode, String errMsg) {

            }
        });
    }

    /**
     * 获取关注状态
     *
     * @param uid       请求用户id
     * @param follow_id 被关注id
     */
    public static void getFollowState(String uid, String follow_id) {
        // Asks for the follow relation between uid and follow_id. The reply is an array of {uid,
        // state} objects, with state taken from is_follow.
        AccountManager.newInstance().getFollowList(uid, follow_id, new IBaseRequestCallback<List<UserFollowBean>>() {
            @Override
            public void onRequestSuccess(List<UserFollowBean> userFollowBeans) {
                if (userFollowBeans != null) {
                    try {
                        JSONArray jsonObjectArr = new JSONArray();
                        for (int i = 0; i < userFollowBeans.size(); i++) {
                            JSONObject jsonObject = new JSONObject();
                            UserFollowBean userFollowBean = userFollowBeans.get(i);
                            if (userFollowBean != null) {
                                jsonObject.put("uid", userFollowBean.getUid());
                                jsonObject.put("state", userFollowBean.getIs_follow());
                                jsonObjectArr.put(jsonObject);
                            }
                        }
                        // 服务器请求成功后 unity消息发送回调 返回关注列表数据
                        UnityPlayer.UnitySendMessage("GameStart", "GetFollowDone", jsonObjectArr.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Errors are dropped with no message to Unity.
            @Override
            public void onRequestError(int errCode, String error) {

            }
        });
    }

    /**
     * 关注状态改变
     *
     * @param follow_id 被关注人id
     * @param state     关注状态标志位
     */
    public static void setFollowState(String follow_id, boolean state) {
        // true maps to type "1" and false to "3" for removeFollows. Either way Unity gets
        // SetFollowDone, with "true" on success or "false" on failure.
        boolean removeFollow = state;
        String type = (removeFollow ? "1" : "3");
        AccountManager.newInstance().removeFollows(follow_id, type, new IAuthCodeCallback() {
            @Override
            public void onRequestAuthCodeSuccess(String resultDesc) {
                UnityPlayer.UnitySendMessage("GameStart", "SetFollowDone", String.valueOf(true));

            }

            @Override
            public void onRequestAuthCodeFailed(String errorMsg) {
                UnityPlayer.UnitySendMessage("GameStart", "SetFollowDone", String.valueOf(false));
            }
        });
    }

    /**
     * 游戏请求用户段位信息
     *
     * @param uid      用户id
     */
    public static void getStageInfo(String uid) {
        // This overload takes only a uid and requests the follow list between uid and the
        // logged-in user. Only the first record is sent, serialized whole by Gson, as
        // SetStageInfo. A null or empty list sends nothing, and errors are dropped.
        AccountManager.newInstance().getFollowList(uid,AccountManager.newInstance().getLoginUid(), new IBaseRequestCallback<List<UserFollowBean>>() {
            @Override
            public void onRequestSuccess(List<UserFollowBean> userFollowBeans) {
                if (userFollowBeans != null && userFollowBeans.size()>0) {
                    UserFollowBean  userFollowBean =userFollowBeans.get(0);
                    Gson gson = new Gson();
                    String json = gson.toJson(userFollowBean);
                    // 服务器请求成功后 unity消息发送回调 返回段位信息
                    UnityPlayer.UnitySendMessage("GameStart", "SetStageInfo", json);
                }
            }

            @Override
            public void onRequestError(int errCode, String errMsg) {

            }
        });
    }

    /**
     * 游戏进来就去拿一次声音麦克风的开启状态
     *
     * @param activity
     */
    public static void initGameSpeakerAndMicUi(Activity activity) {
        // The callback gives the opponent's and the player's own audio states. A value of 2 turns
        // the matching button status off, and any other value turns it on. activity must be a
        // UnityActivity.
        VoiceMgr.getInstance().initGameSpeakerAndMicUi(activity, new IsetAllVoiceCallBack() {
            @Override
            public void onSuccess(int otherSpeak, int mySpeak) {
                ((UnityActivity) activity).setOppositeBtnStatus(otherSpeak != 2);
                ((UnityActivity) activity).setPersonBtnStatus(mySpeak != 2);
            }
        });
    }

    public static void sendleaveRoom(Activity activity, String mRoomId) {
        // Forwards the leave request across processes through the activity's proxy. activity must
        // be a UnityActivity with a non-null proxy, and a RemoteException is only logged.
        LogUtils.i("multi_mai", "UnityApi，离开语音房-" + mRoomId);
        try {
            ((UnityActivity) activity).getmProcessProxy().sendleaveRoom(mRoomId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void backToLastPage() {
        LogUtils.i("multi_mai", "UnityApi,backToLastPage，");
        // Sends through the application instance, so no activity is needed to leave the room.
        Intent intent = new Intent();
        intent.setAction("com.ixderia.android.leave.room");
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        // 发送广播
        GameApplication.getsInstance().sendBroadcast(intent);
    }

    /**
     * 本地游戏最高分
     * @param activity
     * @param hightestScore
     * @param gameId
     */
    public static void saveHightScore(Activity activity, String hightestScore,String gameId) {
        // Reuses the inviteFriend action with type "2", carrying the high score and gameId as
        // strings.
        Intent intent = new Intent();
        intent.setAction("com.ixderia.android.unitylibrary.inviteFriend");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", "2");
        intent.putExtra("hightestScore", hightestScore);
        intent.putExtra("gameId", gameId);
        activity.sendBroadcast(intent);
    }

    /**
     * 单机游戏数据，游戏初始化请求
     *
     * @param gameid 游戏id
     */
    public static void getSingleGameData(String gameid) {
        // Success forwards the raw response string, and failure sends "false" to the same Unity
        // method, so the game tells the two apart by content.
        GameManager.newInstance().requestSingleGame(gameid, new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String result) {
                // 服务器请求成功后 unity消息发送回调
                UnityPlayer.UnitySendMessage("GameStart", "GetSingleGameDataDone", result);
            }

            @Override
            public void onRequestError(int errCode, String errMsg) {
                UnityPlayer.UnitySendMessage("GameStart", "GetSingleGameDataDone", String.valueOf(false));
            }
        });
    }

    /**
     * 显示提示信息
     *
     * @param message
     */
    public static void showToast(String message) {
        // Null and empty messages are skipped, so no blank toast appears.
        if (!TextUtils.isEmpty(message)){
            ToastUtils.showToast(message);
        }

    }

}
