// Stand-in for the app's own server: the keys of gifts: the gift panel, sending gifts in rooms, to users, in groups and chats, lucky boxes, IM red packets, and the rankings computed from the gifts sent.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import io.rong.imlib.ImServer;
import io.rong.imlib.model.Conversation;

import static server.ServerState.GiftSend;
import static server.ServerState.fail;
import static server.ServerState.ok;
import static server.WalletKeys.COINS;
import static server.WalletKeys.DIAMONDS;

class GiftKeys {
    /** Send type of a gift taken from the sender's backpack (1: paid with its currency). */
    static final int FROM_BACKPACK = 2;
    /** Too few coins (the app shows its recharge prompt) or too few gifts in the backpack. */
    static final int SHORT = 60003;
    /** A request the server cannot carry out (unknown gift, user or room; a bad amount). */
    static final int BAD = 400;
    /** Red packet errors the chat screen tells apart. */
    static final int RED_PACK_DRAWN = 220001, RED_PACK_EXPIRED = 220002;
    static final long DAY = 86_400_000L;
    /** Gift worth from which a gift shows on the high and the exclusive gift wall. */
    static final long HIGH_WORTH = 500, EXCLUSIVE_WORTH = 5000;
    /** Total worth sent (received) from which a user is a richer (a star). */
    static final long RICHER_WORTH = 10_000;
    /** Popularity of one noble hot card. */
    static final int HOT_VALUE = 100;
    static final int RANK_SIZE = 50;

    private final ServerState s;
    /** data/gifts/gifts.json: the free gift of staying in rooms, the lucky boxes, the week's star gifts. */
    private final JsonObject config;
    /** Sends of one combo: sendTimesId -> how many. */
    private final Map<Long, Integer> combos = new HashMap<>();
    private final Map<String, JsonObject> redPacks = new LinkedHashMap<>();
    /** Stay in rooms: uid -> {since, free gifts granted}. */
    private final Map<Integer, long[]> stays = new HashMap<>();
    /** Noble hot cards and accompany points given: {from, to, amount, time}. */
    private final List<long[]> hotCards = new ArrayList<>();
    private final List<long[]> integrals = new ArrayList<>();

    /** A gift of the gift resource: its goods, send id and what it costs in which goods. */
    private record Gift(int goodsId, int sendId, int currency, long price) {
    }

    GiftKeys(ServerState s) {
        this.s = s;
        config = s.readData("gifts/gifts.json").getAsJsonObject();
        s.user("get_gift_info", (c, p) -> panel());
        for (String key : new String[]{"goods_send", "group_send_gift"}) {
            s.user(key, (c, p) -> give(c, List.of(num(p, "uid")), "", p));
        }
        s.user("user_gift", (c, p) -> chatGift(c, p, give(c, List.of(num(p, "uid")), "", p)));
        s.user("voice_gift", (c, p) -> roomGift(c, List.of(num(p, "uid")), p));
        s.user("voice_gifts", (c, p) -> roomGift(c, uids(p.get("uidList")), p));
        s.user("room_stay_reward", (c, p) -> stayReward(c));
        s.user("luck_box_desc", (c, p) -> ok(luckBoxes()));
        s.user("luck_send_box", this::sendLuckBox);
        s.user("im_send_red_pack", this::sendRedPack);
        s.user("im_get_red_pack", (c, p) -> redPack(p.get("redPacketId")));
        s.user("im_open_red_pack", this::openRedPack);
        s.user("im_red_pack_show", (c, p) -> ok(s.balance(c.uid, COINS) >= 10 ? 1 : 0));
        s.user("get_noble_hot", (c, p) -> ok(nobleHot(c)));
        s.user("send_noble_hot", this::sendNobleHot);
        s.user("integral_times", (c, p) -> ok(integral(c.uid, num(p, "toUserId"))));
        s.user("send_integral", this::sendIntegral);
        // rankings
        s.user("rank_day_rank_send_list", (c, p) -> ok(personRank(c, today(), true)));
        s.user("rank_day_rank_revenue_list", (c, p) -> ok(personRank(c, today(), false)));
        s.user("rank_week_rank_wealth_list", (c, p) -> ok(personRank(c, week(), true)));
        s.user("rank_week_rank_revenue_list", (c, p) -> ok(personRank(c, week(), false)));
        s.user("new_user_wealth_rank", (c, p) -> ok(rankRows(totals(today(), true, this::isNewUser))));
        s.user("daily_cp_ranking", (c, p) -> ok(loversRank(c, today())));
        s.user("weekly_cp_ranking", (c, p) -> ok(loversRank(c, week())));
        s.user("richer_rank_list", (c, p) -> ok(richers(true)));
        s.user("star_rank_list", (c, p) -> ok(richers(false)));
        s.user("hundred_send_rank", (c, p) -> ok(hundred(true)));
        s.user("hundred_income_rank", (c, p) -> ok(hundred(false)));
        s.user("rank_week_goods_list", (c, p) -> ok(config.get("weekStarGoods")));
        s.user("popular_rank_info", (c, p) -> ok(superStars(c)));
        s.user("daemon_rank", (c, p) -> ok(guards(num(p, "userId"))));
        s.user("today_revenue", (c, p) -> ok(todayRevenue(num(p, "userId"))));
        // gift histories
        s.user("goods_revenue_goods", (c, p) -> ok(giftWall(c.uid)));
        s.user("goods_revenue_goods_history", (c, p) -> ok(bills(c.uid, false, p, num(p, "page"), num(p, "limit"))));
        s.user("goods_send_goods_history", (c, p) -> ok(bills(c.uid, true, p, num(p, "start"), num(p, "size"))));
        // the dealings screen sends its sort mode, offset and page size in the fields user_id, type_code and page
        s.user("goods_cost_revenue_worth", (c, p) -> ok(dealings(c.uid, num(p, "user_id"), num(p, "type_code"), num(p, "page"))));
        s.user("goods_wall", (c, p) -> ok(giftNotices(num(p, "wallType"), num(p, "start"), num(p, "size"))));
    }

