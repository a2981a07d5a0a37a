/*
 * Stores and edits chat messages through the chat content provider, one row per message keyed by
 * login user, session type and message id. insertMessage fills a row from a ChatModel, skips it
 * when an identical message is already stored, and after a successful insert passes the same model
 * to SessionDBService so the matching conversation row is created or refreshed. The remaining
 * methods update or delete rows by message id or by the login user, session type and chat user
 * triple in PERSON_SQL. All calls go through the ContentResolver of the context taken in the
 * constructor.
 */
package mobi.ixderia.littlegamecenter.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.modle.ChatModel;
import mobi.ixderia.littlegamecenter.modle.ChatUser;

public class ChatDBService {

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static ChatDBService mInstance;

    private Context mContext;

    private ChatDBService() {
        // Uses the object returned by GameApplication.getsInstance() as the context for every
        // ContentResolver call.
        mContext = GameApplication.getsInstance();
    }

    /**
     * The first call creates the instance and later calls return the same one; there is no locking
     * around the null check.
     */
    public static ChatDBService getInstance() {
        if (null == mInstance) {
            mInstance = new ChatDBService();
        }
        return mInstance;
    }

    public void insertMessage(@NonNull ChatModel model) {
        insertMessage(model, false);
    }

    /**
     * When needCheckMsg is true, a stored row with the same message id and a non-empty chat body,
     * for any user or session, stops the insert before removalMsg runs its narrower check.
     */
    public void insertMessage(@NonNull ChatModel model, boolean needCheckMsg) {
        ContentValues values = new ContentValues();
        ChatUser chatUser = model.getChatUser();
        ChatUser loginUser = model.getLoginUser();
        // A message without both users is dropped silently, because both ids are needed for the
        // row and for the session update.
        if (null == chatUser || null == loginUser) {
            return;
        }
        if (needCheckMsg) {
            String bodyJSON = getBodyJson(model.getMessageId());
            if (!TextUtils.isEmpty(bodyJSON)) {
                return;
            }
        }
        // Every column of the chat table except _id is filled from the model, so a column added to
        // the table also needs a put here.
        values.put(HGDBConfig.ChatTable.CHAT_USER_ID, chatUser.getUserId());
        values.put(HGDBConfig.ChatTable.LOGIN_USER_ID, loginUser.getUserId());
        values.put(HGDBConfig.ChatTable.CHAT_BODY, model.getBodyJson());
        values.put(HGDBConfig.ChatTable.MESSAGE_TIMESTAMP, model.getMessageTimestamp());
        values.put(HGDBConfig.ChatTable.USER_AVATAR, chatUser.getHeadImg());
        values.put(HGDBConfig.ChatTable.USER_NAME, chatUser.getNickName());
        values.put(HGDBConfig.ChatTable.MESSAGE_STATE, model.getMessageState());
        values.put(HGDBConfig.ChatTable.CHAT_ACTION_TYPE, model.getMessageActionType());
        values.put(HGDBConfig.ChatTable.MESSAGE_ID, model.getMessageId());
        values.put(HGDBConfig.ChatTable.MESSAGE_CONTENT, model.getMessageContent());
        values.put(HGDBConfig.ChatTable.SESSION_TYPE, model.getSessionType());
        values.put(HGDBConfig.ChatTable.MESSAGE_GAME_IMAGE, model.getGameImage());
        values.put(HGDBConfig.ChatTable.MESSAGE_GAME_NAME, model.getGameName());
        values.put(HGDBConfig.ChatTable.MESSAGE_GAME_STATUS, model.getGameStatus());
        values.put(HGDBConfig.ChatTable.MESSAGE_GAME_ID, model.getGameId());
        // canInsert is true only when no row yet has this login user, session type and message id,
        // which keeps a received message from being stored twice.
        boolean canInsert = removalMsg(loginUser.getUserId(), model.getSessionType(), model.getMessageId());
        if (canInsert) {
            Uri uri = mContext.getContentResolver().insert(HGDBConfig.ChatTable.CHAT_URI, values);
            // The provider throws when the insert fails, so this check only passes for a real row
            // id; only then is the conversation row updated.
            if (ContentUris.parseId(uri) > 0) {
                SessionDBService.getInstance().updateOrInsertSessionData(model);
            }
        }
    }

