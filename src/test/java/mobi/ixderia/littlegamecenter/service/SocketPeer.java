/*
 * Logs a raw TCP client in as uid on the primary service, then lets a test send framed protobuf
 * messages and wait for a reply of a given command. send and next share one 28-byte header layout.
 */
package mobi.ixderia.littlegamecenter.service;

import com.google.protobuf.MessageLite;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;

import mobi.ixderia.littlegamecenter.Constant;
import mobi.ixderia.littlegamecenter.proto.Common.PLATFORM_CMD;
import mobi.ixderia.littlegamecenter.proto.Platform;

/** Another client of the socket stand-in, logged in as uid, writing and reading frames by hand (28-byte header, then body). */
public final class SocketPeer implements Closeable {
    public final int uid;
    private final Socket socket;
    private final DataInputStream in;

    public SocketPeer(int uid) throws IOException {
        this.uid = uid;
        socket = new Socket(Constant.mPrimaryServiceIp, 49480);
        socket.setSoTimeout(5000);
        in = new DataInputStream(socket.getInputStream());
        // The constructor blocks until the login reply arrives, so every peer is logged in before
        // a test uses it.
        send(PLATFORM_CMD.CMD_PLF_LOGIN_REQ, uid, Platform.MsgPlfLoginReq.newBuilder().setUid(uid).build());
        next(PLATFORM_CMD.CMD_PLF_LOGIN_REP);
    }

    public void send(PLATFORM_CMD cmd, long des, MessageLite body) throws IOException {
        byte[] b = body.toByteArray();
        // Header offsets are 0 for a marker, 2 for the total length including the header, 8 for
        // the command, 12 for the sender uid and 20 for the destination. A 10-byte body gives
        // length 38.
        socket.getOutputStream().write(ByteBuffer.allocate(28 + b.length).putShort((short) 0x1001).putInt(28 + b.length)
                .putShort((short) 1).putShort((short) cmd.getNumber()).putShort((short) 0).putLong(uid).putLong(des).put(b).array());
    }

    /** The body of the next frame of this command; others are skipped (fails after five quiet seconds). */
    public byte[] next(PLATFORM_CMD cmd) throws IOException {
        while (true) {
            byte[] head = new byte[28];
            in.readFully(head);
            // The body is read even when the command is unwanted, which keeps the stream aligned
            // on frame boundaries.
            byte[] body = new byte[ByteBuffer.wrap(head).getInt(2) - 28];
            in.readFully(body);
            if ((ByteBuffer.wrap(head).getShort(8) & 0xffff) == cmd.getNumber()) return body;
        }
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
