// Stand-in for the app's own server (see MutterServer): its state in memory, built up from the
// app's calls, and the answer of each server key it serves. Accounts, login and the state that
// several parts share (balances, gifts sent, follows) live here; each part of the app's server
// keys is answered by its own class (RoomKeys, GiftKeys, ...). Keys it does not serve are not in
// its host map and answer code 404.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import cn.smssdk.SmsServer;
import io.rong.imlib.ImServer;

public class ServerState {
    static final String API_PREFIX = "/api/";
    /** Where the data files (config, static resources) are read from. */
    static final String DATA_DIR = System.getProperty("mutter.server.data", "stubs/server/data");
    /** Version of the host map; a client holding it keeps its stored copy. */
    static final String HOST_MAP_VERSION = "1";
    /** Request parameter of each static resource and the field that answers it. */
    private static final Map<String, String> RESOURCE_FIELDS = new LinkedHashMap<>();

    static {
        String[][] names = {{"horse_race_lamp_speed", "horse_race_lamp_speed"}, {"room_type", "room_type"},
                {"banner", "banner"}, {"android_recharge_config", "android_recharge_config"}, {"g", "g"},
                {"index_page", "first_page"}, {"android_info", "android_info"}, {"room_rand", "voice_random"},
                {"goods", "goods"}, {"gift", "gift"}, {"policy", "policy"}, {"shop_info", "goods_shop"},
                {"goods_lock", "goods_lock"}};
        for (String[] n : names) {
            RESOURCE_FIELDS.put(n[0], n[1]);
        }
    }

    /** Keys whose address is a web page of the server (the app opens them in a WebView). */
    static final String[] PAGES = {"app_h5_pay", "blind_date_rule", "dailySignIn", "dailyTask", "getRoomHourRankRule",
            "guild_url", "h5_clan", "h5_clanRule", "h5_cpIntimate", "h5_cpIntimateSpace", "h5_game_fishing",
            "h5_green_chat", "h5_pickingFruit", "invitationCode", "first_pay_activity", "luck_desc",
            "getRoomHourRank", "chat_room_desc", "app_share", "share_invitation", "lucky_gift_rule", "noble_h5_url", "room_luck_h5_url",
            "third_party", "titleDescription", "user_level_h5_url", "weekly_star_rank_h5_url",
            "h5_user_agreement", "h5_privacy_agreement", "h5_idcard_agreement"};
    static final String PAGE_PREFIX = "/h5/";
    /** Keys whose address the app fills in with String.format(address, uid). */
    static final String[] UID_TEMPLATES = {"cache_user", "cache_user_detail", "get_user_match_rate"};
    /** Keys that are an image of the server, under data/img/. */
    static final String[][] IMAGES = {{"rank_invisible_user_avatar", "rank_invisible.png"}};

    interface Handler {
        JsonObject answer(Account caller, Map<String, String> params);
    }

    /** A user of the app, as the server keeps it. */
    static class Account {
        final int uid;
        String phone;
        final JsonObject profile = new JsonObject();
        long lastLogin;
        long lastSeen;

        Account(int uid, String phone) {
            this.uid = uid;
            this.phone = phone;
        }
    }

    private final Supplier<String> baseUrl;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Handler> handlers = new LinkedHashMap<>();
    /** Keys that need a logged-in caller. */
    private final Map<String, Boolean> needsLogin = new HashMap<>();
    private final Map<String, Account> accountsByPhone = new HashMap<>();
    private final Map<Integer, Account> accounts = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    /** Sessions of new accounts that were offered registering (user_self answered 20002). */
    private final Set<String> registerOffered = new HashSet<>();
    /** Sessions that picked one of their phone's accounts (user_select). */
    private final Set<String> picked = new HashSet<>();
    private int nextUid = 100001;
    private long nextId = 1;

