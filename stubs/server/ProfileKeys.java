// Stand-in for the app's own server: the keys of profile and settings: profile edit and pictures, uploads, soul tags, levels, phone binding, youth mode, account cancellation, feedback and reports, sign-in, accost tactics.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import cn.smssdk.SmsServer;

class ProfileKeys {
    /** Attribute codes of user_update_attr / user_init_attr: code -> User bean field ("configs." = in User.configs), kind. */
    private static final String[][] ATTRS = {{"1", "userName", "s"}, {"2", "sex", "i"}, {"3", "avatar", "s"},
            {"4", "birthday", "d"}, {"100", "desc", "s"}, {"101", "city", "s"}, {"220", "welcomeDesc", "s"},
            {"226", "userAcceptMessageState", "i"}, {"104", "configs.userJoinFirstMessage", "b"},
            {"151", "configs.invisible", "b"}, {"152", "configs.tracking", "b"}, {"153", "configs.cpTrouble", "b"},
            {"200", "configs.openAddFriendPush", "b"}, {"201", "configs.openFriendMessagePush", "b"},
            {"202", "configs.openSystemPush", "b"}, {"214", "configs.globalReceive", "i"}};
    /** Most tags a user may pick in one soul tag category. */
    static final int TAGS_PER_CATEGORY = 5;
    static final int MAX_TACTICS = 5;
    /** Bind type of a phone change (BindByPhoneActivity.TYPE_CHANGE): the old phone's code must be verified first. */
    private static final int BIND_CHANGE = 2;

    private final ServerState s;
    private final JsonArray tagCategories;
    private final JsonObject levels;
    private final JsonObject sign;
    /** Youth mode password per uid, present while youth mode is on. */
    private final Map<Integer, String> youthPasswords = new HashMap<>();
    /** The old phone's code that each uid has verified, which its phone change must present. */
    private final Map<Integer, String> oldPhoneCodes = new HashMap<>();
    /** Reports filed, oldest first: {type, from, to, roomNo, content, pic}. */
    final List<JsonObject> reports = new ArrayList<>();
    private final Map<Integer, String> activationCodes = new HashMap<>();
    private final Map<Integer, Integer> loginModes = new HashMap<>();
    /** Days each uid signed in on, with the coins given that day. */
    private final Map<Integer, TreeMap<LocalDate, Long>> signDays = new HashMap<>();
    /** Accost tactics per uid, by id: {id, name, status, msgType, userId, createTime, updateTime, details}. */
    private final Map<Integer, Map<Integer, JsonObject>> tactics = new HashMap<>();
    /** Accost greetings sent for each uid (TacticMessageBean fields). */
    private final Map<Integer, List<JsonObject>> accostLogs = new HashMap<>();

