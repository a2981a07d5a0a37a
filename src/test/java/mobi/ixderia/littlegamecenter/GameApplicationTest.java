/*
 * Checks that the test host builds GameApplication from the manifest with local settings. It also
 * checks that the application's activity list lets finishAllActivity finish every tracked activity
 * except those of the given classes.
 */
package mobi.ixderia.littlegamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.amap.api.location.APSService;
import com.ixderia.android.tools.MetaDataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import mobi.ixderia.littlegamecenter.login.LoginCrowdingActivity;
import mobi.ixderia.littlegamecenter.me.activity.AdviseActivity;

@RunWith(RobolectricTestRunner.class)
public class GameApplicationTest {
    @Test
    public void hostCreatesTheApplicationFromTheManifestPointedAtThisMachine() {
        assertSame(RuntimeEnvironment.getApplication(), GameApplication.getsInstance());
        // The base URL comes from the littlegame.server.host system property joined with port
        // 18080.
        assertEquals("http://" + System.getProperty("littlegame.server.host") + ":18080", Constant.BASE_HTTP_URL);
        assertEquals("local", MetaDataHelper.getMetaData(GameApplication.getsInstance(), "IXDERIA_APPKEY"));
        assertEquals("local", MetaDataHelper.getMetaData(GameApplication.getsInstance(), "IXDERIA_ADAPPKEY"));
        // resolveService returns non-null only if APSService is declared in the merged manifest.
        assertNotNull(GameApplication.getsInstance().getPackageManager().resolveService(new Intent(GameApplication.getsInstance(), APSService.class), 0));
    }

    @Test
    public void finishAllActivityKeepsOnlyTheGivenClasses() {
        Activity kept = Robolectric.buildActivity(LoginCrowdingActivity.class).create().get();
        Activity other = Robolectric.buildActivity(AdviseActivity.class).create().get();
        // create() alone adds the activity to mActivityList, exactly once.
        assertEquals(1, Collections.frequency(GameApplication.getsInstance().mActivityList, other));

        // Only LoginCrowdingActivity is listed, so it survives while every other tracked activity
        // is finished.
        GameApplication.finishAllActivity(Collections.<Class>singletonList(LoginCrowdingActivity.class));

        assertFalse(kept.isFinishing());
        assertTrue(other.isFinishing());
    }
}
