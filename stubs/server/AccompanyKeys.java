// Stand-in for the app's own server: the keys of the accompany (play-order) marketplace: skills,
// their review and settings, orders and their states.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.ServerState.Account;

public class AccompanyKeys {
    /** Review states of a user's skill, as the app's Skill.userSkillStatus reads them. */
    static final int NONE = 0, REVIEWING = 1, PASSED = 2;
    /** Order states: waiting to be taken, taken, taken to start later, in progress, done, cancelled. */
    static final int WAITING = 20, TAKEN = 30, TAKEN_LATER = 31, PLAYING = 40, DONE = 50, CANCELLED = 60;
    /** Seconds an accompanist has to take an order before it is cancelled and refunded. */
    static final long TAKE_SECONDS = 300;

    private final ServerState s;
    /** The skills on offer (data/accompany/skills.json): "game" and "entertainment" lists. */
    private final JsonObject skills;
    /** Users' skills by uid + ":" + skill id, in the order they were submitted. */
    private final Map<String, UserSkill> userSkills = new LinkedHashMap<>();
    /** Orders by order number. */
    private final Map<String, Order> orders = new LinkedHashMap<>();

    /** A skill a user offers: under review until passed, then in the marketplace while receiving. */
    static class UserSkill {
        final int uid;
        final int skillId;
        int status = REVIEWING;
        String banner;
        String audio;
        String voiceDuration;
        String desc;
        String gameId;
        int levelId;
        int price;
        int voice = 1;
        int notice = 1;
        int receive = 1;

        UserSkill(int uid, int skillId) {
            this.uid = uid;
            this.skillId = skillId;
        }
    }

    /** An order of a buyer for an accompanist's skill, paid in coins when booked. */
    static class Order {
        final String orderNo;
        final int buyer;
        final int seller;
        final int skillId;
        final int count;
        final int price;
        final String billType;
        final String serviceType;
        final String remark;
        final long startTime;
        final long created = System.currentTimeMillis();
        int status = WAITING;
        String cancelReason;

        Order(String orderNo, int buyer, int seller, int skillId, int count, int price, String billType, String serviceType,
              String remark, long startTime) {
            this.orderNo = orderNo;
            this.buyer = buyer;
            this.seller = seller;
            this.skillId = skillId;
            this.count = count;
            this.price = price;
            this.billType = billType;
            this.serviceType = serviceType;
            this.remark = remark;
            this.startTime = startTime;
        }
    }

    AccompanyKeys(ServerState s) {
        this.s = s;
        skills = s.readData("accompany/skills.json").getAsJsonObject();
        s.user("get_accompany_skill_list", (c, p) -> selections(c));
        s.user("get_accompany_skill_examine_status", (c, p) -> {
            JsonObject status = new JsonObject();
            status.addProperty("status", userSkills.values().stream().filter(x -> x.uid == c.uid)
                    .mapToInt(x -> x.status).max().orElse(NONE));
            return ServerState.ok(status);
        });
        s.user("create_accompany_skill_examine", (c, p) -> examine(c, p));
        s.user("upload_accompany_skill_banner", (c, p) -> uploaded(p, "skillBanner"));
        s.user("upload_accompany_skill_voice", (c, p) -> uploaded(p, "skillVoice"));
        s.user("update_accompany_skill", (c, p) -> update(c, p));
        s.user("get_accompany_skill_settings", (c, p) -> settings(c));
        s.user("update_accompany_skill_setting", (c, p) -> saveSettings(c, p.get("settingListStr")));
        s.user("get_accompany_user_skill_list", (c, p) -> {
            JsonArray list = new JsonArray();
            passed(DynamicKeys.num(p.get("userId"), c.uid), 0).forEach(x -> list.add(userSkillBean(x)));
            return ServerState.ok(list);
        });
        s.user("get_accompany_list", (c, p) -> {
            List<UserSkill> offered = passed(0, DynamicKeys.num(p.get("skill_id"), 0)).stream().filter(x -> x.receive == 1).toList();
            int size = DynamicKeys.num(p.get("size"), 20);
            JsonArray list = new JsonArray();
            DynamicKeys.page(offered, DynamicKeys.num(p.get("index"), 0) + 1, size).forEach(x -> list.add(accompany(c, x)));
            return ServerState.ok(list);
        });
        s.user("get_accompany_detail", (c, p) -> {
            UserSkill skill = userSkills.get(DynamicKeys.num(p.get("user_id"), 0) + ":" + DynamicKeys.num(p.get("skill_id"), 0));
            return skill == null || skill.status != PASSED ? ServerState.fail(20025, "该技能不存在")
                    : ServerState.ok(accompany(c, skill));
        });
        s.user("accompany_book_order", (c, p) -> book(c, p));
        s.user("accompany_list_order", (c, p) -> orderList(c, p));
        s.user("accompany_order_detail", (c, p) -> {
            Order order = order(c, p.get("order_no"));
            return order == null ? ServerState.fail(20025, "订单不存在") : ServerState.ok(orderBean(c, order));
        });
        s.user("accompany_update_order", (c, p) -> updateOrder(c, order(c, p.get("order_no")),
                DynamicKeys.num(p.get("order_status"), 0), p.get("remark")));
    }

