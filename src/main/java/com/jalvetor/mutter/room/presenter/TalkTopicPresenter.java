/*
 * Maintains the room's talk topics: a full catalogue grouped by name, and an ordered list of
 * displayed topics whose first entry is treated as the current one. loadTopicGroups rebuilds every
 * collection from the server and has to run before selectTopic can find a topic by id. Selecting,
 * removing and stopping go through TalkGroupModel and change local state only in their success
 * callbacks. When talk is off and the caller owns the room, selection is chained through
 * TopicSelectCallback and TopicJoinCallback, which reach back into this presenter's
 * package-visible members. Event-bus messages from other users update both the displayed list and
 * the topic fields of RoomMicController's room.
 */
package com.jalvetor.mutter.room.presenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.manage.api.message.room.RoomAttrMessage;
import com.jalvetor.mutter.manage.api.message.room.TalkNoticeMessage;
import com.jalvetor.mutter.manage.api.message.room.TalkUpdateMessage;
import com.jalvetor.mutter.contract.TalkGroupApi;
import com.jalvetor.mutter.contract.TopicCallback;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Topic;
import com.jalvetor.mutter.ui.room.bean.resp.TalkGroupInfoBean;
import com.jalvetor.mutter.ui.room.bean.resp.TalkInfoBean;
import com.jalvetor.mutter.ui.room.model.TalkGroupModel;
import com.jalvetor.mutter.utils.EventBusUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class TalkTopicPresenter extends BasePresenter<TopicCallback> {
    TalkGroupApi model = new TalkGroupModel();
    /**
     * Flat list of every topic from the last load; findTopic searches only this list.
     */
    private List<Topic> topics = new ArrayList<>();
    /**
     * Package-visible so TopicJoinCallback can append to it; views receive this same list
     * instance, not a copy.
     */
    List<Topic> displayedTopics = new ArrayList<>();
    private List<String> groupNames = new ArrayList<>();
    /**
     * Maps each group name to its topics; a later group with the same name replaces the earlier
     * entry, while groupNames keeps both names.
     */
    private Map<String, List<Topic>> groupTopicMap = new HashMap<>();

    public TalkTopicPresenter() {
        EventBusUtils.register(this);
    }

    private void pushDisplayedTopics(TopicCallback view) {
        view.showSelectedTopics(displayedTopics);
    }

    /**
     * Package-visible so the select callbacks can refresh views after they change displayedTopics.
     */
    final void notifyTopicsChanged() {
        notifyViews(this::pushDisplayedTopics);
    }

    /**
     * Returns null for null or empty text; otherwise it always returns a UserInfo filled only from
     * the keys present, and invalid JSON yields an empty UserInfo after the stack trace is
     * printed.
     */
    private UserInfo parseUserInfo(String topicExt) {
        if (!TextUtils.isEmpty(topicExt)) {
            UserInfo user = new UserInfo();
            try {
                JSONObject jsonObject = new JSONObject(topicExt);

                if (jsonObject.has("userId")) {
                    user.setUid(jsonObject.optInt("userId"));
                }
                if (jsonObject.has("surfing")) {
                    user.setNid(jsonObject.optInt("surfing"));
                }
                if (jsonObject.has("nickName")) {
                    user.setUserName(jsonObject.optString("nickName"));
                }
                if (jsonObject.has("headPic")) {
                    user.setAvatar(jsonObject.optString("headPic"));
                }
                if (jsonObject.has("birthday")) {
                    user.setBirthday(jsonObject.optLong("birthday"));
                }
                if (jsonObject.has("sex")) {
                    user.setSex(jsonObject.optInt("sex"));
                }
                if (jsonObject.has("intro")) {
                    user.setIntro(jsonObject.optString("intro"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return user;
        }
        return null;
    }

    /**
     * Writes the same keys parseUserInfo reads, so the two round-trip; the result is stored as the
     * room's topic ext.
     */
    final String userInfoToJson(@NonNull UserInfo user) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", user.getUid());
            jsonObject.put("surfing", user.getNid());
            jsonObject.put("nickName", user.getUserName());
            jsonObject.put("headPic", user.getAvatar());
            jsonObject.put("birthday", user.getBirthday());
            jsonObject.put("sex", user.getSex());
            jsonObject.put("intro", user.getIntro());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    private void insertTopicSorted(Topic topic) {
        // 按添加时间从早到晚插入已选择的话题中
        for (int i = 0; i < displayedTopics.size(); i++) {
            // Strict > keeps equal add times in arrival order: inserting time 5 into times [3,5,8]
            // lands before 8, giving [3,5,5,8].
            if (displayedTopics.get(i).getAddTime() > topic.getAddTime()) {
                displayedTopics.add(i, topic);
                return;
            }
        }
        displayedTopics.add(topic);
    }

    private void clearAllTopics() {
        topics.clear();
        groupNames.clear();
        groupTopicMap.clear();
        displayedTopics.clear();
    }

    /**
     * Linear search that returns null before the first load or for an unknown id.
     */
    private Topic findTopic(int topicId) {
        for (Topic t : topics) {
            if (t.getTopicId() == topicId) {
                return t;
            }
        }
        return null;
    }

    public void loadTopicGroups() {
        final int roomId = RoomMicController.getInstance().getRoomId();
        final int roomType = RoomMicController.getInstance().getRoomType();
        model.getTalkGroups(roomId, roomType, new BaseObserver<List<TalkGroupInfoBean>>() {
            @Override
            public void onSuccess(List<TalkGroupInfoBean> list) {
                // Clearing runs before the null check, so a null response leaves every collection
                // empty and views are not notified.
                clearAllTopics();
                if (list == null) {
                    return;
                }
                for (TalkGroupInfoBean groupBean : list) {
                    groupNames.add(groupBean.getTopicGroupName());
                    List<Topic> topicsOfGroup = new ArrayList<>();
                    for (TalkInfoBean bean : groupBean.getTopics()) {
                        Topic topic = new Topic();
                        topic.setTopicId(bean.getTopicId());
                        topic.setTopicName(bean.getTopicName());
                        topic.setTopicBgUrl(bean.getTopicImg());
                        // The server's select time becomes the add time that orders displayed
                        // topics.
                        topic.setAddTime(bean.getSelectTime());
                        topicsOfGroup.add(topic);
                        topics.add(topic);
                        // A selected topic is the same object held in topics and groupTopicMap, so
                        // later changes to it show in all three collections.
                        if (bean.isSelected()) {
                            topic.setAddedUser(parseUserInfo(bean.getTopicExt()));
                            insertTopicSorted(topic);
                        }
                    }
                    groupTopicMap.put(groupBean.getTopicGroupName(), topicsOfGroup);
                }

                // 如果房间状态中有话题(topicId)信息的话，这里展示出来
                if (RoomMicController.getInstance().getRoom() != null && RoomMicController.getInstance().getRoom().isTalk()) {
                    int topicId = RoomMicController.getInstance().getRoom().getTopicId();
                    // The room's current topic is put first. If the server marked it as selected
                    // too, that entry is moved to the front instead of being added again.
                    if (topicId > 0) {
                        Topic topic = new Topic();
                        topic.setTopicId(topicId);
                        topic.setTopicName(RoomMicController.getInstance().getRoom().getTopicName());
                        topic.setAddedUser(parseUserInfo(RoomMicController.getInstance().getRoom().getTopicExt()));
                        // When a match is found, the removed entry replaces the freshly built one,
                        // keeping its add time and the adder parsed from the server ext rather
                        // than the room's.
                        for (int i = 0; i < displayedTopics.size(); i++) {
                            if (displayedTopics.get(i).getTopicId() == topicId) {
                                topic = displayedTopics.remove(i);
                                break;
                            }
                        }
                        displayedTopics.add(0, topic);
                    }
                }

                // Views get the load result first, then a separate showSelectedTopics push with
                // the same list.
                notifyViews(view -> view.onTopicGroupsLoaded(displayedTopics, groupNames, groupTopicMap));
                notifyTopicsChanged();
            }

            @Override
            public void onFailure(ApiException e) {
                notifyViews(TopicCallback::onTopicGroupsFailed);
            }
        });
    }

    public void removeCurrentTopic() {
        // With one or no displayed topic there is no next topic to open, so no request is sent and
        // no view is told.
        if (displayedTopics.size() <= 1) return;

        int roomId = RoomMicController.getInstance().getRoomId();
        int roomType = RoomMicController.getInstance().getRoomType();
        // The request opens the topic at index 1, and only after success is index 0 removed:
        // [A,B,C] opens B and becomes [B,C].
        int topicId = displayedTopics.get(1).getTopicId();
        model.setTalkGroupOpen(roomId, roomType, topicId, new BaseObserver() {

            @Override
            public void onSuccess(Object o) {
                Topic topic = displayedTopics.remove(0);
                // The removed topic's adder and add time are cleared before views receive it.
                topic.setAddedUser(null);
                topic.setAddTime(0);
                notifyViews(view -> view.onTopicRemoved(topic));
                notifyTopicsChanged();
            }

            @Override
            public void onFailure(ApiException e) {
                notifyViews(TopicCallback::onRemoveTopicFailed);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomAttrMessage msg) {

        if (msg.attributes.containsKey("62")) {
            // 62 为话题的开关
            if (msg.userInfo.getUid() != LoginManager.getInstance().getUser().uid) {
                // Only changes made by other users are applied here; the local user's own switch
                // is set by stopTalk and TopicJoinCallback.
                RoomMicController.getInstance().getRoom().setTalk(Boolean.parseBoolean(
                        msg.attributes.get("62")));

                // Turning talk off also resets the room's topic fields and empties the displayed
                // list; turning it on changes nothing else.
                if (!RoomMicController.getInstance().getRoom().isTalk()) {
                    RoomMicController.getInstance().getRoom().setTopicId(0);
                    RoomMicController.getInstance().getRoom().setTopicName("");
                    RoomMicController.getInstance().getRoom().setTopicExt("");
                    displayedTopics.clear();
                    notifyTopicsChanged();
                }
            }
        }
    }

    // 选择该话题
    public void selectTopic(final int topicId) {
        int roomId = RoomMicController.getInstance().getRoomId();
        int roomType = RoomMicController.getInstance().getRoomType();
        final Topic topic = findTopic(topicId);
        // An unknown id, for example before loadTopicGroups has run, fails at once and views
        // receive a null topic.
        if (topic == null) {
            notifyViews(view -> view.onSelectTopicFailed(null));
            return;
        }


        // Three paths: with talk already on the topic is added; with talk off an owner first
        // switches talk on and then opens the topic; anyone else fails locally without a request.
        if (RoomMicController.getInstance().getRoom().isTalk()) {
            model.setTalkGroupRole(roomId, roomType, topicId, new BaseObserver() {
                @Override
                public void onSuccess(Object o) {
                    // 添加该话题到已选话题列表
                    topic.setAddedUser(UserInfo.BuildSelf());
                    // Using the current time makes insertTopicSorted place the topic after every
                    // topic with an earlier add time.
                    topic.setAddTime(System.currentTimeMillis());
                    insertTopicSorted(topic);
                    notifyViews(view -> view.onTopicSelected(topic));
                    notifyTopicsChanged();
                }

                @Override
                public void onFailure(ApiException e) {
                    notifyViews(view -> view.onSelectTopicFailed(topic));
                }
            });

        } else if (RoomMicController.getInstance().isRoomOwner()) {
            // 开启谈话
            model.setTalkSwitch(roomId, roomType, true,
                    new TopicSelectCallback(this, roomId, roomType, topicId, topic));
        } else {
            // 非房主用户在关闭谈话的情况下选择话题，无效。
            notifyViews(view -> view.onSelectTopicFailed(topic));
        }
    }

    /**
     * On success the room's talk flag is cleared and the displayed list emptied, while the room's
     * topic id, name and ext are left as they were.
     */
    public void stopTalk() {
        int roomId = RoomMicController.getInstance().getRoomId();
        int roomType = RoomMicController.getInstance().getRoomType();
        model.setTalkSwitch(roomId, roomType, false, new BaseObserver() {
            @Override
            public void onSuccess(Object o) {
                RoomMicController.getInstance().getRoom().setTalk(false);
                displayedTopics.clear();
                notifyViews(TopicCallback::onTalkStopped);
                notifyTopicsChanged();
            }

            @Override
            public void onFailure(ApiException e) {
                notifyViews(TopicCallback::onStopTalkFailed);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TalkNoticeMessage msg) {
        // 有人选择了话题
        if (msg.userInfo.getUid() != LoginManager.getInstance().getUser().uid) {
            // Appended at the end without sorting, unlike topics selected locally; messages from
            // the local user are skipped.
            Topic topic = new Topic();
            topic.setTopicId(msg.talkId);
            topic.setTopicName(msg.talkName);
            topic.setAddTime(System.currentTimeMillis());
            topic.setAddedUser(msg.userInfo);
            displayedTopics.add(topic);
            notifyTopicsChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TalkUpdateMessage msg) {
        // 有人切换了话题
        if (msg.userInfo.getUid() != LoginManager.getInstance().getUser().uid) {
            // With an empty list the incoming topic is added and views hear of a host change; the
            // other branch sends no onTalkHostChanged.
            if (displayedTopics.size() == 0) {
                Topic topic = new Topic();
                topic.setTopicId(msg.talkId);
                topic.setTopicName(msg.talkName);
                topic.setAddedUser(msg.userInfo);
                displayedTopics.add(topic);
                notifyViews(view -> view.onTalkHostChanged(msg.userInfo));
            } else {
                // Drops every topic before the new current one. If talkId is not in the list, the
                // loop never breaks, all topics are removed and the incoming one is added.
                List<Topic> needRemove = new ArrayList<>();
                // For example, ids [4,7,9] with talkId 7 collect only 4, leaving [7,9].
                for (Topic topic : displayedTopics) {
                    if (topic.getTopicId() == msg.talkId) break;
                    needRemove.add(topic);
                }
                displayedTopics.removeAll(needRemove);
                if (displayedTopics.isEmpty()) {
                    Topic topic = new Topic();
                    topic.setTopicId(msg.talkId);
                    topic.setTopicName(msg.talkName);
                    topic.setAddedUser(msg.userInfo);
                    displayedTopics.add(topic);
                }
            }
            // The room's topic fields follow the update in both branches, with the ext built by
            // userInfoToJson.
            RoomMicController.getInstance().getRoom().setTopicId(msg.talkId);
            RoomMicController.getInstance().getRoom().setTopicName(msg.talkName);
            RoomMicController.getInstance().getRoom().setTopicExt(userInfoToJson(msg.userInfo));
            notifyTopicsChanged();
        }
    }

    /**
     * Lets the select-flow callbacks of this package (TopicSelectCallback, TopicJoinCallback)
     * notify this presenter's views; notifyViews itself is protected in BasePresenter.
     */
    void notifyTopicViews(ViewAction<TopicCallback> action) {
        notifyViews(action);
    }
}
