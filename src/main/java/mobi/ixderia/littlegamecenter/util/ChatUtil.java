/*
 * Defines the chat constants (session types, fixed session ids, message types, send/receive
 * direction, JSON keys, message states) and the helpers that use them. Incoming JSON message
 * bodies are parsed in two stages: Gson first reads them into a ChatModelInfo, then the parser
 * from MessageParseFactory turns that into a ChatModel. Outgoing bodies are built with
 * ChatBodyBuilder, stamped with the current time in seconds, and serialized back with Gson.
 * Session timestamps are stored in seconds, so getSessionTimeStamp multiplies by 1000 to build a
 * Date. The class keeps no state; every method is static.
 */
package mobi.ixderia.littlegamecenter.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Date;

import mobi.ixderia.littlegamecenter.db.SessionDBService;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.modle.ChatBody;
import mobi.ixderia.littlegamecenter.modle.ChatBodyBuilder;
import mobi.ixderia.littlegamecenter.modle.ChatModel;
import mobi.ixderia.littlegamecenter.modle.ChatModelInfo;
import mobi.ixderia.littlegamecenter.modle.ChatUser;
import mobi.ixderia.littlegamecenter.modle.UserInfo;

public class ChatUtil {
    /**
     * Session type codes; the system-notice and group-record sessions also use the fixed negative
     * session ids below, which keeps them apart from ordinary positive ids.
     */
    public static final int SESSION_TYPE_SYSTEM_NOTICE = 101;//系统消息
    public static final int SESSION_TYPE_GROUP         = 103;//群聊
    public static final int SESSION_TYPE_PERSON        = 104;
    public static final int SESSION_SYSTEM_NOTICE_ID   = -1000;//系统通知sessionId
    public static final int SESSION_GROUP_NOTICE_ID    = -2000;//群聊记录sessionId
    public static final String SYSTEM_NOTICE_NAME      = "系统消息"; //系统通知昵称
    public static final int CHAT_VERSION_CURRENT = 1;

    public static final int MESSAGE_TYPE_TEXT       = 1;//文本
    public static final int MESSAGE_TYPE_IMAGE      = 2;//图片
    public static final int MESSAGE_TYPE_AUDIO      = 3;//语音
    public static final int MESSAGE_TYPE_SYSTEM     = 4;//系统消息
    public static final int MESSAGE_TYPE_SHARE      = 5;//分享
    public static final int MESSAGE_TYPE_NOTIFI     = 6;//通知
    public static final int MESSAGE_TYPE_EMOJI      = 7;//表情
    public static final int MESSAGE_TYPE_ROOM_INVITE = 8;//语音房间邀请
    public static final int MESSAGE_TYPE_GAME_TEAM_INVITE = 9;//游戏组队邀请消息
    public static final int MESSAGE_TYPE_GIFT = 10;//礼物
    public static final int MESSAGE_TYPE_OTHER = 88;//其它消息

    public static final int TYPE_ACTION_TO   = 1; //发送
    public static final int TYPE_ACTION_FROM = 2; //接受

    public static final String KEY_HG_TEXT   = "hg_text";    //文本
    public static final String KEY_HG_IMAGE  = "hg_image";   //图片
    public static final String KEY_HG_AUDIO  = "hg_audio";   //语音
    public static final String KEY_HG_SHARE = "hg_share";   //分享
    public static final String KEY_HG_EMOJI  = "hg_emoji";   //表情
    public static final String KEY_HG_NOTIFI = "hg_notifi";  //通知
    public static final String KEY_HG_ROOM = "hg_room";    //房间
    public static final String KEY_HG_GAME = "hg_game";    //游戏
    public static final String KEY_HG_GIFT = "hg_gift";    //礼物
    public static final String KEY_VERSION   = "version";  //版本

    /**
     * Message state codes; the values must stay distinct, and note that SEND_ERROR (102) sits
     * below SENDING (103) despite the declaration order.
     */
    public static final int STATE_EVENT        = 99; //直播事件 （不可见）
    public static final int STATE_UN_READ      = 100; //未读状态
    public static final int STATE_READ         = 101; //已读状态
    public static final int STATE_SENDING    = 103;//发送中状态
    public static final int STATE_SEND_ERROR = 102; //数据已发送，但是服务器失败响应



