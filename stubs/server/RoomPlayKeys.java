// Stand-in for the app's own server: the keys of plays inside rooms: PK and team PK, tarot, blind date, play teams, red packets, games, guards (protect), room rankings, call fans;
// and the mini-game SDK's game service of the room games (gameService).
package server;

import static server.ServerState.fail;
import static server.ServerState.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;

import io.rong.imlib.ImServer;
import io.rong.imlib.model.Conversation;
import server.RoomKeys.Room;
import server.ServerState.Account;
import server.ServerState.GiftSend;

class RoomPlayKeys {
    private static final int COINS = WalletKeys.COINS;
    private static final int NOT_ALLOWED = 20025;
    /** Code of a short coin balance, as the wallet answers it. */
    private static final int SHORT = 60003;
    private static final long DAY = 86_400_000L;
    private static final int PAGE = 20;
    /** commandId of the room message that announces a red packet. */
    private static final int RED_PACK_MESSAGE = 80003;
    /** commandId of the room message that tells the state of a PK in the room. */
    private static final int PK_MESSAGE = 80001;
    /** commandId of the room message that tells the state of a PK of two rooms. */
    private static final int EXTER_PK_MESSAGE = 80005;
    /** commandIds of the room messages of the room's game: it closed, it opened (a chat line), its players changed. */
    private static final int GAME_CLOSED = 50000001, GAME_OPENED = 50000002, GAME_PLAYERS = 50000003;
    /** Code of a leave from no game, which the app (RoomGameViewModel.requestGameExit) takes quietly. */
    private static final int NOT_IN_GAME = 250012;