    /** Balances: uid -> goods id (coins, diamonds, ...; see WalletKeys) -> amount. */
    private final Map<Integer, Map<Integer, Long>> balances = new HashMap<>();
    /** Every gift sent, oldest first; rankings are computed from it. */
    final List<GiftSend> giftsSent = new ArrayList<>();
    /** Follows: uid -> the uids it follows. */
    final Map<Integer, Set<Integer>> follows = new HashMap<>();
    /** When each follow was made: "uid/followed uid" -> time. */
    private final Map<String, Long> followTimes = new HashMap<>();

    final RoomKeys rooms;
    final RoomPlayKeys roomPlays;
    final GiftKeys gifts;
    final WalletKeys wallet;
    final SocialKeys social;
    final MessageKeys messages;
    final DynamicKeys dynamics;
    final ProfileKeys profiles;
    final AccompanyKeys accompany;

    /** One gift given: who to whom (in which room, "" outside rooms), which goods, how many, its worth. */
    static class GiftSend {
        final int from;
        final int to;
        final String roomNo;
        final int goodsId;
        final int count;
        final long worth;
        final long time = System.currentTimeMillis();

        GiftSend(int from, int to, String roomNo, int goodsId, int count, long worth) {
            this.from = from;
            this.to = to;
            this.roomNo = roomNo;
            this.goodsId = goodsId;
            this.count = count;
            this.worth = worth;
        }
    }

    ServerState(Supplier<String> baseUrl) {
        this.baseUrl = baseUrl;
        open("init_resource", (c, p) -> ok(readData("init_resource.json")));
        open("resource", (c, p) -> staticResource(p));
        open("login_mobile_bind_code", (c, p) -> sendCode(p.get("phone")));
        open("login_third", (c, p) -> login(p.get("thirdPartyData"), p.get("type")));
        // a new account's first profile call of a session answers 20002: the app opens its register page
        // (LoginPresenter); a later call of the same session (the page's skip) answers the profile
        // a phone with more than one account answers 20022 with them until the session picks one (user_select)
        user("user_self", (c, p) -> !picked.contains(p.get("_token")) && accountsOf(c.phone).size() > 1
                ? pick(accountsOf(c.phone)) : c.profile.get("newUser").getAsBoolean() && registerOffered.add(p.get("_token"))
                ? fail(20002, "请完善资料") : ok(self(c)));
        user("user_select", (c, p) -> select(c, p.get("_token"), p.get("uid")));
        user("user_init_attr", (c, p) -> initAttributes(c, p.get("paramsJSONObject")));
        user("user_skip_attr", (c, p) -> {
            c.profile.addProperty("newUser", false);
            return ok(true);
        });
        user("user_chat_token", (c, p) -> ok(ImServer.issueToken(String.valueOf(c.uid))));
        user("login_time", (c, p) -> {
            c.lastLogin = System.currentTimeMillis();
            return ok(true);
        });
        user("user_online_keep", (c, p) -> {
            c.lastSeen = System.currentTimeMillis();
            return ok(true);
        });
        user("login_logout", (c, p) -> {
            tokens.values().removeIf(a -> a == c);
            return ok(true);
        });
        rooms = new RoomKeys(this);
        roomPlays = new RoomPlayKeys(this);
        gifts = new GiftKeys(this);
        wallet = new WalletKeys(this);
        social = new SocialKeys(this);
        messages = new MessageKeys(this);
        dynamics = new DynamicKeys(this);
        profiles = new ProfileKeys(this);
        accompany = new AccompanyKeys(this);
    }

    void open(String key, Handler handler) {
        handlers.put(key, handler);
        needsLogin.put(key, false);
    }

    void user(String key, Handler handler) {
        handlers.put(key, handler);
        needsLogin.put(key, true);
    }

    /** Moves an account to another phone number (a phone change). */
    void rebind(Account account, String phone) {
        accountsByPhone.remove(account.phone);
        account.phone = phone;
        account.profile.addProperty("phone", phone);
        accountsByPhone.put(phone, account);
    }

