/*
 * Keeps one long-lived socket connection to the chat platform and turns each framed server message
 * into app actions. A bound client calls IMBinder.connect, which opens the connection and
 * registers the adapter. Once connected, the adapter sends an opening packet, and the login reply
 * then redirects to another address, starts heartbeats and pulls offline chats, or forces a
 * logout. onSocketReadResponse reads a command id from the frame header and parses the protobuf
 * body for that command. It fans the result out as EventBus events, package-scoped broadcasts,
 * preference writes and ChatToFromUtils calls, then forwards the raw frame to the game receiver
 * when a game activity is on top. The static connection manager is shared by the binder, the
 * adapter callbacks and the logout paths, and is torn down by a FinishActivityEvent of type 100 or
 * by setOffLine.
 */
package mobi.ixderia.littlegamecenter.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.xuhao.android.common.basic.bean.OriginalData;
import com.xuhao.android.common.interfacies.client.msg.ISendable;
import com.xuhao.android.libsocket.sdk.OkSocket;
import com.xuhao.android.libsocket.sdk.client.ConnectionInfo;
import com.xuhao.android.libsocket.sdk.client.OkSocketOptions;
import com.xuhao.android.libsocket.sdk.client.action.SocketActionAdapter;
import com.xuhao.android.libsocket.sdk.client.connection.IConnectionManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import mobi.ixderia.littlegamecenter.Constant;
import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.chat.ChatReadStatus;
import mobi.ixderia.littlegamecenter.chat.ChatReadStatusList;
import mobi.ixderia.littlegamecenter.chat.DefaultSendBean;
import mobi.ixderia.littlegamecenter.chat.PulseBean;
import mobi.ixderia.littlegamecenter.chat.RedirectException;
import mobi.ixderia.littlegamecenter.chat.SocketReceiveLianmaiVoice;
import mobi.ixderia.littlegamecenter.eventbus.ChatGameGroupReceive;
import mobi.ixderia.littlegamecenter.eventbus.ChatGameMatchReceive;
import mobi.ixderia.littlegamecenter.eventbus.ChatGameReceive;
import mobi.ixderia.littlegamecenter.eventbus.ChatGameSpecilReceive;
import mobi.ixderia.littlegamecenter.eventbus.ChatOffLine;
import mobi.ixderia.littlegamecenter.eventbus.ChatReceive;
import mobi.ixderia.littlegamecenter.eventbus.ConnectFalseEvent;
import mobi.ixderia.littlegamecenter.eventbus.ConnectStateChangeEvent;
import mobi.ixderia.littlegamecenter.eventbus.CreateRoomReceive;
import mobi.ixderia.littlegamecenter.eventbus.CreateVoiceRoomEvent;
import mobi.ixderia.littlegamecenter.eventbus.DoubleAutoTextReceiveEvent;
import mobi.ixderia.littlegamecenter.eventbus.DoubleDateSuccessEvent;
import mobi.ixderia.littlegamecenter.eventbus.DoubleGameNameChangeEvent;
import mobi.ixderia.littlegamecenter.eventbus.DoubleGetListRepEvent;
import mobi.ixderia.littlegamecenter.eventbus.DoubleGodFirstGiftEvent;
import mobi.ixderia.littlegamecenter.eventbus.DoubleGodnessFailureEvent;
import mobi.ixderia.littlegamecenter.eventbus.DoubleGodnessMikeUpOrDownEvent;
import mobi.ixderia.littlegamecenter.eventbus.DoubleGonessHeadFlowerChangeEvent;
import mobi.ixderia.littlegamecenter.eventbus.DoubleGonessInfoChangeEvent;
import mobi.ixderia.littlegamecenter.eventbus.DoubleMatchNumChangeEvent;
import mobi.ixderia.littlegamecenter.eventbus.DoubleMikeReqEvent;
import mobi.ixderia.littlegamecenter.eventbus.DoublePrivateAcceptEvent;
import mobi.ixderia.littlegamecenter.eventbus.DoublePrivateCancleEvent;
import mobi.ixderia.littlegamecenter.eventbus.DoublePrivateExitEvent;
import mobi.ixderia.littlegamecenter.eventbus.DoublePrivateGameEnterEvent;
import mobi.ixderia.littlegamecenter.eventbus.DoublePrivateReadyEvent;
import mobi.ixderia.littlegamecenter.eventbus.EmojiEvent;
import mobi.ixderia.littlegamecenter.eventbus.EnterGameNtf;
import mobi.ixderia.littlegamecenter.eventbus.EnterGameRep;
import mobi.ixderia.littlegamecenter.eventbus.ExitTeamGameNtf;
import mobi.ixderia.littlegamecenter.eventbus.FinishActivityEvent;
import mobi.ixderia.littlegamecenter.eventbus.GameEndingResult;
import mobi.ixderia.littlegamecenter.eventbus.GetListRepEvent;
import mobi.ixderia.littlegamecenter.eventbus.LeaderChangeTeamGameNtf;
import mobi.ixderia.littlegamecenter.eventbus.LianmaiActivityEvent;
import mobi.ixderia.littlegamecenter.eventbus.LianmaiActivityNewEvent;
import mobi.ixderia.littlegamecenter.eventbus.LoveGetRainNtfEvent;
import mobi.ixderia.littlegamecenter.eventbus.LoveRainNtfEvent;
import mobi.ixderia.littlegamecenter.eventbus.LoveRainRepEvent;
import mobi.ixderia.littlegamecenter.eventbus.MagicCoin;
import mobi.ixderia.littlegamecenter.eventbus.ModeChangeTeamGameRep;
import mobi.ixderia.littlegamecenter.eventbus.PrivateHutChatReceive;
import mobi.ixderia.littlegamecenter.eventbus.ResetRedDotEvent;
import mobi.ixderia.littlegamecenter.eventbus.RoomNociceEvent;
import mobi.ixderia.littlegamecenter.eventbus.VoiceGameMatchingEvent;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomAutoTextReceiveEvent;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomChangeRoomEvent;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomChatReceive;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomDestroyEvent;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomDoubleOptMaiEvent;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomEnterRoomDCReceiveEvent;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomEnterRoomReceiveEvent;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomForceEvent;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomGameEnterOrExitEvent;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomOptMaiEvent;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomPrivateOptMaiEvent;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomPropertyEvent;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomReadyStatus;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomReceiveMaiEvent;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomRecover;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.MeaageManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.login.LoginCrowdingActivity;
import mobi.ixderia.littlegamecenter.manager.SoundPlayManager;
import mobi.ixderia.littlegamecenter.me.manager.MagicCoinMgr;
import mobi.ixderia.littlegamecenter.modle.ChatModelWrapper;
import mobi.ixderia.littlegamecenter.modle.ChatModelWrapperList;
import mobi.ixderia.littlegamecenter.modle.GiftData;
import mobi.ixderia.littlegamecenter.modle.ModeChangeTeamGameNtf;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.util.ApplicationDialogManager;
import mobi.ixderia.littlegamecenter.util.ChatToFromUtils;
import mobi.ixderia.littlegamecenter.util.CommonUtils;
import mobi.ixderia.littlegamecenter.util.FormatTransfer;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.SocketLoginStatus;
import mobi.ixderia.littlegamecenter.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Must be bound before use: nothing connects until a client calls IMBinder.connect, and onCreate
 * only registers with EventBus so that onConnectStateChangeEvent can receive shutdown requests.
 */
public class IMService extends Service {


    public static final String RESOURCE = "android";
    /**
     * Static, so every instance, the binder and the static sendManage accessor share one
     * connection manager. It stays null until connect runs, so callers of sendManage must handle
     * null. setOffLine and the type-100 shutdown disconnect it but leave the reference set, so
     * later checks rely on isConnect rather than on null.
     */
    private static IConnectionManager mManager;
    /**
     * One binder instance per service, handed to every client in onBind; the adapter also uses it
     * for its icConnected check before sending replies of its own.
     */
    private final IMBinder mIMBinder = new IMBinder();
    /**
     * Primary address from the last connect call. The login-redirect branch copies its backup info
     * onto the redirect target, so it must be set before any login reply arrives; connect assigns
     * it before opening the socket, which guarantees that.
     */
    private ConnectionInfo mInfo;
    public IMService() {
    }

    /**
     * Static accessor for the shared manager, usable without binding; it returns null before the
     * first connect.
     */
    public static IConnectionManager sendManage() {

        return mManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration is needed for onConnectStateChangeEvent to receive FinishActivityEvent. It
        // also means the FinishActivityEvent instances this service posts itself are delivered
        // back here, where only type 100 has any effect.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate so the bus no longer holds this destroyed
        // service as a subscriber. The socket is not closed here; only the type-100 event and
        // setOffLine disconnect it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns the same binder, so all clients drive the one shared connection.
        return mIMBinder;
    }


    /**
     * Client-facing handle; the private constructor means only the service's own field creates it.
     */
    public class IMBinder extends Binder {
        private IMBinder() {
        }

        /**
         * Replaces any live connection. A connected manager is disconnected first, then a new
         * manager is opened for the primary address with default OkSocket options. The adapter is
         * registered to receive its callbacks, and connect starts the asynchronous handshake,
         * whose success lands in onSocketConnectionSuccess.
         */
        public void connect() {
            if (null != mManager && mManager.isConnect()) {

                mManager.disconnect();

            }

            // The primary host comes from Constant and the port is fixed; the login reply can
            // later move the connection elsewhere through the redirect branch.
            mInfo = new ConnectionInfo(Constant.mPrimaryServiceIp, 49480);
            OkSocketOptions.Builder okOptionsBuilder = new OkSocketOptions.Builder();


            mManager = OkSocket.open(mInfo).option(okOptionsBuilder.build());
            // The adapter is registered before connect so that the connection-success callback,
            // which sends the opening packet, is received.
            mManager.registerReceiver(adapter);
            mManager.connect();
        }

        /**
         * Null-safe connection test. Every packet the adapter sends on its own (read receipts,
         * automatic mic-invite refusals, the offline read list) is guarded by it, so nothing is
         * written through a missing or disconnected manager.
         */
        public boolean icConnected() {
            return null != mManager && mManager.isConnect();
        }

        /**
         * Same shared manager as the static accessor; it may be null before connect.
         */
        public IConnectionManager sendManage() {
            return mManager;
        }

    }

