/*
 * Runs a one-to-one voice link over an Agora RtcEngine, with a socket channel carrying the
 * signalling. To start a link, a caller either builds a fresh room or joins the room of an
 * incoming invite. Both paths fetch a token and join the channel. When the engine reports success,
 * the code sends an accept or an invite to the peer whose id is stored under the "lm" preference
 * key. EventBus notices, handled on the main thread, copy the flags from the LianmaiActivityEvent
 * singleton and leave the channel on accept, reply or quit results. The isJoinChannel flag decides
 * whether a request opens or closes the link.
 */
package mobi.ixderia.littlegamecenter.game;

import android.content.Context;
import android.util.Log;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.chat.SocketReceiveLianmaiVoice;
import mobi.ixderia.littlegamecenter.chat.SocketSendLianmaiVoice;
import mobi.ixderia.littlegamecenter.eventbus.LianmaiActivityEvent;
import mobi.ixderia.littlegamecenter.eventbus.LianmaiActivityNewEvent;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.MeaageManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class ActivityLianmai {

    /**
     * Token from the most recent successful token request; it is only read by the joinChannel call
     * that follows that request.
     */
    private String mToken;
    /**
     * Stays null if engine creation throws in the constructor; a later join then fails inside
     * startJoinChannel's catch.
     */
    private RtcEngine mRtcEngine = null;

    /**
     * Room built by this side for outgoing links; the single-space start value is replaced on the
     * first outgoing attempt while not joined.
     */
    private String sendRoomId=" ";
    private String recvRoomId = " ";
    /**
     * Room of the link the peer last quit. An invite naming this same room is answered with an
     * accept rather than a fresh join.
     */
    private String recvlastRoomId = " ";
    /**
     * Room handed to the latest successful token request, so the join callback can signal with
     * that room.
     */
    private String joinRoomId = "";
    /**
     * True from onJoinChannelSuccess until a leave, error or failed join clears it;
     * openOrCloseLianmaiVoice uses it to choose between opening and closing.
     */
    private boolean isJoinChannel = false;
    /**
     * Copies of the singleton's flags, refreshed on every bus event; the invite flag decides what
     * the join callback sends.
     */
    private boolean isRecvExistInviteReq = false, isRecvExistAcceptReq = false, isRecvExistQuitReq = false;
    private boolean isReJoinChannel = false;
    private boolean isNewRoomId = false;



    private IRtcEngineEventHandler handler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            isJoinChannel = true;
            Log.d("MRK", "onJoinChannelSuccess uid: " + uid + ", channel: " + channel);

            Log.d("--lll---","--加入房间---1");

            // This reads the field copied from the singleton, not the parameter of
            // openOrCloseLianmaiVoice: answering an invite sends an accept, and starting our own
            // link sends an invite.
            if (isRecvExistInviteReq) {
                Log.d("MRK", "CMD_PLF_MIKE_ACCEPT_REQ");
                Log.d("--lll---","--接受连麦申请--发送-u");
                recvServerCmd(joinRoomId, (short) Common.PLATFORM_CMD.CMD_PLF_MIKE_ACCEPT_REQ.getNumber());
            } else {
                Log.d("MRK", "CMD_PLF_MIKE_INVITE_REQ");
                Log.d("--lll---","--连麦申请--发送-q");
                sendServerCmd(joinRoomId, (short) Common.PLATFORM_CMD.CMD_PLF_MIKE_INVITE_REQ.getNumber());
            }
        }

        @Override
        public void onError(int err) {
            super.onError(err);
            Log.d("MRK", "onError err: " + err);
            // Any engine error shows the timeout toast and marks the channel as not joined, so the
            // next request opens the link again instead of closing it.
            GameApplication.showToast("打开频道超时");
            isJoinChannel = false;
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            super.onLeaveChannel(stats);
            Log.d("MRK", "onLeaveChannel");
            isJoinChannel = false;

        }
    };

    private String mTalkUserId;
    Context context;

    public ActivityLianmai(Context context) {
        // The constructor registers with EventBus, so notices reach this object as soon as it is
        // built.
        EventBus.getDefault().register(this);
        this.context=context;
        mTalkUserId = mTalkUserId;
        try {
            // The app id comes from a string resource, trimmed. Any failure here is only logged.
            mRtcEngine = RtcEngine.create(context, context.getString(R.string.agora_app_id).trim(), handler);
            mRtcEngine.setChannelProfile(0);
            mRtcEngine.adjustRecordingSignalVolume(100);
            if (!mRtcEngine.isSpeakerphoneEnabled()) {
                mRtcEngine.setEnableSpeakerphone(true);
            }
        } catch (Exception e) {
            Log.e("MRK", "init RtcEngine Exception: " + e.getMessage());
        }
    }


    public void startLianMaiVoice() {
        // The link starts only with RECORD_AUDIO granted; otherwise a toast asks for the
        // permission and nothing else happens.
        if(EasyPermissions.hasPermissions(context,"android.permission.RECORD_AUDIO")){
            startLianmaiVoiceInternal();
        }else {
            GameApplication.showToast("请先打开语音权限");
        }


    }


    public void startLianmaiVoiceInternal(){
        Log.d("MRK", "isRecvExistInviteReq: " + isRecvExistInviteReq + ", isJoinChannel: " + isJoinChannel);
        Log.d("--lll---","--连麦申请---");
        // With a pending invite, the peer's room from the last event is used. Otherwise, while not
        // joined, a new outgoing room is built first; when joined, the existing outgoing room is
        // passed so the link gets closed.
        if (LianmaiActivityEvent.getInstance().isInviteReq()) {
            if (!isJoinChannel) {
                Log.d("--lll---","--连麦申请---0");
                openOrCloseLianmaiVoice(LianmaiActivityEvent.getInstance().isInviteReq(), recvRoomId, isJoinChannel);
            } else {
                Log.d("--lll---","--连麦申请---1");
                openOrCloseLianmaiVoice(LianmaiActivityEvent.getInstance().isInviteReq(), recvRoomId, isJoinChannel);
            }
        } else {
            if (!isJoinChannel) {
                // Room id is the current time in seconds followed by the login uid
                sendRoomId=(System.currentTimeMillis()/1000)+AccountManager.newInstance().getLoginUid();
                Log.d("--lll---","--连麦申请---2");
                openOrCloseLianmaiVoice(isRecvExistInviteReq, sendRoomId, isJoinChannel);
            } else {
                Log.d("--lll---","--连麦申请---3");
                openOrCloseLianmaiVoice(isRecvExistInviteReq, sendRoomId, isJoinChannel);
            }
        }
    }

    /**
     * The parameters shadow the fields of the same names; the close branch writes the field
     * through this.
     */
    public void openOrCloseLianmaiVoice(final boolean isRecvExistInviteReq, final String roomId, final boolean isJoinChannel) {
        Log.d("MRK", "isRecvExistInviteReq2: " + isRecvExistInviteReq + ", isJoinChannel2: " + isJoinChannel);
        if (!isJoinChannel) {
            Log.d("--lll---","--连麦申请---0000000");
            // The token request is asynchronous, and the join happens only in its success
            // callback. On error the failure is just logged and isJoinChannel stays false.
            MeaageManager.newInstance().requestLianmaiVoiceToken(roomId, 0, new IBaseRequestCallback<String>() {
                @Override
                public void onRequestSuccess(String object) {
                    Log.d("--lll---","--连麦申请---6");
                    try {
                        JSONObject jsonObject = new JSONObject(object);
                        mToken = jsonObject.getString("token");
                        Log.d("MRK", "openOrCloseLianmaiVoice onRequestSuccess token received");
                    } catch (JSONException e) {
                        Log.d("MRK", "openOrCloseLianmaiVoice exception: " + e.getMessage());
                        // Without a parsed token the method returns early, so no join is attempted
                        // and joinRoomId keeps its old value.
                        return;
                    }
                    joinRoomId = roomId;
                    startJoinChannel(roomId, mToken);
                }

                @Override
                public void onRequestError(int errCode, String errMsg) {
                    Log.d("MRK", "openOrCloseLianmaiVoice onRequestError errMsg: " + errMsg);
                }
            });
        } else {
            Log.d("--lll---","--连麦申请---7");
            if (mRtcEngine != null) {
                // Leaving is requested but isJoinChannel is not touched here; onLeaveChannel
                // clears it.
                mRtcEngine.leaveChannel();
            }
            this.isRecvExistInviteReq=false;
            // Clearing both the field and the singleton makes the next start build an outgoing
            // room instead of rejoining the invite's room.
            LianmaiActivityEvent.getInstance().setInviteReq(false);

            sendServerCmd(roomId, (short) Common.PLATFORM_CMD.CMD_PLF_MIKE_QUIT_REQ.getNumber());
        }
    }


    private void startJoinChannel(String roomId, String token) {
        try {
            Log.d("--lll---",roomId+"--加入房间---0---");
            // The login uid must parse as an int. A NumberFormatException, or a null engine, lands
            // in the catch and shows a network toast.
            mRtcEngine.joinChannel(token, roomId, null, Integer.parseInt(AccountManager.newInstance().getLoginUid()));
        } catch (Exception e) {
            Log.d("--lll---",roomId+"--加入房间---999---");
            Log.e("MRK", "startJoinChannel Exception: " + e.getMessage());
            GameApplication.showToast("网络连接失败");
            isJoinChannel = false;
        }
    }

    /**
     * A message is sent only while the socket is connected; otherwise nothing is sent and no error
     * is raised. The peer id falls back to "0" when the "lm" key is absent.
     */
    public void recvServerCmd(String roomId, short Status) {
        if (IMService.sendManage().isConnect()) {
            SocketReceiveLianmaiVoice lianmaiVoice = new SocketReceiveLianmaiVoice();
            lianmaiVoice.setmTalkUserId(SpApi.getStringByKey(context, "lm", "0"));
            lianmaiVoice.setRoomid(roomId);
            lianmaiVoice.setStatus(1);
            lianmaiVoice.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            // A stored peer id that is not numeric makes parseLong throw, and nothing here catches
            // it.
            lianmaiVoice.setDesid(Long.parseLong(SpApi.getStringByKey(context, "lm", "0")));
            IMService.sendManage().send(lianmaiVoice);
        }
    }


    public void sendServerCmd(String roomId, short Status) {
        if (IMService.sendManage().isConnect()) {
            // Unlike recvServerCmd, the given command number goes into the message constructor, so
            // the same method sends both invites and quits.
            SocketSendLianmaiVoice lianmaiVoice = new SocketSendLianmaiVoice(Status);
            lianmaiVoice.setmTalkUserId(SpApi.getStringByKey(context, "lm", "0"));
            lianmaiVoice.setRoomid(roomId);
            lianmaiVoice.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            lianmaiVoice.setDesid(Long.parseLong(SpApi.getStringByKey(context, "lm", "0")));
            IMService.sendManage().send(lianmaiVoice);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetLianMaiActivityEvent(LianmaiActivityNewEvent lianmaiActivityNewEvent) {

        int isRepRcode=LianmaiActivityEvent.getInstance().getIsRepRcode();

        isRecvExistInviteReq = LianmaiActivityEvent.getInstance().isInviteReq();
        isRecvExistAcceptReq = LianmaiActivityEvent.getInstance().isAcceptReq();
        isRecvExistQuitReq = LianmaiActivityEvent.getInstance().isQuitReq();



        if (lianmaiActivityNewEvent.getmLianmaiType() == LianmaiActivityNewEvent.CMD_PLF_MIKE_ACCEPT_NTF) {
            Log.d("--lll---",isRecvExistInviteReq+"---"+isRecvExistAcceptReq+"--"+isRecvExistQuitReq+"---"+recvRoomId+ "------accept");
            // Reply code 0 on an accept notice leaves any joined channel.
            if (isRepRcode == 0) {
               setmIvLianMaiFalse();
            }
        } else if (lianmaiActivityNewEvent.getmLianmaiType() == LianmaiActivityNewEvent.CMD_PLF_MIKE_REP) {
            Log.d("--lll---",isRecvExistInviteReq+"---"+isRecvExistAcceptReq+"--"+isRecvExistQuitReq+"---"+recvRoomId+ "------mike");
            // Code 1 means the peer is offline and code 3 a timeout; both leave the channel. Code
            // 2 changes nothing. Code 0 leaves only when the singleton's chat flag is set, and
            // then clears that flag.
            if (isRepRcode == 1) {
                ToastUtils.showToast(R.string.lianmai_other_not_online);
                setmIvLianMaiFalse();
            } else if (isRepRcode == 2) {
            } else if (isRepRcode == 0) {
                if (LianmaiActivityEvent.getInstance().isChatActivity()) {
                    setmIvLianMaiFalse();
                    LianmaiActivityEvent.getInstance().setChatActivity(false);
                }
            } else if (isRepRcode == 3) {
                ToastUtils.showToast("连接超时");
                setmIvLianMaiFalse();
            }
        } else if (lianmaiActivityNewEvent.getmLianmaiType() == LianmaiActivityNewEvent.CMD_PLF_MIKE_INVITE_NTF) {
            recvRoomId = LianmaiActivityEvent.getInstance().getRoomId();
            Log.d("--lll---",isRecvExistInviteReq+"---"+isRecvExistAcceptReq+"--"+isRecvExistQuitReq+"---"+recvRoomId+ "------invite");

            isReJoinChannel = true;

            // The room ids start as a single space, so the first real invite always counts as a
            // new room.
            if (recvlastRoomId.equals(LianmaiActivityEvent.getInstance().getRoomId())) {
                isNewRoomId = false;
            } else {
                isNewRoomId = true;
            }

            // Only a joined client reacts here; when not joined, the invite only updates the
            // stored room id.
            if (isJoinChannel) {
                if (isNewRoomId) {

                    if (isJoinChannel) {
                        Log.d("--lll---","--连麦申请反馈---ggg----"+isRecvExistQuitReq);
                        mRtcEngine.leaveChannel();
                        isJoinChannel = false;
                    }

                    // The channel was just marked as left, so startLianMaiVoice sees a pending
                    // invite and not joined. It fetches a token for recvRoomId and joins, and the
                    // join callback then sends an accept.
                    startLianMaiVoice();
                } else {
                    // When the same room is invited again, the accept is sent at once, without
                    // rejoining.
                    recvServerCmd(recvlastRoomId, (short) Common.PLATFORM_CMD.CMD_PLF_MIKE_ACCEPT_REQ.getNumber());
                }
            }


            isReJoinChannel = false;
        } else if (lianmaiActivityNewEvent.getmLianmaiType() == LianmaiActivityNewEvent.CMD_PLF_MIKE_QUIT_NTF) {
            Log.d("--lll---",isRecvExistInviteReq+"---"+isRecvExistAcceptReq+"--"+isRecvExistQuitReq+"---"+recvRoomId+ "------quit");
            isRecvExistQuitReq = false;
            LianmaiActivityEvent.getInstance().setQuitReq(true);
            // Remembering this room lets a later invite for it be answered directly.
            recvlastRoomId = recvRoomId;
        }
        // Each branch ends here, so recvRoomId always matches the singleton after an event.
        recvRoomId = LianmaiActivityEvent.getInstance().getRoomId();
    }

    private void setmIvLianMaiFalse() {
        // The engine's leaveChannel is called only while joined, and the flag is cleared at once
        // rather than waiting for onLeaveChannel.
        if (isJoinChannel) {


            mRtcEngine.leaveChannel();
            isJoinChannel = false;
        }
    }



}
