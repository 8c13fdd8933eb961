// Stand-in for the app's own server: the keys of rooms: creating, entering, leaving, room info and lists, seats and mic actions, room messages, admins, kicks, backgrounds, music, follows of rooms, room search.
// What the others in a room must see (a user entering or leaving, a chat message, a seat taken, freed or locked) goes to
// the room's chat room through the IM server stand-in (ImServer), as the app's room messages (YT:ROOM).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import android.os.Parcel;
import io.rong.imlib.ImServer;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

class RoomKeys {
    /** Room numbers start here, above the range of user ids, so a number names a room or a user, not both. */
    private static final int FIRST_ROOM_NO = 600001;
    private static final int MAX_ADMINS = 10;
    private static final int PAGE = 20;
    /**
     * The app's room message commands (BaseRoomMessage.commandId): a user entered, left, a chat message, a seat taken or
     * freed, a user kicked, a seat locked or unlocked, music stopped.
     */
    private static final int COMMAND_JOIN = 1, COMMAND_OUT = 2, COMMAND_MESSAGE = 3, COMMAND_MIC_ACTION = 5, COMMAND_USER_OPERATE = 7,
            COMMAND_MIC_STATE = 8, COMMAND_ATTR = 13, COMMAND_MUSIC_STOP = 20, COMMAND_MIC_LIST = 22, COMMAND_COUNTDOWN = 30, COMMAND_HORN = 100000;

    private final ServerState s;
    /** Rooms by room number; RoomPlayKeys and GiftKeys read them too. */
    final Map<String, Room> rooms = new LinkedHashMap<>();
    /** The music library (music_info_save), newest last. */
    private final List<JsonObject> music = new ArrayList<>();
    /** Time each user last reported staying in a room (updateStayRoom). */
    private final Map<Integer, Long> stays = new HashMap<>();
    /** Users already shown a guide room: it is offered once, on a new user's first home. */
    private final Set<Integer> guided = new HashSet<>();

    /** A room as the server keeps it. */
    static class Room {
        final String roomNo;
        final int owner;
        /** Who is in the room now. */
        final Set<Integer> online = new LinkedHashSet<>();
        /** The fields of the app's Room bean that are set on the room itself (title, type, password, ...). */
        final JsonObject info = new JsonObject();
        final Set<Integer> admins = new LinkedHashSet<>();
        /** Users kicked out, until when (ms; Long.MAX_VALUE: until unkicked). */
        final Map<Integer, Long> kicked = new LinkedHashMap<>();
        /** Users who may not send messages, until when. */
        final Map<Integer, Long> muted = new LinkedHashMap<>();
        /** Seats by index, from 1. */
        final Map<Integer, Seat> seats = new LinkedHashMap<>();
        /** Users invited to a seat: uid -> seat index. */
        final Map<Integer, Integer> invited = new HashMap<>();
        /** Backgrounds the owner uploaded. */
        final List<JsonObject> ownBackgrounds = new ArrayList<>();
        final List<JsonObject> messages = new ArrayList<>();
        final long created = System.currentTimeMillis();

        Room(String roomNo, int owner) {
            this.roomNo = roomNo;
            this.owner = owner;
        }
    }

    /** One seat (mic) of a room. */
    static class Seat {
        int uid;
        long joinTime;
        boolean locked;
        boolean voiceBanned;
        int fire;
        String name;
        String img;
        long countDownTime;
        long initTime;
    }

