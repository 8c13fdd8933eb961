/*
 * Keeps an ordered list of CustomTalkHistoryBean and sets each item's isShowTime flag as items are
 * added. Items are added at the tail by append or at the head by prepend, and each then compares
 * the new item with its neighbour through updateShowTime. removeMessage, replaceMessage and
 * clearMessages do not recompute the flags. getMessages returns the live list, so changes made
 * through it bypass the flag logic.
 */
package com.jalvetor.mutter.talk.history.view;

import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;

import java.util.ArrayList;
import java.util.List;

public class CustomTalkHistoryList {
    //频道消息
    private List<CustomTalkHistoryBean> messages = new ArrayList<>();

    /**
     * 显示时间
     */
    private void updateShowTime(int posFirst, int posNext, boolean before) {
        // A lone item always shows its time, whether it was appended or prepended.
        if (messages.size() == 1) {
            messages.get(0).isShowTime = true;
            return;
        }

        if (messages.size() < posNext) {
            return;
        }

        // A neighbour of messageItemType 3 forces the other item to show its time, without any
        // comparison of send times.
        if (messages.get(posFirst).messageItemType == 3) {
            messages.get(posNext).isShowTime = true;
            return;
        }
        long offset = Math.abs(messages.get(posFirst).sendTime - messages.get(posNext).sendTime);
        //两次消息间隔超过1分钟时显示发送时间
        if (offset > 1000 * 60) {
            if (before) {
                messages.get(posFirst).isShowTime = true;
            } else {
                messages.get(posNext).isShowTime = true;
            }
        } else {
            // When prepending, the new head always shows its time. If the old head is within the
            // gap, its time is hidden so a close pair shows only one time. Appending within the
            // gap leaves the new tail's flag as it came in.
            if (before) {
                messages.get(posFirst).isShowTime = true;
                messages.get(posNext).isShowTime = false;
            }
        }
    }

    /**
     * 尾部加入频道消息
     *
     * @param remoteMessage 频道消息
     */
    public void append(CustomTalkHistoryBean remoteMessage) {
        //添加消息后计算时间显示
        messages.add(remoteMessage);
        // Passes the old tail and the new tail. The comparison only happens when there are at
        // least two items.
        updateShowTime(messages.size() - 2, messages.size() - 1, false);
    }

    /**
     * 头部加入频道消息
     *
     * @param remoteMessage 频道消息
     */
    public void prepend(CustomTalkHistoryBean remoteMessage) {
        //添加消息后计算时间显示
        messages.add(0, remoteMessage);
        // Passes the new head and the old head. With before set to true, the new head is always
        // marked to show its time.
        updateShowTime(0, 1, true);
    }

    public void clearMessages() {
        messages.clear();
    }

    public List<CustomTalkHistoryBean> getMessages() {
        return messages;
    }

    public boolean removeMessage(CustomTalkHistoryBean bean) {
        return messages.remove(bean);
    }

    public void replaceMessage(int index, CustomTalkHistoryBean bean) {
        // An out-of-range index throws inside the try and is swallowed, which leaves the list
        // unchanged.
        try {
            messages.set(index, bean);
        } catch (Exception e) {
        }
    }
}
