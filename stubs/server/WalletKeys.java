// Stand-in for the app's own server: the keys of wallet: balances, recharge orders (unpaid unless a test pays them), bills, diamond exchange and cash-out, the shop, the backpack and goods, noble subscriptions, lucky draws.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.rong.imlib.ImServer;
import io.rong.imlib.model.Conversation;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WalletKeys {
    /** Goods ids of the currencies (the same as their GoodsNumInfoPerBean type); other goods use goods.json ids. */
    static final int COINS = 100, DIAMONDS = 101, PATCHES = 106, TICKETS = 110;
    /** Order states as the app reads PayOrderStatusInfo.status: 2 is paid. */
    static final int UNPAID = 1, PAID = 2;
    static final long DAY = 24 * 3600 * 1000L;
    /** commandId of the system message that tells a noble was opened. */
    private static final int NOBLE_OPENED = 30007;
    /** Goods kinds worn for a time (head frames, mounts, bubbles, ...): owned per item, not counted. */
    private static final Set<Integer> TIMED_TYPES = Set.of(3, 8, 9, 10, 99);

    private final ServerState s;
    private final JsonObject config;
    private final SecureRandom random = new SecureRandom();

    /** A recharge or noble order paid with money; only payForTest pays it. */
    private static class Order {
        final String no;
        final int uid;
        final int money;
        final int coins;
        /** The noble bought ({toUserId, roomId, type}); null for a coin recharge. */
        final JsonObject noble;
        int status = UNPAID;
        boolean credited;

        Order(String no, int uid, int money, int coins, JsonObject noble) {
            this.no = no;
            this.uid = uid;
            this.money = money;
            this.coins = coins;
            this.noble = noble;
        }
    }

    /** A timed goods item the user owns; the user goods id is the goods id. */
    private static class Timed {
        final int goodsId;
        /** Validity while not yet worn. */
        long duration;
        /** 0 owned, never worn; 1 worn; 2 taken off (its time runs). */
        int status;
        long expireAt;

        Timed(int goodsId) {
            this.goodsId = goodsId;
        }
    }

    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<Integer, List<JsonObject>> bills = new HashMap<>();
    private final Map<Integer, List<JsonObject>> withdraws = new HashMap<>();
    private final Map<Integer, Map<Integer, Timed>> timed = new HashMap<>();
    private final Map<Integer, String> extractPasswords = new HashMap<>();
    private final Map<Integer, Integer> contractSlots = new HashMap<>();
    private final Map<String, Integer> certifications = new HashMap<>();
    /** Users who drew their new-user gift (from the chat message's draw key). */
    private final Set<Integer> newUserGiftDrawn = new HashSet<>();
    /** uid -> gift goods bought in the new/returning user offer. */
    private final Map<Integer, Set<Integer>> offersBought = new HashMap<>();
    /** Everyone's lucky draw wins, newest first: {uid, goodsId, count, goodsExAt, ct}. */
    private final List<JsonObject> luckWins = new ArrayList<>();
    /** uid -> the day (since the epoch) of each free roll used. */
    private final Map<Integer, List<Long>> freeRolls = new HashMap<>();

    WalletKeys(ServerState s) {
        this.s = s;
        config = s.readData("wallet/wallet.json").getAsJsonObject();
        // balances, bills, first recharge
        s.user("goods_balance", (c, p) -> ok(balances(c.uid)));
        // the bill list sends its page number (from 1) as start
        s.user("goods_balance_history", (c, p) -> page(bills.getOrDefault(c.uid, List.of()),
                (num(p, "start") - 1) * num(p, "size"), num(p, "size")));
        s.user("goods_user_first_recharge", (c, p) -> ok(obj("first", firstRecharge(c.uid), "rechargeFirstRewardSuccessImg", "")));
        s.user("activity_recharge_window", (c, p) -> ok(obj("status", firstRecharge(c.uid) ? 0 : 2, "icon", "")));
        // recharge with money
        s.user("recharge_create", (c, p) -> rechargeCreate(c, p));
        s.user("recharge_create_custom", (c, p) -> rechargeCreateCustom(c, p));
        s.user("recharge_finish", (c, p) -> orderStatus(c, p.get("outTrandNo")));
        s.user("getOrderStatus", (c, p) -> orderStatus(c, p.get("order_id")));
        // diamonds to coins and cash
        s.user("goods_balance_convert", (c, p) -> {
            JsonObject info = convertInfo(num(p, "convertType"));
            return info == null ? ServerState.fail(404, "no such conversion") : ok(info);
        });
        s.user("goods_balance_conversion", (c, p) -> diamondsToCoins(c, num(p, "currencyNum"), p.get("code")));
        s.user("goods_balance_extract", (c, p) -> extract(c, p));
        s.user("get_extract_info", (c, p) -> ok(withdraws.getOrDefault(c.uid, List.of())));
        s.user("reject_extact", (c, p) -> cancelExtract(c, num(p, "userWithdrawId")));
        s.user("goods_balance_upload", (c, p) -> p.get("idCard") == null ? ServerState.fail(400, "no picture") : ok(p.get("idCard")));
        // the app sends the password under accountId, the SMS code under contactId, the phone under password
        s.user("add_extract_password", (c, p) -> s.checkCode(c.phone, p.get("contactId"))
                ? addExtractPassword(c, p.get("accountId")) : ServerState.fail(20025, "验证码错误"));
        s.user("get_alipay_verify", (c, p) -> alipayVerify(c, p));
        s.user("confirm_alipay_verify", (c, p) -> certifications.containsKey(p.getOrDefault("certifyId", ""))
                // Alipay's real-name check is an outside service that can't be had here: it never completes
                ? ServerState.fail(60041, "支付宝认证未完成") : ServerState.fail(404, "no such certification"));
        // shop, backpack, goods
        s.user("goods_shop", (c, p) -> ok(byType(shopItems(), num(p, "rechargeAmount"))));
        s.user("goods_exchange", (c, p) -> buy(c, c.uid, num(p, "goodsShopId"), num(p, "goodsConvertCount")));
        s.user("goods_give", (c, p) -> s.account(num(p, "goodsReceiveUid")) == null ? ServerState.fail(404, "no such user")
                : buy(c, num(p, "goodsReceiveUid"), num(p, "goodsShopId"), num(p, "goodsConvertCount")));
        s.user("goods_types", (c, p) -> ok(packages(c.uid, p.getOrDefault("goodsTypesStr", ""),
                "1".equals(p.get("isDisintegrated")), "true".equals(p.get("isSend")))));
        s.user("goods_state", (c, p) -> wear(c, num(p, "userGoodsId"), num(p, "goodsStatus")));
        s.user("goods_decompose", (c, p) -> decompose(c, num(p, "userGoodsId")));
        s.user("goods_draw", (c, p) -> drawNewUserGift(c, p.getOrDefault("imMessageId", "")));
        // the app sends the scroll's goods id under userId and the count under scrollId
        s.user("extendContractByScroll", (c, p) -> unlockSlotByScroll(c, num(p, "userId"), Math.max(1, num(p, "scrollId"))));
        s.user("custom_goods", (c, p) -> ok(new JsonArray())); // custom gifts are made by the operator: none here
        s.user("horseracelamp_user_goods", (c, p) -> ok(horns(c.uid)));
        s.user("user_gift_goods_list", (c, p) -> ok(offers(c.uid)));
        s.user("user_gift_goods_buy", (c, p) -> buyOffers(c, p.getOrDefault("id", "")));
        s.user("getGameTicketNum", (c, p) -> ok(obj("num", s.balance(c.uid, TICKETS))));
        s.user("buyGameTicket", (c, p) -> buyTickets(c, num(p, "num")));
        s.user("buy_relation_contract_count", (c, p) -> buyContractSlot(c));
        s.user("buy_room_protect", (c, p) -> buyGuard(c, p.getOrDefault("roomNo", ""), p.getOrDefault("toUserId", ""), num(p, "type")));
        // nobles
        s.user("list_noble_types", (c, p) -> ok(config.get("nobles")));
        s.user("buy_noble", (c, p) -> buyNoble(c, num(p, "type"), num(p, "to_user_id"), num(p, "room_id")));
        // lucky draws
        s.user("luck_balance_times", (c, p) -> ok(luckPrices()));
        s.user("luck_balance_goods", (c, p) -> ok(byType(prizes(), num(p, p.containsKey("type") ? "type" : "rechargeAmount"))));
        s.user("luck_goods", (c, p) -> ok(prizes()));
        s.user("luck_balance_draw", (c, p) -> draw(c, num(p, "drawTimes"), num(p, "ticketNum")));
        s.user("luck_times", (c, p) -> luckTimes(c, num(p, "isDraw")));
        // the prize history sends its list type (3) as start and the offset as id
        s.user("luck_user_history", (c, p) -> page(luckWins.stream().filter(w -> w.get("uid").getAsInt() == c.uid)
                .map(this::win).toList(), num(p, "id"), num(p, "pageSize")));
        s.user("luck_history", (c, p) -> ok(luckWins.stream().limit(50).map(this::winWithUser).toList()));
        s.user("get_luck_outside_config", (c, p) -> ok(obj("entrance", 1, "createTime", luck().get("createTime").getAsString(), "isNew", 1)));
    }

    /** For tests: the payment service reports the order paid; the app's next status call credits it. */
    public synchronized void payForTest(String orderId) {
        Order order = orders.get(orderId);
        if (order == null) {
            throw new IllegalArgumentException("no such order: " + orderId);
        }
        order.status = PAID;
    }

    /** Extra relation contract slots the user bought (for get_contract_count). */
    int contractSlots(int uid) {
        return contractSlots.getOrDefault(uid, 0);
    }

    /** Coins the next contract slot costs, -1 when none is left to buy. */
    int nextContractSlotPrice(int uid) {
        JsonArray prices = config.getAsJsonArray("contractSlotPrices");
        return contractSlots(uid) < prices.size() ? prices.get(contractSlots(uid)).getAsInt() : -1;
    }

    /** Adds a line to the user's bill: num of goodsId, positive for income, negative for spending. */
    void bill(int uid, String desc, int goodsId, long num) {
        JsonObject goods = goodsNum(uid, goodsId);
        goods.addProperty("num", Math.abs(num));
        bills.computeIfAbsent(uid, u -> new ArrayList<>()).add(0, obj("uid", uid, "ct", System.currentTimeMillis(), "desc", desc,
                "num", num, "type", num >= 0 ? 1 : 2, num >= 0 ? "presentGoods" : "consumeGoods", goods));
    }

    /** One balance as the app's GoodsNumInfoPerBean. */
    JsonObject goodsNum(int uid, int goodsId) {
        JsonObject goods = goods(goodsId);
        return obj("id", goodsId, "goodsId", goodsId, "type", goods == null ? goodsId : goods.get("type").getAsInt(),
                "num", s.balance(uid, goodsId), "name", goods == null ? "" : goods.get("name").getAsString(), "prohibitUse", false);
    }

    private JsonArray balances(int uid) {
        JsonArray list = new JsonArray();
        for (int id : new int[]{COINS, DIAMONDS, PATCHES}) {
            list.add(goodsNum(uid, id));
        }
        return list;
    }

    private boolean firstRecharge(int uid) {
        return orders.values().stream().noneMatch(o -> o.uid == uid && o.credited);
    }

    // ---- recharge -------------------------------------------------------------------------------

    private JsonObject rechargeCreate(ServerState.Account caller, Map<String, String> p) {
        for (JsonElement e : s.resource("android_recharge_config").getAsJsonArray("data")) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("id").getAsString().equals(p.get("trade_no"))) {
                int coins = item.get("balance").getAsInt() + item.get("reward").getAsInt();
                return ok(newOrder(caller.uid, item.get("price").getAsInt(), coins, null, num(p, "third_type")));
            }
        }
        return ServerState.fail(404, "no such recharge item");
    }

    private JsonObject rechargeCreateCustom(ServerState.Account caller, Map<String, String> p) {
        if ("1".equals(p.get("business_type"))) {
            JsonObject param = JsonParser.parseString(p.getOrDefault("business_param", "{}")).getAsJsonObject();
            JsonObject noble = noble(param.has("type") ? param.get("type").getAsInt() : 0);
            if (noble == null) {
                return ServerState.fail(404, "no such noble");
            }
            // money in fen: one coin is worth 10 fen
            int worth = goods(noble.get("goodsId").getAsInt()).get("worth").getAsInt();
            return ok(newOrder(caller.uid, worth * 10, 0, param, num(p, "third_type")));
        }
        int money = num(p, "money");
        if (money <= 0 || money % 10 != 0) {
            return ServerState.fail(20025, "充值金额不正确");
        }
        return ok(newOrder(caller.uid, money, money / 10, null, num(p, "third_type")));
    }

    /** A new unpaid order, as the app's PayOrderPerBean: WeChat fields and the Alipay order string. */
    private JsonObject newOrder(int uid, int money, int coins, JsonObject noble, int payType) {
        String no = "R" + System.currentTimeMillis() + s.nextId();
        orders.put(no, new Order(no, uid, money, coins, noble));
        String info = "out_trade_no=" + no + "&total_amount=" + money / 100.0 + "&subject=" + (noble == null ? coins + "金币" : "贵族");
        return obj("out_trade_no", no, "info", info, "pay_info", info, "appid", "", "partnerid", "", "prepayid", no,
                "noncestr", Long.toHexString(random.nextLong()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                "sign", "", "rechargePlatform", payType == 3 ? "alipay" : "wechat");
    }

    /** The order's state; a paid order is credited once (coins, or the noble it bought). */
    private JsonObject orderStatus(ServerState.Account caller, String no) {
        Order order = orders.get(no);
        if (order == null || order.uid != caller.uid) {
            return ServerState.fail(404, "no such order");
        }
        if (order.status == PAID && !order.credited) {
            order.credited = true;
            if (order.noble != null) {
                int to = order.noble.get("toUserId").getAsInt();
                grantNoble(caller.uid, to > 0 && s.account(to) != null ? to : caller.uid, noble(order.noble.get("type").getAsInt()));
            } else {
                s.add(order.uid, COINS, order.coins);
                bill(order.uid, "充值", COINS, order.coins);
                // the balance changed: the app reloads its goods numbers on system command 30003
                MessageKeys.system(order.uid, 30003);
            }
        }
        return ok(obj("status", order.status, "message", order.status == PAID ? "支付成功" : "订单未支付", "out_trade_no", no));
    }

    // ---- diamonds -------------------------------------------------------------------------------

    private JsonObject convertInfo(int type) {
        for (JsonElement e : config.getAsJsonArray("convert")) {
            if (e.getAsJsonObject().get("covertType").getAsInt() == type) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject diamondsToCoins(ServerState.Account caller, int diamonds, String code) {
        JsonObject rate = convertInfo(1);
        if (!passwordOk(caller, code)) {
            return ServerState.fail(60044, "交易密码错误");
        }
        if (diamonds < rate.get("minNum").getAsInt() || diamonds % rate.get("minNum").getAsInt() != 0) {
            return ServerState.fail(20025, "兑换数量不正确");
        }
        if (!s.spend(caller.uid, DIAMONDS, diamonds)) {
            return ServerState.fail(60003, "钻石不足");
        }
        long coins = (long) (diamonds * rate.get("convertRate").getAsDouble());
        s.add(caller.uid, COINS, coins);
        bill(caller.uid, "钻石兑换金币", COINS, coins);
        return ok(balances(caller.uid));
    }

    /** With a trade password set, the code sent must be it. */
    private boolean passwordOk(ServerState.Account caller, String code) {
        String password = extractPasswords.get(caller.uid);
        return password == null || password.equals(code);
    }

    /** A cash-out request: the diamonds are held, the transfer itself (a payment service) stays pending. */
    private JsonObject extract(ServerState.Account caller, Map<String, String> p) {
        int diamonds = num(p, "currencyNum");
        JsonObject rate = convertInfo(2);
        if (!passwordOk(caller, p.get("code"))) {
            return ServerState.fail(60044, "交易密码错误");
        }
        if (diamonds < rate.get("minNum").getAsInt() || p.getOrDefault("withdrawUserName", "").isEmpty()) {
            return ServerState.fail(20025, "提现信息不完整");
        }
        if (!s.spend(caller.uid, DIAMONDS, diamonds)) {
            return ServerState.fail(60003, "钻石不足");
        }
        double extractRate = rate.get("convertRate").getAsDouble();
        withdraws.computeIfAbsent(caller.uid, u -> new ArrayList<>()).add(0, obj("userWithdrawId", (int) s.nextId(),
                "ct", System.currentTimeMillis(), "balance", diamonds, "accountType", p.getOrDefault("accountType", ""),
                "foreignKey", p.getOrDefault("accountNo", ""), "foreignKeyType", "", "money", String.format("%.2f", diamonds * extractRate),
                "extractRate", extractRate, "withdrawStatus", "1", "withdrawGoodsType", String.valueOf(DIAMONDS)));
        bill(caller.uid, "钻石提现", DIAMONDS, -diamonds);
        return ok(balances(caller.uid));
    }

    private JsonObject cancelExtract(ServerState.Account caller, int id) {
        for (JsonObject w : withdraws.getOrDefault(caller.uid, List.of())) {
            if (w.get("userWithdrawId").getAsInt() == id && "1".equals(w.get("withdrawStatus").getAsString())) {
                w.addProperty("withdrawStatus", "3");
                s.add(caller.uid, DIAMONDS, w.get("balance").getAsInt());
                bill(caller.uid, "取消提现", DIAMONDS, w.get("balance").getAsInt());
                return ok(true);
            }
        }
        return ServerState.fail(404, "no pending withdrawal");
    }

    private JsonObject addExtractPassword(ServerState.Account caller, String password) {
        if (password == null || !password.matches("\\d{6}")) {
            return ServerState.fail(20025, "密码须为6位数字");
        }
        extractPasswords.put(caller.uid, password);
        caller.profile.addProperty("extractPasswordStatus", 1);
        return ok("");
    }

    private JsonObject alipayVerify(ServerState.Account caller, Map<String, String> p) {
        if (p.getOrDefault("certName", "").isEmpty() || !p.getOrDefault("certNo", "").matches("\\d{17}[\\dXx]")) {
            return ServerState.fail(20025, "身份信息不正确");
        }
        String id = "cert" + s.nextId();
        certifications.put(id, caller.uid);
        return ok(obj("bizCode", p.getOrDefault("bizCode", ""), "certifyId", id, "url", s.baseUrl() + ServerState.PAGE_PREFIX + "third_party"));
    }

    // ---- shop and backpack ----------------------------------------------------------------------

    /** The shop's items, with the goods' own fields as ShopInfoPurBean and PrizeInfoPurBean read them. */
    private List<JsonObject> shopItems() {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : s.resource("goods_shop").getAsJsonArray("data")) {
            JsonObject item = withGoods(e.getAsJsonObject().deepCopy());
            // the shop's tabs ask by type: entrance effects 8, frames 3, bubbles 9, homepage effects 10, and props (99) for the rest, such as horns
            if (!List.of(3, 8, 9, 10).contains(item.get("type").getAsInt())) item.addProperty("type", 99);
            item.addProperty("ctype", goods(item.get("cgoodsId").getAsInt()).get("type").getAsInt());
            item.addProperty("goodsValue", item.get("cgoodsNum").getAsLong());
            // the buy dialog offers an item's price options from its subList: here the item itself
            JsonArray options = new JsonArray();
            options.add(item.deepCopy());
            item.add("subList", options);
            items.add(item);
        }
        return items;
    }

    private JsonObject withGoods(JsonObject item) {
        JsonObject goods = goods(item.get("goodsId").getAsInt());
        for (String[] f : new String[][]{{"name", "name"}, {"pic", "icon"}, {"img", "icon"}, {"svg", "animation"}}) {
            item.addProperty(f[0], goods.has(f[1]) ? goods.get(f[1]).getAsString() : "");
        }
        item.addProperty("type", goods.get("type").getAsInt());
        item.addProperty("grade", goods.has("grade") ? goods.get("grade").getAsInt() : 0);
        return item;
    }

    /** Items grouped by goods type, keyed by the type as text; type 0 (or none) asks for all. */
    private static JsonObject byType(List<JsonObject> items, int type) {
        JsonObject map = new JsonObject();
        for (JsonObject item : items) {
            int t = item.get("type").getAsInt();
            if (type == 0 || t == type) {
                if (!map.has(String.valueOf(t))) {
                    map.add(String.valueOf(t), new JsonArray());
                }
                map.getAsJsonArray(String.valueOf(t)).add(item);
            }
        }
        if (type != 0 && !map.has(String.valueOf(type))) {
            map.add(String.valueOf(type), new JsonArray());
        }
        return map;
    }

    /** Buys count of a shop item for to (the caller or a user it gives them to). */
    private JsonObject buy(ServerState.Account caller, int to, int shopId, int count) {
        JsonObject item = shopItems().stream().filter(i -> i.get("goodsShopId").getAsInt() == shopId).findFirst().orElse(null);
        if (item == null || count <= 0) {
            return ServerState.fail(404, "no such shop item");
        }
        int currency = item.get("cgoodsId").getAsInt();
        long price = item.get("cgoodsNum").getAsLong() * count;
        if (!s.spend(caller.uid, currency, price)) {
            return ServerState.fail(60003, currency == PATCHES ? "碎片不足" : "金币不足");
        }
        grant(to, item.get("goodsId").getAsInt(), count, item.get("goodsExAt").getAsLong());
        bill(caller.uid, (to == caller.uid ? "购买" : "赠送") + item.get("name").getAsString(), currency, -price);
        return ok(balances(caller.uid));
    }

    /** Gives goods: timed goods get duration per piece added, counted goods go to the balance. */
    void grant(int uid, int goodsId, int count, long duration) {
        if (duration > 0 && TIMED_TYPES.contains(goods(goodsId).get("type").getAsInt())) {
            Timed t = timed.computeIfAbsent(uid, u -> new LinkedHashMap<>()).get(goodsId);
            if (t == null || t.status != 0 && t.expireAt < System.currentTimeMillis()) {
                t = new Timed(goodsId);
                timed.get(uid).put(goodsId, t);
            }
            if (t.status == 0) {
                t.duration += duration * count;
            } else {
                t.expireAt += duration * count;
            }
        } else {
            s.add(uid, goodsId, count);
        }
    }

    private Timed owned(int uid, int goodsId) {
        Timed t = timed.getOrDefault(uid, Map.of()).get(goodsId);
        return t == null || t.status != 0 && t.expireAt <= System.currentTimeMillis() ? null : t;
    }

    /** The backpack: owned goods of the asked types as PackageInfoPurBean, keyed by type. */
    private JsonObject packages(int uid, String typesStr, boolean decomposableOnly, boolean sendableOnly) {
        JsonObject map = new JsonObject();
        for (String t : typesStr.split(",")) {
            if (t.trim().matches("\\d+")) {
                map.add(t.trim(), new JsonArray());
            }
        }
        for (JsonElement e : s.resource("goods").getAsJsonArray("data")) {
            JsonObject goods = e.getAsJsonObject();
            int id = goods.get("id").getAsInt();
            // props (goods with a goodsSubType: horns, scrolls) are asked for under 99, as the shop files them
            String type = goods.has("goodsSubType") && map.has("99") ? "99" : goods.get("type").getAsString();
            if (!map.has(type) || sendableOnly && !(goods.has("delivery") && goods.get("delivery").getAsInt() == 1)) {
                continue;
            }
            Timed t = owned(uid, id);
            boolean isTimed = TIMED_TYPES.contains(goods.get("type").getAsInt());
            if (isTimed && t == null || !isTimed && s.balance(uid, id) <= 0 || decomposableOnly && !isTimed) {
                continue;
            }
            map.getAsJsonArray(type).add(obj("uid", uid, "userGoodsId", id, "goodsId", id, "name", goods.get("name").getAsString(),
                    "goodsIoc", goods.get("icon").getAsString(), "type", Integer.parseInt(type),
                    "goodsSubType", goods.has("goodsSubType") ? goods.get("goodsSubType").getAsInt() : 0,
                    "num", isTimed ? 1 : s.balance(uid, id), "goodsWorth", goods.get("worth").getAsInt(), "isDisintegrated", isTimed ? 1 : 0,
                    "goodsStatus", isTimed ? t.status : 0, "goodsExAt", isTimed ? t.duration : 0,
                    "exAt", isTimed && t.status != 0 ? t.expireAt - System.currentTimeMillis() : 0));
        }
        return map;
    }

    /** Wears (status 1) or takes off (2) a timed item; wearing starts its time and takes off others of its kind. */
    private JsonObject wear(ServerState.Account caller, int goodsId, int status) {
        Timed t = owned(caller.uid, goodsId);
        if (t == null || status != 1 && status != 2) {
            return ServerState.fail(404, "no such goods");
        }
        if (t.status == 0) {
            t.expireAt = System.currentTimeMillis() + t.duration;
        }
        if (status == 1) {
            int type = goods(goodsId).get("type").getAsInt();
            for (Timed other : timed.get(caller.uid).values()) {
                if (other.status == 1 && goods(other.goodsId).get("type").getAsInt() == type) {
                    other.status = 2;
                }
            }
        }
        t.status = status;
        if (goods(goodsId).get("type").getAsInt() == 3) {
            // the headgear worn is the user's hatId, which the own profile, room seats and cards carry
            caller.profile.addProperty("hatId", status == 1 ? goodsId : 0);
        }
        return ok(obj("userGoodsId", goodsId, "goodsStatus", status));
    }

    /** Breaks a timed item down into patches (a tenth of its worth). */
    private JsonObject decompose(ServerState.Account caller, int goodsId) {
        if (owned(caller.uid, goodsId) == null) {
            return ServerState.fail(404, "no such goods");
        }
        timed.get(caller.uid).remove(goodsId);
        int patches = Math.max(1, goods(goodsId).get("worth").getAsInt() / 10);
        s.add(caller.uid, PATCHES, patches);
        bill(caller.uid, "分解" + goods(goodsId).get("name").getAsString(), PATCHES, patches);
        return ok(balances(caller.uid));
    }

    /** The new-user gift of a chat message: its goods go to the backpack, once per user. */
    private JsonObject drawNewUserGift(ServerState.Account caller, String drawKey) {
        if (drawKey.isEmpty()) {
            return ServerState.fail(404, "no such gift");
        }
        if (!newUserGiftDrawn.add(caller.uid)) {
            return ServerState.fail(60030, "已领取");
        }
        for (JsonElement e : config.getAsJsonArray("newUserGift")) {
            s.add(caller.uid, e.getAsJsonObject().get("goodsId").getAsInt(), e.getAsJsonObject().get("count").getAsInt());
        }
        return ok(true);
    }

    /** Unlocks a relation contract slot with count scrolls (goods of type 112) instead of coins. */
    private JsonObject unlockSlotByScroll(ServerState.Account caller, int goodsId, int count) {
        JsonObject goods = goods(goodsId);
        if (goods == null || goods.get("type").getAsInt() != 112) {
            return ServerState.fail(404, "no such scroll");
        }
        if (nextContractSlotPrice(caller.uid) < 0) {
            return ServerState.fail(60032, "守护位已达上限");
        }
        if (!s.spend(caller.uid, goodsId, count)) {
            return ServerState.fail(60003, "卷轴不足");
        }
        contractSlots.merge(caller.uid, 1, Integer::sum);
        return ok(goodsNum(caller.uid, goodsId));
    }

    /** The user's horns (type 7 goods) as HornInfo. */
    private JsonArray horns(int uid) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.resource("goods").getAsJsonArray("data")) {
            JsonObject goods = e.getAsJsonObject();
            if (goods.get("type").getAsInt() == 7) {
                // type: the horn message type the app sends back with it (61, a user's horn the room banner shows)
                list.add(obj("goodsId", goods.get("id").getAsString(), "goodsNum", s.balance(uid, goods.get("id").getAsInt()),
                        "type", 61, "secondType", 0, "headPic", "", "middlePic", "", "tailPic", ""));
            }
        }
        return list;
    }

    /** The new/returning user offer: three gifts, each bought at most once. */
    private JsonArray offers(int uid) {
        JsonArray list = new JsonArray();
        for (JsonElement e : config.getAsJsonArray("userGiftGoods")) {
            JsonObject goods = goods(e.getAsInt());
            int id = e.getAsInt();
            list.add(obj("giftId", id, "goodsId", id, "goodsName", goods.get("name").getAsString(), "goodsIocn", goods.get("icon").getAsString(),
                    "goodsType", goods.get("type").getAsInt(), "giftType", goods.get("type").getAsInt(), "giftState", 1,
                    "goodsWorth", goods.get("worth").getAsInt(), "showGoodsWorth", goods.get("worth").getAsInt(),
                    "isBuy", offersBought.getOrDefault(uid, Set.of()).contains(id)));
        }
        return list;
    }

    /** Buys the offer's gifts named in ids ("201,202,"), all or none. */
    private JsonObject buyOffers(ServerState.Account caller, String ids) {
        List<Integer> wanted = new ArrayList<>();
        Set<Integer> bought = offersBought.computeIfAbsent(caller.uid, u -> new HashSet<>());
        long price = 0;
        for (String id : ids.split(",")) {
            if (id.isBlank()) {
                continue;
            }
            int goodsId = Integer.parseInt(id.trim());
            boolean offered = false;
            for (JsonElement e : config.getAsJsonArray("userGiftGoods")) {
                offered |= e.getAsInt() == goodsId;
            }
            if (!offered || bought.contains(goodsId)) {
                return ServerState.fail(404, "gift not on offer");
            }
            wanted.add(goodsId);
            price += goods(goodsId).get("worth").getAsInt();
        }
        if (wanted.isEmpty()) {
            return ServerState.fail(404, "no gift chosen");
        }
        if (!s.spend(caller.uid, COINS, price)) {
            return ServerState.fail(60022, "金币不足");
        }
        for (int goodsId : wanted) {
            bought.add(goodsId);
            s.add(caller.uid, goodsId, 1);
        }
        bill(caller.uid, "购买礼物", COINS, -price);
        return ok(balances(caller.uid));
    }

    private JsonObject buyTickets(ServerState.Account caller, int count) {
        long price = (long) goods(TICKETS).get("worth").getAsInt() * count;
        if (count <= 0) {
            return ServerState.fail(20025, "数量不正确");
        }
        if (!s.spend(caller.uid, COINS, price)) {
            return ServerState.fail(60003, "金币不足");
        }
        s.add(caller.uid, TICKETS, count);
        bill(caller.uid, "购买游戏券", COINS, -price);
        return ok(obj("num", s.balance(caller.uid, TICKETS)));
    }

    private JsonObject buyContractSlot(ServerState.Account caller) {
        int price = nextContractSlotPrice(caller.uid);
        if (price < 0) {
            return ServerState.fail(60032, "守护位已达上限");
        }
        if (!s.spend(caller.uid, COINS, price)) {
            return ServerState.fail(60003, "金币不足");
        }
        contractSlots.merge(caller.uid, 1, Integer::sum);
        bill(caller.uid, "扩充守护位", COINS, -price);
        return ok(goodsNum(caller.uid, COINS));
    }

    /** A room guard (kept by RoomPlayKeys) bought with coins for a user in the room. */
    private JsonObject buyGuard(ServerState.Account caller, String roomNo, String toUserId, int type) {
        int price = s.roomPlays.guardCost(type);
        // rooms are named by number or, as the radio guard screen sends it, by their owner's uid
        boolean room = s.rooms.room(roomNo) != null || s.rooms.rooms.values().stream().anyMatch(r -> String.valueOf(r.owner).equals(roomNo));
        if (price < 0 || !room || !toUserId.matches("\\d+") || s.account(Integer.parseInt(toUserId)) == null) {
            return ServerState.fail(404, "no such guard, room or user");
        }
        if (!s.spend(caller.uid, COINS, price)) {
            return ServerState.fail(60003, "金币不足");
        }
        bill(caller.uid, "开通守护", COINS, -price);
        return ok(s.roomPlays.addGuard(roomNo, caller.uid, toUserId, type));
    }

    // ---- nobles ---------------------------------------------------------------------------------

    private JsonObject noble(int type) {
        for (JsonElement e : config.getAsJsonArray("nobles")) {
            if (e.getAsJsonObject().get("type").getAsInt() == type) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Buys a noble with coins for the caller or toUser; the noble's return coins go to the buyer. */
    private JsonObject buyNoble(ServerState.Account caller, int type, int toUser, int roomId) {
        JsonObject noble = noble(type);
        if (noble == null) {
            return ServerState.fail(404, "no such noble");
        }
        int worth = goods(noble.get("goodsId").getAsInt()).get("worth").getAsInt();
        if (!s.spend(caller.uid, COINS, worth)) {
            return ServerState.fail(60003, "金币不足");
        }
        bill(caller.uid, "开通" + noble.get("name").getAsString(), COINS, -worth);
        grantNoble(caller.uid, toUser > 0 && s.account(toUser) != null ? toUser : caller.uid, noble);
        return ok(obj("out_trade_no", "N" + s.nextId()));
    }

    /** Thirty days of the noble for uid (added to the time left of the same noble). */
    private void grantNoble(int buyer, int uid, JsonObject noble) {
        JsonObject profile = s.account(uid).profile;
        long now = System.currentTimeMillis();
        JsonObject current = profile.has("nobleInfo") && profile.get("nobleInfo").isJsonObject() ? profile.getAsJsonObject("nobleInfo") : null;
        long from = current != null && current.get("nobleType").getAsInt() == noble.get("type").getAsInt()
                ? Math.max(now, current.get("expireTimeStamp").getAsLong()) : now;
        profile.add("nobleInfo", obj("id", (int) s.nextId(), "userId", uid, "nobleType", noble.get("type").getAsInt(),
                "nobleName", noble.get("name").getAsString(), "nobleIcon", noble.get("icon").getAsString(),
                "goodsId", noble.get("goodsId").getAsInt(), "startTime", String.valueOf(now),
                "expireTimeStamp", from + 30 * DAY, "expireTime", String.valueOf(from + 30 * DAY)));
        profile.addProperty("nobleType", noble.get("type").getAsInt());
        s.add(buyer, COINS, noble.get("returnNum").getAsInt());
        bill(buyer, "贵族返还", COINS, noble.get("returnNum").getAsInt());
        // the app's system message "noble opened" (commandId 30007): the buyer's noble page waits for it, and each
        // of the two reloads its profile on it
        JsonObject opened = obj("commandId", NOBLE_OPENED, "nobleType", noble.get("type").getAsInt(),
                "nobleName", noble.get("name").getAsString(), "nobleIcon", noble.get("icon").getAsString(),
                "userId", buyer, "userName", s.account(buyer).profile.get("userName").getAsString(),
                "toUserId", uid, "toUserName", profile.get("userName").getAsString(),
                "expireTimeStamp", profile.getAsJsonObject("nobleInfo").get("expireTimeStamp").getAsLong());
        for (int to : buyer == uid ? new int[]{uid} : new int[]{buyer, uid}) {
            ImServer.publish(Conversation.ConversationType.SYSTEM, "0", String.valueOf(to), new MessageKeys.SystemContent(opened));
        }
    }

    // ---- lucky draws ----------------------------------------------------------------------------

    private JsonObject luck() {
        return config.getAsJsonObject("luck");
    }

    /** The roll prices as the app parses them: a JSON text {"1":{"goodsNum":"20"},"10":{...}}. */
    private String luckPrices() {
        JsonObject prices = new JsonObject();
        for (String n : new String[]{"1", "10"}) {
            prices.add(n, obj("goodsNum", luck().getAsJsonObject("price").get(n).getAsString()));
        }
        return prices.toString();
    }

    private List<JsonObject> prizes() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : luck().getAsJsonArray("prizes")) {
            list.add(withGoods(e.getAsJsonObject().deepCopy()));
        }
        return list;
    }

    private int freeRollsLeft(int uid) {
        long today = System.currentTimeMillis() / DAY;
        long used = freeRolls.getOrDefault(uid, List.of()).stream().filter(d -> d == today).count();
        return (int) Math.max(0, luck().get("freePerDay").getAsInt() - used);
    }

    /** luck_times: type 2 counts the free rolls left today. */
    private JsonObject luckTimes(ServerState.Account caller, int type) {
        int times = type == 2 ? freeRollsLeft(caller.uid) : 0;
        JsonArray list = new JsonArray();
        list.add(obj("id", type, "num", times, "times", times, "type", type));
        return ok(obj("times", times, "luckShowSwitch", true, "timesInfoList", list));
    }

    /** Rolls 1 or 10 times: a single roll with free (ticketNum 1) uses a free roll, others cost coins. */
    private JsonObject draw(ServerState.Account caller, int times, int free) {
        if (times != 1 && times != 10) {
            return ServerState.fail(20025, "抽奖次数不正确");
        }
        if (times == 1 && free == 1) {
            if (freeRollsLeft(caller.uid) <= 0) {
                return ServerState.fail(60033, "免费次数已用完");
            }
            freeRolls.computeIfAbsent(caller.uid, u -> new ArrayList<>()).add(System.currentTimeMillis() / DAY);
        } else {
            int price = luck().getAsJsonObject("price").get(String.valueOf(times)).getAsInt();
            if (!s.spend(caller.uid, COINS, price)) {
                return ServerState.fail(60003, "金币不足");
            }
            bill(caller.uid, "幸运抽奖", COINS, -price);
        }
        List<JsonObject> prizes = prizes();
        int total = prizes.stream().mapToInt(p -> p.get("weight").getAsInt()).sum();
        JsonArray won = new JsonArray();
        for (int i = 0; i < times; i++) {
            int r = random.nextInt(total);
            JsonObject prize = prizes.get(0);
            for (JsonObject p : prizes) {
                if ((r -= p.get("weight").getAsInt()) < 0) {
                    prize = p;
                    break;
                }
            }
            int goodsId = prize.get("goodsId").getAsInt();
            grant(caller.uid, goodsId, prize.get("count").getAsInt(), prize.get("goodsExAt").getAsLong());
            luckWins.add(0, obj("uid", caller.uid, "goodsId", goodsId, "count", prize.get("count").getAsInt(),
                    "goodsExAt", prize.get("goodsExAt").getAsLong(), "ct", System.currentTimeMillis()));
            won.add(obj("id", goodsId, "type", prize.get("type").getAsInt(), "name", prize.get("name").getAsString(),
                    "pic", prize.get("pic").getAsString(), "count", prize.get("count").getAsInt()));
        }
        // the app's system message "packages changed" (30005): it reloads its backpack, so the gift panel's tab shows the prizes
        MessageKeys.system(caller.uid, 30005);
        return ok(obj("times", freeRollsLeft(caller.uid), "list", won, "goodsNumInfoBeanList", balances(caller.uid)));
    }

    /** A win as LuckGoodsInfoPerBean. */
    private JsonObject win(JsonObject w) {
        JsonObject goods = goods(w.get("goodsId").getAsInt());
        return obj("goodsId", w.get("goodsId").getAsInt(), "count", w.get("count").getAsInt(), "ct", w.get("ct").getAsLong(),
                "goodsExAt", String.valueOf(w.get("goodsExAt").getAsLong()), "img", goods.get("icon").getAsString(),
                "name", goods.get("name").getAsString());
    }

    /** A win as LuckHistoryInfoPerBean, with its winner. */
    private JsonObject winWithUser(JsonObject w) {
        JsonObject item = win(w);
        JsonObject user = s.account(w.get("uid").getAsInt()).profile;
        item.add("userInfo", obj("uid", w.get("uid").getAsInt(), "userName", user.get("userName").getAsString(),
                "avatar", user.has("avatar") ? user.get("avatar").getAsString() : ""));
        return item;
    }

    // ---- helpers --------------------------------------------------------------------------------

    /** A goods entry of the goods resource, null when there is none. */
    JsonObject goods(int id) {
        for (JsonElement e : s.resource("goods").getAsJsonArray("data")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A page {data, index, length, total} of the list, from start, size long. */
    private static JsonObject page(List<JsonObject> all, int start, int size) {
        int from = Math.min(Math.max(start, 0), all.size());
        int to = size <= 0 ? all.size() : Math.min(all.size(), from + size);
        JsonArray data = new JsonArray();
        all.subList(from, to).forEach(data::add);
        return ok(obj("data", data, "index", to, "length", data.size(), "total", all.size()));
    }

    private static int num(Map<String, String> p, String name) {
        try {
            return Integer.parseInt(p.getOrDefault(name, "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject ok(Object data) {
        return ServerState.ok(data);
    }

    /** A JSON object from name, value pairs. */
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            String k = (String) pairs[i];
            Object v = pairs[i + 1];
            if (v instanceof JsonElement) {
                o.add(k, (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty(k, (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty(k, (Boolean) v);
            } else {
                o.addProperty(k, v == null ? null : v.toString());
            }
        }
        return o;
    }
}
