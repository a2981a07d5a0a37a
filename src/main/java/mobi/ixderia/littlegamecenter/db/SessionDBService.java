/*
 * Keeps one conversation row per login user, session type and chat user, holding the latest
 * message summary, its timestamp, game fields and an unread count. ChatDBService calls
 * updateOrInsertSessionData after each stored message: the unread lookup tells whether the row
 * exists, and then the row is either inserted or updated with a count derived from the message
 * action type. deleteSession also clears the matching chat history through ChatDBService, and the
 * other methods read or change single columns. All access goes through the session table URI of
 * the chat content provider.
 */
package mobi.ixderia.littlegamecenter.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.modle.ChatModel;
import mobi.ixderia.littlegamecenter.modle.ChatUser;

public class SessionDBService {

    private static SessionDBService mInstance;
    private Context mContext;

    private SessionDBService() {
        // Uses the object returned by GameApplication.getsInstance() for all ContentResolver
        // calls.
        mContext = GameApplication.getsInstance();
    }

    public static SessionDBService getInstance() {
        if (null == mInstance) {
            mInstance = new SessionDBService();
        }
        return mInstance;
    }

    /**
     * Expects the model to carry both users; unlike ChatDBService.insertMessage, it does not check
     * them for null before reading their ids.
     */
    public void updateOrInsertSessionData(ChatModel model) {
        ChatUser chatUser = model.getChatUser();
        ChatUser loginUser = model.getLoginUser();
        int sessionType = model.getSessionType();
        String chatUserId = chatUser.getUserId();
        // -1 doubles as the marker for a missing conversation row, since a stored count is never
        // set below 0 by this class.
        int unReadCount = getSessionUnReadCount(loginUser.getUserId(), sessionType, chatUserId);
        if (unReadCount == -1) {
            insertSession(model);
        } else {
            // Action type 2 adds one unread message and type 1 resets the count; any other type
            // keeps it. For example a count of 3 becomes 4 for type 2 and 0 for type 1.
            if (model.getMessageActionType() == 2) {
                unReadCount++;
            } else if (model.getMessageActionType() == 1) {
                unReadCount = 0;
            }
            // The update also rewrites the chat user's id, name and avatar, so a changed nickname
            // or avatar reaches the conversation list.
            updateSessionData(loginUser.getUserId(), chatUserId, sessionType,
                    chatUser, model.getSessionContent(), unReadCount, model.getMessageTimestamp(),
                    model.getGameImage(), model.getGameName(), model.getGameStatus(), model.getGameId());
        }
    }

