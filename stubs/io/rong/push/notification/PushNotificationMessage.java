// Stand-in for RongCloud Push (io.rong.push, not served): one push notification's fields.
package io.rong.push.notification;

import io.rong.push.RongPushClient;

/**
 * Unlike RongCloud's class, which implements Parcelable and has a setter for each field, this stub
 * is not Parcelable and lets only pushFlag be set after construction.
 */
public class PushNotificationMessage {
    private RongPushClient.ConversationType conversationType = RongPushClient.ConversationType.NONE;
    private String targetId;
    private String senderId;
    private String objectName;
    private String pushId;
    private String pushTitle;
    private String pushContent;
    private String pushData;
    private String pushFlag;
    private String extra;
    private long receivedTime;

    public PushNotificationMessage() {
    }

    public PushNotificationMessage(RongPushClient.ConversationType conversationType, String targetId, String senderId,
                                   String objectName, String pushId, String pushTitle, String pushContent,
                                   String pushData, String extra, long receivedTime) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.senderId = senderId;
        this.objectName = objectName;
        this.pushId = pushId;
        this.pushTitle = pushTitle;
        this.pushContent = pushContent;
        this.pushData = pushData;
        this.extra = extra;
        this.receivedTime = receivedTime;
    }

    public RongPushClient.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getPushId() {
        return pushId;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public String getPushContent() {
        return pushContent;
    }

    public String getPushData() {
        return pushData;
    }

    public String getPushFlag() {
        return pushFlag;
    }

    public void setPushFlag(String pushFlag) {
        this.pushFlag = pushFlag;
    }

    public String getExtra() {
        return extra;
    }

    public long getReceivedTime() {
        return receivedTime;
    }
}
