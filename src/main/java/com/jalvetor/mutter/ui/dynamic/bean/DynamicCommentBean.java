/*
 * Holds one comment on a post as plain properties with getters and setters, and no checks or
 * logic. Because it implements Serializable, an instance can be written whole. Every non-null
 * field must then be serializable too, including each AtUserInfo in the mention list.
 */
package com.jalvetor.mutter.ui.dynamic.bean;

import com.jalvetor.mutter.view.at.AtUserInfo;

import java.io.Serializable;
import java.util.List;

public class DynamicCommentBean implements Serializable {

    /**
     * Starts null and stays null until set, so callers that iterate it must check for null first.
     */
    private List<AtUserInfo> commentAtInfoEntityList;
    private String commentContent;
    /**
     * Stored as long, unlike the int fields, so values above 2147483647 fit.
     */
    private long commentCreateTime;
    private int commentId;
    private int commentReplyId;
    private int commentReplyUserId;
    /**
     * A bare int whose values are decided outside this class. It defaults to 0 when never set.
     */
    private int commentType;
    private int commentUserHatId;
    private String commentUserHeadPic;
    private int commentUserId;
    private int contentId;
    private int contentUserId;
    /**
     * A primitive int defaults to 0 when never set, so an unset value can't be told apart from a
     * real 0.
     */
    private int currentUserLikeStatus;
    private int likeCount;
    private String nickName;
    private String replayNickName;
    /**
     * Like the other int ids here, it reads 0 when the source gave no value.
     */
    private int replayUserId;

    public List<AtUserInfo> getCommentAtInfoEntityList() {
        return commentAtInfoEntityList;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public long getCommentCreateTime() {
        return commentCreateTime;
    }

    public int getCommentId() {
        return commentId;
    }

    public int getCommentReplyId() {
        return commentReplyId;
    }

    public int getCommentReplyUserId() {
        return commentReplyUserId;
    }

    public int getCommentType() {
        return commentType;
    }

    public int getCommentUserHatId() {
        return commentUserHatId;
    }

    public String getCommentUserHeadPic() {
        return commentUserHeadPic;
    }

    public int getCommentUserId() {
        return commentUserId;
    }

    public int getContentId() {
        return contentId;
    }

    public int getContentUserId() {
        return contentUserId;
    }

    public int getCurrentUserLikeStatus() {
        return currentUserLikeStatus;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getNickName() {
        return nickName;
    }

    public String getReplayNickName() {
        return replayNickName;
    }

    public int getReplayUserId() {
        return replayUserId;
    }

    public void setCommentAtInfoEntityList(List<AtUserInfo> commentAtInfoEntityList) {
        this.commentAtInfoEntityList = commentAtInfoEntityList;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setCommentCreateTime(long commentCreateTime) {
        this.commentCreateTime = commentCreateTime;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setCommentReplyId(int commentReplyId) {
        this.commentReplyId = commentReplyId;
    }

    public void setCommentReplyUserId(int commentReplyUserId) {
        this.commentReplyUserId = commentReplyUserId;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public void setCommentUserHatId(int commentUserHatId) {
        this.commentUserHatId = commentUserHatId;
    }

    public void setCommentUserHeadPic(String commentUserHeadPic) {
        this.commentUserHeadPic = commentUserHeadPic;
    }

    public void setCommentUserId(int commentUserId) {
        this.commentUserId = commentUserId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setContentUserId(int contentUserId) {
        this.contentUserId = contentUserId;
    }

    public void setCurrentUserLikeStatus(int currentUserLikeStatus) {
        this.currentUserLikeStatus = currentUserLikeStatus;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setReplayNickName(String replayNickName) {
        this.replayNickName = replayNickName;
    }

    public void setReplayUserId(int replayUserId) {
        this.replayUserId = replayUserId;
    }
}
