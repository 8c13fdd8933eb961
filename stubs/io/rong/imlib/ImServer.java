// Stand-in for the RongCloud IM server (io.rong.*, not served), for the app's backend (or its
// stand-in) in this process: it hands out the token a user connects with, and publishes messages
// to users, as the RongCloud server API does, through the same in-memory server RongIMClient uses.
package io.rong.imlib;

import java.util.UUID;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

public final class ImServer {
    private static final String SEPARATOR = "@";

    private ImServer() {
    }

    /** A token for userId: "<userId>@<random>". */
    public static String issueToken(String userId) {
        if (userId == null || userId.isEmpty() || userId.contains(SEPARATOR)) {
            throw new IllegalArgumentException("bad user id: " + userId);
        }
        return userId + SEPARATOR + UUID.randomUUID();
    }

    /** The user a token was issued to; null for a token not of issueToken's form. */
    static String userOf(String token) {
        if (token == null) {
            return null;
        }
        int at = token.indexOf(SEPARATOR);
        return at > 0 && at < token.length() - 1 ? token.substring(0, at) : null;
    }

    /**
     * Publishes content from fromUserId in the conversation (type, targetId): to toUserIds when
     * given (a group's members), else a private or system message to targetId and a chat-room
     * message to the room's joined members.
     */
    public static void publish(Conversation.ConversationType type, String fromUserId, String targetId,
                               MessageContent content, String... toUserIds) {
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(content.getClass().getName() + " has no @MessageTag");
        }
        RongIMClient.serverPublish(type, fromUserId, targetId, tag.value(), content.encode(), toUserIds);
    }
}