    /** The review of a submitted skill, as the server's operators decide it: passed or refused. */
    public boolean review(int uid, int skillId, boolean pass) {
        synchronized (s) {
            UserSkill skill = userSkills.get(uid + ":" + skillId);
            if (skill == null || skill.status != REVIEWING) {
                return false;
            }
            if (pass) {
                skill.status = PASSED;
            } else {
                userSkills.remove(uid + ":" + skillId);
            }
            return true;
        }
    }

    private JsonObject selections(Account caller) {
        JsonObject all = new JsonObject();
        for (String group : new String[]{"game", "entertainment"}) {
            JsonArray list = new JsonArray();
            for (JsonElement e : skills.getAsJsonArray(group)) {
                JsonObject skill = e.getAsJsonObject().deepCopy();
                UserSkill own = userSkills.get(caller.uid + ":" + skill.get("skillId").getAsInt());
                skill.addProperty("userSkillStatus", own == null ? NONE : own.status);
                list.add(skill);
            }
            all.add(group, list);
        }
        return ServerState.ok(all);
    }

    private JsonObject examine(Account caller, Map<String, String> p) {
        int skillId = DynamicKeys.num(p.get("skillId"), 0);
        JsonObject skill = skill(skillId);
        if (skill == null) {
            return ServerState.fail(20025, "技能不存在");
        }
        if (userSkills.containsKey(caller.uid + ":" + skillId)) {
            return ServerState.fail(20025, "该技能已提交认证");
        }
        UserSkill own = new UserSkill(caller.uid, skillId);
        String error = describe(own, skill, p.get("skillBanner"), p.get("skillVoiceRecording"), p.get("voiceDuration"),
                p.get("orderDesc"), p.get("gameId"), DynamicKeys.num(p.get("skillLevelId"), 0));
        if (error != null) {
            return ServerState.fail(20025, error);
        }
        own.price = skill.get("price").getAsInt();
        userSkills.put(caller.uid + ":" + skillId, own);
        return ServerState.ok("提交成功，请等待审核");
    }

    /** Sets what a user tells of a skill; an error text when something the review needs is missing. */
    private static String describe(UserSkill own, JsonObject skill, String banner, String audio, String duration, String desc,
                                   String gameId, int levelId) {
        if (isEmpty(banner) || isEmpty(audio) || isEmpty(desc)) {
            return "请完善资料";
        }
        boolean game = skill.has("skillLevelList");
        if (game && (isEmpty(gameId) || levelName(skill, levelId).isEmpty())) {
            return "请填写游戏ID和段位";
        }
        own.banner = banner;
        own.audio = audio;
        own.voiceDuration = duration == null ? "" : duration;
        own.desc = desc;
        own.gameId = game ? gameId : "";
        own.levelId = game ? levelId : 0;
        return null;
    }

