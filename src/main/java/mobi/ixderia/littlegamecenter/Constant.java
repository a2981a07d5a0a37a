/*
 * Process-wide constants: the game server base URL and the signing key, each overridable through a
 * system property with a built-in default, plus the voice SDK app id, the storage root and the
 * private preferences name. All of them are computed once, when the class loads.
 */
package mobi.ixderia.littlegamecenter;

import android.os.Environment;

/**
 * Server addresses, keys and shared names. The game server's host and ports are settings read once
 * from system properties (littlegame.server.host, littlegame.http.port); by default they point at
 * this machine's loopback, where the stand-in game server listens.
 */
public class Constant {
    public static final String mPrimaryServiceIp = System.getProperty("littlegame.server.host", "127.0.0.1");
    /**
     * Joined from the host and port properties at class load, so a property set after Constant is
     * first used has no effect.
     */
    public static final String BASE_HTTP_URL = "http://" + mPrimaryServiceIp + ":"
            + System.getProperty("littlegame.http.port", "18080");
    /** Key mixed into the request sign; the server checks it the same way. */
    public static final String mPrimaryKey = System.getProperty("littlegame.sign.key", "littlegamecenter");
    public static final String AGORA_APP_ID = System.getProperty("littlegame.agora.appid", "");
    /**
     * Resolved against external storage at class load; this is only a path string, and nothing
     * here creates the folder.
     */
    public static final String ROOT_DIRECTORY = Environment.getExternalStorageDirectory() + "/littlegamecenter";
    public static final String SP_NAME_PRIVATE = "littlegamecenter_private";
}
