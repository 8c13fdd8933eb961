// Stand-in for the app's own server: the keys of social: follows, fans, friends and friend requests, black list, user search and user cards, matching and recommendations, relation contracts and titles.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import server.ServerState.Account;

class SocialKeys {
    /** Code of a refused social action (blocked, not friends, no matches left, ...). */
    static final int REFUSED = 1;
    private static final long ONLINE_WINDOW = 10 * 60_000L;

    private final ServerState s;
    /** Titles, friend designations, match and contract settings: data/social/config.json. */
    private final JsonObject config;
    /** Likes: uid -> the uids it liked. */
    private final Map<Integer, Set<Integer>> likes = new HashMap<>();
    /** Friends: uid -> friend uid -> what uid keeps about that friend. */
    private final Map<Integer, Map<Integer, Friend>> friends = new HashMap<>();
    /** Friendships that ended, newest last. */
    private final List<Ended> ended = new ArrayList<>();
    /** Friend requests, oldest first. */
    private final List<Apply> applies = new ArrayList<>();
    /** Black lists: uid -> blocked uid -> when. */
    private final Map<Integer, Map<Integer, Long>> blacks = new HashMap<>();
    /** Relation contracts (CP, guard, ...) between two users. */
    private final List<Contract> contracts = new ArrayList<>();
    /** Matches made per uid on a day: uid -> {epoch day, count}. */
    private final Map<Integer, long[]> matches = new HashMap<>();
    /** Soul matches made per uid: {day, count}. */
    private final Map<Integer, long[]> soulMatches = new HashMap<>();
    /** Friend privileges switched on (friend_integral_state types) per uid. */
    private final Map<Integer, Set<Integer>> privileges = new HashMap<>();
    /** Remarks on friends who are mutual followers only (no Friend kept): uid -> friend uid -> remark. */
    private final Map<Integer, Map<Integer, String>> mutualRemarks = new HashMap<>();

    /** One side of a friendship: what its owner keeps about the friend. */
    static class Friend {
        long since;
        String remarks = "";
        String designation = "";
        /** A depth friend: a request between the two friends (TalkSettingActivity's) was accepted. */
        boolean deep;

        Friend(long since) {
            this.since = since;
        }
    }

    /** A friendship that ended: when it began and ended, and who ended it. */
    record Ended(int a, int b, long since, long time, int by) {
    }

    /** A friend request: status 1 pending, 2 accepted, 3 refused. */
    static class Apply {
        final int from;
        final int to;
        long time = System.currentTimeMillis();
        int status = 1;
        String msg = "";

        Apply(int from, int to) {
            this.from = from;
            this.to = to;
        }
    }

    /** A relation contract of a type between two users; each side may mark it as its default. */
    static class Contract {
        final int a;
        final int b;
        final int type;
        final long time = System.currentTimeMillis();
        final Set<Integer> defaultFor = new LinkedHashSet<>();

        Contract(int a, int b, int type) {
            this.a = a;
            this.b = b;
            this.type = type;
        }

        int other(int uid) {
            return uid == a ? b : a;
        }
    }