    /** Either a new price (skillId, price) or, with skillImg, the skill's changed description. */
    private JsonObject update(Account caller, Map<String, String> p) {
        int skillId = DynamicKeys.num(p.get("skillId"), 0);
        UserSkill own = userSkills.get(caller.uid + ":" + skillId);
        if (own == null || own.status != PASSED) {
            return ServerState.fail(20025, "技能未认证");
        }
        if (p.containsKey("skillImg")) {
            String error = describe(own, skill(skillId), p.get("skillImg"), p.get("skillAudio"), p.get("voiceDuration"),
                    p.get("orderDesc"), p.get("gameId"), DynamicKeys.num(p.get("skillLevel.id"), 0));
            return error == null ? ServerState.ok("修改成功") : ServerState.fail(20025, error);
        }
        int price = DynamicKeys.num(p.get("price"), 0);
        if (price <= 0) {
            return ServerState.fail(20025, "价格不正确");
        }
        own.price = price;
        return ServerState.ok("修改成功");
    }

    private JsonObject settings(Account caller) {
        JsonArray list = new JsonArray();
        for (UserSkill own : passed(caller.uid, 0)) {
            JsonObject skill = skill(own.skillId);
            JsonObject bean = new JsonObject();
            bean.addProperty("skillId", own.skillId);
            bean.add("name", skill.get("name"));
            bean.add("icon", skill.get("icon"));
            bean.addProperty("skillImg", own.banner);
            bean.addProperty("skillAudio", own.audio);
            bean.addProperty("orderDesc", own.desc);
            bean.addProperty("gameId", own.gameId);
            bean.addProperty("gameLevel", levelName(skill, own.levelId));
            bean.addProperty("skillLevel", levelName(skill, own.levelId));
            bean.addProperty("voice", own.voice);
            bean.addProperty("voiceDuration", DynamicKeys.num(own.voiceDuration, 0));
            bean.addProperty("price", own.price);
            bean.addProperty("notice", own.notice);
            bean.addProperty("receive", own.receive);
            bean.addProperty("orderNum", orders.values().stream().filter(o -> o.seller == own.uid && o.skillId == own.skillId
                    && o.status == DONE).count());
            list.add(bean);
        }
        return ServerState.ok(list);
    }

    private JsonObject saveSettings(Account caller, String json) {
        JsonArray list;
        try {
            list = JsonParser.parseString(isEmpty(json) ? "[]" : json).getAsJsonArray();
        } catch (RuntimeException e) {
            return ServerState.fail(20025, "参数错误");
        }
        List<Runnable> changes = new ArrayList<>();
        for (JsonElement e : list) {
            JsonObject set = e.getAsJsonObject();
            UserSkill own = userSkills.get(caller.uid + ":" + set.get("skillId").getAsInt());
            if (own == null || own.status != PASSED || set.get("price").getAsInt() <= 0) {
                return ServerState.fail(20025, "技能设置不正确");
            }
            changes.add(() -> {
                own.price = set.get("price").getAsInt();
                own.voice = set.get("voice").getAsInt();
                own.notice = set.get("notice").getAsInt();
                own.receive = set.get("receive").getAsInt();
            });
        }
        changes.forEach(Runnable::run);
        return ServerState.ok(true);
    }

    private JsonObject book(Account caller, Map<String, String> p) {
        int seller = DynamicKeys.num(p.get("userId"), 0);
        UserSkill own = userSkills.get(seller + ":" + DynamicKeys.num(p.get("skillId"), 0));
        int count = DynamicKeys.num(p.get("orderNum"), 0);
        if (own == null || own.status != PASSED || own.receive != 1) {
            return ServerState.fail(20025, "对方暂不接单");
        }
        if (seller == caller.uid) {
            return ServerState.fail(20025, "不能给自己下单");
        }
        if (count <= 0) {
            return ServerState.fail(20025, "请选择数量");
        }
        if (!s.spend(caller.uid, WalletKeys.COINS, (long) own.price * count)) {
            return ServerState.fail(60003, "金币不足");
        }
        String no = String.format("%d%06d", System.currentTimeMillis() / 1000, s.nextId());
        long start = startTime(p.get("startTime"));
        orders.put(no, new Order(no, caller.uid, seller, own.skillId, count, own.price, p.getOrDefault("billType", ""),
                p.getOrDefault("serviceType", ""), p.getOrDefault("remark", ""), start));
        JsonObject coins = new JsonObject();
        coins.addProperty("goodsId", WalletKeys.COINS);
        coins.addProperty("type", WalletKeys.COINS);
        coins.addProperty("num", s.balance(caller.uid, WalletKeys.COINS));
        return ServerState.ok(coins);
    }