    /**
     * All socket callbacks land here. The connect-success callback sends the opening packet, the
     * disconnect callback handles redirects and lost connections, and the read callback dispatches
     * every server command.
     */
    public SocketActionAdapter adapter = new SocketActionAdapter() {
        @Override
        public void onSocketConnectionSuccess(Context context, ConnectionInfo info, String action) {
            // Opening packet after the connection succeeds; the server's answer arrives as
            // CMD_PLF_LOGIN_REP in onSocketReadResponse. Both the source and destination ids are
            // the logged-in uid.
            DefaultSendBean bean = new DefaultSendBean();
            // Long.parseLong throws NumberFormatException when the stored uid is empty or not
            // numeric, and this callback has no catch, so a numeric logged-in uid is a
            // precondition for connecting.
            bean.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            bean.setDesid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            mManager.send(bean);
        }


        @Override
        public void onSocketConnectionFailed(Context context, ConnectionInfo info, String action, Exception e) {
        }

        @Override
        public void onSocketDisconnection(Context context, ConnectionInfo info, String action, Exception e) {
            // Login state is cleared on every disconnect, the redirect case included, and becomes
            // true again only when a login reply carries code 0.
            SocketLoginStatus.getInstance().setSocketLoginStatus(false);
            if (e != null) {
                // The RedirectException comes from the login-reply branch below and carries the
                // new address. The manager switches to that address and reconnects instead of
                // reporting the network as down.
                if (e instanceof RedirectException) {
                    mManager.switchConnectionInfo(((RedirectException) e).redirectInfo);
                    mManager.connect();
                } else {
                    // Any other exception, or a disconnect with no exception at all, is reported
                    // as lost network through pushNetworkInf(false), which also posts
                    // ConnectFalseEvent.
                    pushNetworkInf(false);
                }
            } else {
                pushNetworkInf(false);
            }
        }


        @Override
        public void onSocketReadResponse(Context context, ConnectionInfo info, String action, OriginalData data) {
            super.onSocketReadResponse(context, info, action, data);

            // Both values are read from the same header bytes through two different FormatTransfer
            // conversions. msgId selects the branch below. front is only checked at the end, where
            // a value of 1 forces the raw frame to be forwarded to the game receiver even when no
            // game activity is on top.
            final int front = FormatTransfer.byte2IntFromGo(data.getHeadBytes());
            int msgId = FormatTransfer.byte2Int(data.getHeadBytes());

            // Name of the foreground activity, read once per frame. Several branches use it to
            // tell whether one of the two game activities is showing, and the team-game enter
            // reply uses it to pick its tag.
            String activityName = CommonUtils.getTopActivity(GameApplication.getsInstance());
            // Branches are tested in order against msgId, and at most one runs. A parse failure or
            // any other exception in a branch jumps to the catch blocks below, which also skips
            // the forwarding step at the end. The four branches that catch
            // InvalidProtocolBufferException themselves are the exception to this.
            try {
                if (Common.PLATFORM_CMD.CMD_PLF_LOGIN_REP.getNumber() == msgId) {
                    Platform.MsgPlfLoginRep msgRep = Platform.MsgPlfLoginRep.parseFrom(data.getBodyBytes());
                    // Reply code 2 redirects. A new ConnectionInfo is built from the ip and port
                    // in the reply and inherits the backup address of the primary info. The
                    // current connection is then closed with a RedirectException, which
                    // onSocketDisconnection uses to switch address and reconnect.
                    if (msgRep.getRcode() == 2) {
                        ConnectionInfo mIp = new ConnectionInfo(msgRep.getIp(), msgRep.getPort());
                        mIp.setBackupInfo(mInfo.getBackupInfo());
                        // RedirectException is added to the reconnection manager's ignore list
                        // before the disconnect that carries it, so the reconnect is left to the
                        // redirect branch of onSocketDisconnection.
                        mManager.getReconnectionManager().addIgnoreException(RedirectException.class);
                        mManager.disconnect(new RedirectException(mIp));
                        // The redirect target is saved to preferences as the chat ip and port.
                        SpApi.setChatIp(msgRep.getIp());
                        SpApi.setChatPort(msgRep.getPort());
                    } else if (msgRep.getRcode() == 0) {

                        // Order matters. Login state becomes true before getMessageData runs,
                        // network state is broadcast as up, and the heartbeat is configured last,
                        // once the session has been accepted.
                        EventBus.getDefault().post(new ConnectStateChangeEvent(16));
                        SocketLoginStatus.getInstance().setSocketLoginStatus(true);
                        getMessageData();
                        pushNetworkInf(true);
                        PulseBean bean = new PulseBean();
                        bean.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
                        bean.setDesid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
                        // Heartbeats start only after a successful login. Each heartbeat carries
                        // the logged-in uid as both source and destination, and every
                        // CMD_PLF_HEARTBEST_REP below feeds the pulse manager.
                        mManager.getPulseManager()
                                .setPulseSendable(bean)
                                .pulse();

                    }else if(msgRep.getRcode() == 401){
                        // Reply code 401 logs the user out through setOffLine with type "1", which
                        // opens the login screen with the loginFalse extra. Any reply code other
                        // than 0, 2 and 401 is not acted on.
                        setOffLine("1");
                    }

                } else if (Common.PLATFORM_CMD.CMD_PLF_HEARTBEST_REP.getNumber() == msgId) {
                    // Feeding the pulse manager acknowledges the heartbeat; these replies are also
                    // excluded from game forwarding at the end of the method.
                    mManager.getPulseManager().feed();
                } else if (Common.PLATFORM_CMD.CMD_PLF_LOGOUT_REP.getNumber() == msgId) {

                    // The logout type does not stop this service. Only type 100 shuts it down, in
                    // onConnectStateChangeEvent.
                    EventBus.getDefault().post(new FinishActivityEvent(FinishActivityEvent.CMD_PLF_LOGOUT_REQ));

                } else if (Common.PLATFORM_CMD.CMD_PLF_CHAT_REP.getNumber() == msgId) {
                    // The parsed result is not used; a malformed body throws here, which skips the
                    // forwarding step.
                    Platform.MsgPlfChatRep.parseFrom(data.getBodyBytes());
                } else if (Common.PLATFORM_CMD.CMD_PLF_CHAT_NTF.getNumber() == msgId ||
                        Common.PLATFORM_CMD.CMD_PLF_SYS_NOTICE_NTF.getNumber() == msgId ||
                        Common.PLATFORM_CMD.CMD_PLF_INTERACT_NTF.getNumber() == msgId) {
                    final Platform.MsgPlfChatNtf msgPlfChatNtf;

                    // Chat, system-notice and interact notifications share one message type and
                    // are handled alike. A ChatReceive with the raw body is posted for each one
                    // that parses, a read receipt is sent back, and the message type then picks
                    // the ChatToFromUtils call.
                    msgPlfChatNtf = Platform.MsgPlfChatNtf.parseFrom(data.getBodyBytes());

                    EventBus.getDefault().post(new ChatReceive(data.getBodyBytes()));

                    // The read receipt names the message id and the sender and is addressed to the
                    // sender. When targetId is -1, the receipt's uid is the logged-in user;
                    // otherwise it is the notification's targetId. Example: targetId -1 from
                    // sender 42 gives uid = own uid, targetUid 42 and desid 42.
                    if (mIMBinder.icConnected()) {
                        ChatReadStatus status = new ChatReadStatus();

                        status.setMsgId(msgPlfChatNtf.getInfo().getMsgId());
                        status.setTargetUid(msgPlfChatNtf.getInfo().getSend().getUid());
                        if (msgPlfChatNtf.getInfo().getTargetId() == -1) {
                            status.setUid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
                        } else {
                            status.setUid(msgPlfChatNtf.getInfo().getTargetId());
                        }
                        status.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
                        status.setDesid(msgPlfChatNtf.getInfo().getSend().getUid());
                        mIMBinder.sendManage().send(status);
                    }
                    // Receive time in whole seconds, passed as the time for most types; PUSH
                    // messages use the notification's own updateTime instead.
                    long now = System.currentTimeMillis() / 1000;

                    // Types are matched by enum name. TEXT and SYS_TEXT_NOTICE with a non-empty
                    // contentEmoji only go to pushEmojiData, with no pushData broadcast or
                    // ChatToFromUtils call. Without an emoji they are broadcast with pushData and
                    // passed on as text.
                    if (msgPlfChatNtf.getInfo().getMsgType().name().equals(ChatLog.MsgType.TEXT.name()) ||
                            msgPlfChatNtf.getInfo().getMsgType().name().equals(ChatLog.MsgType.SYS_TEXT_NOTICE.name())) {

                        if (!TextUtils.isEmpty(msgPlfChatNtf.getInfo().getContentEmoji())) {
                            pushEmojiData(msgPlfChatNtf.getInfo().getContentEmoji(), String.valueOf(msgPlfChatNtf.getInfo().getSend().getUid()));
                        } else {
                            pushData(data.getBodyBytes());
                            ChatToFromUtils.receiveTextMessage(msgPlfChatNtf.getInfo().getContent(), data.getBodyBytes(), String.valueOf(msgPlfChatNtf.getInfo().getMsgId()), now);
                        }
                    } else if (msgPlfChatNtf.getInfo().getMsgType().name().equals(ChatLog.MsgType.PIC.name())) {
                        pushData(data.getBodyBytes());
                        ChatToFromUtils.receiveImgMessage(msgPlfChatNtf.getInfo().getUrl(), data.getBodyBytes(), String.valueOf(msgPlfChatNtf.getInfo().getMsgId()), now);
                    } else if (msgPlfChatNtf.getInfo().getMsgType().name().equals(ChatLog.MsgType.AUDIO.name())) {
                        pushData(data.getBodyBytes());
                        ChatToFromUtils.receiveVoiceMessage(msgPlfChatNtf.getInfo().getUrl(), msgPlfChatNtf.getInfo().getChatTime(), data.getBodyBytes(), String.valueOf(msgPlfChatNtf.getInfo().getMsgId()), now);
                    } else if (msgPlfChatNtf.getInfo().getMsgType().name().equals(ChatLog.MsgType.INVITE.name())) {
                        // Game invites go to the dialog manager first, are then broadcast and
                        // passed to ChatToFromUtils with the game's image, name and id, and
                        // finally trigger the new-message sound.
                        ApplicationDialogManager.getDefault().parseMessage(data.getBodyBytes());
                        pushData(data.getBodyBytes());

                        ChatToFromUtils.receiveGameMessage(msgPlfChatNtf.getInfo().getGame().getGameImage(), msgPlfChatNtf.getInfo().getGame().getGameName(), String.valueOf(msgPlfChatNtf.getInfo().getGame().getGameId()), data.getBodyBytes(), String.valueOf(msgPlfChatNtf.getInfo().getMsgId()), now);

                        SoundPlayManager.get().play(getApplicationContext(), R.raw.new_message);
                    } else if (msgPlfChatNtf.getInfo().getMsgType().name().equals(ChatLog.MsgType.ACCEPT.name())) {
                        // ACCEPT is only posted as a special game event and not passed to
                        // ChatToFromUtils; REJECT does nothing.
                        EventBus.getDefault().post(new ChatGameSpecilReceive(data.getBodyBytes()));
                    } else if (msgPlfChatNtf.getInfo().getMsgType().name().equals(ChatLog.MsgType.REJECT.name())) {

                    } else if (msgPlfChatNtf.getInfo().getMsgType().name().equals(ChatLog.MsgType.PUSH.name())) {
                        ChatToFromUtils.receiveTextMessage(msgPlfChatNtf.getInfo().getContent(), data.getBodyBytes(), String.valueOf(msgPlfChatNtf.getInfo().getMsgId()), msgPlfChatNtf.getInfo().getUpdateTime());
                    } else if (msgPlfChatNtf.getInfo().getMsgType().name().equals(ChatLog.MsgType.CANCLE.name())) {
                        // CANCLE stores a true flag keyed by the message id, e.g. message 981 sets
                        // key "981".
                        SpApi.putBooleanByKey(context, String.valueOf(msgPlfChatNtf.getInfo().getMsgId()), true);
                    } else if (msgPlfChatNtf.getInfo().getMsgType().name().equals(ChatLog.MsgType.INTERACT.name())) {
                        // INTERACT keeps only the latest sender: each notification overwrites the
                        // three INTERACT keys with the sender's uid, name and avatar, then passes
                        // the content on as text.
                        SpApi.putStringByKey(context, "INTERACT-UID", String.valueOf(msgPlfChatNtf.getInfo().getSend().getUid()));
                        SpApi.putStringByKey(context, "INTERACT-NAME", msgPlfChatNtf.getInfo().getSend().getName());
                        SpApi.putStringByKey(context, "INTERACT-AVATAR", msgPlfChatNtf.getInfo().getSend().getAvatar());
                        ChatToFromUtils.receiveTextMessage(msgPlfChatNtf.getInfo().getContent(), data.getBodyBytes(), String.valueOf(msgPlfChatNtf.getInfo().getMsgId()), now);
                    } else if (msgPlfChatNtf.getInfo().getMsgType().name().equals(ChatLog.MsgType.SYS_IMAGE_NOTICE.name())) {
                        // System image notices are passed on from the graphic-message fields
                        // without a pushData broadcast, as are EMOJI, VOICE_ROOM_SHARE,
                        // INVITE_TEAM_GAME and GIFT below.
                        ChatToFromUtils.receiveNotifiImageMessage(msgPlfChatNtf.getInfo().getGraphicMsg().getTitle(), msgPlfChatNtf.getInfo().getGraphicMsg().getPic(), msgPlfChatNtf.getInfo().getGraphicMsg().getDesc(), msgPlfChatNtf.getInfo().getGraphicMsg().getLink(), data.getBodyBytes(), String.valueOf(msgPlfChatNtf.getInfo().getMsgId()), now);
                    }
                    else if (msgPlfChatNtf.getInfo().getMsgType().name().equals(ChatLog.MsgType.EMOJI.name())) {
                        ChatToFromUtils.receiveEmojiMessage(msgPlfChatNtf.getInfo().getEmoj().getEmojId(), msgPlfChatNtf.getInfo().getEmoj().getEmojUrl(), msgPlfChatNtf.getInfo().getEmoj().getIsGif(), msgPlfChatNtf.getInfo().getEmoj().getWidth(), msgPlfChatNtf.getInfo().getEmoj().getHeight(),  data.getBodyBytes(), String.valueOf(msgPlfChatNtf.getInfo().getMsgId()),now);
                    }
                    else if (msgPlfChatNtf.getInfo().getMsgType().name().equals(ChatLog.MsgType.VOICE_ROOM_SHARE.name())) {
                        ChatToFromUtils.receiveRoomInviteMessage(
                                msgPlfChatNtf.getInfo().getShare().getRoomId(),
                                msgPlfChatNtf.getInfo().getShare().getShareTitle(),
                                msgPlfChatNtf.getInfo().getShare().getShareDesc(),
                                msgPlfChatNtf.getInfo().getShare().getFromWhere(),
                                data.getBodyBytes(),
                                String.valueOf(msgPlfChatNtf.getInfo().getMsgId()),
                                now);
                    }else if (msgPlfChatNtf.getInfo().getMsgType().name().equals(ChatLog.MsgType.INVITE_TEAM_GAME.name())) {
                        // Team-game invites go through the dialog manager like INVITE but are
                        // passed on with the room id, and get no broadcast and no sound.
                        ApplicationDialogManager.getDefault().parseMessage(data.getBodyBytes());
                        ChatToFromUtils.receiveTeamGameMessage(msgPlfChatNtf.getInfo().getGame().getGameImage(),
                                msgPlfChatNtf.getInfo().getGame().getGameName(),
                                String.valueOf(msgPlfChatNtf.getInfo().getGame().getGameId()),
                                msgPlfChatNtf.getInfo().getGame().getRoomId(),
                                data.getBodyBytes(),
                                String.valueOf(msgPlfChatNtf.getInfo().getMsgId()), now);

                    }
                    else if (msgPlfChatNtf.getInfo().getMsgType().name().equals(ChatLog.MsgType.GIFT.name())) {
                        ChatLog.GiftBean giftBean = msgPlfChatNtf.getInfo().getGift();
                        // animId and giftBg are narrowed to int with casts, which keep only the
                        // low 32 bits of larger values.
                        ChatToFromUtils.receiveGiftMessage(giftBean.getGiftId(),(int)giftBean.getAnimId(),giftBean.getGiftName(),giftBean.getGiftPrice(),giftBean.getGiftCount(),(int) giftBean.getGiftBg(), giftBean.getGiftImg(),data.getBodyBytes(), String.valueOf(msgPlfChatNtf.getInfo().getMsgId()),now);
                    }

                } else if (Common.PLATFORM_CMD.CMD_PLF_PK_MATCH_REP.getNumber() == msgId) {
                    // PK match replies and notifications are posted with the raw body for
                    // subscribers to parse.
                    EventBus.getDefault().post(new ChatGameMatchReceive(data.getBodyBytes()));

                } else if (Common.PLATFORM_CMD.CMD_PLF_PK_MATCH_NTF.getNumber() == msgId) {
                    EventBus.getDefault().post(new ChatGameReceive(data.getBodyBytes()));
                } else if (Common.PLATFORM_CMD.CMD_PLF_PK_EXIT_NTF.getNumber() == msgId) {
                    // The exit notice closes screens with sticky type 200 only when neither game
                    // activity is on top. Inside a game, the frame still reaches the game through
                    // the forwarding step.
                    if (!"mobi.ixderia.littlegamecenter.unity.activity.UnityActivity".equals(activityName) && !"mobi.ixderia.littlegamecenter.cocos.activity.CocosAcvity".equals(activityName)) {
                        EventBus.getDefault().postSticky(new FinishActivityEvent(100 * 2));
                    }
                } else if (Common.PLATFORM_CMD.CMD_PLF_PK_READY_NTF.getNumber() == msgId) {
                    final Platform.MsgPlfPkReadyNtf msgPlfPkReadyNtf;
                    msgPlfPkReadyNtf = Platform.MsgPlfPkReadyNtf.parseFrom(data.getBodyBytes());
                    // A non-zero all finishes with type 400, and zero with the ready type.
                    if (msgPlfPkReadyNtf.getAll() != 0) {
                        EventBus.getDefault().postSticky(new FinishActivityEvent(100 * 4));
                    } else {
                        EventBus.getDefault().postSticky(new FinishActivityEvent(FinishActivityEvent.CMD_PLF_PK_READY_NTF_READY));
                    }
                } else if (Common.PLATFORM_CMD.CMD_PLF_FOLLOW_NTF.getNumber() == msgId) {
                    LogUtils.i(IMService.class.getName(), "CMD_PLF_FOLLOW_NTF" + msgId);
                    // Follow-style notifications share one broadcast action and differ by the type
                    // extra: CMD_PLF_FOLLOW_NTF sends 1, FOLLOW2 sends 2, CMD_PLF_LOGIN_NTF sends
                    // 3 and FOLLOW4 sends 4.
                    pushFollowData(data.getBodyBytes(), 1);

                    // Only this first follow type also updates the red dot. The body is parsed
                    // after the broadcast, so a malformed body is still broadcast but posts no
                    // ResetRedDotEvent.
                    ChatLog.MsgFollowNotify msgFollowNotify = ChatLog.MsgFollowNotify.parseFrom(data.getBodyBytes());
                    ResetRedDotEvent event = new ResetRedDotEvent(2);
                    // The follow count is narrowed from long to int for the unread count.
                    event.setUnReadCount((int) msgFollowNotify.getFollowNum());
                    event.setUid(msgFollowNotify.getFromUid() + "");
                    EventBus.getDefault().post(event);

                } else if (Common.PLATFORM_CMD.CMD_PLF_FOLLOW2_NTF.getNumber() == msgId) {
                    pushFollowData(data.getBodyBytes(), 2);
                } else if (Common.PLATFORM_CMD.CMD_PLF_FOLLOW4_NTF.getNumber() == msgId) {
                    pushFollowData(data.getBodyBytes(), 4);
                } else if (Common.PLATFORM_CMD.CMD_PLF_LOGIN_NTF.getNumber() == msgId) {
                    pushFollowData(data.getBodyBytes(), 3);
                } else if (Common.PLATFORM_CMD.CMD_PLF_MIKE_INVITE_NTF.getNumber() == msgId) {
                    Platform.MsgPlfMikeInviteNtf ntf = Platform.MsgPlfMikeInviteNtf.parseFrom(data.getBodyBytes());

                    // A mic invite is taken in two cases: the caller is the user already being
                    // talked to in LianmaiActivityEvent and no exit dialog is open, or a game
                    // activity is on top. Example: with talk user "42" and no exit dialog, an
                    // invite from 42 is taken, while an invite from 43 outside a game is refused.
                    boolean isInGame = "mobi.ixderia.littlegamecenter.unity.activity.UnityActivity".equals(activityName) || "mobi.ixderia.littlegamecenter.cocos.activity.CocosAcvity".equals(activityName);
                    if ((!LianmaiActivityEvent.getInstance().isExitDialog() && String.valueOf(ntf.getSayUid()).equals(LianmaiActivityEvent.getInstance().getmTalkUserId())) || isInGame) {

                        // Taking the invite marks the shared state as invite-pending with accept
                        // and quit cleared, and records the room. VoiceMgr is then notified with
                        // cmd 300 and the UI event is posted.
                        LianmaiActivityEvent.getInstance().setInviteReq(true);
                        LianmaiActivityEvent.getInstance().setAcceptReq(false);
                        LianmaiActivityEvent.getInstance().setQuitReq(false);
                        LianmaiActivityEvent.getInstance().setRoomId(ntf.getRoomId());
                        LogUtils.i("multi_mai", "im，收到其它方 CMD_PLF_MIKE_INVITE_NTF" + ntf.getRoomId());

                        pushLianmai(300, true, false, false, ntf.getRoomId(), ntf.getSayUid());

                        EventBus.getDefault().post(new LianmaiActivityNewEvent(LianmaiActivityNewEvent.CMD_PLF_MIKE_INVITE_NTF, ntf.getSayUid()));

                    } else {
                        // The refusal is sent automatically to the inviter with status 0, and only
                        // while connected. No event is posted, so subscribers never see the
                        // invite.
                        if (mIMBinder.icConnected()) {
                            SocketReceiveLianmaiVoice socketReceiveLianmaiVoice = new SocketReceiveLianmaiVoice();
                            socketReceiveLianmaiVoice.setmTalkUserId(String.valueOf(ntf.getSayUid()));
                            socketReceiveLianmaiVoice.setRoomid(ntf.getRoomId());
                            socketReceiveLianmaiVoice.setStatus(0);
                            socketReceiveLianmaiVoice.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
                            socketReceiveLianmaiVoice.setDesid(ntf.getSayUid());
                            mIMBinder.sendManage().send(socketReceiveLianmaiVoice);
                        }
                    }


                } else if (Common.PLATFORM_CMD.CMD_PLF_MIKE_ACCEPT_NTF.getNumber() == msgId) {
                    Platform.MsgPlfMikeAcceptNtf entity = Platform.MsgPlfMikeAcceptNtf.parseFrom(data.getBodyBytes());


                    boolean isGame = "mobi.ixderia.littlegamecenter.unity.activity.UnityActivity".equals(activityName) || "mobi.ixderia.littlegamecenter.cocos.activity.CocosAcvity".equals(activityName);

                    LogUtils.i("multi_mai", "im，CMD_PLF_MIKE_ACCEPT_NTF,是否是游戏=" + isGame);

                    // Status 0 shows a toast and sets the chat-activity flag, but only outside a
                    // game. Status 1 switches the shared state to accepted for the given room.
                    // Other status values change no state.
                    if (entity.getStatus() == 0) {
                        if (!isGame) {
                            ToastUtils.showToast(R.string.lianmai_other_no_same_dialog);
                            LianmaiActivityEvent.getInstance().setChatActivity(true);
                        }
                    } else if (entity.getStatus() == 1) {
                        LianmaiActivityEvent.getInstance().setInviteReq(false);
                        LianmaiActivityEvent.getInstance().setAcceptReq(true);
                        LianmaiActivityEvent.getInstance().setQuitReq(false);
                        LianmaiActivityEvent.getInstance().setRoomId(entity.getRoomId());


                    }
                    // The UI event is posted for every status, while VoiceMgr gets cmd 200 only
                    // when a game activity is on top.
                    EventBus.getDefault().post(new LianmaiActivityNewEvent(LianmaiActivityNewEvent.CMD_PLF_MIKE_ACCEPT_NTF, entity.getSayUid()));

                    if (isGame)
                        pushLianmai(200, false, true, false, entity.getRoomId(), entity.getSayUid());
                } else if (Common.PLATFORM_CMD.CMD_PLF_MIKE_REP.getNumber() == msgId) {
                    // The reply code is kept in the shared state and also saved under "lm_code".
                    // The event and the VoiceMgr notice carry uid 0, and VoiceMgr gets cmd 100
                    // with all three flags false.
                    Platform.MsgPlfMikeRep entity = Platform.MsgPlfMikeRep.parseFrom(data.getBodyBytes());
                    LianmaiActivityEvent.getInstance().setIsRepRcode(entity.getRcode());
                    LianmaiActivityEvent.getInstance().setRoomId(entity.getRoomId());
                    SpApi.putIntByKey(context, "lm_code", entity.getRcode());
                    EventBus.getDefault().post(new LianmaiActivityNewEvent(LianmaiActivityNewEvent.CMD_PLF_MIKE_REP, 0L));
                    pushLianmai(100, false, false, false, entity.getRoomId(), 0L);
                } else if (Common.PLATFORM_CMD.CMD_PLF_MIKE_QUIT_NTF.getNumber() == msgId) {
                    // Quit switches the shared state to quit for the room, posts the UI event and
                    // notifies VoiceMgr with cmd 400.
                    Platform.MsgPlfMikeQuitNtf entity = Platform.MsgPlfMikeQuitNtf.parseFrom(data.getBodyBytes());
                    LianmaiActivityEvent.getInstance().setInviteReq(false);
                    LianmaiActivityEvent.getInstance().setAcceptReq(false);
                    LianmaiActivityEvent.getInstance().setQuitReq(true);
                    LianmaiActivityEvent.getInstance().setRoomId(entity.getRoomId());
                    LogUtils.i("multi_mai", "im，收到其它方 CMD_PLF_MIKE_QUIT_NTF" + entity.getRoomId());
                    EventBus.getDefault().post(new LianmaiActivityNewEvent(LianmaiActivityNewEvent.CMD_PLF_MIKE_QUIT_NTF, entity.getSayUid()));

                    pushLianmai(400, false, false, true, entity.getRoomId(), entity.getSayUid());
                } else if (Common.PLATFORM_CMD.CMD_OFFLINE_NTF.getNumber() == msgId) {
                    // A server-forced offline uses setOffLine type "2", which opens the login
                    // screen with the conflict extra instead of loginFalse.
                    setOffLine("2");
                } else if (Common.PLATFORM_CMD.CMD_PLF_PK_ACCEPT_NTF.getNumber() == msgId) {

                } else if (Common.PLATFORM_CMD.CMD_PLF_PK_CANCEL_REP.getNumber() == msgId) {
                    final Platform.MsgPlfPkCancelRep msgPlfPkCancelRep;

                    msgPlfPkCancelRep = Platform.MsgPlfPkCancelRep.parseFrom(data.getBodyBytes());

                    // Only reply code 0 closes screens, with type 300; any other code is ignored.
                    if (msgPlfPkCancelRep.getRcode() == 0)
                        EventBus.getDefault().post(new FinishActivityEvent(100 * 3));

                } else if (Common.PLATFORM_CMD.CMD_PLF_PK_ENTER_REP.getNumber() == msgId) {
                    FormatTransfer.byteMergerAll(data.getHeadBytes(), data.getBodyBytes());
                } else if (Common.PLATFORM_CMD.CMD_PLF_PK_ENTER_NTF.getNumber() == msgId) {
                    FormatTransfer.byteMergerAll(data.getHeadBytes(), data.getBodyBytes());

                } else if (Common.PLATFORM_CMD.CMD_PLF_PK_RESULT_NTF.getNumber() == msgId) {
                    // Writes three preference entries keyed by the result id: the id itself and
                    // "diglog"+id are set true, and "gameEnding"+id holds the battle result. For
                    // example, id 57 writes keys "57", "diglog57" and "gameEnding57".
                    Platform.MsgPlfPkResultNtf ntf = Platform.MsgPlfPkResultNtf.parseFrom(data.getBodyBytes());

                    SpApi.putBooleanByKey(context, String.valueOf(ntf.getId()), true);
                    SpApi.putBooleanByKey(context, "diglog" + String.valueOf(ntf.getId()), true);

                    SpApi.putStringByKey(context, "gameEnding" + String.valueOf(ntf.getId()), ntf.getBattleResult());
                    LogUtils.i("--p--p");
                    // Posted sticky, so EventBus keeps the latest GameEndingResult for subscribers
                    // that register after the notice.
                    EventBus.getDefault().postSticky(new GameEndingResult(data.getBodyBytes()));
                } else if (Common.PLATFORM_CMD.CMD_PLF_AC_STATE_NTF.getNumber() == msgId) {
                    // This branch and the next three catch InvalidProtocolBufferException locally,
                    // so a malformed body here is only printed and the frame still reaches the
                    // forwarding step.
                    try {
                        Platform.MsgPlfAcStateNtf entity = Platform.MsgPlfAcStateNtf.parseFrom(data.getBodyBytes());
                        LogUtils.i("multi_mai", "socket,退出游戏收到的ntf=" + entity);
                        // A state change is posted as an exit event carrying the reported state
                        // and uid.
                        VoiceRoomGameEnterOrExitEvent event = new VoiceRoomGameEnterOrExitEvent("exit");
                        event.setState(entity.getState());
                        event.setUid(String.valueOf(entity.getUid()));
                        EventBus.getDefault().post(event);
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                    }
                } else if (Common.PLATFORM_CMD.CMD_PLF_AC_RECOVERY_REP.getNumber() == msgId) {
                    try {
                        Platform.MsgPlfAcRecoveryRep entity = Platform.MsgPlfAcRecoveryRep.parseFrom(data.getBodyBytes());
                        LogUtils.i("multi_mai", "socket,恢复房间收到的resp=" + entity);
                        // The recovery status is posted as its enum number.
                        EventBus.getDefault().post(new VoiceRoomRecover(entity.getStatus().getNumber()));
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                    }
                } else if (Common.PLATFORM_CMD.CMD_PLF_AC_TYPE_CHANGE_REP.getNumber() == msgId) {
                    try {
                        Platform.MsgPlfAcTypeChangeRep entity = Platform.MsgPlfAcTypeChangeRep.parseFrom(data.getBodyBytes());
                        LogUtils.i("multi_mai", "socket,更改房间类型收到的rep=" + entity);
                        // Reply code 2 shows a fixed toast and code 0 only logs. The new room type
                        // itself is posted from the CMD_PLF_AC_TYPE_CHANGE_NTF branch.
                        if (entity.getRcode() == 2) {
                            ToastUtils.showToast("麦上人数超过限制，无法切换为该类型房间");
                        } else if (entity.getRcode() == 0) {
                            LogUtils.i("multi_mai", "socket,更改房间类型 success=");
                        }

                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                    }


                } else if (Common.PLATFORM_CMD.CMD_PLF_AC_ENTER_REP.getNumber() == msgId) {
                    try {
                        Platform.MsgPlfAcEnterRep response = Platform.MsgPlfAcEnterRep.parseFrom(data.getBodyBytes());
                        LogUtils.i("multi_mai", "socket,进入房间收到的resp=" + response);
                        // The enter reply is posted about 100 ms later on the main thread, through
                        // RxJava, rather than at once. Because this is asynchronous, the
                        // forwarding step at the end runs before the event is posted. Errors are
                        // ignored and the subscription is not kept, so it cannot be cancelled.
                        Observable.just(1)
                                .delay(100, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<Integer>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(Integer value) {
                                        EventBus.getDefault().post(new VoiceRoomEnterRoomReceiveEvent(data.getBodyBytes()));
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });

                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                    }

                } else if (Common.PLATFORM_CMD.CMD_PLF_AC_ENTER_NTF.getNumber() == msgId) {
                    Platform.MsgPlfAcEnterNtf msgPlfAcEnterNtf = Platform.MsgPlfAcEnterNtf.parseFrom(data.getBodyBytes());
                    LogUtils.i("multi_mai", "socket,进入房间收到的ntf=" + msgPlfAcEnterNtf);
                    // Same 100 ms main-thread delay as the enter reply. The event carries the
                    // whole frame, header included, together with the entering uid.
                    Observable.just(1)
                            .delay(100, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Integer>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Integer value) {

                                    EventBus.getDefault().post(new VoiceRoomAutoTextReceiveEvent("type_event_room_enter", String.valueOf(msgPlfAcEnterNtf.getInfo().getUid()), data));
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });


                } else if (Common.PLATFORM_CMD.CMD_PLF_AC_EXIT_NTF.getNumber() == msgId) {
                    Platform.MsgPlfAcExitNtf msgPlfAcExitNtf = Platform.MsgPlfAcExitNtf.parseFrom(data.getBodyBytes());
                    LogUtils.i("multi_mai", "socket,离开语音室 ntf==" + msgPlfAcExitNtf);
                    // Exit notices carry the leaving uid and the room id as strings.
                    EventBus.getDefault().post(new VoiceRoomAutoTextReceiveEvent("type_event_room_exit", String.valueOf(msgPlfAcExitNtf.getUid()), String.valueOf(msgPlfAcExitNtf.getId())));
                } else if (Common.PLATFORM_CMD.CMD_PLF_AC_CHAT_REP.getNumber() == msgId) {
                    Platform.MsgPlfAcChatRep msgPlfAcExitNtf = Platform.MsgPlfAcChatRep.parseFrom(data.getBodyBytes());
                    LogUtils.i("multi_mai", "socket,语音室聊天响应 rep==" + msgPlfAcExitNtf);
                } else if (Common.PLATFORM_CMD.CMD_PLF_AC_CHAT_NTF.getNumber() == msgId) {
                    Platform.MsgPlfAcChatNtf msgPlfAcChatNtf = Platform.MsgPlfAcChatNtf.parseFrom(data.getBodyBytes());
                    LogUtils.i("multi_mai", "socket,语音室聊天响应 ntf=" + msgPlfAcChatNtf);
                    // The false flag marks a room chat; the DC chat branch posts the same event
                    // class with true.
                    EventBus.getDefault().post(new VoiceRoomChatReceive(data.getBodyBytes(), false));
                } else if (Common.PLATFORM_CMD.CMD_PLF_AC_OWNER_CHANGE_NTF.getNumber() == msgId) {
                    Platform.MsgPlfAcOwnerChangeNtf msgPlfAcOwnerChangeNtf = Platform.MsgPlfAcOwnerChangeNtf.parseFrom(data.getBodyBytes());
                    LogUtils.i("multi_mai", "socket,CMD_PLF_AC_OWNER_CHANGE_NTF=" + msgPlfAcOwnerChangeNtf);
                    EventBus.getDefault().post(new VoiceRoomChangeRoomEvent(msgPlfAcOwnerChangeNtf.getId(), msgPlfAcOwnerChangeNtf.getOwner()));
                } else if (Common.PLATFORM_CMD.CMD_PLF_AC_TYPE_CHANGE_NTF.getNumber() == msgId) {
                    Platform.MsgPlfAcTypeChangeNtf msgPlfAcTypeChangeNtf = Platform.MsgPlfAcTypeChangeNtf.parseFrom(data.getBodyBytes());
                    LogUtils.i("multi_mai", "socket,CMD_PLF_AC_TYPE_CHANGE_NTF=" + msgPlfAcTypeChangeNtf);
                    // Each property change posts VoiceRoomPropertyEvent with a property key and
                    // fills only that property's slot, leaving the others as 0 or empty strings.
                    // The type change also carries the minimum and maximum member counts.
                    VoiceRoomPropertyEvent event = new VoiceRoomPropertyEvent("property_type_room_type", msgPlfAcTypeChangeNtf.getType(), "", 0, "");
                    event.setMaxNum(msgPlfAcTypeChangeNtf.getMaxMember());
                    event.setMinNum(msgPlfAcTypeChangeNtf.getMinMember());
                    EventBus.getDefault().post(event);
                } else if (Common.PLATFORM_CMD.CMD_PLF_AC_BACKGROUND_CHANGE_NTF.getNumber() == msgId) {
                    Platform.MsgPlfAcBackgroundChangeNtf msgPlfAcBackgroundChangeNtf = Platform.MsgPlfAcBackgroundChangeNtf.parseFrom(data.getBodyBytes());
                    LogUtils.i("multi_mai", "socket,房间背景改变=" + msgPlfAcBackgroundChangeNtf);
                    EventBus.getDefault().post(new VoiceRoomPropertyEvent("property_type_room_bg", 0, msgPlfAcBackgroundChangeNtf.getBackground(), 0, ""));
                } else if (Common.PLATFORM_CMD.CMD_PLF_AC_PRIVATE_CHANGE_NTF.getNumber() == msgId) {
                    Platform.MsgPlfAcPrivateChangeNtf msgPlfAcPrivateChangeNtf = Platform.MsgPlfAcPrivateChangeNtf.parseFrom(data.getBodyBytes());
                    LogUtils.i("multi_mai", "socket,房间公私有改变=" + msgPlfAcPrivateChangeNtf);
                    EventBus.getDefault().post(new VoiceRoomPropertyEvent("property_type_room_private", 0, "", msgPlfAcPrivateChangeNtf.getShow(), ""));
                } else if (Common.PLATFORM_CMD.CMD_PLF_AC_ROOMNAME_CHANGE_NTF.getNumber() == msgId) {
                    Platform.MsgPlfAcRoomNameChangeNtf msgPlfAcRoomNameChangeNtf = Platform.MsgPlfAcRoomNameChangeNtf.parseFrom(data.getBodyBytes());
                    LogUtils.i("multi_mai", "socket,房间名字改变=" + msgPlfAcRoomNameChangeNtf);
                    EventBus.getDefault().post(new VoiceRoomPropertyEvent("property_type_room_name", 0, "", 0, msgPlfAcRoomNameChangeNtf.getName()));
                }
                /**
                 *房间请求上麦
                 */
                else if (Common.PLATFORM_CMD.CMD_PLF_AC_MIKE_REP.getNumber() == msgId) {
                    Platform.MsgPlfAcMikeRep msgPlfAcMikeRep = Platform.MsgPlfAcMikeRep.parseFrom(data.getBodyBytes());
                    LogUtils.i("multi_mai", "socket,请求上麦，rep=" + msgPlfAcMikeRep);
                    // Reply code 1 shows the mike-full toast; other codes are silent.
                    if (msgPlfAcMikeRep.getRcode() == 1) {
                        ToastUtils.showToast(IMService.this.getString(R.string.voice_room_full_mike));
                    }
                } else if (Common.PLATFORM_CMD.CMD_PLF_AC_MIKE_NTF.getNumber() == msgId) {
                    Platform.MsgPlfAcMikeNtf msgPlfAcMikeNtf = Platform.MsgPlfAcMikeNtf.parseFrom(data.getBodyBytes());
                    LogUtils.i("multi_mai", "socket,请求上麦,ntf=" + msgPlfAcMikeNtf);
                    // Type 0 is posted as a request and any other type as a leave. Mic events here
                    // are posted sticky, so EventBus keeps the latest one of each event class for
                    // subscribers that register later.
                    EventBus.getDefault().postSticky(
                            new VoiceRoomAutoTextReceiveEvent(msgPlfAcMikeNtf.getType() == 0 ? "type_event_mai_request" : "type_event_mai_leave", String.valueOf(msgPlfAcMikeNtf.getUid())));
                } else if (Common.PLATFORM_CMD.CMD_PLF_AC_MIKE_INVITE_NTF.getNumber() == msgId) {
                    Platform.MsgPlfAcMikeInviteNtf ntf = Platform.MsgPlfAcMikeInviteNtf.parseFrom(data.getBodyBytes());
                    LogUtils.i("multi_mai", "socket,上下麦邀请=" + ntf);
                    EventBus.getDefault().postSticky(new VoiceRoomReceiveMaiEvent(String.valueOf(ntf.getUid()), "type_invite"));
                } else if (Common.PLATFORM_CMD.CMD_PLF_AC_MIKE_ACCEPT_NTF.getNumber() == msgId) {
                    Platform.MsgPlfAcMikeAcceptNtf ntf = Platform.MsgPlfAcMikeAcceptNtf.parseFrom(data.getBodyBytes());
                    LogUtils.i("multi_mai", "socket,上麦接受=" + ntf);
                    // The accept event also carries the action value as a string.
                    EventBus.getDefault().postSticky(new VoiceRoomReceiveMaiEvent(String.valueOf(ntf.getUid()), "type_accept", String.valueOf(ntf.getAction())));
                } else if (Common.PLATFORM_CMD.CMD_PLF_AC_MIKE_SUCCESS_NTF.getNumber() == msgId) {
                    Platform.MsgPlfAcMikeSuccessNtf msgPlfAcMikeSuccessNtf = Platform.MsgPlfAcMikeSuccessNtf.parseFrom(data.getBodyBytes());
                    LogUtils.i("multi_mai", "socket,CMD_PLF_AC_MIKE_SUCCESS_NTF=" + msgPlfAcMikeSuccessNtf);
                    VoiceRoomAutoTextReceiveEvent event = new VoiceRoomAutoTextReceiveEvent("type_event_mai_success", String.valueOf(msgPlfAcMikeSuccessNtf.getUid()));
                    // The mic position from the notice is attached to the success event.
                    event.setPos(msgPlfAcMikeSuccessNtf.getPos());
                    EventBus.getDefault().postSticky(event);
                } else if (Common.PLATFORM_CMD.CMD_PLF_AC_MIKE_OPT_NTF.getNumber() == msgId) {
                    Platform.MsgPlfAcMikeOptNtf msgPlfAcMikeOptNtf = Platform.MsgPlfAcMikeOptNtf.parseFrom(data.getBodyBytes());
                    LogUtils.i("multi_mai", "socket,开关麦=" + msgPlfAcMikeOptNtf);
                    // Mic switch: type 0 becomes open and any other value becomes close. The DC
                    // and private-hut switches below use the same mapping with their own event
                    // classes.
                    EventBus.getDefault().postSticky(new VoiceRoomOptMaiEvent(msgPlfAcMikeOptNtf.getType() == 0 ? "type_event_micro_open" : "type_event_micro_close", String.valueOf(msgPlfAcMikeOptNtf.getUid())));
                } else if (Common.PLATFORM_CMD.CMD_PLF_AC_KILLED_NTF.getNumber() == msgId) {
                    Platform.MsgPlfAcKilledNtf msgPlfAcKilledNtf = Platform.MsgPlfAcKilledNtf.parseFrom(data.getBodyBytes());
                    LogUtils.i("multi_mai", "房主踢麦，踢人，resp=" + msgPlfAcKilledNtf.getTips());
                    // Kick notices carry the type and uid plus the server's tips text; the DC kick
                    // branch builds the same event class.
                    VoiceRoomForceEvent event = new VoiceRoomForceEvent(msgPlfAcKilledNtf.getType(), msgPlfAcKilledNtf.getUid());
                    event.setTips(msgPlfAcKilledNtf.getTips());
                    EventBus.getDefault().postSticky(event);
                } else if (Common.PLATFORM_CMD.CMD_PLF_AC_DESTORY_NTF.getNumber() == msgId) {
                    Platform.MsgPlfAcDestoryNtf msgPlfAcDestoryNtf = Platform.MsgPlfAcDestoryNtf.parseFrom(data.getBodyBytes());
                    LogUtils.i("multi_mai", "房间销毁，ntf=" + msgPlfAcDestoryNtf);
                    // Room destruction is posted sticky, so a subscriber that registers after the
                    // notice can still receive it.
                    EventBus.getDefault().postSticky(new VoiceRoomDestroyEvent(msgPlfAcDestoryNtf.getId(), msgPlfAcDestoryNtf.getOwner()));
                } else if (Common.PLATFORM_CMD.CMD_PLF_AC_GAME_READY_NTF.getNumber() == msgId) {
                    Platform.MsgPlfAcGameReadyNtf msgPlfAcGameReadyNtf = Platform.MsgPlfAcGameReadyNtf.parseFrom(data.getBodyBytes());
                    LogUtils.i("multi_mai", "游戏准备，ntf=" + msgPlfAcGameReadyNtf);
                    // Ready notices pass the type and uid straight through.
                    EventBus.getDefault().post(new VoiceRoomReadyStatus(msgPlfAcGameReadyNtf.getType(), msgPlfAcGameReadyNtf.getUid()));
                } else if (Common.PLATFORM_CMD.CMD_PLF_AC_GAME_START_NTF.getNumber() == msgId) {
                    LogUtils.i("multi_mai", "开始游戏");
                    Platform.MsgPlfAcGameStartNtf msgPlfAcGameStartNtf = Platform.MsgPlfAcGameStartNtf.parseFrom(data.getBodyBytes());
                    VoiceRoomGameEnterOrExitEvent event = new VoiceRoomGameEnterOrExitEvent("start");
                    // Game start posts a start event with the list of member uids from the
                    // notification.
                    event.setUids(msgPlfAcGameStartNtf.getMemberList());
                    EventBus.getDefault().post(event);
                } else if (Common.PLATFORM_CMD.CMD_PLF_AC_MATCH_REP.getNumber() == msgId) {
                    Platform.MsgPlfAcMatchRep msgPlfAcMatchRep = Platform.MsgPlfAcMatchRep.parseFrom(data.getBodyBytes());
                    LogUtils.i("multi_mai", "sockect,CMD_PLF_AC_MATCH_REP" + msgPlfAcMatchRep.getInfo() + msgPlfAcMatchRep.getRcode());
                    VoiceGameMatchingEvent event = new VoiceGameMatchingEvent();
                    // The three matching outcomes share VoiceGameMatchingEvent. A reply sets
                    // result false with the info text, a notification sets result true with the
                    // match id and info list, and a cancel reply only sets the cancel flag.
                    event.setResult(false);
                    event.setInfo(msgPlfAcMatchRep.getInfo());
                    EventBus.getDefault().post(event);

                } else if (Common.PLATFORM_CMD.CMD_PLF_AC_MATCH_NTF.getNumber() == msgId) {
                    Platform.MsgPlfAcMatchNtf msgPlfAcMatchNtf = Platform.MsgPlfAcMatchNtf.parseFrom(data.getBodyBytes());
                    LogUtils.i("multi_mai", "sockect,game matching ntf=" + msgPlfAcMatchNtf);
                    VoiceGameMatchingEvent event = new VoiceGameMatchingEvent();
                    event.setId(String.valueOf(msgPlfAcMatchNtf.getId()));
                    event.setResult(true);
                    event.setInfoList(msgPlfAcMatchNtf.getInfoList());
                    EventBus.getDefault().post(event);
                } else if (Common.PLATFORM_CMD.CMD_PLF_AC_CANCEL_REP.getNumber() == msgId) {
                    LogUtils.i("multi_mai", "cancel match");
                    VoiceGameMatchingEvent event = new VoiceGameMatchingEvent();
                    event.setCancle(true);
                    EventBus.getDefault().post(event);
                } else if (Common.PLATFORM_CMD.CMD_PLF_AC_CREATE_REP.getNumber() == msgId) {
                    Platform.MsgPlfAcCreateRep msgPlfAcCreateRep = Platform.MsgPlfAcCreateRep.parseFrom(data.getBodyBytes());
                    CreateVoiceRoomEvent event = new CreateVoiceRoomEvent();
                    // Success means status number 0, and the raw status number is kept as well.
                    // The room fields are copied from the reply's data block whatever the status
                    // is.
                    event.setSuccess(msgPlfAcCreateRep.getStatus().getNumber() == 0);
                    event.setRspStatus(msgPlfAcCreateRep.getStatus().getNumber());
                    Platform.MsgPlfAcCreateInfo createInfo = msgPlfAcCreateRep.getData();
                    event.setRequireCoin(createInfo.getRequireCoin());
                    event.setCreater(createInfo.getCreater());
                    event.setGame_id(createInfo.getGameId());
                    event.setName(createInfo.getName());
                    event.setOwner(createInfo.getOwner());
                    event.setStatus(createInfo.getStatus());
                    event.setBackground_url(createInfo.getBackgroundUrl());
                    event.setRoom_id(createInfo.getRoomId());
                    event.setMsg(msgPlfAcCreateRep.getInfo());
                    event.setaPrivate(createInfo.getPriv());
                    EventBus.getDefault().post(event);
                } else if (Common.PLATFORM_CMD.CMD_PLF_PK_CHAT_NTF.getNumber() == msgId) {
                   // The emoji broadcast happens only for a non-empty emoji, but the EmojiEvent is
                   // posted for every parsed notification, possibly with an empty emoji.
                   Platform.MsgGamesChatNtf ntf = Platform.MsgGamesChatNtf.parseFrom(data.getBodyBytes());
                    if (!TextUtils.isEmpty(ntf.getInfo().getContentEmoji())) {
                        pushEmojiData(ntf.getInfo().getContentEmoji(), String.valueOf(ntf.getInfo().getSend().getUid()));
                    }
                    EmojiEvent event = new EmojiEvent();
                    event.setEmoji(ntf.getInfo().getContentEmoji());
                    event.setUid(String.valueOf(ntf.getInfo().getSend().getUid()));
                    EventBus.getDefault().post(event);

                } else if (Common.PLATFORM_CMD.CMD_PLF_GP_CREATE_REP.getNumber() == msgId) {
                    Platform.MsgPlfGpCreateRep.parseFrom(data.getBodyBytes());
                    EventBus.getDefault().post(new CreateRoomReceive(data.getBodyBytes()));
                } else if (Common.PLATFORM_CMD.CMD_PLF_GP_ENTER_REP.getNumber() == msgId) {
                    // The enter reply is tagged 100 when the chat list activity is on top and 200
                    // for any other top activity.
                    if ("mobi.ixderia.littlegamecenter.message.activity.ChatListActivity".equals(activityName)) {
                        EventBus.getDefault().post(new EnterGameRep(data.getBodyBytes(), 100));
                    } else {
                        EventBus.getDefault().post(new EnterGameRep(data.getBodyBytes(), 200));
                    }
                } else if (Common.PLATFORM_CMD.CMD_PLF_GP_ENTER_NTF.getNumber() == msgId) {
                    // Team-game enter and exit notices are sticky, while leader and mode changes
                    // are plain posts. All of them carry the raw body for subscribers to parse.
                    EventBus.getDefault().postSticky(new EnterGameNtf(data.getBodyBytes()));
                } else if (Common.PLATFORM_CMD.CMD_PLF_GP_EXIT_NTF.getNumber() == msgId) {
                    EventBus.getDefault().postSticky(new ExitTeamGameNtf(data.getBodyBytes()));
                } else if (Common.PLATFORM_CMD.CMD_PLF_GP_LEADER_CHANGE_NTF.getNumber() == msgId) {
                    EventBus.getDefault().post(new LeaderChangeTeamGameNtf(data.getBodyBytes()));
                } else if (Common.PLATFORM_CMD.CMD_PLF_GP_MODE_CHANGE_NTF.getNumber() == msgId) {
                    EventBus.getDefault().post(new ModeChangeTeamGameNtf(data.getBodyBytes()));
                } else if (Common.PLATFORM_CMD.CMD_PLF_GP_MODE_CHANGE_REP.getNumber() == msgId) {
                    EventBus.getDefault().post(new ModeChangeTeamGameRep(data.getBodyBytes()));
                }
                /**
                 * 约玩业务
                 */
                else if (Common.PLATFORM_CMD.CMD_PLF_DC_ENTER_REP.getNumber() == msgId) {
                    // The DC branches mirror the AC branches with their own event classes. Most
                    // parse the body, log it, and post either the parsed message or the raw bytes.
                    Platform.MsgPlfDcEnterRep rep = Platform.MsgPlfDcEnterRep.parseFrom(data.getBodyBytes());
                    LogUtils.i("multi_mai", "socket，约玩 CMD_PLF_DC_ENTER_REP--" + rep);
                    EventBus.getDefault().post(new VoiceRoomEnterRoomDCReceiveEvent(rep));
                } else if (Common.PLATFORM_CMD.CMD_PLF_DC_ENTER_NTF.getNumber() == msgId) {
                    Platform.MsgPlfDcEnterNtf msgPlfAcEnterNtf = Platform.MsgPlfDcEnterNtf.parseFrom(data.getBodyBytes());
                    LogUtils.i("multi_mai", "socket，约玩 CMD_PLF_DC_ENTER_NTF--" + msgPlfAcEnterNtf);
                    // Like the AC enter notice, the event carries the whole frame, but here it is
                    // posted at once rather than after a delay.
                    EventBus.getDefault().post(new DoubleAutoTextReceiveEvent("type_event_room_enter", String.valueOf(msgPlfAcEnterNtf.getInfo().getUid()), data));
                } else if (Common.PLATFORM_CMD.CMD_PLF_DC_EXIT_NTF.getNumber() == msgId) {
                    Platform.MsgPlfDcExitNtf msgPlfAcExitNtf = Platform.MsgPlfDcExitNtf.parseFrom(data.getBodyBytes());
                    LogUtils.i("multi_mai", "socket,约玩 离开语音室 ntf==" + msgPlfAcExitNtf);
                    EventBus.getDefault().post(new DoubleAutoTextReceiveEvent("type_event_room_exit", String.valueOf(msgPlfAcExitNtf.getUid()), String.valueOf(msgPlfAcExitNtf.getId())));
                } else if (Common.PLATFORM_CMD.CMD_PLF_DC_CHAT_REP.getNumber() == msgId) {
                    Platform.MsgPlfAcChatRep msgPlfAcExitNtf = Platform.MsgPlfAcChatRep.parseFrom(data.getBodyBytes());
                    LogUtils.i("multi_mai", "socket,约玩 语音室聊天响应 rep==" + msgPlfAcExitNtf);
                } else if (Common.PLATFORM_CMD.CMD_PLF_DC_CHAT_NTF.getNumber() == msgId) {
                    Platform.MsgPlfAcChatNtf msgPlfAcChatNtf = Platform.MsgPlfAcChatNtf.parseFrom(data.getBodyBytes());
                    LogUtils.i("multi_mai", "socket,约玩 语音室聊天响应 ntf=" + msgPlfAcChatNtf);
                    // The true flag marks a DC chat, as opposed to the AC chat branch above.
                    EventBus.getDefault().post(new VoiceRoomChatReceive(data.getBodyBytes(), true));
                } else if (Common.PLATFORM_CMD.CMD_PLF_DC_MIKE_NTF.getNumber() == msgId) {
                    Platform.MsgPlfDcMikeNtf msgPlfAcMikeNtf = Platform.MsgPlfDcMikeNtf.parseFrom(data.getBodyBytes());
                    LogUtils.i("multi_mai", "socket,约玩 请求上麦,ntf=" + msgPlfAcMikeNtf);
                    // Mic requests and the paged list replies are posted sticky, so a late
                    // subscriber still gets the latest one.
                    EventBus.getDefault().postSticky(new DoubleMikeReqEvent(msgPlfAcMikeNtf));
                } else if (Common.PLATFORM_CMD.CMD_PLF_DC_GETLIST_REP.getNumber() == msgId) {
                    Platform.MsgPlfDcGetListRep msgPlfAcMikeNtf = Platform.MsgPlfDcGetListRep.parseFrom(data.getBodyBytes());
                    LogUtils.i("multi_mai", "socket,约玩 进入 双人厅 分页请求,rep=" + msgPlfAcMikeNtf);
                    EventBus.getDefault().postSticky(new DoubleGetListRepEvent(msgPlfAcMikeNtf));
                }else if (Common.PLATFORM_CMD.CMD_PLF_AC_GETLIST_REP.getNumber() == msgId) {
                    Platform.MsgPlfAcGetListRep msgPlfAcMikeNtf = Platform.MsgPlfAcGetListRep.parseFrom(data.getBodyBytes());
                    LogUtils.i("multi_mai", "socket,约玩 进入 语音房 分页请求,rep=" + msgPlfAcMikeNtf);
                    EventBus.getDefault().postSticky(new GetListRepEvent(msgPlfAcMikeNtf));
                } else if (Common.PLATFORM_CMD.CMD_PLF_DC_GODDESS_REP.getNumber() == msgId) {
                    Platform.MsgPlfDcGoddessRep msgPlfAcMikeNtf = Platform.MsgPlfDcGoddessRep.parseFrom(data.getBodyBytes());
                    LogUtils.i("multi_mai", "socket,约玩 女神位上位rep=" + msgPlfAcMikeNtf);
                    EventBus.getDefault().postSticky(new DoubleGodnessFailureEvent(msgPlfAcMikeNtf));
                } else if (Common.PLATFORM_CMD.CMD_PLF_DC_GODDESS_NTF.getNumber() == msgId) {
                    Platform.MsgPlfDcGoddessNtf msgPlfAcMikeNtf = Platform.MsgPlfDcGoddessNtf.parseFrom(data.getBodyBytes());
                    LogUtils.i("multi_mai", "socket,约玩 女神位上位/下麦ntf=" + msgPlfAcMikeNtf);
                    EventBus.getDefault().postSticky(new DoubleGodnessMikeUpOrDownEvent(msgPlfAcMikeNtf));
                } else if (Common.PLATFORM_CMD.CMD_PLF_DC_KILLED_NTF.getNumber() == msgId) {
                    Platform.MsgPlfDcKilledNtf msgPlfAcMikeNtf = Platform.MsgPlfDcKilledNtf.parseFrom(data.getBodyBytes());
                    LogUtils.i("multi_mai", "socket,约玩 女神位踢人=" + msgPlfAcMikeNtf);
                    VoiceRoomForceEvent event = new VoiceRoomForceEvent(msgPlfAcMikeNtf.getType(), msgPlfAcMikeNtf.getUid());
                    event.setTips(msgPlfAcMikeNtf.getTips());
                    // Same kick event as the AC branch, posted sticky with the tips text.
                    EventBus.getDefault().postSticky(event);
                } else if (Common.PLATFORM_CMD.CMD_PLF_DC_MIKE_OPT_NTF.getNumber() == msgId) {
                    Platform.MsgPlfDcMikeOptNtf msgPlfAcMikeNtf = Platform.MsgPlfDcMikeOptNtf.parseFrom(data.getBodyBytes());
                    LogUtils.i("multi_mai", "socket,约玩 开关麦=" + msgPlfAcMikeNtf);
                    EventBus.getDefault().postSticky(new VoiceRoomDoubleOptMaiEvent(msgPlfAcMikeNtf.getType() == 0 ? "type_event_micro_open" : "type_event_micro_close", String.valueOf(msgPlfAcMikeNtf.getUid())));
                } else if (Common.PLATFORM_CMD.CMD_PLF_DC_MATCH_MIKE_OPT_NTF.getNumber() == msgId) {
                    Platform.MsgPlfDcMatchMikeOptNtf msgPlfAcMikeNtf = Platform.MsgPlfDcMatchMikeOptNtf.parseFrom(data.getBodyBytes());
                    LogUtils.i("multi_mai", "socket,约玩 小屋,开关麦=" + msgPlfAcMikeNtf);
                    EventBus.getDefault().postSticky(new VoiceRoomPrivateOptMaiEvent(msgPlfAcMikeNtf.getType() == 0 ? "type_event_micro_open" : "type_event_micro_close", String.valueOf(msgPlfAcMikeNtf.getUid())));
                } else if (Common.PLATFORM_CMD.CMD_PLF_DC_MATCH_REP.getNumber() == msgId) {
                    Platform.MsgPlfDcMatchRep rep = Platform.MsgPlfDcMatchRep.parseFrom(data.getBodyBytes());
                    LogUtils.i("multi_mai", "socket,约玩 约人=" + rep);
                    // Reply code 2 shows the time-limit toast with the server's limit time; other
                    // codes are silent.
                    if (rep.getRcode() == 2) {
                        ToastUtils.showToast(IMService.this.getString(R.string.voice_double_limit_time, rep.getLimitTime()));
                    }
                } else if (Common.PLATFORM_CMD.CMD_PLF_DC_MATCH_NTF.getNumber() == msgId) {
                    Platform.MsgPlfDcMatchNtf msgPlfAcMikeNtf = Platform.MsgPlfDcMatchNtf.parseFrom(data.getBodyBytes());

                    LogUtils.i("multi_mai", "socket,约玩 约人=" + msgPlfAcMikeNtf);
                    // The date-match, ready, cancel, accept, exit, game-enter, game-change, item
                    // and goddess-change notices are each wrapped in their own event class and
                    // posted non-sticky.
                    DoubleDateSuccessEvent event = new DoubleDateSuccessEvent(msgPlfAcMikeNtf);
                    EventBus.getDefault().post(event);
                } else if (Common.PLATFORM_CMD.CMD_PLF_DC_MATCH_READY_NTF.getNumber() == msgId) {
                    Platform.MsgPlfDcMatchReadyNtf msgPlfAcMikeNtf = Platform.MsgPlfDcMatchReadyNtf.parseFrom(data.getBodyBytes());
                    LogUtils.i("multi_mai", "socket,约玩 2人准备=" + msgPlfAcMikeNtf);
                    DoublePrivateReadyEvent event = new DoublePrivateReadyEvent(msgPlfAcMikeNtf);
                    EventBus.getDefault().post(event);
                } else if (Common.PLATFORM_CMD.CMD_PLF_DC_MATCH_CANCEL_NTF.getNumber() == msgId) {
                    Platform.MsgPlfDcMatchCancelNtf msgPlfAcMikeNtf = Platform.MsgPlfDcMatchCancelNtf.parseFrom(data.getBodyBytes());
                    LogUtils.i("multi_mai", "socket,约玩 2人取消=" + msgPlfAcMikeNtf);
                    DoublePrivateCancleEvent event = new DoublePrivateCancleEvent(msgPlfAcMikeNtf);
                    EventBus.getDefault().post(event);
                } else if (Common.PLATFORM_CMD.CMD_PLF_DC_MATCH_ACCEPT_NTF.getNumber() == msgId) {
                    Platform.MsgPlfDcMatchAcceptNtf msgPlfAcMikeNtf = Platform.MsgPlfDcMatchAcceptNtf.parseFrom(data.getBodyBytes());
                    LogUtils.i("multi_mai", "socket,约玩 2人接受=" + msgPlfAcMikeNtf);
                    DoublePrivateAcceptEvent event = new DoublePrivateAcceptEvent(msgPlfAcMikeNtf);
                    EventBus.getDefault().post(event);
                } else if (Common.PLATFORM_CMD.CMD_PLF_DC_MATCH_EXIT_NTF.getNumber() == msgId) {
                    Platform.MsgPlfDcMatchExitNtf msgPlfAcMikeNtf = Platform.MsgPlfDcMatchExitNtf.parseFrom(data.getBodyBytes());
                    LogUtils.i("multi_mai", "socket,约玩 2人退出游戏=" + msgPlfAcMikeNtf);
                    DoublePrivateExitEvent event = new DoublePrivateExitEvent(msgPlfAcMikeNtf);
                    EventBus.getDefault().post(event);
                } else if (Common.PLATFORM_CMD.CMD_PLF_DC_GAME_ENTER_NTF.getNumber() == msgId) {
                    Platform.MsgPlfDcGameEnterNtf msgPlfAcMikeNtf = Platform.MsgPlfDcGameEnterNtf.parseFrom(data.getBodyBytes());
                    LogUtils.i("multi_mai", "socket,约玩 2人进入游戏=" + msgPlfAcMikeNtf);
                    DoublePrivateGameEnterEvent event = new DoublePrivateGameEnterEvent(msgPlfAcMikeNtf);
                    EventBus.getDefault().post(event);
                } else if (Common.PLATFORM_CMD.CMD_PLF_DC_CHANGE_GAME_NTF.getNumber() == msgId) {
                    Platform.MsgPlfDcChangeGameNtf msgPlfAcMikeNtf = Platform.MsgPlfDcChangeGameNtf.parseFrom(data.getBodyBytes());
                    LogUtils.i("multi_mai", "socket,约玩 更改游戏=" + msgPlfAcMikeNtf);
                    DoubleGameNameChangeEvent event = new DoubleGameNameChangeEvent(msgPlfAcMikeNtf);
                    EventBus.getDefault().post(event);
                } else if (Common.PLATFORM_CMD.CMD_PLF_DC_ITEM_NTF.getNumber() == msgId) {
                    Platform.MsgPlfDcItemNtf msgPlfAcMikeNtf = Platform.MsgPlfDcItemNtf.parseFrom(data.getBodyBytes());
                    LogUtils.i("multi_mai", "socket,约玩 女神头饰变化=" + msgPlfAcMikeNtf);
                    DoubleGonessHeadFlowerChangeEvent event = new DoubleGonessHeadFlowerChangeEvent(msgPlfAcMikeNtf);
                    EventBus.getDefault().post(event);
                } else if (Common.PLATFORM_CMD.CMD_PLF_DC_GODDESS_CHANGE_NTF.getNumber() == msgId) {
                    Platform.MsgPlfDcGoddessChangeNtf msgPlfAcMikeNtf = Platform.MsgPlfDcGoddessChangeNtf.parseFrom(data.getBodyBytes());
                    LogUtils.i("multi_mai", "socket,约玩 头饰/麦位信息变化=" + msgPlfAcMikeNtf);
                    DoubleGonessInfoChangeEvent event = new DoubleGonessInfoChangeEvent(msgPlfAcMikeNtf);
                    EventBus.getDefault().post(event);
                } else if (Common.PLATFORM_CMD.CMD_PLF_DC_MIKE_REP.getNumber() == msgId) {
                    Platform.MsgPlfDcMikeRep msgPlfAcMikeNtf = Platform.MsgPlfDcMikeRep.parseFrom(data.getBodyBytes());
                    LogUtils.i("multi_mai", "socket,约玩 麦位 已满么=" + msgPlfAcMikeNtf.getRcode());
                    if (msgPlfAcMikeNtf.getRcode() == 1) {
                        ToastUtils.showToast(IMService.this.getString(R.string.voice_room_full_mike));
                    } else if (msgPlfAcMikeNtf.getRcode() == 2) {
                        // Code 1 reuses the AC mike-full toast, and code 2 shows the time-limit
                        // toast with the server's limit time.
                        ToastUtils.showToast(IMService.this.getString(R.string.voice_double_limit_time, msgPlfAcMikeNtf.getLimitTime()));
                    }
                } else if (Common.PLATFORM_CMD.CMD_PLF_DC_MATCH_NUM_NTF.getNumber() == msgId) {
                    Platform.MsgPlfDcMatchNumNtf msgPlfAcMikeNtf = Platform.MsgPlfDcMatchNumNtf.parseFrom(data.getBodyBytes());
                    LogUtils.i("multi_mai", "socket,约玩 配对数目信息变化=" + msgPlfAcMikeNtf);
                    DoubleMatchNumChangeEvent event = new DoubleMatchNumChangeEvent(msgPlfAcMikeNtf);
                    EventBus.getDefault().post(event);
                }else if (Common.PLATFORM_CMD.CMD_PLF_DC_MATCH_CHAT_NTF.getNumber() == msgId) {
                    // Private-hut chat is posted with the raw body, unparsed.
                    EventBus.getDefault().post(new PrivateHutChatReceive(data.getBodyBytes()));
                }

                else if (Common.PLATFORM_CMD.CMD_PLF_FOLLOW3_NTF.getNumber() == msgId) {
                    // The fromType string picks the outcome. "3" or "4" posts
                    // DoubleGodFirstGiftEvent with the message, and "5" or "6" posts
                    // RoomNociceEvent and returns early. Any other value posts nothing but still
                    // reaches the forwarding step.
                    ChatLog.MsgFromPhpNotify msgFromPhpNotify = ChatLog.MsgFromPhpNotify.parseFrom(data.getBodyBytes());
                    if ("3".equals(msgFromPhpNotify.getFromType()) || "4".equals(msgFromPhpNotify.getFromType())) {
                        EventBus.getDefault().post(new DoubleGodFirstGiftEvent(msgFromPhpNotify.getMsg(),msgFromPhpNotify.getFromType()));
                    }
                    else if ("5".equals(msgFromPhpNotify.getFromType())|| "6".equals(msgFromPhpNotify.getFromType())) {
                        EventBus.getDefault().post(
                                new RoomNociceEvent(msgFromPhpNotify.getFromType()));
                        // room notices are not forwarded to the game
                        return;
                    }
                }
                else if (Common.PLATFORM_CMD.CMD_PLF_USER_BAG_CHANGE_NTF.getNumber() == msgId) {
                    Platform.MsgUserBagChange msgUserBagChange = Platform.MsgUserBagChange.parseFrom(data.getBodyBytes());
                    // Bag changes for other users are ignored.
                    if (AccountManager.newInstance().getLoginUid().equals(String.valueOf(msgUserBagChange.getUid()))){
                        // The magic-coin amount is updated only when that field is present, while
                        // the MagicCoin event below is posted either way.
                        if (msgUserBagChange.hasMagicCoin()){
                            LogUtils.i("---hasMagicCoin---hgnb");
                            MagicCoinMgr.getInstance().setMagicCoin(String.valueOf(msgUserBagChange.getMagicCoin()));
                        }

                        EventBus.getDefault().post(new MagicCoin(data.getBodyBytes()));
                    }

                }else if (Common.PLATFORM_CMD.CMD_PLF_LOVE_RAIN_NTF.getNumber() == msgId){
                    Platform.MsgPlfLoveRainNtf msgPlfLoveRainNtf = Platform.MsgPlfLoveRainNtf.parseFrom(data.getBodyBytes());
                    // The love-rain notice, grab reply and grab notice are each wrapped in their
                    // event class as parsed messages.
                    EventBus.getDefault().post(new LoveRainNtfEvent(msgPlfLoveRainNtf));
                }
                else if(Common.PLATFORM_CMD.CMD_PLF_LOVE_GRAB_REP.getNumber() == msgId) {
                    Platform.MsgPlfLoveGrabRep msgPlfLoveRainRep = Platform.MsgPlfLoveGrabRep.parseFrom(data.getBodyBytes());
                    EventBus.getDefault().post(new LoveRainRepEvent(msgPlfLoveRainRep));
                }
                else if(Common.PLATFORM_CMD.CMD_PLF_LOVE_GRAB_NTF.getNumber() == msgId) {
                    Platform.MsgPlfLoveGrabNtf msgPlfLoveGrabNtf = Platform.MsgPlfLoveGrabNtf.parseFrom(data.getBodyBytes());
                    EventBus.getDefault().post(new LoveGetRainNtfEvent(msgPlfLoveGrabNtf));
                }
                else if(Common.PLATFORM_CMD.CMD_PLF_PK_GROUP_NTF.getNumber() == msgId) {
                    EventBus.getDefault().post(new ChatGameGroupReceive(data.getBodyBytes()));
                }

                // Forwarding step, reached after whichever branch ran unless that branch returned
                // or threw. The full frame, header plus body, is broadcast to the game receiver
                // when either game activity is on top or front equals 1. Frames with command ids
                // that match no branch reach this step too.
                if ("mobi.ixderia.littlegamecenter.unity.activity.UnityActivity".equals(activityName) || "mobi.ixderia.littlegamecenter.cocos.activity.CocosAcvity".equals(activityName) || 1 == front) {
                    // Heartbeat replies are never forwarded to the game.
                    if (Common.PLATFORM_CMD.CMD_PLF_HEARTBEST_REP.getNumber() == msgId)
                        return;
                    byte[] bytesAll = FormatTransfer.byteMergerAll(data.getHeadBytes(), data.getBodyBytes());
                    pushByteData(bytesAll);
                }

            } catch (IOException e) {
                // InvalidProtocolBufferException is an IOException, so a malformed body lands
                // here. Both catches only print, and the rest of the frame's handling, forwarding
                // included, is dropped.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        public void onSocketWriteResponse(Context context, ConnectionInfo info, String action, ISendable data) {
            super.onSocketWriteResponse(context, info, action, data);
        }


    };