    SocialKeys(ServerState s) {
        this.s = s;
        this.config = s.readData("social/config.json").getAsJsonObject();
        // follows and likes
        s.user("follow_apply_add", (c, p) -> follow(c, num(p, "uid", 0)));
        s.user("follow_cancel", (c, p) -> {
            s.followed(c.uid).remove(num(p, "toUserId", num(p, "uid", 0)));
            return ServerState.ok(true);
        });
        s.user("like_apply_add", (c, p) -> like(c, num(p, "uid", 0)));
        s.user("subscribe_list", (c, p) -> subscribeList(c.uid, p));
        s.user("other_subscribe_list", (c, p) -> subscribeList(num(p, "otherId", c.uid), p));
        s.user("subscribe_count", (c, p) -> {
            JsonObject info = new JsonObject();
            info.addProperty("followCount", s.followed(c.uid).size());
            info.addProperty("fansCount", fans(c.uid).size());
            info.addProperty("friendCount", mutual(c.uid).size());
            return ServerState.ok(info);
        });
        // friend requests and friends
        s.user("friend_like_apply", (c, p) -> tell(apply(c, num(p, "friendId", 0)), c, num(p, "friendId", 0), 3, p.get("extern")));
        s.user("friend_like_agree", (c, p) -> tell(answer(c, num(p, "friendId", 0), 2), c, num(p, "friendId", 0), 4, p.get("extern")));
        s.user("friend_agree", (c, p) -> tell(answer(c, num(p, "friendId", 0), 2), c, num(p, "friendId", 0), 4, p.get("extern")));
        s.user("friend_like_refuse", (c, p) -> answer(c, num(p, "friendId", 0), 3));
        s.user("friend_apply_clean", (c, p) -> {
            int from = num(p, "friendId", 0);
            applies.removeIf(a -> a.to == c.uid && a.from == from);
            return ServerState.ok(true);
        });
        s.user("friend_apply_clean_all", (c, p) -> {
            applies.removeIf(a -> a.to == c.uid);
            return ServerState.ok(true);
        });
        s.user("friend_apply_list", (c, p) -> applyList(c.uid));
        s.user("friend_apply_to_list", (c, p) -> {
            JsonArray list = new JsonArray();
            for (Apply a : applies) {
                if (a.from == c.uid && s.account(a.to) != null) {
                    JsonObject item = new JsonObject();
                    item.addProperty("uid", a.to);
                    item.addProperty("createTime", a.time);
                    item.addProperty("friendStatus", a.status);
                    item.add("userInfo", card(s.account(a.to)));
                    list.add(item);
                }
            }
            return listWithTime(list);
        });
        // the "type" field carries the friend's uid
        s.user("friend_sub", (c, p) -> unfriend(c, num(p, "type", 0)));
        s.user("friend_sub_list", (c, p) -> {
            JsonArray list = new JsonArray();
            for (Ended e : ended) {
                if (e.a == c.uid || e.b == c.uid) {
                    int other = e.a == c.uid ? e.b : e.a;
                    JsonObject item = new JsonObject();
                    item.addProperty("uid", other);
                    item.addProperty("friendTime", e.since);
                    item.addProperty("createTime", e.time);
                    item.addProperty("deleteByUid", e.by);
                    item.addProperty("friendStatus", 0);
                    item.add("userInfo", card(s.account(other)));
                    list.add(item);
                }
            }
            return listWithTime(list);
        });
        s.user("friend_all_list", (c, p) -> friendList(c.uid));
        s.user("friend_time", (c, p) -> {
            JsonObject times = new JsonObject();
            for (int f : friendsOf(c.uid).keySet()) {
                times.addProperty(String.valueOf(f), lastActive(s.account(f)));
            }
            JsonObject info = new JsonObject();
            info.add("friendOnlineTime", times);
            info.addProperty("time", System.currentTimeMillis());
            return ServerState.ok(info);
        });
        s.user("friend_remarks", (c, p) -> {
            int other = num(p, "uid", 0);
            Friend f = friendsOf(c.uid).get(other);
            if (f == null && !areFriends(c.uid, other)) {
                return ServerState.fail(REFUSED, "对方不是你的好友");
            }
            if (f != null) {
                f.remarks = p.getOrDefault("tags", "");
            } else {
                mutualRemarks.computeIfAbsent(c.uid, u -> new HashMap<>()).put(other, p.getOrDefault("tags", ""));
            }
            return ServerState.ok(true);
        });
        s.user("friend_titles", (c, p) -> {
            JsonObject info = new JsonObject();
            info.add("designationList", config.get("designations"));
            info.add("designationVersion", config.get("designationVersion"));
            return ServerState.ok(info);
        });
        // the title id is the friend's uid; an empty title takes the designation back
        s.user("friend_title", (c, p) -> {
            Friend f = friendsOf(c.uid).get(num(p, "titleId", 0));
            if (f == null) {
                return ServerState.fail(REFUSED, "对方不是你的好友");
            }
            f.designation = p.getOrDefault("title", "");
            return ServerState.ok(true);
        });
        s.user("user_intimacy_info", (c, p) -> {
            int other = num(p, "uid", 0);
            Friend f = friendsOf(c.uid).get(other);
            JsonObject info = new JsonObject();
            info.addProperty("userId", c.uid);
            info.addProperty("toUserId", other);
            info.addProperty("createTime", f == null ? 0 : f.since);
            info.addProperty("intimacyScore", intimacy(c.uid, other));
            info.add("unlockScore", config.get("intimacyUnlockScore"));
            return ServerState.ok(info);
        });
        s.user("friend_integral_state", (c, p) -> {
            Set<Integer> on = privileges.computeIfAbsent(c.uid, u -> new LinkedHashSet<>());
            int type = num(p, "type", 0);
            if (!on.remove(type)) {
                on.add(type);
            }
            return ServerState.ok(on.contains(type));
        });
        // black list
        s.user("user_black_add", (c, p) -> {
            int uid = num(p, "uid", 0);
            if (uid == c.uid || s.account(uid) == null) {
                return ServerState.fail(REFUSED, "用户不存在");
            }
            blacksOf(c.uid).put(uid, System.currentTimeMillis());
            return ServerState.ok(true);
        });
        s.user("user_black_subs", (c, p) -> {
            for (String id : p.getOrDefault("uids", "").split(",")) {
                if (!id.isBlank()) {
                    blacksOf(c.uid).remove(Integer.parseInt(id.trim()));
                }
            }
            return ServerState.ok(true);
        });
        s.user("user_black_list", (c, p) -> {
            List<JsonElement> items = new ArrayList<>();
            blacksOf(c.uid).forEach((uid, time) -> {
                JsonObject item = card(s.account(uid));
                item.addProperty("ct", time);
                items.add(item);
            });
            int size = num(p, "pageSize", 20);
            int page = num(p, "currentPage", 0);
            JsonObject info = new JsonObject();
            info.add("data", slice(items, page * size, size));
            info.addProperty("index", page);
            info.addProperty("total", items.size());
            return ServerState.ok(info);
        });
        // user cards and search
        s.user("cache_user", (c, p) -> ServerState.ok(chatCard(c, target(c, p))));
        s.user("batch_list_user_cache_info", (c, p) -> {
            JsonArray list = new JsonArray();
            for (String id : p.getOrDefault("user_ids", "").split(",")) {
                Account a = id.isBlank() || !id.trim().matches("\\d+") ? null : s.account(Integer.parseInt(id.trim()));
                if (a != null) {
                    list.add(chatCard(c, a));
                }
            }
            return ServerState.ok(list);
        });
        s.user("cache_user_detail", (c, p) -> detail(c, target(c, p)));
        s.user("user_search", (c, p) -> search(c, p));
        s.user("official_account", (c, p) -> ServerState.ok(users(a -> a.profile.has("official")
                && a.profile.get("official").getAsBoolean(), Integer.MAX_VALUE)));
        s.user("user_title", (c, p) -> {
            Account a = s.account(num(p, "uid", c.uid));
            JsonArray list = new JsonArray();
            for (JsonElement t : config.getAsJsonArray("titles")) {
                if (a != null && earned(a.uid, t.getAsJsonObject())) {
                    JsonObject label = new JsonObject();
                    label.add("bgImage", t.getAsJsonObject().get("bgImage"));
                    label.addProperty("width", 120);
                    label.addProperty("height", 40);
                    list.add(label);
                }
            }
            return ServerState.ok(list);
        });
        s.user("all_title", (c, p) -> {
            JsonArray list = new JsonArray();
            for (JsonElement t : config.getAsJsonArray("titles")) {
                JsonObject d = new JsonObject();
                for (String k : new String[]{"id", "name", "condition", "bgImage"}) {
                    d.add(k, t.getAsJsonObject().get(k));
                }
                list.add(d);
            }
            return ServerState.ok(list);
        });
        // friend finding, matching and recommendations
        s.user("user_recommend", (c, p) -> ServerState.ok(users(a -> candidate(c.uid, a), 20)));
        s.user("new_user_list", (c, p) -> ServerState.ok(users(a -> candidate(c.uid, a)
                && System.currentTimeMillis() - a.profile.get("ct").getAsLong() < 7 * 86_400_000L, 20)));
        s.user("recommend_friend_list", (c, p) -> {
            int sex = num(p, "sex", 0);
            JsonObject info = new JsonObject();
            JsonArray list = users(a -> candidate(c.uid, a) && (sex == 0 || sex(a) == sex), 20);
            list.forEach(u -> u.getAsJsonObject().add("userId", u.getAsJsonObject().get("uid")));
            info.add("list", list);
            info.addProperty("lastValue", 0.0);
            info.addProperty("nextPage", false);
            return ServerState.ok(info);
        });
        // saying hello to a recommended user likes them (their like list shows it)
        s.user("recommend_match_user", (c, p) -> like(c, num(p, "uid", 0)));
        s.user("recommendMore", (c, p) -> ServerState.ok(inRooms(c.uid, a -> candidate(c.uid, a))));
        s.user("list_in_room_friends", (c, p) -> ServerState.ok(inRooms(c.uid, a -> areFriends(c.uid, a.uid))));
        // online friends: the caller's friends who are in a room now (the stand-in's only presence)
        s.user("online_friend_list", (c, p) -> ServerState.ok(users(a -> areFriends(c.uid, a.uid)
                && s.rooms.rooms.values().stream().anyMatch(r -> r.online.contains(a.uid)), 50)));
        // the soul matches the caller has left today; a match made takes one
        s.user("find_matching_num", (c, p) -> ServerState.ok(soulMatchesLeft(c.uid)));
        s.user("find_matching_user", (c, p) -> {
            if (soulMatchesLeft(c.uid) <= 0) {
                return ServerState.fail(REFUSED, "今日匹配次数已用尽");
            }
            JsonArray found = users(a -> candidate(c.uid, a) && online(a), 1);
            if (found.isEmpty()) {
                return ServerState.fail(REFUSED, "暂时没有可以匹配的人");
            }
            soulMatches.get(c.uid)[1]++;
            JsonObject match = new JsonObject();
            match.addProperty("userId", c.uid);
            match.add("toUserId", found.get(0).getAsJsonObject().get("uid"));
            return ServerState.ok(match);
        });
        s.user("find_matching_room", (c, p) -> {
            // type: the room theme (topicId of getTagByTopicId: 1 emotion, 2 radio, 3 chat), tag: one of its tags
            int type = num(p, "type", 0);
            int tagId = num(p, "tag", 0);
            for (RoomKeys.Room room : s.rooms.rooms.values()) {
                int roomType = room.info.has("roomType") ? room.info.get("roomType").getAsInt() : 0;
                JsonObject tag = s.rooms.tag(room);
                if (!room.online.isEmpty() && !room.online.contains(c.uid)
                        && (type == 0 || tag != null && tag.get("topicId").getAsInt() == type)
                        && (tagId == 0 || tag != null && tag.get("tagId").getAsInt() == tagId)) {
                    JsonObject match = new JsonObject();
                    match.addProperty("matchingRoomId", Integer.parseInt(room.roomNo));
                    match.addProperty("matchingRoomType", roomType);
                    match.addProperty("userId", String.valueOf(room.owner));
                    return ServerState.ok(match);
                }
            }
            // no room to match: room id 0, which the home's quick match answers with its "create one" toast
            JsonObject none = new JsonObject();
            none.addProperty("matchingRoomId", 0);
            return ServerState.ok(none);
        });
        s.user("get_recommend_friend", (c, p) -> {
            int gender = num(p, "gender", 0);
            Set<String> shown = new HashSet<>(Arrays.asList(p.getOrDefault("existRecommend", "").split(",")));
            JsonArray list = new JsonArray();
            for (JsonElement u : users(a -> candidate(c.uid, a) && (gender == 0 || sex(a) == gender)
                    && !shown.contains(String.valueOf(a.uid)), 6)) {
                JsonObject user = u.getAsJsonObject();
                JsonObject info = new JsonObject();
                info.addProperty("userId", user.get("uid").getAsString());
                info.add("userName", user.get("userName"));
                info.add("headPic", user.get("avatar"));
                RoomKeys.Room room = roomOf(user.get("uid").getAsInt());
                info.addProperty("roomId", room == null ? 0 : Long.parseLong(room.roomNo));
                if (room != null) info.addProperty("tagName", s.rooms.tagName(room));
                list.add(info);
            }
            JsonObject cp = new JsonObject();
            cp.addProperty("matchTimes", matchesLeft(c.uid));
            cp.add("recommendList", list);
            return ServerState.ok(cp);
        });
        // a match sends a friend request to each chosen user; it takes one of the day's matches
        s.user("match_recommend_friend", (c, p) -> {
            if (matchesLeft(c.uid) <= 0) {
                return ServerState.fail(REFUSED, "今日匹配次数已用尽");
            }
            List<Integer> chosen = new ArrayList<>();
            for (String id : p.getOrDefault("matchRecommends", "").split(",")) {
                Account a = id.trim().matches("\\d+") ? s.account(Integer.parseInt(id.trim())) : null;
                if (a != null && candidate(c.uid, a)) {
                    chosen.add(a.uid);
                }
            }
            if (chosen.isEmpty()) {
                return ServerState.fail(REFUSED, "请选择要匹配的人");
            }
            chosen.forEach(uid -> apply(c, uid));
            matches.get(c.uid)[1]++;
            return ServerState.ok(chosen);
        });
        // the share of soul tags (ProfileKeys keeps them in the profile) the two users have in common
        s.user("get_user_match_rate", (c, p) -> {
            Account other = target(c, p);
            Set<String> mine = tags(c);
            Set<String> all = new HashSet<>(mine);
            all.addAll(tags(other));
            mine.retainAll(tags(other));
            JsonObject rate = new JsonObject();
            rate.addProperty("matchRate", all.isEmpty() ? 0f : (float) mine.size() / all.size());
            return ServerState.ok(rate);
        });
        // relation contracts
        s.user("user_relation_contract_receive", (c, p) -> {
            Account from = s.account(num(p, "uid", 0));
            if (from == null || from.uid == c.uid) {
                return ServerState.fail(REFUSED, "用户不存在");
            }
            // the answer to a request: "2" refuses it (its uid2, or messageId when it comes from the chat), "4" agrees
            if ("2".equals(p.get("uid2")) || "2".equals(p.get("messageId"))) {
                return ServerState.ok(true);
            }
            int type = num(p, "contractType", 1);
            if (contract(c.uid, from.uid, type) != null) {
                return ServerState.fail(REFUSED, "你们已经缔结了该契约");
            }
            if (contractsOf(c.uid) >= slots(c.uid) || contractsOf(from.uid) >= slots(from.uid)) {
                return ServerState.fail(REFUSED, "契约位已满");
            }
            contracts.add(new Contract(from.uid, c.uid, type));
            return ServerState.ok(true);
        });
        s.user("user_relation_contract_remove", (c, p) -> {
            int other = num(p, "id", 0);
            return contracts.removeIf(k -> (k.a == c.uid || k.b == c.uid) && k.other(c.uid) == other)
                    ? ServerState.ok(true) : ServerState.fail(REFUSED, "没有该契约");
        });
        // the app names the user whose contracts it lists relationType (guard wall) or page (UserAgreeManager)
        s.user("user_relation_contract", (c, p) -> {
            int uid = num(p, "relationType", num(p, "page", c.uid));
            JsonArray list = new JsonArray();
            for (Contract k : contracts) {
                if (k.a == uid || k.b == uid) {
                    list.add(agreement(uid, k));
                }
            }
            return ServerState.ok(list);
        });
        s.user("user_relation_contract_level", (c, p) -> {
            JsonObject levels = new JsonObject();
            levels.add("dataInfo", config.getAsJsonObject("contracts").get("levels"));
            return ServerState.ok(levels);
        });
        s.user("get_contract_count", (c, p) -> {
            JsonObject count = new JsonObject();
            count.addProperty("currentCount", slots(c.uid));
            // the price of each slot beyond the base ones, as WalletKeys sells them (buy_relation_contract_count)
            count.add("price", s.readData("wallet/wallet.json").getAsJsonObject().get("contractSlotPrices"));
            return ServerState.ok(count);
        });
        s.user("user_default_contract", (c, p) -> {
            Contract k = contract(c.uid, num(p, "dataId", 0), num(p, "dataType", 0));
            if (k == null) {
                return ServerState.fail(REFUSED, "没有该契约");
            }
            if (num(p, "isDefault", 0) == 1) {
                contracts.forEach(o -> o.defaultFor.remove(c.uid));
                k.defaultFor.add(c.uid);
            } else {
                k.defaultFor.remove(c.uid);
            }
            return ServerState.ok(true);
        });
    }

