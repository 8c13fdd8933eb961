// Stand-in for the app's own server: the keys of messages: private and system messages, notices,
// groups and clans with their messages, and the chat lobby with its red packets. Messages reach
// their receivers through the RongCloud stand-in (io.rong.imlib.ImServer), as the app's server
// hands them to RongCloud; notices and the texts of the home page are in data/messages/notices.json.
package server;

import android.os.Parcel;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.stream.Collectors;

import io.rong.imlib.ImServer;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import static server.ServerState.Account;
import static server.ServerState.fail;
import static server.ServerState.ok;

class MessageKeys {
    /** The chat lobby is RongCloud chat room "1" (MainViewModel.rongStatus joins it). */
    static final String LOBBY = "1";
    /** Lobby messages: 1 plain, 2 pinned (costs LEAD_COIN coins, pinned for PIN_TIME), 3 invitation to the sender's room. */
    static final int PINNED = 2, ROOM_INVITE = 3;
    static final int LEAD_COIN = 100;
    static final long PIN_TIME = 10 * 60_000L;
    /** A private message can be taken back this long after it was sent (code TOO_LATE after). */
    static final long RECALL_TIME = 2 * 60_000L;
    static final long DAY = 86_400_000L;
    /** Days an account counts as new (the chat screen shows its risk tips to it). */
    static final int NEW_USER_DAYS = 7;
    /** Days after a disband before its owner may found a clan again; members a clan holds. */
    static final int DISBAND_DAYS = 7, CLAN_LIMIT = 50;
    /** Experience a clan gets per group message; per level. */
    static final int MESSAGE_EXP = 10, LEVEL_EXP = 100;
    static final int LOBBY_KEEP = 50, NEWS_PAGE = 20;
    /** Red packet limits, as the app's dialog checks them. */
    static final int PACK_MIN_COIN = 500, PACK_MAX_COIN = 100_000, PACK_MAX_NUM = 100;
    /** Error codes: too few coins (the app's recharge prompt), a recall after RECALL_TIME, any other refusal. */
    static final int SHORT = 60003, TOO_LATE = 20028, REFUSED = 20025;

    private final ServerState s;
    private final Random random = new Random();
    final Timer timer = new Timer("red-packs", true);
    /** Private messages sent through the server: "sender/app's message id" -> {to, sent time}. */
    private final Map<String, long[]> sent = new HashMap<>();
    /** Clans by id; a clan's id is its owner's uid (the app's clan settings send the caller's uid as clanId). */
    private final Map<Integer, Clan> clans = new LinkedHashMap<>();
    /** Owner -> when their clan was disbanded. */
    private final Map<Integer, Long> disbanded = new HashMap<>();
    private final List<JsonObject> lobby = new ArrayList<>();
    private JsonObject lead;
    private long leadUntil;
    private final Map<Integer, RedPack> redPacks = new HashMap<>();
    /** Station messages (notices): the data file's for everyone, then the server's own to one user (receiver 0: all). */
    private final List<JsonObject> notices = new ArrayList<>();
    private final JsonObject texts;
    /** Dynamic news (likes, comments) per user, newest last, and how many of them each has read. */
    private final Map<Integer, List<JsonObject>> news = new HashMap<>();
    private final Map<Integer, Integer> newsRead = new HashMap<>();

    /** A clan and its group chat (RongCloud group clanChatId). */
    static class Clan {
        final int id;
        final String chatId;
        String name;
        String headPic;
        String announcement;
        final Set<Integer> members = new LinkedHashSet<>();
        final Set<Integer> applicants = new LinkedHashSet<>();
        /** When each group message was sent: the clan's experience, and its weekly rank. */
        final List<Long> activity = new ArrayList<>();

        Clan(int owner) {
            this.id = owner;
            this.chatId = "clan" + owner;
            members.add(owner);
        }
    }

    /** A lobby red packet: its coins split into shares that its openers draw. */
    private static class RedPack {
        final int id;
        final int from;
        final int amount;
        final long startTime;
        final long expireTime;
        final List<Integer> shares = new ArrayList<>();
        final Map<Integer, Integer> opened = new LinkedHashMap<>();
        final String extern;

        RedPack(int id, int from, int amount, long startTime, String extern) {
            this.id = id;
            this.from = from;
            this.amount = amount;
            this.startTime = startTime;
            this.expireTime = startTime + DAY;
            this.extern = extern;
        }
    }

