/*
 * Keeps an ordered list of GroupTalkHistoryBean and sets the isShowTime flag on items added at
 * either end, with the same rules as the custom-talk list. There is no removal or replacement
 * here. The list returned by getMessages is the live one, so outside changes skip the time logic.
 */
package com.jalvetor.mutter.talk.history.view;

import com.jalvetor.mutter.ui.talk.bean.GroupTalkHistoryBean;

import java.util.ArrayList;
import java.util.List;

public class GroupTalkHistoryList {
    //频道消息
    private List<GroupTalkHistoryBean> messages = new ArrayList<>();

    /**
     * 显示时间
     */
    private void updateShowTime(int posFirst, int posNext, boolean before) {
        // A single item always shows its time.
        if (messages.size() == 1) {
            messages.get(0).isShowTime = true;
            return;
        }

        if (messages.size() < posNext) {
            return;
        }

        // If the earlier-compared item has messageItemType 3, the other item shows its time
        // unconditionally.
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
            // When prepending, the new head always shows its time. If the old head was sent within
            // 60000 of it, the old head's time is hidden. Example: the new head at 0 and the old
            // head at 45000 leaves only the new head showing a time.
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
    public void append(GroupTalkHistoryBean remoteMessage) {
        //添加消息后计算时间显示
        messages.add(remoteMessage);
        // Compares the old tail with the new tail. The new tail's flag is set only if the gap
        // exceeds 60000.
        updateShowTime(messages.size() - 2, messages.size() - 1, false);
    }

    /**
     * 头部加入频道消息
     *
     * @param remoteMessage 频道消息
     */
    public void prepend(GroupTalkHistoryBean remoteMessage) {
        //添加消息后计算时间显示
        messages.add(0, remoteMessage);
        // Compares the new head with the former head.
        updateShowTime(0, 1, true);
    }

    public List<GroupTalkHistoryBean> getMessages() {
        return messages;
    }

}
