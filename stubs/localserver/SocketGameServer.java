// Stand-in for the game server's IM socket (never rebuilt): login, heartbeat, chat relay, game matching and rooms, from memory.
package localserver;

import com.google.protobuf.Empty;
import com.google.protobuf.MessageLite;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import mobi.ixderia.littlegamecenter.proto.Common.PLATFORM_CMD;
import mobi.ixderia.littlegamecenter.proto.Common.PkPlayerInfo;
import mobi.ixderia.littlegamecenter.proto.Platform;

import static mobi.ixderia.littlegamecenter.proto.Common.PLATFORM_CMD.*;

/**
 * Frames are the app's: a 28-byte header (version 2, length 4 = header + body, seq 2, command 2,
 * sub-command 2, srcid 8, desid 8, high byte first) and a protobuf body. Room messages name the
 * room in desid. A player left alone in a match queue is paired with a robot (mid 0) after
 * ROBOT_DELAY seconds, well inside the app's 90-second match timeout. A voice-room match puts the player
 * at once into the open voice room of that game (a new one when none has a free seat). A team room
 * ("gp") is led by its creator, then by its earliest member; starting it plays the team (a lone
 * leader against a robot). A second login of a uid sends
 * the earlier connection CMD_OFFLINE_NTF. Only the live connections,
 * the rooms, the match queue and the matched pairs (for another round) are kept.
 */
public final class SocketGameServer {
    private static final int HEAD = 28;
    private static final int SEATS = 8;
    private static final int ROBOT_DELAY = 10;

    private static ServerSocket server;
    private static ScheduledExecutorService timer;
    private static Thread acceptor;
    private static final Map<Long, Peer> online = new HashMap<>();
    private static final Map<String, Room> rooms = new HashMap<>();
    private static final Map<Integer, Peer> waiting = new HashMap<>();
    private static final Map<Long, Long> partner = new HashMap<>();
    private static final Map<Integer, Integer> voiceMatch = new HashMap<>();
    private static final Set<Long> ready = new HashSet<>();
    private static int nextId = 1;

    private SocketGameServer() {
    }

    /** Listens on the littlegame.server.host address (127.0.0.1 by default):port (0 picks a free one) and returns the port. */
    public static synchronized int start(int port) throws IOException {
        if (server == null) {
            server = new ServerSocket(port, 50, InetAddress.getByName(System.getProperty("littlegame.server.host", "127.0.0.1")));
            timer = Executors.newSingleThreadScheduledExecutor(r -> daemon(new Thread(r, "SocketGameServer-timer")));
            final ServerSocket s = server;
            acceptor = daemon(new Thread(() -> {
                try {
                    while (true) {
                        Peer p = new Peer(s.accept());
                        daemon(new Thread(p, "SocketGameServer-peer")).start();
                    }
                } catch (IOException ignored) {
                    // closed by stop()
                }
            }, "SocketGameServer"));
            acceptor.start();
        }
        return server.getLocalPort();
    }

    public static synchronized void stop() {
        if (server == null) {
            return;
        }
        close(server);
        try {
            acceptor.join(5000); // the blocked accept closes the port only as it returns
        } catch (InterruptedException ignored) {
        }
        timer.shutdownNow();
        for (Peer p : new ArrayList<>(online.values())) {
            close(p.socket);
        }
        server = null;
        online.clear();
        rooms.clear();
        waiting.clear();
        partner.clear();
        ready.clear();
        voiceMatch.clear();
    }

    private static Thread daemon(Thread t) {
        t.setDaemon(true);
        return t;
    }

