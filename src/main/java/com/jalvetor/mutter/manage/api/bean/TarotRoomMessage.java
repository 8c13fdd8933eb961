/*
 * Tarot room message made of public fields; its constructor stamps the creation time in
 * milliseconds, so a new message has a timestamp even if the field is never set.
 */
package com.jalvetor.mutter.manage.api.bean;

import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.TarotUserDetail;

import java.util.List;

public class TarotRoomMessage {

    public long currentTimeStamp;//消息时间戳
    public int type; //8=塔罗占卜员, 9=塔罗占卜完成, 10=支持塔罗, 11=取消支持
    public int userId;//用户id
    public String message;//消息
    public UserInfo userInfo;//塔罗类型变化的占卜师信息
    public List<TarotUserDetail> tarotUserDetails;//当前房间所有的塔罗用户对象

    public TarotRoomMessage() {
        currentTimeStamp = System.currentTimeMillis();
    }
}
