/*
 * Tests the user search screen. Typing a key into et_name and tapping the row that appears starts
 * the lookup. A known uid opens UserProfileActivity with that id, and an unknown key shows the
 * server's not-found toast and starts nothing. The last test, run without logging in, checks that
 * the row and the clear icon show only while the field holds text, and that clearing hides both
 * and the label.
 */
package mobi.ixderia.littlegamecenter.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.login.Steps;
import mobi.ixderia.littlegamecenter.modle.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    @Before
    public void device() throws Exception {
        Steps.device();
    }

    /**
     * Sets the text before the click because the row is shown only once a key is typed; returns at
     * once, without waiting for the lookup.
     */
    private static SearchActivity search(String key) {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_name)).setText(key);
        Steps.click(search.findViewById(R.id.rl_visible_gone));
        return search;
    }

    @Test
    public void searchingAUsersIdOpensTheirProfile() throws Exception {
        UserInfo other = Steps.loginByPhone("13800001331");
        Steps.loginByPhone("13800001332");
        SearchActivity search = search(other.getUid());

        // A one-element array lets the polling lambda keep the intent it found, since a lambda can
        // capture only effectively final locals.
        final Intent[] next = new Intent[1];
        Steps.await(() -> (next[0] = shadowOf(search).getNextStartedActivity()) != null);
        assertEquals(UserProfileActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(other.getUid(), next[0].getStringExtra(UserProfileActivity.USER_ID));
    }

    @Test
    public void anUnknownUserShowsTheServersMessage() throws Exception {
        Steps.loginByPhone("13800001333");
        SearchActivity search = search("no-such-user-1333");

        Steps.await(() -> "没有找到该用户".equals(Steps.lastToast()));
        // Checked after the toast has appeared, so the lookup has already ended when no started
        // activity is found.
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void theSearchRowAndItsLabelShowOnlyWhileAKeyIsTyped() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        View screen = search.getWindow().getDecorView(), row = search.findViewById(R.id.rl_visible_gone), clear = search.findViewById(R.id.iv_close_right);
        assertFalse(row.isShown() || clear.isShown());

        ((EditText) search.findViewById(R.id.et_name)).setText("1334");
        // Typing 1334 must make the row read the search prefix followed by 1334 and must show the
        // clear icon.
        assertTrue(Steps.showsText(screen, "搜索：1334") && clear.isShown());
        Steps.click(clear);
        assertFalse(row.isShown() || clear.isShown() || Steps.showsText(screen, "搜索："));
    }
}