    private static void close(java.io.Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    private static final class Room {
        final Map<Long, PkPlayerInfo> members = new LinkedHashMap<>();
        final long[] seats = new long[SEATS];
        long owner;
        int max;
        Platform.MsgPlfAcRoomInfo info = Platform.MsgPlfAcRoomInfo.getDefaultInstance();

        void broadcast(PLATFORM_CMD cmd, long src, MessageLite body) {
            for (long uid : members.keySet()) {
                send(uid, cmd, src, body);
            }
        }

        int seatOf(long uid) {
            for (int i = 0; i < SEATS; i++) {
                if (seats[i] == uid) {
                    return i;
                }
            }
            return -1;
        }
    }

    private static void send(long uid, PLATFORM_CMD cmd, long src, MessageLite body) {
        Peer p = online.get(uid);
        if (p != null) {
            p.send(cmd, src, body);
        }
    }

    private static final class Peer implements Runnable {
        final Socket socket;
        private final OutputStream out;
        long uid;

        Peer(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        @Override
        public void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    byte[] head = new byte[HEAD];
                    in.readFully(head);
                    byte[] body = new byte[Math.max(0, (int) number(head, 2, 4) - HEAD)];
                    in.readFully(body);
                    PLATFORM_CMD cmd = PLATFORM_CMD.forNumber((int) number(head, 8, 2));
                    if (cmd != null) {
                        synchronized (SocketGameServer.class) {
                            handle(cmd, number(head, 20, 8), body);
                        }
                    }
                }
            } catch (IOException e) {
                close(socket);
            }
            synchronized (SocketGameServer.class) {
                gone();
            }
        }

        synchronized void send(PLATFORM_CMD cmd, long src, MessageLite body) {
            byte[] b = body.toByteArray();
            byte[] frame = new byte[HEAD + b.length];
            put(frame, 0, 2, 0x1001);
            put(frame, 2, 4, frame.length);
            put(frame, 6, 2, 1);
            put(frame, 8, 2, cmd.getNumber());
            put(frame, 12, 8, src);
            put(frame, 20, 8, uid);
            System.arraycopy(b, 0, frame, HEAD, b.length);
            try {
                out.write(frame);
                out.flush();
            } catch (IOException e) {
                close(socket);
            }
        }

