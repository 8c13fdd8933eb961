// Stand-in for the app's own server: the keys of dynamics: posts, pictures and voice of posts, comments, likes, topics and the square.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import server.ServerState.Account;

class DynamicKeys {
    /** Like types as the app sends them: a post, a comment, a reply. */
    static final int LIKE_POST = 10;
    static final int LIKE_COMMENT = 20;
    static final int LIKE_REPLY = 30;
    private static final int PAGE = 20;

    private final ServerState s;
    /** Posts, oldest first. */
    final List<Post> posts = new ArrayList<>();
    /** The square's posts each session has been given. */
    private final Map<String, Set<Integer>> given = new HashMap<>();
    /** Comments and replies of all posts, oldest first. */
    private final List<Comment> comments = new ArrayList<>();
    /** Who liked what: like type + ":" + id -> uids. */
    private final Map<String, Set<Integer>> likes = new HashMap<>();
    /** Topics and square tabs (data/dynamics/square.json). */
    private final JsonObject square;

    /** A post as the server keeps it. */
    static class Post {
        final int id;
        final int uid;
        final String text;
        final List<String> images = new ArrayList<>();
        final String audio;
        final String address;
        final int topicId;
        final JsonElement atUsers;
        final long time = System.currentTimeMillis();

        Post(int id, int uid, String text, String audio, String address, int topicId, JsonElement atUsers) {
            this.id = id;
            this.uid = uid;
            this.text = text;
            this.audio = audio;
            this.address = address;
            this.topicId = topicId;
            this.atUsers = atUsers;
        }
    }

    /** A comment on a post, or (parent != null) a reply in a comment's thread to the user replyTo. */
    static class Comment {
        final int id;
        final Post post;
        final Comment parent;
        final int uid;
        final int replyTo;
        final String text;
        final JsonElement atUsers;
        final long time = System.currentTimeMillis();

        Comment(int id, Post post, Comment parent, int uid, int replyTo, String text, JsonElement atUsers) {
            this.id = id;
            this.post = post;
            this.parent = parent;
            this.uid = uid;
            this.replyTo = replyTo;
            this.text = text;
            this.atUsers = atUsers;
        }
    }

    DynamicKeys(ServerState s) {
        this.s = s;
        square = s.readData("dynamics/square.json").getAsJsonObject();
        s.user("publish_content", (c, p) -> publish(c, p));
        s.user("upload_content_pic", (c, p) -> uploaded(p, "pic"));
        s.user("upload_content_audio", (c, p) -> uploaded(p, "file"));
        s.user("delete_content", (c, p) -> delete(c, post(p.get("contentId"))));
        s.user("square_content_detail", (c, p) -> {
            Post post = post(p.containsKey("contentId") ? p.get("contentId") : p.get("id"));
            return post == null ? ServerState.fail(20025, "动态不存在") : ServerState.ok(bean(c, post));
        });
        // the recommendations, sent without paging: each session (token) gets the newest posts it was not given yet
        s.user("square_content_list", (c, p) -> {
            Set<Integer> shown = given.computeIfAbsent(p.get("_token"), t -> new HashSet<>());
            JsonArray list = newest(c, x -> !shown.contains(x.id), 0);
            list.forEach(x -> shown.add(x.getAsJsonObject().getAsJsonObject("content").get("id").getAsInt()));
            return ServerState.ok(list);
        });
        s.user("friend_content_list", (c, p) -> {
            Set<Integer> followed = s.followed(c.uid);
            return ServerState.ok(range(c, x -> followed.contains(x.uid), p));
        });
        s.user("user_content_list", (c, p) -> userContents(c, num(p.get("targetUserId"), 0), num(p.get("minContentId"), 0)));
        s.user("square_tab_list", (c, p) -> ServerState.ok(square.get("tabs")));
        s.user("square_tab_content_list", (c, p) -> {
            int tab = num(p.get("tabId"), 0);
            return ServerState.ok(newest(c, x -> topic(x.topicId) != null && num(topic(x.topicId), "tabId") == tab, 0));
        });
        s.user("topic_content_time_list", (c, p) -> {
            int topic = num(p.get("topicId"), 0);
            return topicDetails(c, topic, range(c, x -> x.topicId == topic, p));
        });
        s.user("topic_content_hot_list", (c, p) -> topicHot(c, num(p.get("topicId"), 0), num(p.get("page"), 1)));
        s.user("hot_topic_list", (c, p) -> hotTopics(p.get("keyWords"), num(p.get("topNum"), 0)));
        s.user("add_comment", (c, p) -> comment(c, p));
        s.user("add_comment_reply", (c, p) -> reply(c, p));
        s.user("get_comment_list", (c, p) -> commentList(c, post(p.get("contentId")), num(p.get("index"), 1)));
        // the square's like buttons send objId/objUserId/likeType, the detail page targetId/targetType/extern
        s.user("add_like", (c, p) -> like(c, num(p.containsKey("objId") ? p.get("objId") : p.get("targetId"), 0),
                num(p.containsKey("likeType") ? p.get("likeType") : p.get("extern"), 0)));
        s.open("square_banner", (c, p) -> ServerState.ok(s.readData("dynamics/square_banner.json")));
        s.open("get_topic_tag_type", (c, p) -> ServerState.ok(s.readData("dynamics/room_themes.json")));
        s.user("getTagByTopicId", (c, p) -> matchTags(num(p.get("topicId"), 0)));
    }

