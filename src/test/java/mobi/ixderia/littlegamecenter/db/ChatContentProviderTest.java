/*
 * Exercises the chat content provider through the application's ContentResolver. An insert on the
 * session table's URI returns a row URI under that table, and one row can then be queried. Other
 * paths return null on query and throw IllegalArgumentException on update and insert. These
 * include a single-row URI and an unknown table under the same authority.
 */
package mobi.ixderia.littlegamecenter.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatContentProviderTest {
    @Test
    public void onlyTheTwoTablePathsOfItsAuthorityReachTheDatabase() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(HGDBConfig.SessionTable.LOGIN_USER_ID, "1");
        Uri row = resolver.insert(HGDBConfig.SessionTable.CHAT_URI, values);
        // The returned URI is the table URI with the new row id appended; removeId strips it back
        // to the table URI.
        assertEquals(HGDBConfig.SessionTable.CHAT_URI, ContentUris.removeId(row));
        try (Cursor c = resolver.query(HGDBConfig.SessionTable.CHAT_URI, null, null, null, null)) {
            assertEquals(1, c.getCount());
        }

        assertNull(resolver.query(row, null, null, null, null));
        assertNull(resolver.query(Uri.parse("content://im.littlegame.chat/hg_user"), null, null, null, null));
        // Both the new session row URI and a chat-table row URI with id 1 must be refused for
        // writes.
        for (Uri other : new Uri[]{row, ContentUris.withAppendedId(HGDBConfig.ChatTable.CHAT_URI, 1)}) {
            try {
                resolver.update(other, values, null, null);
                fail("updated " + other);
            } catch (IllegalArgumentException expected) {
            }
            try {
                resolver.insert(other, values);
                fail("inserted into " + other);
            } catch (IllegalArgumentException expected) {
            }
        }
    }
}