    /**
     * Returns true when no row matches the three values and false when at least one does, so true
     * means the message may be inserted.
     */
    public boolean removalMsg(String loginUserId, int sessionType, String msg_id) {
        Cursor cursor = null;
        try {
            String[] args = new String[]{loginUserId, String.valueOf(sessionType), msg_id};
            String sql = "login_user_id = ? AND session_type = ? AND message_id = ?";
            cursor = mContext.getContentResolver().query(HGDBConfig.ChatTable.CHAT_URI, null, sql, args, null);
            // moveToFirst already fails on an empty cursor, so the count check adds nothing beyond
            // it.
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() != 0) {
                return false;
            }
            return true;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void updateAvatar(String loginUserId, int sessionType, String chatUserId, String newAvatar) {
        ContentValues values = new ContentValues();
        values.put(HGDBConfig.ChatTable.USER_AVATAR, newAvatar);
        // PERSON_SQL takes its arguments in the order login user id, session type, chat user id,
        // matching the args array below.
        String sql = PERSON_SQL;
        String args[] = new String[]{loginUserId, String.valueOf(sessionType), chatUserId};
        mContext.getContentResolver().update(HGDBConfig.ChatTable.CHAT_URI, values, sql, args);
    }

    public void updateGameStatus(String messageId, String gameStatus) {
        ContentValues values = new ContentValues();
        values.put(HGDBConfig.ChatTable.MESSAGE_GAME_STATUS, gameStatus);
        // Matches on message id alone, so every stored copy of that id is updated whatever the
        // user or session.
        String sql = HGDBConfig.ChatTable.MESSAGE_ID + " = ?";
        String args[] = new String[]{messageId};
        mContext.getContentResolver().update(HGDBConfig.ChatTable.CHAT_URI, values, sql, args);
    }


    /**
     * 更新已读
     */
    public void updateReadStateByMessageID(String messageID, int state) {
        ContentValues cv = new ContentValues();
        cv.put(HGDBConfig.ChatTable.MESSAGE_STATE, state);
        StringBuilder builder = new StringBuilder();
        builder.append(HGDBConfig.ChatTable.MESSAGE_ID).append(" = ?");
        String args[] = new String[]{messageID};
        mContext.getContentResolver().update(HGDBConfig.ChatTable.CHAT_URI, cv,
                builder.toString(), args);
    }

    /**
     * Overwrites only the message_content column of rows with this message id; the chat body and
     * other columns are left as they are.
     */
    public void updateContentByMessageID(String messageID, String content) {
        ContentValues cv = new ContentValues();
        cv.put(HGDBConfig.ChatTable.MESSAGE_CONTENT, content);
        StringBuilder builder = new StringBuilder();
        builder.append(HGDBConfig.ChatTable.MESSAGE_ID).append(" = ?");
        String args[] = new String[]{messageID};
        mContext.getContentResolver().update(HGDBConfig.ChatTable.CHAT_URI, cv,
                builder.toString(), args);
    }

    /**
     * 根据消息ID 删除聊天记录
     *
     * @param messageID
     */
    public void deleteChatByMessageID(String messageID) {
        StringBuilder builder = new StringBuilder();
        builder.append(HGDBConfig.ChatTable.MESSAGE_ID).append(" = ?");
        String args[] = new String[]{messageID};
        mContext.getContentResolver().delete(HGDBConfig.ChatTable.CHAT_URI,
                builder.toString(), args);
    }

    /**
     * Removes the whole history of one conversation; SessionDBService.deleteSession calls it after
     * deleting the session row.
     */
    public void deleteChatData(String loginUserId, int sessionType, String chatUserId) {
        String args[] = new String[]{loginUserId, String.valueOf(sessionType), chatUserId};
        String sql = PERSON_SQL;
        mContext.getContentResolver().delete(HGDBConfig.ChatTable.CHAT_URI, sql, args);
    }

    /**
     * Returns the chat body of the first row with this message id, or "" when there is none;
     * insertMessage treats a non-empty result as an existing message.
     */
    public String getBodyJson(String messageID) {
        Cursor cursor = null;
        try {
            StringBuilder builder = new StringBuilder();
            builder.append(HGDBConfig.ChatTable.MESSAGE_ID).append(" = ? ");
            String args[] = new String[]{messageID};
            cursor = mContext.getContentResolver().query(HGDBConfig.ChatTable.CHAT_URI,
                    null, builder.toString(), args, null);
            // Starts as "" so that a missing row and a stored empty body both give
            // TextUtils.isEmpty true.
            String bodyJSON = "";
            if (cursor != null && cursor.moveToFirst()) {
                bodyJSON = cursor.getString(cursor.getColumnIndex(HGDBConfig.ChatTable.CHAT_BODY));
            }
            return bodyJSON;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Uses the same column order as the literal condition in removalMsg: login user id, session
     * type, message id.
     */
    public static final String MESSAGE_SQL = "login_user_id = ? AND session_type = ? AND message_id = ?";

    /**
     * Identifies one conversation of one login user and is used by the avatar update and the
     * history delete.
     */
    public static final String PERSON_SQL = "login_user_id = ? AND session_type = ? AND chat_user_id = ?";

}