    // ---- follows and likes

    private JsonObject follow(Account caller, int uid) {
        JsonObject refused = refusal(caller, uid);
        if (refused != null) {
            return refused;
        }
        s.follow(caller.uid, uid);
        return ServerState.ok(true);
    }

    private JsonObject like(Account caller, int uid) {
        JsonObject refused = refusal(caller, uid);
        if (refused != null) {
            return refused;
        }
        likes.computeIfAbsent(caller.uid, u -> new LinkedHashSet<>()).add(uid);
        return ServerState.ok(true);
    }

    /** Why caller may not follow, like or ask uid to be friends; null when it may. */
    private JsonObject refusal(Account caller, int uid) {
        if (uid == caller.uid || s.account(uid) == null) {
            return ServerState.fail(REFUSED, "用户不存在");
        }
        if (blacksOf(uid).containsKey(caller.uid)) {
            return ServerState.fail(REFUSED, "对方已将你拉黑");
        }
        return null;
    }

    private Set<Integer> fans(int uid) {
        return s.follows.entrySet().stream().filter(e -> e.getValue().contains(uid)).map(Map.Entry::getKey)
                .collect(Collectors.toCollection(LinkedHashSet::new));
    }

    private Set<Integer> mutual(int uid) {
        Set<Integer> both = fans(uid);
        both.retainAll(s.followed(uid));
        return both;
    }