    /** Cancels an account: its sessions end and its phone signs up anew. */
    void cancel(Account account) {
        tokens.values().removeIf(a -> a == account);
        accountsByPhone.remove(account.phone, account);
        account.phone = "";
    }

    /** The accompany marketplace, for a test's own review of a submitted skill (review). */
    public AccompanyKeys accompany() {
        return accompany;
    }

    /** The wallet, for a test's own payment of an order (payForTest). */
    public WalletKeys wallet() {
        return wallet;
    }

    /** A PK of two rooms accepted from now on lasts seconds, then its penalty time penalty seconds; for a test that waits for its end. */
    public synchronized void exterPkSecondsForTest(int seconds, int penalty) {
        roomPlays.exterPkSecondsForTest(seconds, penalty);
    }

    /** Dates the friendship of a and b back to since; for a test of the days they have been friends. */
    public synchronized void friendsSinceForTest(int a, int b, long since) {
        social.friendsSinceForTest(a, b, since);
    }

    /** The feedback texts uid sent, oldest first, as the operators read them; for a test. */
    public synchronized List<String> feedbackOf(int uid) {
        List<String> texts = new ArrayList<>();
        for (JsonObject r : profiles.reports) {
            if (r.get("type").getAsInt() == 2 && r.get("from").getAsInt() == uid) texts.add(r.get("content").getAsString());
        }
        return texts;
    }

    Account account(int uid) {
        return accounts.get(uid);
    }

    /** The own profile as user_self answers it: with the platform level (user_platform_level) the rankings show. */
    private JsonObject self(Account account) {
        JsonObject self = account.profile.deepCopy();
        self.add("userLevel", profiles.platformLevel(account.uid).getAsJsonObject("dataInfo").get("level"));
        return self;
    }

    /** A user as the app's user beans read it: the profile without the phone number. */
    JsonObject publicProfile(int uid) {
        Account account = accounts.get(uid);
        JsonObject user = account == null ? new JsonObject() : account.profile.deepCopy();
        user.addProperty("uid", uid);
        user.remove("phone");
        return user;
    }

    Collection<Account> accounts() {
        return accounts.values();
    }

    /** A new id, unique in this server (rooms, messages, orders, ...). */
    long nextId() {
        return nextId++;
    }

    String baseUrl() {
        return baseUrl.get();
    }

    long balance(int uid, int goodsId) {
        return balances.getOrDefault(uid, new HashMap<>()).getOrDefault(goodsId, 0L);
    }

    void add(int uid, int goodsId, long amount) {
        balances.computeIfAbsent(uid, u -> new HashMap<>()).merge(goodsId, amount, Long::sum);
    }

    /** Takes amount from the balance; false, and nothing taken, when the balance is short. */
    boolean spend(int uid, int goodsId, long amount) {
        if (amount < 0 || balance(uid, goodsId) < amount) {
            return false;
        }
        add(uid, goodsId, -amount);
        return true;
    }

    Set<Integer> followed(int uid) {
        return follows.computeIfAbsent(uid, u -> new HashSet<>());
    }

    /** The app's followState of uid as viewer sees it: 1 followed, 2 a fan, 3 both, 0 neither. */
    int followState(int viewer, int uid) {
        boolean follows = followed(viewer).contains(uid);
        boolean fan = followed(uid).contains(viewer);
        return follows ? (fan ? 3 : 1) : (fan ? 2 : 0);
    }

    /** uid follows other; a new follow is dated (mutual followers are friends from the second follow on). */
    void follow(int uid, int other) {
        if (followed(uid).add(other)) {
            followTimes.put(uid + "/" + other, System.currentTimeMillis());
        }
    }

    /** When uid followed other; 0 when it never did. */
    long followTime(int uid, int other) {
        return followTimes.getOrDefault(uid + "/" + other, 0L);
    }