    RoomKeys(ServerState s) {
        this.s = s;
        // the home list, search and guide rooms; a page after the first (is_start false) leaves out the rooms shown (roomIds), a refresh lists them all
        s.user("voice_recommend", (c, p) -> ok(roomsInfo(c, p, r -> Boolean.parseBoolean(p.get("is_start"))
                || !csv(p.get("roomIds")).contains(r.roomNo))));
        s.user("voice_follow_list", (c, p) -> ok(roomsInfo(c, Map.of(), r -> s.followed(c.uid).contains(r.owner))));
        s.user("data_search", (c, p) -> search(c, p.getOrDefault("content", "").trim()));
        s.user("voice_search_host", (c, p) -> ok(ranked().stream().limit(10).map(r -> str(r.info, "roomTitle"))
                .distinct().collect(Collectors.toList())));
        s.user("voice_search_recommend", (c, p) -> ok(cards(c, ranked().stream().limit(10).collect(Collectors.toList()))));
        s.user("voice_self_room", (c, p) -> {
            Room r = ownRoom(c.uid);
            return r == null ? ServerState.fail(40004, "您还没有房间") : ok(bean(r, c));
        });
        s.user("random_voice", (c, p) -> {
            List<Room> open = ranked().stream().filter(r -> !r.online.isEmpty()).collect(Collectors.toList());
            List<Room> pool = open.isEmpty() ? ranked() : open;
            return pool.isEmpty() ? noRoom() : ok(bean(pool.get((int) (Math.random() * pool.size())), c));
        });
        // the home's daily guide (up to six a day) sends the room it showed last in "page": another room, or none
        s.user("new_user_recommend_room", (c, p) -> ok(guide(c, p.get("page"))));
        s.user("register_recommend_room", (c, p) -> guideRoom(c));
        s.user("register_channel_goods_list", (c, p) -> channelGoods());
        s.user("regression_channel_goods_list", (c, p) -> channelGoods());
        s.user("daily_ranking_info", (c, p) -> ok(dailyRanking()));
        s.user("direct_seeding_banner", (c, p) -> ok(roomBanners()));
        s.user("room_slogan_list", (c, p) -> ok(slogans()));
        // creating, entering and leaving
        s.user("voice_add", this::add);
        s.user("voice_info", (c, p) -> {
            Room r = roomOf(c, p);
            return r == null ? noRoom() : ok(bean(r, c));
        });
        s.user("voice_join", this::join);
        // the app sends the room it leaves in "uid": only that room is left, as a join to the next room sent beside it may land first
        s.user("voice_out", (c, p) -> {
            Room r = rooms.get(p.get("uid"));
            if (r != null && r.online.contains(c.uid)) leave(r, c.uid, c.uid);
            return ok(true);
        });
        s.user("voice_keep", (c, p) -> {
            Room r = roomOf(c, p);
            if (r == null || !r.online.contains(c.uid)) {
                return ServerState.fail(40015, "您已不在房间");
            }
            JsonObject mikes = new JsonObject();
            r.seats.forEach((i, seat) -> {
                if (seat.uid != 0) mikes.addProperty(String.valueOf(i), seat.uid);
            });
            JsonObject alive = new JsonObject();
            alive.add("mikes", mikes);
            alive.addProperty("online", r.online.size());
            return ok(alive);
        });
        s.user("updateStayRoom", (c, p) -> {
            stays.put(c.uid, System.currentTimeMillis());
            return ok(true);
        });
        s.user("voice_user_list", this::userList);
        // the app sends the room in "uid" and the invitee in "status"; the invitee gets the room as the app's invite message (100)
        s.user("voice_invitation", (c, p) -> inRoom(c, p, r -> {
            ServerState.Account to = s.account((int) num(p.get("status")));
            if (to != null && to != c) {
                JsonObject body = new JsonObject();
                body.addProperty("commandId", 100);
                body.addProperty("messageId", s.nextId());
                body.addProperty("userId", c.uid);
                body.addProperty("room", bean(r, to).toString());
                ImServer.publish(Conversation.ConversationType.PRIVATE, String.valueOf(c.uid), String.valueOf(to.uid), new MessageKeys.ImContent(body));
            }
            return ok(bean(r, c));
        }));
        s.user("room_rqcode_info", (c, p) -> inRoom(c, p, r -> {
            JsonObject code = new JsonObject();
            code.addProperty("goodsId", 0);
            code.addProperty("qrCodeUrl", s.baseUrl() + MutterServer.IMG_PREFIX + "qr/" + r.roomNo);
            code.addProperty("roomId", Integer.parseInt(r.roomNo));
            return ok(code);
        }));
        s.user("toolbar_play_list", (c, p) -> inRoom(c, p, r -> ok(toolbar(r, c.uid))));
        s.user("voice_paly_list", (c, p) -> inRoom(c, p, r -> ok(shown(s.readData("rooms/toolbar.json")
                .getAsJsonObject().getAsJsonArray("notices"), "roomTypes", r.info.get("roomType").getAsString()))));
        // seats
        s.user("voice_microphone_list", (c, p) -> inRoom(c, p, r -> ok(seatList(r))));
        s.user("voice_microphone_up", this::micUp);
        s.user("voice_microphone_down", (c, p) -> inRoom(c, p, r -> {
            offSeat(r, c.uid, c.uid);
            return ok(true);
        }));
        s.user("voice_microphone_lock", (c, p) -> lock(c, p, true));
        s.user("voice_microphone_unlock", (c, p) -> lock(c, p, false));
        // the room is told by the app's MicStateMessage: 3 muted, 4 unmuted
        s.user("voice_microphone_voice_ban", (c, p) -> seatAction(c, p, seat -> {
            seat.voiceBanned = true;
            publish(roomOf(c, p), c.uid, COMMAND_MIC_STATE, WalletKeys.obj("index", seatIndex(p), "microphoneState", 3));
        }));
        s.user("voice_microphone_voice_unban", (c, p) -> seatAction(c, p, seat -> {
            seat.voiceBanned = false;
            publish(roomOf(c, p), c.uid, COMMAND_MIC_STATE, WalletKeys.obj("index", seatIndex(p), "microphoneState", 4));
        }));
        s.user("voice_microphone_kick", (c, p) -> asAdmin(c, p, r -> {
            // told from the system (0), so the admin's own app, who does not get its own messages, frees the seat too
            offSeat(r, target(p, "uid"), 0);
            return ok(true);
        }));
        s.user("voice_microphone_name", (c, p) -> seatNews(c, p, seat -> seat.name = p.get("mikeName")));
        // a new picture passes review at once
        s.user("voice_microphone_pic", (c, p) -> seatNews(c, p, seat -> seat.img = p.get("mikeImg")));
        s.user("voice_clean_microphone_name", (c, p) -> seatsAction(c, p, "mikeId", seat -> seat.name = null));
        s.user("voice_clean_microphone_pic", (c, p) -> seatsAction(c, p, "num", seat -> seat.img = null));
        s.user("voice_microphone_clean_fire", (c, p) -> seatsAction(c, p, "mikeId", seat -> seat.fire = 0));
        // the seat's countdown (ms) reaches the room as the app's CountdownMessage (30), from the system so the owner's app has it too
        s.user("voice_microphone_time_start", (c, p) -> seatAction(c, p, seat -> {
            seat.countDownTime = num(p.get("time"));
            seat.initTime = System.currentTimeMillis();
            publish(roomOf(c, p), 0, COMMAND_COUNTDOWN, WalletKeys.obj("index", seatIndex(p), "countDownTime", seat.countDownTime));
        }));
        s.user("voice_microphone_time_end", (c, p) -> seatAction(c, p, seat -> {
            seat.countDownTime = 0;
            publish(roomOf(c, p), 0, COMMAND_COUNTDOWN, WalletKeys.obj("index", seatIndex(p), "countDownTime", 0));
        }));
        s.user("voice_microphone_invite", (c, p) -> asAdmin(c, p, r -> {
            int uid = (int) num(p.get("uid"));
            if (!r.online.contains(uid)) {
                return ServerState.fail(40020, "对方不在房间");
            }
            // seat 0 (the user card's invite): the first free seat, as micUp picks it
            int index = (int) num(p.get("mikeIndex")) != 0 ? (int) num(p.get("mikeIndex")) : r.seats.entrySet().stream()
                    .filter(e -> e.getKey() > 0 && e.getValue().uid == 0 && !e.getValue().locked).map(Map.Entry::getKey).findFirst().orElse(0);
            Seat seat = r.seats.get(index);
            if (seat == null || seat.uid != 0) {
                return ServerState.fail(40016, "麦位已有人");
            }
            // the invitee is put on the seat: the app's MicActionMessage state 2 naming it as toUserId makes its app take
            // the seat (RoomManager -> onMicUserLeft -> takeMic) and the others' show it there; told from the system so
            // the inviter's app has it too
            offSeat(r, uid, c.uid);
            seat.uid = uid;
            seat.joinTime = System.currentTimeMillis();
            publish(r, 0, COMMAND_MIC_ACTION, micAction(uid, index, 2));
            return ok(true);
        }));
        s.user("voice_microphone_invite_refuse", (c, p) -> inRoom(c, p, r -> {
            r.invited.remove(c.uid);
            return ok(true);
        }));
        // the mic of the user the app sends under mellisPerSecond (an admin's action), else the caller's own
        s.user("voice_disable_microphone", (c, p) -> {
            int uid = (int) num(p.get("mellisPerSecond"));
            if (s.account(uid) == null || uid == c.uid) {
                return inRoom(c, p, r -> {
                    offSeat(r, c.uid, c.uid);
                    return ok(true);
                });
            }
            return asAdmin(c, p, r -> {
                offSeat(r, uid, c.uid);
                return ok(true);
            });
        });
        // messages
        s.user("voice_message", this::message);
        s.user("voice_message_ban", (c, p) -> asAdmin(c, p, r -> {
            int uid = target(p, "uid");
            if (uid == r.owner) {
                return ServerState.fail(40007, "没有权限");
            }
            r.muted.put(uid, until(num(p.get("time"))));
            return ok(true);
        }));
        s.user("voice_message_unban", (c, p) -> asAdmin(c, p, r -> {
            r.muted.remove(target(p, "type"));
            return ok(true);
        }));
        s.user("horseracelamp_send_message", this::horn);
        // owner and admin tools
        s.user("voice_admin_update", (c, p) -> asAdmin(c, p, r -> {
            update(r, p);
            // a new title passes review at once; the room (the owner's app too, so told from the system) takes it from the app's RoomAttrMessage (13)
            if (attributes(p).has("1")) publish(r, 0, COMMAND_ATTR, WalletKeys.obj("attr", WalletKeys.obj("1", str(r.info, "roomTitle")),
                    "message_extern", extern(c.uid).toString()));
            return ok(bean(r, c));
        }));
        s.user("voice_admin_add", (c, p) -> asOwner(c, p, r -> {
            int uid = (int) num(p.get("uid"));
            if (s.account(uid) == null || uid == r.owner) {
                return ServerState.fail(40001, "用户不存在");
            }
            if (!r.admins.contains(uid) && r.admins.size() >= MAX_ADMINS) {
                return ServerState.fail(40005, "房间管理员已满");
            }
            r.admins.add(uid);
            return ok(users(r, r.admins));
        }));
        s.user("voice_admin_sub", (c, p) -> asOwner(c, p, r -> {
            r.admins.remove((int) num(p.get("uid")));
            return ok(true);
        }));
        s.user("voice_user_admin_list", (c, p) -> inRoom(c, p, r -> ok(users(r, r.admins))));
        // the platform's inspectors in the room: accounts the operator gave a role (profile roleType)
        s.user("voice_system_admin_list", (c, p) -> inRoom(c, p, r -> ok(users(r, r.online.stream()
                .filter(uid -> s.account(uid).profile.has("roleType")).toList()))));
        s.user("voice_kick", (c, p) -> asAdmin(c, p, r -> {
            int uid = target(p, "uid");
            if (uid == r.owner || (r.admins.contains(uid) && c.uid != r.owner)) {
                return ServerState.fail(40007, "没有权限");
            }
            // the app sends the time in milliseconds (0: no end)
            long ms = num(p.get("time"));
            r.kicked.put(uid, ms <= 0 ? Long.MAX_VALUE : System.currentTimeMillis() + ms);
            // told as the app's kick (UserOperateMessage): operateType 1, the time, the users the app sent
            JsonObject kick = new JsonObject();
            kick.addProperty("toUserId", uid);
            kick.addProperty("operateType", 1);
            kick.addProperty("time", ms);
            kick.addProperty("message_extern", p.getOrDefault("extern", "[]"));
            leave(r, uid, c.uid, kick);
            return ok(true);
        }));
        s.user("voice_unkick", (c, p) -> asAdmin(c, p, r -> {
            for (String k : new String[]{"remark", "spm"}) {
                r.kicked.remove((int) num(p.get(k)));
            }
            return ok(true);
        }));
        s.user("voice_user_black_list", (c, p) -> inRoom(c, p, r -> {
            r.kicked.values().removeIf(t -> t < System.currentTimeMillis());
            return ok(users(r, r.kicked.keySet()));
        }));
        s.user("voice_background_list", (c, p) -> inRoom(c, p, r -> ok(backgrounds(r))));
        s.user("voice_background_choice", (c, p) -> asAdmin(c, p, r -> {
            int id = (int) num(p.get("bgid"));
            for (JsonElement bg : backgrounds(r)) {
                if (bg.getAsJsonObject().get("roomBgId").getAsInt() == id) {
                    r.info.addProperty("roomBg", str(bg.getAsJsonObject(), "roomBgImg"));
                    return ok(true);
                }
            }
            return ServerState.fail(40001, "背景不存在");
        }));
        s.user("voice_update_background", (c, p) -> {
            Room r = ownRoom(c.uid);
            if (r == null || p.get("roomImg") == null) {
                return r == null ? ServerState.fail(40004, "您还没有房间") : ServerState.fail(40001, "缺少图片");
            }
            JsonObject bg = new JsonObject();
            bg.addProperty("roomBgId", s.nextId() + 1000);
            bg.addProperty("roomBgImg", p.get("roomImg"));
            r.ownBackgrounds.add(bg);
            r.info.addProperty("roomBg", p.get("roomImg"));
            return ok(bg);
        });
        // follows of rooms: a follow of the room's host
        s.user("voice_follow", (c, p) -> inRoom(c, p, r -> {
            if (r.owner == c.uid) {
                return ServerState.fail(40001, "不能关注自己");
            }
            s.follow(c.uid, r.owner);
            return ok(true);
        }));
        s.user("voice_unfollow", (c, p) -> {
            int uid = (int) num(p.get("uid"));
            Room r = roomOf(c, p);
            s.followed(c.uid).remove(s.account(uid) != null ? uid : r == null ? 0 : r.owner);
            return ok(true);
        });
        // music
        s.user("voice_music", (c, p) -> inRoom(c, p, r -> {
            // the app sends the song as JSON (with the player's userId) under name, and reads it back as the room's music
            r.info.addProperty("music", p.getOrDefault("name", ""));
            return ok(true);
        }));
        s.user("voice_music_stop", (c, p) -> inRoom(c, p, r -> {
            r.info.remove("music");
            publish(r, c.uid, COMMAND_MUSIC_STOP, new JsonObject());
            return ok(true);
        }));
        s.user("kick_current_zego_music_user", (c, p) -> asAdmin(c, p, r -> {
            r.info.remove("music");
            return ok(true);
        }));
        s.user("music_info_search", (c, p) -> {
            String q = p.getOrDefault("content", "").trim();
            List<JsonObject> found = music.stream().filter(m -> q.isEmpty() || str(m, "musicName").contains(q)
                    || str(m, "musicSinger").contains(q)).collect(Collectors.toList());
            return ok(page(found, (int) num(p.get("page")) * PAGE, PAGE));
        });
        s.user("music_info_save", (c, p) -> {
            String file = p.get("musicFiles");
            if (file == null || p.getOrDefault("name", "").isEmpty()) {
                return ServerState.fail(40001, "缺少音乐文件");
            }
            JsonObject m = new JsonObject();
            m.addProperty("musicId", s.nextId());
            m.addProperty("musicName", p.get("name"));
            m.addProperty("musicSinger", p.getOrDefault("singer", ""));
            m.addProperty("musicDuration", num(p.get("duration")));
            m.addProperty("musicSize", num(p.get("size")));
            m.addProperty("musicUrl", file);
            m.addProperty("userId", c.uid);
            m.addProperty("uploaderUserName", str(c.profile, "userName"));
            m.addProperty("createTime", System.currentTimeMillis());
            m.addProperty("playTime", 0);
            m.addProperty("musicState", 1);
            music.add(m);
            return ok(m);
        });
        s.user("music_info_download_report", (c, p) -> {
            for (JsonObject m : music) {
                if (m.get("musicId").getAsLong() == num(p.get("id"))) {
                    m.addProperty("playTime", m.get("playTime").getAsInt() + 1);
                    return ok(true);
                }
            }
            return ServerState.fail(40001, "音乐不存在");
        });
    }

