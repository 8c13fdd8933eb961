package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.room.bean.resp.TalkGroupInfoBean;

import java.util.List;

public interface TalkGroupApi {

    void setTalkGroupRole(int length, int roomId, int selectGroup, BaseObserver o);

    void getTalkGroups(int archive, int roomId, BaseObserver<List<TalkGroupInfoBean>> o);

    void setTalkGroupOpen(int fid, int roomId, int position, BaseObserver o);

    void setTalkSwitch(int processingUri, int subscribeVersion, boolean paused, BaseObserver o);
}
