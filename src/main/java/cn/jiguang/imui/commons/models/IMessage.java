/*
 * Read-only view of a chat message as MsgListAdapter needs it: type, status, sender, time and the
 * content of each kind. Most getters only matter for some kinds, such as duration for voice, game
 * fields for game invites, share fields for room invites and title, picture and description for
 * notices.
 */
package cn.jiguang.imui.commons.models;

/**
 * A chat message as the message list shows it. getType() is the ordinal of a MessageType.
 */
public interface IMessage {
    /**
     * Constant order is part of the contract: getType values are ordinals into this enum, so
     * inserting or reordering constants changes what stored types mean. MsgListAdapter relies on
     * every type except the two events starting with SEND_ or RECEIVE_ and on the part after the
     * first underscore naming the content kind.
     */
    enum MessageType {
        EVENT, EVENT_GAME,
        SEND_TEXT, RECEIVE_TEXT,
        SEND_IMAGE, RECEIVE_IMAGE,
        SEND_VOICE, RECEIVE_VOICE,
        SEND_VIDEO, RECEIVE_VIDEO,
        SEND_GAME, RECEIVE_GAME,
        SEND_EMOJI, RECEIVE_EMOJI,
        SEND_NOTIFI, RECEIVE_NOTIFI,
        SEND_ROOM_INVITE, RECEIVE_ROOM_INVITE,
        SEND_GAME_TEAM_INVITE, RECEIVE_GAME_TEAM_INVITE
    }

    /**
     * MsgListAdapter reads SEND_GOING and SEND_FAILED for the sending and resend marks, and INVITE
     * and INVITE_SUCCESS as a game invite's answer.
     */
    enum MessageStatus {
        SEND_GOING, SEND_SUCCEED, SEND_FAILED, RECEIVE_SUCCEED, EVENT, EVENT_GAME, INVITE, INVITE_SUCCESS
    }

    String getMessageId();

    IUser getFromUser();

    String getTimeString();

    int getType();

    MessageStatus getMessageStatus();

    String getText();

    String getMediaFilePath();

    long getDuration();

    String getGameName();

    /** The invite card's stored state ("约战已失效", "再来一局", ...), or empty while it is unanswered. */
    String getGameStatus();

    /** The invite's deadline in milliseconds, or 0 when it has none. */
    long getCountTime();

    boolean isIs_gif();

    /** A room share's title and words. */
    String getShare_title();

    String getShare_desc();

    /** A notice's title, picture and words. */
    String getTitle();

    String getPic();

    String getDesc();
}