    /** The backgrounds a room can choose: the server's (data/rooms/backgrounds.json) and the owner's uploads. */
    private JsonArray backgrounds(Room r) {
        JsonArray list = s.readData("rooms/backgrounds.json").getAsJsonArray();
        r.ownBackgrounds.forEach(list::add);
        return list;
    }

    Room room(String roomNo) {
        return rooms.get(roomNo);
    }

    private static JsonObject ok(Object data) {
        return ServerState.ok(data);
    }

    private static JsonObject noRoom() {
        return ServerState.fail(40002, "房间不存在");
    }

    // ---- rooms

    private JsonObject add(ServerState.Account c, Map<String, String> p) {
        if (ownRoom(c.uid) != null) {
            return ServerState.fail(40003, "您已经有房间了");
        }
        JsonObject attrs = attributes(p);
        if (str(attrs, "1").trim().isEmpty()) {
            return ServerState.fail(40001, "请输入房间名称");
        }
        Room r = new Room(String.valueOf(FIRST_ROOM_NO + rooms.size()), c.uid);
        int type = (int) num(str(attrs, "2"));
        r.info.addProperty("roomType", type >= RoomType.TEXT && type <= RoomType.OMIAI ? type : RoomType.SIX_MICS);
        r.info.addProperty("roomTitle", str(attrs, "1").trim());
        r.info.addProperty("roomImg", str(c.profile, "avatar"));
        r.info.addProperty("roomDesc", "");
        r.info.addProperty("mikeType", (int) num(str(attrs, "51")));
        JsonArray tags = new JsonArray();
        csv(p.get("tagIds")).forEach(t -> tags.add(num(t)));
        r.info.add("tagIds", tags);
        int count = switch (r.info.get("roomType").getAsInt()) {
            case RoomType.ONE_TO_ONE -> 2;
            case RoomType.TEN_MICS -> 10;
            case RoomType.SIX_MICS -> 6;
            default -> 9;
        };
        // the app numbers the owner's seat -1 and the others 1 to count - 1
        r.seats.put(-1, new Seat());
        for (int i = 1; i < count; i++) {
            r.seats.put(i, new Seat());
        }
        rooms.put(r.roomNo, r);
        return ok(bean(r, c));
    }