    private JsonObject publish(Account caller, Map<String, String> p) {
        String text = p.getOrDefault("content", "").trim();
        String images = p.getOrDefault("images", "");
        String audio = p.getOrDefault("audioInfo", "");
        if (text.isEmpty() && images.isEmpty() && audio.isEmpty()) {
            return ServerState.fail(20025, "内容不能为空");
        }
        String topicText = p.getOrDefault("topicId", "");
        int topicId = num(topicText, 0);
        if (!topicText.isEmpty() && topic(topicId) == null) {
            return ServerState.fail(20025, "话题不存在");
        }
        Post post = new Post((int) s.nextId(), caller.uid, text, audio, p.getOrDefault("belongAddress", ""), topicId,
                json(p.get("atInfoStr")));
        for (String url : images.split(",")) {
            if (!url.isBlank()) {
                post.images.add(url.trim());
            }
        }
        posts.add(post);
        return ServerState.ok(post.id);
    }

    /** An upload's answer: the URL under which the server stored the file part named part. */
    private static JsonObject uploaded(Map<String, String> p, String part) {
        String url = p.get(part);
        return url == null || url.isEmpty() ? ServerState.fail(20025, "没有上传文件") : ServerState.ok(url);
    }

    private JsonObject delete(Account caller, Post post) {
        if (post == null) {
            return ServerState.fail(20025, "动态不存在");
        }
        if (post.uid != caller.uid) {
            return ServerState.fail(20025, "只能删除自己的动态");
        }
        posts.remove(post);
        comments.removeIf(x -> x.post == post);
        return ServerState.ok(true);
    }

    private JsonObject comment(Account caller, Map<String, String> p) {
        Post post = post(p.get("objId"));
        String text = p.getOrDefault("commentContent", "").trim();
        if (post == null) {
            return ServerState.fail(20025, "动态不存在");
        }
        if (text.isEmpty()) {
            return ServerState.fail(20025, "评论不能为空");
        }
        Comment comment = new Comment((int) s.nextId(), post, null, caller.uid, 0, text, json(p.get("atInfoStr")));
        comments.add(comment);
        news(caller, post.uid, 3, text, post, post.id, post.uid);
        return ServerState.ok(comment.id);
    }

    private JsonObject reply(Account caller, Map<String, String> p) {
        int parentId = num(p.get("commentId"), 0);
        Comment parent = comments.stream().filter(x -> x.id == parentId && x.parent == null).findFirst().orElse(null);
        String text = p.getOrDefault("replyContent", "").trim();
        if (parent == null || !posts.contains(parent.post)) {
            return ServerState.fail(20025, "评论不存在");
        }
        if (text.isEmpty()) {
            return ServerState.fail(20025, "回复不能为空");
        }
        int replyTo = num(p.get("replyUserId"), parent.uid);
        Comment reply = new Comment((int) s.nextId(), parent.post, parent, caller.uid, replyTo, text, json(p.get("atInfoStr")));
        comments.add(reply);
        news(caller, replyTo, 4, text, parent.post, parent.id, parent.uid);
        return ServerState.ok(reply.id);
    }

