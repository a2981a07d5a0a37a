/*
 * Creates the SQLite file that backs the chat content provider and defines the shape of its two
 * tables, one row per chat message and one row per conversation. The table and column names come
 * from HGDBConfig, so the SQL built here must stay in step with the names the provider and the
 * service classes use in their queries. Both CREATE statements use IF NOT EXISTS, and onUpgrade
 * does nothing, so the tables keep the shape that onCreate gave them.
 */
package mobi.ixderia.littlegamecenter.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ChatDBOpenHelper extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper compares this value with the version stored in the file to decide whether
     * onUpgrade runs.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "hg_data_base.db";

    public ChatDBOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        // The chat table stores one row per message; the _id column autoincrements and is the id
        // that the provider appends to the returned URI.
        builder.append("CREATE TABLE IF NOT EXISTS ")
                .append(HGDBConfig.CHAT_TABLE_NAME)
                .append("(")
                .append(HGDBConfig.ChatTable.ID)
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append(HGDBConfig.ChatTable.LOGIN_USER_ID).append(" TEXT,")
                .append(HGDBConfig.ChatTable.USER_NAME).append(" TEXT,")
                .append(HGDBConfig.ChatTable.USER_AVATAR).append(" TEXT,")
                .append(HGDBConfig.ChatTable.MESSAGE_TIMESTAMP).append(" DOUBLE,")
                .append(HGDBConfig.ChatTable.MESSAGE_STATE).append(" INTEGER,")
                .append(HGDBConfig.ChatTable.CHAT_BODY).append(" TEXT,")
                .append(HGDBConfig.ChatTable.CHAT_ACTION_TYPE).append(" INTEGER,")
                .append(HGDBConfig.ChatTable.MESSAGE_ID).append(" TEXT,")
                .append(HGDBConfig.ChatTable.MESSAGE_CONTENT).append(" TEXT,")
                .append(HGDBConfig.ChatTable.SESSION_TYPE).append(" TEXT,")
                .append(HGDBConfig.ChatTable.MESSAGE_GAME_IMAGE).append(" TEXT,")
                .append(HGDBConfig.ChatTable.MESSAGE_GAME_NAME).append(" TEXT,")
                .append(HGDBConfig.ChatTable.MESSAGE_GAME_STATUS).append(" TEXT,")
                .append(HGDBConfig.ChatTable.MESSAGE_GAME_ID).append(" TEXT,")
                .append(HGDBConfig.ChatTable.CHAT_USER_ID).append(" TEXT")
                .append(");");
        db.execSQL(builder.toString());
        // Clears the builder so it can be reused for the second statement without leaving the
        // first one in front of it.
        builder.setLength(0);
        // The session table creates its game columns in lower case.
        builder.append("CREATE TABLE IF NOT EXISTS ")
                .append(HGDBConfig.SESSION_TABLE_NAME)
                .append("(")
                .append(HGDBConfig.SessionTable.ID)
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append(HGDBConfig.SessionTable.LOGIN_USER_ID).append(" TEXT,")
                .append(HGDBConfig.SessionTable.CHAT_USER_ID).append(" TEXT,")
                .append(HGDBConfig.SessionTable.CHAT_USER_NAME).append(" TEXT,")
                .append(HGDBConfig.SessionTable.CHAT_USER_AVATAR).append(" TEXT,")
                .append(HGDBConfig.SessionTable.MESSAGE_CONTENT).append(" TEXT,")
                .append(HGDBConfig.SessionTable.MESSAGE_TIMESTAMP).append(" DOUBLE,")
                .append(HGDBConfig.SessionTable.SESSION_TYPE).append(" INTEGER,")
                .append("message_game_image").append(" TEXT,")
                .append("message_game_name").append(" TEXT,")
                .append("message_game_status").append(" TEXT,")
                .append(HGDBConfig.SessionTable.MESSAGE_GAME_ID).append(" TEXT,")
                .append(HGDBConfig.SessionTable.UN_READ_COUNT).append(" INTEGER")
                .append(");");
        db.execSQL(builder.toString());
    }

    /**
     * With the version fixed at 1 this is never reached, and no migration runs for an existing
     * file.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