        private void handle(PLATFORM_CMD cmd, long des, byte[] body) throws IOException {
            boolean dc = cmd.name().startsWith("CMD_PLF_DC_");
            Room room = rooms.get((dc ? "dc" : "ac") + des);
            Room team = rooms.get("gp" + des);
            switch (cmd) {
                case CMD_PLF_LOGIN_REQ:
                    uid = Platform.MsgPlfLoginReq.parseFrom(body).getUid();
                    Peer before = online.put(uid, this);
                    if (before != null && before != this) {
                        before.send(CMD_OFFLINE_NTF, 0, Empty.getDefaultInstance());
                    }
                    send(CMD_PLF_LOGIN_REP, 0, Platform.MsgPlfLoginRep.newBuilder().setRcode(0).build());
                    break;
                case CMD_PLF_HEARTBEST_REQ:
                    send(CMD_PLF_HEARTBEST_REP, 0, Empty.getDefaultInstance());
                    break;
                case CMD_PLF_LOGOUT_REQ:
                    send(CMD_PLF_LOGOUT_REP, 0, Empty.getDefaultInstance());
                    gone();
                    break;
                case CMD_PLF_CHAT_REQ: {
                    Platform.MsgPlfChatReq req = Platform.MsgPlfChatReq.parseFrom(body);
                    long target = req.getInfo().getTargetId() > 0 ? req.getInfo().getTargetId() : des;
                    send(CMD_PLF_CHAT_REP, 0, Platform.MsgPlfChatRep.getDefaultInstance());
                    SocketGameServer.send(target, CMD_PLF_CHAT_NTF, uid, Platform.MsgPlfChatNtf.newBuilder().setInfo(req.getInfo()).build());
                    break;
                }
                case CMD_PLF_PK_MATCH_REQ:
                    send(CMD_PLF_PK_MATCH_REP, 0, Platform.MsgPlfPkMatchRep.newBuilder().setRcode(0).build());
                    match(Platform.MsgPlfPkMatchReq.parseFrom(body).getType());
                    break;
                case CMD_PLF_PK_CANCEL_REQ:
                    waiting.values().remove(this);
                    send(CMD_PLF_PK_CANCEL_REP, 0, Platform.MsgPlfPkCancelRep.newBuilder().setRcode(0).build());
                    break;
                case CMD_PLF_PK_READY_REQ: {
                    Long p = partner.get(uid);
                    if (p != null && Long.valueOf(uid).equals(partner.get(p))) {
                        ready.add(uid);
                        Platform.MsgPlfPkReadyNtf ntf = Platform.MsgPlfPkReadyNtf.newBuilder().setAll(ready.contains(p) ? 1 : 0).build();
                        if (ntf.getAll() == 1) {
                            ready.remove(uid);
                            ready.remove(p);
                        }
                        send(CMD_PLF_PK_READY_NTF, 0, ntf);
                        SocketGameServer.send(p, CMD_PLF_PK_READY_NTF, 0, ntf);
                    }
                    break;
                }
                case CMD_PLF_PK_EXIT_REQ:
                    unpair();
                    break;
                case CMD_PLF_AC_MATCH_REQ:
                    matchVoiceRoom(Platform.MsgPlfAcMatchReq.parseFrom(body).getType());
                    break;
                case CMD_PLF_AC_CANCEL_REQ:
                    send(CMD_PLF_AC_CANCEL_REP, 0, Empty.getDefaultInstance());
                    break;
                case CMD_PLF_GP_CREATE_REQ: {
                    Platform.MsgPlfGpCreateReq req = Platform.MsgPlfGpCreateReq.parseFrom(body);
                    team = new Room();
                    team.owner = uid;
                    team.max = req.getMaxMember();
                    team.info = Platform.MsgPlfAcRoomInfo.newBuilder().setType(req.getType()).build();
                    team.members.put(uid, player(uid));
                    int id = freeId("gp");
                    rooms.put("gp" + id, team);
                    send(CMD_PLF_GP_CREATE_REP, 0, Platform.MsgPlfGpCreateRep.newBuilder().setRcode(0).setId(id).build());
                    break;
                }
                case CMD_PLF_GP_ENTER_REQ: {
                    int rcode = team == null ? 1 : team.members.size() >= team.max && !team.members.containsKey(uid) ? 2 : 0;
                    Platform.MsgPlfGpEnterRep.Builder rep = Platform.MsgPlfGpEnterRep.newBuilder().setRcode(rcode).setId((int) des);
                    if (rcode == 0) {
                        if (!team.members.containsKey(uid)) {
                            team.broadcast(CMD_PLF_GP_ENTER_NTF, uid, Platform.MsgPlfGpEnterNtf.newBuilder().setInfo(player(uid)).build());
                            team.members.put(uid, player(uid));
                        }
                        rep.setType(team.info.getType()).addAllInfo(team.members.values());
                    }
                    send(CMD_PLF_GP_ENTER_REP, 0, rep.build());
                    break;
                }
                case CMD_PLF_GP_EXIT_REQ:
                    if (team != null) {
                        leaveTeam(des, team);
                    }
                    break;
                case CMD_PLF_GP_MODE_CHANGE_REQ: {
                    Platform.MsgPlfGpModeChangeReq req = Platform.MsgPlfGpModeChangeReq.parseFrom(body);
                    boolean ok = team != null && team.owner == uid && team.members.size() <= req.getMember();
                    send(CMD_PLF_GP_MODE_CHANGE_REP, 0, Platform.MsgPlfGpModeChangeRep.newBuilder().setRcode(ok ? 0 : 1).build());
                    if (ok) {
                        team.max = req.getMember();
                        team.info = team.info.toBuilder().setType(req.getType()).build();
                        team.broadcast(CMD_PLF_GP_MODE_CHANGE_NTF, uid, Platform.MsgPlfGpModeChangeNtf.newBuilder().setMember(req.getMember()).build());
                    }
                    break;
                }
                case CMD_PLF_GP_START_REQ:
                    if (team != null && team.owner == uid) {
                        List<Long> uids = new ArrayList<>(team.members.keySet());
                        if (uids.size() <= 2) {
                            matched(team.info.getType(), online.get(uids.get(0)), uids.size() > 1 ? online.get(uids.get(1)) : null);
                        } else {
                            team.broadcast(CMD_PLF_PK_MATCH_NTF, 0, Platform.MsgPlfPkMatchNtf.newBuilder().setId(nextId++)
                                    .setType(team.info.getType()).setHost((int) uid).addAllInfo(team.members.values()).build());
                        }
                    }
                    break;
                case CMD_PLF_AC_CREATE_REQ:
                    create(Platform.MsgPlfAcCreateReq.parseFrom(body));
                    break;
                case CMD_PLF_AC_ENTER_REQ:
                case CMD_PLF_DC_ENTER_REQ:
                    enter(dc, des, dc ? Platform.MsgPlfDcEnterReq.parseFrom(body).getInfo() : Platform.MsgPlfAcEnterReq.parseFrom(body).getInfo());
                    break;
                case CMD_PLF_AC_EXIT_REQ:
                case CMD_PLF_DC_EXIT_REQ:
                    if (room != null) {
                        leave(dc, des, room);
                    }
                    break;
                case CMD_PLF_AC_MIKE_REQ:
                case CMD_PLF_DC_MIKE_REQ:
                    if (room != null) {
                        mike(dc, room, body);
                    }
                    break;
                case CMD_PLF_AC_MIKE_OPT_REQ:
                    if (room != null) {
                        room.broadcast(CMD_PLF_AC_MIKE_OPT_NTF, uid, Platform.MsgPlfAcMikeOptNtf.newBuilder().setUid((int) uid)
                                .setType(Platform.MsgPlfAcMikeOptReq.parseFrom(body).getType()).build());
                    }
                    break;
                case CMD_PLF_DC_MIKE_OPT_REQ:
                    if (room != null) {
                        room.broadcast(CMD_PLF_DC_MIKE_OPT_NTF, uid, Platform.MsgPlfDcMikeOptNtf.newBuilder().setUid((int) uid)
                                .setType(Platform.MsgPlfDcMikeOptReq.parseFrom(body).getType()).build());
                    }
                    break;
                case CMD_PLF_AC_CHAT_REQ:
                case CMD_PLF_DC_CHAT_REQ:
                    send(dc ? CMD_PLF_DC_CHAT_REP : CMD_PLF_AC_CHAT_REP, 0, Platform.MsgPlfAcChatRep.getDefaultInstance());
                    if (room != null) {
                        room.broadcast(dc ? CMD_PLF_DC_CHAT_NTF : CMD_PLF_AC_CHAT_NTF, uid, dc
                                ? Platform.MsgPlfDcChatNtf.newBuilder().setInfo(Platform.MsgPlfDcChatReq.parseFrom(body).getInfo()).build()
                                : Platform.MsgPlfAcChatNtf.newBuilder().setInfo(Platform.MsgPlfAcChatReq.parseFrom(body).getInfo()).build());
                    }
                    break;
                default:
                    break;
            }
        }