    /** A like of a post, comment or reply; liking twice counts once. */
    private JsonObject like(Account caller, int id, int type) {
        Post post = posts.stream().filter(x -> x.id == id).findFirst().orElse(null);
        Comment comment = comments.stream().filter(x -> x.id == id && (x.parent == null) == (type == LIKE_COMMENT)).findFirst().orElse(null);
        if (type == LIKE_POST ? post == null : (type != LIKE_COMMENT && type != LIKE_REPLY) || comment == null) {
            return ServerState.fail(20025, "点赞对象不存在");
        }
        if (likes.computeIfAbsent(type + ":" + id, k -> new LinkedHashSet<>()).add(caller.uid)) {
            if (type == LIKE_POST) {
                news(caller, post.uid, 1, "赞了你的动态", post, post.id, post.uid);
            } else {
                news(caller, comment.uid, 2, "赞了你的评论", comment.post, comment.id, comment.uid);
            }
        }
        return ServerState.ok(true);
    }

    private JsonObject commentList(Account caller, Post post, int page) {
        if (post == null) {
            return ServerState.fail(20025, "动态不存在");
        }
        List<Comment> top = comments.stream().filter(x -> x.post == post && x.parent == null).toList();
        JsonArray data = new JsonArray();
        for (Comment comment : page(top, page, PAGE)) {
            data.add(commentBean(caller, comment));
            comments.stream().filter(x -> x.parent == comment).forEach(x -> data.add(commentBean(caller, x)));
        }
        JsonObject info = new JsonObject();
        info.addProperty("total", comments.stream().filter(x -> x.post == post).count());
        info.add("data", data);
        return ServerState.ok(info);
    }

    /**
     * Dynamic news for toUid of what caller did (1 liked a post, 2 liked a comment, 3 commented,
     * 4 replied), kept by MessageKeys; none for one's own doings.
     */
    private void news(Account caller, int toUid, int type, String message, Post post, int objId, int objUserId) {
        if (toUid == caller.uid || s.account(toUid) == null) {
            return;
        }
        JsonObject content = new JsonObject();
        content.addProperty("id", String.valueOf(post.id));
        content.addProperty("userId", String.valueOf(post.uid));
        content.addProperty("content", post.text);
        content.addProperty("imgUrl", post.images.isEmpty() ? "" : post.images.get(0));
        JsonObject comment = new JsonObject();
        comment.addProperty("objId", objId);
        comment.addProperty("objUserId", objUserId);
        JsonObject item = new JsonObject();
        item.addProperty("type", type);
        item.addProperty("message", message);
        item.add("replyUserInfo", user(caller.uid));
        item.add("content", content);
        item.add("comment", comment);
        s.messages.addNews(toUid, item);
    }

    /** A comment (commentType 10) or reply (20) as the app's DynamicCommentBean. */
    private JsonObject commentBean(Account caller, Comment x) {
        Comment top = x.parent == null ? x : x.parent;
        JsonObject author = user(x.uid);
        JsonObject bean = new JsonObject();
        bean.addProperty("commentId", top.id);
        bean.addProperty("commentUserId", top.uid);
        bean.addProperty("commentType", x.parent == null ? 10 : 20);
        bean.addProperty("commentContent", x.text);
        bean.addProperty("commentCreateTime", x.time);
        bean.addProperty("commentUserHeadPic", str(author, "avatar"));
        bean.addProperty("nickName", str(author, "userName"));
        bean.addProperty("contentId", x.post.id);
        bean.addProperty("contentUserId", x.post.uid);
        int type = x.parent == null ? LIKE_COMMENT : LIKE_REPLY;
        Set<Integer> liked = likes.getOrDefault(type + ":" + x.id, Set.of());
        bean.addProperty("likeCount", liked.size());
        bean.addProperty("currentUserLikeStatus", liked.contains(caller.uid) ? 10 : 0);
        if (x.parent != null) {
            bean.addProperty("commentReplyId", x.id);
            bean.addProperty("commentReplyUserId", x.uid);
            bean.addProperty("replayUserId", x.replyTo);
            bean.addProperty("replayNickName", str(user(x.replyTo), "userName"));
        }
        if (x.atUsers != null) {
            bean.add("commentAtInfoEntityList", x.atUsers);
        }
        return bean;
    }

