/*
 * Handles one incoming group message by posting EventBus events chosen by its command id. Group
 * chat and group notice commands also post a GroupChatChangedEvent with the group id as a string.
 * The gift command sets the package preference and stores a local text notice. Unlisted commands
 * post the parsed bean and an unread refresh. Nothing is deleted, and no tip or push is shown.
 */
package com.jalvetor.mutter.message.handler;

import com.jalvetor.mutter.chat.im.ChatManager;
import com.jalvetor.mutter.home.room.state.UnreadCountChangedEvent;
import com.jalvetor.mutter.talk.history.holder.GroupChatChangedEvent;
import com.jalvetor.mutter.manage.api.message.chat.BaseGroupChatMessage;
import com.jalvetor.mutter.manage.api.message.chat.GoodsNoticeChatMessage;
import com.jalvetor.mutter.ui.talk.bean.GroupTalkHistoryBean;
import com.jalvetor.mutter.utils.SharedPrefsHelper;

import org.greenrobot.eventbus.EventBus;

import io.rong.imlib.model.Message;

public class GroupMessageHandler implements MessageHandler {
    @Override
    public void handle(Message message) {
        GroupTalkHistoryBean historyBean = GroupTalkHistoryBean.parseImMessage(message);
        // The cast requires the content to be a BaseGroupChatMessage.
        BaseGroupChatMessage baseChatMessage = (BaseGroupChatMessage) message.getContent();
        // 处理命令并发布相应的事件
        switch (historyBean.commandId) {
            case BaseGroupChatMessage.COMMAND_GROUP_CHAT:
                // The numeric groupId becomes a string by concatenating it with an empty string.
                EventBus.getDefault().post(new GroupChatChangedEvent(baseChatMessage.groupId + ""));
                EventBus.getDefault().post(historyBean);
                EventBus.getDefault().post(new UnreadCountChangedEvent());
                break;
            // This matches the private gift command. The flag is set and the text stored, but
            // neither the bean nor an unread refresh is posted.
            case BaseGroupChatMessage.COMMAND_GIVE_GIFTS: {
                GoodsNoticeChatMessage goodsNotice = new GoodsNoticeChatMessage(baseChatMessage.jsonStr);
                SharedPrefsHelper.getInstance().putBoolean("new_packagegood", true);
                EventBus.getDefault().post(goodsNotice);
                ChatManager.getInstance().insertTextMessage(
                        goodsNotice.contexts,
                        message.getSentTime(),
                        null
                );
                break;
            } case BaseGroupChatMessage.COMMAND_GROUP_NOTICE:
                EventBus.getDefault().post(new GroupChatChangedEvent(baseChatMessage.groupId + ""));
                EventBus.getDefault().post(historyBean);
                EventBus.getDefault().post(new UnreadCountChangedEvent());
                break;
            default:
                EventBus.getDefault().post(historyBean);
                EventBus.getDefault().post(new UnreadCountChangedEvent());
                break;
        }
    }
}
