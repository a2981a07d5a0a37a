/*
 * Builds chat bubbles (MyMessage) for one open conversation and puts them into a MsgListAdapter,
 * for both outgoing and incoming messages. Outgoing text, emoji and game invites go out as Socket*
 * packets through IMService.sendManage() and are then recorded through ChatSendUtils with a resend
 * flag that the failure paths set to true. Voice and image messages first upload the local file
 * with UploadUtil and send the returned URL from the upload callback. Incoming realtime protobuf
 * notifications and offline wrapper lists are mapped by message type onto receive bubbles. The
 * login user comes from AccountManager, connection state from SocketLoginStatus, and each new
 * outgoing bubble id from UniqueMsgIdUtil.
 */
package mobi.ixderia.littlegamecenter.message.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.imui.chatinput.emoji.data.EmojiData;
import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.messages.MsgListAdapter;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.chat.SocketPkInvite;
import mobi.ixderia.littlegamecenter.chat.SocketSendEmoji;
import mobi.ixderia.littlegamecenter.chat.SocketSendImage;
import mobi.ixderia.littlegamecenter.chat.SocketSendMsg;
import mobi.ixderia.littlegamecenter.chat.SocketSendVoice;
import mobi.ixderia.littlegamecenter.db.ChatDBService;
import mobi.ixderia.littlegamecenter.eventbus.ChatOffLine;
import mobi.ixderia.littlegamecenter.eventbus.ChatReceive;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.ISendImageListCallback;
import mobi.ixderia.littlegamecenter.modle.ChatModelWrapper;
import mobi.ixderia.littlegamecenter.modle.ChatModelWrapperList;
import mobi.ixderia.littlegamecenter.modle.DefaultUser;
import mobi.ixderia.littlegamecenter.modle.FileModel;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.MyMessage;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.util.ChatDateUtil;
import mobi.ixderia.littlegamecenter.util.ChatSendUtils;
import mobi.ixderia.littlegamecenter.util.GainDataUtils;
import mobi.ixderia.littlegamecenter.util.GameContentIfElse;
import mobi.ixderia.littlegamecenter.util.JumpGameUtil;
import mobi.ixderia.littlegamecenter.util.SocketLoginStatus;
import mobi.ixderia.littlegamecenter.util.SocketSendData;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;
import mobi.ixderia.littlegamecenter.util.UniqueMsgIdUtil;
import mobi.ixderia.littlegamecenter.util.UploadUtil;

/**
 * Eager singleton with no instance fields. Every method takes the adapter and the peer's id, name
 * and avatar as parameters, so nothing is shared between calls except what AccountManager,
 * SocketLoginStatus and IMService hold.
 */
public class ChatLoadGame {
    /**
     * The private constructor makes getInstance() the only way to reach the object.
     */
    private ChatLoadGame() {
    }

    /**
     * Created when the class loads, so getInstance() never returns null and needs no locking.
     */
    private static ChatLoadGame instance = new ChatLoadGame();

    public static ChatLoadGame getInstance() {
        return instance;
    }


    /**
     * 再来一把
     */
    public void againGame(Activity activity, MyMessage message, MsgListAdapter<MyMessage> adapter, long mFirstQueryTime, String mIsBeenBlack,
                          String mTalkUserId, String mTalkUserName, String mTalkUserAvatar) {
        // Resends a game invite for the game in the given message. A fresh bubble is built from
        // the original's game path and name and is added to the list only after the socket send.
        // When the peer state is not "0" nothing at all happens, and when the socket is unusable
        // only a toast is shown.
        UserInfo mLoginUser = AccountManager.newInstance().getLoginUser();
        String mLoginUserId = mLoginUser.getUid();
        String mLoginUserName = mLoginUser.getNickname();
        String mLoginUserAvatar = GainDataUtils.gainUserHead(mLoginUser);
        //发送游戏
        MyMessage fMessage = new MyMessage(null, IMessage.MessageType.SEND_GAME.ordinal());
        // The new bubble is attributed to the logged-in user, whoever sent the original message.
        fMessage.setUserInfo(new DefaultUser(mLoginUserId, mLoginUserName, mLoginUserAvatar));
        // Only the media path and game name are copied from the original. The game id goes into
        // the socket packet and ChatSendUtils but not onto this bubble.
        fMessage.setMediaFilePath(message.getMediaFilePath());
        fMessage.setGameName(message.getGameName());
        //消息时间
        final long mCurrentTime = System.currentTimeMillis() / 1000L;
        // A new id is generated, so the resend is a separate message. The same id is shared by the
        // bubble, the socket packet and the ChatSendUtils record.
        String msgId = UniqueMsgIdUtil.getUniqueStringMsgId();
        fMessage.setMessageId(msgId);
        // The update time is stored in seconds as an int, while the count time on the next line is
        // in milliseconds.
        fMessage.setUpdateTime((int) mCurrentTime);
        // The count time is 60000 ms after the moment of sending. For example, a send at 1000000
        // ms gives 1060000.
        fMessage.setCountTime(System.currentTimeMillis() + 60000L);
        // With no first query time (0), the bubble always gets a formatted timestamp of now.
        // Otherwise the time string is left empty when ChatDateUtil.isCloseEnough reports now and
        // mFirstQueryTime as close.
        if (mFirstQueryTime == 0) {
            fMessage.setTimeString(ChatDateUtil.getTimestampString(new Date(mCurrentTime * 1000L)));
        } else {
            if (ChatDateUtil.isCloseEnough(mCurrentTime * 1000L, mFirstQueryTime)) {
                fMessage.setTimeString("");
            } else {
                fMessage.setTimeString(ChatDateUtil.getTimestampString(new Date(mCurrentTime * 1000L)));
            }
        }
        final long mAfferentTimeStamp = System.currentTimeMillis();
        //发送失败判断，条件 服务连接中断或者发送的消息被拒绝
        if ("0".equals(mIsBeenBlack)) {
            // Sending needs both a non-null send manager and a logged-in socket. If either fails,
            // the user only sees a toast and no bubble or record is created.
            if (IMService.sendManage() == null || !SocketLoginStatus.getInstance().isSocketLoginStatus()) {
                //消息发送失败处理
                ToastUtils.showToast(activity.getString(R.string.network_settings));
            } else {
                // The invite packet's talk-user id is the peer, but its talk-user name and avatar
                // fields carry the sender's own name and avatar.
                SocketPkInvite mSocketPkInvite = new SocketPkInvite();
                mSocketPkInvite.setmTalkUserId(mTalkUserId);
                mSocketPkInvite.setmTalkUserName(mLoginUserName);
                mSocketPkInvite.setmTalkUserAvatar(mLoginUserAvatar);
                // Both ids go through Long.parseLong, so the login uid and mTalkUserId must be
                // decimal strings or a NumberFormatException escapes.
                mSocketPkInvite.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
                mSocketPkInvite.setDesid(Long.parseLong(mTalkUserId));
                mSocketPkInvite.setmGameId(message.getGameId());
                mSocketPkInvite.setmGameName(message.getGameName());
                mSocketPkInvite.setmGamePath(message.getMediaFilePath());
                // Invite type 0 is used for a fresh invite here; realGameAccept sends the same
                // packet class with type 1.
                mSocketPkInvite.setInviteType(0);
                mSocketPkInvite.setMsgId(msgId);
                IMService.sendManage().send(mSocketPkInvite);
                // The status is set to succeeded right after handing the packet to the send
                // manager, before the bubble is added with scrolling enabled.
                fMessage.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                adapter.addToStart(fMessage, true);
                // Records the game message with resend flag false and the same second-based time
                // that was used for the bubble.
                ChatSendUtils.sendGameMsg(message.getMediaFilePath(), message.getGameName(), message.getGameId(),
                        mTalkUserId, mTalkUserName, mTalkUserAvatar, msgId, false, mCurrentTime);
            }
        }
    }

    /**
     * 文本重发
     *
     * @param message
     * @param mFirstQueryTime
     * @param mIsBeenBlack
     * @param mTalkUserId
     * @param mTalkUserName
     * @param mTalkUserAvatar
     */
    public void againText(Activity activity, MyMessage message, MsgListAdapter<MyMessage> adapter, long mFirstQueryTime,
                          String mIsBeenBlack, String mTalkUserId, String mTalkUserName, String mTalkUserAvatar) {
        // Resends a text message as a new message with a new id. It follows the same gate as
        // againGame: nothing happens unless the peer state is "0", and a toast replaces the bubble
        // when the socket is unusable.
        UserInfo mLoginUser = AccountManager.newInstance().getLoginUser();
        String mLoginUserId = mLoginUser.getUid();
        String mLoginUserName = mLoginUser.getNickname();
        String mLoginUserAvatar = GainDataUtils.gainUserHead(mLoginUser);
        // The original's text is copied through toString(), so the bubble holds a String even if
        // getText() returns another CharSequence.
        MyMessage fMessage = new MyMessage(message.getText().toString(), IMessage.MessageType.SEND_TEXT.ordinal());
        fMessage.setUserInfo(new DefaultUser(mLoginUserId, mLoginUserName, mLoginUserAvatar));
        // Now in seconds, used only to choose and format the time string for this bubble.
        final long mCurrentTime = System.currentTimeMillis() / 1000L;
        String msgId = UniqueMsgIdUtil.getUniqueStringMsgId();
        fMessage.setMessageId(msgId);
        // A zero mFirstQueryTime forces a visible timestamp; a non-zero one is compared against
        // now in milliseconds.
        if (mFirstQueryTime == 0) {
            fMessage.setTimeString(ChatDateUtil.getTimestampString(new Date(mCurrentTime * 1000L)));
        } else {
            if (ChatDateUtil.isCloseEnough(mCurrentTime * 1000L, mFirstQueryTime)) {
                fMessage.setTimeString("");
            } else {
                fMessage.setTimeString(ChatDateUtil.getTimestampString(new Date(mCurrentTime * 1000L)));
            }
        }
        final long mAfferentTimeStamp = System.currentTimeMillis();
        if ("0".equals(mIsBeenBlack)) {
            // Both connection checks must pass before anything is shown or stored for the resend.
            if (IMService.sendManage() == null || !SocketLoginStatus.getInstance().isSocketLoginStatus()) {
                //消息发送失败处理
                ToastUtils.showToast(activity.getString(R.string.network_settings));
            } else {
                // The packet carries the original text, the peer as destination and the new msgId,
                // so the peer sees a distinct message.
                SocketSendMsg mSocketSendMsg = new SocketSendMsg();
                mSocketSendMsg.setContent(message.getText());
                mSocketSendMsg.setmTalkUserId(mTalkUserId);
                mSocketSendMsg.setmTalkUserName(mLoginUserName);
                mSocketSendMsg.setmTalkUserAvatar(mLoginUserAvatar);
                mSocketSendMsg.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
                mSocketSendMsg.setDesid(Long.parseLong(mTalkUserId));
                mSocketSendMsg.setMsgId(msgId);
                // The packet is sent before the bubble is added, so a bubble appears only for a
                // text already handed to the send manager.
                IMService.sendManage().send(mSocketSendMsg);
                fMessage.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                adapter.addToStart(fMessage, true);
                // Stored with resend flag false because this branch is reached only after a socket
                // send.
                ChatSendUtils.sendTextMessage(message.getText(), mTalkUserId, mTalkUserName, mTalkUserAvatar, msgId, false);
            }
        }
    }