    /**
     * Broadcasts a chat body to the in-app push receiver under the "msg" extra; setPackage limits
     * delivery to this app's own receivers.
     */
    private void pushData(byte[] data) {
        Intent intent = new Intent();
        intent.setAction("mobi.ixderia.littlegamecenter.push.PushReceiver");
        intent.setPackage(getPackageName());
        intent.putExtra("msg", data);
        sendBroadcast(intent);
    }

    /**
     * Same pattern as pushData, with its own action and an int type extra that tells the
     * follow-style notifications 1, 2, 3 and 4 apart.
     */
    private void pushFollowData(byte[] data, int type) {
        Intent intent = new Intent();
        intent.setAction("mobi.ixderia.littlegamecenter.pushFollow.PushReceiver");
        intent.setPackage(getPackageName());
        intent.putExtra("msg", data);
        intent.putExtra("type", type);
        sendBroadcast(intent);
    }

    /**
     * Delivers a complete frame to the game-side receiver under the byteData extra, limited to
     * this package.
     */
    private void pushByteData(byte[] data) {
        Intent pushIntent = new Intent();
        pushIntent.setAction("com.ixderia.android.unitylibrary.pushReceiver");
        pushIntent.setPackage(getPackageName());
        pushIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pushIntent.putExtra("byteData", data);
        sendBroadcast(pushIntent);
    }