    /**
     * Reads un_read_count from the first row for the conversation, or returns -1 when no row
     * exists.
     */
    public int getSessionUnReadCount(String loginId, int sessionType, String chatUserId) {
        Cursor cursor = null;
        try {
            String args[] = new String[]{loginId, String.valueOf(sessionType), chatUserId};
            cursor = mContext.getContentResolver().query(HGDBConfig.SessionTable.CHAT_URI,
                    null, PERSON_SQL, args, null);
            if (null != cursor && cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndex(HGDBConfig.SessionTable.UN_READ_COUNT));
            }
            return -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Creates the conversation row for a model whose triple has no row yet.
     */
    public void insertSession(ChatModel model) {
        ChatUser loginUser = model.getLoginUser();
        ChatUser chatUser = model.getChatUser();
        model.getSessionType();
        ContentValues values = new ContentValues();
        values.put(HGDBConfig.SessionTable.SESSION_TYPE, model.getSessionType());
        values.put(HGDBConfig.SessionTable.MESSAGE_CONTENT, model.getSessionContent());
        values.put(HGDBConfig.SessionTable.MESSAGE_TIMESTAMP, model.getMessageTimestamp());
        values.put(HGDBConfig.SessionTable.MESSAGE_GAME_IMAGE, model.getGameImage());
        values.put(HGDBConfig.SessionTable.MESSAGE_GAME_NAME, model.getGameName());
        values.put(HGDBConfig.SessionTable.MESSAGE_GAME_ID, model.getGameId());
        values.put(HGDBConfig.SessionTable.MESSAGE_GAME_STATUS, model.getGameStatus());
        values.put(HGDBConfig.SessionTable.LOGIN_USER_ID, loginUser.getUserId());
        // Only action type 2 starts the count at 1; for other types un_read_count is not put and
        // the column is left NULL.
        if (model.getMessageActionType() == 2) {
            values.put(HGDBConfig.SessionTable.UN_READ_COUNT, 1);
        }
        values.put(HGDBConfig.SessionTable.CHAT_USER_ID, chatUser.getUserId());
        values.put(HGDBConfig.SessionTable.CHAT_USER_NAME, chatUser.getNickName());
        values.put(HGDBConfig.SessionTable.CHAT_USER_AVATAR, chatUser.getHeadImg());
        mContext.getContentResolver().insert(HGDBConfig.SessionTable.CHAT_URI, values);
    }

    /**
     * The chat user fields are written only when user is non-null, while the game fields are
     * always written, even when null.
     */
    public void updateSessionData(String loginId, String chatUserId, int sessionType,
                                  ChatUser user, String content, int unReadCount, long messageTime,
                                  String gameImage, String gameName, String gameStatus, String gameId) {
        ContentValues values = new ContentValues();
        values.put(HGDBConfig.SessionTable.MESSAGE_CONTENT, content);
        values.put(HGDBConfig.SessionTable.UN_READ_COUNT, unReadCount);
        values.put(HGDBConfig.SessionTable.MESSAGE_TIMESTAMP, messageTime);
        values.put(HGDBConfig.SessionTable.MESSAGE_GAME_IMAGE, gameImage);
        values.put(HGDBConfig.SessionTable.MESSAGE_GAME_NAME, gameName);
        values.put(HGDBConfig.SessionTable.MESSAGE_GAME_ID, gameId);
        values.put(HGDBConfig.SessionTable.MESSAGE_GAME_STATUS, gameStatus);
        if (null != user) {
            values.put(HGDBConfig.SessionTable.CHAT_USER_ID, user.getUserId());
            values.put(HGDBConfig.SessionTable.CHAT_USER_NAME, user.getNickName());
            values.put(HGDBConfig.SessionTable.CHAT_USER_AVATAR, user.getHeadImg());
        }
        String args[] = new String[]{loginId, String.valueOf(sessionType), chatUserId};
        mContext.getContentResolver().update(HGDBConfig.SessionTable.CHAT_URI, values, PERSON_SQL, args);
    }

    public void insertSystemSession(int sessionType, String loginUserId) {
        ContentValues values = new ContentValues();
        // Session type 101 gets chat user id -1000 and every other type gets -2000; the number is
        // stored in a TEXT column.
        values.put(HGDBConfig.SessionTable.CHAT_USER_ID, sessionType == 101 ? -1000 : -2000);
        values.put(HGDBConfig.SessionTable.CHAT_USER_NAME, "系统消息");
        values.put(HGDBConfig.SessionTable.SESSION_TYPE, sessionType);
        values.put(HGDBConfig.SessionTable.LOGIN_USER_ID, loginUserId);
        values.put(HGDBConfig.SessionTable.UN_READ_COUNT, 0);
        mContext.getContentResolver().insert(HGDBConfig.SessionTable.CHAT_URI, values);
    }

    /**
     * The chat history is removed only when at least one session row was deleted, so an unknown
     * conversation leaves chat rows untouched.
     */
    public void deleteSession(String loginUserId, int sessionType, String chatUserId) {
        String args[] = new String[]{loginUserId, String.valueOf(sessionType), chatUserId};
        int delete = mContext.getContentResolver().delete(HGDBConfig.SessionTable.CHAT_URI, PERSON_SQL, args);
        if (delete > 0) {
            ChatDBService.getInstance().deleteChatData(loginUserId, sessionType, chatUserId);
        }
    }

    /**
     * Sets the count to the given value without reading the old one, for example 0 once a
     * conversation has been read.
     */
    public void updateUnReadCount(String loginUserId, int sessionType, String chatUserId, int unReadCount) {
        ContentValues values = new ContentValues();
        values.put(HGDBConfig.SessionTable.UN_READ_COUNT, unReadCount);
        String args[] = new String[]{loginUserId, String.valueOf(sessionType), chatUserId};
        mContext.getContentResolver().update(HGDBConfig.SessionTable.CHAT_URI, values, PERSON_SQL, args);
    }

    /**
     * Adds up un_read_count over every conversation of the login user; with counts 2, 0 and 5 it
     * returns 7, and with no rows it returns 0.
     */
    public int getAllUnReadCount(String loginUserId) {
        Cursor cursor = null;
        try {
            StringBuilder builder = new StringBuilder();
            builder.append(HGDBConfig.SessionTable.LOGIN_USER_ID).append(" = ?");
            String args[] = new String[]{loginUserId};
            cursor = mContext.getContentResolver().query(HGDBConfig.SessionTable.CHAT_URI,
                    null, builder.toString(), args, null);
            int totalCount = 0;
            // The null check sits in the loop condition, so a null cursor leaves the total at 0
            // instead of throwing.
            while (cursor != null && cursor.moveToNext()) {
                totalCount += cursor.getInt(cursor.getColumnIndex(HGDBConfig.SessionTable.UN_READ_COUNT));
            }
            return totalCount;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Reads the stored message timestamp with getLong, although the column is declared DOUBLE.
     */
    public long getSessionTimestamp(String loginUserId, int sessionType, String chatUserId) {
        Cursor cursor = null;
        try {
            String args[] = new String[]{loginUserId, String.valueOf(sessionType), chatUserId};
            cursor = mContext.getContentResolver().query(HGDBConfig.SessionTable.CHAT_URI,
                    null, PERSON_SQL, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(cursor.getColumnIndex(HGDBConfig.SessionTable.MESSAGE_TIMESTAMP));
            }
            // 0 stands for a conversation with no row, so callers cannot tell it apart from a
            // stored timestamp of 0.
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Only the conversation row changes here; ChatDBService.updateAvatar changes the chat rows
     * with the same argument order.
     */
    public void updateSessionAvatar(String loginUserId, int sessionType, String chatUserId, String newAvatar) {
        ContentValues values = new ContentValues();
        values.put(HGDBConfig.SessionTable.CHAT_USER_AVATAR, newAvatar);
        String args[] = new String[]{loginUserId, String.valueOf(sessionType), chatUserId};
        mContext.getContentResolver().update(HGDBConfig.SessionTable.CHAT_URI, values, PERSON_SQL, args);
    }

    /**
     * Same condition as ChatDBService.PERSON_SQL; both tables name these three columns the same
     * way.
     */
    public static final String PERSON_SQL = "login_user_id = ? AND session_type = ? AND chat_user_id = ?";
}
