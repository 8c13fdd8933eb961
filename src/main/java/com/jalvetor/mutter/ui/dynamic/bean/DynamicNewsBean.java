/*
 * Describes one notification entry: the replying user, the comment and post it concerns, a
 * message, a room number and a type code. Its two nested types are inner classes, so each instance
 * holds a reference to an outer DynamicNewsBean and must be created through one. Serializing
 * either nested object writes that outer bean too. The class has only accessors and no logic.
 */
package com.jalvetor.mutter.ui.dynamic.bean;

import com.jalvetor.mutter.ui.register.bean.User;

import java.io.Serializable;

public class DynamicNewsBean implements Serializable {
    private CommentInfo comment;
    private DynamicContentInfo content;
    private long createTime;
    /**
     * The id is a String, whereas DynamicInfoBean's content id is an int. Matching the two needs a
     * conversion such as Integer.parseInt, which throws on non-numeric text.
     */
    private String id;
    private String message;
    private User replyUserInfo;
    private int roomNo;
    /**
     * A bare int that defaults to 0. The meaning of each value lives outside this class.
     */
    private int type;

    public CommentInfo getComment() {
        return comment;
    }

    public DynamicContentInfo getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public User getReplyUserInfo() {
        return replyUserInfo;
    }

    public int getRoomNo() {
        return roomNo;
    }

    public int getType() {
        return type;
    }

    public void setComment(CommentInfo comment) {
        this.comment = comment;
    }

    public void setContent(DynamicContentInfo content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setReplyUserInfo(User replyUserInfo) {
        this.replyUserInfo = replyUserInfo;
    }

    public void setRoomNo(int roomNo) {
        this.roomNo = roomNo;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * An inner class holding the commented object's id and its owner's id as ints, each 0 when
     * unset.
     */
    public class CommentInfo implements Serializable {
        private int objId;
        private int objUserId;

        public int getObjId() {
            return objId;
        }

        public int getObjUserId() {
            return objUserId;
        }

        public void setObjId(int objId) {
            this.objId = objId;
        }

        public void setObjUserId(int objUserId) {
            this.objUserId = objUserId;
        }
    }
    /**
     * An inner class whose four fields, id and userId included, are all Strings. This differs from
     * the int ids in DynamicInfoBean.DynamicContentBean.
     */
    public class DynamicContentInfo implements Serializable {
        private String content;
        private String id;
        private String imgUrl;
        private String userId;

        public String getContent() {
            return content;
        }

        public String getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getUserId() {
            return userId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

}