        /** Pairs this player with the one already waiting for the same game, else waits for one. */
        private void match(final int type) {
            final Peer other = waiting.get(type);
            if (other == this) {
                return;
            }
            if (other == null) {
                waiting.put(type, this);
                timer.schedule(() -> {
                    synchronized (SocketGameServer.class) {
                        if (waiting.remove(type, this)) {
                            matched(type, this, null);
                        }
                    }
                }, ROBOT_DELAY, TimeUnit.SECONDS);
            } else {
                waiting.remove(type);
                matched(type, other, this);
            }
        }

        /** Opens a room owned by the creator, under a new id, for the creator to enter. */
        private void create(Platform.MsgPlfAcCreateReq req) {
            int id = nextId++;
            while (rooms.containsKey("ac" + id)) {
                id = nextId++;
            }
            Room room = new Room();
            room.owner = uid;
            room.info = Platform.MsgPlfAcRoomInfo.newBuilder().setType(req.getType()).setTitle(req.getName())
                    .setBackground(req.getBackgroundUrl()).setShow(req.getPriv()).build();
            rooms.put("ac" + id, room);
            send(CMD_PLF_AC_CREATE_REP, 0, Platform.MsgPlfAcCreateRep.newBuilder().setStatus(Platform.ActionStatus.ACTION_OK)
                    .setData(Platform.MsgPlfAcCreateInfo.newBuilder().setRoomId(id).setName(req.getName()).setOwner((int) uid)
                            .setCreater(req.getCreater()).setGameId(req.getGameId()).setPriv(req.getPriv())
                            .setBackgroundUrl(req.getBackgroundUrl())).build());
        }

        /** Puts the player into the open voice room matched for the game, opening one when none has a free seat. */
        private void matchVoiceRoom(int type) {
            Integer id = voiceMatch.get(type);
            Room room = id == null ? null : rooms.get("ac" + id);
            if (room == null || room.members.size() >= SEATS) {
                id = freeId("ac");
                room = new Room();
                room.owner = uid;
                room.info = Platform.MsgPlfAcRoomInfo.newBuilder().setType(type).build();
                rooms.put("ac" + id, room);
                voiceMatch.put(type, id);
            }
            Map<Long, PkPlayerInfo> players = new LinkedHashMap<>(room.members);
            players.put(uid, player(uid));
            send(CMD_PLF_AC_MATCH_NTF, 0, Platform.MsgPlfAcMatchNtf.newBuilder().setId(id).addAllInfo(players.values()).build());
        }