    MessageKeys(ServerState s) {
        this.s = s;
        texts = s.readData("messages/notices.json").getAsJsonObject();
        for (JsonElement notice : texts.getAsJsonArray("station")) {
            addNotice(0, notice.getAsJsonObject().deepCopy());
        }
        // private chat
        s.user("user_message", this::sendPrivate);
        s.user("user_rollback_message", this::rollback);
        s.user("im_user_ext_info", (c, p) -> imExtInfo(c, intParam(p, "uid")));
        // the chat screen warns users whose account is new
        s.user("im_get_risk_tips", (c, p) -> ok(c.profile.has("ct")
                && System.currentTimeMillis() - c.profile.get("ct").getAsLong() < NEW_USER_DAYS * DAY));
        s.user("new_user_im", (c, p) -> greet(c, s.account(intParam(p, "uid"))));
        // system messages and notices
        s.user("list_message", (c, p) -> stationMessages(c, longParam(p, "version")));
        s.user("top_message_list", (c, p) -> ok(texts.getAsJsonArray("top")));
        s.open("get_globalNotice_desc", (c, p) -> ok(texts.get("globalNotice").getAsString()));
        s.user("user_messages", (c, p) -> dynamicNews(c, intParam(p, "page")));
        s.user("user_messages_unread_count", (c, p) -> {
            JsonObject count = new JsonObject();
            count.addProperty("unread", newsOf(c.uid).size() - newsRead.getOrDefault(c.uid, 0));
            return ok(count);
        });
        // clans and their group chats
        s.user("create_clan", this::createClan);
        s.user("update_clan", this::updateClan);
        s.user("disband_clan", this::disbandClan);
        s.user("clan_list", this::clanList);
        s.user("search_clan", this::searchClan);
        s.user("request_clan_member", this::requestMember);
        s.user("clan_invite", this::shareClan);
        s.user("group_list", (c, p) -> {
            Clan clan = clanOf(c.uid);
            return clan == null ? fail(REFUSED, "你还没有加入家族") : ok(groupInfo(clan));
        });
        s.user("group_send_message", this::sendGroup);
        // the chat lobby
        s.user("chat_room_message", this::sendLobby);
        s.user("chat_room_message_list", (c, p) -> lobbyInfo());
        s.user("chatroom_red_pack_send", this::sendRedPack);
        s.user("chatroom_red_pack_open", (c, p) -> openRedPack(c, intParam(p, "redPackId")));
        s.user("chatroom_red_pack_log", (c, p) -> redPackLog(intParam(p, "redPackId")));
    }

    // ---- private chat

    /** Why caller may not write to: null when it may. */
    private JsonObject refusal(Account caller, Account to) {
        if (to == null || to == caller) {
            return fail(REFUSED, "用户不存在");
        }
        return s.social.blocks(to.uid, caller.uid) ? fail(REFUSED, "对方已将你拉黑") : null;
    }

    /** A message the app stored locally (its RongCloud id messageId) and reports here; the server delivers it to uid. */
    private JsonObject sendPrivate(Account caller, Map<String, String> p) {
        Account to = s.account(intParam(p, "uid"));
        String text = p.containsKey("content") ? p.get("content") : p.get("file");
        JsonObject refused = refusal(caller, to);
        if (refused != null || text == null || text.isEmpty()) {
            return refused != null ? refused : fail(REFUSED, "消息为空");
        }
        sent.put(caller.uid + "/" + p.get("messageId"), new long[]{to.uid, System.currentTimeMillis()});
        return ok(deliver(caller, to, intParam(p, "type"), text, p.get("extern")));
    }

    /** Publishes a private message (the app's messageType: 1 text, 3 image, 4 voice) to to; its server id. */
    private long deliver(Account from, Account to, int type, String text, String extern) {
        long id = s.nextId();
        JsonObject body = header(1, id, extern);
        body.addProperty("userId", from.uid);
        body.addProperty("messageType", type);
        body.addProperty("message", text);
        body.addProperty("messageItemType", 2);
        ImServer.publish(Conversation.ConversationType.PRIVATE, String.valueOf(from.uid), String.valueOf(to.uid),
                new ImContent(body));
        return id;
    }