    static JsonObject ok(Object data) {
        JsonObject reply = envelope(0, "");
        reply.add("dataInfo", data instanceof JsonElement ? (JsonElement) data : new Gson().toJsonTree(data));
        return reply;
    }

    static JsonObject fail(int code, String message) {
        JsonObject reply = envelope(code, message);
        reply.add("dataInfo", JsonNull.INSTANCE);
        return reply;
    }

    private static JsonObject envelope(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("retMsg", message);
        reply.addProperty("timestamp", System.currentTimeMillis());
        return reply;
    }

    /** The host map: every key this server answers, pointing at itself. */
    synchronized JsonObject hostMap(String clientVersion) {
        JsonObject routers = new JsonObject();
        for (String key : handlers.keySet()) {
            routers.addProperty(key, baseUrl.get() + API_PREFIX + key);
        }
        for (String page : PAGES) {
            routers.addProperty(page, baseUrl.get() + PAGE_PREFIX + page);
        }
        for (String key : UID_TEMPLATES) {
            routers.addProperty(key, baseUrl.get() + API_PREFIX + key + "?uid=%s");
        }
        for (String[] image : IMAGES) {
            routers.addProperty(image[0], baseUrl.get() + "/img/" + image[1]);
        }
        routers.addProperty("image_url", baseUrl.get() + "/img/");
        JsonObject map = new JsonObject();
        map.addProperty("ip", "127.0.0.1");
        map.addProperty("ver", HOST_MAP_VERSION);
        map.add("routers", routers);
        return map;
    }

    synchronized JsonObject call(String key, Map<String, String> params) {
        Handler handler = handlers.get(key);
        if (handler == null) {
            return fail(404, "not served: " + key);
        }
        Account caller = tokens.get(params.get("_token"));
        if (needsLogin.get(key) && caller == null) {
            // the app's ErrorCodeInterceptor takes 99 as "log in again"
            return fail(99, "login required");
        }
        return handler.answer(caller, params);
    }

    /** A call of the mini-game SDK's game service (RoomPlayKeys.gameService). */
    synchronized JsonObject gameService(String call, Map<String, String> params) {
        return roomPlays.gameService(call, params);
    }

    /** The code last sent to phone, as its owner reads it from the SMS; null when none is pending. */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    /** Sends phone an SMS with a new code of the server's own (its owner reads it with codeFor). */
    void issueCode(String phone) {
        codes.put(phone, String.format("%06d", random.nextInt(1_000_000)));
    }

    /** Whether code (sent as a number, so without its leading zeros) is the one sent to phone; it is used up. */
    boolean checkCode(String phone, String code) {
        String sent = codes.get(phone);
        if (sent == null || code == null || !code.matches("\\d{1,6}") || Integer.parseInt(sent) != Integer.parseInt(code)) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    private JsonObject sendCode(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return fail(20025, "手机号格式不正确");
        }
        issueCode(phone);
        JsonObject bean = new JsonObject();
        bean.addProperty("isInternal", false);
        return ok(bean);
    }

    private JsonObject login(String thirdPartyData, String type) {
        if (!"19".equals(type)) {
            // one-key, QQ and WeChat sign-in services are not available here
            return fail(20025, "该登录方式不可用");
        }
        JsonObject data = JsonParser.parseString(thirdPartyData == null ? "{}" : thirdPartyData).getAsJsonObject();
        String phone = data.has("mobile") ? data.get("mobile").getAsString() : null;
        String code = data.has("code") ? data.get("code").getAsString() : null;
        // the code of the SMS that the MobTech SMS stand-in sent to the phone
        if (phone == null || code == null || !SmsServer.check(phone, code)) {
            return fail(20025, "验证码错误");
        }
        Account account = accountsByPhone.get(phone);
        if (account == null) {
            account = new Account(nextUid++, phone);
            account.profile.addProperty("uid", account.uid);
            // the id the app shows (Mine, the own page); here the same as the uid
            account.profile.addProperty("nid", account.uid);
            // accost tactics are open to every user here (Mine shows their entry when above 0)
            account.profile.addProperty("accostStatus", 1);
            // an ordinary user (the rankings open a user's page only for 1; 2 is a risky user)
            account.profile.addProperty("riskLevel", 1);
            account.profile.addProperty("userName", "用户" + account.uid);
            account.profile.addProperty("phone", phone);
            account.profile.addProperty("newUser", true);
            // the settings the app's privacy and notification pages keep (User.configs), all off
            account.profile.add("configs", new JsonObject());
            account.profile.addProperty("ct", System.currentTimeMillis());
            accountsByPhone.put(phone, account);
            accounts.put(account.uid, account);
        }
        String tk = "tk_" + Long.toHexString(random.nextLong()) + "_" + account.uid;
        tokens.put(tk, account);
        JsonObject token = new JsonObject();
        token.addProperty("tk", tk);
        token.addProperty("code", 0);
        token.addProperty("message", "");
        token.addProperty("contact", "");
        return ok(token);
    }

