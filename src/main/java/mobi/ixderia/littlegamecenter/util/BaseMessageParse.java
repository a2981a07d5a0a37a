/*
 * Turns a ChatModelInfo chat body into the values the chat screens use. Most getters read one
 * field straight from the body. getMessageType maps the type key to a MESSAGE_TYPE constant, and
 * getMessageContent and getSessionContent branch on that result to pick which field or label
 * stands for the message. getChatModelWrapper calls the getters and copies their results into a
 * new ChatModel, along with the whole body as Gson JSON, so changing a getter changes what the
 * wrapper holds. Nothing is kept between calls.
 */
package mobi.ixderia.littlegamecenter.util;

import android.text.TextUtils;

import com.google.gson.Gson;

import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.modle.ChatModel;
import mobi.ixderia.littlegamecenter.modle.ChatModelInfo;
import mobi.ixderia.littlegamecenter.modle.ChatUser;

/**
 * Reads a parsed chat body (ChatModelInfo). The type key ("hg_text", ...) decides the message
 * type and which field is the content, as ChatBodyBuilder wrote it.
 */
public class BaseMessageParse implements MessageParse {

    /**
     * Every parsed body starts as unread; this parser keeps no read state of its own.
     */
    @Override
    public int getMessageState(ChatModelInfo message) {
        return ChatUtil.STATE_UN_READ;
    }

    /**
     * Always 0 here; no app id is read from the body.
     */
    @Override
    public int getAppId(ChatModelInfo message) {
        return 0;
    }

    @Override
    public String getRoomId(ChatModelInfo message) {
        return message.getRoom_id();
    }

    @Override
    public String getMessageId(ChatModelInfo message) {
        return message.getId();
    }

    @Override
    public ChatUser getChatUser(ChatModelInfo message) {
        return message.getUserInfo();
    }

    /**
     * A body without user info gives null, which getMessageActionType then compares with the login
     * uid.
     */
    @Override
    public String getOUserId(ChatModelInfo message) {
        return message.getUserInfo() == null ? null : message.getUserInfo().getUserId();
    }

    /**
     * The room title and description come from the share fields, the same ones a room-invite
     * message uses as its content.
     */
    @Override
    public String getRoomTitle(ChatModelInfo message) {
        return message.getShare_title();
    }

    @Override
    public String getRoomDes(ChatModelInfo message) {
        return message.getShare_desc();
    }

    @Override
    public String getNotifiTitle(ChatModelInfo message) {
        return message.getTitle();
    }

    @Override
    public String getNotifiDesc(ChatModelInfo message) {
        return message.getDesc();
    }

    @Override
    public String getNotifiPic(ChatModelInfo message) {
        return message.getPic();
    }

    @Override
    public String getNotifiLink(ChatModelInfo message) {
        return message.getLink();
    }

    /** Sent when the body's user is the login user, received otherwise. */
    @Override
    public int getMessageActionType(ChatModelInfo message) {
        // TextUtils.equals treats two nulls as equal, so a body with no user, read while no one is
        // logged in, counts as sent.
        return TextUtils.equals(getOUserId(message), AccountManager.newInstance().getLoginUid())
                ? ChatUtil.TYPE_ACTION_TO : ChatUtil.TYPE_ACTION_FROM;
    }

    /**
     * Only a fromSys of exactly 1 makes a system-notice session; any other value, including 0,
     * gives a person session.
     */
    @Override
    public int getSessionType(ChatModelInfo message) {
        return getIsFromSystem(message) ? ChatUtil.SESSION_TYPE_SYSTEM_NOTICE : ChatUtil.SESSION_TYPE_PERSON;
    }

    /** The line shown for the message in the session list. */
    @Override
    public String getSessionContent(ChatModelInfo message) {
        // Media, share, invite and gift types show a fixed bracketed label. Text, notification and
        // unknown types fall through to getMessageContent, so a text shows its body and a
        // notification shows its title.
        switch (getMessageType(message)) {
            case ChatUtil.MESSAGE_TYPE_IMAGE:
                return "[图片]";
            case ChatUtil.MESSAGE_TYPE_AUDIO:
                return "[语音]";
            case ChatUtil.MESSAGE_TYPE_SHARE:
                return "[游戏约战]";
            case ChatUtil.MESSAGE_TYPE_EMOJI:
                return "[动画表情]";
            case ChatUtil.MESSAGE_TYPE_ROOM_INVITE:
                return "[房间邀请]";
            case ChatUtil.MESSAGE_TYPE_GAME_TEAM_INVITE:
                return "[游戏邀请]";
            case ChatUtil.MESSAGE_TYPE_GIFT:
                return "[礼物]";
            default:
                return getMessageContent(message);
        }
    }

