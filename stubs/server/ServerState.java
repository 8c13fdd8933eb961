// Stand-in for the app's own server (see MutterServer): its state in memory, built up from the
// app's calls, and the answer of each server key it serves. Keys it does not serve are not in its
// host map and answer code 404.
package server;

import com.google.gson.Gson;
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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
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

    interface Handler {
        JsonObject answer(Account caller, Map<String, String> params);
    }

    /** A user of the app, as the server keeps it. */
    static class Account {
        final int uid;
        final String phone;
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
    private int nextUid = 100001;

    ServerState(Supplier<String> baseUrl) {
        this.baseUrl = baseUrl;
        open("init_resource", (c, p) -> ok(readData("init_resource.json")));
        open("resource", (c, p) -> staticResource(p));
        open("login_mobile_bind_code", (c, p) -> sendCode(p.get("phone")));
        open("login_third", (c, p) -> login(p.get("thirdPartyData"), p.get("type")));
        user("user_self", (c, p) -> ok(c.profile));
        user("user_select", (c, p) -> ok(c.profile));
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
    }

    private void open(String key, Handler handler) {
        handlers.put(key, handler);
        needsLogin.put(key, false);
    }

    private void user(String key, Handler handler) {
        handlers.put(key, handler);
        needsLogin.put(key, true);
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

    /** The code last sent to phone, as its owner reads it from the SMS; null when none is pending. */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    private JsonObject sendCode(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return fail(20025, "手机号格式不正确");
        }
        codes.put(phone, String.format("%06d", random.nextInt(1_000_000)));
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
            account.profile.addProperty("userName", "用户" + account.uid);
            account.profile.addProperty("phone", phone);
            account.profile.addProperty("newUser", true);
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
        if (attrs.has("1")) caller.profile.addProperty("userName", attrs.get("1").getAsString());
        if (attrs.has("2")) caller.profile.addProperty("sex", attrs.get("2").getAsInt());
        if (attrs.has("3")) caller.profile.addProperty("avatar", attrs.get("3").getAsString());
        if (attrs.has("4")) caller.profile.addProperty("birthday", attrs.get("4").getAsString());
        caller.profile.addProperty("newUser", false);
        return ok(true);
    }

    /** One static resource: the request names it by parameter, the answer by its own field. */
    private JsonObject staticResource(Map<String, String> params) {
        JsonObject all = readData("resources.json").getAsJsonObject();
        JsonObject reply = new JsonObject();
        for (Map.Entry<String, String> name : RESOURCE_FIELDS.entrySet()) {
            if (params.containsKey(name.getKey()) && all.has(name.getValue())) {
                reply.add(name.getValue(), all.get(name.getValue()));
            }
        }
        return reply.size() == 0 ? fail(404, "no such resource") : ok(reply);
    }

    private JsonElement readData(String name) {
        Path file = Paths.get(DATA_DIR, name);
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("server data missing: " + file, e);
        }
    }
}
