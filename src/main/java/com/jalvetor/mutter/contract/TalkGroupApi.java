/*
 * Talk group calls scoped by room id and type: list the groups, set a topic's role or open state,
 * and pause or resume talking.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.room.bean.resp.TalkGroupInfoBean;

import java.util.List;

public interface TalkGroupApi {

    void setTalkGroupRole(int roomId, int roomType, int topicId, BaseObserver o);

    void getTalkGroups(int roomId, int roomType, BaseObserver<List<TalkGroupInfoBean>> o);

    void setTalkGroupOpen(int roomId, int roomType, int topicId, BaseObserver o);

    void setTalkSwitch(int roomId, int roomType, boolean paused, BaseObserver o);
}