    /**
     * Sends the emoji and the sender's uid, both as strings, to the game emoji receiver.
     */
    private void pushEmojiData(String emoji, String uid) {
        Intent pushIntent = new Intent();
        pushIntent.setAction("com.ixderia.android.game.receive.emoji");
        pushIntent.setPackage(getPackageName());
        pushIntent.putExtra("emoji", emoji);
        pushIntent.putExtra("uid", uid);
        sendBroadcast(pushIntent);
    }

    /**
     * Network state is broadcast for both values, and only a loss also posts ConnectFalseEvent on
     * the bus. It is called with true after a successful login and with false from non-redirect
     * disconnects.
     */
    private void pushNetworkInf(boolean ok) {
        LogUtils.e("multi_mai", "sockect变化情况=" + ok);
        Intent pushIntent = new Intent();
        pushIntent.setAction("com.ixderia.android.net");
        pushIntent.setPackage(getPackageName());
        pushIntent.putExtra("net", ok);
        sendBroadcast(pushIntent);
        if (!ok)
            EventBus.getDefault().post(new ConnectFalseEvent());
    }

    /**
     * Unlike the other push helpers, this intent is not broadcast but handed directly to VoiceMgr.
     * cmd is 100, 200, 300 or 400 for the mike reply, accept, invite and quit branches. Exactly
     * one of the three flags is set for 200, 300 and 400, and none for 100.
     */
    private void pushLianmai(int type, boolean isInvite, boolean isAccept, boolean isQuit, String roomId, long sayUid) {
        Intent pushIntent = new Intent();
        pushIntent.setAction("com.ixderia.android.gain.liamai");
        pushIntent.putExtra("cmd", type);
        pushIntent.putExtra("invite", isInvite);
        pushIntent.putExtra("accept", isAccept);
        pushIntent.putExtra("quit", isQuit);
        pushIntent.putExtra("roomId", roomId);
        pushIntent.putExtra("sayUid", sayUid);
        VoiceMgr.getInstance().detailElseLianMaiIm(pushIntent);
    }