    /**
     * new_user_im: the caller opens a chat with a stranger from the online list; when the caller
     * has an accost tactic on (ProfileKeys), its contents go out as the caller's first messages.
     */
    private JsonObject greet(Account caller, Account to) {
        JsonObject refused = refusal(caller, to);
        if (refused != null) {
            return refused;
        }
        JsonArray greeting = s.profiles.accost(caller, to);
        if (greeting != null) {
            List<JsonObject> lines = new ArrayList<>();
            greeting.forEach(g -> lines.add(g.getAsJsonObject()));
            lines.sort(Comparator.comparingInt(g -> num(g, "order")));
            for (JsonObject line : lines) {
                // tactic msgType 1 text, 2 voice, 3 image
                int msgType = num(line, "msgType");
                JsonObject extern = new JsonObject();
                extern.addProperty("duration", num(line, "duration"));
                deliver(caller, to, msgType == 2 ? 4 : msgType, line.get("content").getAsString(), extern.toString());
            }
        }
        return ok(true);
    }

    private JsonObject rollback(Account caller, Map<String, String> p) {
        long[] message = sent.get(caller.uid + "/" + p.get("messageId"));
        if (message == null || message[0] != intParam(p, "uid")) {
            return fail(REFUSED, "消息不存在");
        }
        if (System.currentTimeMillis() - message[1] > RECALL_TIME) {
            return fail(TOO_LATE, "消息已超过2分钟，无法撤回");
        }
        sent.remove(caller.uid + "/" + p.get("messageId"));
        return ok(true);
    }

    /** What the chat screen needs of its peer: the peer, whether the two follow each other, whether a chat is open. */
    private JsonObject imExtInfo(Account caller, int uid) {
        JsonObject info = new JsonObject();
        Account to = s.account(uid);
        info.addProperty("canIm", to == null || to == caller ? 0 : 1);
        info.addProperty("freeGiftNum", 0);
        if (to != null) {
            // TalkActivity builds the chat's friend from it (FriendRelationshipInfo.conversionBean)
            JsonObject user = s.social.chatCard(caller, to);
            user.addProperty("freeGiftNum", 0);
            info.add("toUserInfo", user);
            JsonObject status = new JsonObject();
            status.addProperty("userStatus", s.followed(caller.uid).contains(uid) ? 1 : 0);
            status.addProperty("toUserStatus", s.followed(uid).contains(caller.uid) ? 1 : 0);
            info.add("userSubscribeStatus", status);
        }
        return ok(info);
    }

    // ---- system messages and notices

    /** Adds a station message for receiver (0: everyone); its id is its version. */
    void addNotice(int receiver, JsonObject notice) {
        long now = System.currentTimeMillis();
        notice.addProperty("id", s.nextId());
        notice.addProperty("messageReceiver", String.valueOf(receiver));
        notice.addProperty("sendTime", now);
        notice.addProperty("createTime", String.valueOf(now));
        notice.addProperty("isRead", 0);
        notices.add(notice);
    }

    private void notify(int receiver, String text) {
        JsonObject notice = new JsonObject();
        notice.addProperty("messageContents", text);
        notice.addProperty("messageType", "1");
        addNotice(receiver, notice);
    }