    /**
     * Returns the text before the first '@', e.g. "123@host/res" gives "123"; with no '@' indexOf
     * returns -1 and substring throws StringIndexOutOfBoundsException.
     */
    public static String parseUserJID(String userJid) {
        return userJid.substring(0, userJid.indexOf("@"));
    }

    public static boolean isNetPath(String paths) {
        if (paths.startsWith("http")) {
            return true;
        }
        return false;
    }


    /**
     * Despite the name, the value is in whole seconds, truncated: 12345 ms gives 12.
     */
    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Takes the text after the last '/', e.g. "room@conf/user42" gives "user42"; with no '/' the
     * index becomes 0 and the whole string comes back.
     */
    public static String getGroupUserId(String groupUser) {
        return groupUser.substring(groupUser.lastIndexOf('/') + 1);
    }

    /**
     * The counterpart of getGroupUserId: "room@conf/user42" gives "room@conf"; with no '/' the end
     * index is -1 and substring throws.
     */
    public static String getGroupUser(String groupUser) {
        return groupUser.substring(0, groupUser.lastIndexOf('/'));
    }

    /**
     * Gson parse into ChatModelInfo; any exception, such as malformed JSON, is printed and turned
     * into null, so callers must check for null.
     */
    private static ChatModelInfo parseModelTemp(String body) {
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<ChatModelInfo>() {
            }.getType();
            return gson.fromJson(body, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when the first-stage parse fails, or when building the wrapper throws;
     * otherwise it returns the factory parser's result.
     */
    public static ChatModel getChatModel(String body, String sessionId) {
        try {
            ChatModelInfo chatModelInfo = parseModelTemp(body);

            if (chatModelInfo != null) {
                return new MessageParseFactory().getMessageParse().getChatModelWrapper(chatModelInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }


    /**
     * 功能:获取当前会话的timestamp值
     * @param ownerId
     * @param sessionId
     * @return
     */
    public static Date getSessionTimeStamp(String ownerId,String sessionId){
        // The lookup always passes the group session type, whatever the session is.
        long timeStamp = SessionDBService.getInstance().getSessionTimestamp(ownerId, ChatUtil.SESSION_TYPE_GROUP, sessionId);
        // A stored value of 0 means no timestamp is recorded, so the current time is used instead.
        if (timeStamp == 0) {
            return new Date();
        } else {
            // The stored value is in seconds; one second is added before converting to
            // milliseconds, so a stored 100 gives Date(101000), just past the last recorded
            // message time.
            return new Date((timeStamp + 1) * 1000);
        }
    }

    /**
     * 构建ChatBody
     * @param type
     * @param body
     * @return
     */
    public static <T extends ChatBody> T buildChatBody(int type,String body,ChatUser user){
        // The cast to T is unchecked, so a type mismatch only surfaces where the caller assigns
        // the result; ts is the current time in seconds, as a string.
        return (T) new ChatBodyBuilder().setMessageType(type).setTs(String.valueOf(getCurrentTimeMillis())).setUserInfo(user).setBody(body).build();
    }
    public static String buildBodyJson(ChatBody body){
        Gson gson = new Gson();
        return gson.toJson(body);
    }

    /**
     * 返回当前登录用户 ChatUser
     * @return
     */
    public static ChatUser getLoginUser(){
        // Returns null when AccountManager reports no logged-in user.
        UserInfo userInfo = AccountManager.newInstance().getLoginUser();
        if(userInfo != null){
            ChatUser info = new ChatUser();
            info.setUserId(userInfo.getUid());
            String headImgUrl = "";
            // Prefers the large avatar URL and falls back to the profile image URL when the large
            // one is null or empty.
            if(!TextUtils.isEmpty(userInfo.getAvatarLarge())){
                headImgUrl = userInfo.getAvatarLarge();
            }else {
                headImgUrl = userInfo.getProfileImageUrl();
            }
            info.setHeadImg(headImgUrl);
            info.setNickName(userInfo.getNickname());
            return info;

        }
        return null;
    }

}