    /** Follows (type 1) or likes (type 2) of owner: category 1 its own, 2 toward it, 3 both ways. */
    private JsonObject subscribeList(int owner, Map<String, String> p) {
        boolean likeType = num(p, "type", 1) == 2;
        Map<Integer, Set<Integer>> edges = likeType ? likes : s.follows;
        Set<Integer> out = edges.getOrDefault(owner, Set.of());
        Set<Integer> in = edges.entrySet().stream().filter(e -> e.getValue().contains(owner))
                .map(Map.Entry::getKey).collect(Collectors.toCollection(LinkedHashSet::new));
        int category = num(p, "category", 1);
        Set<Integer> others = new LinkedHashSet<>(category == 2 ? in : out);
        if (category == 3) {
            others.retainAll(in);
        }
        List<JsonElement> items = new ArrayList<>();
        for (int other : others) {
            Account a = s.account(other);
            if (a == null) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", other);
            item.addProperty("subscribeType", likeType ? 2 : 1);
            item.addProperty("userId", owner);
            item.addProperty("userState", out.contains(other) ? 1 : 0);
            item.addProperty("toUserId", other);
            item.addProperty("toUserState", in.contains(other) ? 1 : 0);
            item.add("userInfo", card(s.account(owner)));
            item.add("toUserInfo", card(a));
            items.add(item);
        }
        int size = num(p, "size", 20);
        return ServerState.ok(slice(items, num(p, "page", 0) * size, size));
    }