    /**
     * 语音重发
     *
     * @param message
     * @param mFirstQueryTime
     * @param mIsBeenBlack
     * @param mTalkUserId
     * @param mTalkUserName
     * @param mTalkUserAvatar
     */
    public void againVoice(Activity activity, MyMessage message, MsgListAdapter<MyMessage> adapter, long mFirstQueryTime,
                           String mIsBeenBlack, String mTalkUserId, String mTalkUserName, String mTalkUserAvatar) {
        // Resends a voice message from the original's local file path and duration. Unlike the
        // text and game resends, the bubble is added before any check. The upload and send are
        // then delegated to sendVoice.
        UserInfo mLoginUser = AccountManager.newInstance().getLoginUser();
        String mLoginUserId = mLoginUser.getUid();
        String mLoginUserName = mLoginUser.getNickname();
        String mLoginUserAvatar = GainDataUtils.gainUserHead(mLoginUser);
        //本地语音
        MyMessage fMessage = new MyMessage(null, IMessage.MessageType.SEND_VOICE.ordinal());
        fMessage.setUserInfo(new DefaultUser(mLoginUserId, mLoginUserName, mLoginUserAvatar));
        fMessage.setMediaFilePath(message.getMediaFilePath());
        // The duration is kept on the bubble as the original stores it; it is cast to int only
        // when passed to sendVoice.
        fMessage.setDuration(message.getDuration());
        // Now in seconds, converted back to milliseconds for the time-string check below.
        final long mCurrentTime = System.currentTimeMillis() / 1000L;
        String msgId = UniqueMsgIdUtil.getUniqueStringMsgId();
        fMessage.setMessageId(msgId);
        if (mFirstQueryTime == 0) {
            fMessage.setTimeString(ChatDateUtil.getTimestampString(new Date(mCurrentTime * 1000L)));
        } else {
            // Empty time string when now is close to mFirstQueryTime by
            // ChatDateUtil.isCloseEnough, otherwise a formatted timestamp.
            if (ChatDateUtil.isCloseEnough(mCurrentTime * 1000L, mFirstQueryTime)) {
                fMessage.setTimeString("");
            } else {
                fMessage.setTimeString(ChatDateUtil.getTimestampString(new Date(mCurrentTime * 1000L)));
            }
        }
        final long mAfferentTimeStamp = System.currentTimeMillis();
        // The bubble is added in the going state first. If the peer state is not "0" or the socket
        // is down, it keeps SEND_GOING, because no later code here changes it.
        fMessage.setMessageStatus(IMessage.MessageStatus.SEND_GOING);
        adapter.addToStart(fMessage, true);
        if ("0".equals(mIsBeenBlack)) {
            // A missing send manager or a logged-out socket stops the resend after a toast; no
            // upload is started.
            if (IMService.sendManage() == null || !SocketLoginStatus.getInstance().isSocketLoginStatus()) {
                ToastUtils.showToast(activity.getString(R.string.network_settings));
            } else {
                // sendVoice later flips this same bubble object to succeeded or failed, so the
                // reference passed here must be the one in the adapter.
                sendVoice(fMessage, adapter, message.getMediaFilePath(), (int) message.getDuration(), msgId, mTalkUserId, mTalkUserName, mTalkUserAvatar);
            }
        }
    }

    /**
     * 上传并发送语音消息
     */
    public void sendVoice(final MyMessage fMessage, final MsgListAdapter<MyMessage> mAdapter, final String filePath, final int duration,
                          final String migId, final String mTalkUserId, final String mTalkUserName, final String mTalkUserAvatar) {
        // Uploads one local voice file and, on success, sends its remote URL as a voice packet. It
        // then updates the given bubble in place and records the message through ChatSendUtils. It
        // runs asynchronously; the result arrives in the callback below.
        UserInfo mLoginUser = AccountManager.newInstance().getLoginUser();
        String mLoginUserId = mLoginUser.getUid();
        String mLoginUserName = mLoginUser.getNickname();
        String mLoginUserAvatar = GainDataUtils.gainUserHead(mLoginUser);
        // A single-element list because UploadUtil.sendImageList takes a list of paths.
        List<String> mList = new ArrayList<>();
        mList.clear();
        //上传并发送语音消息
        mList.add(filePath);
        // The upload is tagged "5" with an empty third argument; the image path in this class uses
        // "4".
        UploadUtil.sendImageList(mList, "5", "", new ISendImageListCallback() {
            @Override
            public void onUploadImageListSuccess(List<FileModel> data) {
                // The socket state is checked again when the upload finishes. If it is down,
                // nothing is sent, recorded or updated, and the bubble keeps its current status.
                if (GainDataUtils.socketLoginStatus()) {
                    SocketSendVoice mSocketSendVoice = new SocketSendVoice();
                    // Uses only the first uploaded file, so the callback expects a non-empty data
                    // list.
                    mSocketSendVoice.setContent(data.get(0).getOrigin_url());
                    mSocketSendVoice.setmTalkUserId(mTalkUserId);
                    mSocketSendVoice.setmTalkUserName(mLoginUserName);
                    mSocketSendVoice.setmTalkUserAvatar(mLoginUserAvatar);
                    // Ids are parsed with Long.parseLong, so mTalkUserId and the login uid must be
                    // numeric strings.
                    mSocketSendVoice.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
                    mSocketSendVoice.setDesid(Long.parseLong(mTalkUserId));
                    mSocketSendVoice.setDuration(duration);
                    // The caller's msgId is reused, tying the socket packet to the bubble already
                    // in the list.
                    mSocketSendVoice.setMsgId(migId);
                    IMService.sendManage().send(mSocketSendVoice);
                    // The status is promoted only from SEND_GOING. A bubble already marked failed
                    // or in another state is left unchanged, and the adapter is refreshed only on
                    // that change.
                    if (IMessage.MessageStatus.SEND_GOING.equals(fMessage.getMessageStatus())) {
                        fMessage.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                        mAdapter.notifyDataSetChanged();
                    }
                    // Records the remote URL (not the local path) with resend flag false.
                    ChatSendUtils.sendAudioMsg(data.get(0).getOrigin_url(), duration,
                            mTalkUserId, mTalkUserName, mTalkUserAvatar, migId, false);
                }
            }

            @Override
            public void onUploadImageListFailed(String content) {
                // On upload failure the bubble is marked failed and the local file is stored with
                // the resend flag true, as when the socket is down.
                GameApplication.showToast(content);
                // The bubble passed in is marked failed and the whole list is refreshed, since
                // this class tracks no adapter position for it.
                fMessage.setMessageStatus(IMessage.MessageStatus.SEND_FAILED);
                mAdapter.notifyDataSetChanged();
                ChatSendUtils.sendAudioMsg(filePath, duration, mTalkUserId, mTalkUserName, mTalkUserAvatar, migId, true);
            }
        });
    }

