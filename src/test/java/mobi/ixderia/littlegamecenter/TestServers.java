/*
 * Brings up the HTTP server, then the socket server, each on a fixed port, for test classes'
 * @BeforeClass setup.
 */
package mobi.ixderia.littlegamecenter;

import localserver.HttpGameServer;
import localserver.SocketGameServer;

/** Starts the game server's stand-ins once, on the ports the app talks to; they run until the JVM ends. */
public final class TestServers {
    private TestServers() {
    }

    public static void start() throws Exception {
        HttpGameServer.start(18080);
        SocketGameServer.start(49480);
    }
}
