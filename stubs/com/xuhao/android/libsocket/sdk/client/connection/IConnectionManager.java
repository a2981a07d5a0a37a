// Stand-in for OkSocket's (com.xuhao.android) connection manager: one TCP link over java.net.Socket.
package com.xuhao.android.libsocket.sdk.client.connection;

import android.app.AppGlobals;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xuhao.android.common.basic.bean.OriginalData;
import com.xuhao.android.common.interfacies.client.msg.ISendable;
import com.xuhao.android.libsocket.sdk.client.ConnectionInfo;
import com.xuhao.android.libsocket.sdk.client.OkSocketOptions;
import com.xuhao.android.libsocket.sdk.client.action.SocketActionAdapter;
import com.xuhao.android.libsocket.sdk.client.bean.IPulseSendable;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads frames as the app writes them: a 28-byte header whose bytes 2..5 hold the frame length
 * (header + body, high byte first), then the body. Callbacks run on the main thread. A link lost
 * for any reason but disconnect() or an ignored exception is opened again after a pause.
 */
public class IConnectionManager {
    private static final int HEAD = 28;
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int RECONNECT_DELAY = 5000;
    private static final int PULSE_FREQUENCY = 5000;
    private static final int PULSE_MAX_LOSS = 5;

    private final Handler main = new Handler(Looper.getMainLooper());
    /** The application the callbacks are handed, as when the manager was opened. */
    private final Context context = AppGlobals.getInitialApplication();
    private final ExecutorService writer = Executors.newSingleThreadExecutor(r -> daemon(new Thread(r, "OkSocket-writer")));
    private final CopyOnWriteArrayList<SocketActionAdapter> receivers = new CopyOnWriteArrayList<>();
    private final PulseManager pulseManager = new PulseManager();
    private final ReconnectionManager reconnectionManager = new ReconnectionManager();
    private final Runnable reconnect = this::connect;
    private ConnectionInfo info;
    private volatile Link link;

    public IConnectionManager(ConnectionInfo info) {
        this.info = info;
    }

    /**
     * The options are ignored here, unlike OkSocket, which applies them; the timeouts, heartbeat
     * timing and 28-byte frame header stay the fixed values above.
     */
    public IConnectionManager option(OkSocketOptions options) {
        return this;
    }

    public void registerReceiver(SocketActionAdapter adapter) {
        receivers.addIfAbsent(adapter);
    }

    public void unRegisterReceiver(SocketActionAdapter adapter) {
        receivers.remove(adapter);
    }

    public void switchConnectionInfo(ConnectionInfo info) {
        this.info = info;
    }

    public synchronized void connect() {
        main.removeCallbacks(reconnect);
        if (link == null) {
            link = new Link(info);
            daemon(new Thread(link, "OkSocket-reader")).start();
        }
    }

    public boolean isConnect() {
        Link l = link;
        return l != null && l.out != null;
    }

    public void disconnect() {
        disconnect(null);
    }

    /**
     * Closes the link; onSocketDisconnection then reports e (null for a plain disconnect).
     */
    public synchronized void disconnect(Exception e) {
        main.removeCallbacks(reconnect);
        pulseManager.dead();
        if (link != null) {
            link.close(e);
            link = null;
        }
    }

    public void send(final ISendable sendable) {
        final Link l = link;
        if (l == null) {
            return;
        }
        writer.execute(() -> {
            try {
                l.write(sendable.parse());
                post(a -> a.onSocketWriteResponse(context, l.target, "action_write_complete", sendable));
            } catch (IOException e) {
                l.close(e);
            }
        });
    }

    public PulseManager getPulseManager() {
        return pulseManager;
    }

    public ReconnectionManager getReconnectionManager() {
        return reconnectionManager;
    }

    private interface Call {
        void on(SocketActionAdapter adapter);
    }

    private void post(Call call) {
        main.post(() -> {
            for (SocketActionAdapter a : receivers) {
                call.on(a);
            }
        });
    }

    private static Thread daemon(Thread t) {
        t.setDaemon(true);
        return t;
    }

    private synchronized void lost(Link l, Exception e) {
        if (link == l) {
            link = null;
            pulseManager.dead();
        }
        if (e != null && !reconnectionManager.ignores(e)) {
            main.postDelayed(reconnect, RECONNECT_DELAY);
        }
    }

    private final class Link implements Runnable {
        final ConnectionInfo target;
        final Socket socket = new Socket();
        volatile OutputStream out;
        private boolean closed;
        private Exception cause;

        Link(ConnectionInfo target) {
            this.target = target;
        }

        @Override
        public void run() {
            try {
                socket.connect(new InetSocketAddress(target.getIp(), target.getPort()), CONNECT_TIMEOUT);
                out = socket.getOutputStream();
            } catch (IOException e) {
                close(e);
                lost(this, cause);
                post(a -> a.onSocketConnectionFailed(context, target, "action_connection_failed", e));
                return;
            }
            post(a -> a.onSocketConnectionSuccess(context, target, "action_connection_success"));
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    byte[] head = new byte[HEAD];
                    in.readFully(head);
                    // The frame length is read at fixed header offsets here, where OkSocket asks
                    // the options' reader protocol for the header and body lengths.
                    int length = ((head[2] & 0xff) << 24) | ((head[3] & 0xff) << 16) | ((head[4] & 0xff) << 8) | (head[5] & 0xff);
                    byte[] body = new byte[Math.max(0, length - HEAD)];
                    in.readFully(body);
                    OriginalData data = new OriginalData(head, body);
                    post(a -> a.onSocketReadResponse(context, target, "action_read_complete", data));
                }
            } catch (IOException e) {
                close(e);
            }
            out = null;
            Exception e = cause;
            lost(this, e);
            post(a -> a.onSocketDisconnection(context, target, "action_disconnection", e));
        }

        /** The first cause wins: a disconnect's exception, else the read or write error. */
        synchronized void close(Exception e) {
            if (!closed) {
                closed = true;
                cause = e;
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
        }

        void write(byte[] bytes) throws IOException {
            OutputStream o = out;
            if (o == null) {
                throw new IOException("not connected");
            }
            o.write(bytes);
            o.flush();
        }
    }

    /**
     * Sends the heartbeat every PULSE_FREQUENCY ms once pulse() is called; each reply is fed back,
     * and more than PULSE_MAX_LOSS beats without one drop the link.
     */
    public class PulseManager {
        private IPulseSendable sendable;
        private int loss;
        private final Runnable beat = new Runnable() {
            @Override
            public void run() {
                if (++loss > PULSE_MAX_LOSS) {
                    disconnect(new IOException("heartbeat lost"));
                    return;
                }
                send(sendable);
                main.postDelayed(this, PULSE_FREQUENCY);
            }
        };

        public PulseManager setPulseSendable(IPulseSendable sendable) {
            this.sendable = sendable;
            return this;
        }

        public void pulse() {
            main.removeCallbacks(beat);
            loss = 0;
            main.post(beat);
        }

        public void feed() {
            loss = 0;
        }

        void dead() {
            main.removeCallbacks(beat);
        }
    }

    /**
     * Exceptions of the classes added here end a link without the automatic reconnect.
     */
    public static class ReconnectionManager {
        private final List<Class<? extends Exception>> ignored = new CopyOnWriteArrayList<>();

        public void addIgnoreException(Class<? extends Exception> type) {
            ignored.add(type);
        }

        boolean ignores(Exception e) {
            for (Class<? extends Exception> type : ignored) {
                if (type.isInstance(e)) {
                    return true;
                }
            }
            return false;
        }
    }
}