    ProfileKeys(ServerState s) {
        this.s = s;
        tagCategories = s.readData("profile/soul_tags.json").getAsJsonArray();
        levels = s.readData("profile/levels.json").getAsJsonObject();
        sign = s.readData("profile/sign.json").getAsJsonObject();

        s.user("user_update_attr", (c, p) -> {
            // RequestApi sends the JSON as "attrs", MutterApiService.postAttr as "attr"
            String attrs = p.containsKey("attrs") ? p.get("attrs") : p.getOrDefault("attr", "{}");
            JsonObject json = object(attrs);
            if (json == null || !applyAttrs(c, json)) {
                return ServerState.fail(20025, "资料格式不正确");
            }
            // a new name or bio passes review at once; the app takes it from system message 600 (type 1 name, 2 bio)
            for (String[] t : new String[][]{{"1", "1"}, {"100", "2"}}) {
                if (json.has(t[0])) {
                    io.rong.imlib.ImServer.publish(io.rong.imlib.model.Conversation.ConversationType.SYSTEM, "0", String.valueOf(c.uid),
                            new MessageKeys.SystemContent(WalletKeys.obj("commandId", 600, "type", Integer.parseInt(t[1]),
                                    "state", 1, "contents", json.get(t[0]).getAsString())));
                }
            }
            return ServerState.ok(true);
        });
        // uploads: MutterServer keeps the file and hands its address in under the part's name
        s.user("picture_fileUpload", (c, p) -> uploaded(p, "file"));
        s.user("login_feedback_picture_fileUpload", (c, p) -> uploaded(p, "file"));
        s.user("upload_pic_voice", (c, p) -> uploaded(p, "multipartFile"));
        s.user("user_pic_add", (c, p) -> addPic(c, num(p, "index"), p.get("pic")));
        s.user("user_pic_move", (c, p) -> movePic(c, num(p, "position"), num(p, "newPosition")));

        s.user("list_all_user_tags", (c, p) -> ServerState.ok(tagCategories));
        s.user("list_user_tags", (c, p) -> {
            ServerState.Account a = s.account(num(p, "uid"));
            return a == null ? ServerState.fail(20001, "用户不存在") : ServerState.ok(list(a.profile, "userTags"));
        });
        s.user("save_user_tags", (c, p) -> saveTags(c, p.getOrDefault("tagIds", "")));

        s.user("level_all", (c, p) -> levelAll(s.account(num(p, "uid")) != null ? s.account(num(p, "uid")) : c));
        s.user("user_level_badge_config", (c, p) -> ServerState.ok(levels.get("badges")));
        s.user("upgrade_level_info", (c, p) -> ServerState.ok(levels.get("upgrade")));
        s.user("user_platform_level", (c, p) -> platformLevel(s.account(num(p, "user_id")) != null ? num(p, "user_id") : c.uid));

        s.open("user_bind_mobile_code", (c, p) -> SmsServer.check(p.get("phone"), p.get("bindType"))
                ? ServerState.ok(loginBean()) : ServerState.fail(20025, "验证码错误"));
        s.user("user_check_old_mobile_code", (c, p) -> {
            if (!SmsServer.check(c.phone, p.get("code"))) {
                return ServerState.fail(20025, "验证码错误");
            }
            oldPhoneCodes.put(c.uid, p.get("code"));
            return ServerState.ok(true);
        });
        s.user("user_bind_mobile", (c, p) -> bindPhone(c, p));
        s.user("user_check_code", (c, p) -> SmsServer.check(c.phone, p.get("code"))
                ? ServerState.ok(true) : ServerState.fail(20025, "验证码错误"));
        s.user("extract_bind_mobile_code", (c, p) -> {
            if (!c.phone.equals(p.get("phone"))) {
                return ServerState.fail(20025, "请使用绑定的手机号");
            }
            s.issueCode(c.phone);
            return ServerState.ok("");
        });

        s.user("is_on_youth_model", (c, p) -> {
            JsonObject status = new JsonObject();
            status.addProperty("youthModelOpen", youthPasswords.containsKey(c.uid));
            return ServerState.ok(status);
        });
        s.user("open_youth_model", (c, p) -> {
            String pwd = p.get("pwd");
            if (youthPasswords.containsKey(c.uid)) {
                return youthError(20040, "青少年模式已开启");
            }
            if (pwd == null || !pwd.matches("\\d{4}")) {
                return youthError(20041, "请输入4位数字密码");
            }
            youthPasswords.put(c.uid, pwd);
            return ServerState.ok("青少年模式已开启");
        });
        s.user("close_youth_model", (c, p) -> {
            if (!youthPasswords.containsKey(c.uid) || !youthPasswords.get(c.uid).equals(p.get("pwd"))) {
                return youthError(20042, "密码错误");
            }
            youthPasswords.remove(c.uid);
            return ServerState.ok("青少年模式已关闭");
        });
        s.user("modify_youth_model_password", (c, p) -> {
            String pwd = p.get("newPwd");
            if (!youthPasswords.containsKey(c.uid) || !youthPasswords.get(c.uid).equals(p.get("oldPwd"))) {
                return youthError(20042, "原密码错误");
            }
            if (pwd == null || !pwd.matches("\\d{4}")) {
                return youthError(20041, "请输入4位数字密码");
            }
            youthPasswords.put(c.uid, pwd);
            return ServerState.ok("密码已修改");
        });

        s.user("logoff_security_status", (c, p) -> {
            JsonObject safe = new JsonObject();
            safe.addProperty("safe", reportedCount(c.uid) == 0);
            return ServerState.ok(safe);
        });
        s.user("account_logoff", (c, p) -> {
            if (reportedCount(c.uid) > 0) {
                return ServerState.fail(20043, "账号存在异常，无法注销");
            }
            if (!SmsServer.check(c.phone, p.get("content"))) {
                return ServerState.fail(20025, "验证码错误");
            }
            s.cancel(c);
            return ServerState.ok(true);
        });
        // the reporter is 0 in some report forms when nobody is signed in
        s.open("report", (c, p) -> {
            JsonObject r = new JsonObject();
            r.addProperty("type", num(p, "type"));
            r.addProperty("from", c != null ? c.uid : 0);
            // type 2 is the feedback form (RequestApi.reportWithPicList): its text comes as reportTo, the contact as content
            boolean feedback = num(p, "type") == 2;
            r.addProperty("to", feedback ? 0 : p.containsKey("reportTo") ? num(p, "reportTo") : num(p, "uid"));
            r.addProperty("roomNo", num(p, "roomNo"));
            r.addProperty("content", feedback ? p.getOrDefault("reportTo", "") : p.getOrDefault("content", ""));
            if (feedback) r.addProperty("contact", p.getOrDefault("content", ""));
            r.addProperty("pic", p.getOrDefault("pic", ""));
            reports.add(r);
            return ServerState.ok(true);
        });
        s.user("report_activation", (c, p) -> {
            activationCodes.put(c.uid, p.getOrDefault("ownCode", ""));
            return ServerState.ok(true);
        });
        s.user("user_login_mode", (c, p) -> {
            loginModes.put(c.uid, num(p, "mode"));
            return ServerState.ok(true);
        });

        s.user("user_sign_list", (c, p) -> signList(c));
        s.user("user_sign", (c, p) -> signIn(c, num(p, "signType")));

        s.user("get_configs", (c, p) -> {
            JsonArray list = new JsonArray();
            tactics(c.uid).values().forEach(t -> {
                JsonObject item = t.deepCopy();
                item.remove("details");
                list.add(item);
            });
            return ServerState.ok(list);
        });
        s.user("get_config_detail", (c, p) -> {
            JsonObject t = tactics(c.uid).get(num(p, "accostId"));
            return t == null ? ServerState.fail(20044, "策略不存在") : ServerState.ok(t.get("details"));
        });
        s.user("add_configs", (c, p) -> saveTactic(c, num(p, "accostId"), p.get("accostName"), p.get("userAccostDetails")));
        s.user("del_config", (c, p) -> tactics(c.uid).remove(num(p, "config_id")) == null
                ? ServerState.fail(20044, "策略不存在") : ServerState.ok(""));
        s.user("update_accost_status", (c, p) -> {
            JsonObject t = tactics(c.uid).get(num(p, "id"));
            if (t == null) {
                return ServerState.fail(20044, "策略不存在");
            }
            t.addProperty("status", num(p, "status"));
            t.addProperty("updateTime", System.currentTimeMillis());
            return ServerState.ok(true);
        });
        s.user("user_accost_logs", (c, p) -> {
            JsonObject logs = new JsonObject();
            JsonArray today = new JsonArray();
            JsonArray old = new JsonArray();
            for (JsonObject log : accostLogs.getOrDefault(c.uid, List.of())) {
                (isToday(log.get("lastUpdateTime").getAsLong()) ? today : old).add(log);
            }
            logs.add("todayList", today);
            logs.add("oldList", old);
            return ServerState.ok(logs);
        });
        s.user("user_accost_times", (c, p) -> ServerState.ok(accostLogs.getOrDefault(c.uid, List.of()).stream()
                .filter(l -> isToday(l.get("lastUpdateTime").getAsLong())).count()));
        s.user("del_accost_logs", (c, p) -> {
            Set<String> ids = Set.of(p.getOrDefault("ids", "").split(","));
            accostLogs.getOrDefault(c.uid, new ArrayList<>()).removeIf(l -> ids.contains(l.get("id").getAsString()));
            return ServerState.ok(true);
        });
    }

