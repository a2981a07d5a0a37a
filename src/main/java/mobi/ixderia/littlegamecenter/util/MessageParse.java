/*
 * Declares the accessors that read values out of a ChatModelInfo message, such as state, room,
 * user, notification, game, share, gift, emoji and voice fields, each taking the message as its
 * only argument. MessageParseFactory hands out BaseMessageParse as the implementation, so callers
 * depend on this interface rather than on the message's own layout.
 */
package mobi.ixderia.littlegamecenter.util;

import mobi.ixderia.littlegamecenter.modle.ChatModel;
import mobi.ixderia.littlegamecenter.modle.ChatModelInfo;
import mobi.ixderia.littlegamecenter.modle.ChatUser;

/**
 * 消息解析
 */

public interface MessageParse {
    int getMessageState(ChatModelInfo message);

    int getAppId(ChatModelInfo message);

    String getRoomId(ChatModelInfo message);

    String getMessageId(ChatModelInfo message);

    /**
     * One of two accessors returning a ChatUser; the other is getLoginChatUser.
     */
    ChatUser getChatUser(ChatModelInfo message);

    String getOUserId(ChatModelInfo message);

    String getRoomTitle(ChatModelInfo message);

    String getRoomDes(ChatModelInfo message);

    String getNotifiTitle(ChatModelInfo message);

    String getNotifiDesc(ChatModelInfo message);

    String getNotifiPic(ChatModelInfo message);

    String getNotifiLink(ChatModelInfo message);

    int getMessageActionType(ChatModelInfo message);

    int getSessionType(ChatModelInfo message);

    String getSessionContent(ChatModelInfo message);

    int getMessageType(ChatModelInfo message);

    long getMessageTimestamp(ChatModelInfo message);

    String getMessageContent(ChatModelInfo message);

    int getUnReadCount(ChatModelInfo message);

    boolean getIsFromSystem(ChatModelInfo message);

    long getEmoj_id(ChatModelInfo message);

    String getEmoj_url(ChatModelInfo message);

    boolean isIs_gif(ChatModelInfo message);

    int getSystemMessageType(ChatModelInfo message);

    /**
     * Height and width come back as float, unlike the int and long accessors elsewhere.
     */
    float getHeight(ChatModelInfo message);

    float getWidth(ChatModelInfo message);

    String getGameId(ChatModelInfo message);

    String getGameName(ChatModelInfo message);

    String getGameImage(ChatModelInfo message);

    String getGameStatus(ChatModelInfo message);

    String getShareURL(ChatModelInfo message);

    String getShareImage(ChatModelInfo message);

    String getShareTitle(ChatModelInfo message);

    ChatUser getLoginChatUser(ChatModelInfo message);

    String getGiftName(ChatModelInfo message);

    String getGiftImg(ChatModelInfo message);

    long getGiftCount(ChatModelInfo message);

    long getGiftId(ChatModelInfo message);

    long getGiftPrice(ChatModelInfo message);

    int getGiftAnimId(ChatModelInfo message);

    int getGiftBg(ChatModelInfo message);

    int getVoiceDuration(ChatModelInfo message);

    /**
     * Unlike the others, returns a whole ChatModel rather than a single field.
     */
    ChatModel getChatModelWrapper(ChatModelInfo message);

    String getBodyJson(ChatModelInfo message);

    int getFromWhere(ChatModelInfo message);
}