    // ---- the gifts

    private List<Gift> catalog() {
        List<Gift> gifts = new ArrayList<>();
        for (JsonElement group : s.resource("gift").getAsJsonArray("data")) {
            for (JsonElement e : group.getAsJsonObject().getAsJsonArray("goods")) {
                JsonObject o = e.getAsJsonObject();
                gifts.add(new Gift(o.get("goodsId").getAsInt(), o.get("goodsSendId").getAsInt(), o.get("consumeGoodsId").getAsInt(),
                        o.get("consumeGoodsNum").getAsLong()));
            }
        }
        return gifts;
    }

    /** The goods resource's item of a goods id (name, icon, worth); an empty object when it has none. */
    private JsonObject goods(int goodsId) {
        for (JsonElement e : s.resource("goods").getAsJsonArray("data")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(String.valueOf(goodsId))) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    /** The gift panel's tabs: one per send type of the gift resource, with its gifts' goods ids. */
    private JsonObject panel() {
        JsonArray tabs = new JsonArray();
        for (JsonElement group : s.resource("gift").getAsJsonArray("data")) {
            JsonObject g = group.getAsJsonObject();
            JsonObject tab = new JsonObject();
            tab.add("goodsSendTypeId", g.get("goodsSendTypeId"));
            tab.add("goodsSendTypeName", g.get("goodsSendTypeName"));
            JsonArray ids = new JsonArray();
            g.getAsJsonArray("goods").forEach(e -> ids.add(e.getAsJsonObject().get("goodsId").getAsInt()));
            tab.add("goodsId", ids);
            tabs.add(tab);
        }
        return ok(tabs);
    }

    /**
     * Gives giftNum of the gift giftId (a send id when paid, a goods id from the backpack) to each
     * receiver: the sender pays it, each receiver earns its worth in diamonds (WalletKeys). The
     * answer is the sender's balance of what paid for it (GoodsNumInfoPerBean).
     */
    private JsonObject give(ServerState.Account from, List<Integer> to, String roomNo, Map<String, String> p) {
        int giftId = num(p, "giftId");
        int count = num(p, "giftNum");
        boolean backpack = num(p, "sendType") == FROM_BACKPACK;
        Gift gift = catalog().stream().filter(g -> backpack ? g.goodsId == giftId : g.sendId == giftId).findFirst().orElse(null);
        if (gift == null && !backpack || count <= 0 || to.isEmpty()) {
            return fail(BAD, "礼物不存在");
        }
        for (int uid : to) {
            if (s.account(uid) == null) {
                return fail(BAD, "用户不存在");
            }
        }
        int goodsId = backpack ? giftId : gift.goodsId;
        JsonObject item = goods(goodsId);
        long worth = count * (gift != null ? gift.price : item.has("worth") ? item.get("worth").getAsLong() : 0);
        int paidWith = backpack ? giftId : gift.currency;
        long cost = backpack ? (long) count * to.size() : worth * to.size();
        if (!s.spend(from.uid, paidWith, cost)) {
            return fail(SHORT, backpack ? "礼物数量不足" : "金币不足");
        }
        s.wallet.bill(from.uid, "送出礼物", paidWith, -cost);
        for (int uid : to) {
            s.add(uid, DIAMONDS, worth);
            s.wallet.bill(uid, "收到礼物", DIAMONDS, worth);
            s.giftsSent.add(new GiftSend(from.uid, uid, roomNo, goodsId, count, worth));
        }
        JsonObject balance = new JsonObject();
        balance.addProperty("id", paidWith);
        balance.addProperty("goodsId", paidWith);
        balance.addProperty("type", backpack ? 2 : paidWith);
        balance.addProperty("num", s.balance(from.uid, paidWith));
        balance.addProperty("name", backpack ? text(item, "name") : "");
        return ok(balance);
    }

    /**
     * A gift given in a private chat (TalkActivity's gift panel; its contract gifts come "from" "im")
     * reaches the receiver's chat as the app's gift message: command 2 with the goods and count
     * (ContractGoodsMessage), the giver's card in message_extern. The giver's app stores its own copy.
     */
    private JsonObject chatGift(ServerState.Account from, Map<String, String> p, JsonObject sent) {
        if (sent.get("code").getAsInt() == 0 && !p.containsKey("from")) {
            GiftSend gift = s.giftsSent.get(s.giftsSent.size() - 1);
            JsonObject body = WalletKeys.obj("commandId", 2, "messageId", s.nextId(), "message_extern", p.getOrDefault("extern", ""),
                    "userId", from.uid, "toUserId", gift.to, "goodsId", gift.goodsId, "goodsNum", gift.count);
            ImServer.publish(Conversation.ConversationType.PRIVATE, String.valueOf(from.uid), String.valueOf(gift.to),
                    new MessageKeys.ImContent(body));
        }
        return sent;
    }

    /** A gift in a room; sends with the same sendTimesId are one combo, 0 starts a new one. */
    private JsonObject roomGift(ServerState.Account caller, List<Integer> to, Map<String, String> p) {
        String roomNo = String.valueOf(num(p, "roomNo"));
        if (s.rooms.room(roomNo) == null) {
            return fail(BAD, "房间不存在");
        }
        JsonObject sent = give(caller, to, roomNo, p);
        if (sent.get("code").getAsInt() != 0) {
            return sent;
        }
        long combo = num(p, "sendTimesId");
        if (!combos.containsKey(combo)) {
            combo = s.nextId();
        }
        combos.merge(combo, 1, Integer::sum);
        s.roomPlays.giftGiven(roomNo);
        // the room is told from the system (0), so the sender's app has it too: the gift's flight, with its combo, by the app's
        // GoodsDrawMessage (4) for one receiver or GiftBatchSendMessage (11) for several; its chat line by GoodsGiftMessage (21)
        boolean several = p.containsKey("uidList");
        JsonObject counts = new JsonObject();
        to.forEach(uid -> counts.addProperty(String.valueOf(uid), 1));
        JsonObject told = WalletKeys.obj("userId", caller.uid, "goodsId", s.giftsSent.get(s.giftsSent.size() - 1).goodsId,
                "goodsNum", num(p, "giftNum"), "sendTimes", combos.get(combo), "sendTimesId", combo, "users", counts,
                "all", Boolean.parseBoolean(p.get("isAll")), "message_extern", p.getOrDefault("extern", "[]"));
        JsonArray toUserIds = new JsonArray();
        to.forEach(toUserIds::add);
        told.add(several ? "toUserIds" : "toUserId", several ? toUserIds : toUserIds.get(0));
        RoomKeys.publish(s.rooms.room(roomNo), 0, 21, told.deepCopy());
        RoomKeys.publish(s.rooms.room(roomNo), 0, several ? 11 : 4, told);
        JsonObject answer = new JsonObject();
        answer.addProperty("sendTimesId", combo);
        answer.addProperty("sendTimes", combos.get(combo));
        answer.add("goodsNumInfo", sent.get("dataInfo"));
        return ok(answer);
    }

    /**
     * The free gift of staying in a room: one more each few minutes in a room, up to a maximum,
     * put into the backpack; leaving the rooms starts the count again.
     */
    private JsonObject stayReward(ServerState.Account caller) {
        JsonObject free = config.getAsJsonObject("freeGift");
        int goodsId = free.get("goodsId").getAsInt();
        long every = free.get("minutes").getAsLong() * 60_000;
        long max = free.get("max").getAsLong();
        long now = System.currentTimeMillis();
        boolean inRoom = s.rooms.rooms.values().stream().anyMatch(r -> r.online.contains(caller.uid));
        long[] stay = stays.computeIfAbsent(caller.uid, u -> new long[]{now, 0});
        long countdown = 0;
        if (!inRoom) {
            stay[0] = now;
            stay[1] = 0;
        } else {
            long earned = Math.min(max, (now - stay[0]) / every);
            s.add(caller.uid, goodsId, earned - stay[1]);
            // the app's system message "packages changed" (30005): it reloads its backpack, so the gift panel's package tab has them
            if (earned > stay[1]) MessageKeys.system(caller.uid, 30005);
            stay[1] = earned;
            countdown = earned < max ? (every - (now - stay[0]) % every) / 1000 : 0;
        }
        Gift gift = catalog().stream().filter(g -> g.goodsId == goodsId).findFirst().orElseThrow();
        JsonObject info = new JsonObject();
        info.addProperty("goodsId", goodsId);
        info.addProperty("goodsSendId", gift.sendId);
        info.addProperty("rewardNum", s.balance(caller.uid, goodsId));
        info.addProperty("rewardState", s.balance(caller.uid, goodsId) > 0 ? 1 : 0);
        info.addProperty("countdown", countdown);
        return ok(info);
    }

    // ---- lucky boxes

    private JsonArray luckBoxes() {
        JsonArray boxes = new JsonArray();
        for (JsonElement e : config.getAsJsonArray("luckBoxes")) {
            JsonObject box = e.getAsJsonObject().deepCopy();
            JsonObject prize = goods(box.get("goodsId").getAsInt());
            box.addProperty("goodsName", text(prize, "name"));
            box.addProperty("icon", text(prize, "icon"));
            boxes.add(box);
        }
        return boxes;
    }

    /**
     * num lucky boxes of a level to each receiver: the panel sends the level in the field price, the
     * room in factor and the receivers' uids in giftIds. Each box holds its prize gifts.
     */
    private JsonObject sendLuckBox(ServerState.Account caller, Map<String, String> p) {
        int level = num(p, "price");
        int count = num(p, "num");
        List<Integer> to = uids(p.get("giftIds"));
        JsonObject box = null;
        for (JsonElement e : config.getAsJsonArray("luckBoxes")) {
            if (e.getAsJsonObject().get("boxLevel").getAsInt() == level) {
                box = e.getAsJsonObject();
            }
        }
        if (box == null || count <= 0 || to.isEmpty() || !to.stream().allMatch(u -> s.account(u) != null)) {
            return fail(BAD, "盲盒不存在");
        }
        long worth = box.get("price").getAsLong() * count;
        if (!s.spend(caller.uid, COINS, worth * to.size())) {
            return fail(SHORT, "金币不足");
        }
        JsonArray prizes = new JsonArray();
        String roomNo = String.valueOf(num(p, "factor"));
        int prize = box.get("goodsId").getAsInt();
        int prizeNum = box.get("goodsNum").getAsInt() * count;
        for (int uid : to) {
            s.add(uid, DIAMONDS, worth);
            s.giftsSent.add(new GiftSend(caller.uid, uid, s.rooms.room(roomNo) == null ? "" : roomNo, prize, prizeNum, worth));
            JsonObject won = new JsonObject();
            won.addProperty("uid", uid);
            won.addProperty("goodsId", prize);
            won.addProperty("goodsNum", prizeNum);
            prizes.add(won);
        }
        return ok(prizes);
    }

    // ---- IM red packets: coins for one user, drawn by that user within a day (state 1 waiting, 2 drawn, 3 expired)

    private JsonObject sendRedPack(ServerState.Account caller, Map<String, String> p) {
        int coin = num(p, "coin");
        int to = num(p, "toUserId");
        if (coin < 10 || coin > 100_000 || s.account(to) == null) {
            return fail(BAD, "仅支持10至100000金币");
        }
        if (!s.spend(caller.uid, COINS, coin)) {
            return fail(SHORT, "金币不足");
        }
        long now = System.currentTimeMillis();
        JsonObject pack = new JsonObject();
        pack.addProperty("redPackId", s.nextId());
        pack.addProperty("drawKey", "rp" + pack.get("redPackId").getAsLong());
        pack.addProperty("coin", coin);
        pack.addProperty("createTime", now);
        pack.addProperty("expireTime", now + DAY);
        pack.addProperty("state", 1);
        pack.addProperty("toUserId", to);
        pack.addProperty("userId", caller.uid);
        pack.add("goodsNumInfoBeanList", new JsonArray());
        redPacks.put(pack.get("drawKey").getAsString(), pack);
        return ok(pack);
    }

    /** The red packet of a draw key, expired (its coins back to the sender) once its day is over. */
    private JsonObject findRedPack(String drawKey) {
        JsonObject pack = redPacks.get(drawKey);
        if (pack != null && pack.get("state").getAsInt() == 1 && System.currentTimeMillis() > pack.get("expireTime").getAsLong()) {
            pack.addProperty("state", 3);
            s.add(pack.get("userId").getAsInt(), COINS, pack.get("coin").getAsLong());
        }
        return pack;
    }

    private JsonObject redPack(String drawKey) {
        JsonObject pack = findRedPack(drawKey);
        return pack == null ? fail(BAD, "红包不存在") : ok(pack);
    }

    private JsonObject openRedPack(ServerState.Account caller, Map<String, String> p) {
        JsonObject pack = findRedPack(p.get("drawKey"));
        if (pack == null || pack.get("toUserId").getAsInt() != caller.uid) {
            return fail(BAD, "红包不存在");
        }
        int state = pack.get("state").getAsInt();
        if (state != 1) {
            return fail(state == 2 ? RED_PACK_DRAWN : RED_PACK_EXPIRED, state == 2 ? "红包已领取" : "红包已过期");
        }
        pack.addProperty("state", 2);
        s.add(caller.uid, COINS, pack.get("coin").getAsLong());
        return ok(pack);
    }

    // ---- noble hot cards (a noble gets as many a day as its noble type) and accompany points (one a day for each user)

    private JsonObject nobleHot(ServerState.Account caller) {
        int nobleType = caller.profile.has("nobleType") ? caller.profile.get("nobleType").getAsInt() : 0;
        long used = hotCards.stream().filter(h -> h[0] == caller.uid && h[3] >= today()).mapToLong(h -> h[2]).sum();
        JsonObject hot = new JsonObject();
        hot.addProperty("hotNum", Math.max(0, nobleType - used));
        hot.addProperty("hotValue", HOT_VALUE);
        hot.addProperty("nobleType", nobleType);
        hot.addProperty("nobleIcon", "");
        return hot;
    }

    /** Gives num hot cards to the user or room id (the room screen sends its room); the answer is how many are left today. */
    private JsonObject sendNobleHot(ServerState.Account caller, Map<String, String> p) {
        int count = num(p, "num");
        int to = num(p, "id");
        if (count <= 0 || s.account(to) == null && s.rooms.room(String.valueOf(to)) == null) {
            return fail(BAD, "参数错误");
        }
        if (nobleHot(caller).get("hotNum").getAsInt() < count) {
            return fail(SHORT, "热度卡不足");
        }
        hotCards.add(new long[]{caller.uid, to, count, System.currentTimeMillis()});
        return ok(nobleHot(caller).get("hotNum").getAsInt());
    }

    /** What the user has earned in accompany points, and how often the caller may still give them today. */
    private JsonObject integral(int from, int to) {
        JsonObject times = new JsonObject();
        times.addProperty("integral", integrals.stream().filter(i -> i[1] == to).mapToLong(i -> i[2]).sum());
        times.addProperty("times", integrals.stream().anyMatch(i -> i[0] == from && i[1] == to && i[3] >= today()) ? 0 : 1);
        return times;
    }

    private JsonObject sendIntegral(ServerState.Account caller, Map<String, String> p) {
        int to = num(p, "resource_id");
        if (s.account(to) == null || to == caller.uid) {
            return fail(BAD, "用户不存在");
        }
        if (integral(caller.uid, to).get("times").getAsInt() == 0) {
            return fail(BAD, "今天已经送过了");
        }
        integrals.add(new long[]{caller.uid, to, 1, System.currentTimeMillis()});
        return ok(integral(caller.uid, to));
    }

    // ---- rankings, all from s.giftsSent

    private static long today() {
        ZoneId zone = ZoneId.systemDefault();
        return LocalDate.now(zone).atStartOfDay(zone).toInstant().toEpochMilli();
    }

    private static long week() {
        ZoneId zone = ZoneId.systemDefault();
        return LocalDate.now(zone).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).atStartOfDay(zone).toInstant().toEpochMilli();
    }

