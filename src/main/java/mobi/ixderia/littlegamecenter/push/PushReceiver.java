/*
 * Routes app-wide broadcasts by intent action. Chat pushes become system notifications. Unity and
 * Cocos bridge actions are wrapped into socket packets and handed to IMService.sendManage().
 * Follow, notice and honor pushes become either EventBus events or tappable notifications, and the
 * remaining actions adjust voice-room, best-score or ad state. Whether a notification is shown
 * depends on flags read through SpApi (isGame, isChatActivity, isVoiceActivity) and on
 * CommonUtils.isAppOnForeground(). showNotification and showFollowNotification follow the same
 * sequence: parse a protobuf payload, get a builder (on the NotificationsUtils channel on Android
 * O and later), apply the sound and vibration preferences, attach a PendingIntent and post with an
 * id taken from the payload.
 */
package mobi.ixderia.littlegamecenter.push;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.ixderia.sgadsproxy.SGAdsProxy;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.callback.SocketSendCocos;
import mobi.ixderia.littlegamecenter.callback.SocketSendUnity;
import mobi.ixderia.littlegamecenter.chat.SocketReceiveLianmaiVoice;
import mobi.ixderia.littlegamecenter.chat.SocketSendGameEmoji;
import mobi.ixderia.littlegamecenter.chat.SocketSendGameMoreEmoji;
import mobi.ixderia.littlegamecenter.chat.SocketSendLianmaiVoice;
import mobi.ixderia.littlegamecenter.eventbus.RoomFollowDialogEvent;
import mobi.ixderia.littlegamecenter.eventbus.RoomGuideNociceEvent;
import mobi.ixderia.littlegamecenter.eventbus.RoomNociceEvent;
import mobi.ixderia.littlegamecenter.eventbus.RoomNociceFirstTicketEvent;
import mobi.ixderia.littlegamecenter.game.GameRankingActivity;
import mobi.ixderia.littlegamecenter.honer_game.HonorGameActivity;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.me.activity.FollowfriendAndFansActivity;
import mobi.ixderia.littlegamecenter.me.activity.UserProfileActivity;
import mobi.ixderia.littlegamecenter.message.activity.ChatListNewActivity;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.util.AdMgr;
import mobi.ixderia.littlegamecenter.util.CommonUtils;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.NotificationsUtils;
import mobi.ixderia.littlegamecenter.util.SocketLoginStatus;
import mobi.ixderia.littlegamecenter.util.SocketSendData;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;

import org.greenrobot.eventbus.EventBus;

/**
 * Every action is handled inside one onReceive call by a single if/else-if chain, so each
 * broadcast runs exactly one branch; unmatched actions are ignored.
 */
