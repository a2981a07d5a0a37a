package mobi.ixderia.littlegamecenter.db;

import android.net.Uri;
import android.provider.BaseColumns;

public interface HGDBConfig {
    static final String KEY_SEPARATOR = "/";
    static final String KEY_CONTENT = "content://";
    /**
     * Must equal the authority the provider is declared with in the manifest, or resolver calls on
     * these URIs will not reach it.
     */
    static final String AUTHORITY = "im.littlegame.chat";
    static final String CHAT_TABLE_NAME = "hg_chat";
    static final String SESSION_TABLE_NAME = "hg_session";
    /**
     * Codes returned by the provider's UriMatcher; they must differ from each other and from
     * UriMatcher.NO_MATCH, which is -1.
     */
    static final int CHAT_URI_CODE = 1;
    static final int SESSION_URI_CODE = 2;

    /**
     * Column names and URI of the conversation table, with one row per login user, session type
     * and chat user.
     */
    public static class SessionTable {
        public static final String ID = BaseColumns._ID;
        public static final String LOGIN_USER_ID = "login_user_id";
        public static final String CHAT_USER_ID = "chat_user_id";
        public static final String CHAT_USER_NAME = "chat_user_name";
        public static final String CHAT_USER_AVATAR = "chat_user_avatar";
        public static final String MESSAGE_CONTENT = "message_content";
        public static final String MESSAGE_TIMESTAMP = "message_timestamp";
        public static final String SESSION_TYPE = "session_type";
        /**
         * SQLite matches column names without regard to case, so these upper-case names still
         * reach the lower-case columns the open helper creates.
         */
        public static final String MESSAGE_GAME_IMAGE = "MESSAGE_GAME_IMAGE";
        public static final String MESSAGE_GAME_NAME = "MESSAGE_GAME_NAME";
        public static final String MESSAGE_GAME_STATUS = "MESSAGE_GAME_STATUS";
        public static final String UN_READ_COUNT = "un_read_count";
        public static final String MESSAGE_GAME_ID = "message_game_id";
        // 表的Uri
        public static final Uri CHAT_URI = Uri.parse(KEY_CONTENT + AUTHORITY + KEY_SEPARATOR + SESSION_TABLE_NAME);
    }

    public static class ChatTable {
        // 表的字段
        public static final String ID = BaseColumns._ID;
        /**
         * The chat table reuses login_user_id, session_type and chat_user_id, so the condition in
         * PERSON_SQL works against both tables.
         */
        public static final String LOGIN_USER_ID = "login_user_id";
        public static final String USER_NAME = "user_name";
        public static final String USER_AVATAR = "user_avatar";
        public static final String MESSAGE_TIMESTAMP = "message_timestamp";
        public static final String MESSAGE_STATE = "message_state";
        public static final String CHAT_BODY = "chat_body";
        public static final String CHAT_ACTION_TYPE = "chat_action_type";
        public static final String MESSAGE_ID = "message_id";
        public static final String MESSAGE_CONTENT = "message_content";
        public static final String SESSION_TYPE = "session_type";
        public static final String MESSAGE_GAME_IMAGE = "message_game_image";
        public static final String MESSAGE_GAME_NAME = "message_game_name";
        public static final String MESSAGE_GAME_STATUS = "message_game_status";
        public static final String MESSAGE_GAME_ID = "message_game_id";
        public static final String CHAT_USER_ID = "chat_user_id";
        // 表的Uri
        public static final Uri CHAT_URI = Uri.parse(KEY_CONTENT + AUTHORITY + KEY_SEPARATOR + CHAT_TABLE_NAME);

    }
}
