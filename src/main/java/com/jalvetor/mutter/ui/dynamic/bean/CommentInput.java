/*
 * Plain mutable holder for the fields of a comment or reply being sent, with no logic.
 */
package com.jalvetor.mutter.ui.dynamic.bean;

public class CommentInput {
     public int commentObjId;
    public int commentUserId;
     public String commentContent;
    public String atInfo;
    public int commentObjUserId;

    public int replyUserId;
    public int commentId;
    public String replyUserName;

}