        /** The others hear of the exit; a leaving leader hands the team to its earliest member. */
        private void leaveTeam(long id, Room team) {
            team.members.remove(uid);
            team.broadcast(CMD_PLF_GP_EXIT_NTF, uid, Platform.MsgPlfGpExitNtf.newBuilder().setUid((int) uid).build());
            if (team.members.isEmpty()) {
                rooms.remove("gp" + id);
            } else if (team.owner == uid) {
                team.owner = team.members.keySet().iterator().next();
                team.broadcast(CMD_PLF_GP_LEADER_CHANGE_NTF, 0, Platform.MsgPlfGpLeaderChangeNtf.newBuilder().setLeader((int) team.owner).build());
            }
        }

        /** Leaves the matched pair, telling the partner (if still paired with this player). */
        private void unpair() {
            Long p = partner.remove(uid);
            ready.remove(uid);
            if (p != null && partner.remove(p, uid)) {
                ready.remove(p);
                SocketGameServer.send(p, CMD_PLF_PK_EXIT_NTF, uid, Empty.getDefaultInstance());
            }
        }

        private void enter(boolean dc, long id, PkPlayerInfo info) {
            Room room = rooms.get((dc ? "dc" : "ac") + id);
            if (room == null) {
                room = new Room();
                room.owner = uid;
                rooms.put((dc ? "dc" : "ac") + id, room);
            }
            room.members.put(uid, info.toBuilder().setUid((int) uid).build());
            if (dc) {
                Platform.MsgPlfDcEnterData.Builder data = Platform.MsgPlfDcEnterData.newBuilder().setId((int) id)
                        .addAllInfo(room.members.values());
                for (int i = 0; i < SEATS; i++) {
                    data.addMikePos(Platform.MsgPlfDcMikeInfo.newBuilder().setUid((int) room.seats[i]).setPos(i));
                }
                send(CMD_PLF_DC_ENTER_REP, 0, Platform.MsgPlfDcEnterRep.newBuilder().setStatus(Platform.ActionStatus.ACTION_OK).setData(data).build());
                room.broadcast(CMD_PLF_DC_ENTER_NTF, uid, Platform.MsgPlfDcEnterNtf.newBuilder().setInfo(room.members.get(uid)).build());
            } else {
                Platform.MsgPlfAcEnterData.Builder data = Platform.MsgPlfAcEnterData.newBuilder().setId((int) id)
                        .setOwner((int) room.owner).setRoom(room.info).addAllInfo(room.members.values());
                for (long seat : room.seats) {
                    data.addMike(Platform.MsgPlfAcMikeInfo.newBuilder().setUid((int) seat));
                }
                send(CMD_PLF_AC_ENTER_REP, 0, Platform.MsgPlfAcEnterRep.newBuilder().setStatus(Platform.ActionStatus.ACTION_OK).setData(data).build());
                room.broadcast(CMD_PLF_AC_ENTER_NTF, uid, Platform.MsgPlfAcEnterNtf.newBuilder().setInfo(room.members.get(uid)).build());
            }
        }

        /** Every member, the leaver too (whose room screen closes on it), hears of the exit. */
        private void leave(boolean dc, long id, Room room) {
            if (dc) {
                room.broadcast(CMD_PLF_DC_EXIT_NTF, uid, Platform.MsgPlfDcExitNtf.newBuilder().setId((int) id).setUid((int) uid).build());
            } else {
                room.broadcast(CMD_PLF_AC_EXIT_NTF, uid, Platform.MsgPlfAcExitNtf.newBuilder().setId((int) id).setUid((int) uid).build());
            }
            room.members.remove(uid);
            int seat = room.seatOf(uid);
            if (seat >= 0) {
                room.seats[seat] = 0;
            }
            if (room.members.isEmpty()) {
                rooms.remove((dc ? "dc" : "ac") + id);
            }
        }