    /** Register attributes: "1" nick, "2" sex, "3" picture, "4" birthday, "246" invite code. */
    private JsonObject initAttributes(Account caller, String json) {
        JsonObject attrs = JsonParser.parseString(json == null ? "{}" : json).getAsJsonObject();
        if (!profiles.applyAttrs(caller, attrs)) {
            return fail(20025, "资料格式不正确");
        }
        caller.profile.addProperty("newUser", false);
        // the app's RegisterPresenter reads the answer as its User
        return ok(caller.profile);
    }

    /** The account of the caller's phone that the user picked (LoginSelectActivity); the session is now its. */
    private JsonObject select(Account caller, String token, String uid) {
        Account picked = uid != null && uid.matches("\\d+") ? accounts.get(Integer.parseInt(uid)) : null;
        if (picked == null || !picked.phone.equals(caller.phone)) {
            return fail(20001, "用户不存在");
        }
        tokens.put(token, picked);
        this.picked.add(token);
        return ok(picked.profile);
    }

    /** The accounts a phone signs in to, as the app's pick list reads them. */
    private JsonArray accountsOf(String phone) {
        JsonArray list = new JsonArray();
        for (Account a : accounts.values()) {
            if (phone.equals(a.phone)) list.add(publicProfile(a.uid));
        }
        return list;
    }

    private static JsonObject pick(JsonArray accounts) {
        JsonObject reply = envelope(20022, "请选择账号");
        reply.add("dataInfo", accounts);
        return reply;
    }

    /** A further account on a phone that has one (as accounts made before one phone meant one account); for a test. */
    public synchronized int secondAccountForTest(String phone, String name) {
        Account account = new Account(nextUid++, phone);
        account.profile.addProperty("uid", account.uid);
        account.profile.addProperty("nid", account.uid);
        account.profile.addProperty("userName", name);
        account.profile.addProperty("phone", phone);
        account.profile.addProperty("newUser", false);
        account.profile.addProperty("riskLevel", 1);
        account.profile.addProperty("ct", System.currentTimeMillis());
        accounts.put(account.uid, account);
        return account.uid;
    }

    /** One static resource: the request names it by parameter, the answer by its own field. */
    private JsonObject staticResource(Map<String, String> params) {
        JsonObject reply = new JsonObject();
        for (Map.Entry<String, String> name : RESOURCE_FIELDS.entrySet()) {
            if (params.containsKey(name.getKey())) {
                reply.add(name.getValue(), resource(name.getValue()));
            }
        }
        return reply.size() == 0 ? fail(404, "no such resource") : ok(reply);
    }

    /** A static resource {version, data} from data/resources/NAME.json (gifts, goods, banners, ...). */
    JsonObject resource(String name) {
        return readData("resources/" + name + ".json").getAsJsonObject();
    }

    JsonElement readData(String name) {
        Path file = Paths.get(DATA_DIR, name);
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("server data missing: " + file, e);
        }
    }
}
