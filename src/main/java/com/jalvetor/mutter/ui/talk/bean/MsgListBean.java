/*
 * Describes one row of the conversation list, pairing friend relationship data with a RongCloud
 * conversation and flags for the helper, group and find-friend rows. Each of the three comparators
 * turns an item into a number, ranks special and pinned rows above normal ones, and sorts larger
 * numbers first. They differ in the value used for normal rows and in whether the pinned flag or
 * the row flags take precedence.
 */
package com.jalvetor.mutter.ui.talk.bean;

import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;

import io.rong.imlib.model.Conversation;

import java.util.Comparator;

public class MsgListBean {
    public FriendRelationshipInfo userData;
    public Conversation conversation;
    public String drarText;
    public boolean isHelper = false;//心跳小助手.
    public boolean isGroup = false;
    public boolean isFindFriend = false;//找新朋友

    /**
     * CP排行 //CP值降序排序
     */
    public static class CompareByCp implements Comparator<MsgListBean> {
        public CompareByCp() {
        }

        /**
         * Builds each key from the opposite argument (lValue from right, rValue from left) and
         * compares them, so the larger key sorts first. Pinned is checked first, so a pinned
         * helper gets MAX_VALUE-200 like any pinned row. The order is helper, group, find-friend,
         * pinned, then integral descending; for example, integrals 80 and 120 put the 120 row
         * first.
         */
        @Override
        public int compare(MsgListBean left, MsgListBean right) {
            int lValue;
            // userData must be non-null on both items, special rows included, because the
            // integrals are read before any flag is checked.
            int leftWeight=right.userData.getIntegral();
            int rightWeight=left.userData.getIntegral();
            boolean isLTop= right.conversation != null ? right.conversation.isTop() : false;
            if (isLTop) {
                lValue = Integer.MAX_VALUE-200; //顶置
            } else {
                if (right.isFindFriend) {
                    lValue = (Integer.MAX_VALUE-150);  //找新朋友
                }else if (right.isGroup) { //消息列表中的家族
                    lValue = (Integer.MAX_VALUE - 100);
                } else if (right.isHelper) {
                    lValue = Integer.MAX_VALUE; //心跳小助手
                } else {
                    lValue = leftWeight;
                }
            }
            int rValue=0;
            boolean isRTop= left.conversation != null ? left.conversation.isTop() : false;

            if (isRTop) {
                rValue = Integer.MAX_VALUE-200;
            } else {
                if (left.isFindFriend) {
                    rValue = (Integer.MAX_VALUE-150);  // 找新朋友
                }else if (left.isGroup) { //消息列表中的家族
                    rValue = (Integer.MAX_VALUE - 100);
                } else if (left.isHelper) {
                    rValue = Integer.MAX_VALUE; //心跳小助手
                } else {
                    rValue = rightWeight;
                }
            }
            return Integer.compare(lValue, rValue);

        }




    }

    /**
     * 按照活跃时间排序
     */
    public static class CompareByActiveTime implements Comparator<MsgListBean> {
        public CompareByActiveTime() {
        }

        /**
         * Same shape, with keys tied to the current time: helper now+200, group now+150,
         * find-friend now+100, pinned now, and other rows their last login time, so the most
         * recently active normal row comes first. Pinned is again checked before the flags.
         */
        @Override
        public int compare(MsgListBean left, MsgListBean right) {
            long lValue;
            // Both items need userData and its user info, because they are read before the flags.
            long leftWeight=right.userData.getUserInfo().getLastLoginTime();
            long rightWeight=left.userData.getUserInfo().getLastLoginTime();
            boolean isLTop= right.conversation != null ? right.conversation.isTop() : false;

            if (isLTop) {
                lValue = System.currentTimeMillis(); //顶置
            } else {
                if (right.isHelper) {
                    lValue = System.currentTimeMillis() + 200; //心跳小助手
                } else if (right.isGroup) {
                    lValue = System.currentTimeMillis() + 150;  //家族
                } else if (right.isFindFriend) {
                    lValue = (System.currentTimeMillis() + 100);  //找新朋友
                } else {
                    lValue = leftWeight;
                }
            }
            long rValue=0;
            boolean isRTop= left.conversation != null ? left.conversation.isTop() : false;
            if (isRTop) {
                rValue = System.currentTimeMillis();
            } else {
                if (left.isHelper) {
                    rValue = System.currentTimeMillis() + 200; //心跳小助手
                } else if (left.isGroup) {
                    rValue = System.currentTimeMillis() + 150;  //家族
                } else if (left.isFindFriend) {
                    rValue = System.currentTimeMillis() + 100;  //找新朋友
                } else {
                    rValue = rightWeight;
                }
            }
            return Long.compare(lValue, rValue);

        }


    }

    /**
     * 消息更新时间
     */
    public static class CompareByLastMessageTime implements Comparator<MsgListBean> {
        public CompareByLastMessageTime() {
        }

        /**
         * Here the row flags are checked before pinned, so a pinned helper still ranks as helper.
         * The right key is passed first, which puts the newest first. A null conversation counts
         * as time 0 and not pinned, so such normal rows sink to the end; userData is never read.
         */
        @Override
        public int compare(MsgListBean left, MsgListBean right) {
            long leftWeight=left.conversation != null ? left.conversation.getReceivedTime() : 0;
            long rightWeight=right.conversation != null ? right.conversation.getReceivedTime() : 0;
            long lValue;
            boolean isLTop= left.conversation != null ? left.conversation.isTop() : false;
            if (left.isHelper) {
                lValue = System.currentTimeMillis() + 200; //心跳小助手
            } else if (left.isGroup) {
                lValue = System.currentTimeMillis() + 150;  //家族
            } else if (left.isFindFriend) {
                lValue = (System.currentTimeMillis() + 100);  //找新朋友
            } else if (isLTop) {
                lValue = System.currentTimeMillis(); //顶置
            } else {
                lValue = leftWeight;
            }
            long rValue=0;
            boolean isRTop= right.conversation != null ? right.conversation.isTop() : false;
            if (right.isHelper) {
                rValue = System.currentTimeMillis() + 200; //心跳小助手
            } else if (right.isGroup) {
                rValue = System.currentTimeMillis() + 150;  //家族
            } else if (right.isFindFriend) {
                rValue = System.currentTimeMillis() + 100;  //找新朋友
            } else if (isRTop) {
                rValue = System.currentTimeMillis();
            } else {
                rValue = rightWeight;
            }
            return Long.compare(rValue, lValue);

        }

    }

}