    @Override
    public int getMessageType(ChatModelInfo message) {
        // The type is compared in order against the known keys. A null or unrecognised type gives
        // MESSAGE_TYPE_OTHER, whose content is then the raw body.
        String type = message.getType();
        if (ChatUtil.KEY_HG_TEXT.equals(type)) return ChatUtil.MESSAGE_TYPE_TEXT;
        if (ChatUtil.KEY_HG_IMAGE.equals(type)) return ChatUtil.MESSAGE_TYPE_IMAGE;
        if (ChatUtil.KEY_HG_AUDIO.equals(type)) return ChatUtil.MESSAGE_TYPE_AUDIO;
        if (ChatUtil.KEY_HG_SHARE.equals(type)) return ChatUtil.MESSAGE_TYPE_SHARE;
        if (ChatUtil.KEY_HG_NOTIFI.equals(type)) return ChatUtil.MESSAGE_TYPE_NOTIFI;
        if (ChatUtil.KEY_HG_EMOJI.equals(type)) return ChatUtil.MESSAGE_TYPE_EMOJI;
        if (ChatUtil.KEY_HG_ROOM.equals(type)) return ChatUtil.MESSAGE_TYPE_ROOM_INVITE;
        if (ChatUtil.KEY_HG_GAME.equals(type)) return ChatUtil.MESSAGE_TYPE_GAME_TEAM_INVITE;
        if (ChatUtil.KEY_HG_GIFT.equals(type)) return ChatUtil.MESSAGE_TYPE_GIFT;
        return ChatUtil.MESSAGE_TYPE_OTHER;
    }