    /** Room types of the app's Room bean. */
    private static final class RoomType {
        static final int TEXT = 1;
        static final int ONE_TO_ONE = 2;
        static final int SIX_MICS = 3;
        static final int TEN_MICS = 4;
        static final int OMIAI = 10;
    }

    /** Settings by the app's attribute numbers: 1 title, 51 mic mode, 54 password, 62 talk, 63 screen closed, 114 vest. */
    private void update(Room r, Map<String, String> p) {
        JsonObject attrs = attributes(p);
        if (attrs.has("1") && !str(attrs, "1").trim().isEmpty()) r.info.addProperty("roomTitle", str(attrs, "1").trim());
        if (attrs.has("51")) r.info.addProperty("mikeType", (int) num(str(attrs, "51")));
        if (attrs.has("54")) r.info.addProperty("roomPw", str(attrs, "54"));
        if (attrs.has("62")) r.info.addProperty("talk", Boolean.parseBoolean(str(attrs, "62")));
        if (attrs.has("63")) r.info.addProperty("closeMessage", Boolean.parseBoolean(str(attrs, "63")));
        if (attrs.has("114")) r.info.addProperty("roomVest", str(attrs, "114"));
        if (p.get("tagIds") != null) {
            JsonArray tags = new JsonArray();
            csv(p.get("tagIds")).forEach(t -> tags.add(num(t)));
            r.info.add("tagIds", tags);
        }
        if (p.get("roomCover") != null) r.info.addProperty("roomImg", p.get("roomCover"));
    }

    private JsonObject join(ServerState.Account c, Map<String, String> p) {
        Room r = roomOf(c, p);
        if (r == null) {
            return noRoom();
        }
        Long kickedUntil = r.kicked.get(c.uid);
        if (kickedUntil != null && kickedUntil > System.currentTimeMillis()) {
            JsonObject reply = ServerState.fail(40010, "您已被踢出房间");
            if (kickedUntil != Long.MAX_VALUE) reply.addProperty("dataInfo", kickedUntil - System.currentTimeMillis());
            return reply;
        }
        String pw = str(r.info, "roomPw");
        if (!pw.isEmpty() && !isAdmin(r, c.uid) && !pw.equals(p.get("password"))) {
            return ServerState.fail(40031, "请输入房间密码");
        }
        for (Room other : rooms.values()) {
            if (other != r && other.online.contains(c.uid)) leave(other, c.uid, c.uid);
        }
        r.online.add(c.uid);
        JsonObject in = new JsonObject();
        JsonElement sent = json(p.get("extern"));
        // the profile the app sent when it is the caller's (it carries more than the server keeps), else the server's
        boolean own = sent.isJsonObject() && num(str(sent.getAsJsonObject(), "userId")) == c.uid;
        in.addProperty("message_extern", (own ? sent : extern(c.uid)).toString());
        publish(r, c.uid, COMMAND_JOIN, in);
        JsonObject attend = new JsonObject();
        attend.addProperty("zegoOpen", false);
        attend.addProperty("zegoToken", "zego_" + r.roomNo + "_" + c.uid);
        return ok(attend);
    }

    /** uid leaves the room (by actor: himself, or an admin's kick); the others are told. */
    private void leave(Room r, int uid, int actor) {
        leave(r, uid, actor, null);
    }

    /** uid leaves the room, told as a plain leave or, when kicked, as the kick message given. */
    private void leave(Room r, int uid, int actor, JsonObject kick) {
        offSeat(r, uid, actor);
        r.online.remove(uid);
        r.invited.remove(uid);
        if (kick != null) {
            publish(r, actor, COMMAND_USER_OPERATE, kick);
            return;
        }
        JsonObject out = new JsonObject();
        out.addProperty("userId", uid);
        out.addProperty("message_extern", extern(uid).toString());
        publish(r, actor, COMMAND_OUT, out);
    }

    private JsonObject userList(ServerState.Account c, Map<String, String> p) {
        return inRoom(c, p, r -> {
            List<Integer> uids = new ArrayList<>(r.online);
            JsonObject page = new JsonObject();
            page.addProperty("total", uids.size());
            int size = p.get("size") == null ? PAGE : (int) num(p.get("size"));
            JsonArray rows = users(r, page(uids, (int) num(p.get("start")), size));
            // each row with the viewer's follow of it, as the user card has it
            for (JsonElement u : rows) {
                u.getAsJsonObject().addProperty("followState", s.followState(c.uid, u.getAsJsonObject().get("uid").getAsInt()));
            }
            page.add("data", rows);
            return ok(page);
        });
    }