    /**
     * Runs on the main thread for every FinishActivityEvent, including those this service posts,
     * but only type 100 acts. The logout type and types 200, 300 and 400 pass through unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStateChangeEvent(FinishActivityEvent event) {
        // Shutdown happens only when a manager exists; with a null manager the service keeps
        // running.
        if (event.getFinishType() == 100) {
            if (null != mManager) {
                mManager.disconnect();
                mManager.unRegisterReceiver(adapter);
                stopSelf();
            }
        }
    }

    /**
     * Pulls the chats missed while offline, called after a successful login. On success with a
     * non-empty list, it sends one read-status packet covering all of them when connected, posts
     * ChatOffLine, and then passes each message to ChatToFromUtils according to its msg_type
     * string.
     */
    private void getMessageData() {
        MeaageManager.newInstance().requestChatList(new IBaseRequestCallback<List<ChatModelWrapper>>() {
            @Override
            public void onRequestSuccess(List<ChatModelWrapper> list) {
                // A null or empty result does nothing: no read-status packet and no ChatOffLine
                // event.
                if (null != list && list.size() != 0) {
                    if (mIMBinder.icConnected()) {
                        ChatReadStatusList l = new ChatReadStatusList();
                        l.setChatModelWrappers(list);
                        l.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
                        mIMBinder.sendManage().send(l);

                    }
                    // ChatOffLine is posted before any message is passed to ChatToFromUtils.
                    EventBus.getDefault().post(new ChatOffLine(list));
                    for (int i = 0; i < list.size(); i++) {
                        List<ChatModelWrapperList> wrapperList = list.get(i).getList();
                        // Each conversation's inner list is read without a null check, so the
                        // request must supply a list for every conversation. Every message passed
                        // on carries its conversation's target uid, name and avatar url.
                        for (int j = 0; j < wrapperList.size(); j++) {
                            String type = wrapperList.get(j).getMsg_type();

                            // msg_type "1", "9", "12" and "13" are passed on as text, "4" as
                            // voice, "6" as image and "2" as a game message. Types not listed in
                            // this chain are skipped.
                            if ("1".equals(type) || "9".equals(type)||"12".equals(type)||"13".equals(type)) {
                                ChatToFromUtils.receiveTextMessage(wrapperList.get(j).getContent(), wrapperList.get(j).getCreate_time(), wrapperList.get(j).getMsg_id(), list.get(i).getTarget_uid(), list.get(i).getTarget_name(), list.get(i).getTarget_url());
                            } else if ("4".equals(type)) {
                                ChatToFromUtils.receiveVoiceMessage(wrapperList.get(j).getUrl(), wrapperList.get(j).getChat_time(), wrapperList.get(j).getCreate_time(), wrapperList.get(j).getMsg_id(), list.get(i).getTarget_uid(), list.get(i).getTarget_name(), list.get(i).getTarget_url());
                            } else if ("6".equals(type)) {
                                ChatToFromUtils.receiveImgMessage(wrapperList.get(j).getUrl(), wrapperList.get(j).getCreate_time(), wrapperList.get(j).getMsg_id(), list.get(i).getTarget_uid(), list.get(i).getTarget_name(), list.get(i).getTarget_url());
                            } else if ("2".equals(type)) {
                                ChatToFromUtils.receiveGameMessage(wrapperList.get(j).getGame().getGame_image(), wrapperList.get(j).getCreate_time(), wrapperList.get(j).getMsg_id(), list.get(i).getTarget_uid(), list.get(i).getTarget_name(), list.get(i).getTarget_url(), wrapperList.get(j).getGame().getGame_name(), wrapperList.get(j).getGame().getGame_id());
                            }else if ("11".equals(type)) {
                                // Graphic ("11") and emoji ("3") entries are skipped when their
                                // nested object is missing.
                                if (wrapperList.get(j).getGraphic_msg()!=null)
                                    ChatToFromUtils.receiveGraphicMsgMessage(wrapperList.get(j).getGraphic_msg().getTitle(), wrapperList.get(j).getGraphic_msg().getPic(), wrapperList.get(j).getGraphic_msg().getDesc(), wrapperList.get(j).getGraphic_msg().getLink(), wrapperList.get(j).getCreate_time(), wrapperList.get(j).getMsg_id(),list.get(i).getTarget_uid(), list.get(i).getTarget_name(), list.get(i).getTarget_url());
                            }
                            else if ("3".equals(type)) {
                                // The emoji id, width and height arrive as strings and are parsed
                                // with Long.valueOf and Float.valueOf, which throw
                                // NumberFormatException on non-numeric text. is_gif counts as true
                                // only for the exact string "true".
                                if (wrapperList.get(j).getEmoj()!=null)
                                    ChatToFromUtils.receiveEmojiMessage(Long.valueOf(wrapperList.get(j).getEmoj().getEmoj_id()), wrapperList.get(j).getEmoj().getEmoj_url(), wrapperList.get(j).getEmoj().getIs_gif().equals("true")?true:false, Float.valueOf(wrapperList.get(j).getEmoj().getWidth()), Float.valueOf(wrapperList.get(j).getEmoj().getHeight()),  wrapperList.get(j).getCreate_time(), wrapperList.get(j).getMsg_id(),list.get(i).getTarget_uid(), list.get(i).getTarget_name(), list.get(i).getTarget_url());
                            }
                            else if ("14".equals(type)) {
                                if (wrapperList.get(j).getShare()!=null) {
                                    String content = wrapperList.get(j).getShare().getRoom_id();
                                    String shareTitle = wrapperList.get(j).getShare().getShare_title();
                                    String shareDesc = wrapperList.get(j).getShare().getShare_desc();
                                    int fromWhere = wrapperList.get(j).getShare().getFromWhere();
                                    // Room shares ("14") are passed on only when fromWhere is 1 or
                                    // 2; other values and a missing share object are dropped.
                                    if (fromWhere == 1 || fromWhere == 2) {
                                        ChatToFromUtils.receiveRoomInviteMessage(content, shareTitle, shareDesc, fromWhere, wrapperList.get(j).getCreate_time(), wrapperList.get(j).getMsg_id(),list.get(i).getTarget_uid(), list.get(i).getTarget_name(), list.get(i).getTarget_url());
                                    }
                                }
                            }
                            else if ("16".equals(type)) {
                                GiftData giftBean = wrapperList.get(j).getGift();
                                if (giftBean!=null) {
                                    long giftId = giftBean.getGift_id();
                                    String giftName = giftBean.getGift_name();
                                    long giftPrice = giftBean.getGift_price();
                                    long giftCount = giftBean.getGift_count();
                                    // The gift ("16") background and animation ids are narrowed to
                                    // int for the call.
                                    int giftBg = (int) giftBean.getGift_bg();
                                    int animId = (int) giftBean.getAnim_id();
                                    String giftImg = giftBean.getGift_img();

                                    ChatToFromUtils.receiveGiftMessage(giftId, animId,giftName, giftPrice, giftCount, giftBg, giftImg,
                                            wrapperList.get(j).getCreate_time(), wrapperList.get(j).getMsg_id(),
                                            list.get(i).getTarget_uid(), list.get(i).getTarget_name(), list.get(i).getTarget_url());
                                }

                            }
                        }

                    }
                }
            }

            // Request failures are ignored and no retry is scheduled.
            @Override
            public void onRequestError(int code, String message) {

            }
        });
    }

