/*
 * Holds the single IM session for the whole app. init registers the four message types and a
 * receive listener once. retryConnect then asks ChatPresenter for a token, and the presenter
 * answers through the ChatView methods: showToken, which connects, or showError. The connecting
 * flag blocks a second token request while one is pending; showToken's callbacks, showError and
 * logout clear it. connectTime marks a live session, and logout resets it. The other methods each
 * wrap one RongIMClient call for one conversation type, turning the app's nullable ResultCallback
 * into the client's through wrap, so a missing callback only logs errors.
 */
package com.jalvetor.mutter.chat.im;

import android.content.Context;

import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.im.callback.ResultCallback;
import com.jalvetor.mutter.im.contract.ChatView;
import com.jalvetor.mutter.im.presenter.ChatPresenter;
import com.jalvetor.mutter.manage.api.message.chat.BaseChatMessage;
import com.jalvetor.mutter.manage.api.message.chat.BaseGroupChatMessage;
import com.jalvetor.mutter.manage.api.message.room.BaseRoomMessage;
import com.jalvetor.mutter.manage.api.message.system.BaseSystemMessage;
import com.jalvetor.mutter.message.handler.ChatMessageHandler;
import com.jalvetor.mutter.message.handler.GroupMessageHandler;
import com.jalvetor.mutter.message.handler.MessageHandler;
import com.jalvetor.mutter.message.handler.RoomMessageDispatcher;
import com.jalvetor.mutter.message.handler.SystemMessageHandler;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;
import com.jalvetor.mutter.utils.LogUtils;

import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

/**
 * The app's IM session over RongCloud: connects with the token of the server key user_chat_token,
 * hands every received message to its handler by content type, and wraps the private, group,
 * chat-room and assistant ("-8") conversations the screens use.
 */
public class ChatManager implements ChatView {

    /** The assistant conversation that system notices and station messages go into. */
    public static final String ASSISTANT_ID = "-8";

    /**
     * Used only by init, as the key given to RongIMClient.init.
     */
    private static final String IM_APP_KEY = "mutter";
    private static final String TAG = "RongYun";

    /**
     * Built when the class loads, so ChatPresenter is created then too, bound to this instance as
     * its view.
     */
    private static final ChatManager instance = new ChatManager();

    /** When the current connection was made, in ms; 0 while not connected. */
    public long connectTime;

    /**
     * Answers through this object's ChatView methods, showToken or showError.
     */
    private final ChatPresenter chatPresenter = new ChatPresenter(this);
    /**
     * One handler per message family; dispatch picks among the four by content type.
     */
    private final MessageHandler chatHandler = new ChatMessageHandler();
    private final MessageHandler groupHandler = new GroupMessageHandler();
    private final MessageHandler roomHandler = new RoomMessageDispatcher();
    private final MessageHandler systemHandler = new SystemMessageHandler();
    /**
     * Read and set under init's lock; once it is true, later init calls return at once, even with
     * another context.
     */
    private boolean initialized;
    /**
     * Set by retryConnect and cleared by showToken's callbacks, showError and logout; while it is
     * true, retryConnect does nothing.
     */
    private boolean connecting;

    private ChatManager() {
    }

    public static ChatManager getInstance() {
        return instance;
    }