    // ---- seats

    private JsonObject micUp(ServerState.Account c, Map<String, String> p) {
        return inRoom(c, p, r -> {
            if (!r.online.contains(c.uid)) {
                return ServerState.fail(40015, "您已不在房间");
            }
            int index = (int) num(p.get("mikeIndex"));
            if (index == 0) {
                index = r.seats.entrySet().stream().filter(e -> e.getKey() > 0 && e.getValue().uid == 0 && !e.getValue().locked)
                        .map(Map.Entry::getKey).findFirst().orElse(0);
            }
            Seat seat = r.seats.get(index);
            if (seat == null) {
                return ServerState.fail(40016, "没有空闲的麦位");
            }
            if (seat.uid != 0 && seat.uid != c.uid) {
                return ServerState.fail(40016, "麦位已有人");
            }
            if (seat.locked && !isAdmin(r, c.uid) && !Integer.valueOf(index).equals(r.invited.get(c.uid))) {
                return ServerState.fail(40018, "麦位已上锁");
            }
            offSeat(r, c.uid, c.uid);
            seat.uid = c.uid;
            seat.joinTime = System.currentTimeMillis();
            r.invited.remove(c.uid);
            publish(r, c.uid, COMMAND_MIC_ACTION, micAction(c.uid, index, 1));
            return ok(index);
        });
    }

    /** Frees the seat uid sits on (by actor), and tells the room. */
    private void offSeat(Room r, int uid, int actor) {
        r.seats.forEach((i, seat) -> {
            if (seat.uid == uid) {
                seat.uid = 0;
                seat.countDownTime = 0;
                publish(r, actor, COMMAND_MIC_ACTION, micAction(uid, i, 4));
            }
        });
    }

    /** A seat taken (state 1) or freed (state 4) by uid, as the app's MicActionMessage reads it. */
    private JsonObject micAction(int uid, int index, int state) {
        JsonObject m = new JsonObject();
        m.addProperty("userId", uid);
        m.addProperty("toUserId", uid);
        m.addProperty("index", index);
        m.addProperty("state", state);
        m.addProperty("message_extern", extern(uid).toString());
        return m;
    }

    /**
     * An admin locks (closes) or unlocks a seat; the room is told (the app's MicStateMessage: 1 closed, 2 open). A closed seat holds
     * no user: its user leaves it first.
     */
    private JsonObject lock(ServerState.Account c, Map<String, String> p, boolean locked) {
        return asAdmin(c, p, r -> {
            Seat seat = r.seats.get(seatIndex(p));
            if (seat == null) {
                return ServerState.fail(40001, "麦位不存在");
            }
            if (locked && seat.uid != 0) offSeat(r, seat.uid, c.uid);
            seat.locked = locked;
            JsonObject m = new JsonObject();
            m.addProperty("index", seatIndex(p));
            m.addProperty("microphoneState", locked ? 1 : 2);
            publish(r, c.uid, COMMAND_MIC_STATE, m);
            return ok(true);
        });
    }

    /** An admin's action on the one seat the request names. */
    private JsonObject seatAction(ServerState.Account c, Map<String, String> p, Consumer<Seat> action) {
        return asAdmin(c, p, r -> {
            Seat seat = r.seats.get(seatIndex(p));
            if (seat == null) {
                return ServerState.fail(40001, "麦位不存在");
            }
            action.accept(seat);
            return ok(true);
        });
    }

    /**
     * An admin's change of a seat's name or picture; the room shows it at once by the app's MicListMessage (22), which sets each
     * seat it names to the name and picture it carries, so both go; told from the system so the owner's app has it too.
     */
    private JsonObject seatNews(ServerState.Account c, Map<String, String> p, Consumer<Seat> action) {
        JsonObject done = seatAction(c, p, action);
        Seat seat = done.get("code").getAsInt() == 0 ? roomOf(c, p).seats.get(seatIndex(p)) : null;
        if (seat != null) publish(roomOf(c, p), 0, COMMAND_MIC_LIST, WalletKeys.obj("microphone", WalletKeys.obj(String.valueOf(seatIndex(p)),
                WalletKeys.obj("name", seat.name == null ? "" : seat.name, "pic", seat.img == null ? "" : seat.img))));
        return done;
    }

    /** An admin's action on the seats listed in param (comma-separated indexes), or on every seat when it is empty. */
    private JsonObject seatsAction(ServerState.Account c, Map<String, String> p, String param, Consumer<Seat> action) {
        return asAdmin(c, p, r -> {
            List<String> which = csv(p.get(param));
            r.seats.forEach((i, seat) -> {
                if (which.isEmpty() || which.contains(String.valueOf(i))) action.accept(seat);
            });
            return ok(true);
        });
    }

    /** The seat index a request names: the app sends it as mikeIndex, or topicId or micNum on some keys. */
    private static int seatIndex(Map<String, String> p) {
        for (String k : new String[]{"mikeIndex", "topicId", "micNum"}) {
            if (p.get(k) != null) return (int) num(p.get(k));
        }
        return 0;
    }

    private JsonArray seatList(Room r) {
        JsonArray list = new JsonArray();
        r.seats.forEach((i, seat) -> {
            JsonObject m = new JsonObject();
            m.addProperty("mikeIndex", i);
            m.addProperty("uid", seat.uid);
            // the app's seat states (Mic.micState): 1 closed, 3 mic muted, 2 open
            m.addProperty("mikeStatus", seat.locked ? 1 : seat.voiceBanned ? 3 : 2);
            m.addProperty("fireCount", seat.fire);
            m.addProperty("joinTime", seat.joinTime);
            // the app counts down from what is left (MikeInfoListSfBean.toMicInfo)
            m.addProperty("countDownTime", Math.max(0, seat.countDownTime - (System.currentTimeMillis() - seat.initTime)));
            m.addProperty("initTime", seat.initTime);
            if (seat.uid != 0) m.add("user", simpleUser(seat.uid));
            list.add(m);
        });
        return list;
    }

    // ---- messages