    /** A post as the app's DynamicInfoBean, seen by caller. */
    private JsonObject bean(Account caller, Post post) {
        JsonObject author = user(post.uid);
        JsonObject content = new JsonObject();
        content.addProperty("id", post.id);
        content.addProperty("userId", post.uid);
        content.addProperty("content", post.text);
        content.addProperty("createTime", post.time);
        content.addProperty("belongAddress", post.address);
        content.addProperty("sex", author.has("sex") ? author.get("sex").getAsInt() : 0);
        content.addProperty("likeCount", likes.getOrDefault(LIKE_POST + ":" + post.id, Set.of()).size());
        content.addProperty("commentCount", comments.stream().filter(x -> x.post == post).count());
        JsonObject topic = topic(post.topicId);
        JsonObject bean = new JsonObject();
        if (topic != null) {
            content.addProperty("topicId", post.topicId);
            content.add("topicName", topic.get("topicName"));
            bean.add("tagName", topic.get("topicName"));
            bean.add("topicColor", topic.get("color"));
        }
        bean.add("content", content);
        bean.add("userInfo", author);
        bean.addProperty("liked", likes.getOrDefault(LIKE_POST + ":" + post.id, Set.of()).contains(caller.uid));
        bean.addProperty("followed", s.followed(caller.uid).contains(post.uid));
        JsonArray resources = new JsonArray();
        for (int i = 0; i < post.images.size(); i++) {
            JsonObject res = new JsonObject();
            res.addProperty("id", post.id * 10 + i);
            res.addProperty("contentId", post.id);
            res.addProperty("order", i);
            res.addProperty("url", post.images.get(i));
            resources.add(res);
        }
        bean.add("resourceList", resources);
        if (!post.audio.isEmpty()) {
            JsonObject audio = new JsonObject();
            audio.addProperty("url", post.audio);
            bean.add("audioInfo", audio);
        }
        if (post.atUsers != null) {
            bean.add("contentAtInfoEntityList", post.atUsers);
        }
        return bean;
    }

    /** The newest posts that pass filter; below is an id to continue under (0: from the newest). */
    private JsonArray newest(Account caller, Predicate<Post> filter, int below) {
        JsonArray list = new JsonArray();
        posts.stream().filter(filter).filter(x -> below <= 0 || x.id < below)
                .sorted(Comparator.comparingInt((Post x) -> x.id).reversed())
                .limit(PAGE).forEach(x -> list.add(bean(caller, x)));
        return list;
    }

    /** A page by cursor: type 1 the newest, type 2 those older than the oldest shown (the smaller of the two ids). */
    private JsonArray range(Account caller, Predicate<Post> filter, Map<String, String> p) {
        int min = num(p.get("minContentId"), 0);
        int max = num(p.get("maxContentId"), 0);
        int below = num(p.get("type"), 1) == 2 ? (min > 0 && max > 0 ? Math.min(min, max) : Math.max(min, max)) : 0;
        if (num(p.get("type"), 1) == 2 && below <= 0) {
            return new JsonArray();
        }
        return newest(caller, filter, below);
    }

    /** A user's posts, newest first, under the cursor minContentId (0: from the newest). */
    private JsonObject userContents(Account caller, int uid, int below) {
        JsonArray list = newest(caller, x -> x.uid == uid, below);
        JsonObject bean = new JsonObject();
        bean.addProperty("hasMore", posts.stream().filter(x -> x.uid == uid && (below <= 0 || x.id < below)).count() > list.size());
        bean.add("contentList", list);
        return ServerState.ok(bean);
    }