    // ---- friends

    private Map<Integer, Friend> friendsOf(int uid) {
        return friends.computeIfAbsent(uid, u -> new LinkedHashMap<>());
    }

    private JsonObject apply(Account caller, int uid) {
        JsonObject refused = refusal(caller, uid);
        if (refused != null) {
            return refused;
        }
        // a friend's request asks for a depth friendship
        if (friendStatus(caller.uid, uid) == 4) {
            return ServerState.fail(REFUSED, "你们已经是深度好友了");
        }
        Apply apply = applies.stream().filter(a -> a.from == caller.uid && a.to == uid && a.status == 1)
                .findFirst().orElseGet(() -> {
                    Apply a = new Apply(caller.uid, uid);
                    applies.add(a);
                    return a;
                });
        apply.time = System.currentTimeMillis();
        return ServerState.ok(true);
    }

    /** On success, tells uid through ImServer as the app's FriendApplyMessage (10001): state 3 a request, 4 accepted. */
    private JsonObject tell(JsonObject reply, Account caller, int uid, int state, String extern) {
        if (reply.get("code").getAsInt() == 0) {
            JsonObject body = new JsonObject();
            body.addProperty("commandId", 10001);
            body.addProperty("messageId", s.nextId());
            body.addProperty("friendState", state);
            body.addProperty("toUserId", uid);
            body.addProperty("message_extern", extern == null ? "" : extern);
            io.rong.imlib.ImServer.publish(io.rong.imlib.model.Conversation.ConversationType.PRIVATE, String.valueOf(caller.uid),
                    String.valueOf(uid), new MessageKeys.ImContent(body));
        }
        return reply;
    }

    /** The caller accepts (2) or refuses (3) the pending request of from. */
    private JsonObject answer(Account caller, int from, int status) {
        Apply apply = applies.stream().filter(a -> a.from == from && a.to == caller.uid && a.status == 1)
                .findFirst().orElse(null);
        if (apply == null) {
            return ServerState.fail(REFUSED, "好友申请已失效");
        }
        apply.status = status;
        if (status == 2) {
            // a friend's request, accepted, makes depth friends
            boolean deep = areFriends(caller.uid, from);
            // mutual followers stay friends since their second follow
            long since = deep ? mutualSince(caller.uid, from) : System.currentTimeMillis();
            friendsOf(caller.uid).computeIfAbsent(from, k -> new Friend(since)).deep = deep;
            friendsOf(from).computeIfAbsent(caller.uid, k -> new Friend(since)).deep = deep;
        }
        return ServerState.ok(true);
    }