    private JsonObject message(ServerState.Account c, Map<String, String> p) {
        return inRoom(c, p, r -> {
            if (!r.online.contains(c.uid)) {
                return ServerState.fail(40015, "您已不在房间");
            }
            Long mutedUntil = r.muted.get(c.uid);
            if (mutedUntil != null && mutedUntil > System.currentTimeMillis()) {
                return ServerState.fail(40033, "您已被禁言");
            }
            if (r.info.has("closeMessage") && r.info.get("closeMessage").getAsBoolean() && !isAdmin(r, c.uid)) {
                return ServerState.fail(40035, "公屏已关闭");
            }
            String content = p.getOrDefault("content", p.get("img"));
            if (content == null || content.isEmpty()) {
                return ServerState.fail(40001, "消息不能为空");
            }
            JsonObject m = new JsonObject();
            String id = String.valueOf(s.nextId());
            m.addProperty("id", id);
            m.addProperty("uid", c.uid);
            m.addProperty("type", (int) num(p.get("type")));
            m.addProperty("content", content);
            m.addProperty("time", System.currentTimeMillis());
            r.messages.add(m);
            JsonObject body = new JsonObject();
            body.addProperty("userId", c.uid);
            body.addProperty("messageType", (int) num(p.get("type")));
            body.addProperty("message", content);
            body.addProperty("message_extern", p.getOrDefault("extern", ""));
            publish(r, c.uid, COMMAND_MESSAGE, body);
            return ok(id);
        });
    }

    /** A horn (horse race lamp) message: it costs one of the horn goods the caller holds. */
    private JsonObject horn(ServerState.Account c, Map<String, String> p) {
        int goodsId = (int) num(p.get("goodsId"));
        if (p.getOrDefault("content", "").trim().isEmpty()) {
            return ServerState.fail(40001, "消息不能为空");
        }
        if (!s.spend(c.uid, goodsId, 1)) {
            return ServerState.fail(60003, "喇叭数量不足");
        }
        JsonObject horn = new JsonObject();
        horn.addProperty("goodsId", String.valueOf(goodsId));
        horn.addProperty("goodsNum", s.balance(c.uid, goodsId));
        horn.addProperty("type", (int) num(p.get("messageType")));
        horn.addProperty("secondType", (int) num(p.get("secondType")));
        JsonArray list = new JsonArray();
        list.add(horn);
        // the room it is sent in shows it: the app's SystemHornNoticeMessage (room message 100000), told from the system so the sender sees it too
        Room r = rooms.get(p.get("roomId"));
        if (r != null) publish(r, 0, COMMAND_HORN, WalletKeys.obj("type", (int) num(p.get("messageType")), "userId", c.uid,
                "userName", str(simpleUser(c.uid), "userName"), "content", p.get("content").trim(), "roomName", str(r.info, "roomTitle"),
                "roomHoldName", str(simpleUser(r.owner), "userName")));
        return ok(list);
    }

    /** Sends a room message (the app's YT:ROOM content) to the room's chat room of the IM server, whose other members get it. */
    static void publish(Room r, int from, int command, JsonObject body) {
        if (!body.has("userId")) body.addProperty("userId", from);
        body.addProperty("commandId", command);
        body.addProperty("roomId", Integer.parseInt(r.roomNo));
        ImServer.publish(Conversation.ConversationType.CHATROOM, String.valueOf(from), r.roomNo, new RoomMessage(body));
    }

    /** The app's room message content: its JSON as bytes. */
    @MessageTag(value = "YT:ROOM", flag = MessageTag.NONE)
    static class RoomMessage extends MessageContent {
        private final byte[] json;

        RoomMessage(JsonObject json) {
            this.json = json.toString().getBytes(StandardCharsets.UTF_8);
        }

        @Override
        public byte[] encode() {
            return json;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByteArray(json);
        }
    }

    // ---- lists

    /** Rooms, most people in them first, then the newest. */
    private List<Room> ranked() {
        return rooms.values().stream().sorted(Comparator.comparingInt((Room r) -> -r.online.size())
                .thenComparing(r -> -r.created)).collect(Collectors.toList());
    }

    private JsonObject roomsInfo(ServerState.Account c, Map<String, String> p, Predicate<Room> which) {
        List<Room> all = ranked().stream().filter(which).collect(Collectors.toList());
        int size = p.get("size") == null ? 30 : Math.max(1, (int) num(p.get("size")));
        JsonObject info = new JsonObject();
        info.add("data", cards(c, page(all, (int) num(p.get("start")) * size, size)));
        info.add("followList", cards(c, ranked().stream().filter(r -> s.followed(c.uid).contains(r.owner))
                .collect(Collectors.toList())));
        info.addProperty("index", (int) num(p.get("start")));
        info.addProperty("total", all.size());
        // the room categories the home keeps as its tabs (RoomTabConfig), the config's roomCategory: followed, couple (the home's couple page shows category 1), recommended
        JsonObject ext = new JsonObject();
        ext.add("existCategoryList", s.readData("init_resource.json").getAsJsonObject().get("roomCategory"));
        info.add("ext", ext);
        return info;
    }

    /** Rooms whose number is q or whose title holds it, and users likewise; nothing for an empty q. */
    private JsonObject search(ServerState.Account c, String q) {
        JsonObject info = new JsonObject();
        info.add("data", cards(c, ranked().stream()
                .filter(r -> !q.isEmpty() && (r.roomNo.equals(q) || str(r.info, "roomTitle").contains(q)))
                .limit(50).collect(Collectors.toList())));
        JsonArray users = new JsonArray();
        s.accounts().stream()
                .filter(a -> !q.isEmpty() && (String.valueOf(a.uid).equals(q) || str(a.profile, "userName").contains(q)))
                .limit(50).forEach(a -> users.add(simpleUser(a.uid)));
        info.add("userInfos", users);
        info.addProperty("total", info.getAsJsonArray("data").size() + users.size());
        return ok(info);
    }

    private JsonObject guideRoom(ServerState.Account c) {
        JsonObject guide = guide(c, null);
        return guided.add(c.uid) && guide.has("roomInfo") ? ok(guide) : noRoom();
    }

    /** The busiest open room of another owner than the room shown (its number, or null) as the app's GuideRoomInfo; without roomInfo when there is none. */
    private JsonObject guide(ServerState.Account c, String shown) {
        Room r = ranked().stream().filter(x -> x.owner != c.uid && str(x.info, "roomPw").isEmpty() && !x.roomNo.equals(shown))
                .findFirst().orElse(null);
        JsonObject guide = new JsonObject();
        if (r != null) {
            ServerState.Account owner = s.account(r.owner);
            guide.addProperty("userName", str(owner.profile, "userName"));
            guide.addProperty("userPic", str(owner.profile, "avatar"));
            guide.add("roomInfo", card(r, c));
        }
        return guide;
    }

    /** Gifts of the channel the user registered from: this server has no channels, so none. */
    private JsonObject channelGoods() {
        JsonObject info = new JsonObject();
        info.addProperty("channel", "");
        info.add("userRegisterGoodsInfoBeans", new JsonArray());
        return ok(info);
    }