    /** The station messages for caller newer than version, and the version to ask from next time. */
    private JsonObject stationMessages(Account caller, long version) {
        JsonArray data = new JsonArray();
        long newest = version;
        for (JsonObject notice : notices) {
            long id = notice.get("id").getAsLong();
            String to = notice.get("messageReceiver").getAsString();
            if (id > version && (to.equals("0") || to.equals(String.valueOf(caller.uid)))) {
                data.add(notice);
                newest = Math.max(newest, id);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("version", newest);
        reply.add("data", data);
        return ok(reply);
    }

    /** One piece of dynamic news (a like, a comment, ...) for toUid, as DynamicNewsBean; DynamicKeys adds them. */
    void addNews(int toUid, JsonObject item) {
        item.addProperty("id", String.valueOf(s.nextId()));
        item.addProperty("createTime", System.currentTimeMillis());
        newsOf(toUid).add(item);
    }

    private List<JsonObject> newsOf(int uid) {
        return news.computeIfAbsent(uid, u -> new ArrayList<>());
    }

    /** A page (from 0) of the caller's news, newest first; reading them clears the unread count. */
    private JsonObject dynamicNews(Account caller, int page) {
        List<JsonObject> all = newsOf(caller.uid);
        newsRead.put(caller.uid, all.size());
        JsonArray data = new JsonArray();
        for (int i = all.size() - 1 - page * NEWS_PAGE; i >= 0 && data.size() < NEWS_PAGE; i--) {
            data.add(all.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return ok(reply);
    }

    // ---- clans

    /** The clan uid is in, or null. */
    Clan clanOf(int uid) {
        for (Clan clan : clans.values()) {
            if (clan.members.contains(uid)) {
                return clan;
            }
        }
        return null;
    }

    /** The clan whose group chat is chatId, or null. */
    Clan clanByChat(String chatId) {
        for (Clan clan : clans.values()) {
            if (clan.chatId.equals(chatId)) {
                return clan;
            }
        }
        return null;
    }

    /** create_clan: the app sends the creator in "type"; the caller founds the clan. */
    private JsonObject createClan(Account caller, Map<String, String> p) {
        String name = p.get("name");
        if (clanOf(caller.uid) != null) {
            return fail(REFUSED, "你已加入家族");
        }
        if (name == null || name.trim().length() < 3 || p.get("slogan") == null || p.get("slogan").isEmpty()) {
            return fail(REFUSED, "家族名称少于三个字符或简介为空");
        }
        Long gone = disbanded.get(caller.uid);
        if (gone != null && System.currentTimeMillis() - gone < DISBAND_DAYS * DAY) {
            return fail(REFUSED, "家族解散后7天内不可再次创建");
        }
        Clan clan = new Clan(caller.uid);
        clan.name = name;
        clan.headPic = p.getOrDefault("cover", "");
        clan.announcement = p.get("slogan");
        clans.put(clan.id, clan);
        clans.values().forEach(c -> c.applicants.remove(caller.uid));
        return ok(String.valueOf(clan.id));
    }

    /** The clan clanId when the caller owns it; else null. */
    private Clan owned(Account caller, Map<String, String> p) {
        Clan clan = clans.get(intParam(p, "clanId"));
        return clan != null && clan.id == caller.uid ? clan : null;
    }

    private JsonObject updateClan(Account caller, Map<String, String> p) {
        Clan clan = owned(caller, p);
        if (clan == null) {
            return fail(REFUSED, "只有族长可以修改家族资料");
        }
        if (p.get("clanName") != null && p.get("clanName").trim().length() < 3) {
            return fail(REFUSED, "家族名称少于三个字符");
        }
        if (p.get("clanName") != null) {
            clan.name = p.get("clanName");
        }
        if (p.get("clanHeadPic") != null) {
            clan.headPic = p.get("clanHeadPic");
        }
        if (p.get("clanAnnouncement") != null) {
            clan.announcement = p.get("clanAnnouncement");
        }
        return ok(true);
    }

    private JsonObject disbandClan(Account caller, Map<String, String> p) {
        Clan clan = owned(caller, p);
        if (clan == null) {
            return fail(REFUSED, "只有族长可以解散家族");
        }
        clans.remove(clan.id);
        disbanded.put(caller.uid, System.currentTimeMillis());
        for (int member : clan.members) {
            if (member != caller.uid) {
                notify(member, "你所在的家族「" + clan.name + "」已解散");
            }
        }
        return ok(true);
    }

    /** The clan square: the caller's clan, a page (pageNum from 0) of the ranking (rankType 1: this week's activity, 0: all), the caller's applications. */
    private JsonObject clanList(Account caller, Map<String, String> p) {
        long since = intParam(p, "rankType") == 1 ? System.currentTimeMillis() - 7 * DAY : 0;
        List<Clan> ranked = new ArrayList<>(clans.values());
        ranked.sort(Comparator.comparingLong((Clan c) -> -c.activity.stream().filter(t -> t >= since).count()));
        JsonObject reply = new JsonObject();
        Clan mine = clanOf(caller.uid);
        if (mine != null) {
            reply.add("myClanInfo", clanInfo(mine, caller));
        }
        reply.add("clanInfoList", page(ranked, intParam(p, "pageNum"), intParam(p, "pageSize"), caller));
        JsonArray applied = new JsonArray();
        clans.values().stream().filter(c -> c.applicants.contains(caller.uid)).forEach(c -> applied.add(c.id));
        reply.add("applyClanList", applied);
        reply.addProperty("clanUserLevelLimit", 0);
        return ok(reply);
    }

    /** Clans whose id is clanIdOrName or whose name holds it. */
    private JsonObject searchClan(Account caller, Map<String, String> p) {
        String key = p.getOrDefault("clanIdOrName", "").trim();
        List<Clan> found = clans.values().stream()
                .filter(c -> !key.isEmpty() && (String.valueOf(c.id).equals(key) || c.name.contains(key)))
                .collect(Collectors.toList());
        JsonObject reply = new JsonObject();
        reply.addProperty("totalNum", found.size());
        reply.add("clanInfoList", page(found, intParam(p, "pageNum"), intParam(p, "pageSize"), caller));
        return ok(reply);
    }

    private JsonArray page(List<Clan> list, int pageNum, int pageSize, Account caller) {
        JsonArray out = new JsonArray();
        int size = pageSize > 0 ? pageSize : 20;
        for (int i = pageNum * size; i >= 0 && i < list.size() && out.size() < size; i++) {
            out.add(clanInfo(list.get(i), caller));
        }
        return out;
    }

    /**
     * request_clan_member: with uid 0 (the clan square sends 0) the caller applies to join; with an
     * applicant's uid the clan's owner takes them in.
     */
    private JsonObject requestMember(Account caller, Map<String, String> p) {
        Clan clan = clans.get(intParam(p, "clanId"));
        int uid = intParam(p, "uid");
        if (clan == null) {
            return fail(REFUSED, "家族不存在");
        }
        if (uid == 0 || uid == caller.uid) {
            if (clanOf(caller.uid) != null) {
                return fail(REFUSED, "你已加入家族");
            }
            if (clan.members.size() >= CLAN_LIMIT) {
                return fail(REFUSED, "家族人数已满");
            }
            clan.applicants.add(caller.uid);
            notify(clan.id, name(caller) + "申请加入你的家族「" + clan.name + "」");
            return ok(true);
        }
        if (clan.id != caller.uid) {
            return fail(REFUSED, "只有族长可以审核申请");
        }
        if (!clan.applicants.contains(uid) || clanOf(uid) != null || clan.members.size() >= CLAN_LIMIT) {
            clan.applicants.remove(uid);
            return fail(REFUSED, "该申请已失效");
        }
        clans.values().forEach(c -> c.applicants.remove(uid));
        clan.members.add(uid);
        notify(uid, "你已加入家族「" + clan.name + "」");
        return ok(true);
    }

    /** clan_invite: shares the clan with a user as a private message; the app sends that user in "type", the sender's card in "cover". */
    private JsonObject shareClan(Account caller, Map<String, String> p) {
        Clan clan = clans.get(intParam(p, "clanId"));
        Account to = s.account(intParam(p, "type"));
        if (clan == null || to == null || to == caller) {
            return fail(REFUSED, clan == null ? "家族不存在" : "用户不存在");
        }
        JsonObject body = header(50009, s.nextId(), p.get("cover"));
        body.addProperty("userId", caller.uid);
        JsonObject card = new JsonObject();
        card.addProperty("clanId", clan.id);
        card.addProperty("clanName", clan.name);
        card.addProperty("clanManagerName", name(s.account(clan.id)));
        card.addProperty("clanHeadPic", clan.headPic);
        card.addProperty("clanAnnouncement", clan.announcement);
        body.add("clan", card);
        ImServer.publish(Conversation.ConversationType.PRIVATE, String.valueOf(caller.uid), String.valueOf(to.uid),
                new ImContent(body));
        return ok(true);
    }

    /** A group message to the caller's clan (toGroupId: its chat), delivered to the other members. */
    private JsonObject sendGroup(Account caller, Map<String, String> p) {
        Clan clan = clanByChat(p.get("toGroupId"));
        if (clan == null || !clan.members.contains(caller.uid)) {
            return fail(REFUSED, "你不在该家族中");
        }
        String text = p.containsKey("content") ? p.get("content") : p.get("file");
        if (text == null || text.isEmpty()) {
            return fail(REFUSED, "消息为空");
        }
        long id = s.nextId();
        clan.activity.add(System.currentTimeMillis());
        JsonObject body = header(401, id, p.get("extern"));
        body.addProperty("groupId", clan.chatId);
        body.addProperty("messageType", intParam(p, "type"));
        body.addProperty("message", text);
        String[] to = clan.members.stream().filter(m -> m != caller.uid).map(String::valueOf).toArray(String[]::new);
        if (to.length > 0) {
            ImServer.publish(Conversation.ConversationType.GROUP, String.valueOf(caller.uid), clan.chatId,
                    new GroupContent(body), to);
        }
        return ok(id);
    }

    /** SearchClanBean of a clan; isClick: the caller may apply to it. */
    private JsonObject clanInfo(Clan clan, Account caller) {
        long experience = (long) clan.activity.size() * MESSAGE_EXP;
        JsonObject info = new JsonObject();
        info.addProperty("clanId", clan.id);
        info.addProperty("clanHeadPic", clan.headPic);
        info.addProperty("clanName", clan.name);
        info.addProperty("clanAnnouncement", clan.announcement);
        info.addProperty("clanLevel", 1 + experience / LEVEL_EXP);
        info.addProperty("clanExperienceNum", experience);
        info.addProperty("clanNextExperienceNum", (1 + experience / LEVEL_EXP) * LEVEL_EXP);
        info.addProperty("clanManagerName", name(s.account(clan.id)));
        info.addProperty("clanLimit", CLAN_LIMIT);
        info.addProperty("clanNum", clan.members.size());
        info.addProperty("isClick", !clan.applicants.contains(caller.uid) && clanOf(caller.uid) == null);
        return info;
    }

    /** GroupListBean: the caller's clan as its group chat. */
    private JsonObject groupInfo(Clan clan) {
        JsonObject info = new JsonObject();
        info.addProperty("clanId", clan.id);
        info.addProperty("clanChatId", clan.chatId);
        info.addProperty("clanName", clan.name);
        info.addProperty("clanHeadPic", clan.headPic);
        info.addProperty("clanAnnouncement", clan.announcement);
        info.addProperty("clanLimit", CLAN_LIMIT);
        info.addProperty("clanNum", clan.members.size());
        info.addProperty("clanManagerName", name(s.account(clan.id)));
        info.addProperty("clanManagerSurfing", clan.id);
        return info;
    }

    // ---- the chat lobby

    /**
     * chat_room_message: the lobby sends its type in "roomNo" and its text in "spm" (GET); a room's
     * invite panel posts type 3 with "content".
     */
    private JsonObject sendLobby(Account caller, Map<String, String> p) {
        int type = intParam(p, "roomNo");
        String text = p.containsKey("spm") ? p.get("spm") : p.getOrDefault("content", "");
        JsonObject message = new JsonObject();
        if (type == ROOM_INVITE) {
            RoomKeys.Room room = s.rooms.rooms.values().stream().filter(r -> r.online.contains(caller.uid))
                    .findFirst().orElse(null);
            if (room == null) {
                return fail(REFUSED, "你不在房间中");
            }
            JsonObject voice = new JsonObject();
            voice.addProperty("roomNo", Integer.parseInt(room.roomNo));
            voice.addProperty("onlineCount", room.online.size());
            for (String field : new String[]{"roomTitle", "roomImg", "pwStatus", "tagName", "topicColor", "topicCover"}) {
                if (room.info.has(field)) {
                    voice.add(field, room.info.get(field));
                }
            }
            message.add("chatRoomVoiceInfo", voice);
        } else if (text == null || text.trim().isEmpty()) {
            return fail(REFUSED, "消息为空");
        } else if (type == PINNED && !s.spend(caller.uid, WalletKeys.COINS, LEAD_COIN)) {
            return fail(SHORT, "金币不足");
        }
        message.addProperty("messageType", type);
        message.addProperty("content", text);
        message.add("chatRoomUserInfo", brief(caller));
        message.addProperty("sendMessageTime", (int) (System.currentTimeMillis() / 1000));
        lobby.add(message);
        if (lobby.size() > LOBBY_KEEP) {
            lobby.remove(0);
        }
        JsonObject body = new JsonObject();
        body.addProperty("commandId", 120002);
        body.add("chatCommonMessageBean", message);
        publishLobby(body);
        if (type == PINNED) {
            lead = message;
            leadUntil = System.currentTimeMillis() + PIN_TIME;
            JsonObject pin = new JsonObject();
            pin.addProperty("commandId", 120003);
            pin.add("chatRoomLeadMessageBean", message);
            publishLobby(pin);
        }
        return ok(true);
    }

    /** From the server ("0"), as the IM leaves a sender out of its own message. */
    private void publishLobby(JsonObject body) {
        body.addProperty("roomId", Integer.parseInt(LOBBY));
        ImServer.publish(Conversation.ConversationType.CHATROOM, "0", LOBBY, new RoomContent(body));
    }

    /** ChatRoomHomeInfo: the price of pinning, the kept messages and the pinned one while it lasts. */
    private JsonObject lobbyInfo() {
        JsonObject info = new JsonObject();
        info.addProperty("roomLeadCoin", LEAD_COIN);
        JsonArray list = new JsonArray();
        lobby.forEach(list::add);
        info.add("chatCommonMessageBeanList", list);
        if (lead != null && System.currentTimeMillis() < leadUntil) {
            info.add("chatRoomLeadMessageBean", lead);
        }
        return ok(info);
    }

    /**
     * chatroom_red_pack_send: the lobby's dialog sends the number of shares in "roomNo", the
     * minutes until it opens in "uid", the coins in "amount" and the sender's card in "content".
     */
    private JsonObject sendRedPack(Account caller, Map<String, String> p) {
        int count = intParam(p, "roomNo");
        int minutes = intParam(p, "uid");
        int amount = intParam(p, "amount");
        if (count < 1 || count > PACK_MAX_NUM || amount < PACK_MIN_COIN || amount > PACK_MAX_COIN || minutes < 0
                || amount < count) {
            return fail(REFUSED, "仅支持500至100000金币，1至100个");
        }
        if (!s.spend(caller.uid, WalletKeys.COINS, amount)) {
            return fail(SHORT, "金币不足");
        }
        RedPack pack = new RedPack((int) s.nextId(), caller.uid, amount,
                System.currentTimeMillis() + minutes * 60_000L, p.getOrDefault("content", ""));
        // each share at least one coin, at most twice the mean of what is left
        int left = amount;
        for (int n = count; n > 1; n--) {
            int share = 1 + random.nextInt(Math.max(1, 2 * left / n - 1));
            pack.shares.add(share);
            left -= share;
        }
        pack.shares.add(left);
        redPacks.put(pack.id, pack);
        // 120007 the lobby's notice row; 120008 its broadcast: a timed packet's countdown (state 0), then the open one (1)
        publishLobby(redPackMessage(pack, 120007, minutes == 0 ? 1 : 0));
        publishLobby(redPackMessage(pack, 120008, minutes == 0 ? 1 : 0));
        if (minutes > 0) {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    synchronized (s) {
                        publishLobby(redPackMessage(pack, 120008, 1));
                    }
                }
            }, minutes * 60_000L);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("id", pack.id);
        reply.addProperty("num", s.balance(caller.uid, WalletKeys.COINS));
        reply.addProperty("type", minutes);
        return ok(reply);
    }

    /** ChatRoomRedPacketBean: state 0 counting down to startTime, 1 open. */
    private JsonObject redPackMessage(RedPack pack, int commandId, int state) {
        Account from = s.account(pack.from);
        JsonObject body = new JsonObject();
        body.addProperty("commandId", commandId);
        body.addProperty("avatar", from.profile.has("avatar") ? from.profile.get("avatar").getAsString() : "");
        body.addProperty("userName", name(from));
        body.addProperty("coin", pack.amount);
        body.addProperty("createTime", System.currentTimeMillis());
        body.addProperty("startTime", pack.startTime);
        body.addProperty("expireTime", pack.expireTime);
        body.addProperty("currentTime", System.currentTimeMillis());
        body.addProperty("message_extern", pack.extern);
        body.addProperty("redId", pack.id);
        body.addProperty("redPackNum", pack.shares.size());
        body.addProperty("roomType", 0);
        body.addProperty("state", state);
        body.addProperty("openState", 0);
        return body;
    }

    /** Draws a share for the caller, once a packet; no goodsInfo when nothing is left to draw. */
    private JsonObject openRedPack(Account caller, int id) {
        RedPack pack = redPacks.get(id);
        long now = System.currentTimeMillis();
        if (pack == null || now > pack.expireTime) {
            return fail(REFUSED, "红包已过期");
        }
        if (now < pack.startTime) {
            return fail(REFUSED, "尚未到时哦！");
        }
        JsonObject reply = new JsonObject();
        if (pack.opened.containsKey(caller.uid) || pack.shares.isEmpty()) {
            reply.addProperty("money", 0);
            return ok(reply);
        }
        int money = pack.shares.remove(pack.shares.size() - 1);
        pack.opened.put(caller.uid, money);
        s.add(caller.uid, WalletKeys.COINS, money);
        JsonObject goods = new JsonObject();
        goods.addProperty("id", WalletKeys.COINS);
        goods.addProperty("name", "金币");
        goods.addProperty("count", money);
        reply.add("goodsInfo", goods);
        reply.addProperty("money", money);
        return ok(reply);
    }

    private JsonObject redPackLog(int id) {
        RedPack pack = redPacks.get(id);
        if (pack == null) {
            return fail(REFUSED, "红包不存在");
        }
        JsonArray log = new JsonArray();
        pack.opened.forEach((uid, money) -> {
            JsonObject line = new JsonObject();
            line.addProperty("userId", String.valueOf(uid));
            line.addProperty("userName", name(s.account(uid)));
            line.addProperty("money", String.valueOf(money));
            log.add(line);
        });
        return ok(log);
    }

    // ---- helpers

    /** The header every IM message body starts with (BaseChatMessage / BaseGroupChatMessage). */
    private static JsonObject header(int commandId, long messageId, String extern) {
        JsonObject body = new JsonObject();
        body.addProperty("commandId", commandId);
        body.addProperty("messageId", messageId);
        body.addProperty("message_extern", extern == null ? "" : extern);
        return body;
    }

    /** A user as the app's UserInfo and ChatUserInfoBean read them. */
    private static JsonObject brief(Account a) {
        JsonObject user = new JsonObject();
        user.addProperty("uid", a.uid);
        // the user number the chat screen reads (ChatUserInfoBean.nid), as the user cards give it
        user.addProperty("nid", a.uid);
        for (String field : new String[]{"userName", "avatar", "sex", "city", "hatId"}) {
            if (a.profile.has(field)) {
                user.add(field, a.profile.get(field));
            }
        }
        return user;
    }

    private static String name(Account a) {
        return a == null || !a.profile.has("userName") ? "" : a.profile.get("userName").getAsString();
    }

    private static int num(JsonObject o, String name) {
        return o.has(name) && o.get(name).isJsonPrimitive() ? o.get(name).getAsInt() : 0;
    }

    private static int intParam(Map<String, String> p, String name) {
        try {
            return Integer.parseInt(p.getOrDefault(name, "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long longParam(Map<String, String> p, String name) {
        try {
            return Long.parseLong(p.getOrDefault(name, "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A message body that travels as the JSON the app's message types decode. */
    abstract static class JsonContent extends MessageContent {
        private final byte[] data;

        JsonContent(JsonObject body) {
            data = body.toString().getBytes(StandardCharsets.UTF_8);
        }

        @Override
        public byte[] encode() {
            return data;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByteArray(data);
        }
    }

    @MessageTag("YT:IM")
    static class ImContent extends JsonContent {
        ImContent(JsonObject body) {
            super(body);
        }
    }

    @MessageTag("YT:GROUP")
    static class GroupContent extends JsonContent {
        GroupContent(JsonObject body) {
            super(body);
        }
    }

    @MessageTag(value = "YT:SYSTEM", flag = MessageTag.NONE)
    static class SystemContent extends JsonContent {
        SystemContent(JsonObject body) {
            super(body);
        }
    }

    /** Publishes a system command (the app's BaseSystemMessage commandId) to the user. */
    static void system(int uid, int commandId) {
        JsonObject body = new JsonObject();
        body.addProperty("commandId", commandId);
        ImServer.publish(Conversation.ConversationType.SYSTEM, "0", String.valueOf(uid), new SystemContent(body));
    }

    @MessageTag(value = "YT:ROOM", flag = MessageTag.NONE)
    static class RoomContent extends JsonContent {
        RoomContent(JsonObject body) {
            super(body);
        }
    }
}