    /** Whether the two are friends: by an accepted request, or as mutual followers. */
    private boolean areFriends(int uid, int other) {
        return friendsOf(uid).containsKey(other) || mutual(uid).contains(other);
    }

    /** The remark uid gave friend other: kept on its Friend, or for a mutual follower in mutualRemarks; none for others. */
    private String remarkOf(int uid, int other) {
        Friend f = friendsOf(uid).get(other);
        return f != null ? f.remarks : areFriends(uid, other) ? mutualRemarks.getOrDefault(uid, Map.of()).getOrDefault(other, "") : "";
    }

    /** When uid and other became mutual followers: the later of their follows. */
    private long mutualSince(int uid, int other) {
        return Math.max(s.followTime(uid, other), s.followTime(other, uid));
    }

    /** 0 not friends, 2 friends, 4 depth friends or holding a relation contract. */
    private int friendStatus(int uid, int other) {
        Friend f = friendsOf(uid).get(other);
        return !areFriends(uid, other) ? 0 : f != null && f.deep || contract(uid, other, 0) != null ? 4 : 2;
    }

    /** Dates the friendship of a and b (both sides) back to since; for a test. */
    void friendsSinceForTest(int a, int b, long since) {
        friendsOf(a).get(b).since = since;
        friendsOf(b).get(a).since = since;
    }

    private JsonObject unfriend(Account caller, int uid) {
        Friend f = friendsOf(caller.uid).remove(uid);
        if (f == null) {
            return ServerState.fail(REFUSED, "对方不是你的好友");
        }
        friendsOf(uid).remove(caller.uid);
        ended.add(new Ended(caller.uid, uid, f.since, System.currentTimeMillis(), caller.uid));
        return ServerState.ok(true);
    }

    private JsonObject applyList(int uid) {
        JsonArray list = new JsonArray();
        for (int i = applies.size() - 1; i >= 0; i--) {
            Apply a = applies.get(i);
            if (a.to == uid && s.account(a.from) != null) {
                JsonObject item = new JsonObject();
                item.addProperty("uid", a.from);
                item.addProperty("friendStatus", a.status);
                item.addProperty("createTime", a.time);
                item.addProperty("msg", a.msg);
                item.add("userInfo", card(s.account(a.from)));
                list.add(item);
            }
        }
        return listWithTime(list);
    }

    /** Friends of uid (mutual followers too); status 4 for depth friends and where the two also hold a relation contract (the CP wall). */
    private JsonObject friendList(int uid) {
        JsonArray list = new JsonArray();
        Map<Integer, Friend> all = new LinkedHashMap<>(friendsOf(uid));
        mutual(uid).forEach(other -> all.computeIfAbsent(other, o -> new Friend(mutualSince(uid, o))));
        all.forEach((other, f) -> {
            Account a = s.account(other);
            JsonObject item = new JsonObject();
            item.addProperty("uid", other);
            item.add("userInfo", card(a));
            item.addProperty("friendStatus", friendStatus(uid, other));
            // the time since they became friends: FriendManager2.setFriendList dates it back from now
            item.addProperty("friendTime", System.currentTimeMillis() - f.since);
            item.addProperty("createTime", f.since);
            item.addProperty("tags", remarkOf(uid, other));
            item.addProperty("fromDesignation", f.designation);
            Friend back = friendsOf(other).get(uid);
            item.addProperty("toDesignation", back == null ? "" : back.designation);
            item.addProperty("integral", intimacy(uid, other));
            item.addProperty("online", online(a));
            RoomKeys.Room room = roomOf(other);
            if (room != null) {
                item.addProperty("roomNo", Integer.parseInt(room.roomNo));
                item.add("roomName", room.info.get("roomTitle"));
                item.addProperty("onlineCount", room.online.size());
                item.addProperty("master", room.owner == other);
            }
            list.add(item);
        });
        return listWithTime(list);
    }

    /** Intimacy of two users: the worth of the gifts between them. */
    private long intimacy(int a, int b) {
        return s.giftsSent.stream().filter(g -> g.from == a && g.to == b || g.from == b && g.to == a)
                .mapToLong(g -> g.worth).sum();
    }

    /** Whether uid has other on its black list. */
    boolean blocks(int uid, int other) {
        return blacksOf(uid).containsKey(other);
    }

    private Map<Integer, Long> blacksOf(int uid) {
        return blacks.computeIfAbsent(uid, u -> new LinkedHashMap<>());
    }

    // ---- user cards, search and recommendations

    /** The fields of a user that the app's user beans read. */
    private JsonObject card(Account a) {
        JsonObject card = new JsonObject();
        if (a == null) {
            return card;
        }
        for (String k : new String[]{"userName", "avatar", "city", "desc", "sex", "userLevel", "roleType", "hatId", "nobleInfo", "userTags"}) {
            if (a.profile.has(k)) {
                card.add(k, a.profile.get(k));
            }
        }
        card.addProperty("uid", a.uid);
        card.addProperty("nid", a.uid);
        card.addProperty("birthday", birthday(a));
        card.addProperty("online", online(a));
        card.addProperty("inRoom", roomOf(a.uid) != null);
        card.addProperty("lastLoginTime", lastActive(a));
        card.add("ct", a.profile.get("ct"));
        return card;
    }