    /**
     * 发送图片消息
     */
    public void sendIamge(final Activity activity, final ArrayList<String> mPathList, final MsgListAdapter<MyMessage> mAdapter, long mFirstQueryTime,
                          final String mIsBeenBlacks, final String mTalkUserId, final String mTalkUserName, final String mTalkUserAvatar) {
        // Sends several local images, each as its own bubble, upload and message id. The user
        // fields are final so the per-image upload callbacks can capture them.
        final UserInfo mLoginUser = AccountManager.newInstance().getLoginUser();
        final String mLoginUserId = mLoginUser.getUid();
        final String mLoginUserName = mLoginUser.getNickname();
        final String mLoginUserAvatar = GainDataUtils.gainUserHead(mLoginUser);
        // One iteration per path. Each iteration starts its own upload and callback, so results
        // can return in any order.
        for (int i = 0; i < mPathList.size(); i++) {
            final MyMessage fMsg = new MyMessage(null, IMessage.MessageType.SEND_IMAGE.ordinal());
            // Each image is offset by its index in seconds. For example, three images picked at
            // second 100 get times 100, 101 and 102, giving them distinct times for the timestamp
            // check.
            final long mCurrentTime = System.currentTimeMillis() / 1000L + i;
            // A fresh id per image, captured by that image's callback and used for its bubble,
            // packet and stored record.
            final String msgId = UniqueMsgIdUtil.getUniqueStringMsgId();
            fMsg.setMessageId(msgId);
            if (mFirstQueryTime == 0) {
                // With no first query time, every image bubble shows a formatted timestamp of its
                // offset time.
                fMsg.setTimeString(ChatDateUtil.getTimestampString(new Date(mCurrentTime * 1000L)));
            } else {
                if (ChatDateUtil.isCloseEnough(mCurrentTime * 1000L, mFirstQueryTime)) {
                    fMsg.setTimeString("");
                } else {
                    fMsg.setTimeString(ChatDateUtil.getTimestampString(new Date(mCurrentTime * 1000L)));
                }
            }

            // The bubble shows the local file path until, and also after, the upload; the remote
            // URL goes only into the packet and the stored record.
            fMsg.setMediaFilePath(mPathList.get(i));
            fMsg.setUserInfo(new DefaultUser(mLoginUserId, mLoginUserName, mLoginUserAvatar));

            // Set before the bubble is posted, so it appears in the going state.
            fMsg.setMessageStatus(IMessage.MessageStatus.SEND_GOING);
            // Adding the bubble is posted to the UI thread, while the status changes below call
            // notifyDataSetChanged directly on the calling thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.addToStart(fMsg, true);
                }
            });
            // When the socket is logged out, the bubble is marked failed and the local path is
            // stored with resend flag true. The upload below still starts for this image.
            if (!SocketLoginStatus.getInstance().isSocketLoginStatus()) {
                fMsg.setMessageStatus(IMessage.MessageStatus.SEND_FAILED);
                mAdapter.notifyDataSetChanged();
                ChatSendUtils.sendImageMsg(mPathList.get(i), mTalkUserId, mTalkUserName, mTalkUserAvatar, msgId, true);
            }
            // A separate single-path list per image, so the failure callback can read back exactly
            // this image's path.
            List<String> mList = new ArrayList<>();
            mList.clear();
            //上传并发送图片消息
            mList.add(mPathList.get(i));
            // Uploads tagged "4". The callback is an anonymous class capturing fMsg, msgId and
            // mList of this iteration.
            UploadUtil.sendImageList(mList, "4", "", new ISendImageListCallback() {
                @Override
                public void onUploadImageListSuccess(List<FileModel> data) {
                    //发送图片
                    mPathList.clear();
                    // Walks the uploaded files. With a one-path upload there is normally one
                    // entry, and all entries share this image's msgId and bubble.
                    for (int j = 0; j < data.size(); j++) {
                        // A peer state of "0" allows sending; any other value, including null,
                        // takes the rejection branch.
                        if ("0".equals(mIsBeenBlacks)) {
                            // If the connection dropped during the upload, this branch does
                            // nothing and the bubble keeps whatever status it already has.
                            if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
                                SocketSendImage mSocketSendImage = new SocketSendImage();
                                // The packet and the stored record carry the remote origin URL
                                // returned by the upload.
                                mSocketSendImage.setContent(data.get(j).getOrigin_url());
                                mSocketSendImage.setmTalkUserId(mTalkUserId);
                                mSocketSendImage.setmTalkUserName(mLoginUserName);
                                mSocketSendImage.setmTalkUserAvatar(mLoginUserAvatar);
                                mSocketSendImage.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
                                mSocketSendImage.setDesid(Long.parseLong(mTalkUserId));
                                mSocketSendImage.setMsgId(msgId);
                                IMService.sendManage().send(mSocketSendImage);
                                // The status moves to succeeded only after the packet is handed to
                                // the send manager.
                                fMsg.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                                mAdapter.notifyDataSetChanged();
                                ChatSendUtils.sendImageMsg(data.get(j).getOrigin_url(), mTalkUserId, mTalkUserName, mTalkUserAvatar, msgId, false);
                            }
                        } else {
                            // Rejection path: the bubble is marked failed, the remote URL is
                            // stored with resend flag true, and a rejection event bubble follows.
                            fMsg.setMessageStatus(IMessage.MessageStatus.SEND_FAILED);
                            mAdapter.notifyDataSetChanged();
                            ChatSendUtils.sendImageMsg(data.get(j).getOrigin_url(), mTalkUserId, mTalkUserName, mTalkUserAvatar, msgId, true);
                            long mAfferrentTimeStamp = System.currentTimeMillis();
                            // The event bubble uses the current time as its reference, so
                            // sendEventMsg compares its own time against this moment.
                            sendEventMsg(activity.getString(R.string.message_rejection), true, mAfferrentTimeStamp,
                                    mAdapter, mTalkUserId, mTalkUserName, mTalkUserAvatar);
                        }
                    }
                    // Empties the upload result list after it has been processed.
                    data.clear();
                }

                @Override
                public void onUploadImageListFailed(String content) {
                    // An upload failure marks the bubble failed and stores the local image with the
                    // resend flag true (a record already stored under this msgId is kept).
                    GameApplication.showToast(content);
                    // Same failure handling as in sendVoice: the bubble is marked failed and the
                    // adapter is refreshed.
                    fMsg.setMessageStatus(IMessage.MessageStatus.SEND_FAILED);
                    mAdapter.notifyDataSetChanged();
                    // mList holds exactly one path, so index 0 is this image's local file.
                    ChatSendUtils.sendImageMsg(mList.get(0), mTalkUserId, mTalkUserName, mTalkUserAvatar, msgId, true);
                }
            });
        }
    }

    /**
     * 添加事件消息
     */
    public void sendEventMsg(String content, boolean isSendServer, long time, MsgListAdapter<MyMessage> adapter, String mTalkUserId, String mTalkUserName, String mTalkUserAvatar) {
        // Adds an EVENT bubble with the given text and, when isSendServer is true, also records it
        // through ChatSendUtils. No socket packet is sent for events.
        UserInfo mLoginUser = AccountManager.newInstance().getLoginUser();
        String mLoginUserId = mLoginUser.getUid();
        String mLoginUserName = mLoginUser.getNickname();
        String mLoginUserAvatar = GainDataUtils.gainUserHead(mLoginUser);
        // The content is the event text, attributed to the logged-in user.
        MyMessage fMsg = new MyMessage(content, IMessage.MessageType.EVENT.ordinal());
        fMsg.setUserInfo(new DefaultUser(mLoginUserId, mLoginUserName, mLoginUserAvatar));
        // Uses one second after now in seconds. For example, second 500 becomes 501 and then
        // 501000 ms for the checks below.
        long mCurrentTime = System.currentTimeMillis() / 1000L + 1;
        String msgId = UniqueMsgIdUtil.getUniqueStringMsgId();
        fMsg.setMessageId(msgId);
        // Here the reference time is the time argument. When it is 0 the bubble always shows a
        // formatted timestamp; callers in this class pass the current milliseconds.
        if (time == 0) {
            fMsg.setTimeString(ChatDateUtil.getTimestampString(new Date(mCurrentTime * 1000L)));
        } else {
            if (ChatDateUtil.isCloseEnough(mCurrentTime * 1000L, time)) {
                fMsg.setTimeString("");
            } else {
                fMsg.setTimeString(ChatDateUtil.getTimestampString(new Date(mCurrentTime * 1000L)));
            }
        }
        long mAfferentTimeStamp = System.currentTimeMillis();
        // The EVENT status marks this bubble as an event, not as a sent or received message.
        fMsg.setMessageStatus(IMessage.MessageStatus.EVENT);
        adapter.addToStart(fMsg, true);
        // With isSendServer false, the event exists only in the adapter and nothing is stored.
        if (isSendServer) {
            ChatSendUtils.sendEventMessage(content, mTalkUserId, mTalkUserName, mTalkUserAvatar, msgId);
        }
    }

    /**
     * 接受游戏
     *
     * @param message
     * @param adapter
     * @param loginUid
     */
    public void realGameAccept(Activity activity, MyMessage message, MsgListAdapter<MyMessage> adapter,
                               String loginUid, String mTalkUserId, String mTalkUserName, String mTalkUserAvatar) {
        // Accepts a game invite. For game-type bubbles it answers over the socket; for other types
        // it marks the bubble accepted and opens the matching game. In both cases the message's
        // own id is reused and the accept is remembered under that id in SpApi.
        UserInfo mLoginUser = AccountManager.newInstance().getLoginUser();
        String mLoginUserId = mLoginUser.getUid();
        String mLoginUserName = mLoginUser.getNickname();
        String mLoginUserAvatar = GainDataUtils.gainUserHead(mLoginUser);
        // The game id is normalised by GameContentIfElse.returnGameId; this result drives the
        // first two launch branches and the socket packet.
        String gameId = GameContentIfElse.returnGameId(message.getGameId());
        // SEND_GAME and RECEIVE_GAME bubbles are answered with an invite packet; any other message
        // type goes to the launch branch.
        if (message.getType() == IMessage.MessageType.SEND_GAME.ordinal() || message.getType() == IMessage.MessageType.RECEIVE_GAME.ordinal()) {
            // A logged-out socket makes this branch a silent no-op: no packet, no status change
            // and no toast.
            if (SocketLoginStatus.getInstance().isSocketLoginStatus()) {
                SocketPkInvite mSocketPkInvite = new SocketPkInvite();
                mSocketPkInvite.setmTalkUserId(mTalkUserId);
                mSocketPkInvite.setmTalkUserName(mLoginUserName);
                mSocketPkInvite.setmTalkUserAvatar(mLoginUserAvatar);
                mSocketPkInvite.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
                mSocketPkInvite.setDesid(Long.parseLong(mTalkUserId));
                mSocketPkInvite.setmGameId(gameId);
                mSocketPkInvite.setmGameName(message.getGameName());
                mSocketPkInvite.setmGamePath(message.getMediaFilePath());
                // Invite type 1 marks this packet as the answer to an existing invite, unlike the
                // type 0 fresh invite in againGame.
                mSocketPkInvite.setInviteType(1);
                // The original message id is reused so the packet refers to the invite being
                // answered.
                mSocketPkInvite.setMsgId(message.getMessageId());
                IMService.sendManage().send(mSocketPkInvite);
                // Stores true under the message id, the same key used for cancel and reject
                // notifications in chatReceiveMessage.
                SpApi.putBooleanByKey(activity, message.getMessageId(), true);
                message.setMessageStatus(IMessage.MessageStatus.INVITE_SUCCESS);
                // Replaces the bubble with the same id in place instead of adding a new one.
                adapter.updateMessage(message.getMessageId(), message);
                //更新本地数据库
                ChatDBService.getInstance().updateGameStatus(String.valueOf(message.getMessageId()), "再来一局");
            }
        } else {
            //进入游戏
            SpApi.putBooleanByKey(activity, message.getMessageId(), true);
            // The bubble is marked accepted and the database status is updated before the game
            // starts, so the state is saved even though the activity closes right after.
            message.setMessageStatus(IMessage.MessageStatus.INVITE_SUCCESS);
            adapter.updateMessage(message.getMessageId(), message);
            ChatDBService.getInstance().updateGameStatus(String.valueOf(message.getMessageId()), "再来一局");
            // The normalised id "1" and "81" each open a game looked up in Realm; the raw message
            // game id "60" or "61" enters a team game using the room id parsed with
            // Integer.parseInt. Any other id only updates the status.
            if ("1".equals(gameId)) {
                // findFirst returns null when no GameList row has this game_id, and that null is
                // passed on to JumpGameUtil.
                GameList gameList = Realm.getDefaultInstance().where(GameList.class)
                        .equalTo("game_id", gameId).findFirst();
                JumpGameUtil.gameJumpSna(activity, gameList, loginUid, mTalkUserId, mTalkUserName, mTalkUserAvatar, message.getRoomId());
                // The chat activity is finished right after the jump is started.
                activity.finish();
            } else if ("81".equals(gameId)) {
                GameList gameList = Realm.getDefaultInstance().where(GameList.class)
                        .equalTo("game_id", gameId).findFirst();
                // The same lookup and launch pattern as the previous branch, with a different
                // JumpGameUtil entry point.
                JumpGameUtil.gameJumpHole(activity, gameList, loginUid, mTalkUserId, mTalkUserName, mTalkUserAvatar, message.getRoomId());
                // Finishing here mirrors the first branch; the team-game branch does not finish
                // the activity.
                activity.finish();
            } else if ("60".equals(message.getGameId()) || "61".equals(message.getGameId())) {
                //进入组队游戏
                SocketSendData.enterTeamGame(Integer.parseInt(message.getRoomId()));
            }
        }
    }

    /**
     * 发送本地语音
     *
     * @param adapter
     * @param mFirstQueryTime
     * @param duration
     * @param mIsBeenBlack
     * @param filePath
     * @param mTalkUserId
     * @param mTalkUserName
     * @param mTalkUserAvatar
     */
    public void sendLocalVoice(final Activity activity, final MsgListAdapter<MyMessage> adapter, long mFirstQueryTime,
                               final int duration, final String mIsBeenBlack, final String filePath, final String mTalkUserId, final String mTalkUserName, final String mTalkUserAvatar) {
        // Sends a freshly recorded local voice file. The going-state bubble is added first, then
        // it is either handed to sendVoice for upload or marked failed and stored locally for
        // resend.
        UserInfo mLoginUser = AccountManager.newInstance().getLoginUser();
        String mLoginUserId = mLoginUser.getUid();
        String mLoginUserName = mLoginUser.getNickname();
        String mLoginUserAvatar = GainDataUtils.gainUserHead(mLoginUser);
        //本地语音
        MyMessage fMessage = new MyMessage(null, IMessage.MessageType.SEND_VOICE.ordinal());
        fMessage.setUserInfo(new DefaultUser(mLoginUserId, mLoginUserName, mLoginUserAvatar));
        // The local file path is shown on the bubble; sendVoice later sends the uploaded URL.
        fMessage.setMediaFilePath(filePath);
        fMessage.setDuration(duration);
        // Now in seconds, used only for the time-string check.
        long fCurrentTime = System.currentTimeMillis() / 1000L;
        String msgId = UniqueMsgIdUtil.getUniqueStringMsgId();
        fMessage.setMessageId(msgId);
        // A zero mFirstQueryTime always gives a formatted timestamp; otherwise it is empty when
        // now is close to mFirstQueryTime.
        if (mFirstQueryTime == 0) {
            fMessage.setTimeString(ChatDateUtil.getTimestampString(new Date(fCurrentTime * 1000L)));
        } else {
            if (ChatDateUtil.isCloseEnough(fCurrentTime * 1000L, mFirstQueryTime)) {
                fMessage.setTimeString("");
            } else {
                fMessage.setTimeString(ChatDateUtil.getTimestampString(new Date(fCurrentTime * 1000L)));
            }
        }
        // Milliseconds captured before any sending, used as the reference time for the rejection
        // event bubble.
        final long time = System.currentTimeMillis();
        // The bubble shows as going before any check, and every later branch changes this same
        // object.
        fMessage.setMessageStatus(IMessage.MessageStatus.SEND_GOING);
        adapter.addToStart(fMessage, true);
        if ("0".equals(mIsBeenBlack)) {
            // This checks GainDataUtils.socketLoginStatus() instead of IMService.sendManage() and
            // SocketLoginStatus, which the other send methods test.
            if (GainDataUtils.socketLoginStatus()) {
                // getInstance() returns this same singleton, so this is a plain call to sendVoice
                // with the bubble already in the adapter.
                getInstance().sendVoice(fMessage, adapter, filePath, duration, msgId, mTalkUserId, mTalkUserName, mTalkUserAvatar);
            } else {
                //sock链接断开处理
                fMessage.setMessageStatus(IMessage.MessageStatus.SEND_FAILED);
                // Socket down: the bubble is marked failed and the list refreshed before the local
                // path is stored with resend flag true.
                adapter.notifyDataSetChanged();
                ChatSendUtils.sendAudioMsg(filePath, duration, mTalkUserId, mTalkUserName, mTalkUserAvatar, msgId, true);
            }
        } else {
            // A peer state other than "0" fails the message the same way and adds a rejection
            // event bubble after it.
            fMessage.setMessageStatus(IMessage.MessageStatus.SEND_FAILED);
            adapter.notifyDataSetChanged();
            ChatSendUtils.sendAudioMsg(filePath, duration, mTalkUserId, mTalkUserName, mTalkUserAvatar, msgId, true);
            // The event bubble is also recorded (isSendServer true) and compares its time against
            // the captured send moment.
            sendEventMsg(activity.getString(R.string.message_rejection), true, time, adapter, mTalkUserId, mTalkUserName, mTalkUserAvatar);
        }
    }

    /**
     * 发送文本消息
     *
     * @param mContext
     * @param adapter
     * @param mFirstQueryTime
     * @param mIsBeenBlack
     * @param text
     * @param mTalkUserId
     * @param mTalkUserName
     * @param mTalkUserAvatar
     */
    public void sendText(Context mContext, MsgListAdapter<MyMessage> adapter, long mFirstQueryTime, String mIsBeenBlack, String text, String mTalkUserId, String mTalkUserName, String mTalkUserAvatar) {
        // Sends a new text message. A bubble is added in every branch, and the text is stored
        // through ChatSendUtils with a resend flag that reflects whether the socket send happened.
        UserInfo mLoginUser = AccountManager.newInstance().getLoginUser();
        String mLoginUserId = mLoginUser.getUid();
        String mLoginUserName = mLoginUser.getNickname();
        String mLoginUserAvatar = GainDataUtils.gainUserHead(mLoginUser);
        // Two analytics events are logged for every call, before any check, including sends that
        // later fail.
        UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.chat_click_send);
        UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.chat_click_send_txt);
        MyMessage fMessage = new MyMessage(text, IMessage.MessageType.SEND_TEXT.ordinal());
        fMessage.setUserInfo(new DefaultUser(mLoginUserId, mLoginUserName, mLoginUserAvatar));
        // Now in seconds, for the time-string check only.
        long fCurrentTime = System.currentTimeMillis() / 1000L;
        String msgId = UniqueMsgIdUtil.getUniqueStringMsgId();
        fMessage.setMessageId(msgId);
        if (mFirstQueryTime == 0) {
            fMessage.setTimeString(ChatDateUtil.getTimestampString(new Date(fCurrentTime * 1000L)));
        } else {
            if (ChatDateUtil.isCloseEnough(fCurrentTime * 1000L, mFirstQueryTime)) {
                fMessage.setTimeString("");
            } else {
                fMessage.setTimeString(ChatDateUtil.getTimestampString(new Date(fCurrentTime * 1000L)));
            }
        }
        final long time = System.currentTimeMillis();
        // Stays false only when the packet is actually handed to the send manager.
        boolean localResend = false;
        if ("0".equals(mIsBeenBlack)) {
            // With no send manager or a logged-out socket, the bubble is failed and stored for
            // resend instead of being sent.
            if (IMService.sendManage() == null || !SocketLoginStatus.getInstance().isSocketLoginStatus()) {
                localResend = true;
                //消息发送失败处理
                fMessage.setMessageStatus(IMessage.MessageStatus.SEND_FAILED);
            } else {
                SocketSendMsg mSocketSendMsg = new SocketSendMsg();
                mSocketSendMsg.setContent(text);
                mSocketSendMsg.setmTalkUserId(mTalkUserId);
                mSocketSendMsg.setmTalkUserName(mLoginUserName);
                mSocketSendMsg.setmTalkUserAvatar(mLoginUserAvatar);
                mSocketSendMsg.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
                mSocketSendMsg.setDesid(Long.parseLong(mTalkUserId));
                mSocketSendMsg.setMsgId(msgId);
                // The packet is sent before the bubble is added, so the bubble's first status
                // already reflects the send result.
                IMService.sendManage().send(mSocketSendMsg);
                fMessage.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
            }
            // Reached for both the sent and the failed case, so the user always sees the text in
            // this branch.
            adapter.addToStart(fMessage, true);
            // A false flag records a sent message; a true flag stores it as needing resend.
            ChatSendUtils.sendTextMessage(text, mTalkUserId, mTalkUserName, mTalkUserAvatar, msgId, localResend);
        } else {
            // Rejected path: the bubble fails, is stored with resend true, and is followed by a
            // recorded rejection event.
            fMessage.setMessageStatus(IMessage.MessageStatus.SEND_FAILED);
            adapter.addToStart(fMessage, true);
            ChatSendUtils.sendTextMessage(text, mTalkUserId, mTalkUserName, mTalkUserAvatar, msgId, true);
            sendEventMsg(mContext.getString(R.string.message_rejection), true, time, adapter, mTalkUserId, mTalkUserName, mTalkUserAvatar);
        }
    }

    /**
     * 发送礼物
     *
     * @param mContext
     * @param adapter
     * @param mFirstQueryTime
     * @param mIsBeenBlack
     * @param giftId
     * @param type
     * @param giftName
     * @param loveValue
     * @param number
     * @param mTalkUserId
     * @param mTalkUserName
     * @param mTalkUserAvatar
     */
    public void sendGift(Context mContext, MsgListAdapter<MyMessage> adapter, long mFirstQueryTime, String mIsBeenBlack,
                         long giftId, int type, String giftName, long loveValue, long number, String mTalkUserId, String mTalkUserName, String mTalkUserAvatar) {
        // Shows a gift as an outgoing text bubble and records it with ChatSendUtils.sendGiftMsg.
        // No socket packet is sent here and no connection or peer-state check is made.
        UserInfo mLoginUser = AccountManager.newInstance().getLoginUser();
        String mLoginUserId = mLoginUser.getUid();
        String mLoginUserName = mLoginUser.getNickname();
        String mLoginUserAvatar = GainDataUtils.gainUserHead(mLoginUser);
        // For example, number 3 and giftName "Rose" give the text 我送给你3个Rose; chatReceiveMessage
        // and chatOffLineMessage build incoming gifts in the same form.
        String text = "我送给你" + number + "个" + giftName;
        MyMessage fMessage = new MyMessage(text, IMessage.MessageType.SEND_TEXT.ordinal());
        fMessage.setUserInfo(new DefaultUser(mLoginUserId, mLoginUserName, mLoginUserAvatar));
        // Now in seconds, for the time-string choice below.
        long fCurrentTime = System.currentTimeMillis() / 1000L;
        String msgId = UniqueMsgIdUtil.getUniqueStringMsgId();
        fMessage.setMessageId(msgId);
        // A zero mFirstQueryTime always yields a formatted timestamp.
        if (mFirstQueryTime == 0) {
            fMessage.setTimeString(ChatDateUtil.getTimestampString(new Date(fCurrentTime * 1000L)));
        } else {
            if (ChatDateUtil.isCloseEnough(fCurrentTime * 1000L, mFirstQueryTime)) {
                fMessage.setTimeString("");
            } else {
                fMessage.setTimeString(ChatDateUtil.getTimestampString(new Date(fCurrentTime * 1000L)));
            }
        }
        final long time = System.currentTimeMillis();
        // The bubble is marked succeeded unconditionally.
        fMessage.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
        adapter.addToStart(fMessage, true);
        // The structured gift fields, not the display text, are passed on, with resend flag false.
        ChatSendUtils.sendGiftMsg(giftId, type, giftName, loveValue, number, mTalkUserId, mTalkUserName, mTalkUserAvatar, msgId, false);
    }

    /**
     * 发送表情
     *
     * @param mContext
     * @param adapter
     * @param mFirstQueryTime
     * @param mIsBeenBlack
     * @param data
     * @param mTalkUserId
     * @param mTalkUserName
     * @param mTalkUserAvatar
     */
    public void sendEmoji(Context mContext, MsgListAdapter<MyMessage> adapter, long mFirstQueryTime, String mIsBeenBlack,
                          EmojiData data, String mTalkUserId, String mTalkUserName, String mTalkUserAvatar) {
        // Sends an emoji chosen from EmojiData: the bubble, the socket packet and the stored
        // record all carry its id, URL, gif flag and size. Connection and peer-state handling
        // match sendText.
        UserInfo mLoginUser = AccountManager.newInstance().getLoginUser();
        String mLoginUserId = mLoginUser.getUid();
        String mLoginUserName = mLoginUser.getNickname();
        String mLoginUserAvatar = GainDataUtils.gainUserHead(mLoginUser);
        // The gif flag is true only when getIsAnimate() equals "1"; any other value gives false.
        boolean is_gif = data.getIsAnimate().equals("1");
        MyMessage fMessage = new MyMessage(null, IMessage.MessageType.SEND_EMOJI.ordinal());
        fMessage.setUserInfo(new DefaultUser(mLoginUserId, mLoginUserName, mLoginUserAvatar));
        // Now in seconds, for the time-string check below.
        long fCurrentTime = System.currentTimeMillis() / 1000L;
        String msgId = UniqueMsgIdUtil.getUniqueStringMsgId();
        fMessage.setMessageId(msgId);
        // The emoji's URL is used as the media path, so no upload step is needed.
        fMessage.setMediaFilePath(data.getUrl());
        fMessage.setIs_gif(is_gif);
        // The id, width and height are converted with Long.valueOf and Float.valueOf, and the same
        // conversions are repeated for the packet and the record.
        fMessage.setEmoj_id(Long.valueOf(data.getId()));
        fMessage.setWidth(Float.valueOf(data.getWidth()));
        fMessage.setHeight(Float.valueOf(data.getHeight()));
        if (mFirstQueryTime == 0) {
            fMessage.setTimeString(ChatDateUtil.getTimestampString(new Date(fCurrentTime * 1000L)));
        } else {
            if (ChatDateUtil.isCloseEnough(fCurrentTime * 1000L, mFirstQueryTime)) {
                fMessage.setTimeString("");
            } else {
                fMessage.setTimeString(ChatDateUtil.getTimestampString(new Date(fCurrentTime * 1000L)));
            }
        }
        final long time = System.currentTimeMillis();
        // Becomes true only when the socket send is skipped.
        boolean localResend = false;
        if ("0".equals(mIsBeenBlack)) {
            // A missing send manager or a logged-out socket fails the bubble and stores the emoji
            // for resend.
            if (IMService.sendManage() == null || !SocketLoginStatus.getInstance().isSocketLoginStatus()) {
                localResend = true;
                //消息发送失败处理
                fMessage.setMessageStatus(IMessage.MessageStatus.SEND_FAILED);
            } else {
                // The emoji packet is built without setMsgId; only the bubble and the stored
                // record carry msgId.
                SocketSendEmoji mSocketSendEmoji = new SocketSendEmoji();
                mSocketSendEmoji.setmTalkUserId(mTalkUserId);
                mSocketSendEmoji.setmTalkUserName(mLoginUserName);
                mSocketSendEmoji.setmTalkUserAvatar(mLoginUserAvatar);
                mSocketSendEmoji.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
                mSocketSendEmoji.setDesid(Long.parseLong(mTalkUserId));
                mSocketSendEmoji.setEmoj_id(Long.valueOf(data.getId()));
                mSocketSendEmoji.setEmoj_url(data.getUrl());
                mSocketSendEmoji.setIs_gif(is_gif);
                mSocketSendEmoji.setWidth(Float.valueOf(data.getWidth()));
                mSocketSendEmoji.setHeight(Float.valueOf(data.getHeight()));
                // The send happens before the bubble is added, so the bubble's first status
                // matches the outcome.
                IMService.sendManage().send(mSocketSendEmoji);
                fMessage.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
            }
            // The bubble is added in both the sent and the failed case of the allowed branch.
            adapter.addToStart(fMessage, true);
            // Stored with the same converted values as the bubble and the packet, using
            // localResend as the resend flag.
            ChatSendUtils.sendEmojiMsg(Long.valueOf(data.getId()), data.getUrl(), is_gif, Float.valueOf(data.getWidth()),
                    Float.valueOf(data.getHeight()), mTalkUserId, mTalkUserName, mTalkUserAvatar, msgId, localResend);
        } else {
            // Rejected path: failed bubble, record stored with resend true, then a recorded
            // rejection event bubble.
            fMessage.setMessageStatus(IMessage.MessageStatus.SEND_FAILED);
            adapter.addToStart(fMessage, true);
            ChatSendUtils.sendEmojiMsg(Long.valueOf(data.getId()), data.getUrl(), is_gif, Float.valueOf(data.getWidth()),
                    Float.valueOf(data.getHeight()), mTalkUserId, mTalkUserName, mTalkUserAvatar, msgId, true);
            sendEventMsg(mContext.getString(R.string.message_rejection), true, time, adapter, mTalkUserId, mTalkUserName, mTalkUserAvatar);
        }
    }

    /**
     * 评论发送
     *
     * @param mContext
     * @param adapter
     * @param mFirstQueryTime
     * @param mIsBeenBlack
     * @param commentText
     * @param mTalkUserId
     * @param mTalkUserName
     * @param mTalkUserAvatar
     */
    public void sendCommentText(Context mContext, MsgListAdapter<MyMessage> adapter, long mFirstQueryTime, String mIsBeenBlack, String commentText,
                                String mTalkUserId, String mTalkUserName, String mTalkUserAvatar) {
        // Sends comment text as a plain outgoing text message. The flow is the same as sendText
        // without the analytics events.
        UserInfo mLoginUser = AccountManager.newInstance().getLoginUser();
        String mLoginUserId = mLoginUser.getUid();
        String mLoginUserName = mLoginUser.getNickname();
        String mLoginUserAvatar = GainDataUtils.gainUserHead(mLoginUser);
        // The bubble type is SEND_TEXT, so a comment looks the same as typed text.
        MyMessage fMessage = new MyMessage(commentText, IMessage.MessageType.SEND_TEXT.ordinal());
        fMessage.setUserInfo(new DefaultUser(mLoginUserId, mLoginUserName, mLoginUserAvatar));
        // Now in seconds, for the time-string check.
        long fCurrentTime = System.currentTimeMillis() / 1000L;
        String msgId = UniqueMsgIdUtil.getUniqueStringMsgId();
        fMessage.setMessageId(msgId);
        if (mFirstQueryTime == 0) {
            fMessage.setTimeString(ChatDateUtil.getTimestampString(new Date(fCurrentTime * 1000L)));
        } else {
            if (ChatDateUtil.isCloseEnough(fCurrentTime * 1000L, mFirstQueryTime)) {
                fMessage.setTimeString("");
            } else {
                fMessage.setTimeString(ChatDateUtil.getTimestampString(new Date(fCurrentTime * 1000L)));
            }
        }
        final long time = System.currentTimeMillis();
        // Stays false only when the packet is handed to the send manager.
        boolean localResend = false;
        if ("0".equals(mIsBeenBlack)) {
            // With no send manager or a logged-out socket, the bubble is failed and stored for
            // resend.
            if (IMService.sendManage() == null || !SocketLoginStatus.getInstance().isSocketLoginStatus()) {
                localResend = true;
                fMessage.setMessageStatus(IMessage.MessageStatus.SEND_FAILED);
            } else {
                SocketSendMsg mSocketSendMsg = new SocketSendMsg();
                mSocketSendMsg.setContent(commentText);
                mSocketSendMsg.setmTalkUserId(mTalkUserId);
                mSocketSendMsg.setmTalkUserName(mLoginUserName);
                mSocketSendMsg.setmTalkUserAvatar(mLoginUserAvatar);
                mSocketSendMsg.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
                mSocketSendMsg.setDesid(Long.parseLong(mTalkUserId));
                mSocketSendMsg.setMsgId(msgId);
                // The packet is sent before the bubble is added.
                IMService.sendManage().send(mSocketSendMsg);
                fMessage.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
            }
            adapter.addToStart(fMessage, true);
            // Stored with localResend, which is true only when the socket send was skipped.
            ChatSendUtils.sendTextMessage(commentText.toString(), mTalkUserId, mTalkUserName, mTalkUserAvatar, msgId, localResend);
        } else {
            // A peer state other than "0", including null, fails the message and adds a recorded
            // rejection event.
            fMessage.setMessageStatus(IMessage.MessageStatus.SEND_FAILED);
            adapter.addToStart(fMessage, true);
            ChatSendUtils.sendTextMessage(commentText.toString(), mTalkUserId, mTalkUserName, mTalkUserAvatar, msgId, true);
            sendEventMsg(mContext.getString(R.string.message_rejection), true, time, adapter, mTalkUserId, mTalkUserName, mTalkUserAvatar);
        }
    }


    /**
     * 处理实时收到的当前会话对象的消息
     */
    public void chatReceiveMessage(Context mContext, MsgListAdapter<MyMessage> adapter, ChatReceive event, String mTalkUserId, String mTalkUserName, String mTalkUserAvatar) {
        // Turns one realtime chat notification into a bubble, but only when it comes from the open
        // conversation's peer. Most types are appended, while cancel and reject replace an
        // existing bubble by id. Any exception is printed and swallowed.
        try {
            // Decodes the protobuf bytes carried by the event; a malformed payload throws and is
            // caught at the end.
            Platform.MsgPlfChatNtf chatNtf = Platform.MsgPlfChatNtf.parseFrom(event.getChatData());
            // The sender uid is converted with String.valueOf before the emptiness test.
            if (TextUtils.isEmpty(String.valueOf(chatNtf.getInfo().getSend().getUid())))
                return;
            if (TextUtils.isEmpty(mTalkUserId))
                return;
            // Messages from anyone but the open peer are ignored, so other conversations never
            // reach this adapter.
            if (!mTalkUserId.equals(String.valueOf(chatNtf.getInfo().getSend().getUid())))
                return;
            // Now in seconds. The time string below compares it with the server update time, both
            // converted to milliseconds.
            long mCurrentTime = System.currentTimeMillis() / 1000L;
            // Types are matched by comparing enum names. TEXT and SYS_TEXT_NOTICE both become
            // plain receive-text bubbles.
            if (chatNtf.getInfo().getMsgType().name().equals(ChatLog.MsgType.TEXT.name()) || chatNtf.getInfo().getMsgType().name().equals(ChatLog.MsgType.SYS_TEXT_NOTICE.name())) {
                MyMessage fMessage = new MyMessage(chatNtf.getInfo().getContent(), IMessage.MessageType.RECEIVE_TEXT.ordinal());
                // When the peer avatar is empty, a fixed string literal is used as the avatar
                // value.
                fMessage.setUserInfo(new DefaultUser(mTalkUserId, mTalkUserName, (!TextUtils.isEmpty(mTalkUserAvatar)) ? mTalkUserAvatar : "R.drawable.mine_head_bg"));
                // Empty time string when now and the server update time are close; otherwise a
                // timestamp of now, not of the update time.
                if (ChatDateUtil.isCloseEnough(mCurrentTime * 1000L, chatNtf.getInfo().getUpdateTime() * 1000L)) {
                    fMessage.setTimeString("");
                } else {
                    fMessage.setTimeString(ChatDateUtil.getTimestampString(new Date(mCurrentTime * 1000L)));
                }
                // Incoming bubbles use the server message id, so a later cancel or reject with
                // that id can find them.
                fMessage.setMessageId(String.valueOf(chatNtf.getInfo().getMsgId()));
                fMessage.setMessageStatus(IMessage.MessageStatus.RECEIVE_SUCCEED);
                adapter.addToStart(fMessage, true);
            } else if (chatNtf.getInfo().getMsgType().name().equals(ChatLog.MsgType.PIC.name())) {
                MyMessage fMsg = new MyMessage(null, IMessage.MessageType.RECEIVE_IMAGE.ordinal());
                fMsg.setUserInfo(new DefaultUser(mTalkUserId, mTalkUserName, (!TextUtils.isEmpty(mTalkUserAvatar)) ? mTalkUserAvatar : "R.drawable.mine_head_bg"));
                if (ChatDateUtil.isCloseEnough(mCurrentTime * 1000L, chatNtf.getInfo().getUpdateTime() * 1000L)) {
                    fMsg.setTimeString("");
                } else {
                    fMsg.setTimeString(ChatDateUtil.getTimestampString(new Date(mCurrentTime * 1000L)));
                }
                // The image bubble shows the URL from the notification directly.
                fMsg.setMediaFilePath(chatNtf.getInfo().getUrl());
                fMsg.setMessageId(String.valueOf(chatNtf.getInfo().getMsgId()));
                fMsg.setMessageStatus(IMessage.MessageStatus.RECEIVE_SUCCEED);
                adapter.addToStart(fMsg, true);
            } else if (chatNtf.getInfo().getMsgType().name().equals(ChatLog.MsgType.AUDIO.name())) {
                MyMessage fMessage = new MyMessage(null, IMessage.MessageType.RECEIVE_VOICE.ordinal());
                // The chat time field of the notification becomes the voice duration.
                fMessage.setDuration(chatNtf.getInfo().getChatTime());
                fMessage.setUserInfo(new DefaultUser(mTalkUserId, mTalkUserName, (!TextUtils.isEmpty(mTalkUserAvatar)) ? mTalkUserAvatar : "R.drawable.mine_head_bg"));
                if (ChatDateUtil.isCloseEnough(mCurrentTime * 1000L, chatNtf.getInfo().getUpdateTime() * 1000L)) {
                    fMessage.setTimeString("");
                } else {
                    fMessage.setTimeString(ChatDateUtil.getTimestampString(new Date(mCurrentTime * 1000L)));
                }
                fMessage.setMediaFilePath(chatNtf.getInfo().getUrl());
                fMessage.setMessageId(String.valueOf(chatNtf.getInfo().getMsgId()));
                fMessage.setMessageStatus(IMessage.MessageStatus.RECEIVE_SUCCEED);
                adapter.addToStart(fMessage, true);
            } else if (chatNtf.getInfo().getMsgType().name().equals(ChatLog.MsgType.INVITE.name())) {
                // An INVITE becomes a receive-game bubble with the game's image, name and id.
                MyMessage fMessage = new MyMessage(null, IMessage.MessageType.RECEIVE_GAME.ordinal());
                fMessage.setMediaFilePath(chatNtf.getInfo().getGame().getGameImage());
                fMessage.setGameName(chatNtf.getInfo().getGame().getGameName());
                fMessage.setGameId(String.valueOf(chatNtf.getInfo().getGame().getGameId()));
                fMessage.setUserInfo(new DefaultUser(mTalkUserId, mTalkUserName, (!TextUtils.isEmpty(mTalkUserAvatar)) ? mTalkUserAvatar : "R.drawable.mine_head_bg"));
                if (ChatDateUtil.isCloseEnough(mCurrentTime * 1000L, chatNtf.getInfo().getUpdateTime() * 1000L)) {
                    fMessage.setTimeString("");
                } else {
                    fMessage.setTimeString(ChatDateUtil.getTimestampString(new Date(mCurrentTime * 1000L)));
                }
                fMessage.setMessageId(String.valueOf(chatNtf.getInfo().getMsgId()));
                fMessage.setUpdateTime(chatNtf.getInfo().getUpdateTime());
                // The countdown ends 60000 ms after the server update time. For example, update
                // time 1000 s gives 1000000 + 60000 = 1060000 ms.
                fMessage.setCountTime(chatNtf.getInfo().getUpdateTime() * 1000L + 60000L);
                fMessage.setMessageStatus(IMessage.MessageStatus.RECEIVE_SUCCEED);
                adapter.addToStart(fMessage, true);
            } else if (chatNtf.getInfo().getMsgType().name().equals(ChatLog.MsgType.CANCLE.name())) {
                // CANCLE rebuilds the game bubble with no time string and a countdown from local
                // now, then replaces the bubble with the same id.
                MyMessage fMessage = new MyMessage(null, IMessage.MessageType.RECEIVE_GAME.ordinal());
                fMessage.setMediaFilePath(chatNtf.getInfo().getGame().getGameImage());
                fMessage.setGameName(chatNtf.getInfo().getGame().getGameName());
                fMessage.setUserInfo(new DefaultUser(mTalkUserId, mTalkUserName, (!TextUtils.isEmpty(mTalkUserAvatar)) ? mTalkUserAvatar : "R.drawable.mine_head_bg"));
                fMessage.setMessageId(String.valueOf(chatNtf.getInfo().getMsgId()));
                fMessage.setUpdateTime(chatNtf.getInfo().getUpdateTime());
                fMessage.setCountTime(System.currentTimeMillis() + 60000L);
                // Stores true under the message id, the same key realGameAccept writes.
                SpApi.putBooleanByKey(mContext, String.valueOf(chatNtf.getInfo().getMsgId()), true);
                fMessage.setMessageStatus(IMessage.MessageStatus.INVITE);
                // updateMessage replaces an existing bubble in place; no new bubble is added for a
                // cancel.
                adapter.updateMessage(String.valueOf(chatNtf.getInfo().getMsgId()), fMessage);
            } else if (chatNtf.getInfo().getMsgType().name().equals(ChatLog.MsgType.REJECT.name())) {
                // REJECT rebuilds the bubble as SEND_GAME, since the rejected invite was one this
                // user sent, and replaces it by id.
                MyMessage fMessage = new MyMessage(null, IMessage.MessageType.SEND_GAME.ordinal());
                fMessage.setMediaFilePath(chatNtf.getInfo().getGame().getGameImage());
                fMessage.setGameName(chatNtf.getInfo().getGame().getGameName());
                fMessage.setUserInfo(new DefaultUser(mTalkUserId, mTalkUserName, (!TextUtils.isEmpty(mTalkUserAvatar)) ? mTalkUserAvatar : "R.drawable.mine_head_bg"));
                fMessage.setMessageId(String.valueOf(chatNtf.getInfo().getMsgId()));
                fMessage.setUpdateTime(chatNtf.getInfo().getUpdateTime());
                // As for cancel, the countdown is measured from local now, not from the server
                // time.
                fMessage.setCountTime(System.currentTimeMillis() + 60000L);
                SpApi.putBooleanByKey(mContext, String.valueOf(chatNtf.getInfo().getMsgId()), true);
                fMessage.setMessageStatus(IMessage.MessageStatus.INVITE);
                adapter.updateMessage(String.valueOf(chatNtf.getInfo().getMsgId()), fMessage);
            } else if (chatNtf.getInfo().getMsgType().name().equals(ChatLog.MsgType.SYS_IMAGE_NOTICE.name())) {
                // SYS_IMAGE_NOTICE becomes a notification bubble filled from the graphic message's
                // title, picture, link and description.
                MyMessage fMessage = new MyMessage(null, IMessage.MessageType.RECEIVE_NOTIFI.ordinal());
                fMessage.setUserInfo(new DefaultUser(mTalkUserId, mTalkUserName, (!TextUtils.isEmpty(mTalkUserAvatar)) ? mTalkUserAvatar : "R.drawable.mine_head_bg"));
                if (ChatDateUtil.isCloseEnough(mCurrentTime * 1000L, chatNtf.getInfo().getUpdateTime() * 1000L)) {
                    fMessage.setTimeString("");
                } else {
                    fMessage.setTimeString(ChatDateUtil.getTimestampString(new Date(mCurrentTime * 1000L)));
                }
                fMessage.setTitle(chatNtf.getInfo().getGraphicMsg().getTitle());
                fMessage.setPic(chatNtf.getInfo().getGraphicMsg().getPic());
                fMessage.setLink(chatNtf.getInfo().getGraphicMsg().getLink());
                fMessage.setDesc(chatNtf.getInfo().getGraphicMsg().getDesc());
                fMessage.setMessageId(String.valueOf(chatNtf.getInfo().getMsgId()));
                fMessage.setMessageStatus(IMessage.MessageStatus.RECEIVE_SUCCEED);
                adapter.addToStart(fMessage, true);
            } else if (chatNtf.getInfo().getMsgType().name().equals(ChatLog.MsgType.EMOJI.name())) {
                // Emoji fields come straight from the protobuf, with no string parsing as in the
                // offline path.
                MyMessage fMessage = new MyMessage(null, IMessage.MessageType.RECEIVE_EMOJI.ordinal());
                fMessage.setUserInfo(new DefaultUser(mTalkUserId, mTalkUserName, (!TextUtils.isEmpty(mTalkUserAvatar)) ? mTalkUserAvatar : "R.drawable.mine_head_bg"));
                if (ChatDateUtil.isCloseEnough(mCurrentTime * 1000L, chatNtf.getInfo().getUpdateTime() * 1000L)) {
                    fMessage.setTimeString("");
                } else {
                    fMessage.setTimeString(ChatDateUtil.getTimestampString(new Date(mCurrentTime * 1000L)));
                }
                fMessage.setMediaFilePath(chatNtf.getInfo().getEmoj().getEmojUrl());
                fMessage.setEmoj_id(chatNtf.getInfo().getEmoj().getEmojId());
                fMessage.setIs_gif(chatNtf.getInfo().getEmoj().getIsGif());
                fMessage.setWidth(chatNtf.getInfo().getEmoj().getWidth());
                fMessage.setHeight(chatNtf.getInfo().getEmoj().getHeight());
                fMessage.setMessageId(String.valueOf(chatNtf.getInfo().getMsgId()));
                fMessage.setMessageStatus(IMessage.MessageStatus.RECEIVE_SUCCEED);
                adapter.addToStart(fMessage, true);
            } else if (chatNtf.getInfo().getMsgType().name().equals(ChatLog.MsgType.VOICE_ROOM_SHARE.name())) {
                // A voice-room share becomes a room-invite bubble with room id, title, description
                // and source.
                MyMessage fMsg = new MyMessage(null, IMessage.MessageType.RECEIVE_ROOM_INVITE.ordinal());
                fMsg.setUserInfo(new DefaultUser(mTalkUserId, mTalkUserName, (!TextUtils.isEmpty(mTalkUserAvatar)) ? mTalkUserAvatar : "R.drawable.mine_head_bg"));
                if (ChatDateUtil.isCloseEnough(mCurrentTime * 1000L, chatNtf.getInfo().getUpdateTime() * 1000L)) {
                    fMsg.setTimeString("");
                } else {
                    fMsg.setTimeString(ChatDateUtil.getTimestampString(new Date(mCurrentTime * 1000L)));
                }
                fMsg.setRoom_id(chatNtf.getInfo().getShare().getRoomId());
                fMsg.setShare_title(chatNtf.getInfo().getShare().getShareTitle());
                fMsg.setShare_desc(chatNtf.getInfo().getShare().getShareDesc());
                fMsg.setMessageId(String.valueOf(chatNtf.getInfo().getMsgId()));
                fMsg.setFromWhere(chatNtf.getInfo().getShare().getFromWhere());
                fMsg.setMessageStatus(IMessage.MessageStatus.RECEIVE_SUCCEED);
                adapter.addToStart(fMsg, true);
            } else if (chatNtf.getInfo().getMsgType().name().equals(ChatLog.MsgType.INVITE_TEAM_GAME.name())) {
                // A team-game invite keeps the room id and game id that realGameAccept later uses
                // to enter the team game.
                MyMessage fMsg = new MyMessage(null, IMessage.MessageType.RECEIVE_GAME_TEAM_INVITE.ordinal());
                fMsg.setUserInfo(new DefaultUser(mTalkUserId, mTalkUserName, (!TextUtils.isEmpty(mTalkUserAvatar)) ? mTalkUserAvatar : "R.drawable.mine_head_bg"));
                if (ChatDateUtil.isCloseEnough(mCurrentTime * 1000L, chatNtf.getInfo().getUpdateTime() * 1000L)) {
                    fMsg.setTimeString("");
                } else {
                    fMsg.setTimeString(ChatDateUtil.getTimestampString(new Date(mCurrentTime * 1000L)));
                }
                fMsg.setMediaFilePath(chatNtf.getInfo().getGame().getGameImage());
                fMsg.setRoom_id(chatNtf.getInfo().getGame().getRoomId());
                fMsg.setGameId(String.valueOf(chatNtf.getInfo().getGame().getGameId()));
                fMsg.setGameName(chatNtf.getInfo().getGame().getGameName());
                fMsg.setMessageId(String.valueOf(chatNtf.getInfo().getMsgId()));
                fMsg.setUpdateTime(chatNtf.getInfo().getUpdateTime());
                // The countdown ends 60000 ms after the server update time, as for a normal
                // invite.
                fMsg.setCountTime(chatNtf.getInfo().getUpdateTime() * 1000L + 60000L);
                fMsg.setMessageStatus(IMessage.MessageStatus.RECEIVE_SUCCEED);
                adapter.addToStart(fMsg, true);
            } else if (chatNtf.getInfo().getMsgType().name().equals(ChatLog.MsgType.GIFT.name())) {
                // Gift text uses the same form as sendGift, for example count 2 and name "Star"
                // gives 我送给你2个Star.
                String text = "我送给你" + chatNtf.getInfo().getGift().getGiftCount() + "个" + chatNtf.getInfo().getGift().getGiftName();
                MyMessage fMessage = new MyMessage(text, IMessage.MessageType.RECEIVE_TEXT.ordinal());
                fMessage.setUserInfo(new DefaultUser(mTalkUserId, mTalkUserName, (!TextUtils.isEmpty(mTalkUserAvatar)) ? mTalkUserAvatar : "R.drawable.mine_head_bg"));
                if (ChatDateUtil.isCloseEnough(mCurrentTime * 1000L, chatNtf.getInfo().getUpdateTime() * 1000L)) {
                    fMessage.setTimeString("");
                } else {
                    fMessage.setTimeString(ChatDateUtil.getTimestampString(new Date(mCurrentTime * 1000L)));
                }
                fMessage.setMessageId(String.valueOf(chatNtf.getInfo().getMsgId()));
                fMessage.setMessageStatus(IMessage.MessageStatus.RECEIVE_SUCCEED);
                adapter.addToStart(fMessage, true);
            }
        } catch (IOException e) {
            // Protobuf parse errors are printed and dropped; the adapter is left unchanged.
            e.printStackTrace();
        } catch (Exception e) {
            // Any other runtime failure in building a bubble is also printed and swallowed, so the
            // caller never sees it.
            e.printStackTrace();
        }
    }


    /**
     * 处理当前会话对象的离线消息
     */
    public void chatOffLineMessage(MsgListAdapter<MyMessage> adapter, ChatOffLine event, String mTalkUserId, String mTalkUserName, String mTalkUserAvatar) {
        // Replays offline messages for the open conversation. The string msg_type codes are mapped
        // onto receive bubbles and each is added to the start of the list; unknown codes are
        // skipped. Exceptions are printed and swallowed.
        try {
            // The event holds one wrapper per conversation, each with its own message list.
            List<ChatModelWrapper> chatModelWrappers = event.getChatModelWrappers();
            // One "now" value, taken once, is shared by every offline bubble's time-string check.
            long mCurrentTime = System.currentTimeMillis() / 1000L;
            for (int i = 0; i < chatModelWrappers.size(); i++) {
                // The first two checks return from the whole method. A wrapper for another
                // conversation is skipped and the wrappers after it are still processed.
                if (TextUtils.isEmpty(String.valueOf(chatModelWrappers.get(i).getTarget_uid()))) {
                    return;
                }
                if (TextUtils.isEmpty(mTalkUserId)) {
                    return;
                }
                // Only wrappers whose target uid equals the open conversation's user id are
                // rendered.
                if (!mTalkUserId.equals(String.valueOf(chatModelWrappers.get(i).getTarget_uid()))) {
                    continue;
                }
                // The messages of the matching conversation are added in list order.
                List<ChatModelWrapperList> list = chatModelWrappers.get(i).getList();
                for (int j = 0; j < list.size(); j++) {
                    // Types "1", "9", "12" and "13" all render as plain text from
                    // getContent().
                    if ("1".equals(list.get(j).getMsg_type()) || "9".equals(list.get(j).getMsg_type()) ||
                            "12".equals(list.get(j).getMsg_type()) || "13".equals(list.get(j).getMsg_type())) {
                        // The message content becomes the bubble text, with the server message id.
                        MyMessage fMessage = new MyMessage(list.get(j).getContent(), IMessage.MessageType.RECEIVE_TEXT.ordinal());
                        fMessage.setUserInfo(new DefaultUser(mTalkUserId, mTalkUserName, (!TextUtils.isEmpty(mTalkUserAvatar)) ? mTalkUserAvatar : "R.drawable.mine_head_bg"));
                        // create_time is in seconds and is compared with now after both are
                        // converted to milliseconds.
                        if (ChatDateUtil.isCloseEnough(mCurrentTime * 1000L, list.get(j).getCreate_time() * 1000L)) {
                            fMessage.setTimeString("");
                        } else {
                            fMessage.setTimeString(ChatDateUtil.getTimestampString(new Date(mCurrentTime * 1000L)));
                        }
                        fMessage.setMessageId(String.valueOf(list.get(j).getMsg_id()));
                        fMessage.setMessageStatus(IMessage.MessageStatus.RECEIVE_SUCCEED);
                        adapter.addToStart(fMessage, true);
                    } else if ("4".equals(list.get(j).getMsg_type())) {
                        // Type "4" becomes a voice bubble with chat_time as its duration and the
                        // URL as its media path.
                        MyMessage fMessage = new MyMessage(null, IMessage.MessageType.RECEIVE_VOICE.ordinal());
                        fMessage.setDuration(list.get(j).getChat_time());
                        fMessage.setUserInfo(new DefaultUser(mTalkUserId, mTalkUserName, (!TextUtils.isEmpty(mTalkUserAvatar)) ? mTalkUserAvatar : "R.drawable.mine_head_bg"));
                        if (ChatDateUtil.isCloseEnough(mCurrentTime * 1000L, list.get(j).getCreate_time() * 1000L)) {
                            fMessage.setTimeString("");
                        } else {
                            fMessage.setTimeString(ChatDateUtil.getTimestampString(new Date(mCurrentTime * 1000L)));
                        }
                        fMessage.setMediaFilePath(list.get(j).getUrl());
                        fMessage.setMessageId(String.valueOf(list.get(j).getMsg_id()));
                        fMessage.setMessageStatus(IMessage.MessageStatus.RECEIVE_SUCCEED);
                        adapter.addToStart(fMessage, true);
                    } else if ("6".equals(list.get(j).getMsg_type())) {
                        // Type "6" becomes an image bubble showing the URL directly.
                        MyMessage fMessage = new MyMessage(null, IMessage.MessageType.RECEIVE_IMAGE.ordinal());
                        fMessage.setUserInfo(new DefaultUser(mTalkUserId, mTalkUserName, (!TextUtils.isEmpty(mTalkUserAvatar)) ? mTalkUserAvatar : "R.drawable.mine_head_bg"));
                        if (ChatDateUtil.isCloseEnough(mCurrentTime * 1000L, list.get(j).getCreate_time() * 1000L)) {
                            fMessage.setTimeString("");
                        } else {
                            fMessage.setTimeString(ChatDateUtil.getTimestampString(new Date(mCurrentTime * 1000L)));
                        }
                        fMessage.setMediaFilePath(list.get(j).getUrl());
                        fMessage.setMessageId(String.valueOf(list.get(j).getMsg_id()));
                        fMessage.setMessageStatus(IMessage.MessageStatus.RECEIVE_SUCCEED);
                        adapter.addToStart(fMessage, true);
                    } else if ("2".equals(list.get(j).getMsg_type())) {
                        // Type "2" becomes a receive-game bubble built from the nested game
                        // object's image, name and id.
                        MyMessage fMessage = new MyMessage(null, IMessage.MessageType.RECEIVE_GAME.ordinal());
                        fMessage.setMediaFilePath(list.get(j).getGame().getGame_image());
                        fMessage.setGameName(list.get(j).getGame().getGame_name());
                        fMessage.setGameId(String.valueOf(list.get(j).getGame().getGame_id()));
                        fMessage.setUserInfo(new DefaultUser(mTalkUserId, mTalkUserName, (!TextUtils.isEmpty(mTalkUserAvatar)) ? mTalkUserAvatar : "R.drawable.mine_head_bg"));
                        if (ChatDateUtil.isCloseEnough(mCurrentTime * 1000L, list.get(j).getCreate_time() * 1000L)) {
                            fMessage.setTimeString("");
                        } else {
                            fMessage.setTimeString(ChatDateUtil.getTimestampString(new Date(mCurrentTime * 1000L)));
                        }
                        fMessage.setMessageId(String.valueOf(list.get(j).getMsg_id()));
                        fMessage.setUpdateTime(list.get(j).getCreate_time());
                        // Unlike the realtime invite, the countdown here is 60000 ms from local
                        // now, not from create_time.
                        fMessage.setCountTime(System.currentTimeMillis() + 60000L);
                        fMessage.setMessageStatus(IMessage.MessageStatus.RECEIVE_SUCCEED);
                        adapter.addToStart(fMessage, true);
                    } else if ("11".equals(list.get(j).getMsg_type())) {
                        // Type "11" becomes a notification bubble from the nested graphic message
                        // fields.
                        MyMessage fMessage = new MyMessage(null, IMessage.MessageType.RECEIVE_NOTIFI.ordinal());
                        fMessage.setUserInfo(new DefaultUser(mTalkUserId, mTalkUserName, (!TextUtils.isEmpty(mTalkUserAvatar)) ? mTalkUserAvatar : "R.drawable.mine_head_bg"));
                        if (ChatDateUtil.isCloseEnough(mCurrentTime * 1000L, list.get(j).getCreate_time() * 1000L)) {
                            fMessage.setTimeString("");
                        } else {
                            fMessage.setTimeString(ChatDateUtil.getTimestampString(new Date(mCurrentTime * 1000L)));
                        }
                        fMessage.setTitle(list.get(j).getGraphic_msg().getTitle());
                        fMessage.setPic(list.get(j).getGraphic_msg().getPic());
                        fMessage.setLink(list.get(j).getGraphic_msg().getLink());
                        fMessage.setDesc(list.get(j).getGraphic_msg().getDesc());
                        fMessage.setMessageId(String.valueOf(list.get(j).getMsg_id()));
                        fMessage.setMessageStatus(IMessage.MessageStatus.RECEIVE_SUCCEED);
                        adapter.addToStart(fMessage, true);
                    } else if ("3".equals(list.get(j).getMsg_type())) {
                        // Type "3" becomes an emoji bubble whose id, width and height are parsed
                        // from the wrapper's values.
                        MyMessage fMessage = new MyMessage(null, IMessage.MessageType.RECEIVE_EMOJI.ordinal());
                        fMessage.setUserInfo(new DefaultUser(mTalkUserId, mTalkUserName, (!TextUtils.isEmpty(mTalkUserAvatar)) ? mTalkUserAvatar : "R.drawable.mine_head_bg"));
                        if (ChatDateUtil.isCloseEnough(mCurrentTime * 1000L, list.get(j).getCreate_time() * 1000L)) {
                            fMessage.setTimeString("");
                        } else {
                            fMessage.setTimeString(ChatDateUtil.getTimestampString(new Date(mCurrentTime * 1000L)));
                        }
                        fMessage.setMediaFilePath(list.get(j).getEmoj().getEmoj_url());
                        fMessage.setEmoj_id(Long.valueOf(list.get(j).getEmoj().getEmoj_id()));
                        // The gif flag is true only when the value equals "true", unlike the "1"
                        // check in sendEmoji.
                        fMessage.setIs_gif(list.get(j).getEmoj().getIs_gif().equals("true"));
                        fMessage.setWidth(Float.valueOf(list.get(j).getEmoj().getWidth()));
                        fMessage.setHeight(Float.valueOf(list.get(j).getEmoj().getHeight()));
                        fMessage.setMessageId(String.valueOf(list.get(j).getMsg_id()));
                        fMessage.setMessageStatus(IMessage.MessageStatus.RECEIVE_SUCCEED);
                        adapter.addToStart(fMessage, true);
                    } else if ("14".equals(list.get(j).getMsg_type())) {
                        // Type "14" is a room share; its fields are read before the bubble is
                        // built.
                        String room_id = list.get(j).getShare().getRoom_id();
                        String share_title = list.get(j).getShare().getShare_title();
                        String share_desc = list.get(j).getShare().getShare_desc();
                        int fromWhere = list.get(j).getShare().getFromWhere();
                        // A share with fromWhere 0 ends the whole method, so no later message in
                        // this or any remaining wrapper is rendered.
                        if (fromWhere == 0)
                            return;
                        MyMessage fMessage = new MyMessage(null, IMessage.MessageType.RECEIVE_ROOM_INVITE.ordinal());
                        fMessage.setUserInfo(new DefaultUser(mTalkUserId, mTalkUserName, (!TextUtils.isEmpty(mTalkUserAvatar)) ? mTalkUserAvatar : "R.drawable.mine_head_bg"));
                        if (ChatDateUtil.isCloseEnough(mCurrentTime * 1000L, list.get(j).getCreate_time() * 1000L)) {
                            fMessage.setTimeString("");
                        } else {
                            fMessage.setTimeString(ChatDateUtil.getTimestampString(new Date(mCurrentTime * 1000L)));
                        }
                        fMessage.setRoom_id(room_id);
                        fMessage.setShare_title(share_title);
                        fMessage.setShare_desc(share_desc);
                        fMessage.setFromWhere(fromWhere);
                        fMessage.setMessageId(String.valueOf(list.get(j).getMsg_id()));
                        fMessage.setMessageStatus(IMessage.MessageStatus.RECEIVE_SUCCEED);
                        adapter.addToStart(fMessage, true);
                    } else if ("16".equals(list.get(j).getMsg_type())) {
                        // Type "16" is shown as gift text in the same form as realtime gifts.
                        String text = "我送给你" + list.get(j).getGift().getGift_count() + "个" + list.get(j).getGift().getGift_name();
                        MyMessage fMessage = new MyMessage(text, IMessage.MessageType.RECEIVE_TEXT.ordinal());
                        fMessage.setUserInfo(new DefaultUser(mTalkUserId, mTalkUserName, (!TextUtils.isEmpty(mTalkUserAvatar)) ? mTalkUserAvatar : "R.drawable.mine_head_bg"));
                        // create_time is cast to long before scaling to milliseconds.
                        if (ChatDateUtil.isCloseEnough(mCurrentTime * 1000L, ((long) list.get(j).getCreate_time() * 1000L))) {
                            fMessage.setTimeString("");
                        } else {
                            fMessage.setTimeString(ChatDateUtil.getTimestampString(new Date(mCurrentTime * 1000L)));
                        }
                        fMessage.setMessageId(String.valueOf(list.get(j).getMsg_id()));
                        fMessage.setMessageStatus(IMessage.MessageStatus.RECEIVE_SUCCEED);
                        adapter.addToStart(fMessage, true);
                    }
                }
            }
        } catch (Exception e) {
            // A failure partway through stops the replay; bubbles already added stay in the list.
            e.printStackTrace();
        }
    }

}
