/*
 * Each test sends a real request through a manager and inspects the Calls.Result it fills. The
 * first sends a request before and after login and expects 401 first, then data. The second makes
 * a withdrawal that the server refuses with its own code and message. The third points a request
 * at a port where nothing listens. Every callback must arrive on the main thread.
 */
package mobi.ixderia.littlegamecenter.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.modle.ApplyWithdrawal;
import mobi.ixderia.littlegamecenter.modle.SetupBean;

/** The request path's rules: the stored login in the Authorization header, envelope codes and network failures picking the callback's branch. */
@RunWith(RobolectricTestRunner.class)
public class LogicManagerTest {
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    /**
     * getSetup needs a login, so it serves as the probe for the Authorization header.
     */
    private static Calls.Result<SetupBean> setup() {
        Calls.Result<SetupBean> r = new Calls.Result<>();
        AccountManager.newInstance().getSetup(r);
        return r.await();
    }

    @Test
    public void requestsCarryTheStoredLoginAndAreRefusedWithoutIt() throws Exception {
        // Sent before this test logs in, so the server must answer 401 and no data is set.
        Calls.Result<SetupBean> refused = setup();
        assertEquals(Integer.valueOf(401), refused.code);
        assertNull(refused.data);

        Calls.login("13800004101");
        Calls.Result<SetupBean> allowed = setup();
        assertNull(allowed.msg);
        assertNotNull(allowed.data);
        // onMain is true only if the callback was delivered on the main looper's thread.
        assertTrue(allowed.onMain);
    }

    @Test
    public void serverErrorCodeReachesTheErrorBranchWithItsMessage() throws Exception {
        Calls.login("13800004102");
        Calls.Result<ApplyWithdrawal> r = new Calls.Result<>();
        // A fresh account asking to withdraw 100 must be refused with code 466 and the server's
        // message, through the error branch.
        AccountManager.newInstance().applyWithdrawal("100", "张三", r);
        r.await();

        assertEquals(Integer.valueOf(466), r.code);
        assertEquals("可提现金额不足", r.msg);
        assertNull(r.data);
        assertTrue(r.onMain);
    }

    @Test
    public void networkFailureReachesTheErrorBranchWithTheAppsMessage() throws Exception {
        int closed;
        String host = System.getProperty("littlegame.server.host", "127.0.0.1");
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName(host))) {
            closed = s.getLocalPort();
        }
        Calls.Result<String> r = new Calls.Result<>();
        GameManager.newInstance().getThirdWebGame("101", "http://" + host + ":" + closed + "/webgame/login", r);
        r.await();

        // The error text is the app's own str_error_network string, not the exception's message.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.str_error_network), r.msg);
        assertNull(r.data);
        assertTrue(r.onMain);
    }
}