    /** Today's top three rooms, senders and receivers by the worth of the gifts given. */
    private JsonObject dailyRanking() {
        long dayStart = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        Map<String, Long> byRoom = new HashMap<>();
        Map<Integer, Long> bySender = new HashMap<>();
        Map<Integer, Long> byReceiver = new HashMap<>();
        for (ServerState.GiftSend g : s.giftsSent) {
            if (g.time < dayStart) continue;
            if (!g.roomNo.isEmpty()) byRoom.merge(g.roomNo, g.worth, Long::sum);
            bySender.merge(g.from, g.worth, Long::sum);
            byReceiver.merge(g.to, g.worth, Long::sum);
        }
        JsonObject info = new JsonObject();
        info.add("roomRankList", top(byRoom, k -> rooms.containsKey(k) ? str(rooms.get(k).info, "roomImg") : ""));
        info.add("caifuRankList", top(bySender, this::avatar));
        info.add("meiliRankList", top(byReceiver, this::avatar));
        return info;
    }

    private static <K> JsonArray top(Map<K, Long> worth, Function<K, String> img) {
        JsonArray list = new JsonArray();
        worth.entrySet().stream().sorted(Map.Entry.<K, Long>comparingByValue().reversed()).limit(3).forEach(e -> {
            JsonObject item = new JsonObject();
            item.addProperty("img", img.apply(e.getKey()));
            list.add(item);
        });
        return list;
    }

    /** Room banners: the banner resource's items that have a room ("direct seeding") picture. */
    private JsonArray roomBanners() {
        JsonArray list = new JsonArray();
        for (JsonElement item : s.resource("banner").getAsJsonArray("data")) {
            if (item.getAsJsonObject().has("directSeedingPic")) list.add(item);
        }
        return list;
    }

    // ---- beans

    /** The app's Room bean, as viewer sees it. */
    private JsonObject bean(Room r, ServerState.Account viewer) {
        JsonObject b = r.info.deepCopy();
        ServerState.Account owner = s.account(r.owner);
        b.addProperty("roomNo", Integer.parseInt(r.roomNo));
        b.addProperty("uid", r.owner);
        b.addProperty("userName", str(owner.profile, "userName"));
        b.addProperty("avatar", str(owner.profile, "avatar"));
        // the app's Room.getOwner reads the owner from curUser
        b.add("curUser", simpleUser(r.owner));
        b.addProperty("onlineCount", r.online.size());
        b.addProperty("online", r.online.contains(r.owner));
        b.addProperty("inUser", r.online.contains(viewer.uid));
        b.addProperty("follow", s.followed(viewer.uid).contains(r.owner));
        b.addProperty("roomFollowCount", s.accounts().stream().filter(a -> s.followed(a.uid).contains(r.owner)).count());
        b.addProperty("adminCount", r.admins.size());
        b.addProperty("mikeNum", r.seats.size());
        b.addProperty("pwStatus", str(r.info, "roomPw").isEmpty() ? 0 : 1);
        if (viewer.uid != r.owner) b.remove("roomPw");
        b.addProperty("tagName", tagName(r));
        JsonArray mics = new JsonArray();
        r.seats.forEach((i, seat) -> {
            JsonObject m = new JsonObject();
            m.addProperty("mikeIndex", i);
            m.addProperty("mikeName", seat.name);
            m.addProperty("mikeImg", seat.img);
            mics.add(m);
        });
        b.add("roomMikeInfos", mics);
        return b;
    }

    /** The app's RoomsInfo.AudioRoomInfo: a room in a list. */
    private JsonObject card(Room r, ServerState.Account viewer) {
        JsonObject b = new JsonObject();
        for (String k : new String[]{"roomType", "roomTitle", "roomImg", "tagIds"}) {
            if (r.info.has(k)) b.add(k, r.info.get(k));
        }
        b.addProperty("roomNo", Integer.parseInt(r.roomNo));
        b.addProperty("uid", r.owner);
        b.addProperty("follow", s.followed(viewer.uid).contains(r.owner));
        b.addProperty("onlineCount", r.online.size());
        b.addProperty("isOnline", r.online.contains(r.owner));
        // the heat get_room_hot gives: today's gifts in the room and the people in it
        long today = RoomPlayKeys.since(1);
        b.addProperty("hot", String.valueOf(s.giftsSent.stream().filter(g -> g.time >= today && r.roomNo.equals(g.roomNo))
                .mapToLong(g -> g.worth).sum() + r.online.size()));
        b.addProperty("online", r.online.contains(r.owner));
        b.addProperty("pwStatus", str(r.info, "roomPw").isEmpty() ? 0 : 1);
        b.addProperty("tagName", tagName(r));
        b.add("curUser", simpleUser(r.owner));
        // a cross-room PK can be offered to a room whose host seat is taken and that is in no PK
        b.addProperty("isMicPrimaryOn", r.seats.get(-1).uid != 0);
        b.addProperty("pkStatus", s.roomPlays.inExterPk(r.roomNo));
        b.addProperty("hot", s.roomPlays.heat(r));
        return b;
    }

    private JsonArray cards(ServerState.Account viewer, List<Room> list) {
        JsonArray a = new JsonArray();
        list.forEach(r -> a.add(card(r, viewer)));
        return a;
    }

    /** The room tags that rooms are created with: the tags of the room themes (get_topic_tag_type, DynamicKeys' data). */
    private List<JsonObject> tags() {
        List<JsonObject> tags = new ArrayList<>();
        for (JsonElement theme : s.readData("dynamics/room_themes.json").getAsJsonArray()) {
            theme.getAsJsonObject().getAsJsonArray("roomTagInfoVoList").forEach(t -> tags.add(t.getAsJsonObject()));
        }
        return tags;
    }

    /** The name of the room's first tag. */
    String tagName(Room r) {
        JsonArray ids = r.info.getAsJsonArray("tagIds");
        if (ids == null || ids.size() == 0) return "";
        return tags().stream().filter(t -> num(str(t, "tagId")) == ids.get(0).getAsLong())
                .map(t -> str(t, "tagName")).findFirst().orElse("");
    }

    /** The room's first tag as the room themes list it (tagId, topicId, tagName), or null. */
    JsonObject tag(Room r) {
        JsonArray ids = r.info.getAsJsonArray("tagIds");
        if (ids == null || ids.size() == 0) return null;
        return tags().stream().filter(t -> num(str(t, "tagId")) == ids.get(0).getAsLong()).findFirst().orElse(null);
    }

    /** Each tag's slogans (the room's suggested titles), by tag id. */
    private JsonObject slogans() {
        JsonObject map = new JsonObject();
        tags().forEach(t -> map.add(str(t, "tagId"), t.has("roomSlogans") ? t.get("roomSlogans") : new JsonArray()));
        return map;
    }

    /** The app's CacheUserSimpleBean / UserInfo fields of a user. */
    private JsonObject simpleUser(int uid) {
        JsonObject u = new JsonObject();
        ServerState.Account a = s.account(uid);
        u.addProperty("uid", uid);
        if (a != null) {
            for (String k : new String[]{"userName", "avatar", "sex", "nid", "city", "birthday", "hatId", "riskLevel"}) {
                if (a.profile.has(k)) u.add(k, a.profile.get(k));
            }
        }
        return u;
    }