        /** Mike 0 takes a seat (the asked one if free, else the first free one), any other value leaves it. */
        private void mike(boolean dc, Room room, byte[] body) throws IOException {
            Platform.MsgPlfDcMikeReq dcReq = dc ? Platform.MsgPlfDcMikeReq.parseFrom(body) : null;
            int down = dc ? dcReq.getMike() : Platform.MsgPlfAcMikeReq.parseFrom(body).getType();
            int seat = room.seatOf(uid);
            if (down == 0 && seat < 0) {
                seat = dc && dcReq.getMikePos() >= 0 && dcReq.getMikePos() < SEATS && room.seats[dcReq.getMikePos()] == 0
                        ? dcReq.getMikePos() : room.seatOf(0);
                if (seat < 0) {
                    mikeRep(dc, 1);
                    return;
                }
                room.seats[seat] = uid;
            } else if (down != 0 && seat >= 0) {
                room.seats[seat] = 0;
            }
            mikeRep(dc, 0);
            if (dc) {
                room.broadcast(CMD_PLF_DC_MIKE_NTF, uid, Platform.MsgPlfDcMikeNtf.newBuilder().setUid((int) uid).setMike(down)
                        .setFlag(dcReq.getType()).setMikePos(Platform.MsgPlfDcMikeInfo.newBuilder().setUid((int) uid).setPos(Math.max(seat, 0))).build());
            } else if (down == 0) {
                room.broadcast(CMD_PLF_AC_MIKE_SUCCESS_NTF, uid, Platform.MsgPlfAcMikeSuccessNtf.newBuilder().setUid((int) uid).setPos(seat).build());
            } else {
                room.broadcast(CMD_PLF_AC_MIKE_NTF, uid, Platform.MsgPlfAcMikeNtf.newBuilder().setUid((int) uid).setType(down).build());
            }
        }

        private void mikeRep(boolean dc, int rcode) {
            if (dc) {
                send(CMD_PLF_DC_MIKE_REP, 0, Platform.MsgPlfDcMikeRep.newBuilder().setRcode(rcode).build());
            } else {
                send(CMD_PLF_AC_MIKE_REP, 0, Platform.MsgPlfAcMikeRep.newBuilder().setRcode(rcode).build());
            }
        }

        /** Drops a closed or logged-out connection: out of the queue, its pair and every room. */
        private void gone() {
            online.remove(uid, this);
            waiting.values().remove(this);
            if (online.get(uid) == null) {
                unpair();
            }
            for (Map.Entry<String, Room> e : new ArrayList<>(rooms.entrySet())) {
                if (e.getValue().members.containsKey(uid) && online.get(uid) == null && e.getKey().startsWith("gp")) {
                    leaveTeam(Long.parseLong(e.getKey().substring(2)), e.getValue());
                } else if (e.getValue().members.containsKey(uid) && online.get(uid) == null) {
                    leave(e.getKey().startsWith("dc"), Long.parseLong(e.getKey().substring(2)), e.getValue());
                }
            }
        }
    }

    /** Tells both players (or the lone one, against a robot of mid 0) who they play with. */
    private static void matched(int type, Peer a, Peer b) {
        List<PkPlayerInfo> info = new ArrayList<>();
        info.add(PkPlayerInfo.newBuilder().setUid((int) a.uid).setMid(1).build());
        info.add(b != null ? PkPlayerInfo.newBuilder().setUid((int) b.uid).setMid(1).build()
                : PkPlayerInfo.newBuilder().setUid(-1).setMid(0).setName("Robot").build());
        if (b != null) {
            partner.put(a.uid, b.uid);
            partner.put(b.uid, a.uid);
            ready.remove(a.uid);
            ready.remove(b.uid);
        }
        Platform.MsgPlfPkMatchNtf ntf = Platform.MsgPlfPkMatchNtf.newBuilder().setId(nextId++).setType(type)
                .setHost((int) a.uid).addAllInfo(info).build();
        a.send(CMD_PLF_PK_MATCH_NTF, 0, ntf);
        if (b != null) {
            b.send(CMD_PLF_PK_MATCH_NTF, 0, ntf);
        }
    }

    private static PkPlayerInfo player(long uid) {
        return PkPlayerInfo.newBuilder().setUid((int) uid).setMid(1).build();
    }

    private static int freeId(String kind) {
        int id = nextId++;
        while (rooms.containsKey(kind + id)) {
            id = nextId++;
        }
        return id;
    }

    private static long number(byte[] b, int at, int size) {
        long n = 0;
        for (int i = at; i < at + size; i++) {
            n = (n << 8) | (b[i] & 0xff);
        }
        return n;
    }

    private static void put(byte[] b, int at, int size, long n) {
        for (int i = at + size - 1; i >= at; i--, n >>= 8) {
            b[i] = (byte) n;
        }
    }
}