    /** Orders the caller took ("1") or placed ("0"), newest first; index is the 1-based page. */
    private JsonObject orderList(Account caller, Map<String, String> p) {
        boolean taken = "1".equals(p.get("order_from"));
        List<Order> own = orders.values().stream().filter(o -> (taken ? o.seller : o.buyer) == caller.uid)
                .sorted(Comparator.comparingLong((Order o) -> o.created).reversed()).toList();
        JsonArray list = new JsonArray();
        DynamicKeys.page(own, DynamicKeys.num(p.get("index"), 1), DynamicKeys.num(p.get("size"), 20))
                .forEach(o -> list.add(orderBean(caller, o)));
        return ServerState.ok(list);
    }

    /** An order of the caller's by number, after cancelling it if it waited too long to be taken. */
    private Order order(Account caller, String orderNo) {
        Order order = orders.get(orderNo);
        if (order == null || (order.buyer != caller.uid && order.seller != caller.uid)) {
            return null;
        }
        if (order.status == WAITING && secondsToTake(order) <= 0) {
            cancel(order, "超时未接单");
        }
        return order;
    }

    /**
     * A step of an order: the accompanist takes (30) or refuses (60) a waiting order, the buyer
     * cancels it (60), the buyer starts a taken order (40), either ends a started one (50).
     */
    private JsonObject updateOrder(Account caller, Order order, int status, String remark) {
        if (order == null) {
            return ServerState.fail(20025, "订单不存在");
        }
        boolean seller = order.seller == caller.uid;
        if (status == TAKEN && seller && order.status == WAITING) {
            order.status = order.startTime > System.currentTimeMillis() ? TAKEN_LATER : TAKEN;
        } else if (status == CANCELLED && order.status == WAITING) {
            cancel(order, remark);
        } else if (status == PLAYING && !seller && (order.status == TAKEN || order.status == TAKEN_LATER)) {
            order.status = PLAYING;
        } else if (status == DONE && order.status == PLAYING) {
            order.status = DONE;
            s.add(order.seller, WalletKeys.COINS, (long) order.price * order.count);
        } else {
            return ServerState.fail(20025, "订单状态已变更");
        }
        return ServerState.ok(true);
    }

    private void cancel(Order order, String reason) {
        order.status = CANCELLED;
        order.cancelReason = reason;
        s.add(order.buyer, WalletKeys.COINS, (long) order.price * order.count);
    }

    private long secondsToTake(Order order) {
        return Math.max(0, TAKE_SECONDS - (System.currentTimeMillis() - order.created) / 1000);
    }