    private boolean isNewUser(int uid) {
        JsonObject profile = s.account(uid).profile;
        return profile.has("ct") && profile.get("ct").getAsLong() >= System.currentTimeMillis() - 7 * DAY;
    }

    /** Worth sent (or received) by each user since a time, highest first. */
    private List<Map.Entry<Integer, Long>> totals(long since, boolean bySender, Predicate<Integer> who) {
        Map<Integer, Long> sums = new HashMap<>();
        for (GiftSend g : s.giftsSent) {
            int uid = bySender ? g.from : g.to;
            if (g.time >= since && who.test(uid)) {
                sums.merge(uid, g.worth, Long::sum);
            }
        }
        List<Map.Entry<Integer, Long>> list = new ArrayList<>(sums.entrySet());
        list.sort(Map.Entry.<Integer, Long>comparingByValue().reversed());
        return list;
    }

    /** A user as the app's user beans read it. */
    JsonObject user(int uid) {
        JsonObject user = s.publicProfile(uid);
        user.addProperty("nid", uid);
        return user;
    }

    /** PersonRankBean.RankInfo rows: rank by rank, each with its gap (diff) to the one above. */
    private JsonArray rankRows(List<Map.Entry<Integer, Long>> totals) {
        JsonArray rows = new JsonArray();
        for (int i = 0; i < totals.size() && i < RANK_SIZE; i++) {
            long score = totals.get(i).getValue();
            rows.add(rankRow(totals.get(i).getKey(), score, i == 0 ? 0 : totals.get(i - 1).getValue() - score));
        }
        return rows;
    }

