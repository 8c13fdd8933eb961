// Stand-in for RongCloud IMLib (io.rong.*, not served): an in-process IM service. connect() takes a
// token that the app's backend got from ImServer.issueToken; a message the backend publishes
// (ImServer.publish) goes, encoded, through an in-memory server that delivers it to
// its users (at once to the one connected, to the others when they connect); each user's local
// store keeps the conversations, messages, unread counts, top flags and drafts. Chat rooms reach
// their joined members. A private or system message for a user who has used this device but is not
// connected goes to the push stand-in (RongPushClient.deliver). Callbacks arrive on the main thread.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.push.RongPushClient;

public class RongIMClient {

    public enum ErrorCode {
        PARAMETER_ERROR(33003, "parameter error"),
        RC_NET_CHANNEL_INVALID(30001, "not connected");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }
    }

    public enum ConnectionErrorCode {
        RC_CONN_TOKEN_INCORRECT(31004);

        private final int value;

        ConnectionErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS, DATABASE_OPEN_ERROR
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        /** The connected user's local store is open. */
        public void onDatabaseOpened(DatabaseOpenStatus status) {
        }
    }

    public abstract static class OnReceiveMessageListener {
        /** left: how many more messages of the same batch follow. */
        public abstract boolean onReceived(Message message, int left);
    }

    // ---- the in-memory server, shared by every user of this process

    private static final class Envelope {
        final Conversation.ConversationType type;
        final String targetId;
        final String senderId;
        final String objectName;
        final byte[] data;
        final long sentTime;
        final String uid;

        Envelope(Conversation.ConversationType type, String targetId, String senderId, String objectName, byte[] data, long sentTime, String uid) {
            this.type = type;
            this.targetId = targetId;
            this.senderId = senderId;
            this.objectName = objectName;
            this.data = data;
            this.sentTime = sentTime;
            this.uid = uid;
        }
    }

    private static final Map<String, List<Envelope>> OFFLINE = new HashMap<>();
    private static final Map<String, Set<String>> ROOM_MEMBERS = new HashMap<>();
    private static final Map<String, Class<? extends MessageContent>> TYPES = new HashMap<>();
    private static final Map<String, Store> STORES = new HashMap<>();
    private static final AtomicInteger IDS = new AtomicInteger();

    /** One user's local store. */
    private static final class Store {
        final List<Message> messages = new ArrayList<>();
        final Map<String, int[]> unread = new HashMap<>();
        final Set<String> top = new HashSet<>();
        final Map<String, String> drafts = new HashMap<>();
        /** Conversations that exist although they may have no message (set on top with needCreate). */
        final Map<String, Conversation.ConversationType> created = new LinkedHashMap<>();
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getValue() + "/" + targetId;
    }

    // ---- the client

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static OnReceiveMessageListener receiveListener;
    private static Context device;

    private final Handler main = new Handler(Looper.getMainLooper());
    private String currentUserId;
    private final Set<String> joinedRooms = new HashSet<>();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** The service runs in this process; the device's app gets the push of its users' messages (see deliver). */
    public static void init(Context context, String appKey) {
        // appKey is ignored, so any key works here. The real client uses it to select the app on
        // the RongCloud server.
        device = context.getApplicationContext();
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        }
        synchronized (TYPES) {
            TYPES.put(tag.value(), type);
        }
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static RongIMClient connect(String token, ConnectCallback callback) {
        INSTANCE.doConnect(token, callback);
        return INSTANCE;
    }

    private void doConnect(String token, ConnectCallback callback) {
        // Only the token's form is checked, through ImServer.userOf. Any string with text on both
        // sides of an "@" connects as the part before it, even if ImServer.issueToken never issued
        // it. The real client has the RongCloud server verify the token.
        if (ImServer.userOf(token) == null) {
            post(() -> {
                if (callback != null) {
                    callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
                }
            });
            return;
        }
        String userId = ImServer.userOf(token);
        if (currentUserId != null && !currentUserId.equals(userId)) {
            leaveAllRooms();
        }
        currentUserId = userId;
        store();
        post(() -> {
            if (callback != null) {
                callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
                callback.onSuccess(userId);
            }
        });
        List<Envelope> pending;
        synchronized (OFFLINE) {
            pending = OFFLINE.remove(userId);
        }
        if (pending != null) {
            for (int i = 0; i < pending.size(); i++) {
                receive(pending.get(i), pending.size() - 1 - i);
            }
        }
    }

    public void logout() {
        leaveAllRooms();
        currentUserId = null;
    }

    private void post(Runnable r) {
        main.post(r);
    }

    private <T> void success(ResultCallback<T> cb, T value) {
        if (cb != null) {
            post(() -> cb.onSuccess(value));
        }
    }

    private void fail(ResultCallback<?> cb, ErrorCode code) {
        if (cb != null) {
            post(() -> cb.onError(code));
        }
    }

    private void done(OperationCallback cb, ErrorCode error) {
        if (cb != null) {
            post(() -> {
                if (error == null) {
                    cb.onSuccess();
                } else {
                    cb.onError(error);
                }
            });
        }
    }

    /** The connected user's store; null when nobody is connected. */
    private Store store() {
        if (currentUserId == null) {
            return null;
        }
        synchronized (STORES) {
            Store s = STORES.get(currentUserId);
            if (s == null) {
                s = new Store();
                STORES.put(currentUserId, s);
            }
            return s;
        }
    }

    private static int flagOf(MessageContent content, String objectName) {
        Class<?> type = content != null ? content.getClass() : null;
        if (type == null) {
            synchronized (TYPES) {
                type = TYPES.get(objectName);
            }
        }
        MessageTag tag = type == null ? null : type.getAnnotation(MessageTag.class);
        return tag == null ? MessageTag.ISCOUNTED : tag.flag();
    }

    // ---- the server's delivery

    /**
     * The server's routing: to the given users when there are any, else a chat room to its joined
     * members and a private or system message to its target user.
     */
    private void deliver(Envelope e, String... recipients) {
        List<String> to = new ArrayList<>();
        if (recipients != null && recipients.length > 0) {
            Collections.addAll(to, recipients);
        } else if (e.type == Conversation.ConversationType.CHATROOM) {
            synchronized (ROOM_MEMBERS) {
                Set<String> members = ROOM_MEMBERS.get(e.targetId);
                if (members != null) {
                    to.addAll(members);
                }
            }
        } else if (e.type == Conversation.ConversationType.PRIVATE || e.type == Conversation.ConversationType.SYSTEM) {
            to.add(e.targetId);
        }
        to.remove(e.senderId);
        for (String user : to) {
            if (user.equals(currentUserId)) {
                receive(e, 0);
            } else if (e.type != Conversation.ConversationType.CHATROOM) {
                synchronized (OFFLINE) {
                    List<Envelope> box = OFFLINE.get(user);
                    if (box == null) {
                        box = new ArrayList<>();
                        OFFLINE.put(user, box);
                    }
                    box.add(e);
                }
                // a user whose local store is on this device but who is not connected gets the push
                if (device != null && e.type != Conversation.ConversationType.GROUP && STORES.containsKey(user)) {
                    post(() -> RongPushClient.deliver(device, e.type.getValue(), e.senderId, e.senderId, e.objectName, e.uid, e.data));
                }
            }
        }
    }

    /** A message that the app's backend hands to the server (see ImServer). */
    static void serverPublish(Conversation.ConversationType type, String fromUserId, String targetId, String objectName,
                              byte[] data, String... recipients) {
        INSTANCE.deliver(new Envelope(type, targetId, fromUserId, objectName, data, System.currentTimeMillis(),
                UUID.randomUUID().toString()), recipients);
    }

    /** Rebuilds an arrived message for the connected user, stores it and hands it to the listener. */
    private void receive(Envelope e, int left) {
        Class<? extends MessageContent> type;
        synchronized (TYPES) {
            type = TYPES.get(e.objectName);
        }
        MessageContent content = null;
        if (type != null) {
            try {
                content = type.getConstructor(byte[].class).newInstance((Object) e.data);
            } catch (ReflectiveOperationException ignored) {
                content = null;
            }
        }
        // a private message is filed under its sender; rooms and groups under their own id
        String conversationId = e.type == Conversation.ConversationType.PRIVATE || e.type == Conversation.ConversationType.SYSTEM
                ? e.senderId : e.targetId;
        Message m = new Message();
        m.setConversationType(e.type);
        m.setTargetId(conversationId);
        m.setSenderUserId(e.senderId);
        m.setMessageDirection(Message.MessageDirection.RECEIVE);
        m.setSentStatus(Message.SentStatus.RECEIVED);
        m.setReceivedStatus(new Message.ReceivedStatus(0));
        m.setSentTime(e.sentTime);
        m.setReceivedTime(System.currentTimeMillis());
        m.setUId(e.uid);
        if (content != null) {
            m.setContent(content);
        }
        m.setObjectName(e.objectName);
        int flag = flagOf(content, e.objectName);
        Store s = store();
        if (s != null && (flag & MessageTag.ISPERSISTED) != 0) {
            m.setMessageId(IDS.incrementAndGet());
            synchronized (s) {
                s.messages.add(m);
                if ((flag & MessageTag.ISCOUNTED) == MessageTag.ISCOUNTED) {
                    counter(s, e.type, conversationId)[0]++;
                }
            }
        }
        OnReceiveMessageListener l = receiveListener;
        if (l != null) {
            post(() -> l.onReceived(m, left));
        }
    }

    private static int[] counter(Store s, Conversation.ConversationType type, String targetId) {
        String k = key(type, targetId);
        int[] c = s.unread.get(k);
        if (c == null) {
            c = new int[1];
            s.unread.put(k, c);
        }
        return c;
    }

    // ---- chat rooms

    public void joinChatRoom(String chatRoomId, int defMessageCount, OperationCallback callback) {
        // defMessageCount is ignored, so joining fetches no earlier room messages. The real client
        // pulls up to that many recent room messages when it joins.
        if (currentUserId == null) {
            done(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        if (chatRoomId == null || chatRoomId.isEmpty()) {
            done(callback, ErrorCode.PARAMETER_ERROR);
            return;
        }
        synchronized (ROOM_MEMBERS) {
            Set<String> members = ROOM_MEMBERS.get(chatRoomId);
            if (members == null) {
                members = new HashSet<>();
                ROOM_MEMBERS.put(chatRoomId, members);
            }
            members.add(currentUserId);
        }
        joinedRooms.add(chatRoomId);
        done(callback, null);
    }

    public void quitChatRoom(String chatRoomId, OperationCallback callback) {
        if (currentUserId == null) {
            done(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        leaveRoom(chatRoomId);
        done(callback, null);
    }

    private void leaveRoom(String chatRoomId) {
        synchronized (ROOM_MEMBERS) {
            Set<String> members = ROOM_MEMBERS.get(chatRoomId);
            if (members != null) {
                members.remove(currentUserId);
                if (members.isEmpty()) {
                    ROOM_MEMBERS.remove(chatRoomId);
                }
            }
        }
        joinedRooms.remove(chatRoomId);
        Store s = store();
        if (s != null) {
            synchronized (s) {
                removeMessages(s, Conversation.ConversationType.CHATROOM, chatRoomId);
            }
        }
    }

    private void leaveAllRooms() {
        for (String room : new ArrayList<>(joinedRooms)) {
            leaveRoom(room);
        }
    }

    // ---- the local store

    private static void removeMessages(Store s, Conversation.ConversationType type, String targetId) {
        for (Iterator<Message> it = s.messages.iterator(); it.hasNext(); ) {
            Message m = it.next();
            if (m.getConversationType() == type && targetId.equals(m.getTargetId())) {
                it.remove();
            }
        }
        s.unread.remove(key(type, targetId));
    }

    private Message insert(Store s, Message m, boolean countUnread) {
        m.setMessageId(IDS.incrementAndGet());
        synchronized (s) {
            s.messages.add(m);
            int flag = flagOf(m.getContent(), m.getObjectName());
            if (countUnread && (flag & MessageTag.ISCOUNTED) == MessageTag.ISCOUNTED
                    && (m.getReceivedStatus() == null || !m.getReceivedStatus().isRead())) {
                counter(s, m.getConversationType(), m.getTargetId())[0]++;
            }
        }
        return m;
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content, long sentTime,
                                      ResultCallback<Message> callback) {
        Store s = store();
        if (s == null) {
            fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        Message m = Message.obtain(targetId, type, content);
        m.setSenderUserId(senderUserId);
        m.setMessageDirection(Message.MessageDirection.RECEIVE);
        m.setSentStatus(Message.SentStatus.RECEIVED);
        m.setReceivedStatus(receivedStatus == null ? new Message.ReceivedStatus(0) : receivedStatus);
        m.setSentTime(sentTime);
        m.setReceivedTime(System.currentTimeMillis());
        success(callback, insert(s, m, true));
    }

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, long sentTime, ResultCallback<Message> callback) {
        Store s = store();
        if (s == null) {
            fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        Message m = Message.obtain(targetId, type, content);
        m.setSenderUserId(currentUserId);
        m.setMessageDirection(Message.MessageDirection.SEND);
        m.setSentStatus(sentStatus);
        m.setSentTime(sentTime);
        success(callback, insert(s, m, false));
    }

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, ResultCallback<Message> callback) {
        insertOutgoingMessage(type, targetId, sentStatus, content, System.currentTimeMillis(), callback);
    }

    private Message find(Store s, int messageId) {
        for (Message m : s.messages) {
            if (m.getMessageId() == messageId) {
                return m;
            }
        }
        return null;
    }

    public void getMessage(int messageId, ResultCallback<Message> callback) {
        Store s = store();
        if (s == null) {
            fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        Message m;
        synchronized (s) {
            m = find(s, messageId);
        }
        success(callback, m);
    }

    /** The count messages before oldestMessageId (-1: the newest), newest first. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        Store s = store();
        if (s == null) {
            fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        List<Message> out = new ArrayList<>();
        synchronized (s) {
            for (int i = s.messages.size() - 1; i >= 0 && out.size() < count; i--) {
                Message m = s.messages.get(i);
                if (m.getConversationType() == type && targetId.equals(m.getTargetId())
                        && (oldestMessageId <= 0 || m.getMessageId() < oldestMessageId)) {
                    out.add(m);
                }
            }
        }
        success(callback, out);
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        Store s = store();
        if (s == null) {
            fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        Set<Integer> ids = new HashSet<>();
        for (int id : messageIds) {
            ids.add(id);
        }
        boolean removed = false;
        synchronized (s) {
            for (Iterator<Message> it = s.messages.iterator(); it.hasNext(); ) {
                if (ids.contains(it.next().getMessageId())) {
                    it.remove();
                    removed = true;
                }
            }
        }
        success(callback, removed);
    }

    public void deleteMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        Store s = store();
        if (s == null) {
            fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        synchronized (s) {
            removeMessages(s, type, targetId);
        }
        success(callback, true);
    }

    /** Deletes the conversation's messages; the conversation stays, with its top flag and draft. */
    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        Store s = store();
        if (s == null) {
            fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        synchronized (s) {
            boolean existed = conversation(s, type, targetId) != null;
            removeMessages(s, type, targetId);
            if (existed) {
                s.created.put(key(type, targetId), type);
            }
        }
        success(callback, true);
    }

    public void setMessageSentStatus(Message message, ResultCallback<Boolean> callback) {
        Store s = store();
        if (s == null) {
            fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        Message m;
        synchronized (s) {
            m = find(s, message.getMessageId());
            if (m != null) {
                m.setSentStatus(message.getSentStatus());
            }
        }
        success(callback, m != null);
    }

    public void setMessageReceivedStatus(int messageId, Message.ReceivedStatus receivedStatus, ResultCallback<Boolean> callback) {
        Store s = store();
        if (s == null) {
            fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        Message m;
        synchronized (s) {
            m = find(s, messageId);
            if (m != null) {
                m.setReceivedStatus(receivedStatus);
            }
        }
        success(callback, m != null);
    }

    /** Marks the conversation read: its unread count drops to 0 and its received messages are flagged read. */
    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        Store s = store();
        if (s == null) {
            fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        synchronized (s) {
            s.unread.remove(key(type, targetId));
            for (Message m : s.messages) {
                if (m.getConversationType() == type && targetId.equals(m.getTargetId())
                        && m.getMessageDirection() == Message.MessageDirection.RECEIVE && !m.getReceivedStatus().isRead()) {
                    m.getReceivedStatus().setRead();
                }
            }
        }
        success(callback, true);
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        Store s = store();
        if (s == null) {
            fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        int n = 0;
        synchronized (s) {
            for (int[] c : s.unread.values()) {
                n += c[0];
            }
        }
        success(callback, n);
    }

    /** Tells the sender that the conversation was read up to timestamp: its sent messages there turn READ. */
    public void sendReadReceiptMessage(Conversation.ConversationType type, String targetId, long timestamp) {
        // The real client sends a read-receipt message over the network to the other user. This
        // stub instead writes straight into the sender's local store in this process, turning that
        // user's SENT private messages to the reader, sent at or before timestamp, into READ; it
        // does nothing if that user has no store here.
        String reader = currentUserId;
        if (reader == null || type != Conversation.ConversationType.PRIVATE) {
            return;
        }
        Store other;
        synchronized (STORES) {
            other = STORES.get(targetId);
        }
        if (other == null) {
            return;
        }
        synchronized (other) {
            for (Message m : other.messages) {
                if (m.getConversationType() == type && reader.equals(m.getTargetId())
                        && m.getMessageDirection() == Message.MessageDirection.SEND
                        && m.getSentStatus() == Message.SentStatus.SENT && m.getSentTime() <= timestamp) {
                    m.setSentStatus(Message.SentStatus.READ);
                }
            }
        }
    }

    public void saveTextMessageDraft(Conversation.ConversationType type, String targetId, String content, ResultCallback<Boolean> callback) {
        Store s = store();
        if (s == null) {
            fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        synchronized (s) {
            if (content == null || content.isEmpty()) {
                s.drafts.remove(key(type, targetId));
            } else {
                s.drafts.put(key(type, targetId), content);
            }
        }
        success(callback, true);
    }

    public void getTextMessageDraft(Conversation.ConversationType type, String targetId, ResultCallback<String> callback) {
        Store s = store();
        if (s == null) {
            fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        String d;
        synchronized (s) {
            d = s.drafts.get(key(type, targetId));
        }
        success(callback, d);
    }

    // ---- conversations

    private Conversation conversation(Store s, Conversation.ConversationType type, String targetId) {
        Message latest = null;
        for (Message m : s.messages) {
            if (m.getConversationType() == type && targetId.equals(m.getTargetId())
                    && (latest == null || m.getSentTime() >= latest.getSentTime())) {
                latest = m;
            }
        }
        String k = key(type, targetId);
        if (latest == null && !s.created.containsKey(k)) {
            return null;
        }
        int[] c = s.unread.get(k);
        return new Conversation(type, targetId, s.top.contains(k), c == null ? 0 : c[0], s.drafts.get(k), latest);
    }

    private List<Conversation> conversations(Store s, Conversation.ConversationType... types) {
        Set<Conversation.ConversationType> wanted = new HashSet<>();
        Collections.addAll(wanted, types);
        Map<String, Conversation> byKey = new LinkedHashMap<>();
        for (Message m : s.messages) {
            String k = key(m.getConversationType(), m.getTargetId());
            if ((wanted.isEmpty() || wanted.contains(m.getConversationType())) && !byKey.containsKey(k)) {
                byKey.put(k, conversation(s, m.getConversationType(), m.getTargetId()));
            }
        }
        for (Map.Entry<String, Conversation.ConversationType> e : s.created.entrySet()) {
            String k = e.getKey();
            if ((wanted.isEmpty() || wanted.contains(e.getValue())) && !byKey.containsKey(k)) {
                byKey.put(k, conversation(s, e.getValue(), k.substring(k.indexOf('/') + 1)));
            }
        }
        List<Conversation> list = new ArrayList<>(byKey.values());
        Collections.sort(list, (a, b) -> {
            if (a.isTop() != b.isTop()) {
                return a.isTop() ? -1 : 1;
            }
            return Long.compare(b.getSentTime(), a.getSentTime());
        });
        return list;
    }

    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        Store s = store();
        if (s == null) {
            fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        Conversation c;
        synchronized (s) {
            c = conversation(s, type, targetId);
        }
        success(callback, c);
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        Store s = store();
        if (s == null) {
            fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        List<Conversation> list;
        synchronized (s) {
            list = conversations(s, types);
        }
        success(callback, list);
    }

    /** Conversations whose latest message is older than timeStamp (0: from the newest), count at most. */
    public void getConversationListByPage(ResultCallback<List<Conversation>> callback, long timeStamp, int count,
                                          Conversation.ConversationType... types) {
        Store s = store();
        if (s == null) {
            fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        List<Conversation> page = new ArrayList<>();
        synchronized (s) {
            for (Conversation c : conversations(s, types)) {
                if (page.size() >= count) {
                    break;
                }
                if (timeStamp <= 0 || c.getSentTime() < timeStamp) {
                    page.add(c);
                }
            }
        }
        success(callback, page);
    }

    /** Takes the conversation, with its messages, unread count, top flag and draft, off the list. */
    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        Store s = store();
        if (s == null) {
            fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        String k = key(type, targetId);
        synchronized (s) {
            removeMessages(s, type, targetId);
            s.created.remove(k);
            s.top.remove(k);
            s.drafts.remove(k);
        }
        success(callback, true);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop, boolean needCreate,
                                     ResultCallback<Boolean> callback) {
        Store s = store();
        if (s == null) {
            fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        String k = key(type, targetId);
        boolean ok;
        synchronized (s) {
            boolean exists = conversation(s, type, targetId) != null;
            if (!exists && needCreate) {
                s.created.put(k, type);
                exists = true;
            }
            if (exists) {
                if (isTop) {
                    s.top.add(k);
                } else {
                    s.top.remove(k);
                }
            }
            ok = exists;
        }
        success(callback, ok);
    }
}
