// Stand-in for the game server's IM socket (never rebuilt): login, heartbeat, chat relay, game matching and rooms, from memory.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Empty;
import com.google.protobuf.Message;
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import mobi.ixderia.littlegamecenter.proto.ChatLog;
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
 * the rooms, the match queue and the matched pairs (for another round) are kept; users, the voice
 * rooms' attributes and the messages kept for offline users are HttpGameServer's, whose lock
 * (its class) both servers take.
 */
public final class SocketGameServer {
    private static final int HEAD = 28;
    private static final int SEATS = 8;
    private static final int ROBOT_DELAY = 10;

    private static ServerSocket server;
    private static ScheduledExecutorService timer;
    private static Thread acceptor;
    static final Map<Long, Peer> online = new HashMap<>();
    private static final Map<String, Room> rooms = new HashMap<>();
    private static final Map<Integer, Peer> waiting = new HashMap<>();
    private static final Map<Long, Long> partner = new HashMap<>();
    private static final Map<Integer, Integer> voiceMatch = new HashMap<>();
    private static final Set<Long> ready = new HashSet<>();
    /** The game of every team room opened, kept after it is gone for the "team gone" answer. */
    private static final Map<Long, Integer> teamTypes = new HashMap<>();
    /** Private huts (matches of a double room) by id: the pair and the game (the dated seat's, then the one last readied). */
    private static final Map<Integer, long[]> huts = new HashMap<>();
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
        teamTypes.clear();
        huts.clear();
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
        /** The game each seat of a double room was taken (or last changed) for. */
        final int[] games = new int[SEATS];
        long owner;
        int max;
        Platform.MsgPlfAcRoomInfo info = Platform.MsgPlfAcRoomInfo.getDefaultInstance();
        /** A double room's goddess, from her accepted request until she steps down or leaves. */
        Platform.GoddessInfo goddess = Platform.GoddessInfo.getDefaultInstance();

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

    static void send(long uid, PLATFORM_CMD cmd, long src, MessageLite body) {
        Peer p = online.get(uid);
        if (p != null) {
            p.send(cmd, src, body);
        }
    }

    private static final class Peer implements Runnable {
        final Socket socket;
        private final OutputStream out;
        long uid;

