// Stand-in for RongCloud IMLib (io.rong.*, not served): a conversation as the local store sees it
// (its latest message, unread count, top flag and draft).
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        NONE(0), PRIVATE(1), DISCUSSION(2), GROUP(3), CHATROOM(4), CUSTOMER_SERVICE(5), SYSTEM(6),
        APP_PUBLIC_SERVICE(7), PUBLIC_SERVICE(8), PUSH_SERVICE(9);

        private final int value;

        ConversationType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private ConversationType conversationType;
    private String targetId;
    private boolean isTop;
    private int unreadMessageCount;
    private String draft;
    /**
     * Unlike the IMLib class, which keeps the latest message's content, id, times and statuses as
     * fields of its own, this stub derives every one of them from this single Message, so a null
     * one gives null, -1, 0 or an unread status.
     */
    private Message latest;

    public Conversation() {
    }

    public Conversation(ConversationType type, String targetId, boolean top, int unread, String draft, Message latest) {
        this.conversationType = type;
        this.targetId = targetId;
        this.isTop = top;
        this.unreadMessageCount = unread;
        this.draft = draft;
        this.latest = latest;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public boolean isTop() {
        return isTop;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    /** Changes this copy's count only; the store keeps its own (see clearMessagesUnreadStatus). */
    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public String getDraft() {
        return draft;
    }

    public MessageContent getLatestMessage() {
        return latest == null ? null : latest.getContent();
    }

    public int getLatestMessageId() {
        return latest == null ? -1 : latest.getMessageId();
    }

    public String getObjectName() {
        return latest == null ? null : latest.getObjectName();
    }

    public String getSenderUserId() {
        return latest == null ? null : latest.getSenderUserId();
    }

    public Message.SentStatus getSentStatus() {
        return latest == null ? null : latest.getSentStatus();
    }

    public Message.ReceivedStatus getReceivedStatus() {
        return latest == null ? new Message.ReceivedStatus(0) : latest.getReceivedStatus();
    }

    public long getSentTime() {
        return latest == null ? 0 : latest.getSentTime();
    }

    public long getReceivedTime() {
        return latest == null ? 0 : latest.getReceivedTime();
    }
}