    private final ServerState s;
    final ScheduledExecutorService ends = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "pk-ends");
        t.setDaemon(true);
        return t;
    });
    private final Random random = new Random();
    /** Settings of the plays: guard types, talk topics, team types, limits (data/roomplay/plays.json). */
    private final JsonObject plays;

    /** A PK between two users on the mics of one room: invited until both accept, then it runs for seconds. */
    private static class Pk {
        final int[] sides;
        final int type;
        final int seconds;
        final long invited = System.currentTimeMillis();
        final Set<Integer> accepted = new LinkedHashSet<>();
        /** Supporters: voter -> the side's uid. */
        final Map<Integer, Integer> votes = new HashMap<>();
        long start;

        Pk(int red, int blue, int type, int seconds) {
            sides = new int[]{red, blue};
            this.type = type;
            this.seconds = seconds;
        }
    }

    /**
     * A PK of two rooms: an invitation (status 0) until the other room accepts it, then it runs (1) until its time is up,
     * its penalty time (4) follows, then it is over (5); 2 when declined, taken back or left.
     */
    private static class ExterPk {
        final String from;
        final String to;
        final long invited = System.currentTimeMillis();
        int status;
        long start;
        long end;

        ExterPk(String from, String to) {
            this.from = from;
            this.to = to;
        }
    }

    /** A play team of a room; its id is its captain's uid. */
    private static class Team {
        final int captain;
        final Set<Integer> members = new LinkedHashSet<>();
        final Map<String, String> fields = new LinkedHashMap<>();
        final long createTime = System.currentTimeMillis();
        boolean on;

        Team(int captain) {
            this.captain = captain;
            members.add(captain);
        }
    }

    private static class RedPack {
        final long id;
        final String roomNo;
        final int owner;
        final long start;
        final List<Long> shares = new ArrayList<>();
        /** Who opened it, in order, and what each got. */
        final Map<Integer, Long> opened = new LinkedHashMap<>();

        RedPack(long id, String roomNo, int owner, long start) {
            this.id = id;
            this.roomNo = roomNo;
            this.owner = owner;
            this.start = start;
        }
    }

    private static class Game {
        final long id;
        final String roomNo;
        final String gameId;
        final int creator;
        final long createTime = System.currentTimeMillis();
        final Set<Integer> players = new LinkedHashSet<>();

        Game(long id, String roomNo, String gameId, int creator) {
            this.id = id;
            this.roomNo = roomNo;
            this.gameId = gameId;
            this.creator = creator;
        }
    }

    /** A guard bought by one user for a host in a room, until expire (ms). */
    private static class Guard {
        final String roomNo;
        final int from;
        final int to;
        final int type;
        long expire;

        Guard(String roomNo, int from, int to, int type) {
            this.roomNo = roomNo;
            this.from = from;
            this.to = to;
            this.type = type;
        }
    }

    private final Map<String, Pk> pks = new HashMap<>();
    /** External PKs by the number of each of their two rooms. */
    private final Map<String, ExterPk> exterPks = new HashMap<>();
    private final Map<String, List<String>> pkHistory = new HashMap<>();
    private final Map<String, JsonObject> teamPks = new HashMap<>();
    private final Map<String, Map<Integer, Team>> teams = new HashMap<>();
    private final Map<Integer, JsonArray> tarotDeals = new HashMap<>();
    /** Blind date of a room: {step, since}. */
    private final Map<String, long[]> blindDates = new HashMap<>();
    private final Map<Long, RedPack> redPacks = new LinkedHashMap<>();
    private final Map<String, Game> games = new HashMap<>();
    private final List<Guard> guards = new ArrayList<>();
    /** Talk topic of each room: {topic id, when picked}. */
    private final Map<String, long[]> talks = new HashMap<>();
    /** Fans calls: uid -> {day, count}. */
    private final Map<Integer, long[]> fanCalls = new HashMap<>();

    RoomPlayKeys(ServerState s) {
        this.s = s;
        plays = s.readData("roomplay/plays.json").getAsJsonObject();
        // PK of two users in a room
        s.user("room_begin_pk", this::beginPk);
        s.user("update_room_pk_status", this::updatePk);
        s.user("support_pk_user", this::supportPk);
        // PK of two rooms
        s.user("room_exter_pk_begin", this::beginExterPk);
        s.user("room_exter_pk_update_status", this::updateExterPk);
        s.user("get_room_exter_pk_info", (c, p) -> ok(exterInfo(exterPks.get(p.get("roomNo")), p.get("roomNo"))));
        s.user("pk_user_join_room", (c, p) -> {
            // the joiner (the app's RoomRedViewModel.queryPk on entering) learns of the room's red packets by room message 80003
            for (JsonElement e : redPacks(p.get("roomNo"), c.uid)) {
                e.getAsJsonObject().addProperty("commandId", RED_PACK_MESSAGE);
                ImServer.publish(Conversation.ConversationType.CHATROOM, "0", p.get("roomNo"), new RoomKeys.RoomMessage(e.getAsJsonObject()), String.valueOf(c.uid));
            }
            // and of the room's PK of two rooms by room message 80005
            ExterPk pk = exterPks.get(p.get("roomNo"));
            if (pk != null) {
                ImServer.publish(Conversation.ConversationType.CHATROOM, "0", p.get("roomNo"), new RoomKeys.RoomMessage(exterMessage(pk, p.get("roomNo"), pk.status, "", 0)), String.valueOf(c.uid));
            }
            return pk == null ? fail(NOT_ALLOWED, "房间不在PK中") : ok(exterInfo(pk, p.get("roomNo")));
        });
        s.user("roomExterPkHistory", (c, p) -> {
            JsonArray data = new JsonArray();
            pkHistory.getOrDefault(p.get("roomNo"), List.of()).stream().map(s.rooms::room)
                    .filter(r -> r != null).forEach(r -> data.add(roomInfo(r)));
            JsonObject info = new JsonObject();
            info.add("data", data);
            info.addProperty("total", data.size());
            return ok(info);
        });
        // team PK on the 9 mics
        s.user("room_team_begin_pk", this::beginTeamPk);
        s.user("room_team_finish_pk", this::finishTeamPk);
        s.user("room_team_pk_info", (c, p) -> ok(teamPks.getOrDefault(p.get("roomId"), status(0))));
        // tarot
        s.user("room_tarot_status", (c, p) -> flipTarot(c, parseLong(p.get("roomId")), num(p, "status")));
        s.user("room_tarot_begin", (c, p) -> ok(deal(c)));
        s.user("room_tarot_restart", (c, p) -> tarotDeals.containsKey(c.uid) ? ok(deal(c))
                : fail(NOT_ALLOWED, "还没有开始占卜"));
        // blind date
        s.user("voice_blind_date_process_step", (c, p) -> ok(blindDate(p.get("blindDateId"))[0]));
        s.user("voice_blind_date_advance_process", this::advanceBlindDate);
        s.user("voice_blind_date_heart_beat_value", (c, p) -> heartBeats(p.get("roomId")));
        // play teams
        s.user("voice_play_team_info", (c, p) -> ok(plays.get("teamTypes")));
        s.user("voice_create_play_team", this::createTeam);
        s.user("voice_join_play_team", this::joinTeam);
        s.user("voice_exit_play_team", (c, p) -> leaveTeam(c, p.get("roomId"), num(p, "teamId"), false));
        s.user("voice_disband_play_team", (c, p) -> leaveTeam(c, p.get("roomId"), num(p, "teamId"), true));
        s.user("voice_play_team_list", this::teamList);
        s.user("voice_show_play_team", (c, p) -> {
            // the caller's team, else the room's team in play
            Team team = teamOf(p.get("roomId"), c.uid);
            if (team == null) {
                team = teams.getOrDefault(p.get("roomId"), Map.of()).values().stream().filter(t -> t.on)
                        .findFirst().orElse(null);
            }
            JsonArray members = new JsonArray();
            if (team != null) {
                team.members.forEach(u -> members.add(user(u)));
            }
            return ok(members);
        });
        s.user("voice_game_start_play", (c, p) -> {
            Team team = teamOf(p.get("roomId"), c.uid);
            if (team == null || team.captain != c.uid) {
                return fail(NOT_ALLOWED, "只有队长可以开始");
            }
            if (team.members.size() < 2) {
                return fail(NOT_ALLOWED, "队伍人数不足");
            }
            team.on = true;
            publishTeams(findRoom(p.get("roomId")), 80009, 0, team, null);
            return ok(true);
        });
        // red packets
        s.user("room_red_pack_setting", this::createRedPack);
        s.user("room_red_pack_open", this::openRedPack);
        s.user("room_red_pack_log", (c, p) -> {
            RedPack pack = redPacks.get(parseLong(p.get("id")));
            if (pack == null) {
                return fail(NOT_ALLOWED, "红包不存在");
            }
            JsonArray log = new JsonArray();
            pack.opened.forEach((uid, money) -> {
                JsonObject line = new JsonObject();
                line.addProperty("userId", String.valueOf(uid));
                line.addProperty("userName", name(uid));
                line.addProperty("money", String.valueOf(money));
                log.add(line);
            });
            return ok(log);
        });
        // room games
        s.user("getRoomGameInfo", (c, p) -> ok(gameInfo(p.get("roomId"))));
        s.user("openRoomGame", this::openGame);
        s.user("outRoomGame", this::leaveGame);
        s.user("getRoomGameUserList", (c, p) -> {
            Game game = games.get(p.get("roomId"));
            JsonArray list = new JsonArray();
            if (game != null) {
                for (int uid : game.players) {
                    JsonObject u = brief(uid);
                    u.addProperty("status", 1);
                    list.add(u);
                }
            }
            JsonObject users = new JsonObject();
            users.addProperty("total", list.size());
            users.add("userInfoList", list);
            return ok(users);
        });
        // talk topics on the mics
        s.user("voice_talk_list", this::talkList);
        s.user("voice_talk_select", (c, p) -> pickTopic(p.get("roomNo"), num(p, "micIndex"), true));
        s.user("voice_talk_apply", (c, p) -> pickTopic(p.get("roomNo"), num(p, "mikeIndex"), false));
        // guards
        s.user("room_protect_types", this::guardTypes);
        s.user("room_protect_rank", this::guardRank);
        s.user("room_protect_relation", (c, p) -> {
            int to = num(p, "userId");
            JsonObject relation = new JsonObject();
            relation.addProperty("protectType", activeGuards(p.get("roomId"), to).stream()
                    .filter(g -> g.from == c.uid).mapToInt(g -> g.type).min().orElse(0));
            relation.addProperty("attentionType", s.followed(c.uid).contains(to) ? 1 : 0);
            return ok(relation);
        });
        // rankings and room heat
        s.user("voice_consume_rank2", this::consumeRankPage);
        s.user("voice_consume_rank", (c, p) -> room(p.get("roomNo"), r -> {
            JsonArray list = new JsonArray();
            rank(r.roomNo, since(num(p, "rank_type")), true).stream().limit(50)
                    .forEach(e -> list.add(rankLine(e)));
            return ok(list);
        }));
        s.user("get_room_stream", this::roomStream);
        s.user("room_profit_rank", (c, p) -> ok(roomRank(c, since(2))));
        s.user("weekly_room_ranking", (c, p) -> ok(roomRank(c, since(2))));
        s.user("room_day_rank_revenue_list", (c, p) -> ok(roomRank(c, since(1))));
        s.user("daily_room_ranking", (c, p) -> ok(roomRank(c, since(1))));
        s.user("getRoomHourData", this::hourData);
        s.user("get_room_hot", (c, p) -> room(p.get("roomNo"), r -> ok(heat(r))));
        // asked at the start too, before sign-in and outside rooms: then the beast sleeps
        s.open("activity_beast_status", (c, p) -> {
            JsonObject beast = plays.getAsJsonObject("beast").deepCopy();
            Room r = findRoom(p.get("roomId"));
            long wake = beast.remove("wakeWorth").getAsLong();
            beast.addProperty("status", r != null && worth(r.roomNo, since(1)) >= wake ? 1 : 0);
            return ok(beast);
        });
        // user card, call fans, recharge warning
        s.user("voice_user", this::voiceUser);
        s.user("call_fans_count_info", (c, p) -> ok(fanCalls(c)));
        s.user("call_fans_join_room", (c, p) -> owned(c, p.get("room_id"), r -> {
            long[] calls = fanCallsToday(c);
            if (calls[1] >= plays.get("callFansPerDay").getAsInt()) {
                return fail(NOT_ALLOWED, "今日召集次数已用完");
            }
            calls[1]++;
            return ok(fanCalls(c));
        }));
        s.user("getSwindlePopUp", (c, p) -> {
            JsonObject pop = new JsonObject();
            pop.addProperty("checkPopUp", num(p, "money") >= plays.get("swindleMoney").getAsInt());
            pop.addProperty("popUpMessage", plays.get("swindleMessage").getAsString());
            return ok(pop);
        });
    }

    // ---- shared helpers

    private static int num(Map<String, String> p, String name) {
        return (int) parseLong(p.get(name));
    }

    private static long parseLong(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject status(int status) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        return o;
    }

    /** The room by its number; the app sends some with the owner's uid in its place. */
    private Room findRoom(String roomNo) {
        Room room = roomNo == null ? null : s.rooms.room(roomNo);
        if (room == null && roomNo != null) {
            room = s.rooms.rooms.values().stream().filter(r -> String.valueOf(r.owner).equals(roomNo))
                    .findFirst().orElse(null);
        }
        return room;
    }

    private JsonObject room(String roomNo, Function<Room, JsonObject> then) {
        Room room = findRoom(roomNo);
        return room == null ? fail(NOT_ALLOWED, "房间不存在") : then.apply(room);
    }

    /** Runs then on the room when the caller owns it. */
    private JsonObject owned(Account caller, String roomNo, Function<Room, JsonObject> then) {
        return room(roomNo, r -> r.owner == caller.uid ? then.apply(r) : fail(NOT_ALLOWED, "只有房主可以操作"));
    }

    /** Runs then on the room when the caller owns it or is one of its admins. */
    private JsonObject managed(Account caller, String roomNo, Function<Room, JsonObject> then) {
        return room(roomNo, r -> r.owner == caller.uid || r.admins.contains(caller.uid) ? then.apply(r)
                : fail(NOT_ALLOWED, "只有房主或管理员可以操作"));
    }

    /** The seat the user is on in the room, -1 when none. */
    private static int seatOf(Room room, int uid) {
        return room.seats.entrySet().stream().filter(e -> e.getValue().uid == uid).mapToInt(Map.Entry::getKey)
                .findFirst().orElse(-1);
    }

    /** A user as the app's user beans read it, without the phone number. */
    private JsonObject user(int uid) {
        return s.publicProfile(uid);
    }

    private JsonObject brief(int uid) {
        JsonObject user = user(uid);
        JsonObject b = new JsonObject();
        b.addProperty("uid", uid);
        b.addProperty("userName", name(uid));
        b.add("avatar", user.get("avatar"));
        return b;
    }

    private String name(int uid) {
        JsonElement name = user(uid).get("userName");
        return name == null ? "" : name.getAsString();
    }

    /** A room as the app's AudioRoomInfo reads it. */
    private JsonObject roomInfo(Room room) {
        JsonObject info = room.info.deepCopy();
        info.addProperty("roomNo", (int) parseLong(room.roomNo));
        info.addProperty("uid", room.owner);
        info.addProperty("onlineCount", room.online.size());
        info.add("curUser", user(room.owner));
        info.addProperty("isMicPrimaryOn", room.seats.get(-1).uid != 0);
        info.addProperty("pkStatus", inExterPk(room.roomNo));
        return info;
    }

    /** Whether the room is in a PK of two rooms, invited or running. */
    boolean inExterPk(String roomNo) {
        return exterPks.containsKey(roomNo);
    }

    /** Start of the period: 1 today, 2 this week, 3 this hour, else all time. */
    static long since(int period) {
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime start;
        if (period == 1) {
            start = now.truncatedTo(ChronoUnit.DAYS);
        } else if (period == 2) {
            start = LocalDate.now().with(DayOfWeek.MONDAY).atStartOfDay();
        } else if (period == 3) {
            start = now.truncatedTo(ChronoUnit.HOURS);
        } else {
            return 0;
        }
        return start.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** Gifts given in the room (every room when roomNo is null) since the time. */
    private List<GiftSend> gifts(String roomNo, long since) {
        List<GiftSend> list = new ArrayList<>();
        for (GiftSend g : s.giftsSent) {
            if (g.time >= since && (roomNo == null ? !"".equals(g.roomNo) : roomNo.equals(g.roomNo))) {
                list.add(g);
            }
        }
        return list;
    }

    /** A room's heat: today's gifts in it and the people in it. */
    String heat(RoomKeys.Room r) {
        return String.valueOf(worth(r.roomNo, since(1)) + r.online.size());
    }

    private long worth(String roomNo, long since) {
        return gifts(roomNo, since).stream().mapToLong(g -> g.worth).sum();
    }

    /** Totals by key, highest first. */
    private static <K> List<Map.Entry<K, Long>> ranked(List<GiftSend> gifts, Function<GiftSend, K> key) {
        Map<K, Long> sums = new LinkedHashMap<>();
        gifts.forEach(g -> sums.merge(key.apply(g), g.worth, Long::sum));
        List<Map.Entry<K, Long>> list = new ArrayList<>(sums.entrySet());
        list.sort(Map.Entry.<K, Long>comparingByValue().reversed());
        return list;
    }

    // ---- PK

    private JsonObject beginPk(Account c, Map<String, String> p) {
        return managed(c, p.get("roomNo"), r -> {
            String[] uids = String.valueOf(p.get("uidList")).split(",");
            int red = uids.length == 2 ? (int) parseLong(uids[0]) : 0;
            int blue = uids.length == 2 ? (int) parseLong(uids[1]) : 0;
            if (s.account(red) == null || s.account(blue) == null || red == blue) {
                return fail(NOT_ALLOWED, "请选择两位玩家");
            }
            // seated on any seat, the owner's -1 too (seatOf's -1 also means none)
            if (r.seats.values().stream().noneMatch(t -> t.uid == red) || r.seats.values().stream().noneMatch(t -> t.uid == blue)) {
                return fail(NOT_ALLOWED, "玩家已不在麦上");
            }
            if (pk(r) != null) {
                return fail(NOT_ALLOWED, "PK进行中");
            }
            Pk pk = new Pk(red, blue, Math.max(1, num(p, "type")), Math.max(1, num(p, "seconds")));
            pks.put(r.roomNo, pk);
            publishPk(r, pk, 0, "");
            return ok(true);
        });
    }

    /** A gift given in the room: a running PK, team PK or PK of two rooms tells the room (both rooms) its new scores. */
    void giftGiven(String roomNo) {
        Pk pk = pks.get(roomNo);
        if (pk != null && pk.start > 0) {
            publishPk(s.rooms.room(roomNo), pk, 1, "");
        }
        JsonObject team = teamPks.get(roomNo);
        if (team != null && team.get("status").getAsInt() == 1) {
            publishTeamPk(s.rooms.room(roomNo), team);
        }
        ExterPk exter = exterPks.get(roomNo);
        if (exter != null && exter.status == 1) {
            publishExterPk(exter, 3, "");
        }
    }

    /** The room's PK, after ending it when its time is up. */
    private Pk pk(Room r) {
        Pk pk = pks.get(r.roomNo);
        if (pk != null && pk.start > 0 && System.currentTimeMillis() >= pk.start + pk.seconds * 1000L) {
            pks.remove(r.roomNo);
            long red = score(r, pk, 0);
            long blue = score(r, pk, 1);
            publishPk(r, pk, 4, red == blue ? "PK平局" : name(pk.sides[red > blue ? 0 : 1]) + " 赢得了PK");
            return null;
        }
        return pk;
    }

    /** A side's score: the worth of the gifts given to it since the PK began, and one a supporter. */
    private long score(Room r, Pk pk, int side) {
        return gifts(r.roomNo, pk.start).stream().filter(g -> g.to == pk.sides[side]).mapToLong(g -> g.worth).sum()
                + pk.votes.values().stream().filter(v -> v == pk.sides[side]).count();
    }

    /** Tells the room the PK's state (room message 80001): 0 invited, 1 running, 2 declined, 4 over (its result). */
    private void publishPk(Room r, Pk pk, int status, String message) {
        JsonObject m = new JsonObject();
        m.addProperty("commandId", PK_MESSAGE);
        m.addProperty("status", status);
        m.addProperty("roomId", (int) parseLong(r.roomNo));
        m.addProperty("pkType", pk.type);
        m.addProperty("message", message);
        m.addProperty("seconds", pk.seconds);
        m.addProperty("currentTimeStamp", System.currentTimeMillis());
        m.addProperty("beginTimeStamp", pk.start);
        m.addProperty("inviteTimeStamp", pk.invited);
        JsonArray ids = new JsonArray();
        JsonArray users = new JsonArray();
        for (int side = 0; side < 2; side++) {
            int uid = pk.sides[side];
            ids.add(uid);
            JsonObject u = new JsonObject();
            u.addProperty("userId", uid);
            u.addProperty("nickName", name(uid));
            u.add("avatar", user(uid).get("avatar"));
            u.addProperty("color", side);
            u.addProperty("score", pk.start == 0 ? 0 : score(r, pk, side));
            JsonArray supporters = new JsonArray();
            pk.votes.forEach((voter, to) -> {
                if (to == uid) {
                    supporters.add(voter);
                }
            });
            u.add("supportUserIds", supporters);
            users.add(u);
        }
        m.add("userIds", ids);
        m.add("userInfo", users);
        // from the server ("0"), as the IM leaves a sender out of its own message and the owner is a player too
        ImServer.publish(Conversation.ConversationType.CHATROOM, "0", r.roomNo, new RoomKeys.RoomMessage(m));
    }

    /** An invited user accepts (1) or declines (2); the PK runs once both accepted. */
    private JsonObject updatePk(Account c, Map<String, String> p) {
        return room(p.get("roomNo"), r -> {
            Pk pk = pk(r);
            if (pk == null || (pk.sides[0] != c.uid && pk.sides[1] != c.uid)) {
                return fail(NOT_ALLOWED, "没有PK邀请");
            }
            if (num(p, "type") == 2) {
                pks.remove(r.roomNo);
                publishPk(r, pk, 2, name(c.uid) + " 拒绝了PK");
            } else if (pk.accepted.add(c.uid) && pk.accepted.size() == 2) {
                pk.start = System.currentTimeMillis();
                publishPk(r, pk, 1, "PK开始");
                // at its end the room is told the result
                ends.schedule(() -> {
                    synchronized (s) {
                        pk(r);
                    }
                }, pk.seconds * 1000L + 50, TimeUnit.MILLISECONDS);
            }
            return ok(true);
        });
    }

    /** The caller supports a side of the running PK, once. */
    private JsonObject supportPk(Account c, Map<String, String> p) {
        return room(p.get("roomNo"), r -> {
            Pk pk = pk(r);
            int uid = num(p, "uid");
            if (pk == null || pk.start == 0 || (pk.sides[0] != uid && pk.sides[1] != uid)) {
                return fail(NOT_ALLOWED, "PK未开始");
            }
            if (pk.votes.putIfAbsent(c.uid, uid) != null) {
                return fail(NOT_ALLOWED, "已经投过票了");
            }
            publishPk(r, pk, 1, "");
            return ok(true);
        });
    }

    private JsonObject beginExterPk(Account c, Map<String, String> p) {
        return owned(c, p.get("roomId"), r -> {
            ExterPk pk = exterPks.get(r.roomNo);
            if (pk != null && pk.status == 0 && pk.from.equals(r.roomNo)) {
                // the same call again takes the invitation back
                endExterPk(pk, 2, "PK邀请已取消");
                return ok(true);
            }
            if (pk != null && pk.status == 4) {
                // another one, from the penalty time: this PK is over and a new invitation goes out
                endExterPk(pk, 5, "PK已结束");
                pk = null;
            }
            Room other = s.rooms.room(p.get("otherRoomNo"));
            if (other == null || other == r) {
                return fail(NOT_ALLOWED, "房间不存在");
            }
            if (pk != null || exterPks.containsKey(other.roomNo)) {
                return fail(NOT_ALLOWED, "对方或本房间正在PK");
            }
            ExterPk invited = new ExterPk(r.roomNo, other.roomNo);
            exterPks.put(invited.from, invited);
            exterPks.put(invited.to, invited);
            // the invited owner is asked (PkDialog) until the invitation's time is up
            publishExterPk(invited, 0, "");
            ends.schedule(() -> {
                synchronized (s) {
                    if (invited.status == 0 && exterPks.get(invited.to) == invited) {
                        endExterPk(invited, 2, "对方未接受PK");
                    }
                }
            }, seconds("exterPkInviteSeconds"), TimeUnit.SECONDS);
            return ok(exterInfo(invited, r.roomNo));
        });
    }

    /** type 1: the invited owner accepts; 2: a room declines or leaves the PK; 5: the host ends it (the penalty time's exit). */
    private JsonObject updateExterPk(Account c, Map<String, String> p) {
        ExterPk pk = exterPks.get(p.get("roomNo"));
        if (pk == null) {
            return fail(NOT_ALLOWED, "房间不在PK中");
        }
        int type = num(p, "type");
        long now = System.currentTimeMillis();
        if (type == 1) {
            if (pk.status != 0 || !pk.to.equals(p.get("roomNo")) || s.rooms.room(pk.to).owner != c.uid) {
                return fail(NOT_ALLOWED, "不能接受该PK");
            }
            pk.status = 1;
            pk.start = now;
            pk.end = now + seconds("exterPkSeconds") * 1000;
            publishExterPk(pk, 1, "PK开始");
            // at its end both rooms are told the result and the penalty time
            ends.schedule(() -> {
                synchronized (s) {
                    exterPkTimeUp(pk);
                }
            }, pk.end - now, TimeUnit.MILLISECONDS);
        } else if (type == 2) {
            endExterPk(pk, 2, name(c.uid) + (pk.status == 0 ? " 拒绝了PK" : " 退出了PK"));
        } else if (type == 5) {
            endExterPk(pk, 5, "PK已结束");
        }
        return ok(exterInfo(pk, p.get("roomNo")));
    }

    /** A setting of the PK of two rooms in seconds (data/roomplay/plays.json). */
    private long seconds(String key) {
        return plays.get(key).getAsLong();
    }

    /** For tests: a PK of two rooms accepted from now on lasts seconds, its penalty time penalty seconds. */
    void exterPkSecondsForTest(int seconds, int penalty) {
        plays.addProperty("exterPkSeconds", seconds);
        plays.addProperty("exterPkPenaltySeconds", penalty);
    }

    /** The PK's time is up: the higher score wins, and both rooms are told with the penalty time (4), after which it is over (5). */
    private void exterPkTimeUp(ExterPk pk) {
        if (pk.status != 1) {
            return;
        }
        pk.status = 4;
        long from = exterGifts(pk, pk.from).stream().mapToLong(g -> g.worth).sum();
        long to = exterGifts(pk, pk.to).stream().mapToLong(g -> g.worth).sum();
        publishExterPk(pk, 4, from == to ? "PK平局"
                : s.rooms.room(from > to ? pk.from : pk.to).info.get("roomTitle").getAsString() + " 赢得了PK");
        ends.schedule(() -> {
            synchronized (s) {
                if (pk.status == 4) {
                    endExterPk(pk, 5, "PK已结束");
                }
            }
        }, seconds("exterPkPenaltySeconds"), TimeUnit.SECONDS);
    }

    /** Ends the PK of two rooms (2 declined, taken back or left; 5 over), tells both rooms, and a PK that ran is remembered by each. */
    private void endExterPk(ExterPk pk, int status, String message) {
        pk.status = status;
        pk.end = Math.min(pk.end, System.currentTimeMillis());
        exterPks.remove(pk.from);
        exterPks.remove(pk.to);
        if (pk.start > 0) {
            pkHistory.computeIfAbsent(pk.from, k -> new ArrayList<>()).add(0, pk.to);
            pkHistory.computeIfAbsent(pk.to, k -> new ArrayList<>()).add(0, pk.from);
        }
        publishExterPk(pk, status, message);
    }

    /**
     * Tells both rooms the PK's state (room message 80005), each from its own side: 0 invited (the invited owner is asked),
     * 1 started, 3 new scores, 4 the result and the penalty time, 2 or 5 over.
     */
    private void publishExterPk(ExterPk pk, int status, String message) {
        for (String roomNo : new String[]{pk.from, pk.to}) {
            ImServer.publish(Conversation.ConversationType.CHATROOM, "0", roomNo, new RoomKeys.RoomMessage(exterMessage(pk, roomNo, status, message, 1)));
        }
    }

    /** The room message 80005 of the status; fromSystem 1 (a change of the PK) lets the app play its start and result. */
    private JsonObject exterMessage(ExterPk pk, String roomNo, int status, String message, int fromSystem) {
        JsonObject info = exterInfo(pk, roomNo);
        info.addProperty("status", status);
        info.addProperty("fromSystem", fromSystem);
        JsonObject m = new JsonObject();
        m.addProperty("commandId", EXTER_PK_MESSAGE);
        m.addProperty("message", message);
        m.add("roomExterPKInfoBean", info);
        return m;
    }

    /** The gifts given in the room during the PK's time. */
    private List<GiftSend> exterGifts(ExterPk pk, String roomNo) {
        List<GiftSend> list = pk.start == 0 ? new ArrayList<>() : gifts(roomNo, pk.start);
        list.removeIf(g -> g.time > pk.end);
        return list;
    }

    /**
     * The PK of two rooms as the app's RoomPkInfo reads it, from the side of the room roomNo (from: that room, to: the
     * other; receiverId: the invited room); duration: the seconds left of the invitation, the PK or its penalty time;
     * status -1 when there is none.
     */
    private JsonObject exterInfo(ExterPk pk, String roomNo) {
        if (pk == null) {
            return status(-1);
        }
        int status = pk.status;
        Room self = s.rooms.room(roomNo.equals(pk.to) ? pk.to : pk.from);
        Room other = s.rooms.room(self.roomNo.equals(pk.from) ? pk.to : pk.from);
        long until = status == 0 ? pk.invited + seconds("exterPkInviteSeconds") * 1000
                : status == 4 ? pk.end + seconds("exterPkPenaltySeconds") * 1000 : pk.end;
        JsonObject info = status(status);
        info.addProperty("duration", Math.max(0, until - System.currentTimeMillis()) / 1000);
        info.addProperty("sponsorId", s.rooms.room(pk.from).owner);
        info.addProperty("receiverId", (int) parseLong(pk.to));
        for (Room room : new Room[]{self, other}) {
            String side = room == self ? "from" : "to";
            info.addProperty(side + "RoomId", (int) parseLong(room.roomNo));
            info.add(side + "UserAvatar", user(room.owner).get("avatar"));
            info.addProperty(side + "RoomScore", exterGifts(pk, room.roomNo).stream().mapToLong(g -> g.worth).sum());
            // the room's picture, title and seats, and its givers by the worth they gave
            JsonObject roomInfo = roomInfo(room);
            JsonArray mics = new JsonArray();
            room.seats.forEach((index, seat) -> {
                JsonObject mic = brief(seat.uid);
                mic.addProperty("mikeIndex", index);
                mic.addProperty("userId", seat.uid);
                mics.add(mic);
            });
            roomInfo.add("micInfo", mics);
            info.add(room == self ? "sourceRoomInfo" : "targetRoomInfo", roomInfo);
            Map<Integer, Long> given = new HashMap<>();
            exterGifts(pk, room.roomNo).forEach(g -> given.merge(g.from, g.worth, Long::sum));
            JsonArray givers = new JsonArray();
            given.entrySet().stream().sorted(Map.Entry.<Integer, Long>comparingByValue().reversed()).forEach(e -> {
                JsonObject u = brief(e.getKey());
                u.addProperty("userId", e.getKey());
                u.addProperty("score", e.getValue());
                givers.add(u);
            });
            info.add(room == self ? "sourceContributeUsers" : "targetContributeUsers", givers);
        }
        info.addProperty("fromUserId", self.owner);
        info.add("toRoomType", other.info.get("roomType"));
        return info;
    }

    private JsonObject beginTeamPk(Account c, Map<String, String> p) {
        return managed(c, p.get("roomId"), r -> {
            JsonObject pk = teamPks.get(r.roomNo);
            if (pk != null && pk.get("status").getAsInt() == 1) {
                return fail(NOT_ALLOWED, "PK进行中");
            }
            pk = status(1);
            pk.addProperty("roundId", s.nextId());
            pk.addProperty("type", p.get("type"));
            pk.addProperty("startTime", System.currentTimeMillis());
            // the app sends the PK's minutes as roundId and its penalty as type (PKCreateBlock)
            pk.addProperty("minutes", Math.max(1, num(p, "roundId")));
            teamPks.put(r.roomNo, pk);
            publishTeamPk(r, pk);
            JsonObject running = pk;
            ends.schedule(() -> {
                synchronized (s) {
                    if (running.get("status").getAsInt() == 1) {
                        endTeamPk(r, running);
                    }
                }
            }, running.get("minutes").getAsLong() * 60_000L, TimeUnit.MILLISECONDS);
            return ok(pk);
        });
    }

    /**
     * The team PK's time is up: a tie ends it (status 4, win 0); otherwise the winning team (1 red: seats 1, 2, 5
     * and 6, 2 blue: seats 3, 4, 7 and 8, as the app adds them up) is told with the penalty time (status 6), after
     * which it ends (status 4, no second result).
     */
    private void endTeamPk(Room r, JsonObject pk) {
        pk.addProperty("endTime", System.currentTimeMillis());
        long red = 0, blue = 0;
        for (Map.Entry<String, JsonElement> e : teamScores(r, pk).entrySet()) {
            int seat = Integer.parseInt(e.getKey());
            red += seat == 1 || seat == 2 || seat == 5 || seat == 6 ? e.getValue().getAsLong() : 0;
            blue += seat == 3 || seat == 4 || seat == 7 || seat == 8 ? e.getValue().getAsLong() : 0;
        }
        int win = red > blue ? 1 : blue > red ? 2 : 0;
        pk.addProperty("win", win);
        pk.addProperty("status", win == 0 ? 4 : 6);
        publishTeamPk(r, pk);
        if (win != 0) {
            ends.schedule(() -> {
                synchronized (s) {
                    pk.addProperty("status", 4);
                    pk.addProperty("isFirst", 1);
                    publishTeamPk(r, pk);
                }
            }, plays.get("teamPkPenaltySeconds").getAsLong(), TimeUnit.SECONDS);
        }
    }

    /** Each taken seat's score: the gifts given to its user between the team PK's start and end. */
    private JsonObject teamScores(Room r, JsonObject pk) {
        JsonObject scores = new JsonObject();
        r.seats.forEach((index, seat) -> {
            if (index > 0 && seat.uid != 0) {
                scores.addProperty(String.valueOf(index), teamGifts(r, pk).stream().filter(g -> g.to == seat.uid).mapToLong(g -> g.worth).sum());
            }
        });
        return scores;
    }

    private List<GiftSend> teamGifts(Room r, JsonObject pk) {
        long end = pk.has("endTime") ? pk.get("endTime").getAsLong() : Long.MAX_VALUE;
        List<GiftSend> list = gifts(r.roomNo, pk.get("startTime").getAsLong());
        list.removeIf(g -> g.time > end);
        return list;
    }

    /**
     * Tells the room the team PK's state (room message 80016): each seat's score, the time left (of the PK, or of
     * the penalty in status 6), the winner and the givers by the worth they gave.
     */
    private void publishTeamPk(Room r, JsonObject pk) {
        long start = pk.get("startTime").getAsLong();
        JsonObject m = new JsonObject();
        m.addProperty("commandId", 80016);
        m.addProperty("createTime", start);
        JsonObject scores = teamScores(r, pk);
        m.add("microphoneIndexScoreMap", scores);
        m.addProperty("penalty", pk.get("type").getAsString());
        m.addProperty("roomId", (int) parseLong(r.roomNo));
        m.addProperty("roomType", r.info.get("roomType").getAsInt());
        m.addProperty("status", pk.get("status").getAsInt());
        m.addProperty("time", 0);
        long left = pk.get("status").getAsInt() == 6
                ? pk.get("endTime").getAsLong() + plays.get("teamPkPenaltySeconds").getAsLong() * 1000L - System.currentTimeMillis()
                : start + pk.get("minutes").getAsLong() * 60_000L - System.currentTimeMillis();
        m.addProperty("duration", Math.max(0, left / 1000));
        m.addProperty("win", pk.has("win") ? pk.get("win").getAsInt() : 0);
        m.addProperty("isFirst", pk.has("isFirst") ? pk.get("isFirst").getAsInt() : 0);
        Map<Integer, Long> given = new HashMap<>();
        teamGifts(r, pk).forEach(g -> given.merge(g.from, g.worth, Long::sum));
        JsonArray givers = new JsonArray();
        given.entrySet().stream().sorted(Map.Entry.<Integer, Long>comparingByValue().reversed()).forEach(e -> {
            JsonObject u = new JsonObject();
            u.addProperty("userId", e.getKey());
            u.addProperty("niceName", name(e.getKey()));
            u.add("headPic", user(e.getKey()).get("avatar"));
            u.addProperty("score", e.getValue());
            givers.add(u);
        });
        m.add("contributeUsers", givers);
        ImServer.publish(Conversation.ConversationType.CHATROOM, "0", r.roomNo, new RoomKeys.RoomMessage(m));
    }

    /** Ends the team PK; roundId names the winning team (the one still on the mics). */
    private JsonObject finishTeamPk(Account c, Map<String, String> p) {
        return managed(c, p.get("roomId"), r -> {
            JsonObject pk = teamPks.get(r.roomNo);
            if (pk == null || pk.get("status").getAsInt() != 1) {
                return fail(NOT_ALLOWED, "没有进行中的PK");
            }
            pk.addProperty("status", 2);
            pk.addProperty("winner", num(p, "roundId"));
            pk.addProperty("score", worth(r.roomNo, pk.get("startTime").getAsLong()));
            pk.addProperty("endTime", System.currentTimeMillis());
            return ok(pk);
        });
    }

    // ---- tarot and blind date

    /** A new deal of face-down cards for the caller, each a different card of the deck. */
    private JsonArray deal(Account c) {
        List<Integer> deck = new ArrayList<>();
        for (int i = 1; i <= plays.get("tarotDeck").getAsInt(); i++) {
            deck.add(i);
        }
        Collections.shuffle(deck, random);
        JsonArray cards = new JsonArray();
        for (int i = 0; i < plays.get("tarotCards").getAsInt(); i++) {
            JsonObject card = new JsonObject();
            card.addProperty("cardFace", 2);
            card.addProperty("tarotState", 0);
            card.addProperty("cardNum", deck.get(i));
            card.addProperty("userId", c.uid);
            card.addProperty("id", s.nextId());
            card.addProperty("cardState", 0);
            cards.add(card);
        }
        tarotDeals.put(c.uid, cards);
        return cards;
    }

    /** Turns the caller's card (roomId carries the card id) on to its next state: 1 turned, 2 read; no state is skipped. */
    private JsonObject flipTarot(Account c, long cardId, int state) {
        for (JsonElement e : tarotDeals.getOrDefault(c.uid, new JsonArray())) {
            JsonObject card = e.getAsJsonObject();
            if (card.get("id").getAsLong() == cardId) {
                if (state != card.get("cardState").getAsInt() + 1 || state > 2) {
                    return fail(NOT_ALLOWED, "卡牌状态错误");
                }
                card.addProperty("cardState", state);
                // the app's TarotDialog draws a card by tarotState (0 back, 1 turned, 2 read) and asks for tarotState + 1
                card.addProperty("tarotState", state);
                card.addProperty("cardFace", state == 2 ? 3 : 2);
                return ok(card);
            }
        }
        return fail(NOT_ALLOWED, "卡牌不存在");
    }

    private long[] blindDate(String roomNo) {
        return blindDates.computeIfAbsent(String.valueOf(roomNo), k -> new long[]{0, System.currentTimeMillis()});
    }

    /** The owner moves the blind date to its next step, or back to 0 to start again. */
    private JsonObject advanceBlindDate(Account c, Map<String, String> p) {
        return managed(c, p.get("blindDateId"), r -> {
            long[] date = blindDate(r.roomNo);
            int process = num(p, "process");
            if (process != 0 && process != date[0] + 1) {
                return fail(NOT_ALLOWED, "流程错误");
            }
            date[0] = process;
            if (process <= 1) {
                date[1] = System.currentTimeMillis();
            }
            // the room learns of the new step by room message 80012 (the app's ProcessStepEvent), from the server
            JsonObject m = new JsonObject();
            m.addProperty("commandId", 80012);
            m.addProperty("processStep", process);
            m.addProperty("roomId", (int) parseLong(r.roomNo));
            ImServer.publish(Conversation.ConversationType.CHATROOM, "0", r.roomNo, new RoomKeys.RoomMessage(m));
            return ok(String.valueOf(process));
        });
    }

    /** Heart beat of each guest: the worth of the gifts given to them since the blind date began. */
    private JsonObject heartBeats(String roomNo) {
        return room(roomNo, r -> {
            JsonArray list = new JsonArray();
            for (Map.Entry<Integer, Long> e : ranked(gifts(r.roomNo, blindDate(r.roomNo)[1]), g -> g.to)) {
                JsonObject v = new JsonObject();
                v.addProperty("userId", e.getKey());
                v.addProperty("heartBeatVal", e.getValue());
                list.add(v);
            }
            return ok(list);
        });
    }

    // ---- play teams

    private Team teamOf(String roomNo, int uid) {
        return teams.getOrDefault(String.valueOf(roomNo), Map.of()).values().stream()
                .filter(t -> t.members.contains(uid)).findFirst().orElse(null);
    }

    private JsonObject createTeam(Account c, Map<String, String> p) {
        return room(p.get("roomNo"), r -> {
            if (teamOf(r.roomNo, c.uid) != null) {
                return fail(NOT_ALLOWED, "你已在队伍中");
            }
            Team team = new Team(c.uid);
            for (String f : new String[]{"teamType", "teamLevel", "teamTag", "teamDesc"}) {
                team.fields.put(f, p.getOrDefault(f, ""));
            }
            teams.computeIfAbsent(r.roomNo, k -> new LinkedHashMap<>()).put(c.uid, team);
            publishTeams(r, 80010, 0, team, teamInfo(r, team));
            return ok(true);
        });
    }

    /** Joins the team whose captain is teamType, in room voiceId. */
    private JsonObject joinTeam(Account c, Map<String, String> p) {
        return room(p.get("voiceId"), r -> {
            Team team = teams.getOrDefault(r.roomNo, Map.of()).get(num(p, "teamType"));
            if (team == null) {
                return fail(NOT_ALLOWED, "队伍不存在");
            }
            if (teamOf(r.roomNo, c.uid) != null) {
                return fail(NOT_ALLOWED, "你已在队伍中");
            }
            if (team.members.size() >= plays.get("teamSize").getAsInt()) {
                return fail(NOT_ALLOWED, "队伍已满");
            }
            team.members.add(c.uid);
            publishTeams(r, 80009, 0, team, null);
            return ok(true);
        });
    }

    /** A member leaves the team; its captain disbands it. */
    private JsonObject leaveTeam(Account c, String roomNo, int teamId, boolean disband) {
        return room(roomNo, r -> {
            Team team = teams.getOrDefault(r.roomNo, Map.of()).get(teamId);
            if (team == null || !team.members.contains(c.uid) || disband != (team.captain == c.uid)) {
                return fail(NOT_ALLOWED, disband ? "只有队长可以解散" : "不能退出该队伍");
            }
            if (disband) {
                teams.get(r.roomNo).remove(teamId);
            } else {
                team.members.remove(c.uid);
            }
            publishTeams(r, 80009, disband ? -1 : 0, team, null);
            return ok(true);
        });
    }

    /** A team as the app's TeamInfo reads it. */
    private JsonObject teamInfo(Room r, Team t) {
        JsonObject info = new JsonObject();
        info.addProperty("captainId", t.captain);
        info.add("captainInfo", user(t.captain));
        info.addProperty("playerNum", t.members.size());
        info.addProperty("roomId", (int) parseLong(r.roomNo));
        t.fields.forEach(info::addProperty);
        info.addProperty("on", t.on);
        info.addProperty("createTime", (int) (t.createTime / 1000));
        return info;
    }

    /**
     * Tells the room a team changed (the app's ReferenceTeamInfoEvent): 80010 a new team, whose info the room's chat
     * shows as an invitation, 80009 a join, exit, disband (operationType -1, naming the members it drops) or start;
     * the room's team bar and team list reload.
     */
    private void publishTeams(Room r, int command, int operationType, Team team, JsonObject info) {
        JsonObject m = new JsonObject();
        m.addProperty("commandId", command);
        m.addProperty("roomId", (int) parseLong(r.roomNo));
        m.addProperty("roomType", r.info.get("roomType").getAsInt());
        m.addProperty("operationType", operationType);
        JsonArray ids = new JsonArray();
        team.members.forEach(ids::add);
        m.add("teamUserIds", ids);
        if (info != null) m.add("teamInfo", info);
        ImServer.publish(Conversation.ConversationType.CHATROOM, "0", r.roomNo, new RoomKeys.RoomMessage(m));
    }

    private JsonObject teamList(Account c, Map<String, String> p) {
        return room(p.get("roomId"), r -> {
            JsonArray list = new JsonArray();
            for (Team t : teams.getOrDefault(r.roomNo, Map.of()).values()) {
                list.add(teamInfo(r, t));
            }
            Team own = teamOf(r.roomNo, c.uid);
            JsonObject bean = new JsonObject();
            bean.add("teamList", list);
            bean.addProperty("captainId", own == null ? 0 : own.captain);
            return ok(bean);
        });
    }

    // ---- red packets

    /** Coins of the user, as the app's GoodsNumInfoPerBean reads them. */
    private JsonObject coins(int uid) {
        JsonObject goods = new JsonObject();
        goods.addProperty("id", COINS);
        goods.addProperty("goodsId", COINS);
        goods.addProperty("type", COINS);
        goods.addProperty("num", s.balance(uid, COINS));
        goods.addProperty("name", "金币");
        return goods;
    }

    /** Puts coin coins into number shares, opened by the room's users minute minutes from now. */
    private JsonObject createRedPack(Account c, Map<String, String> p) {
        return room(p.get("roomNo"), r -> {
            int coin = num(p, "coin");
            int number = num(p, "number");
            int minute = num(p, "minute");
            if (number <= 0 || coin < number || minute < 0) {
                return fail(NOT_ALLOWED, "红包金额或个数不正确");
            }
            if (!s.spend(c.uid, COINS, coin)) {
                return fail(SHORT, "金币不足");
            }
            RedPack pack = new RedPack(s.nextId(), r.roomNo, c.uid, System.currentTimeMillis() + minute * 60_000L);
            long left = coin;
            for (int i = number; i > 1; i--) {
                // each share at least 1, at most twice the mean of what is left
                long share = 1 + (long) (random.nextDouble() * (2 * left / i - 1));
                pack.shares.add(share);
                left -= share;
            }
            pack.shares.add(left);
            redPacks.put(pack.id, pack);
            // the room's users, the sender too, learn of it by a room message (command 80003) from the server ("0"),
            // as the IM leaves a sender out of its own message
            JsonObject message = redPackInfo(pack, 0);
            message.addProperty("commandId", RED_PACK_MESSAGE);
            ImServer.publish(Conversation.ConversationType.CHATROOM, "0", r.roomNo,
                    new RoomKeys.RoomMessage(message));
            JsonObject goods = coins(c.uid);
            goods.addProperty("redPackId", pack.id);
            return ok(goods);
        });
    }

    private JsonObject openRedPack(Account c, Map<String, String> p) {
        RedPack pack = redPacks.get(parseLong(p.get("id")));
        if (pack == null || !pack.roomNo.equals(p.get("roomNo"))) {
            return fail(NOT_ALLOWED, "红包不存在");
        }
        if (System.currentTimeMillis() < pack.start) {
            return fail(NOT_ALLOWED, "红包还未开始");
        }
        if (pack.opened.containsKey(c.uid)) {
            return fail(NOT_ALLOWED, "已经领过了");
        }
        if (pack.shares.isEmpty()) {
            return fail(NOT_ALLOWED, "红包已抢完");
        }
        long money = pack.shares.remove(0);
        pack.opened.put(c.uid, money);
        s.add(c.uid, COINS, money);
        JsonObject open = new JsonObject();
        open.addProperty("money", money);
        open.add("goodsInfo", coins(c.uid));
        return ok(open);
    }

    /** Red packets of a room not yet emptied, as the app's RoomRedPackInfo reads them. */
    JsonArray redPacks(String roomNo, int viewer) {
        JsonArray list = new JsonArray();
        for (RedPack pack : redPacks.values()) {
            if (pack.roomNo.equals(roomNo) && !pack.shares.isEmpty()) {
                list.add(redPackInfo(pack, viewer));
            }
        }
        return list;
    }

    private JsonObject redPackInfo(RedPack pack, int viewer) {
        Room room = s.rooms.room(pack.roomNo);
        JsonObject info = new JsonObject();
        info.addProperty("id", pack.id);
        info.addProperty("roomId", (int) parseLong(pack.roomNo));
        info.add("roomName", room.info.get("roomTitle"));
        info.addProperty("userName", name(pack.owner));
        info.add("avatar", user(pack.owner).get("avatar"));
        info.addProperty("redPackNum", pack.shares.size());
        // a user's red packet (type 1; 2 is the rocket's): the app opens it with RoomRedOpenDialog
        info.addProperty("redPackType", 1);
        info.addProperty("status", System.currentTimeMillis() >= pack.start ? 1 : 0);
        info.addProperty("userOpenStatus", pack.opened.containsKey(viewer) ? 0 : 1);
        info.addProperty("startTime", pack.start);
        info.addProperty("currentTime", System.currentTimeMillis());
        return info;
    }

    // ---- room games

    private JsonObject gameInfo(String roomNo) {
        Game game = games.get(String.valueOf(roomNo));
        JsonObject info = new JsonObject();
        // the room the game is open in (none: 0), as the tools dialog and RoomPlayingGameBlock compare it with theirs
        info.addProperty("roomId", game == null ? 0 : (int) parseLong(roomNo));
        info.addProperty("open", game == null ? 0 : 1);
        info.addProperty("id", game == null ? 0 : game.id);
        info.addProperty("gameId", game == null ? "" : game.gameId);
        info.addProperty("gameIcon", game == null ? "" : icon(game.gameId));
        info.addProperty("userId", game == null ? 0 : game.creator);
        info.addProperty("createTime", game == null ? 0 : game.createTime);
        return info;
    }

    private JsonObject game(String gameId) {
        for (JsonElement g : plays.getAsJsonArray("games")) {
            if (g.getAsJsonObject().get("gameId").getAsString().equals(gameId)) {
                return g.getAsJsonObject();
            }
        }
        return null;
    }

    private String icon(String gameId) {
        JsonObject game = game(gameId);
        return game == null ? null : game.get("gameIcon").getAsString();
    }

    private long openTickets(String gameId) {
        return game(gameId).get("openTickets").getAsLong();
    }

    /** Coins of one game ticket: the ticket goods' worth. */
    private long ticketWorth() {
        for (JsonElement g : s.resource("goods").getAsJsonArray("data")) {
            if (g.getAsJsonObject().get("id").getAsString().equals(String.valueOf(WalletKeys.TICKETS))) {
                return g.getAsJsonObject().get("worth").getAsLong();
            }
        }
        return 0;
    }

    /** Opens the game in the room, or joins the one open there; answers the code the game logs in with. */
    private JsonObject openGame(Account c, Map<String, String> p) {
        return room(p.get("roomId"), r -> {
            String gameId = p.getOrDefault("gameId", "");
            if (icon(gameId) == null) {
                return fail(NOT_ALLOWED, "游戏不存在");
            }
            Game game = games.get(r.roomNo);
            if (game != null && !game.gameId.equals(gameId)) {
                return fail(NOT_ALLOWED, "房间已有其他游戏");
            }
            if (game == null) {
                // opening costs the game's tickets; with ticketMode 1, coins make up the tickets short
                long tickets = Math.min(s.balance(c.uid, WalletKeys.TICKETS), openTickets(gameId));
                long coins = (openTickets(gameId) - tickets) * ticketWorth();
                if (coins > 0 && num(p, "type") != 1) {
                    return fail(NOT_ALLOWED, "门票不足");
                }
                if (!s.spend(c.uid, COINS, coins)) {
                    return fail(SHORT, "金币不足");
                }
                s.spend(c.uid, WalletKeys.TICKETS, tickets);
                game = new Game(s.nextId(), r.roomNo, gameId, c.uid);
                games.put(r.roomNo, game);
                JsonObject line = WalletKeys.obj("name", "text", "value", name(c.uid) + " 开启了 " + gameName(gameId), "color", "#FFFFFF",
                        "fontSize", 13, "bold", false, "router", "");
                JsonArray children = new JsonArray();
                children.add(line);
                publishGame(r.roomNo, GAME_OPENED, WalletKeys.obj("page", WalletKeys.obj("backgroundColor", "#000000", "backgroundLucency", 40,
                        "children", children), "pageNew", WalletKeys.obj("backgroundColor", "#000000", "backgroundLucency", 40,
                        "borderColor", "#FFFFFF", "children", children)));
            }
            if (game.players.add(c.uid)) {
                publishGame(r.roomNo, GAME_PLAYERS, new JsonObject());
            }
            JsonObject code = new JsonObject();
            code.addProperty("code", game.id + "_" + c.uid + "_" + Long.toHexString(random.nextLong()));
            return ok(code);
        });
    }

    /** Leaves the game of round (or room) roundId; the game closes when its last player left. */
    private JsonObject leaveGame(Account c, Map<String, String> p) {
        String round = p.get("roundId");
        Game game = games.values().stream().filter(g -> (String.valueOf(g.id).equals(round)
                || g.roomNo.equals(round)) && g.players.contains(c.uid)).findFirst().orElse(null);
        if (game == null) {
            return fail(NOT_IN_GAME, "不在游戏中");
        }
        game.players.remove(c.uid);
        if (game.players.isEmpty()) {
            closeGame(game, c.uid);
        } else {
            publishGame(game.roomNo, GAME_PLAYERS, new JsonObject());
        }
        return ok(true);
    }

    /**
     * The mini-game SDK's game service, for a player's code (as openRoomGame gave it): login answers the
     * game's name and its captain (the first of its players), end ends the round and so the room's game.
     */
    JsonObject gameService(String call, Map<String, String> p) {
        String[] code = p.getOrDefault("code", "").split("_");
        Game game = games.values().stream().filter(g -> String.valueOf(g.id).equals(code[0])).findFirst().orElse(null);
        if (game == null) {
            return WalletKeys.obj("error", "no such game");
        }
        if (call.equals("login")) {
            return WalletKeys.obj("name", gameName(game.gameId), "captain", String.valueOf(game.players.iterator().next()));
        }
        if (call.equals("end")) {
            closeGame(game, Integer.parseInt(code[1]));
            return new JsonObject();
        }
        return WalletKeys.obj("error", "no such call: " + call);
    }

    private String gameName(String gameId) {
        return game(gameId).get("gameName").getAsString();
    }

    /** Closes the room's game; the room learns it by its room message. */
    private void closeGame(Game game, int uid) {
        games.remove(game.roomNo);
        publishGame(game.roomNo, GAME_CLOSED, WalletKeys.obj("checkClose", true, "gameId", parseLong(game.gameId), "userId", uid));
    }

    /** A room message of the room's game, from the server ("0"), as the IM leaves a sender out of its own message. */
    private void publishGame(String roomNo, int command, JsonObject m) {
        m.addProperty("commandId", command);
        m.addProperty("roomId", (int) parseLong(roomNo));
        ImServer.publish(Conversation.ConversationType.CHATROOM, "0", roomNo, new RoomKeys.RoomMessage(m));
    }

    // ---- talk topics

    /** Sets the topic the room talks about; select answers true, apply the topic id. */
    private JsonObject pickTopic(String roomNo, int topicId, boolean select) {
        return room(roomNo, r -> {
            boolean known = false;
            for (JsonElement group : plays.getAsJsonArray("talkGroups")) {
                for (JsonElement topic : group.getAsJsonObject().getAsJsonArray("topics")) {
                    known |= topic.getAsJsonObject().get("topicId").getAsInt() == topicId;
                }
            }
            if (!known) {
                return fail(NOT_ALLOWED, "话题不存在");
            }
            talks.put(r.roomNo, new long[]{topicId, System.currentTimeMillis()});
            return select ? ok(true) : ok(topicId);
        });
    }

    private JsonObject talkList(Account c, Map<String, String> p) {
        long[] picked = talks.getOrDefault(p.get("id"), new long[]{0, 0});
        JsonArray groups = plays.getAsJsonArray("talkGroups").deepCopy();
        for (JsonElement group : groups) {
            for (JsonElement topic : group.getAsJsonObject().getAsJsonArray("topics")) {
                JsonObject o = topic.getAsJsonObject();
                boolean selected = o.get("topicId").getAsInt() == picked[0];
                o.addProperty("selected", selected);
                o.addProperty("selectTime", selected ? picked[1] : 0);
            }
        }
        return ok(groups);
    }

    // ---- guards

    /** Price in coins of a guard type (the app's 1 gold, 2 silver, 3 bronze); -1 when there is no such type. */
    int guardCost(int type) {
        JsonObject t = guardType(type);
        return t == null ? -1 : t.get("cost").getAsInt();
    }

    private JsonObject guardType(int type) {
        for (JsonElement t : plays.getAsJsonArray("guardTypes")) {
            if (t.getAsJsonObject().get("type").getAsInt() == type) {
                return t.getAsJsonObject();
            }
        }
        return null;
    }

    /** Records a guard bought (already paid for): from guards toUserId in the room for the type's days, added to any left. */
    JsonObject addGuard(String roomNo, int from, String toUserId, int type) {
        int to = (int) parseLong(toUserId);
        long now = System.currentTimeMillis();
        Guard guard = activeGuards(roomNo, to).stream().filter(g -> g.from == from && g.type == type)
                .findFirst().orElse(null);
        if (guard == null) {
            guard = new Guard(roomNo, from, to, type);
            guard.expire = now;
            guards.add(guard);
        }
        guard.expire += guardType(type).get("days").getAsLong() * DAY;
        return coins(from);
    }

    private List<Guard> activeGuards(String roomNo, int to) {
        Room room = findRoom(roomNo);
        long now = System.currentTimeMillis();
        List<Guard> list = new ArrayList<>();
        for (Guard g : guards) {
            if (room != null && g.roomNo.equals(room.roomNo) && g.to == to && g.expire > now) {
                list.add(g);
            }
        }
        return list;
    }

    private JsonObject guardTypes(Account c, Map<String, String> p) {
        return room(p.get("roomNo"), r -> {
            JsonObject types = new JsonObject();
            for (JsonElement e : plays.getAsJsonArray("guardTypes")) {
                JsonObject t = e.getAsJsonObject();
                long expire = activeGuards(r.roomNo, r.owner).stream()
                        .filter(g -> g.from == c.uid && g.type == t.get("type").getAsInt())
                        .mapToLong(g -> g.expire).max().orElse(0);
                JsonObject info = new JsonObject();
                info.add("name", t.get("name"));
                info.add("cost", t.get("cost"));
                info.addProperty("opened", expire > 0);
                info.addProperty("expireTime", expire / 1000);
                types.add(t.get("key").getAsString(), info);
            }
            return ok(types);
        });
    }

    /** The guards of toUserId in the room, the best type (1 gold) first, then the longest left. */
    private JsonObject guardRank(Account c, Map<String, String> p) {
        return room(p.get("roomNo"), r -> {
            Map<Integer, List<Guard>> byUser = new LinkedHashMap<>();
            for (Guard g : activeGuards(r.roomNo, num(p, "toUserId"))) {
                byUser.computeIfAbsent(g.from, k -> new ArrayList<>()).add(g);
            }
            long now = System.currentTimeMillis();
            List<Map.Entry<Integer, List<Guard>>> ordered = new ArrayList<>(byUser.entrySet());
            ordered.sort(Comparator.<Map.Entry<Integer, List<Guard>>>comparingInt(e -> e.getValue().stream()
                    .mapToInt(g -> g.type).min().orElse(0)).thenComparingLong(e -> -e.getValue().stream()
                    .mapToLong(g -> g.expire).max().orElse(0)));
            JsonArray answer = new JsonArray();
            ordered.forEach(e -> {
                JsonObject line = brief(e.getKey());
                line.remove("uid");
                line.addProperty("userId", e.getKey());
                JsonArray types = new JsonArray();
                e.getValue().stream().mapToInt(g -> g.type).sorted().forEach(types::add);
                line.add("types", types);
                long expire = e.getValue().stream().mapToLong(g -> g.expire).max().orElse(now);
                line.addProperty("expireTime", expire / 1000);
                line.addProperty("expireSeconds", (expire - now) / 1000);
                answer.add(line);
            });
            return ok(answer);
        });
    }

    // ---- rankings

    private JsonObject rankLine(Map.Entry<Integer, Long> e) {
        JsonObject line = new JsonObject();
        line.addProperty("rankVal", e.getValue());
        line.add("user", user(e.getKey()));
        return line;
    }

    /** Users of the room by worth of gifts since the time: givers, or receivers when givers is false. */
    private List<Map.Entry<Integer, Long>> rank(String roomNo, long since, boolean givers) {
        return ranked(gifts(roomNo, since), g -> givers ? g.from : g.to);
    }

    /** rankType: 1 today, 2 this week, else all time; listType 0 givers, 1 receivers; pageIndex from 0. */
    private JsonObject consumeRankPage(Account c, Map<String, String> p) {
        return room(p.get("roomNo"), r -> {
            List<Map.Entry<Integer, Long>> all = rank(r.roomNo, since(num(p, "rankType")), num(p, "listType") == 0);
            JsonArray page = new JsonArray();
            all.stream().skip((long) Math.max(0, num(p, "pageIndex")) * PAGE).limit(PAGE)
                    .forEach(e -> page.add(rankLine(e)));
            int mine = 0;
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).getKey() == c.uid) {
                    mine = i + 1;
                }
            }
            JsonObject info = new JsonObject();
            info.add("userRankInfoBeanList", page);
            info.addProperty("myRank", mine);
            return ok(info);
        });
    }

    /** The gifts given in the room, newest first, a page of pageSize. */
    private JsonObject roomStream(Account c, Map<String, String> p) {
        return room(p.get("roomNo"), r -> {
            List<GiftSend> list = gifts(r.roomNo, 0);
            Collections.reverse(list);
            int size = Math.max(1, num(p, "pageSize"));
            Map<String, JsonObject> goods = new HashMap<>();
            for (JsonElement g : s.resource("goods").getAsJsonArray("data")) {
                goods.put(g.getAsJsonObject().get("id").getAsString(), g.getAsJsonObject());
            }
            JsonArray page = new JsonArray();
            for (GiftSend g : list.subList(Math.min(list.size(), Math.max(0, num(p, "pageNum")) * size),
                    Math.min(list.size(), (Math.max(0, num(p, "pageNum")) + 1) * size))) {
                JsonObject line = new JsonObject();
                JsonObject from = user(g.from);
                JsonObject to = user(g.to);
                line.addProperty("userId", g.from);
                line.add("userName", from.get("userName"));
                line.add("userHeadPic", from.get("avatar"));
                line.addProperty("toUserId", g.to);
                line.add("toUserName", to.get("userName"));
                line.add("toUserHeadPic", to.get("avatar"));
                JsonObject item = goods.getOrDefault(String.valueOf(g.goodsId), new JsonObject());
                line.add("goodsName", item.get("name"));
                line.add("goodsIcon", item.get("icon"));
                line.addProperty("goodsNum", g.count);
                line.addProperty("consumeWorth", String.valueOf(g.worth));
                line.addProperty("createTime", g.time);
                page.add(line);
            }
            return ok(page);
        });
    }

    /** Rooms by worth of the gifts given in them since the time, and the caller's own room among them. */
    private JsonObject roomRank(Account c, long since) {
        List<Map.Entry<String, Long>> ranked = ranked(gifts(null, since), g -> g.roomNo);
        JsonArray list = new JsonArray();
        JsonObject own = null;
        long above = -1;
        for (Map.Entry<String, Long> e : ranked) {
            Room room = s.rooms.room(e.getKey());
            if (room == null) {
                continue;
            }
            JsonObject info = new JsonObject();
            info.addProperty("roomId", (int) parseLong(room.roomNo));
            info.add("name", room.info.get("roomTitle"));
            info.add("img", room.info.get("roomImg"));
            info.addProperty("userId", room.owner);
            info.addProperty("score", e.getValue());
            info.addProperty("diff", above < 0 ? 0 : above - e.getValue());
            boolean follows = s.followed(c.uid).contains(room.owner);
            boolean fan = s.followed(room.owner).contains(c.uid);
            info.addProperty("hasFollow", follows);
            info.addProperty("subscribeStatus", follows ? (fan ? 3 : 1) : (fan ? 2 : 0));
            info.addProperty("roomOnline", room.online.contains(room.owner));
            info.add("roomType", room.info.get("roomType"));
            above = e.getValue();
            list.add(info);
            if (room.owner == c.uid) {
                own = info;
            }
        }
        JsonObject bean = new JsonObject();
        bean.add("rankInfoList", list);
        if (own != null) {
            bean.add("rankInfo", own);
        }
        return bean;
    }

    /** The room's place among rooms by this hour's gifts, and the seconds to the hour's end. */
    private JsonObject hourData(Account c, Map<String, String> p) {
        return room(p.get("roomNo"), r -> {
            long hour = since(3);
            List<Map.Entry<String, Long>> ranked = ranked(gifts(null, hour), g -> g.roomNo);
            int place = 0;
            for (int i = 0; i < ranked.size(); i++) {
                if (ranked.get(i).getKey().equals(r.roomNo)) {
                    place = i + 1;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("gteThree", 0);
            data.addProperty("roomRank", place);
            data.addProperty("waitTime", (hour + 3_600_000L - System.currentTimeMillis()) / 1000);
            return ok(data);
        });
    }

    // ---- user card and fans

    /** The user's card in the room: the user, whether the caller follows them, their seat. */
    private JsonObject voiceUser(Account c, Map<String, String> p) {
        int uid = num(p, "uid");
        if (s.account(uid) == null) {
            return fail(NOT_ALLOWED, "用户不存在");
        }
        Room room = findRoom(p.get("roomNo"));
        JsonObject card = new JsonObject();
        card.addProperty("uid", uid);
        card.add("user", user(uid));
        card.addProperty("followState", s.followState(c.uid, uid));
        card.addProperty("banIMTimes", room == null ? 0 : room.muted.getOrDefault(uid, 0L));
        card.addProperty("mikeIndex", room == null ? -1 : seatOf(room, uid));
        card.add("userRelationList", new JsonArray());
        return ok(card);
    }

    private long[] fanCallsToday(Account c) {
        long today = since(1);
        long[] calls = fanCalls.computeIfAbsent(c.uid, k -> new long[]{today, 0});
        if (calls[0] != today) {
            calls[0] = today;
            calls[1] = 0;
        }
        return calls;
    }

    private JsonObject fanCalls(Account c) {
        JsonObject bean = new JsonObject();
        // current: the calls left today, the count the room menu's call-fans item shows
        bean.addProperty("current", plays.get("callFansPerDay").getAsInt() - fanCallsToday(c)[1]);
        bean.addProperty("total", plays.get("callFansPerDay").getAsInt());
        return bean;
    }
}