public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("mobi.ixderia.littlegamecenter.push.PushReceiver".equals(intent.getAction())) {
            // isGame is checked before the foreground state, so no chat notification appears while
            // it is set. Otherwise a backgrounded app always shows one, and a foregrounded app
            // shows one only when isChatActivity is false.
            boolean gameType = SpApi.getBooleanByKey(context, "isGame", false);
            boolean isChatActivity = SpApi.getBooleanByKey(context, "isChatActivity", false);
            //游戏界面不显示im通知
            if (gameType) {
                return;
            }
            if (!CommonUtils.isAppOnForeground()) {
                showNotification(intent.getByteArrayExtra("msg"));
            } else {
                // 判断当前是否在聊天界面 来决定要不要显示 notification
                if (!isChatActivity) {
                    showNotification(intent.getByteArrayExtra("msg"));
                }
            }
        } else if ("com.ixderia.android.unitylibrary".equals(intent.getAction())) {
            // Each relay overwrites the byteData field before building its packet, so the field
            // keeps the last Unity or Cocos payload after the call returns.
            byteData = intent.getByteArrayExtra("byteData");
            SocketSendUnity sendUnity = new SocketSendUnity();
            sendUnity.setByteData(byteData);
            IMService.sendManage().send(sendUnity);
        } else if ("com.ixderia.android.unitylibrary.dialogData".equals(intent.getAction())) {
            String gameType = intent.getStringExtra("gameType");
            String pkId = intent.getStringExtra("pkId");
            String sysType = intent.getStringExtra("sysType");
        } else if ("com.ixderia.android.unitylibrary.userInfo".equals(intent.getAction())) {
            String userId = intent.getStringExtra("userId");
            String type = intent.getStringExtra("type");
        } else if ("com.ixderia.android.cocoslibrary".equals(intent.getAction())) {
            // The int extra is narrowed to short, so values outside -32768..32767 wrap; for
            // example 70000 becomes 4464. Missing srcid and desic extras default to 0.
            short cmd = (short) intent.getIntExtra("cmd", 0);
            int srcid = intent.getIntExtra("srcid", 0);
            int desic = intent.getIntExtra("desic", 0);
            byteData = intent.getByteArrayExtra("byteData");
            SocketSendCocos sendCocos = new SocketSendCocos();
            sendCocos.setCommand(cmd);
            sendCocos.setSrcid(srcid);
            sendCocos.setDesid(desic);
            sendCocos.setByteData(byteData);
            IMService.sendManage().send(sendCocos);
        } else if ("com.ixderia.android.game.emoji".equals(intent.getAction())) {
            String emoji = intent.getStringExtra("emoji");
            String targetId = intent.getStringExtra("targetId");
            String gameType = intent.getStringExtra("gameType");
            // Both the login uid and targetId go through Long.parseLong, so a null or non-numeric
            // value throws NumberFormatException out of onReceive.
            String mUid = AccountManager.newInstance().getLoginUid();
            // The emoji is dropped silently unless a send manager exists and the socket reports a
            // logged-in state.
            if (IMService.sendManage() == null || !SocketLoginStatus.getInstance().isSocketLoginStatus()) {
                return;
            }
            // gameType "3" selects the multi-emoji packet. Any other value, including null,
            // selects the single-emoji packet, and both packets get the same four fields.
            if ("3".equals(gameType)) {
                SocketSendGameMoreEmoji sendGameEmoji = new SocketSendGameMoreEmoji();
                sendGameEmoji.setContent(emoji);
                sendGameEmoji.setmTalkUserId(targetId);
                sendGameEmoji.setSrcid(Long.parseLong(mUid));
                sendGameEmoji.setDesid(Long.parseLong(targetId));
                IMService.sendManage().send(sendGameEmoji);
            } else {
                SocketSendGameEmoji sendGameEmoji = new SocketSendGameEmoji();
                sendGameEmoji.setContent(emoji);
                sendGameEmoji.setmTalkUserId(targetId);
                sendGameEmoji.setSrcid(Long.parseLong(mUid));
                sendGameEmoji.setDesid(Long.parseLong(targetId));
                IMService.sendManage().send(sendGameEmoji);
            }
        } else if ("mobi.ixderia.littlegamecenter.pushFollow.PushReceiver".equals(intent.getAction())) {
            //关注/通知/荣誉
            try {
                // The payload is parsed here only to route by fromType. "2" shows a toast and
                // posts a guide event; "5", "6" and "7" post a RoomNociceEvent carrying the type;
                // "14" posts a first-ticket event. Each of these returns before any notification,
                // and every other fromType falls through.
                ChatLog.MsgFromPhpNotify msgFromPhpNotify = ChatLog.MsgFromPhpNotify.parseFrom(intent.getByteArrayExtra("msg"));
                if ("2".equals(msgFromPhpNotify.getFromType())) {
                    GameApplication.showToast(msgFromPhpNotify.getMsg());
                    RoomGuideNociceEvent roomNociceEvent = new RoomGuideNociceEvent(msgFromPhpNotify.getMsg());
                    EventBus.getDefault().post(roomNociceEvent);
                    return;
                } else if ("5".equals(msgFromPhpNotify.getFromType()) || "6".equals(msgFromPhpNotify.getFromType()) || "7".equals(msgFromPhpNotify.getFromType())) {
                    RoomNociceEvent roomNociceEvent = new RoomNociceEvent(msgFromPhpNotify.getFromType());
                    EventBus.getDefault().post(roomNociceEvent);
                    return;
                } else if ("14".equals(msgFromPhpNotify.getFromType())) {
                    RoomNociceFirstTicketEvent roomNociceFirstTicketEvent = new RoomNociceFirstTicketEvent();
                    EventBus.getDefault().post(roomNociceFirstTicketEvent);
                    return;
                }
            } catch (InvalidProtocolBufferException e) {
                // A parse failure is only printed, and control still reaches sendNotification,
                // which parses the same bytes again according to type.
                e.printStackTrace();
            }

            // A missing type extra defaults to 1. The type decides which message class
            // showFollowNotification parses the bytes as.
            int type = intent.getIntExtra("type", 1);

            sendNotification(context, intent, type);


        } else if ("com.ixderia.android.recvServerCmd".equals(intent.getAction())) {
            String type = intent.getStringExtra("type");
            String roomId = intent.getStringExtra("roomId");
            String mTalkUserId = intent.getStringExtra("id");
            String gameType = intent.getStringExtra("gameType");
            // getShortExtra only returns the stored value when the sender put a short; any other
            // stored type yields the default 0.
            short cmd = intent.getShortExtra("cmd", (short) 0);
            LogUtils.e("multi_mai", "发送广播,广播中转发IM，cmd=" + cmd + ",roomId=" + roomId + ",mTalkUserId=" + mTalkUserId);
            // type "1" answers with a SocketReceiveLianmaiVoice packet at status 1. Every other
            // type may forward a SocketSendLianmaiVoice built from cmd, and both paths require the
            // socket to be logged in.
            if ("1".equals(type)) {
                LogUtils.i("multi_mai", "开始 收到 连麦im邀请" + mTalkUserId + ",type=" + type);
                if (IMService.sendManage() == null || !SocketLoginStatus.getInstance().isSocketLoginStatus()) {
                    return;
                }
                SocketReceiveLianmaiVoice socketReceiveLianmaiVoice = new SocketReceiveLianmaiVoice();
                socketReceiveLianmaiVoice.setmTalkUserId(mTalkUserId);
                socketReceiveLianmaiVoice.setRoomid(roomId);
                socketReceiveLianmaiVoice.setStatus(1);
                socketReceiveLianmaiVoice.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
                socketReceiveLianmaiVoice.setDesid(Long.parseLong(mTalkUserId));
                IMService.sendManage().send(socketReceiveLianmaiVoice);
            } else {
                if (IMService.sendManage() == null || !SocketLoginStatus.getInstance().isSocketLoginStatus()) {
                    return;
                }
                // isEmpty guards against a null gameType before equals, and nothing is sent for
                // any value other than "2".
                if (!TextUtils.isEmpty(gameType) && gameType.equals("2")) {
                    SocketSendLianmaiVoice socketSendLianMaiVoice = new SocketSendLianmaiVoice(cmd);
                    socketSendLianMaiVoice.setmTalkUserId(mTalkUserId);
                    socketSendLianMaiVoice.setRoomid(roomId);
                    socketSendLianMaiVoice.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
                    socketSendLianMaiVoice.setDesid(Long.parseLong(mTalkUserId));
                    IMService.sendManage().send(socketSendLianMaiVoice);
                    LogUtils.i("multi_mai", "开始发送连麦 广播转发再im邀请 2人,mTalkUserId=" + mTalkUserId);
                }
            }

        } else if ("com.ixderia.android.sendOptMai".equals(intent.getAction())) {
            LogUtils.i("multi_mai", "pushReceiver，sendOptMai");
        }  else if ("com.ixderia.android.gameExit".equals(intent.getAction())) {
            LogUtils.i("multi_mai", "pushReceiver，gameExit");
            // A missing state extra defaults to 0, and it is passed with roomId to the voice-room
            // manager.
            int status = intent.getIntExtra("state",0);
            //退出游戏恢复房间mai状态
            String roomId = intent.getStringExtra("roomId");
            VoiceRoomSockectMgr.getInstance().sendSokectExitGameData(status,roomId);
        } else if ("com.ixderia.android.unitylibrary.inviteFriend".equals(intent.getAction())) {
            //邀请组队
            //type = 1 组队游戏邀请队友
            //type = 2 保存游戏最高得分
            String type = intent.getStringExtra("type");
            String uid = intent.getStringExtra("uid");
            String userName = intent.getStringExtra("name");
            String userHead = intent.getStringExtra("img");
            String gameId = intent.getStringExtra("gameId");
            String roomIdStr = intent.getStringExtra("roomId");
            // roomId must be an integer string, because Integer.parseInt throws on null or
            // non-numeric input and the invite is then not sent.
            if ("1".equals(type)) {
                //组队游戏
                SocketSendData.inviteTeamGame(uid, userName, userHead, gameId, Integer.parseInt(roomIdStr));
            } else if ("2".equals(type)) {
                //保存游戏最高得分
                String hightestScore = intent.getStringExtra("hightestScore");
                String gameIds = intent.getStringExtra("gameId");
                // The best score is kept under the key loginUid + gameId. For example, uid "42"
                // and game "7" give key "427". A reported 150 against a stored 120 stores 150,
                // while a reported 100 leaves 120. hightestScore must parse as an int.
                int localScore = SpApi.getIntByKey(context, AccountManager.newInstance().getLoginUid() + gameIds, 0);
                int score = Integer.parseInt(hightestScore);
                int bestScore = Math.max(score, localScore);
                SpApi.putIntByKey(context, AccountManager.newInstance().getLoginUid() + gameIds, bestScore);
            }
        } else if ("com.ixderia.android.leave.room".equals(intent.getAction())) {
            VoiceMgr.getInstance().simpleLeaveMai();
        } else if ("com.ixderia.android.ads".equals(intent.getAction())) {
            //unity 对接广告所需数据
            final String sceneName = intent.getStringExtra("sceneName");
            final String operation = intent.getStringExtra("operation");
            final String srcActivityName = intent.getStringExtra("srcActivityName");
            LogUtils.i("PushReceiver，unity中处理广告-operation-" + operation );

            // Showing an ad is posted through runOnUiThread, which requires the receiving context
            // to be an Activity. Closing an ad and checking readiness run directly on the calling
            // thread.
            if ("1".equals(operation)) {//展示广告
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        AdMgr.getInstance().setSrcActivityName(srcActivityName);
                        SGAdsProxy.getSGAdsProxy().showAd(sceneName, null);
                        LogUtils.i("PushReceiver，unity中处理广告-operation-----9-" + operation );
                    }
                });
            } else if ("2".equals(operation)) {//关闭广告
                SGAdsProxy.getSGAdsProxy().closeAd(sceneName);
            } else if ("3".equals(operation)) {//是否有广告
                // Readiness is queried twice, once for the log and once for the value handed to
                // AdMgr, which receives it as the string "true" or "false".
                LogUtils.i("PushReceiver，unity中处理广告-是否有广告-" + SGAdsProxy.getSGAdsProxy().isAdReady(sceneName));
                AdMgr.getInstance().pushHasAd(context, String.valueOf(SGAdsProxy.getSGAdsProxy().isAdReady(sceneName)), sceneName);
            } else if ("4".equals(operation)) {

            }
        }
    }



    /**
     * Uses the same foreground and isChatActivity gating as the chat branch, but does not consult
     * isGame.
     */
    private void sendNotification(Context context, Intent intent, int type) {
        if (!CommonUtils.isAppOnForeground()) {
            showFollowNotification(intent.getByteArrayExtra("msg"), type, context);
        } else {
            // 判断当前是否在聊天界面 来决定要不要显示 notification
            if (!SpApi.getBooleanByKey(context, "isChatActivity", false)) {
                showFollowNotification(intent.getByteArrayExtra("msg"), type, context);
            }
        }
    }

    /**
     * Parses msg by type: 1 as MsgFollowNotify, 2 and 4 as MsgFromPhpNotify, 3 as MsgLoginNtf.
     * Empty messages and unknown types return early; otherwise it builds, routes and posts a
     * notification. Every exception, including parse failures, is caught and logged, so a bad
     * payload results only in no notification.
     */
    private void showFollowNotification(byte[] msg, int type, Context context) {
        Intent intent = null;
        try {
            ChatLog.MsgFollowNotify msgNotify = null;
            ChatLog.MsgFromPhpNotify msgFromPhpNotify = null;
            ChatLog.MsgLoginNtf msgLoginNtf = null;
            if (1 == type) {
                msgNotify = ChatLog.MsgFollowNotify.parseFrom(msg);
                //通知内容为空
                if (TextUtils.isEmpty(msgNotify.getMsg())) {
                    return;
                }
            } else if (2 == type) {
                msgFromPhpNotify = ChatLog.MsgFromPhpNotify.parseFrom(msg);
                //消息为空
                if (TextUtils.isEmpty(msgFromPhpNotify.getMsg())) {
                    return;
                }
            } else if (3 == type) {
                msgLoginNtf = ChatLog.MsgLoginNtf.parseFrom(msg);
                //消息为空
                if (TextUtils.isEmpty(msgLoginNtf.getMsg())) {
                    return;
                }
            } else if (4 == type) {
                msgFromPhpNotify = ChatLog.MsgFromPhpNotify.parseFrom(msg);
                //消息为空
                if (TextUtils.isEmpty(msgFromPhpNotify.getMsg())) {
                    return;
                }
            } else {
                return;
            }
            //收到关注的im，发事件
            if (msgNotify != null && SpApi.getBooleanByKey(context, "isVoiceActivity", false)) {
                RoomFollowDialogEvent roomFollowDialogEvent = new RoomFollowDialogEvent();
                      roomFollowDialogEvent.uid = (int) msgNotify.getFromUid();
                      EventBus.getDefault().post(roomFollowDialogEvent);
            }

            NotificationManager mNotificationManager = (NotificationManager) GameApplication.getsInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder mBuilder;
            // Builders on Android O and later must name a channel, so the channel created by
            // NotificationsUtils supplies the id. Older versions use the channel-less constructor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = NotificationsUtils.createNotificationChannel(mNotificationManager);
                mBuilder = new NotificationCompat.Builder(GameApplication.getsInstance(), notificationChannel.getId());
            } else {
                mBuilder = new NotificationCompat.Builder(GameApplication.getsInstance());
            }
            if (1 == type) {
                mBuilder.setSmallIcon(R.mipmap.app_logol)
                        .setContentTitle("魔力小游戏")
                        .setContentText(msgNotify.getMsg());
            } else if (2 == type) {
                // For type 2, icon, title and text are set only when fromType is "1".
                if ("1".equals(msgFromPhpNotify.getFromType())) {
                    mBuilder.setSmallIcon(R.mipmap.app_logol)
                            .setContentTitle("魔力小游戏")
                            .setContentText(msgFromPhpNotify.getMsg());
                }
            } else if (3 == type) {
                mBuilder.setSmallIcon(R.mipmap.app_logol)
                        .setContentTitle("魔力小游戏")
                        .setContentText(msgLoginNtf.getMsg());
            } else if (4 == type) {
                // Type 4 puts the message itself in the title and a fixed prompt in the text,
                // unlike the other types, which use the app title.
                mBuilder.setSmallIcon(R.mipmap.app_logol)
                        .setContentTitle(msgFromPhpNotify.getMsg())
                        .setContentText("点击查看");
                LogUtils.i("honor_","荣耀 pushFollow.PushReceiver" + msgFromPhpNotify.getMsg());
            }
            Notification notification = mBuilder.build();

            // The three checks run in order, and later assignments replace defaults. Sound only
            // gives DEFAULT_SOUND, vibration only gives DEFAULT_VIBRATE, and both give the
            // combined mask. A disabled option clears sound or vibrate.
            if (SpApi.getSoundEffect()) {
                notification.defaults = Notification.DEFAULT_SOUND;
            } else {
                notification.sound = null;
            }
            if (SpApi.getVibration()) {
                notification.defaults = Notification.DEFAULT_VIBRATE;
            } else {
                notification.vibrate = null;
            }

            if (SpApi.getVibration() && SpApi.getSoundEffect()) {
                notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
            }

            // Type 1 opens FollowfriendAndFansActivity with SELECT_ID 2, and type 3 opens it with
            // 0. Type 2 with fromType "1" opens the logged-in user's profile. Type 4 opens
            // HonorGameActivity for fromType 10 or 11, or GameRankingActivity with the message id
            // as GAME_ID for 12 or 13.
            if (1 == type) {
                intent = new Intent(GameApplication.getsInstance(), FollowfriendAndFansActivity.class);
                intent.putExtra("SELECT_ID",2);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else if (2 == type) {
                if ("1".equals(msgFromPhpNotify.getFromType())) {
                    intent = new Intent(GameApplication.getsInstance(), UserProfileActivity.class);
                    intent.putExtra("user_id", AccountManager.newInstance().getLoginUid());
                    intent.putExtra("USER_JUMP_TYPE", "0");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            } else if (3 == type) {
                intent = new Intent(GameApplication.getsInstance(), FollowfriendAndFansActivity.class);
                intent.putExtra("SELECT_ID",0);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else if (4 == type) {
                if ("10".equals(msgFromPhpNotify.getFromType()) || "11".equals(msgFromPhpNotify.getFromType())) {
                    intent = new Intent(GameApplication.getsInstance(), HonorGameActivity.class);
                    intent.putExtra("key_page",1);
                } else if ("12".equals(msgFromPhpNotify.getFromType()) || "13".equals(msgFromPhpNotify.getFromType())) {
                    intent = new Intent(GameApplication.getsInstance(), GameRankingActivity.class);
                    intent.putExtra("GAME_ID",String.valueOf(msgFromPhpNotify.getId()));
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // All follow notifications use request code 0 with FLAG_UPDATE_CURRENT. Two intents
            // that differ only in extras therefore share one PendingIntent, and the later extras
            // apply to both.
            PendingIntent pt = PendingIntent.getActivity(GameApplication.getsInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            notification.contentIntent = pt;
            // Assigning FLAG_AUTO_CANCEL replaces any flags the builder set, and the notification
            // is dismissed when tapped.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            // The id decides which earlier notification is replaced. Type 1 uses the message uid,
            // type 2 the numeric fromType, and type 3 the uid plus 3. Type 4 uses the truncated
            // current time plus fromType, so honor notices normally stack. For example, every type
            // 2 with fromType "1" reuses id 1 and replaces the previous one.
            if (1 == type) {
                mNotificationManager.notify((int) msgNotify.getUid(), notification);
            } else if (2 == type) {
                mNotificationManager.notify(Integer.parseInt(msgFromPhpNotify.getFromType()), notification);
            } else if (3 == type) {
                mNotificationManager.notify((int) msgLoginNtf.getUid() + 3, notification);
            } else if (4 == type) {
                mNotificationManager.notify((int) System.currentTimeMillis() + Integer.parseInt(msgFromPhpNotify.getFromType()), notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
             LogUtils.e("honor_","pushFollow.展示通知异常" + e.getMessage());
        }

    }

    /**
     * Builds a chat notification from MsgPlfChatNtf, with the sender's name as title and the
     * message content as text. Tapping it opens ChatListNewActivity for that sender; exceptions
     * are caught and printed.
     */
    private void showNotification(byte[] msg) {
        try {
            Platform.MsgPlfChatNtf msgPlfChatNtf = Platform.MsgPlfChatNtf.parseFrom(msg);

            NotificationManager mNotificationManager = (NotificationManager) GameApplication.getsInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder mBuilder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = NotificationsUtils.createNotificationChannel(mNotificationManager);
                mBuilder = new NotificationCompat.Builder(GameApplication.getsInstance(), notificationChannel.getId());
            } else {
                mBuilder = new NotificationCompat.Builder(GameApplication.getsInstance());
            }
            mBuilder.setSmallIcon(R.mipmap.app_logol)
                    .setContentTitle(msgPlfChatNtf.getInfo().getSend().getName())
                    .setContentText(msgPlfChatNtf.getInfo().getContent());
            Notification notification = mBuilder.build();

            if (SpApi.getSoundEffect()) {
                notification.defaults = Notification.DEFAULT_SOUND;
            } else {
                notification.sound = null;
            }
            if (SpApi.getVibration()) {
                notification.defaults = Notification.DEFAULT_VIBRATE;
            } else {
                notification.vibrate = null;
            }

            if (SpApi.getVibration() && SpApi.getSoundEffect()) {
                notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
            }

            Intent intent = new Intent(GameApplication.getsInstance(), ChatListNewActivity.class);
            intent.putExtra("userId", String.valueOf(msgPlfChatNtf.getInfo().getSend().getUid()));
            intent.putExtra("userName", msgPlfChatNtf.getInfo().getSend().getName());
            intent.putExtra("avatar", msgPlfChatNtf.getInfo().getSend().getAvatar());
            intent.putExtra("KEY_TYPE", "0");
            intent.putExtra("KEY_PK_ID", "");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The sender uid, narrowed to int, serves as both the request code and the
            // notification id. Each sender therefore keeps one notification, whose tap extras are
            // refreshed by the next message.
            PendingIntent pt = PendingIntent.getActivity(GameApplication.getsInstance(), (int) msgPlfChatNtf.getInfo().getSend().getUid(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            notification.contentIntent = pt;
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            mNotificationManager.notify((int) msgPlfChatNtf.getInfo().getSend().getUid(), notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the most recent payload relayed by the Unity or Cocos branches; each relay assigns it
     * before building its packet.
     */
    byte[] byteData;
}
