/*
 * Lets the user browse topics grouped by type and pick topics for the room's talk. A horizontal
 * tab strip of type names stays in step with a ViewPager whose pages are two-column grids of that
 * type's topics. onTopicGroupsLoaded fills typeNames, topicsByType and selectedTopics and builds a
 * new pager adapter. Later presenter callbacks change only selectedTopics and re-notify every
 * page, and each item is drawn as selected when selectedTopics contains it. A pull to refresh on
 * any page goes through addRefreshLayout, which keeps at most one load in flight, and
 * finishRefresh ends all waiting pulls when that load succeeds or fails.
 */
package com.jalvetor.mutter.ui.room.block;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.block.BaseFragment2;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.contract.TopicCallback;
import com.jalvetor.mutter.event.EnterEvent;
import com.jalvetor.mutter.event.ErrorEvent;
import com.jalvetor.mutter.event.StartEvent;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.room.presenter.TalkTopicPresenter;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Topic;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.ImageLoader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomTopicPanelBlock extends BaseFragment2 implements Consumer<View>, TopicCallback {
    @BindView(R.id.tv_topic_close)
    TextView mTvTopicClose;
    @BindView(R.id.rv_topic_type)
    RecyclerView mRvTopicType;
    @BindView(R.id.vp_topic)
    ViewPager mVpTopic;

    /**
     * The order of the type names sets both the tab order and the page order, and each name is a
     * key into topicsByType.
     */
    List<String> typeNames = new ArrayList<>();
    Map<String, List<Topic>> topicsByType = new HashMap<>();
    /**
     * Drives the selected look of every grid item through contains, which relies on Topic
     * equality.
     */
    List<Topic> selectedTopics = new ArrayList<>();

    TopicTypeAdapter typeAdapter;
    TopicPagerAdapter pagerAdapter;

    /**
     * Index of the current page and of the highlighted tab. Only onPageSelected changes it.
     */
    int selectedType = 0;
    TalkTopicPresenter topicPresenter;
    /**
     * Refresh layouts of pages whose pull is waiting for the current load. requested is true from
     * the moment loadTopicGroups is issued until finishRefresh runs.
     */
    List<RefreshLayout> refreshLayouts = new ArrayList<>();
    boolean requested;

    @Override
    protected int getLayoutId() {
        return R.layout.block_room_talk_topic_panel;
    }

    @Override
    protected void loadData() {
        register();
        ViewClickUtils.setThrottledClick(mTvTopicClose, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        mRvTopicType.setLayoutManager(linearLayoutManager);
        typeAdapter = new TopicTypeAdapter();
        mRvTopicType.setAdapter(typeAdapter);
        // Adds the left gap between tabs, skipping the first tab.
        mRvTopicType.addItemDecoration(new LeftSpacingDecoration());

        mVpTopic.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe updates selectedType and rebinds all tabs so the highlight follows.
                // scrollToPosition keeps the new tab in view.
                selectedType = position;
                typeAdapter.notifyDataSetChanged();
                mRvTopicType.scrollToPosition(selectedType);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        topicPresenter = (TalkTopicPresenter) ((NanApplication) getActivity().getApplication()).createPresenter(TalkTopicPresenter.class, this);
        // Passing null starts the first load without registering a layout, because no page exists
        // yet.
        addRefreshLayout(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (topicPresenter != null) {
            topicPresenter.detachView(this);
        }
    }

    @Override
    public void accept(View v) throws Exception {
        switch (v.getId()) {
            case R.id.tv_topic_close:
                // The confirm dialog's cancel listener stops the talk and hides the close button.
                new ConfirmDialog(getActivity())
                        .setContentText(R.string.topic_stop_warning)
                        .setCancelListener(new ConfirmDialog.CancelListener() {
                            @Override
                            public void onCancel(ConfirmDialog dialog) {
                                topicPresenter.stopTalk();
                                mTvTopicClose.setVisibility(View.GONE);
                            }
                        })
                        .show();
                break;
        }
        // These run for every clicked view, right after the dialog is shown and without waiting
        // for the user's answer: an EnterEvent is posted and the panel hides.
        EventBus.getDefault().post(new EnterEvent());
        hideAnimated();
    }

    @Override
    public void onTopicRejected(Topic topic) {
        // Undoes the local mark added in onTopicClick. remove drops the first equal topic only.
        selectedTopics.remove(topic);
        pagerAdapter.notifyDataSetChanged();
        ToastHelper.showResShort(R.string.select_topic_failed_tip2);
    }

    @Override
    public void onTopicConsumed() {
        // Do nothing
    }

    @Override
    public void onTopicPanelHidden() {
        // Do nothing
    }

    @Override
    public void onTopicsCleared() {
        // Only stops the refresh spinners and clears requested. The loaded groups and selections
        // stay as they are.
        finishRefresh();
    }

    /**
     * pagerAdapter is only created in onTopicGroupsLoaded, so this call throws NullPointerException
     * if it arrives first. The same applies to onTopicRemoved, onRoomLeft and topic clicks.
     */
    @Override
    public void onTopicsChanged(List<Topic> topics) {
        selectedTopics.clear();
        selectedTopics.addAll(topics);
        pagerAdapter.notifyDataSetChanged();

        // The close button is shown only to the room owner, only if it is currently gone, and only
        // when at least one topic is selected. An empty list does not hide it here.
        if (RoomMicController.getInstance().isRoomOwner() && mTvTopicClose.getVisibility() == View.GONE && topics.size() > 0) {
            mTvTopicClose.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCloseButton() {
        mTvTopicClose.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTopicGroupsLoaded(List<Topic> selected, List<String> typeNames,
                                 Map<String, List<Topic>> topicsByType) {
        // All three collections are refilled in place, so the adapters keep reading the same
        // instances.
        this.typeNames.clear();
        this.topicsByType.clear();
        this.selectedTopics.clear();

        this.typeNames.addAll(typeNames);
        this.topicsByType.putAll(topicsByType);
        this.selectedTopics.addAll(selected);

        typeAdapter.notifyDataSetChanged();
        // A new pager adapter is needed because TopicPagerAdapter builds its pages from typeNames
        // once, in its constructor. Notifying the old adapter would not add or remove pages.
        pagerAdapter = new TopicPagerAdapter();
        mVpTopic.setAdapter(pagerAdapter);
        // Also ends any pull still waiting on a page of the previous adapter.
        finishRefresh();
    }

    @Override
    public void onTopicRemoved(Topic topic) {
        selectedTopics.remove(topic);
        pagerAdapter.notifyDataSetChanged();
    }

    private void finishRefresh() {
        // Each waiting layout's spinner is stopped, but the layouts stay listed until their page
        // is destroyed. A layout pulled twice appears twice and is finished twice.
        for (RefreshLayout pager : refreshLayouts) {
            pager.finishRefresh();
        }
        requested = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ErrorEvent event) {
        // Both events are delivered on the main thread: an ErrorEvent shows the panel and a
        // StartEvent hides it.
        showAnimated();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StartEvent event) {
        hideAnimated();
    }

    @Override
    public void onRoomLeft() {
        // Deselects every topic but keeps the types and pages.
        selectedTopics.clear();
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected Animation getShowAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
    }

    @Override
    protected Animation getHideAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
    }

    @Override
    public void onUserInfoChanged(UserInfo userInfo) {
        // do nothing
    }

    private void removeRefreshLayout(RefreshLayout refreshLayout) {
        refreshLayouts.remove(refreshLayout);
    }

    private void addRefreshLayout(RefreshLayout refreshLayout) {
        // Only the first call while no load is pending reaches the presenter. Later calls just add
        // their layout so the same finishRefresh ends them. For example, two pages pulled before
        // the answer arrives cause one loadTopicGroups call, and both spinners stop together.
        if (!requested) {
            topicPresenter.loadTopicGroups();
            requested = true;
        }
        if (refreshLayout != null) {
            refreshLayouts.add(refreshLayout);
        }
    }

    class TopicPagerAdapter extends PagerAdapter {
        List<TopicAdapter> pages = new ArrayList<>();

        public TopicPagerAdapter() {
            // Builds one TopicAdapter per type, in typeNames order, around that type's list from
            // topicsByType. A name with no map entry gives a null list.
            for (int i = 0; i < typeNames.size(); i++) {
                List<Topic> data = topicsByType.get(typeNames.get(i));
                TopicAdapter topicAdapter = new TopicAdapter(data);
                pages.add(topicAdapter);
            }
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The page object is the inflated root view itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public void notifyDataSetChanged() {
            // With PagerAdapter's default getItemPosition the existing pages stay in place. Each
            // page's grid is then notified so selected states are redrawn.
            super.notifyDataSetChanged();
            for (TopicAdapter adapter : pages) {
                adapter.notifyDataSetChanged();
            }
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.block_room_talk_topic_panel_recycler, container, false);

            RecyclerView rvTopic = view.findViewById(R.id.rv_topic);
            // Two columns, which matches the even/odd split in GridSpacingDecoration.
            rvTopic.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            rvTopic.addItemDecoration(new GridSpacingDecoration());
            rvTopic.setAdapter(pages.get(position));

            RefreshLayout refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                    // Pulling on this page registers its layout and starts a reload if none is
                    // pending.
                    addRefreshLayout(refreshlayout);
                }
            });
            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            View view = (View) object;

            RefreshLayout layout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
            // Unregisters the page's layout so finishRefresh no longer touches a detached page.
            removeRefreshLayout(layout);
            container.removeView(view);
        }
    }

    class TopicAdapter extends RecyclerView.Adapter<TopicViewHolder> {
        private List<Topic> topics;

        public TopicAdapter(List<Topic> topics) {
            this.topics = topics;
        }

        @Override
        public int getItemCount() {
            return topics.size();
        }

        @Override
        public void onBindViewHolder(@NonNull final TopicViewHolder holder, final int position) {
            // A topic that appears under several types shows as selected on every page that
            // contains it.
            final boolean selected = selectedTopics.contains(topics.get(position));
            holder.bind(topics.get(position), selected);
        }

        @NonNull
        @Override
        public TopicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = getActivity().getLayoutInflater().inflate(R.layout.item_room_topic, parent, false);
            return new TopicViewHolder(inflate);
        }
    }

    class TopicViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        View background;

        public TopicViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.tv_topic);
            background = itemView.findViewById(R.id.topic);
        }

        public void bind(final Topic topic, final boolean selected) {
            ImageLoader.loadImageWithFallback(getActivity(), icon, UrlResolver.toImageUrl(topic.getTopicBgUrl()), 0);
            title.setText(topic.getTopicName());
            title.setTextColor(ContextCompat.getColor(getActivity(), selected ? R.color.white : R.color.grey100));
            background.setBackgroundResource(selected ? R.drawable.bg_topic1 : R.drawable.bg_topic);

            // The listener is set again on each bind and captures the selected flag from that
            // bind. After a selection, notifyDataSetChanged rebinds so the new flag is captured.
            ViewClickUtils.setThrottledClick(itemView, aVoid -> {
                onTopicClick(selected, topic, aVoid);
            });
        }

        /**
         * Clicking an already selected topic only shows a toast. Otherwise the topic is marked
         * selected locally before the server call. If the server refuses, onTopicRejected shows a
         * toast and undoes the mark.
         */
        private void onTopicClick(boolean selected, Topic topic, View aVoid) throws Exception {
            if (selected) {
                ToastHelper.showResShort(R.string.select_topic_failed_tip);
                return;
            }
            // Selecting is allowed while the room is in talk mode or for the room owner. Anyone
            // else gets a toast.
            if(RoomMicController.getInstance().getRoom().isTalk() || RoomMicController.getInstance().isRoomOwner()){
                selectedTopics.add(topic);
                pagerAdapter.notifyDataSetChanged();
                // The request goes out only after the local mark and the redraw.
                topicPresenter.selectTopic(topic.getTopicId());
            } else{
                ToastHelper.showResShort(R.string.reject_topic_tip);
            }
        }
    }

    class TopicTypeAdapter extends RecyclerView.Adapter<TopicTypeViewHolder> {
        @Override
        public int getItemCount() {
            return typeNames.size();
        }

        @Override
        public void onBindViewHolder(@NonNull final TopicTypeViewHolder holder, final int position) {
            holder.bind(typeNames.get(position), position);
        }

        @NonNull
        @Override
        public TopicTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = getActivity().getLayoutInflater().inflate(R.layout.item_topic_type, parent, false);
            return new TopicTypeViewHolder(inflate);
        }
    }

    class TopicTypeViewHolder extends RecyclerView.ViewHolder {
        TextView label;

        public TopicTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            label = (TextView) itemView;
        }

        public void bind(final String title, final int position) {
            // The highlight comes from selectedType, so rebinding all tabs after a page change
            // moves it.
            boolean selected = position == selectedType;

            label.setText(title);
            label.setSelected(selected);

            if (!selected) {
                ViewClickUtils.setThrottledClick(label, new Consumer<View>() {
                    @Override
                    public void accept(View v) throws Exception {
                        // Moves the pager with animation. onPageSelected then updates selectedType
                        // and the tab highlight.
                        mVpTopic.setCurrentItem(position, true);
                    }
                });
            }

        }
    }

    class LeftSpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Add left spacing for items in horizontal RecyclerView
            if (parent.getChildAdapterPosition(view) > 0) {
                // Every item after the first gets left spacing
                outRect.left = DisplayUtils.dpToPx(20.0F);
            }
        }
    }

    class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Space above every item
            outRect.top = DisplayUtils.dpToPx(15.0F);

            // Check if it's a left or right column item
            int position = parent.getChildAdapterPosition(view);
            // Even positions, such as 0 and 2, get 16dp outside and 8dp inside, and odd positions
            // the mirror of that. Two neighbouring items therefore leave 16dp between columns, the
            // same as each outer edge.
            if (position % 2 == 0) {
                // Left column item
                outRect.left = DisplayUtils.dpToPx(16.0F);
                outRect.right = DisplayUtils.dpToPx(8.0F);
            } else {
                // Right column item
                outRect.left = DisplayUtils.dpToPx(8.0F);
                outRect.right = DisplayUtils.dpToPx(16.0F);
            }
        }
    }

    // TalkTopicPresenter's callbacks, handled by the methods above.
    @Override
    public void onTopicGroupsFailed() {
        // A failed load takes the same path as a cleared one: spinners stop and the next pull can
        // load again.
        onTopicsCleared();
    }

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
        // A stopped talk clears all selections through onRoomLeft.
        onRoomLeft();
    }

    @Override
    public void onTalkHostChanged(UserInfo user) {
        onUserInfoChanged(user);
    }
}