    /** An order as the app's Order bean, seen by caller (orderSource "0": the caller placed it). */
    private JsonObject orderBean(Account caller, Order order) {
        JsonObject skill = skill(order.skillId);
        JsonObject skillInfo = new JsonObject();
        skillInfo.addProperty("skillId", order.skillId);
        skillInfo.add("name", skill.get("name"));
        skillInfo.add("icon", skill.get("icon"));
        skillInfo.add("type", skill.get("type"));
        JsonObject bean = new JsonObject();
        bean.addProperty("orderNo", order.orderNo);
        bean.addProperty("orderStatus", order.status);
        bean.addProperty("orderSource", order.buyer == caller.uid ? "0" : "1");
        // user: the caller; toUser: the other side (the accompanist for the buyer, the buyer for the accompanist)
        int other = order.buyer == caller.uid ? order.seller : order.buyer;
        bean.addProperty("userId", caller.uid);
        bean.addProperty("toUserId", other);
        bean.add("userInfo", s.dynamics.user(caller.uid));
        bean.add("toUserInfo", s.dynamics.user(other));
        bean.add("skillInfo", skillInfo);
        bean.addProperty("skillId", String.valueOf(order.skillId));
        bean.addProperty("orderNum", String.valueOf(order.count));
        bean.addProperty("price", String.valueOf(order.price));
        bean.addProperty("totalCoin", String.valueOf((long) order.price * order.count));
        bean.addProperty("billType", order.billType);
        bean.addProperty("serviceType", order.serviceType);
        bean.addProperty("remark", order.cancelReason != null ? order.cancelReason : order.remark);
        bean.addProperty("createTimeStamp", order.created);
        bean.addProperty("startTimeStamp", order.startTime);
        bean.addProperty("countDownToOrder", order.status == WAITING ? secondsToTake(order) : 0);
        bean.addProperty("orderWaitingDate", order.created + TAKE_SECONDS * 1000);
        return bean;
    }

    /** A passed skill as the app's Accompany bean, seen by caller. */
    private JsonObject accompany(Account caller, UserSkill own) {
        JsonObject skill = skill(own.skillId).deepCopy();
        skill.addProperty("userSkillStatus", own.status);
        JsonObject bean = new JsonObject();
        bean.add("skillInfo", skill);
        bean.add("userInfo", s.dynamics.user(own.uid));
        bean.addProperty("price", own.price);
        bean.addProperty("serviceType", skill.get("type").getAsInt());
        bean.addProperty("skillNum", passed(own.uid, 0).size());
        bean.addProperty("orderNum", orders.values().stream().filter(o -> o.seller == own.uid && o.skillId == own.skillId
                && o.status == DONE).count());
        bean.addProperty("friendStatus", s.followed(caller.uid).contains(own.uid) ? 1 : 0);
        bean.addProperty("skillImg", own.banner);
        bean.addProperty("skillAudio", own.audio);
        bean.addProperty("voiceDuration", own.voiceDuration);
        bean.addProperty("orderDesc", own.desc);
        return bean;
    }

    private JsonObject userSkillBean(UserSkill own) {
        JsonObject skill = skill(own.skillId);
        JsonObject bean = new JsonObject();
        bean.addProperty("skillId", own.skillId);
        bean.add("name", skill.get("name"));
        bean.add("icon", skill.get("icon"));
        bean.add("type", skill.get("type"));
        bean.addProperty("price", own.price);
        bean.addProperty("orderNum", orders.values().stream().filter(o -> o.seller == own.uid && o.skillId == own.skillId
                && o.status == DONE).count());
        return bean;
    }

    /** Passed skills of uid (0: anyone) with skillId (0: any). */
    private List<UserSkill> passed(int uid, int skillId) {
        return userSkills.values().stream().filter(x -> x.status == PASSED && (uid == 0 || x.uid == uid)
                && (skillId == 0 || x.skillId == skillId)).toList();
    }

    private JsonObject skill(int skillId) {
        for (String group : new String[]{"game", "entertainment"}) {
            for (JsonElement e : skills.getAsJsonArray(group)) {
                if (e.getAsJsonObject().get("skillId").getAsInt() == skillId) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static String levelName(JsonObject skill, int levelId) {
        if (skill.has("skillLevelList")) {
            for (JsonElement level : skill.getAsJsonArray("skillLevelList")) {
                if (level.getAsJsonObject().get("id").getAsInt() == levelId) {
                    return level.getAsJsonObject().get("levelName").getAsString();
                }
            }
        }
        return "";
    }

    /** The start the buyer picked, as the app sends it ("yyyy-MM-dd HH:mm:ss"); 0 when none. */
    private static long startTime(String text) {
        try {
            return isEmpty(text) ? 0 : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static JsonObject uploaded(Map<String, String> p, String part) {
        String url = p.get(part);
        return isEmpty(url) ? ServerState.fail(20025, "没有上传文件") : ServerState.ok(url);
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isBlank();
    }
}
