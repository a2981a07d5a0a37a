package mobi.ixderia.littlegamecenter;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Until GameApplication compiles, the host runs a plain Application. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameApplicationTest {
    @Test
    public void serverAddressDefaultsToThisMachine() {
        assertEquals("127.0.0.1", Constant.mPrimaryServiceIp);
        assertEquals("http://127.0.0.1:18080", Constant.BASE_HTTP_URL);
    }
}
