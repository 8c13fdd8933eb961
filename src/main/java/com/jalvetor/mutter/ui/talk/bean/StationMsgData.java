/*
 * Holds a versioned list of station messages through plain get/set pairs with no logic. The
 * version and the list are set independently, and data stays null until setData is called.
 */
package com.jalvetor.mutter.ui.talk.bean;

import java.util.List;

public class StationMsgData {

    private long version;
    private List<DataInfo> data;

    public List<DataInfo> getData() {
        return data;
    }

    public long getVersion() {
        return version;
    }

    public void setData(List<DataInfo> data) {
        this.data = data;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    /**
     * Non-static inner class, so each DataInfo is created with an enclosing StationMsgData
     * instance; it only mirrors the fields of one message record.
     */
    public class DataInfo{
        private String createTime;
        private String endSendTime;
        /**
         * The read state is kept as an int rather than a boolean.
         */
        private int isRead;
        private String messageContents;
        private String messageImgUrl;
        private String messageLink;
        private String messageReceiver;
        private String messageType;
        private String remarks;
        /**
         * sendTime is a long, while createTime and endSendTime are kept as strings.
         */
        private long sendTime;

        public String getCreateTime() {
            return createTime;
        }

        public String getEndSendTime() {
            return endSendTime;
        }

        public int getIsRead() {
            return isRead;
        }

        public String getMessageContents() {
            return messageContents;
        }

        public String getMessageImgUrl() {
            return messageImgUrl;
        }

        public String getMessageLink() {
            return messageLink;
        }

        public String getMessageReceiver() {
            return messageReceiver;
        }

        public String getMessageType() {
            return messageType;
        }

        public String getRemarks() {
            return remarks;
        }

        public long getSendTime() {
            return sendTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setEndSendTime(String endSendTime) {
            this.endSendTime = endSendTime;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public void setMessageContents(String messageContents) {
            this.messageContents = messageContents;
        }

        public void setMessageImgUrl(String messageImgUrl) {
            this.messageImgUrl = messageImgUrl;
        }

        public void setMessageLink(String messageLink) {
            this.messageLink = messageLink;
        }

        public void setMessageReceiver(String messageReceiver) {
            this.messageReceiver = messageReceiver;
        }

        public void setMessageType(String messageType) {
            this.messageType = messageType;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public void setSendTime(long sendTime) {
            this.sendTime = sendTime;
        }
    }
}