    private JsonObject rankRow(int uid, long score, long diff) {
        JsonObject user = user(uid);
        JsonObject row = new JsonObject();
        row.addProperty("objId", uid);
        row.add("name", user.get("userName"));
        row.add("img", user.get("avatar"));
        // the row's level badge: the user's platform level (user_platform_level)
        row.add("userLevel", s.profiles.platformLevel(uid).getAsJsonObject("dataInfo").get("level"));
        row.add("rankInvisible", user.get("rankInvisible"));
        row.addProperty("score", score);
        row.addProperty("diff", diff);
        return row;
    }

    /**
     * A person ranking (PersonRankBean): the list, and the caller's own row with its gap to the rank above when the
     * caller is ranked (else none: the app's header then hides its person).
     */
    private JsonObject personRank(ServerState.Account caller, long since, boolean bySender) {
        List<Map.Entry<Integer, Long>> totals = totals(since, bySender, u -> true);
        int at = 0;
        while (at < totals.size() && totals.get(at).getKey() != caller.uid) {
            at++;
        }
        long score = at < totals.size() ? totals.get(at).getValue() : 0;
        long above = at == 0 ? score : totals.get(at - 1).getValue();
        JsonObject bean = new JsonObject();
        bean.add("rankInfo", at < totals.size() ? rankRow(caller.uid, score, above - score) : null);
        bean.add("rankInfoList", rankRows(totals));
        return bean;
    }