    /** Sets the profile fields of the attribute codes in attrs; false when a value does not fit its field. */
    boolean applyAttrs(ServerState.Account caller, JsonObject attrs) {
        Map<String, String[]> known = new LinkedHashMap<>();
        for (String[] a : ATTRS) {
            known.put(a[0], a);
        }
        try {
            for (Map.Entry<String, JsonElement> e : attrs.entrySet()) {
                String[] attr = known.get(e.getKey());
                if (attr == null) {
                    continue;
                }
                String value = e.getValue().getAsString();
                JsonObject target = caller.profile;
                String field = attr[1];
                if (field.startsWith("configs.")) {
                    if (!target.has("configs")) {
                        target.add("configs", new JsonObject());
                    }
                    target = target.getAsJsonObject("configs");
                    field = field.substring("configs.".length());
                }
                switch (attr[2]) {
                    case "i" -> target.addProperty(field, Integer.parseInt(value));
                    case "b" -> target.addProperty(field, Boolean.parseBoolean(value) || value.equals("1"));
                    // the app sends day/month/year, the User bean holds epoch milliseconds
                    case "d" -> target.addProperty(field, LocalDate.parse(value, DateTimeFormatter.ofPattern("d/M/yyyy"))
                            .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
                    default -> {
                        if (field.equals("userName") && value.isBlank()) {
                            return false;
                        }
                        target.addProperty(field, value);
                    }
                }
            }
        } catch (RuntimeException e) {
            return false;
        }
        return true;
    }

    /**
     * An accost of from to a stranger: when from has a tactic switched on, its contents are the
     * greeting (returned, for the chat) and the accost is logged; null when none is on.
     */
    JsonArray accost(ServerState.Account from, ServerState.Account to) {
        JsonObject tactic = tactics(from.uid).values().stream().filter(t -> t.get("status").getAsInt() == 1)
                .findFirst().orElse(null);
        if (tactic == null) {
            return null;
        }
        JsonObject first = tactic.getAsJsonArray("details").get(0).getAsJsonObject();
        JsonObject log = new JsonObject();
        log.addProperty("id", s.nextId());
        log.addProperty("lastUpdateTime", System.currentTimeMillis());
        log.addProperty("toUserId", to.uid);
        log.addProperty("toUserName", str(to.profile, "userName"));
        log.addProperty("toUserPic", str(to.profile, "avatar"));
        log.add("content", first.get("content"));
        log.add("msgType", first.get("msgType"));
        accostLogs.computeIfAbsent(from.uid, u -> new ArrayList<>()).add(log);
        return tactic.getAsJsonArray("details");
    }

    private static JsonObject uploaded(Map<String, String> p, String part) {
        String url = p.get(part);
        return url == null ? ServerState.fail(20045, "没有上传文件") : ServerState.ok(url);
    }

    /** Pictures (User.pics {uid, index, url, status}): index 1 is the avatar, photos follow from 2. */
    private JsonObject addPic(ServerState.Account c, int index, String url) {
        if (url == null || index < 1) {
            return ServerState.fail(20045, "没有上传文件");
        }
        JsonObject pic = new JsonObject();
        pic.addProperty("uid", c.uid);
        pic.addProperty("index", index);
        pic.addProperty("url", url);
        pic.addProperty("status", 1);
        List<JsonObject> pics = pics(c);
        pics.removeIf(old -> old.get("index").getAsInt() == index);
        pics.add(pic);
        pics.sort((a, b) -> a.get("index").getAsInt() - b.get("index").getAsInt());
        setPics(c, pics);
        if (index == 1) {
            c.profile.addProperty("avatar", url);
        }
        return ServerState.ok(url);
    }

    /** Moves the photo at index position to newPosition; newPosition 0 deletes it. The photos stay numbered from 2. */
    private JsonObject movePic(ServerState.Account c, int position, int newPosition) {
        List<JsonObject> pics = pics(c);
        JsonObject moved = pics.stream().filter(pic -> position > 1 && pic.get("index").getAsInt() == position)
                .findFirst().orElse(null);
        if (moved == null) {
            return ServerState.fail(20046, "照片不存在");
        }
        pics.remove(moved);
        int photos = (int) pics.stream().filter(pic -> pic.get("index").getAsInt() > 1).count();
        if (newPosition > 1) {
            pics.add(pics.size() - photos + Math.min(newPosition - 2, photos), moved);
        }
        int index = 2;
        for (JsonObject pic : pics) {
            if (pic.get("index").getAsInt() > 1 || pic == moved) {
                pic.addProperty("index", index++);
            }
        }
        setPics(c, pics);
        return ServerState.ok(true);
    }

    private static List<JsonObject> pics(ServerState.Account c) {
        List<JsonObject> pics = new ArrayList<>();
        list(c.profile, "pics").forEach(pic -> pics.add(pic.getAsJsonObject()));
        return pics;
    }

    private static void setPics(ServerState.Account c, List<JsonObject> pics) {
        JsonArray array = new JsonArray();
        pics.forEach(array::add);
        c.profile.add("pics", array);
    }

    /** Saves the picked tags ("3,8,12") as the user's soul tags: the categories with only their picked tags. */
    private JsonObject saveTags(ServerState.Account c, String tagIds) {
        Set<String> picked = new TreeSet<>();
        for (String id : tagIds.split(",")) {
            if (!id.isBlank()) {
                picked.add(id.trim());
            }
        }
        JsonArray saved = new JsonArray();
        int found = 0;
        for (JsonElement e : tagCategories) {
            JsonObject category = e.getAsJsonObject().deepCopy();
            JsonArray children = new JsonArray();
            for (JsonElement tag : category.getAsJsonArray("children")) {
                if (picked.contains(tag.getAsJsonObject().get("id").getAsString())) {
                    JsonObject t = tag.getAsJsonObject().deepCopy();
                    t.addProperty("isSelect", true);
                    children.add(t);
                }
            }
            if (children.size() > TAGS_PER_CATEGORY) {
                return ServerState.fail(20047, category.get("name").getAsString() + "最多选择" + TAGS_PER_CATEGORY + "个");
            }
            found += children.size();
            if (children.size() > 0) {
                category.add("children", children);
                category.addProperty("selTagNum", children.size());
                saved.add(category);
            }
        }
        if (found != picked.size()) {
            return ServerState.fail(20048, "灵魂签不存在");
        }
        c.profile.add("userTags", saved);
        return ServerState.ok(true);
    }

    /** Wealth (type 1: worth of gifts given) and charm (type 2: worth received) with fans and follows. */
    JsonObject levelAll(ServerState.Account a) {
        long wealth = 0;
        long charm = 0;
        for (ServerState.GiftSend g : s.giftsSent) {
            wealth += g.from == a.uid ? g.worth : 0;
            charm += g.to == a.uid ? g.worth : 0;
        }
        long fans = s.follows.entrySet().stream().filter(f -> f.getKey() != a.uid && f.getValue().contains(a.uid)).count();
        JsonArray list = new JsonArray();
        long[] scores = {wealth, charm};
        for (int type = 1; type <= 2; type++) {
            JsonObject item = new JsonObject();
            item.addProperty("type", type);
            item.addProperty("uid", a.uid);
            item.addProperty("score", scores[type - 1]);
            item.addProperty("fansNum", fans);
            item.addProperty("followNum", s.follows.getOrDefault(a.uid, Set.of()).size());
            list.add(item);
        }
        return ServerState.ok(list);
    }

    /** Platform level from experience: the worth of gifts given plus the coins of sign-in rewards. */
    JsonObject platformLevel(int uid) {
        long score = 0;
        long today = 0;
        for (ServerState.GiftSend g : s.giftsSent) {
            if (g.from == uid) {
                score += g.worth;
                today += isToday(g.time) ? g.worth : 0;
            }
        }
        for (Map.Entry<LocalDate, Long> day : signDays.getOrDefault(uid, new TreeMap<>()).entrySet()) {
            score += day.getValue();
            today += day.getKey().equals(LocalDate.now()) ? day.getValue() : 0;
        }
        JsonObject table = levels.getAsJsonObject("upgrade").getAsJsonObject("normalLevelExp");
        int level = 1;
        Integer next = null;
        long current = 0;
        long nextScore = 0;
        for (Map.Entry<String, JsonElement> e : table.entrySet()) {
            long need = e.getValue().getAsLong();
            if (score >= need) {
                level = Integer.parseInt(e.getKey());
                current = need;
            } else if (next == null) {
                next = Integer.parseInt(e.getKey());
                nextScore = need;
            }
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("uid", uid);
        bean.addProperty("level", level);
        bean.addProperty("score", score);
        bean.addProperty("currentLevelScore", current);
        bean.addProperty("nextLevelScore", next == null ? current : nextScore);
        bean.addProperty("nextLevel", next);
        bean.addProperty("todayExp", today);
        bean.addProperty("expLimit", levels.get("expLimit").getAsInt());
        JsonArray rights = new JsonArray();
        for (JsonElement r : levels.getAsJsonArray("rights")) {
            JsonObject right = r.getAsJsonObject().deepCopy();
            right.addProperty("unlock", level >= right.get("level").getAsInt());
            rights.add(right);
        }
        bean.add("rightList", rights);
        return ServerState.ok(bean);
    }

    private JsonObject bindPhone(ServerState.Account c, Map<String, String> p) {
        String phone = p.get("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return ServerState.fail(20025, "手机号格式不正确");
        }
        if (num(p, "useMob") == BIND_CHANGE && (p.get("oldCode") == null || !p.get("oldCode").equals(oldPhoneCodes.get(c.uid)))) {
            return ServerState.fail(20049, "请先验证原手机号");
        }
        for (ServerState.Account a : s.accounts()) {
            if (a != c && phone.equals(a.phone)) {
                return ServerState.fail(30004, "该手机号已绑定其他账号");
            }
        }
        if (!SmsServer.check(phone, p.get("code"))) {
            return ServerState.fail(20025, "验证码错误");
        }
        oldPhoneCodes.remove(c.uid);
        s.rebind(c, phone);
        return ServerState.ok(true);
    }

    /** The 7-day sign-in card: days signed in this round (2), today's day when not yet signed (1), the rest (0). */
    private JsonObject signList(ServerState.Account c) {
        int run = run(c.uid);
        boolean signedToday = signDays.getOrDefault(c.uid, new TreeMap<>()).containsKey(LocalDate.now());
        JsonArray rewards = sign.getAsJsonArray("rewards");
        int done = signedToday ? (run - 1) % rewards.size() + 1 : run % rewards.size();
        JsonArray list = new JsonArray();
        for (int i = 0; i < rewards.size(); i++) {
            JsonObject item = rewards.get(i).getAsJsonObject().deepCopy();
            item.addProperty("signPosition", i + 1);
            item.addProperty("signStatus", i < done ? 2 : i == done && !signedToday ? 1 : 0);
            item.addProperty("signDate", LocalDate.now().plusDays(i - done).atStartOfDay(ZoneId.systemDefault())
                    .toInstant().toEpochMilli());
            item.addProperty("userId", c.uid);
            list.add(item);
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("signPic", "");
        bean.addProperty("signSVGA", "");
        bean.addProperty("signTimes", run);
        bean.add("extDesc", sign.get("extDesc"));
        bean.add("list", list);
        return ServerState.ok(bean);
    }

    /** Signs today in and gives the day's reward; type 2 (making up a missed day) has no missed day to make up. */
    private JsonObject signIn(ServerState.Account c, int signType) {
        TreeMap<LocalDate, Long> days = signDays.computeIfAbsent(c.uid, u -> new TreeMap<>());
        if (signType != 1) {
            return ServerState.fail(20050, "没有可补签的日期");
        }
        if (days.containsKey(LocalDate.now())) {
            return ServerState.fail(20051, "今日已签到");
        }
        JsonArray rewards = sign.getAsJsonArray("rewards");
        JsonObject reward = rewards.get(run(c.uid) % rewards.size()).getAsJsonObject();
        days.put(LocalDate.now(), reward.get("goodsNum").getAsLong());
        s.add(c.uid, reward.get("goodsId").getAsInt(), reward.get("goodsNum").getAsLong());
        JsonObject bean = new JsonObject();
        bean.addProperty("continueDays", run(c.uid));
        bean.addProperty("roomType", 0);
        bean.addProperty("roomId", 0);
        return ServerState.ok(bean);
    }

    /** Days signed in a row, up to today (or yesterday while today is not signed yet). */
    private int run(int uid) {
        TreeMap<LocalDate, Long> days = signDays.getOrDefault(uid, new TreeMap<>());
        LocalDate day = days.containsKey(LocalDate.now()) ? LocalDate.now() : LocalDate.now().minusDays(1);
        int run = 0;
        while (days.containsKey(day)) {
            run++;
            day = day.minusDays(1);
        }
        return run;
    }

    /** A new tactic (accostId 0) or new contents for one of the caller's: a name and contents (DataInfo list). */
    private JsonObject saveTactic(ServerState.Account c, int id, String name, String detailsJson) {
        Map<Integer, JsonObject> mine = tactics(c.uid);
        JsonArray details = new JsonArray();
        try {
            details = JsonParser.parseString(detailsJson == null ? "[]" : detailsJson).getAsJsonArray();
        } catch (RuntimeException e) {
            // a malformed list counts as no contents
        }
        if (name == null || name.isBlank() || details.size() == 0) {
            return ServerState.fail(20052, "请完善搭讪内容");
        }
        if (id > 0 && !mine.containsKey(id)) {
            return ServerState.fail(20044, "策略不存在");
        }
        if (id <= 0 && mine.size() >= MAX_TACTICS) {
            return ServerState.fail(20053, "最多可以设置" + MAX_TACTICS + "个搭讪策略");
        }
        long now = System.currentTimeMillis();
        JsonObject t = id > 0 ? mine.get(id) : new JsonObject();
        if (id <= 0) {
            id = (int) s.nextId();
            t.addProperty("id", id);
            t.addProperty("status", 0);
            t.addProperty("userId", c.uid);
            t.addProperty("createTime", now);
            mine.put(id, t);
        }
        JsonArray saved = new JsonArray();
        for (JsonElement e : details) {
            JsonObject d = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("id", d.has("id") && d.get("id").getAsInt() > 0 ? d.get("id").getAsInt() : (int) s.nextId());
            item.addProperty("accostId", id);
            item.add("content", d.get("content"));
            item.add("msgType", d.get("msgType"));
            item.add("order", d.get("order"));
            item.addProperty("duration", d.has("duration") ? d.get("duration").getAsInt() : 0);
            item.addProperty("userId", c.uid);
            item.addProperty("createTime", now);
            item.addProperty("updateTime", now);
            saved.add(item);
        }
        t.addProperty("name", name);
        // the list's msgType is a leading 1, then a digit each for text, voice and image contents
        boolean[] kinds = new boolean[4];
        for (JsonElement e : saved) {
            int type = e.getAsJsonObject().get("msgType").getAsInt();
            kinds[type >= 1 && type <= 3 ? type : 0] = true;
        }
        t.addProperty("msgType", 1000 + (kinds[1] ? 100 : 0) + (kinds[2] ? 10 : 0) + (kinds[3] ? 1 : 0));
        t.addProperty("updateTime", now);
        t.add("details", saved);
        return ServerState.ok(String.valueOf(id));
    }

    private Map<Integer, JsonObject> tactics(int uid) {
        return tactics.computeIfAbsent(uid, u -> new LinkedHashMap<>());
    }

    private long reportedCount(int uid) {
        return reports.stream().filter(r -> r.get("to").getAsInt() == uid).count();
    }

    /** An error of the youth mode keys: HealthViewModel shows the dataInfo text. */
    private static JsonObject youthError(int code, String message) {
        JsonObject reply = ServerState.fail(code, message);
        reply.addProperty("dataInfo", message);
        return reply;
    }

    private static JsonObject loginBean() {
        JsonObject bean = new JsonObject();
        bean.addProperty("isInternal", false);
        return bean;
    }

    private static boolean isToday(long time) {
        return java.time.Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalDate().equals(LocalDate.now());
    }

    /** The JSON object text holds; null when it is none. */
    private static JsonObject object(String text) {
        try {
            JsonElement json = JsonParser.parseString(text);
            return json.isJsonObject() ? json.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonArray list(JsonObject o, String field) {
        if (!o.has(field) || !o.get(field).isJsonArray()) {
            o.add(field, new JsonArray());
        }
        return o.getAsJsonArray(field);
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static int num(Map<String, String> p, String name) {
        try {
            return Integer.parseInt(p.getOrDefault(name, "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