    /**
     * Starts the IM client once: registers the app's message types and the receive listener.
     */
    public synchronized void init(Context context) {
        // Repeat calls stop here, so the message types and the listener are registered only once
        // per process.
        if (initialized) {
            return;
        }
        initialized = true;
        // retryConnect calls init before it asks for a token, so these registrations come before
        // any connect made from there.
        RongIMClient.init(context, IM_APP_KEY);
        RongIMClient.registerMessageType(BaseChatMessage.class);
        RongIMClient.registerMessageType(BaseGroupChatMessage.class);
        RongIMClient.registerMessageType(BaseRoomMessage.class);
        RongIMClient.registerMessageType(BaseSystemMessage.class);
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                dispatch(message);
                // left, the number of messages still to come in this batch, is not used; each
                // message is dispatched on its own.
                return false;
            }
        });
    }

    /**
     * Hands a received message to the handler of its content type; other contents (plain text
     * into the assistant conversation) need no handling.
     */
    void dispatch(Message message) {
        MessageContent content = message.getContent();
        try {
            // Only the first matching branch runs, and BaseChatMessage is tested last; a content
            // that matches none, such as a TextMessage, is dropped.
            if (content instanceof BaseRoomMessage) {
                roomHandler.handle(message);
            } else if (content instanceof BaseGroupChatMessage) {
                groupHandler.handle(message);
            } else if (content instanceof BaseSystemMessage) {
                systemHandler.handle(message);
            } else if (content instanceof BaseChatMessage) {
                chatHandler.handle(message);
            }
        } catch (Exception e) {
            LogUtils.error(TAG, "处理消息失败：" + e.getMessage());
        }
    }

    /**
     * Connects unless a connection is already being made: fetches the IM token from the server and
     * connects with it (see showToken).
     */
    public void retryConnect() {
        if (connecting) {
            return;
        }
        // init returns at once after its first run, so calling it on every retry only matters the
        // first time.
        init(NanApplication.context);
        // Set before the token request, so another retryConnect during that request returns early.
        connecting = true;
        // The presenter answers through showToken or showError, and both paths clear connecting.
        chatPresenter.loadChat();
    }

    /**
     * True once the connection has stood for more than 2 s, so messages delivered while catching
     * up after connecting are told apart from live ones.
     */
    public boolean isReconnectDue() {
        // Example: connected at 10 000 ms, at 11 500 the gap is 1 500, so the result is false; at
        // 12 001 it is true. A connectTime of 0 (never connected, or logged out) always gives
        // false.
        return connectTime != 0 && System.currentTimeMillis() - connectTime > 2000;
    }

    @Override
    public void showToken(String token) {
        // The token goes straight to the IM client; only the success callback marks the session as
        // live.
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                connecting = false;
                // Starts the 2 s window that isReconnectDue measures.
                connectTime = System.currentTimeMillis();
                // Tells HomeActivity (and a joined room) the session is ready; the flag covers a home
                // not yet subscribed.
                com.jalvetor.mutter.ui.home.activity.HomeActivity.needsRefresh = true;
                org.greenrobot.eventbus.EventBus.getDefault().post(new com.jalvetor.mutter.cache.count.ImConnectedEvent());
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                // Clearing the flag lets the next retryConnect try again; connectTime is not
                // changed here.
                connecting = false;
                LogUtils.error(TAG, "连接失败：" + errorCode);
            }

        });
    }

    @Override
    public void showError(int errorCode) {
        // The token request failed; clearing the flag allows another retryConnect.
        connecting = false;
        LogUtils.error(TAG, "获取token失败：" + errorCode);
    }

    public void logout() {
        // With connectTime at 0, isReconnectDue stays false until the next successful connect.
        connectTime = 0;
        connecting = false;
        // The IM client is told to log out only if init has run.
        if (initialized) {
            RongIMClient.getInstance().logout();
        }
    }

    public void joinChatRoom(String roomId, RongIMClient.OperationCallback callback) {
        // A null callback is swapped for one that only logs errors (see operation).
        RongIMClient.getInstance().joinChatRoom(roomId, -1, operation(callback));
    }

    public void quitChatRoom(String roomId, RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().quitChatRoom(roomId, operation(callback));
    }

    public void deleteMessageById(int messageId, ResultCallback<Boolean> callback) {
        // The single id goes into an array, because the client deletes by a list of ids.
        RongIMClient.getInstance().deleteMessages(new int[]{messageId}, wrap(callback));
    }

    public void deletePrivateMessages(String targetId, ResultCallback<Boolean> callback) {
        // Deletes a whole private conversation's local history, unlike deleteMessageById, which
        // removes one message.
        RongIMClient.getInstance().deleteMessages(Conversation.ConversationType.PRIVATE, targetId, wrap(callback));
    }

    public void clearPrivateUnreadStatus(String targetId, ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, targetId, wrap(callback));
    }

    /** Deletes the local history of a group (clan) conversation. */
    public void deleteGroupMessages(String groupId, ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().deleteMessages(Conversation.ConversationType.GROUP, groupId, wrap(callback));
    }

    public void clearGroupUnreadStatus(String groupId, ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.GROUP, groupId, wrap(callback));
    }

    public void insertOutgoingPrivateMessage(String targetId, Message.SentStatus status, MessageContent content,
                                             long sentTime, ResultCallback<Message> callback) {
        // Stores the message locally with the given sent status and time; nothing here sends it
        // over the network.
        RongIMClient.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, targetId, status,
                content, sentTime, wrap(callback));
    }

    public void insertOutgoingPrivateMessageNow(String targetId, Message.SentStatus status, MessageContent content,
                                                ResultCallback<Message> callback) {
        // The same insert, with the current time as sentTime.
        insertOutgoingPrivateMessage(targetId, status, content, System.currentTimeMillis(), callback);
    }

    public void insertOutgoingGroupMessage(String groupId, Message.SentStatus status, MessageContent content,
                                           ResultCallback<Message> callback) {
        // Group inserts always use the current time; there is no sentTime parameter.
        RongIMClient.getInstance().insertOutgoingMessage(Conversation.ConversationType.GROUP, groupId, status,
                content, System.currentTimeMillis(), wrap(callback));
    }

    /** Inserts a message received from targetId into the private conversation with it. */
    public void insertIncomingMessage(String targetId, MessageContent content, long sentTime,
                                      ResultCallback<Message> callback) {
        // targetId is given as both the conversation and the sender, so the message shows as
        // coming from the other side; ReceivedStatus(0) has no flags set, the same status
        // setReadStatus builds for read=false.
        RongIMClient.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, targetId, targetId,
                new Message.ReceivedStatus(0), content, sentTime, wrap(callback));
    }

    public void insertIncomingMessageNow(String targetId, MessageContent content, ResultCallback<Message> callback) {
        insertIncomingMessage(targetId, content, System.currentTimeMillis(), callback);
    }

    /** A plain text notice in the assistant conversation. */
    public void insertTextMessage(String text, long sentTime, ResultCallback<Message> callback) {
        // ASSISTANT_ID serves as both the conversation and the sender of the text.
        insertIncomingMessage(ASSISTANT_ID, TextMessage.obtain(text), sentTime, callback);
    }

    public void insertTextMessageNow(String text, ResultCallback<Message> callback) {
        insertTextMessage(text, System.currentTimeMillis(), callback);
    }

    /** Puts a text into the private conversation with targetId, as sent by us or by the other side. */
    public void sendTextMessage(String targetId, String text, boolean self, long sentTime) {
        // self picks the side: our own text is inserted as outgoing with status SENT, the other
        // side's as incoming. Neither goes over the network, and with no callback, failures are
        // only logged by wrap.
        if (self) {
            insertOutgoingPrivateMessage(targetId, Message.SentStatus.SENT,
                    CustomTalkHistoryBean.createSelfTextMessage(text, Message.SentStatus.SENT, sentTime).toChatMessage(),
                    sentTime, null);
        } else {
            insertIncomingMessage(targetId, CustomTalkHistoryBean.createOtherTextMessage(text).toChatMessage(),
                    sentTime, null);
        }
    }

    /** Puts a gift message into the private conversation with targetId, as sent by us or by the other side. */
    public void sendGiftMessage(String targetId, int giftId, int giftNum, boolean self, long sentTime) {
        // The same split as sendTextMessage, with the gift id and count in a gift content.
        if (self) {
            insertOutgoingPrivateMessage(targetId, Message.SentStatus.SENT,
                    CustomTalkHistoryBean.createSelfGiftMessage(giftId, giftNum, Message.SentStatus.SENT).toGiftMessage(),
                    sentTime, null);
        } else {
            insertIncomingMessage(targetId, CustomTalkHistoryBean.createOtherGiftMessage(giftId, giftNum).toGiftMessage(),
                    sentTime, null);
        }
    }

    /** The greeting of a new friend who sent no text of their own. */
    public void sendWelcomeMessages(int uid, long sentTime) {
        // uid becomes the conversation id in decimal, so 1024 becomes "1024", and the greeting is
        // inserted as sent by that user.
        insertIncomingMessage(String.valueOf(uid), CustomTalkHistoryBean.createOtherInviteDepthFriend().toChatMessage(),
                sentTime, null);
    }

    public void setReceivedStatus(int messageId, Message.ReceivedStatus status, ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().setMessageReceivedStatus(messageId, status, wrap(callback));
    }

    public void setReadStatus(int messageId, boolean read, ResultCallback<Boolean> callback) {
        // Starts with no flags; read=true sets the read flag, while read=false writes a status
        // with none.
        Message.ReceivedStatus status = new Message.ReceivedStatus(0);
        if (read) {
            status.setRead();
        }
        setReceivedStatus(messageId, status, callback);
    }

    public void setSentStatus(int messageId, final Message.SentStatus status) {
        // The stored message is fetched first because the client's setter takes a whole Message; a
        // null result is skipped.
        RongIMClient.getInstance().getMessage(messageId, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                if (message != null) {
                    message.setSentStatus(status);
                    // wrap(null) means a failure here is only logged.
                    RongIMClient.getInstance().setMessageSentStatus(message, wrap(null));
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtils.error(TAG, "更新发送状态失败：" + errorCode);
            }
        });
    }

    public void loadPrivateHistory(String targetId, int oldestMessageId, int count, ResultCallback<List<Message>> callback) {
        // Pages back from oldestMessageId, returning at most count messages.
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, targetId,
                oldestMessageId, count, wrap(callback));
    }

    public void loadGroupHistory(String groupId, int oldestMessageId, int count, ResultCallback<List<Message>> callback) {
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.GROUP, groupId,
                oldestMessageId, count, wrap(callback));
    }

    public void getPrivateConversation(String targetId, ResultCallback<Conversation> callback) {
        RongIMClient.getInstance().getConversation(Conversation.ConversationType.PRIVATE, targetId, wrap(callback));
    }

    public void getGroupConversation(String groupId, ResultCallback<Conversation> callback) {
        RongIMClient.getInstance().getConversation(Conversation.ConversationType.GROUP, groupId, wrap(callback));
    }

    /** One page of private conversations older than timeStamp (0 = newest first page). */
    public void getConversationsPage(long timeStamp, int count, ResultCallback<List<Conversation>> callback) {
        // Only PRIVATE conversations are listed, so group conversations never appear in these
        // pages.
        RongIMClient.getInstance().getConversationListByPage(wrap(callback), timeStamp, count,
                Conversation.ConversationType.PRIVATE);
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        RongIMClient.getInstance().getTotalUnreadCount(wrap(callback));
    }

    public void saveDraft(String targetId, String text, ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().saveTextMessageDraft(Conversation.ConversationType.PRIVATE, targetId, text, wrap(callback));
    }

    public void getDraft(String targetId, ResultCallback<String> callback) {
        RongIMClient.getInstance().getTextMessageDraft(Conversation.ConversationType.PRIVATE, targetId, wrap(callback));
    }

    public void sendReadReceipt(String targetId, long timestamp) {
        // Sent with no callback, so neither success nor failure is reported back.
        RongIMClient.getInstance().sendReadReceiptMessage(Conversation.ConversationType.PRIVATE, targetId, timestamp);
    }

    /** Adapts the app's callback (which may be null) to the IM client's. */
    private static <T> RongIMClient.ResultCallback<T> wrap(final ResultCallback<T> callback) {
        return new RongIMClient.ResultCallback<T>() {
            @Override
            public void onSuccess(T result) {
                // With a null callback a success is dropped, while errors are logged below
                // instead.
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(errorCode);
                } else {
                    LogUtils.error(TAG, "IM操作失败：" + errorCode);
                }
            }
        };
    }

    private static RongIMClient.OperationCallback operation(final RongIMClient.OperationCallback callback) {
        // A given callback is used as it is, so its errors are not logged here; only the default
        // one logs.
        if (callback != null) {
            return callback;
        }
        return new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtils.error(TAG, "聊天室操作失败：" + errorCode);
            }
        };
    }
}