    /** A card as the chat screens read it, with the relation of caller to the user. */
    JsonObject chatCard(Account caller, Account a) {
        JsonObject card = card(a);
        card.addProperty("friendStatus", friendStatus(caller.uid, a.uid));
        card.addProperty("toFriendStatus", applies.stream().anyMatch(x -> x.from == caller.uid && x.to == a.uid
                && x.status == 1) ? 1 : 0);
        card.addProperty("remarks", remarkOf(caller.uid, a.uid));
        card.addProperty("black", blacksOf(caller.uid).containsKey(a.uid));
        card.addProperty("integral", intimacy(caller.uid, a.uid));
        return card;
    }

    private JsonObject detail(Account caller, Account a) {
        JsonObject detail = chatCard(caller, a);
        detail.addProperty("fansNum", fans(a.uid).size());
        detail.addProperty("followNum", s.followed(a.uid).size());
        boolean follows = s.followed(caller.uid).contains(a.uid);
        detail.addProperty("follow", follows);
        detail.addProperty("followStatus", follows ? 1 : 0);
        detail.addProperty("toFollowStatus", s.followed(a.uid).contains(caller.uid) ? 1 : 0);
        JsonArray agreements = new JsonArray();
        contracts.stream().filter(k -> k.a == a.uid || k.b == a.uid).forEach(k -> agreements.add(agreement(a.uid, k)));
        detail.add("contractInfoBeans", agreements);
        detail.add("levels", s.profiles.levelAll(a).get("dataInfo"));
        // the card's level badge: the user's platform level, as the rankings show it
        detail.add("userLevel", s.profiles.platformLevel(a.uid).getAsJsonObject("dataInfo").get("level"));
        detail.add("userReceiveGoodsList", s.gifts.giftWall(a.uid));
        return ServerState.ok(detail);
    }

    /** The user a card is asked for (uid parameter), the caller when none is given. */
    private Account target(Account caller, Map<String, String> p) {
        Account a = s.account(num(p, "uid", caller.uid));
        return a == null ? caller : a;
    }

    private JsonObject search(Account caller, Map<String, String> p) {
        String content = p.getOrDefault("content", "").trim();
        int sex = num(p, "sex", 0);
        String city = p.getOrDefault("city", "");
        int minAge = num(p, "minAge", 0);
        int maxAge = num(p, "maxAge", 0);
        List<JsonElement> found = new ArrayList<>();
        users(a -> {
            String name = a.profile.has("userName") ? a.profile.get("userName").getAsString() : "";
            int age = age(a);
            return !blacksOf(a.uid).containsKey(caller.uid)
                    && (content.isEmpty() || String.valueOf(a.uid).equals(content) || name.contains(content))
                    && (sex == 0 || sex(a) == sex)
                    && (city.isEmpty() || city.equals(a.profile.has("city") ? a.profile.get("city").getAsString() : ""))
                    && (age < 0 ? minAge <= 0 : age >= minAge && (maxAge <= 0 || age <= maxAge));
        }, Integer.MAX_VALUE).forEach(found::add);
        JsonObject page = new JsonObject();
        page.addProperty("total", found.size());
        page.add("data", slice(found, num(p, "start", 0), num(p, "size", 20)));
        return ServerState.ok(page);
    }

    /** Whether a may be recommended to uid: someone else, not followed, no black list between them. */
    private boolean candidate(int uid, Account a) {
        return a.uid != uid && !s.followed(uid).contains(a.uid) && !friendsOf(uid).containsKey(a.uid)
                && !blacksOf(uid).containsKey(a.uid) && !blacksOf(a.uid).containsKey(uid);
    }

    /** Cards of the accounts that pass, the most recently active first. */
    private JsonArray users(Predicate<Account> filter, int limit) {
        JsonArray list = new JsonArray();
        s.accounts().stream().filter(filter).sorted(Comparator.comparingLong(this::lastActive).reversed()
                .thenComparingInt(a -> a.uid)).limit(limit).forEach(a -> list.add(card(a)));
        return list;
    }

    /** Users passing the filter who are in a room now, with their room. */
    private JsonArray inRooms(int uid, Predicate<Account> filter) {
        JsonArray list = new JsonArray();
        for (RoomKeys.Room room : s.rooms.rooms.values()) {
            for (int in : room.online) {
                Account a = s.account(in);
                if (a != null && in != uid && filter.test(a)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("userId", in);
                    item.add("userName", a.profile.get("userName"));
                    item.add("avatar", a.profile.get("avatar"));
                    item.addProperty("roomId", Integer.parseInt(room.roomNo));
                    item.add("roomName", room.info.get("roomTitle"));
                    item.add("tagName", room.info.get("tagName"));
                    list.add(item);
                }
            }
        }
        return list;
    }

    private RoomKeys.Room roomOf(int uid) {
        return s.rooms.rooms.values().stream().filter(r -> r.online.contains(uid)).findFirst().orElse(null);
    }

    private long lastActive(Account a) {
        return a == null ? 0 : Math.max(a.lastLogin, a.lastSeen);
    }

    private boolean online(Account a) {
        return a != null && System.currentTimeMillis() - lastActive(a) < ONLINE_WINDOW;
    }