    /** The CP ranking (LoversRankBean): pairs of users by the worth of the gifts between them. */
    private JsonObject loversRank(ServerState.Account caller, long since) {
        Map<List<Integer>, Long> pairs = new HashMap<>();
        for (GiftSend g : s.giftsSent) {
            if (g.time >= since && g.from != g.to) {
                pairs.merge(List.of(Math.min(g.from, g.to), Math.max(g.from, g.to)), g.worth, Long::sum);
            }
        }
        List<Map.Entry<List<Integer>, Long>> list = new ArrayList<>(pairs.entrySet());
        list.sort(Map.Entry.<List<Integer>, Long>comparingByValue().reversed());
        JsonArray rows = new JsonArray();
        JsonObject mine = null;
        for (Map.Entry<List<Integer>, Long> pair : list) {
            JsonObject row = new JsonObject();
            for (int i = 0; i < 2; i++) {
                JsonObject user = user(pair.getKey().get(i));
                row.add("userId" + (i + 1), user.get("uid"));
                row.add("name" + (i + 1), user.get("userName"));
                row.add("img" + (i + 1), user.get("avatar"));
            }
            row.addProperty("score", pair.getValue());
            if (rows.size() < RANK_SIZE) {
                rows.add(row);
            }
            if (mine == null && pair.getKey().contains(caller.uid)) {
                mine = row;
            }
        }
        JsonObject bean = new JsonObject();
        bean.add("rankInfo", mine);
        bean.add("rankInfoList", rows);
        bean.add("cpGoodsList", new JsonArray());
        return bean;
    }

