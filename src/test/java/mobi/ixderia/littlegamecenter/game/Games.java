/*
 * Gives the game tests their shared steps over two channels. Score reports and the game list go
 * through GameManager's HTTP calls, and each one blocks in Steps.await until its callback sets a
 * flag. A second player talks to the game server directly over a raw socket using fixed-header
 * binary frames. That player must be created with player(), which logs in, before askToPlay.
 * await() reads frames in arrival order and drops those of other commands, so a caller has to wait
 * for replies in the order the server sends them.
 */
package mobi.ixderia.littlegamecenter.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.protobuf.MessageLite;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.List;

import mobi.ixderia.littlegamecenter.logic.GameManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;

import mobi.ixderia.littlegamecenter.login.Steps;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.SingleGameRank;
import mobi.ixderia.littlegamecenter.proto.Common.PLATFORM_CMD;
import mobi.ixderia.littlegamecenter.proto.Platform;

/** Shared steps of the game tests. */
public final class Games {
    private Games() {
    }

    /** Fetches the game list as the home tab does, which caches it, and waits for it. */
    public static void cacheGames() throws Exception {
        // One-element flag arrays can be set from the anonymous callback and read by the await
        // lambda.
        boolean[] cached = new boolean[1];
        GameManager.newInstance().requestGameList(new IBaseRequestCallback<List<GameList>>() {
            @Override
            public void onRequestSuccess(List<GameList> o) {
                cached[0] = true;
            }

            @Override
            public void onRequestError(int code, String msg) {
                throw new AssertionError(msg);
            }
        });
        Steps.await(() -> cached[0]);
    }

    /** Reports a score of the game as a web game reports its own, and waits for the answer. */
    public static void report(String game, String score) throws Exception {
        boolean[] reported = new boolean[1];
        GameManager.newInstance().sendGameScoore(game, score, "1", new IBaseRequestCallback<SingleGameRank>() {
            @Override
            public void onRequestSuccess(SingleGameRank rank) {
                reported[0] = true;
            }

            @Override
            public void onRequestError(int code, String msg) {
                throw new AssertionError(msg);
            }
        });
        Steps.await(() -> reported[0]);
    }

    /** Waits until the activity starts a screen of the given class, passing over others it starts, and returns its intent. */
    public static Intent started(Activity activity, Class<?> screen) throws Exception {
        Intent[] found = new Intent[1];
        Steps.await(() -> {
            // Each getNextStartedActivity call removes one intent from the queue. The loop stops
            // when the target is found or the queue is empty, and Steps.await repeats it until the
            // target turns up. Intents for other screens, and intents with no component, are
            // consumed and lost to later callers.
            for (Intent i; found[0] == null && (i = shadowOf(activity).getNextStartedActivity()) != null; )
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    /** Another player's own connection to the game server, logged in as the given uid. */
    static Socket player(int uid) throws Exception {
        // If the host property is unset, getProperty returns null, and a Socket with a null host
        // connects to the loopback address.
        Socket s = new Socket(System.getProperty("littlegame.server.host"), 49480);
        send(s, uid, PLATFORM_CMD.CMD_PLF_LOGIN_REQ, Platform.MsgPlfLoginReq.newBuilder().setUid(uid).build());
        // Waiting for the login reply here means the caller's next request goes out only once the
        // connection is logged in.
        await(s, PLATFORM_CMD.CMD_PLF_LOGIN_REP);
        return s;
    }

    private static void send(Socket s, int uid, PLATFORM_CMD cmd, MessageLite body) throws IOException {
        byte[] b = body.toByteArray();
        // The frame has a 28-byte big-endian header followed by the protobuf body. The header
        // holds 0x1001 at offset 0, the total length (header plus body) as an int at 2, 1 at 6,
        // the command at 8, 0 at 10, and the uid as a long at both 12 and 20. For example, a
        // 10-byte body gives a total length of 38.
        s.getOutputStream().write(ByteBuffer.allocate(28 + b.length).putShort((short) 0x1001).putInt(28 + b.length).putShort((short) 1)
                .putShort((short) cmd.getNumber()).putShort((short) 0).putLong(uid).putLong(uid).put(b).array());
    }

    /** Reads frames until one of the command arrives. */
    static void await(Socket s, PLATFORM_CMD cmd) throws IOException {
        DataInputStream in = new DataInputStream(s.getInputStream());
        // Starting from -1 forces at least one read. The loop blocks with no timeout until the
        // command arrives, and readFully throws EOFException if the server closes the socket
        // first.
        for (int got = -1; got != cmd.getNumber(); ) {
            byte[] head = new byte[28];
            in.readFully(head);
            // The length at offset 2 includes the header, so the body to skip is that length minus
            // 28; a frame of 38 leaves 10 bytes.
            in.readFully(new byte[ByteBuffer.wrap(head).getInt(2) - 28]);
            // Masking with 0xffff reads the command short as unsigned, so command numbers above
            // 32767 still compare equal to getNumber().
            got = ByteBuffer.wrap(head).getShort(8) & 0xffff;
        }
    }

    static void askToPlay(Socket s, int uid, int game) throws IOException {
        // The game id is sent as the request's type. Only the match reply is awaited here; the
        // later match notice is read by the caller.
        send(s, uid, PLATFORM_CMD.CMD_PLF_PK_MATCH_REQ, Platform.MsgPlfPkMatchReq.newBuilder().setUid(uid).setType(game).build());
        await(s, PLATFORM_CMD.CMD_PLF_PK_MATCH_REP);
    }
}