    /** Posts of a topic by likes and comments, then newest first. */
    private JsonObject topicHot(Account caller, int topicId, int page) {
        List<Post> hot = posts.stream().filter(x -> x.topicId == topicId)
                .sorted(Comparator.comparingLong((Post x) -> heat(x)).thenComparingInt(x -> x.id).reversed()).toList();
        JsonArray list = new JsonArray();
        page(hot, page, PAGE).forEach(x -> list.add(bean(caller, x)));
        return topicDetails(caller, topicId, list);
    }

    private long heat(Post post) {
        return likes.getOrDefault(LIKE_POST + ":" + post.id, Set.of()).size() + comments.stream().filter(x -> x.post == post).count();
    }

    private JsonObject topicDetails(Account caller, int topicId, JsonArray list) {
        if (topic(topicId) == null) {
            return ServerState.fail(20025, "话题不存在");
        }
        JsonObject details = new JsonObject();
        details.add("contentList", list);
        details.add("topicDetail", topicInfo(topic(topicId)));
        return ServerState.ok(details);
    }

    /** Topics whose name holds keyWords, or the topNum most used ones. */
    private JsonObject hotTopics(String keyWords, int topNum) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement t : square.getAsJsonArray("topics")) {
            String name = t.getAsJsonObject().get("topicName").getAsString();
            if (keyWords == null || keyWords.isEmpty() || name.contains(keyWords)) {
                found.add(topicInfo(t.getAsJsonObject()));
            }
        }
        found.sort(Comparator.comparingLong((JsonObject t) -> t.get("useCount").getAsLong()).reversed());
        JsonArray list = new JsonArray();
        found.stream().limit(topNum > 0 ? topNum : found.size()).forEach(list::add);
        return ServerState.ok(list);
    }

    /** A topic as the app's TopicInfo, with how many posts and posters use it. */
    private JsonObject topicInfo(JsonObject topic) {
        int id = topic.get("topicId").getAsInt();
        JsonObject info = topic.deepCopy();
        info.addProperty("useCount", posts.stream().filter(x -> x.topicId == id).count());
        info.addProperty("getCount", posts.stream().filter(x -> x.topicId == id).map(x -> x.uid).distinct().count());
        return info;
    }

    private JsonObject matchTags(int topicId) {
        JsonArray tags = new JsonArray();
        for (JsonElement theme : s.readData("dynamics/room_themes.json").getAsJsonArray()) {
            if (theme.getAsJsonObject().get("topicId").getAsInt() == topicId) {
                for (JsonElement tag : theme.getAsJsonObject().getAsJsonArray("roomTagInfoVoList")) {
                    JsonObject match = new JsonObject();
                    match.add("tagId", tag.getAsJsonObject().get("tagId"));
                    match.add("tagName", tag.getAsJsonObject().get("tagName"));
                    tags.add(match);
                }
            }
        }
        return tags.size() == 0 ? ServerState.fail(20025, "主题不存在") : ServerState.ok(tags);
    }

    private Post post(String id) {
        int n = num(id, 0);
        return posts.stream().filter(x -> x.id == n).findFirst().orElse(null);
    }

    private JsonObject topic(int topicId) {
        for (JsonElement t : square.getAsJsonArray("topics")) {
            if (t.getAsJsonObject().get("topicId").getAsInt() == topicId) {
                return t.getAsJsonObject();
            }
        }
        return null;
    }

    /** The public part of a user's profile, as the app's User bean reads it. */
    JsonObject user(int uid) {
        return s.publicProfile(uid);
    }


    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(page - 1, 0) * size;
        return from >= all.size() ? List.of() : all.subList(from, Math.min(from + size, all.size()));
    }

    static int num(String value, int otherwise) {
        try {
            return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static int num(JsonObject o, String field) {
        return o.has(field) ? o.get(field).getAsInt() : 0;
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) ? o.get(field).getAsString() : "";
    }

    /** The @-mentions the app sends as a JSON list; null when none. */
    private static JsonElement json(String text) {
        try {
            JsonElement e = text == null || text.isEmpty() ? null : JsonParser.parseString(text);
            return e != null && e.isJsonArray() ? e : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