    private JsonObject richerRow(int uid, long time) {
        JsonObject user = user(uid);
        JsonObject row = new JsonObject();
        row.addProperty("targetId", uid);
        row.add("userName", user.get("userName"));
        row.add("pic", user.get("avatar"));
        row.add("rankInvisible", user.get("rankInvisible"));
        row.addProperty("createTime", time);
        return row;
    }

    /** Users who became richers (by worth sent) or stars (received), newest first, with when. */
    private JsonArray richers(boolean bySender) {
        Map<Integer, Long> sums = new HashMap<>();
        JsonArray rows = new JsonArray();
        for (GiftSend g : s.giftsSent) {
            int uid = bySender ? g.from : g.to;
            long before = sums.getOrDefault(uid, 0L);
            sums.put(uid, before + g.worth);
            if (before < RICHER_WORTH && before + g.worth >= RICHER_WORTH) {
                rows.add(richerRow(uid, g.time));
            }
        }
        JsonArray newest = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            newest.add(rows.get(i));
        }
        return newest;
    }

    /** The hundred users who sent (received) the most, with their last gift's time. */
    private JsonArray hundred(boolean bySender) {
        Map<Integer, Long> last = new HashMap<>();
        s.giftsSent.forEach(g -> last.put(bySender ? g.from : g.to, g.time));
        JsonArray rows = new JsonArray();
        totals(0, bySender, u -> true).stream().limit(100).forEach(e -> rows.add(richerRow(e.getKey(), last.get(e.getKey()))));
        return rows;
    }

    /** The week's star gifts: for each, who received most of it this week and last week; the caller's own count. */
    private JsonObject superStars(ServerState.Account caller) {
        JsonArray current = new JsonArray();
        JsonArray previous = new JsonArray();
        Map<Integer, Long> mine = new HashMap<>();
        for (JsonElement id : config.getAsJsonArray("weekStarGoods")) {
            int goodsId = id.getAsInt();
            for (JsonArray list : new JsonArray[]{current, previous}) {
                long from = list == current ? week() : week() - 7 * DAY;
                long to = list == current ? Long.MAX_VALUE : week();
                Map<Integer, Long> counts = new HashMap<>();
                s.giftsSent.stream().filter(g -> g.goodsId == goodsId && g.time >= from && g.time < to)
                        .forEach(g -> counts.merge(g.to, (long) g.count, Long::sum));
                if (list == current) {
                    counts.forEach((uid, n) -> mine.merge(uid, n, Long::sum));
                }
                counts.entrySet().stream().max(Map.Entry.comparingByValue()).ifPresent(top -> {
                    JsonObject row = starRow(top.getKey(), top.getValue());
                    row.addProperty("goodsIcon", text(goods(goodsId), "icon"));
                    list.add(row);
                });
            }
        }
        List<Integer> order = new ArrayList<>(mine.keySet());
        order.sort(Comparator.comparing(mine::get).reversed());
        JsonObject bean = new JsonObject();
        bean.add("currentGiftRankList", current);
        bean.add("preGiftRankList", previous);
        bean.add("myGiftRank", starRow(caller.uid, mine.getOrDefault(caller.uid, 0L)));
        bean.addProperty("myRankNum", order.indexOf(caller.uid) + 1);
        return bean;
    }

    private JsonObject starRow(int uid, long count) {
        JsonObject user = user(uid);
        JsonObject row = new JsonObject();
        row.addProperty("userId", uid);
        row.add("userName", user.get("userName"));
        row.add("headPic", user.get("avatar"));
        // the platform level, as the wealth and charm rows
        row.add("userLevel", s.profiles.platformLevel(uid).getAsJsonObject("dataInfo").get("level"));
        row.addProperty("giftNum", count);
        return row;
    }

    /** A user's guards: who gave the user most (gifts' worth and accompany points), first gift's time. */
    private JsonArray guards(int uid) {
        Map<Integer, long[]> by = new LinkedHashMap<>();
        for (GiftSend g : s.giftsSent) {
            if (g.to == uid) {
                by.computeIfAbsent(g.from, u -> new long[]{0, g.time})[0] += g.worth;
            }
        }
        List<Integer> order = new ArrayList<>(by.keySet());
        order.sort(Comparator.comparing((Integer u) -> by.get(u)[0]).reversed());
        JsonArray rows = new JsonArray();
        for (int from : order) {
            JsonObject row = new JsonObject();
            row.addProperty("uid", from);
            row.add("userInfo", user(from));
            row.addProperty("createTime", by.get(from)[1]);
            row.addProperty("integral", integrals.stream().filter(i -> i[0] == from && i[1] == uid).mapToLong(i -> i[2]).sum());
            row.addProperty("playIntegral", by.get(from)[0]);
            row.addProperty("friendStatus", s.followed(from).contains(uid) && s.followed(uid).contains(from) ? 1 : 0);
            row.addProperty("tags", "");
            row.addProperty("fromDesignation", "");
            row.addProperty("toDesignation", "");
            rows.add(row);
        }
        return rows;
    }

    private JsonObject goodsNum(int goodsId, long num, int type) {
        JsonObject o = new JsonObject();
        o.addProperty("id", goodsId);
        o.addProperty("goodsId", goodsId);
        o.addProperty("num", num);
        o.addProperty("type", type);
        o.addProperty("name", text(goods(goodsId), "name"));
        return o;
    }

    /** One gift as the bill and revenue beans read it: what was given, what the receiver earned. */
    private JsonObject record(GiftSend g) {
        JsonObject row = new JsonObject();
        row.addProperty("uid", g.from);
        row.addProperty("toUid", g.to);
        row.add("toUserInfo", user(g.to));
        row.addProperty("ct", g.time);
        row.addProperty("num", g.count);
        row.addProperty("type", FROM_BACKPACK);
        row.addProperty("desc", text(goods(g.goodsId), "name"));
        row.addProperty("ext", "");
        row.add("presentGoods", goodsNum(g.goodsId, g.count, 2));
        JsonArray earned = new JsonArray();
        earned.add(goodsNum(DIAMONDS, g.worth, DIAMONDS));
        row.add("receiveGoodsList", earned);
        return row;
    }

    private JsonArray todayRevenue(int uid) {
        JsonArray rows = new JsonArray();
        s.giftsSent.stream().filter(g -> g.to == uid && g.time >= today()).forEach(g -> rows.add(record(g)));
        return rows;
    }

    /** Gifts received by goods: how many, and from whom the most. */
    JsonArray giftWall(int uid) {
        Map<Integer, Map<Integer, Long>> byGoods = new LinkedHashMap<>();
        s.giftsSent.stream().filter(g -> g.to == uid)
                .forEach(g -> byGoods.computeIfAbsent(g.goodsId, k -> new HashMap<>()).merge(g.from, (long) g.count, Long::sum));
        JsonArray wall = new JsonArray();
        byGoods.forEach((goodsId, from) -> {
            JsonObject item = goods(goodsId);
            int top = from.entrySet().stream().max(Map.Entry.comparingByValue()).orElseThrow().getKey();
            JsonObject row = new JsonObject();
            row.addProperty("id", goodsId);
            row.addProperty("num", from.values().stream().mapToLong(Long::longValue).sum());
            row.addProperty("name", text(item, "name"));
            row.addProperty("pic", text(item, "icon"));
            row.add("goodsUser", item.get("goodsUser"));
            row.add("showType", item.get("showType"));
            row.add("fromUserName", user(top).get("userName"));
            row.add("fromUserHeadPic", user(top).get("avatar"));
            row.addProperty("fromUserSurfing", top);
            wall.add(row);
        });
        return wall;
    }

    /** A page {data, index, length, total} of rows, newest first; pages count from 1. */
    private static JsonObject page(List<JsonObject> rows, int page, int size) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        JsonArray data = new JsonArray();
        rows.stream().skip(from).limit(size > 0 ? size : 20).forEach(data::add);
        JsonObject bean = new JsonObject();
        bean.add("data", data);
        bean.addProperty("index", Math.max(page, 1));
        bean.addProperty("length", data.size());
        bean.addProperty("total", rows.size());
        return bean;
    }

    /** Gifts sent (or received) by uid, in a month (year and month -1: all). */
    private JsonObject bills(int uid, boolean sent, Map<String, String> p, int page, int size) {
        int year = num(p, "year");
        int month = num(p, "month");
        List<JsonObject> rows = new ArrayList<>();
        for (int i = s.giftsSent.size() - 1; i >= 0; i--) {
            GiftSend g = s.giftsSent.get(i);
            LocalDate day = LocalDate.ofInstant(java.time.Instant.ofEpochMilli(g.time), ZoneId.systemDefault());
            if ((sent ? g.from : g.to) == uid && (year <= 0 || day.getYear() == year) && (month <= 0 || day.getMonthValue() == month)) {
                rows.add(record(g));
            }
        }
        return page(rows, page, size);
    }

    /**
     * Dealings of uid with each other user: the worth given to and received from them, most
     * given (sort 2) or most received (sort 4) first, from an offset.
     */
    private JsonObject dealings(int uid, int sort, int offset, int size) {
        Map<Integer, JsonObject> by = new LinkedHashMap<>();
        for (GiftSend g : s.giftsSent) {
            boolean given = g.from == uid;
            if (g.from == g.to || !given && g.to != uid) {
                continue;
            }
            JsonObject row = by.computeIfAbsent(given ? g.to : g.from, other -> {
                JsonObject r = new JsonObject();
                r.addProperty("uid", uid);
                r.add("toUserInfo", user(other));
                r.addProperty("presentWorth", 0);
                r.addProperty("receiveWorth", 0);
                r.addProperty("ct", g.time);
                return r;
            });
            String field = given ? "presentWorth" : "receiveWorth";
            row.addProperty(field, row.get(field).getAsLong() + g.worth);
            row.addProperty("ut", g.time);
        }
        String field = sort == 4 ? "receiveWorth" : "presentWorth";
        List<JsonObject> rows = new ArrayList<>(by.values());
        rows.sort(Comparator.comparing((JsonObject r) -> r.get(field).getAsLong()).reversed());
        JsonObject bean = page(rows.subList(Math.min(Math.max(offset, 0), rows.size()), rows.size()), 1, size);
        bean.addProperty("index", offset);
        return bean;
    }

    /** Gift notices, newest first: 1 all gifts, 2 high ones, 3 exclusive ones; start is an offset. */
    private JsonObject giftNotices(int wallType, int start, int size) {
        long least = wallType == 3 ? EXCLUSIVE_WORTH : wallType == 2 ? HIGH_WORTH : 0;
        List<JsonObject> rows = new ArrayList<>();
        for (int i = s.giftsSent.size() - 1; i >= 0; i--) {
            GiftSend g = s.giftsSent.get(i);
            if (g.worth >= least) {
                JsonObject item = goods(g.goodsId);
                JsonObject row = new JsonObject();
                row.addProperty("ct", g.time);
                row.addProperty("goodsId", g.goodsId);
                row.addProperty("num", g.count);
                row.addProperty("name", text(item, "name"));
                row.addProperty("pic", text(item, "icon"));
                row.addProperty("roomNo", g.roomNo.isEmpty() ? 0 : Integer.parseInt(g.roomNo));
                row.addProperty("type", wallType);
                row.addProperty("extend", "");
                row.add("userInfo", user(g.from));
                row.add("toUserInfo", user(g.to));
                rows.add(row);
            }
        }
        JsonArray data = new JsonArray();
        rows.stream().skip(Math.max(start, 0)).limit(size > 0 ? size : 20).forEach(data::add);
        JsonObject bean = new JsonObject();
        bean.addProperty("total", rows.size());
        bean.add("data", data);
        return bean;
    }

    // ---- parameters

    private static int num(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(p.getOrDefault(key, "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static List<Integer> uids(String list) {
        List<Integer> uids = new ArrayList<>();
        for (String uid : (list == null ? "" : list).split(",")) {
            if (uid.trim().matches("\\d+")) {
                uids.add(Integer.parseInt(uid.trim()));
            }
        }
        return uids;
    }
}