        /** Frames go out in order on the peer's own thread, so a client that stops reading holds up no other request. */
        private final ExecutorService writer = Executors.newSingleThreadExecutor(r -> daemon(new Thread(r, "SocketGameServer-writer")));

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
                        synchronized (HttpGameServer.class) {
                            handle(cmd, number(head, 20, 8), body);
                        }
                    }
                }
            } catch (IOException e) {
                close(socket);
            }
            synchronized (HttpGameServer.class) {
                gone();
            }
        }

        void send(PLATFORM_CMD cmd, long src, MessageLite body) {
            byte[] b = body.toByteArray();
            final byte[] frame = new byte[HEAD + b.length];
            put(frame, 0, 2, 0x1001);
            put(frame, 2, 4, frame.length);
            put(frame, 6, 2, 1);
            put(frame, 8, 2, cmd.getNumber());
            put(frame, 12, 8, src);
            put(frame, 20, 8, uid);
            System.arraycopy(b, 0, frame, HEAD, b.length);
            if (writer.isShutdown()) {
                return;
            }
            writer.execute(() -> {
                try {
                    out.write(frame);
                    out.flush();
                } catch (IOException e) {
                    close(socket);
                }
            });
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
                    deliver(target, uid, req.getInfo());
                    if (req.getInfo().getMsgType() == ChatLog.MsgType.ACCEPT && online.containsKey(target)) {
                        matched(req.getInfo().getGame().getGameId(), online.get(target), this); // the accepted invite is played at once
                    }
                    break;
                }
                case CMD_PLF_CHAT_STATE_REQ: {
                    JsonArray kept = HttpGameServer.chats.getOrDefault(String.valueOf(uid), new JsonArray());
                    for (ChatLog.ChatStatusItem read : ChatLog.MsgChatStatusReq.parseFrom(body).getItemList()) {
                        for (int i = kept.size() - 1; i >= 0; i--) {
                            if (HttpGameServer.str(kept.get(i).getAsJsonObject(), "msg_id").equals(String.valueOf(read.getMsgId()))) {
                                kept.remove(i);
                            }
                        }
                    }
                    break;
                }
                case CMD_PLF_PK_CHAT_REQ: {
                    Long p = partner.get(uid);
                    Platform.MsgGamesChatNtf ntf = Platform.MsgGamesChatNtf.newBuilder().setInfo(Platform.MsgGamesChatReq.parseFrom(body).getInfo()).build();
                    if (p != null) {
                        SocketGameServer.send(p, CMD_PLF_PK_CHAT_NTF, uid, ntf);
                    }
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
                    teamTypes.put((long) id, req.getType());
                    send(CMD_PLF_GP_CREATE_REP, 0, Platform.MsgPlfGpCreateRep.newBuilder().setRcode(0).setId(id).build());
                    break;
                }
                case CMD_PLF_GP_ENTER_REQ: {
                    int rcode = team == null ? 1 : team.members.size() >= team.max && !team.members.containsKey(uid) ? 2 : 0;
                    Platform.MsgPlfGpEnterRep.Builder rep = Platform.MsgPlfGpEnterRep.newBuilder().setRcode(rcode).setId((int) des)
                            .setType(team != null ? team.info.getType() : teamTypes.getOrDefault(des, 0)); // HomeActivity's full/gone dialog reads it
                    if (rcode == 0) {
                        if (!team.members.containsKey(uid)) {
                            team.broadcast(CMD_PLF_GP_ENTER_NTF, uid, Platform.MsgPlfGpEnterNtf.newBuilder().setInfo(player(uid)).build());
                            team.members.put(uid, player(uid));
                        }
                        rep.addAllInfo(team.members.values());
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
                case CMD_PLF_AC_GAME_READY_REQ:
                    if (room != null) {
                        room.broadcast(CMD_PLF_AC_GAME_READY_NTF, uid, Platform.MsgPlfAcGameReadyNtf.newBuilder().setUid((int) uid)
                                .setType(Platform.MsgPlfAcGameReadyReq.parseFrom(body).getType()).build());
                    }
                    break;
                case CMD_PLF_AC_GAME_START_REQ:
                    if (room != null) {
                        Platform.MsgPlfAcGameStartNtf.Builder start = Platform.MsgPlfAcGameStartNtf.newBuilder();
                        for (long seat : room.seats) {
                            if (seat != 0) {
                                start.addMember((int) seat);
                            }
                        }
                        room.broadcast(CMD_PLF_AC_GAME_START_NTF, uid, start.build());
                    }
                    break;
                case CMD_PLF_AC_STATE_REQ:
                    if (room != null) {
                        room.broadcast(CMD_PLF_AC_STATE_NTF, uid, Platform.MsgPlfAcStateNtf.newBuilder().setUid((int) uid)
                                .setState(Platform.MsgPlfAcStateReq.parseFrom(body).getState()).build());
                    }
                    break;
                case CMD_PLF_AC_KILLED_REQ: {
                    Platform.MsgPlfAcKilledReq req = Platform.MsgPlfAcKilledReq.parseFrom(body);
                    if (room != null && room.owner == uid) {
                        // type 0 takes the player off the mike, 1 out of the room (RoomProfieDialog)
                        room.broadcast(CMD_PLF_AC_KILLED_NTF, uid, Platform.MsgPlfAcKilledNtf.newBuilder().setType(req.getType()).setUid(req.getUid())
                                .setTips(req.getType() == 0 ? "你已被房主请下麦" : "你已被房主请出房间").build());
                        int seat = room.seatOf(req.getUid());
                        if (seat >= 0) {
                            room.seats[seat] = 0;
                        }
                        if (req.getType() == 1) {
                            room.members.remove((long) req.getUid());
                        }
                    }
                    break;
                }
                case CMD_PLF_AC_MIKE_INVITE_REQ:
                    if (room != null) {
                        SocketGameServer.send(Platform.MsgPlfAcMikeInviteReq.parseFrom(body).getUid(), CMD_PLF_AC_MIKE_INVITE_NTF, uid,
                                Platform.MsgPlfAcMikeInviteNtf.newBuilder().setUid((int) uid).build());
                    }
                    break;
                case CMD_PLF_AC_MIKE_ACCEPT_REQ: {
                    Platform.MsgPlfAcMikeAcceptReq req = Platform.MsgPlfAcMikeAcceptReq.parseFrom(body);
                    if (room != null) {
                        SocketGameServer.send(req.getUid(), CMD_PLF_AC_MIKE_ACCEPT_NTF, uid, Platform.MsgPlfAcMikeAcceptNtf.newBuilder().setUid((int) uid).setAction(req.getAction()).build());
                        int seat = room.seatOf(0);
                        if (req.getAction() == 0 && room.seatOf(uid) < 0 && seat >= 0 && seat < range(room.info.getType())[1]) { // 0 accepts the invited seat, 1 declines; the game's most players stay the limit
                            room.seats[seat] = uid;
                            room.broadcast(CMD_PLF_AC_MIKE_SUCCESS_NTF, uid, Platform.MsgPlfAcMikeSuccessNtf.newBuilder().setUid((int) uid).setPos(seat).build());
                        }
                    }
                    break;
                }
                case CMD_PLF_AC_TYPE_CHANGE_REQ: {
                    int type = Platform.MsgPlfAcTypeChangeReq.parseFrom(body).getType();
                    send(CMD_PLF_AC_TYPE_CHANGE_REP, 0, Platform.MsgPlfAcTypeChangeRep.newBuilder().setRcode(room != null && room.owner == uid ? 0 : 1).build());
                    if (room != null && room.owner == uid) {
                        room.info = room.info.toBuilder().setType(type).build();
                        if (HttpGameServer.rooms.containsKey(String.valueOf(des))) {
                            HttpGameServer.rooms.get(String.valueOf(des)).addProperty("type", String.valueOf(type));
                        }
                        int[] range = range(type);
                        room.broadcast(CMD_PLF_AC_TYPE_CHANGE_NTF, uid, Platform.MsgPlfAcTypeChangeNtf.newBuilder().setType(type).setMinMember(range[0]).setMaxMember(range[1]).build());
                    }
                    break;
                }
                case CMD_PLF_AC_RECOVERY_REQ:
                    send(CMD_PLF_AC_RECOVERY_REP, 0, Platform.MsgPlfAcRecoveryRep.newBuilder().setStatus(room != null && room.members.containsKey(uid)
                            ? Platform.ActionStatus.ACTION_OK : Platform.ActionStatus.ROOM_CLOSED).build());
                    break;
                case CMD_PLF_DC_GETLIST_REQ:
                    send(CMD_PLF_DC_GETLIST_REP, 0, Platform.MsgPlfDcGetListRep.newBuilder().addAllInfo(room != null ? room.members.values() : new ArrayList<PkPlayerInfo>()).build());
                    break;
                case CMD_PLF_DC_GODDESS_REQ: {
                    Platform.MsgPlfDcGoddessReq req = Platform.MsgPlfDcGoddessReq.parseFrom(body);
                    boolean visitor = !HttpGameServer.bound(String.valueOf(uid)); // no account bound: the app asks a visitor to bind one
                    send(CMD_PLF_DC_GODDESS_REP, 0, Platform.MsgPlfDcGoddessRep.newBuilder().setStatus(visitor
                            ? mobi.ixderia.littlegamecenter.proto.DefaultData.Status.DEF_GODDESS_ERR_NOT_BIND : mobi.ixderia.littlegamecenter.proto.DefaultData.Status.DEF_OK).build());
                    if (room != null && !visitor) {
                        Platform.GoddessInfo goddess = Platform.GoddessInfo.newBuilder().setUid(req.getUid()).setMike(req.getMike()).build();
                        room.goddess = req.getMike() == 0 ? goddess : Platform.GoddessInfo.getDefaultInstance();
                        room.broadcast(CMD_PLF_DC_GODDESS_NTF, uid, Platform.MsgPlfDcGoddessNtf.newBuilder().setUid(req.getUid()).setMike(req.getMike())
                                .setGoddess(goddess).build());
                    }
                    break;
                }
                case CMD_PLF_DC_CHANGE_GAME_REQ: {
                    Platform.MsgPlfDcChangeGameReq req = Platform.MsgPlfDcChangeGameReq.parseFrom(body);
                    if (room != null) {
                        if (req.getMikePos() >= 0 && req.getMikePos() < SEATS) {
                            room.games[req.getMikePos()] = req.getType();
                        }
                        room.broadcast(CMD_PLF_DC_CHANGE_GAME_NTF, uid, Platform.MsgPlfDcChangeGameNtf.newBuilder().setMikePos(req.getMikePos()).setType(req.getType()).build());
                    }
                    break;
                }
                case CMD_PLF_DC_MATCH_REQ: {
                    int pos = Platform.MsgPlfDcMatchReq.parseFrom(body).getMikePos();
                    long other = room != null && pos >= 0 && pos < SEATS ? room.seats[pos] : 0;
                    send(CMD_PLF_DC_MATCH_REP, 0, Platform.MsgPlfDcMatchRep.newBuilder().setRcode(other != 0 && other != uid ? 0 : 1).build());
                    if (other != 0 && other != uid) {
                        int id = nextId++;
                        huts.put(id, new long[]{uid, other, room.games[pos]});
                        room.broadcast(CMD_PLF_DC_MATCH_NTF, uid, Platform.MsgPlfDcMatchNtf.newBuilder().setId(id).setType(room.games[pos]).setMatchNum(huts.size())
                                .addMatch((int) uid).addMatch((int) other).build());
                    }
                    break;
                }
                case CMD_PLF_DC_MATCH_CHAT_REQ: {
                    ChatLog.ChatItem item = Platform.MsgPlfDcMatchChatReq.parseFrom(body).getInfo();
                    SocketGameServer.send(item.getTargetId(), CMD_PLF_DC_MATCH_CHAT_NTF, uid, Platform.MsgPlfDcMatchChatNtf.newBuilder().setInfo(item).build());
                    break;
                }
                case CMD_PLF_DC_MATCH_READY_REQ: {
                    Platform.MsgPlfDcMatchReadyReq req = Platform.MsgPlfDcMatchReadyReq.parseFrom(body);
                    if (huts.containsKey(req.getId())) {
                        huts.get(req.getId())[2] = req.getType();
                        hut(req.getId(), CMD_PLF_DC_MATCH_READY_NTF, Platform.MsgPlfDcMatchReadyNtf.newBuilder().setUid((int) uid).setType(req.getType()).build());
                    }
                    break;
                }
                case CMD_PLF_DC_MATCH_ACCEPT_REQ: {
                    Platform.MsgPlfDcMatchAcceptReq req = Platform.MsgPlfDcMatchAcceptReq.parseFrom(body);
                    long[] pair = huts.get(req.getId());
                    if (pair != null) {
                        hut(req.getId(), CMD_PLF_DC_MATCH_ACCEPT_NTF, Platform.MsgPlfDcMatchAcceptNtf.newBuilder().setUid((int) uid).setAction(req.getAction()).build());
                        if (req.getAction() == 0 && online.containsKey(pair[0]) && online.containsKey(pair[1])) { // 1 refuses (PrivateHutActivity)
                            matched((int) pair[2], online.get(pair[0]), online.get(pair[1]));
                        }
                    }
                    break;
                }
                case CMD_PLF_DC_MATCH_CANCEL_REQ: {
                    int id = Platform.MsgPlfDcMatchCancelReq.parseFrom(body).getId();
                    hut(id, CMD_PLF_DC_MATCH_CANCEL_NTF, Platform.MsgPlfDcMatchCancelNtf.getDefaultInstance());
                    break;
                }
                case CMD_PLF_DC_MATCH_EXIT_REQ: {
                    int id = Platform.MsgPlfDcMatchExitReq.parseFrom(body).getId();
                    hut(id, CMD_PLF_DC_MATCH_EXIT_NTF, Platform.MsgPlfDcMatchExitNtf.getDefaultInstance());
                    huts.remove(id);
                    break;
                }
                case CMD_PLF_DC_MATCH_MIKE_OPT_REQ: {
                    Platform.MsgPlfDcMatchMikeOptReq req = Platform.MsgPlfDcMatchMikeOptReq.parseFrom(body);
                    hut(req.getId(), CMD_PLF_DC_MATCH_MIKE_OPT_NTF, Platform.MsgPlfDcMatchMikeOptNtf.newBuilder().setUid((int) uid).setType(req.getType()).build());
                    break;
                }
                default:
                    break;
            }
        }

        /** Tells both of the hut's pair (each screen leaves out what it sent itself). */
        private void hut(int id, PLATFORM_CMD cmd, MessageLite body) {
            long[] pair = huts.get(id);
            if (pair != null) {
                SocketGameServer.send(pair[0], cmd, uid, body);
                SocketGameServer.send(pair[1], cmd, uid, body);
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
                    synchronized (HttpGameServer.class) {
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

        /** Opens a room owned by the creator, under a new id of HttpGameServer's rooms (which lists it), for the creator to enter. */
        private void create(Platform.MsgPlfAcCreateReq req) {
            Map<String, String> fields = new HashMap<>();
            fields.put("type", String.valueOf(req.getType()));
            fields.put("private", String.valueOf(req.getPriv()));
            fields.put("game_id", String.valueOf(req.getGameId()));
            fields.put("name", req.getName());
            fields.put("background_url", req.getBackgroundUrl());
            int id = Integer.parseInt(HttpGameServer.str(HttpGameServer.openRoom(String.valueOf(uid), fields), "room_id"));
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
                room.info = Platform.MsgPlfAcRoomInfo.newBuilder().setType(type) // named as a new room is, with the first default name
                        .setTitle(HttpGameServer.seed.getAsJsonObject("rooms").getAsJsonArray("default_names").get(0).getAsString()).build();
                rooms.put("ac" + id, room);
                voiceMatch.put(type, id);
            }
            Map<Long, PkPlayerInfo> players = new LinkedHashMap<>(room.members);
            players.put(uid, player(uid));
            send(CMD_PLF_AC_MATCH_NTF, 0, Platform.MsgPlfAcMatchNtf.newBuilder().setId(id).addAllInfo(players.values()).build());
            enter(false, id, player(uid)); // the room screen a match opens sends no enter request of its own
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
                room.owner = dc ? 0 : uid; // a double hall is the catalogue's, no one's own room
                JsonObject listed = dc ? null : HttpGameServer.rooms.get(String.valueOf(id)); // opened over HTTP
                if (listed != null) {
                    room.owner = Long.parseLong(HttpGameServer.str(listed, "owner"));
                    room.info = Platform.MsgPlfAcRoomInfo.newBuilder().setType(Integer.parseInt(HttpGameServer.str(listed, "type")))
                            .setTitle(HttpGameServer.str(listed, "name")).setBackground(HttpGameServer.str(listed, "background_url")).build();
                }
                rooms.put((dc ? "dc" : "ac") + id, room);
            }
            room.members.put(uid, info.toBuilder().mergeFrom(player(uid)).build());
            if (dc) {
                Platform.MsgPlfDcEnterData.Builder data = Platform.MsgPlfDcEnterData.newBuilder().setId((int) id)
                        .addAllInfo(room.members.values()).setGoddess(room.goddess);
                for (int i = 0; i < SEATS; i++) {
                    data.addMikePos(Platform.MsgPlfDcMikeInfo.newBuilder().setUid((int) room.seats[i]).setPos(i).setType(room.games[i]));
                }
                send(CMD_PLF_DC_ENTER_REP, 0, Platform.MsgPlfDcEnterRep.newBuilder().setStatus(Platform.ActionStatus.ACTION_OK).setData(data).build());
                room.broadcast(CMD_PLF_DC_ENTER_NTF, uid, Platform.MsgPlfDcEnterNtf.newBuilder().setInfo(room.members.get(uid)).build());
            } else {
                int[] range = range(room.info.getType());
                Platform.MsgPlfAcEnterData.Builder data = Platform.MsgPlfAcEnterData.newBuilder().setId((int) id)
                        .setOwner((int) room.owner).setRoom(room.info).addAllInfo(room.members.values()).setMinMember(range[0]);
                for (int i = 0; i < Math.min(range[1], SEATS); i++) { // the app reads the seat count as the most players
                    data.addMike(Platform.MsgPlfAcMikeInfo.newBuilder().setUid((int) room.seats[i]));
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
            if (room.goddess.getUid() == uid) {
                room.goddess = Platform.GoddessInfo.getDefaultInstance();
            }
            int seat = room.seatOf(uid);
            if (seat >= 0) {
                room.seats[seat] = 0;
            }
            if (room.members.isEmpty()) {
                rooms.remove((dc ? "dc" : "ac") + id);
                HttpGameServer.rooms.remove(String.valueOf(id)); // no longer listed
            }
        }

        /** Mike 0 takes a seat (the asked one if free, else the first free one; in a chat room one of its game's most players), any other value leaves it. */
        private void mike(boolean dc, Room room, byte[] body) throws IOException {
            Platform.MsgPlfDcMikeReq dcReq = dc ? Platform.MsgPlfDcMikeReq.parseFrom(body) : null;
            int down = dc ? dcReq.getMike() : Platform.MsgPlfAcMikeReq.parseFrom(body).getType();
            int seat = room.seatOf(uid);
            if (down == 0 && seat < 0) {
                seat = dc && dcReq.getMikePos() >= 0 && dcReq.getMikePos() < SEATS && room.seats[dcReq.getMikePos()] == 0
                        ? dcReq.getMikePos() : room.seatOf(0);
                if (seat < 0 || !dc && seat >= range(room.info.getType())[1]) {
                    mikeRep(dc, 1);
                    return;
                }
                room.seats[seat] = uid;
                if (dc) {
                    room.games[seat] = dcReq.getType();
                }
            } else if (down != 0 && seat >= 0) {
                room.seats[seat] = 0;
            }
            mikeRep(dc, 0);
            if (dc) {
                room.broadcast(CMD_PLF_DC_MIKE_NTF, uid, Platform.MsgPlfDcMikeNtf.newBuilder().setUid((int) uid).setMike(down)
                        .setFlag(0).setMikePos(Platform.MsgPlfDcMikeInfo.newBuilder().setUid((int) uid).setPos(Math.max(seat, 0)).setType(dcReq.getType())).build()); // flag 0: seated (1 would queue)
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
            writer.shutdown();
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
        info.add(player(a.uid));
        info.add(b != null ? player(b.uid)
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

    /** A player as the others see it, named from HttpGameServer's users. */
    private static PkPlayerInfo player(long uid) {
        PkPlayerInfo.Builder b = PkPlayerInfo.newBuilder().setUid((int) uid).setMid(1);
        JsonObject u = HttpGameServer.users.get(String.valueOf(uid));
        if (u != null) {
            b.setName(HttpGameServer.str(u, "nickname")).setHeadImage(HttpGameServer.str(u, "profileImageUrl"))
                    .setSex("2".equals(HttpGameServer.str(u, "gender")) ? 2 : 1).setMagicCoin(u.get("magic_coin").getAsLong())
                    .setInviteGameCard(u.has("invite_game_card") ? u.get("invite_game_card").getAsInt() : 0);
        }
        return b.build();
    }

    /** A private message: to the target when online, else kept until its login. */
    private static void deliver(long target, long from, ChatLog.ChatItem item) {
        if (online.containsKey(target)) {
            send(target, CMD_PLF_CHAT_NTF, from, Platform.MsgPlfChatNtf.newBuilder().setInfo(item).build());
        } else {
            keep(target, item);
        }
    }

    /** Keeps a private message to an offline user as /chat/get lists it (msg_type by ChatLog.MsgType's number; the sticker, gift, room share and notice parts field by field) until read. */
    private static void keep(long target, ChatLog.ChatItem item) {
        JsonObject m = new JsonObject();
        m.addProperty("msg_id", String.valueOf(item.getMsgId()));
        m.addProperty("msg_type", String.valueOf(item.getMsgType().getNumber()));
        m.addProperty("content", item.getContent());
        m.addProperty("url", item.getUrl());
        m.addProperty("chat_time", item.getChatTime());
        m.addProperty("create_time", item.getUpdateTime() > 0 ? item.getUpdateTime() : System.currentTimeMillis() / 1000);
        m.addProperty("from", String.valueOf(item.getSend().getUid()));
        m.addProperty("from_name", item.getSend().getName());
        m.addProperty("from_avatar", item.getSend().getAvatar());
        if (item.hasGame()) {
            JsonObject g = new JsonObject();
            g.addProperty("game_id", String.valueOf(item.getGame().getGameId()));
            g.addProperty("game_name", item.getGame().getGameName());
            g.addProperty("game_image", item.getGame().getGameImage());
            m.add("game", g);
        }
        for (String part : new String[]{"emoj", "gift", "share", "graphic_msg"}) {
            FieldDescriptor f = ChatLog.ChatItem.getDescriptor().findFieldByName(part);
            if (item.hasField(f)) {
                Message value = (Message) item.getField(f);
                JsonObject o = new JsonObject();
                for (FieldDescriptor v : value.getDescriptorForType().getFields()) {
                    o.addProperty("from_where".equals(v.getName()) ? "fromWhere" : v.getName(), String.valueOf(value.getField(v))); // the app reads the share's as fromWhere
                }
                m.add(part, o);
            }
        }
        HttpGameServer.chats.computeIfAbsent(String.valueOf(target), k -> new JsonArray()).add(m);
    }

    /** The voice room the user is in, as /speech-room/my answers it (in_room 1), or null. */
    static JsonObject roomOf(long uid) {
        for (Map.Entry<String, Room> e : rooms.entrySet()) {
            if (!e.getKey().startsWith("gp") && e.getValue().members.containsKey(uid)) {
                String id = e.getKey().substring(2);
                JsonObject r = HttpGameServer.rooms.containsKey(id) ? HttpGameServer.rooms.get(id).deepCopy() : new JsonObject();
                r.addProperty("room_id", id);
                r.addProperty("owner", String.valueOf(e.getValue().owner));
                r.addProperty("type", e.getKey().startsWith("dc") ? "390" : "270"); // the room kind, as a user's room: 390 a double room, 270 a chat room
                r.addProperty("in_room", 1);
                return r;
            }
        }
        return null;
    }

    static int players(String roomId) {
        Room room = rooms.get("ac" + roomId);
        return room == null ? 0 : room.members.size();
    }

    /** Tells the room's members of a change made over HTTP (/speech-room/set_attr). */
    static void roomChanged(String roomId, String field, String val) {
        Room room = rooms.get("ac" + roomId);
        if (room == null) {
            return;
        }
        if ("name".equals(field)) {
            room.info = room.info.toBuilder().setTitle(val).build();
            room.broadcast(CMD_PLF_AC_ROOMNAME_CHANGE_NTF, room.owner, Platform.MsgPlfAcRoomNameChangeNtf.newBuilder().setName(val).build());
        } else if ("private".equals(field)) {
            room.info = room.info.toBuilder().setShow(Integer.parseInt(val)).build();
            room.broadcast(CMD_PLF_AC_PRIVATE_CHANGE_NTF, room.owner, Platform.MsgPlfAcPrivateChangeNtf.newBuilder().setShow(Integer.parseInt(val)).build());
        } else if ("background_url".equals(field)) {
            room.info = room.info.toBuilder().setBackground(val).build();
            room.broadcast(CMD_PLF_AC_BACKGROUND_CHANGE_NTF, room.owner, Platform.MsgPlfAcBackgroundChangeNtf.newBuilder().setBackground(val).build());
        }
    }

    /** A gift given over HTTP (/gift/give, its record and the shop's gift): the room of scene 2 (voice room) or 3 (double room) sees it in its chat, the receiver of scene 1 (private chat) gets it as a message (kept while offline); both users hear of their bags. */
    static void gift(JsonObject log, JsonObject shop, String roomId, String scene) {
        long from = Long.parseLong(HttpGameServer.str(log, "from")), to = Long.parseLong(HttpGameServer.str(log, "to"));
        PkPlayerInfo sender = player(from);
        ChatLog.ChatItem item = ChatLog.ChatItem.newBuilder().setMsgId(System.currentTimeMillis()).setTargetId(to).setMsgType(ChatLog.MsgType.GIFT)
                .setContent("我送给你" + HttpGameServer.str(log, "num") + "个" + HttpGameServer.str(log, "gift_name")) // as the giver's chat shows it
                .setSend(ChatLog.User.newBuilder().setUid(from).setName(sender.getName()).setAvatar(sender.getHeadImage()).setGender(String.valueOf(sender.getSex())))
                .setGift(ChatLog.GiftBean.newBuilder().setGiftId(shop.has("id") ? shop.get("id").getAsLong() : 0).setAnimId(shop.has("movie") ? shop.get("movie").getAsLong() : 0)
                        .setGiftName(HttpGameServer.str(log, "gift_name")).setGiftImg(HttpGameServer.str(log, "gift_image"))
                        .setGiftPrice(shop.has("price") ? shop.get("price").getAsLong() : 0).setGiftCount(Long.parseLong(HttpGameServer.str(log, "num")))).build();
        Room room = rooms.get(("3".equals(scene) ? "dc" : "ac") + roomId);
        if (room != null && "2".equals(scene)) {
            room.broadcast(CMD_PLF_AC_CHAT_NTF, from, Platform.MsgPlfAcChatNtf.newBuilder().setInfo(item).build());
        } else if (room != null && "3".equals(scene)) {
            room.broadcast(CMD_PLF_DC_CHAT_NTF, from, Platform.MsgPlfDcChatNtf.newBuilder().setInfo(item).build());
        } else if ("1".equals(scene)) {
            deliver(to, from, item);
        }
        bagChanged(String.valueOf(from));
        bagChanged(String.valueOf(to));
    }

    /** An interaction (a follow or like) as the official 互动通知 account's notice to the online user it concerns, the line the interactive list shows. */
    static void interact(long to, String content) {
        send(to, CMD_PLF_INTERACT_NTF, 10001, Platform.MsgPlfChatNtf.newBuilder().setInfo(ChatLog.ChatItem.newBuilder().setMsgId(System.nanoTime()).setTargetId(to)
                .setMsgType(ChatLog.MsgType.INTERACT).setContent(content).setSend(ChatLog.User.newBuilder().setUid(10001).setName("互动通知"))).build());
    }

    /** Sends the user its coins, tickets and charm as HttpGameServer's users hold them. */
    static void bagChanged(String uid) {
        JsonObject u = HttpGameServer.users.get(uid);
        if (u != null) {
            send(Long.parseLong(uid), CMD_PLF_USER_BAG_CHANGE_NTF, 0, Platform.MsgUserBagChange.newBuilder().setUid(Integer.parseInt(uid))
                    .setMagicCoin(u.get("magic_coin").getAsLong()).setCharmVal(u.get("charm_val").getAsLong())
                    .setInviteGameCard(u.has("invite_game_card") ? u.get("invite_game_card").getAsInt() : 0).build());
        }
    }

    /** The fewest and most players of a voice room's type: the catalogue's range for a game, else 1 up to the seats (chat room, category). */
    private static int[] range(int type) {
        int[] range = {1, SEATS};
        for (JsonElement g : HttpGameServer.answer("/game/gang-up-games").getAsJsonArray()) {
            if (g.getAsJsonObject().get("game_id").getAsInt() == type) {
                range = new int[]{g.getAsJsonObject().get("min_players_num").getAsInt(), g.getAsJsonObject().get("max_players_num").getAsInt()};
            }
        }
        return range;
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