    private static int sex(Account a) {
        return a.profile.has("sex") ? a.profile.get("sex").getAsInt() : 0;
    }

    /** Birthday in ms: the profile holds ms or a yyyy-MM-dd date; 0 when unknown. */
    private static long birthday(Account a) {
        String b = a.profile.has("birthday") ? a.profile.get("birthday").getAsString() : "";
        if (b.matches("-?\\d+")) {
            return Long.parseLong(b);
        }
        return b.matches("\\d{4}-\\d{2}-\\d{2}")
                ? LocalDate.parse(b).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli() : 0;
    }

    /** Age in years; -1 when the birthday is unknown. */
    private static int age(Account a) {
        long b = birthday(a);
        return b == 0 ? -1 : Period.between(Instant.ofEpochMilli(b).atZone(ZoneOffset.UTC).toLocalDate(),
                LocalDate.now(ZoneOffset.UTC)).getYears();
    }

    /** Ids of the soul tags of a user. */
    private static Set<String> tags(Account a) {
        Set<String> ids = new HashSet<>();
        if (a.profile.has("userTags")) {
            for (JsonElement category : a.profile.getAsJsonArray("userTags")) {
                for (JsonElement tag : category.getAsJsonObject().getAsJsonArray("children")) {
                    ids.add(tag.getAsJsonObject().get("id").getAsString());
                }
            }
        }
        return ids;
    }

    /** Whether uid has earned a title: its rule counts fans or friends. */
    private boolean earned(int uid, JsonObject title) {
        return (!title.has("fans") || fans(uid).size() >= title.get("fans").getAsInt())
                && (!title.has("friends") || friendsOf(uid).size() >= title.get("friends").getAsInt());
    }

    private int matchesLeft(int uid) {
        return left(matches, uid, config.get("dailyMatchTimes").getAsInt());
    }

    private int soulMatchesLeft(int uid) {
        return left(soulMatches, uid, config.get("dailySoulMatchTimes").getAsInt());
    }

    /** What is left of a daily allowance: made holds, per uid, {the day, how many made that day}. */
    private static int left(Map<Integer, long[]> made, int uid, int perDay) {
        long today = LocalDate.now(ZoneOffset.UTC).toEpochDay();
        long[] day = made.computeIfAbsent(uid, u -> new long[]{today, 0});
        if (day[0] != today) {
            day[0] = today;
            day[1] = 0;
        }
        return (int) (perDay - day[1]);
    }

    // ---- relation contracts

    private long contractsOf(int uid) {
        return contracts.stream().filter(k -> k.a == uid || k.b == uid).count();
    }

    /** Contract slots of uid: the base ones and those bought through WalletKeys. */
    private int slots(int uid) {
        return config.getAsJsonObject("contracts").get("baseSlots").getAsInt() + s.wallet.contractSlots(uid);
    }

    /** The contract of a type (0: any) between two users, or null. */
    private Contract contract(int uid, int other, int type) {
        return contracts.stream().filter(k -> (k.a == uid || k.b == uid) && k.other(uid) == other
                && (type == 0 || k.type == type)).findFirst().orElse(null);
    }

    /**
     * A contract as owner sees it; its score is the two users' intimacy, its level the highest reached; its
     * relationTypeSubclass the kind of its type (config contracts.subclass): 2 the couple's (CP) contract, which the
     * guard tab and the user cards show apart from the guard wall's others (1).
     */
    private JsonObject agreement(int owner, Contract k) {
        int other = k.other(owner);
        long score = intimacy(owner, other);
        int level = 0;
        JsonElement levels = config.getAsJsonObject("contracts").getAsJsonObject("levels").get(String.valueOf(k.type));
        if (levels != null) {
            for (JsonElement l : levels.getAsJsonArray()) {
                if (score >= l.getAsJsonObject().get("relationScore").getAsLong()) {
                    level = Math.max(level, l.getAsJsonObject().get("relationLevel").getAsInt());
                }
            }
        }
        JsonObject item = new JsonObject();
        item.add("userInfo", card(s.account(other)));
        item.addProperty("relationType", k.type);
        item.add("relationTypeSubclass", config.getAsJsonObject("contracts").getAsJsonObject("subclass").get(String.valueOf(k.type)));
        item.addProperty("relationTime", k.time);
        item.addProperty("relationScore", score);
        item.addProperty("relationLevel", level);
        item.addProperty("contractScore", score);
        item.addProperty("contractLevel", level);
        item.addProperty("state", 0);
        item.addProperty("defaultContract", k.defaultFor.contains(owner) ? 1 : 0);
        return item;
    }

    // ---- helpers

    private static JsonObject listWithTime(JsonArray list) {
        JsonObject info = new JsonObject();
        info.add("list", list);
        info.addProperty("time", System.currentTimeMillis());
        return ServerState.ok(info);
    }

    private static JsonArray slice(Iterable<JsonElement> items, int start, int size) {
        JsonArray page = new JsonArray();
        int i = 0;
        for (JsonElement item : items) {
            if (i++ >= Math.max(start, 0) && page.size() < size) {
                page.add(item);
            }
        }
        return page;
    }

    private static int num(Map<String, String> p, String name, int otherwise) {
        String v = p.get(name);
        try {
            return v == null || v.isEmpty() ? otherwise : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
