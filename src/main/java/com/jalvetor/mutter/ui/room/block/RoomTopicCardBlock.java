/*
 * Shows a card for the first of the room's selected talk topics, with the avatar of the user who
 * added it, its name and the total number of topics. loadData gets a TalkTopicPresenter from the
 * application with this block as its callback, and onDestroyView detaches it. The presenter pushes
 * lists through showSelectedTopics into a local copy, and each change ends in refreshCard, which
 * decides whether the card shows or hides. The "next" control either asks the presenter to drop
 * the current topic or, when at most one is left, puts up a stop-talk warning.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.block.BaseFragment2;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.contract.TopicCallback;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.room.presenter.TalkTopicPresenter;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.Topic;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.utils.ImageLoader;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RoomTopicCardBlock extends BaseFragment2<RoomActivity> implements Consumer<View>, TopicCallback {
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_topic)
    TextView mTvTopic;
    @BindView(R.id.ll_topic_next)
    LinearLayout mLlTopicNext;

    /**
     * Local copy of the selected topics in presenter order, with index 0 being the topic on the
     * card. onTopicsChanged replaces it as a whole and onTopicConsumed shortens it from the front.
     */
    private List<Topic> topics = new ArrayList<>();

    private TalkTopicPresenter topicPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.block_room_talk_topic_card;
    }

    @Override
    protected void loadData() {
        // Clicks on the next control are throttled and delivered to accept(View) below.
        ViewClickUtils.setThrottledClick(mLlTopicNext, this);

        topicPresenter = (TalkTopicPresenter) ((NanApplication) getActivity().getApplication()).createPresenter(TalkTopicPresenter.class, this);
        // Whether the next control is visible is decided once here from the activity, and later
        // topic changes do not re-check it.
        if(getActivity().canSwitchTopic()){
            mLlTopicNext.setVisibility(View.VISIBLE);
        }else{
            mLlTopicNext.setVisibility(View.GONE);
        }
        // First render: while no topics have arrived the list is empty, so refreshCard hides the
        // card.
        refreshCard();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guarded because topicPresenter is only assigned in loadData.
        if (topicPresenter != null) {
            topicPresenter.detachView(this);
        }
    }

    @Override
    public void accept(View v) throws Exception {
        switch (v.getId()) {
            case R.id.ll_topic_next: {
                // With two or more topics the presenter removes the current one. With one or none,
                // a warning dialog is shown instead, and stopTalk runs from that dialog's cancel
                // listener.
                if(topics.size() > 1){
                    topicPresenter.removeCurrentTopic();
                }else{
                    new ConfirmDialog(getActivity())
                        .setContentText(R.string.topic_stop_warning)
                        .setCancelListener(new ConfirmDialog.CancelListener() {
                            @Override
                            public void onCancel(ConfirmDialog dialog) {
                                topicPresenter.stopTalk();
                            }
                        })
                        .show();
                }
                break;
            }
        }

    }

    @Override
    public void onTopicRejected(Topic topic) {
        // do nothing
    }

    @Override
    public void onTopicConsumed() {
        // Drops the head so the next topic moves to index 0. This needs a non-empty list, because
        // remove(0) on an empty ArrayList throws IndexOutOfBoundsException.
        topics.remove(0);
        refreshCard();
    }

    @Override
    public void onTopicPanelHidden() {
        // do nothing
    }

    @Override
    public void onTopicsCleared() {
        // do nothing
    }

    @Override
    public void onTopicsChanged(List<Topic> topics) {
        // Clear followed by addAll copies the elements, so later changes to the caller's list do
        // not reach the card.
        this.topics.clear();
        this.topics.addAll(topics);

        refreshCard();
    }

    @Override
    public void showCloseButton() {
        // do nothing
    }

    @Override
    public void onTopicGroupsLoaded(List<Topic> topics, List<String> strings, Map<String, List<Topic>> map) {
        // do nothing
    }

    @Override
    public void onTopicRemoved(Topic topic) {
        // do nothing
    }

    private void refreshCard(){
        // The card shows only when the controller has a room, that room is in talk mode and at
        // least one topic is held. Every other case hides it.
        Room room = RoomMicController.getInstance().getRoom();
        if (room == null) {
            this.hideAnimated();
            return;
        }
        if (room.isTalk() && this.topics.size() > 0) {
            showAnimated();
            // The avatar is loaded only when the head topic has an adding user. Otherwise mIvHead
            // keeps the image it showed before.
            if(this.topics.get(0).getAddedUser()!=null){
                ImageLoader.loadImageWithFallback(getActivity(), mIvHead, UrlResolver.toImageUrl(this.topics.get(0).getAddedUser().getAvatar()), R.drawable.default_header_icon);
            }
            mTvTopic.setText(this.topics.get(0).getTopicName());
            // The count is passed as a String ("" + size), so the format needs a placeholder that
            // accepts a String, such as %s. With three topics the argument is "3".
            mTvTitle.setText(String.format(getActivity().getResources().getString(R.string.topic_msg_nums), "" + this.topics.size()));
        } else {
            this.hideAnimated();
        }
    }

    @Override
    protected Animation getShowAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_fade_in_right);
    }

    @Override
    protected Animation getHideAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_fade_out_right);
    }

    @Override
    public void onUserInfoChanged(UserInfo userInfo) {
        refreshCard();
    }

    @Override
    public void onRoomLeft() {
        // Hides the card but keeps the topic list, so a later refresh can show the same topics
        // again.
        hideAnimated();
    }

    // TalkTopicPresenter's callbacks, handled by the methods above.
    @Override
    public void showSelectedTopics(List<Topic> topics) {
        onTopicsChanged(topics);
    }

    @Override
    public void onSelectTopicFailed(Topic topic) {
        onTopicRejected(topic);
    }

    @Override
    public void onTalkStopped() {
        // A stopped talk is handled like leaving the room, so the card hides.
        onRoomLeft();
    }

    @Override
    public void onTalkHostChanged(UserInfo user) {
        // A host change re-renders through refreshCard, which reads the room state again.
        onUserInfoChanged(user);
    }
}