    /**
     * Forced logout, which does nothing while the isLoginActivity flag in preferences is true.
     * Otherwise it closes the socket, stops this service, resets the first-launch flag, clears the
     * session through SpApi.logout and opens the login screen in a new, cleared task. Type "1"
     * (login reply 401) adds loginFalse; any other type, such as the "2" from the offline notice,
     * adds conflict.
     */
    private void setOffLine(String type) {
        if (SpApi.getBooleanByKey(this, "isLoginActivity", false))
            return;
        // The adapter is unregistered right after the disconnect, so later socket callbacks are no
        // longer delivered to it.
        if (mManager != null) {
            mManager.disconnect();
            mManager.unRegisterReceiver(adapter);
        }
        stopSelf();

        // Session preferences are reset before the login screen is started.
        SpApi.setIsFristLaunch(true);
        SpApi.logout();
        Intent intentLogout = new Intent(GameApplication.getsInstance(), LoginCrowdingActivity.class);
        intentLogout.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if ("1".equals(type)) {
            intentLogout.putExtra("loginFalse", true);
        } else {
            intentLogout.putExtra("conflict", true);
        }

        GameApplication.getsInstance().startActivity(intentLogout);
        // The list passed to finishAllActivity holds only the login class started just above.
        List<Class> list = new ArrayList<>();
        list.add(LoginCrowdingActivity.class);
        GameApplication.finishAllActivity(list);
    }

}