    /** A user's profile in the form the app sends and reads as "extern" (RoomApi.toUserJson). */
    private JsonObject extern(int uid) {
        JsonObject u = simpleUser(uid);
        JsonObject e = new JsonObject();
        e.addProperty("userId", uid);
        e.addProperty("nickName", str(u, "userName"));
        e.addProperty("headPic", str(u, "avatar"));
        e.addProperty("sex", num(str(u, "sex")));
        e.addProperty("headgearId", num(str(u, "hatId")));
        e.addProperty("riskLevel", num(str(u, "riskLevel")));
        return e;
    }

    private String avatar(int uid) {
        ServerState.Account a = s.account(uid);
        return a == null ? "" : str(a.profile, "avatar");
    }

    /** The app's UserInfoSfBean of each user in the room. */
    private JsonArray users(Room r, Collection<Integer> uids) {
        JsonArray list = new JsonArray();
        for (int uid : uids) {
            JsonObject u = new JsonObject();
            u.addProperty("uid", uid);
            u.add("user", simpleUser(uid));
            u.addProperty("mikeIndex", r.seats.entrySet().stream().filter(e -> e.getValue().uid == uid)
                    .map(Map.Entry::getKey).findFirst().orElse(0));
            Long muted = r.muted.get(uid);
            u.addProperty("banIMTimes", muted == null ? 0 : muted);
            list.add(u);
        }
        return list;
    }

    // ---- helpers

    private Room ownRoom(int uid) {
        return rooms.values().stream().filter(r -> r.owner == uid).findFirst().orElse(null);
    }

    /**
     * The room a request acts on: the one its roomNo names, else the first parameter that names a room
     * (the app sends the room number under several names), else the room the caller is in, else the caller's own.
     */
    private Room roomOf(ServerState.Account c, Map<String, String> p) {
        Room r = rooms.get(p.get("roomNo"));
        if (r != null) return r;
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!e.getKey().startsWith("_") && rooms.containsKey(e.getValue())) return rooms.get(e.getValue());
        }
        return rooms.values().stream().filter(x -> x.online.contains(c.uid)).findFirst().orElse(ownRoom(c.uid));
    }

    private JsonObject inRoom(ServerState.Account c, Map<String, String> p, Function<Room, JsonObject> then) {
        Room r = roomOf(c, p);
        return r == null ? noRoom() : then.apply(r);
    }

    private JsonObject asAdmin(ServerState.Account c, Map<String, String> p, Function<Room, JsonObject> then) {
        return inRoom(c, p, r -> isAdmin(r, c.uid) ? then.apply(r) : ServerState.fail(40007, "没有权限"));
    }

    private JsonObject asOwner(ServerState.Account c, Map<String, String> p, Function<Room, JsonObject> then) {
        return inRoom(c, p, r -> r.owner == c.uid ? then.apply(r) : ServerState.fail(40007, "没有权限"));
    }

    /** The room tools the caller's role may use (userTypeShow: 0 owner, 1 admin, 2 user), by class. */
    private JsonArray toolbar(Room r, int uid) {
        String role = r.owner == uid ? "0" : r.admins.contains(uid) ? "1" : "2";
        JsonArray classes = new JsonArray();
        for (JsonElement e : s.readData("rooms/toolbar.json").getAsJsonObject().getAsJsonArray("classes")) {
            JsonObject c = e.getAsJsonObject();
            JsonArray plays = shown(c.getAsJsonArray("plays"), "userTypeShow", role);
            for (JsonElement play : plays) {
                JsonObject o = play.getAsJsonObject();
                o.addProperty("toolbarClassId", c.get("toolbarClassId").getAsInt());
                if (!o.has("toolbarPlayKey")) o.addProperty("toolbarPlayKey", "");
                o.addProperty("toolbarPlayIcon", "toolbar/" + o.get("toolbarPlayType").getAsString() + ".png");
                o.addProperty("toolbarPlayIsAllScreen", 0);
                o.addProperty("toolbarPlayState", 1);
                o.addProperty("toolbarPlaySort", o.get("toolbarPlayId").getAsInt());
                o.addProperty("roomTypeShow", "");
                o.addProperty("createTime", 0);
            }
            if (plays.size() > 0) {
                JsonObject bean = new JsonObject();
                bean.add("toolbarClassId", c.get("toolbarClassId"));
                bean.add("toolbarClassName", c.get("toolbarClassName"));
                bean.add("toolbarPlayList", plays);
                classes.add(bean);
            }
        }
        return classes;
    }

    /** The entries whose comma list in field names value (an empty list: every value). */
    private static JsonArray shown(JsonArray entries, String field, String value) {
        JsonArray shown = new JsonArray();
        for (JsonElement e : entries) {
            String list = e.getAsJsonObject().get(field).getAsString();
            if (list.isEmpty() || Arrays.asList(list.split(",")).contains(value)) {
                shown.add(e.deepCopy());
            }
        }
        return shown;
    }

    private static boolean isAdmin(Room r, int uid) {
        return r.owner == uid || r.admins.contains(uid);
    }

    /** The user a ban or kick is about: the last profile of its extern (the app sends [acting user, target]), else param. */
    private static int target(Map<String, String> p, String param) {
        JsonElement extern = json(p.get("extern"));
        if (extern.isJsonArray() && extern.getAsJsonArray().size() > 0) {
            JsonElement last = extern.getAsJsonArray().get(extern.getAsJsonArray().size() - 1);
            if (last.isJsonObject()) return (int) num(str(last.getAsJsonObject(), "userId"));
        }
        return (int) num(p.get(param));
    }

    /** End of a ban or kick of the given minutes; 0 or less: until lifted. */
    private static long until(long minutes) {
        return minutes <= 0 ? Long.MAX_VALUE : System.currentTimeMillis() + minutes * 60_000;
    }

    private static <T> List<T> page(List<T> all, int from, int size) {
        return from >= all.size() || from < 0 ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    private static List<String> csv(String s) {
        List<String> list = new ArrayList<>();
        if (s != null) {
            for (String part : s.split(",")) {
                if (!part.trim().isEmpty()) list.add(part.trim());
            }
        }
        return list;
    }

    private static long num(String v) {
        try {
            return v == null ? 0 : Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    /** The attributes of a room's settings: a JSON object keyed by the app's attribute numbers. */
    private static JsonObject attributes(Map<String, String> p) {
        JsonElement attrs = json(p.get("attributes"));
        return attrs.isJsonObject() ? attrs.getAsJsonObject() : new JsonObject();
    }

    private static JsonElement json(String text) {
        try {
            return text == null || text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }
}
