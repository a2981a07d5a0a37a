/*
 * Exposes the chat and session tables of the local SQLite database through a content provider, so
 * the service classes reach the data only through ContentResolver calls. onCreate builds the open
 * helper and a URI matcher that maps each table's path under the authority to a code, and every
 * other method switches on that code to pick the table. query tags its cursor with the request
 * URI, and insert, update and delete call notifyChange, so observers of these URIs learn of
 * changes. getType throws for every URI.
 */
package mobi.ixderia.littlegamecenter.db;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class ChatContentProvider extends ContentProvider {

    /**
     * Created in onCreate and shared by all operations; each call asks it for a readable or
     * writable database.
     */
    private ChatDBOpenHelper dbOpenHelper;
    /**
     * Matches only the bare table paths, so a URI with an appended row id returns NO_MATCH.
     */
    private UriMatcher sMatcher;

    @Override
    public boolean onCreate() {
        dbOpenHelper = new ChatDBOpenHelper(getContext());
        sMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // The path is the table name itself, so HGDBConfig.ChatTable.CHAT_URI matches
        // CHAT_URI_CODE and HGDBConfig.SessionTable.CHAT_URI matches SESSION_URI_CODE.
        sMatcher.addURI(HGDBConfig.AUTHORITY, HGDBConfig.CHAT_TABLE_NAME, HGDBConfig.CHAT_URI_CODE);
        sMatcher.addURI(HGDBConfig.AUTHORITY, HGDBConfig.SESSION_TABLE_NAME, HGDBConfig.SESSION_URI_CODE);
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        // There is no default branch, so a URI that matches no table returns null instead of
        // throwing.
        switch (sMatcher.match(uri)) {
            case HGDBConfig.CHAT_URI_CODE:
                cursor = db.query(HGDBConfig.CHAT_TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case HGDBConfig.SESSION_URI_CODE:
                cursor = db.query(HGDBConfig.SESSION_TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
                break;
        }
        // Registering the request URI lets a cursor loader or observer be told when insert, update
        // or delete later notify that URI.
        if (cursor != null && getContext() != null) {
            ContentResolver contentResolver = getContext().getContentResolver();
            if (null != contentResolver) {
                cursor.setNotificationUri(contentResolver, uri);
            }
        }
        return cursor;
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        // SQLiteDatabase.insert returns -1 on failure, so the rowID > 0 checks below treat a
        // failed insert as an error.
        long rowID = 0;
        Uri retUri = null;
        switch (sMatcher.match(uri)) {
            case HGDBConfig.CHAT_URI_CODE:
                rowID = db.insert(HGDBConfig.CHAT_TABLE_NAME, null, values);
                if (rowID > 0) {
                    // The returned URI is the table URI with the new row id appended, for example
                    // hg_chat/42; callers read the id back with ContentUris.parseId.
                    retUri = ContentUris.withAppendedId(HGDBConfig.ChatTable.CHAT_URI, rowID);
                } else {
                    throw new IllegalArgumentException("Unknown URI" + uri);
                }
                // Notifies the row URI rather than the table URI, so observers on the table path
                // receive it only if they registered for descendants.
                if (null != getContext()) {
                    ContentResolver contentResolve = getContext().getContentResolver();
                    if (null != contentResolve) {
                        contentResolve.notifyChange(retUri, null);
                    }
                }
                break;
            case HGDBConfig.SESSION_URI_CODE:
                rowID = db.insert(HGDBConfig.SESSION_TABLE_NAME, null, values);
                if (rowID > 0) {
                    retUri = ContentUris.withAppendedId(HGDBConfig.SessionTable.CHAT_URI, rowID);
                } else {
                    throw new IllegalArgumentException("Unknown URI" + uri);
                }
                if (null != getContext()) {
                    ContentResolver contentResolve = getContext().getContentResolver();
                    if (null != contentResolve) {
                        contentResolve.notifyChange(retUri, null);
                    }
                }
                break;
            // Insert rejects unmatched URIs by throwing, unlike query, which returns null for
            // them.
            default:
                throw new IllegalArgumentException("Unknown URI" + uri);
        }
        return retUri;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        int count = 0;
        switch (sMatcher.match(uri)) {
            case HGDBConfig.CHAT_URI_CODE:
                count = db.delete(HGDBConfig.CHAT_TABLE_NAME, selection, selectionArgs);
                break;
            case HGDBConfig.SESSION_URI_CODE:
                count = db.delete(HGDBConfig.SESSION_TABLE_NAME, selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI" + uri);
        }
        // Notifies the URI that was passed in, even when count is 0 and no row changed.
        if ( null != getContext() ) {
            ContentResolver contentResolver = getContext().getContentResolver();
            if ( null != contentResolver ) {
                contentResolver.notifyChange(uri, null);
            }
        }
        return count;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        int count = 0;
        switch (sMatcher.match(uri)) {
            case HGDBConfig.CHAT_URI_CODE:
                count = db.update(HGDBConfig.CHAT_TABLE_NAME, values, selection, selectionArgs);
                break;
            case HGDBConfig.SESSION_URI_CODE:
                count = db.update(HGDBConfig.SESSION_TABLE_NAME, values, selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI" + uri);
        }
        if ( null != getContext() ) {
            ContentResolver contentResolver = getContext().getContentResolver();
            if ( null != contentResolver ) {
                contentResolver.notifyChange(uri, null);
            }
        }
        return count;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        // The match result is discarded and the next line throws for every URI, including the two
        // table URIs.
        sMatcher.match(uri);
        throw new IllegalArgumentException("Unknown URI " + uri);
    }
}