    /** Seconds; 0 when ts is missing or not a number. */
    @Override
    public long getMessageTimestamp(ChatModelInfo message) {
        try {
            return Long.parseLong(message.getTs());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Share and game-invite messages both report the game image as their content, and a room
     * invite reports its share title, so the content is not always displayable text.
     */
    @Override
    public String getMessageContent(ChatModelInfo message) {
        switch (getMessageType(message)) {
            case ChatUtil.MESSAGE_TYPE_IMAGE:
            case ChatUtil.MESSAGE_TYPE_AUDIO:
                return message.getUrl();
            case ChatUtil.MESSAGE_TYPE_SHARE:
            case ChatUtil.MESSAGE_TYPE_GAME_TEAM_INVITE:
                return message.getGameImage();
            case ChatUtil.MESSAGE_TYPE_NOTIFI:
                return message.getTitle();
            case ChatUtil.MESSAGE_TYPE_EMOJI:
                return message.getEmoj_url();
            case ChatUtil.MESSAGE_TYPE_ROOM_INVITE:
                return message.getShare_title();
            case ChatUtil.MESSAGE_TYPE_GIFT:
                return message.getGiftName();
            default:
                return message.getBody();
        }
    }

    /**
     * Always 0; no unread count is read from the body.
     */
    @Override
    public int getUnReadCount(ChatModelInfo message) {
        return 0;
    }

    @Override
    public boolean getIsFromSystem(ChatModelInfo message) {
        return message.getFromSys() == 1;
    }

    @Override
    public long getEmoj_id(ChatModelInfo message) {
        return message.getEmoj_id();
    }

    @Override
    public String getEmoj_url(ChatModelInfo message) {
        return message.getEmoj_url();
    }

    @Override
    public boolean isIs_gif(ChatModelInfo message) {
        return message.isIs_gif();
    }

    /**
     * Returns the raw fromSys value, unlike getIsFromSystem, which only tests for 1.
     */
    @Override
    public int getSystemMessageType(ChatModelInfo message) {
        return message.getFromSys();
    }

    @Override
    public float getHeight(ChatModelInfo message) {
        return message.getHeight();
    }

    @Override
    public float getWidth(ChatModelInfo message) {
        return message.getWidth();
    }

    @Override
    public String getGameId(ChatModelInfo message) {
        return message.getGameId();
    }

    @Override
    public String getGameName(ChatModelInfo message) {
        return message.getGameName();
    }

    @Override
    public String getGameImage(ChatModelInfo message) {
        return message.getGameImage();
    }

    @Override
    public String getGameStatus(ChatModelInfo message) {
        return message.getGameStatus();
    }

    /**
     * The share URL is the same link field that getNotifiLink reads.
     */
    @Override
    public String getShareURL(ChatModelInfo message) {
        return message.getLink();
    }

    @Override
    public String getShareImage(ChatModelInfo message) {
        return message.getGameImage();
    }

    @Override
    public String getShareTitle(ChatModelInfo message) {
        return message.getShare_title();
    }

    /**
     * Ignores the body and returns ChatUtil's login user.
     */
    @Override
    public ChatUser getLoginChatUser(ChatModelInfo message) {
        return ChatUtil.getLoginUser();
    }

    @Override
    public String getGiftName(ChatModelInfo message) {
        return message.getGiftName();
    }

    @Override
    public String getGiftImg(ChatModelInfo message) {
        return message.getGiftImg();
    }

    @Override
    public long getGiftCount(ChatModelInfo message) {
        return message.getGiftCount();
    }

    @Override
    public long getGiftId(ChatModelInfo message) {
        return message.getGiftId();
    }

    @Override
    public long getGiftPrice(ChatModelInfo message) {
        return message.getGiftPrice();
    }

    @Override
    public int getGiftAnimId(ChatModelInfo message) {
        return message.getAnimId();
    }

    @Override
    public int getGiftBg(ChatModelInfo message) {
        return message.getGiftBg();
    }

    @Override
    public int getVoiceDuration(ChatModelInfo message) {
        return message.getDuration();
    }

    /**
     * Each setter is fed by the matching getter above. getMessageType runs again inside
     * getMessageContent and getSessionContent, which costs only string comparisons. The share
     * title and description come from the room getters. The share URL, share image, system message
     * type, gift id and gift price are not part of the wrapper.
     */
    @Override
    public ChatModel getChatModelWrapper(ChatModelInfo message) {
        ChatModel model = new ChatModel();
        model.setBodyJson(getBodyJson(message));
        model.setChatUser(getChatUser(message));
        model.setLoginUser(getLoginChatUser(message));
        model.setMessageId(getMessageId(message));
        model.setMessageTimestamp(getMessageTimestamp(message));
        model.setMessageActionType(getMessageActionType(message));
        model.setMessageState(getMessageState(message));
        model.setMessageType(getMessageType(message));
        model.setMessageContent(getMessageContent(message));
        model.setSessionContent(getSessionContent(message));
        model.setSessionType(getSessionType(message));
        model.setUnReadCount(getUnReadCount(message));
        model.setGameId(getGameId(message));
        model.setGameImage(getGameImage(message));
        model.setGameName(getGameName(message));
        model.setGameStatus(getGameStatus(message));
        model.setVoiceDuration(getVoiceDuration(message));
        model.setTitle(getNotifiTitle(message));
        model.setPic(getNotifiPic(message));
        model.setDesc(getNotifiDesc(message));
        model.setLink(getNotifiLink(message));
        model.setEmoj_id(getEmoj_id(message));
        model.setEmoj_url(getEmoj_url(message));
        model.setIs_gif(isIs_gif(message));
        model.setWidth(getWidth(message));
        model.setHeight(getHeight(message));
        model.setRoom_id(getRoomId(message));
        model.setShare_title(getRoomTitle(message));
        model.setShare_desc(getRoomDes(message));
        model.setFromWhere(getFromWhere(message));
        model.setGiftName(getGiftName(message));
        model.setGiftImg(getGiftImg(message));
        model.setGiftCount(getGiftCount(message));
        model.setGiftBg(getGiftBg(message));
        model.setAnimId(getGiftAnimId(message));
        return model;
    }

    /**
     * Serialises the whole body with a new Gson, so every field of ChatModelInfo reaches the
     * stored JSON, including those the wrapper does not copy.
     */
    @Override
    public String getBodyJson(ChatModelInfo message) {
        return new Gson().toJson(message);
    }

    @Override
    public int getFromWhere(ChatModelInfo message) {
        return message.getFromWhere();
    }
}
