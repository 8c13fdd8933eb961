/*
 * Emoji panel in a room: a ViewPager of 5-column grids with 15 emojis per page. loadData creates
 * EmojiPresenter, which loads the emoji map and calls back showEmojiList to build the pages.
 * Tapping an emoji calls sendEmoj. In room type 1 the emoji is parked in pendingEmoj until
 * micPresenter's ban check answers through updateBanState, and other room types send at once.
 * mMask is shown while a send runs and is hidden by a send failure, a HeartbeatEvent or a seat
 * update that leaves this user off the mic. ResumeEvent shows the panel and StartEvent hides it.
 */
package com.jalvetor.mutter.ui.room.block;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.base.block.BaseFragment2;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.contract.EmojPanelListener;
import com.jalvetor.mutter.contract.EmojPanelView;
import com.jalvetor.mutter.contract.EmojPresenter;
import com.jalvetor.mutter.contract.EmojSender;
import com.jalvetor.mutter.contract.MicControl;
import com.jalvetor.mutter.contract.MicSeatListener;
import com.jalvetor.mutter.event.EnterEvent;
import com.jalvetor.mutter.event.HeartbeatEvent;
import com.jalvetor.mutter.event.ResumeEvent;
import com.jalvetor.mutter.event.SeatPairEvent;
import com.jalvetor.mutter.event.StartEvent;
import com.jalvetor.mutter.room.presenter.BanIMPresenter;
import com.jalvetor.mutter.room.presenter.EmojiPresenter;
import com.jalvetor.mutter.room.presenter.RoomMessageSwitchPresenter;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.bean.Emoj;
import com.jalvetor.mutter.ui.room.view.PageIndicator;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.ImageLoader;
import com.jalvetor.mutter.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomEmojPanelBlock extends BaseFragment2<RoomActivity> implements EmojPanelView, MicSeatListener, EmojPanelListener {
    @BindView(R.id.vp_emojs)
    ViewPager mVpEmojs;
    @BindView(R.id.ll_indicator)
    LinearLayout mLlIndicator;
    @BindView(R.id.mask)
    View mMask;

    /**
     * Loads the emoji list and sends emojis.
     */
    EmojSender emojSender;
    EmojPagerAdapter pagerAdapter;
    PageIndicator pageIndicator;
    List<Emoj> emojList;
    /**
     * Runs the ban check for room type 1, which answers through updateBanState.
     */
    MicControl micPresenter;
    /**
     * Reports whether messages are closed; sendEmoj checks it before every send.
     */
    EmojPresenter emojPresenter;

    @Override
    protected void loadData() {
        register();

        emojSender = new EmojiPresenter(this);
        emojSender.loadEmojiList();
        // These casts need the presenters returned for these classes to implement MicControl and
        // EmojPresenter.
        micPresenter = (MicControl) getActivity().obtainPresenter(BanIMPresenter.class, this);
        emojPresenter = (EmojPresenter) getActivity().obtainPresenter(RoomMessageSwitchPresenter.class, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.block_room_emoj_panel;
    }

    @Override
    public void showEmojiList(Map<String, List<Emoj>> map) {
        // Only the list under this one key is shown. If the key is absent the list is null and the
        // adapter has zero pages.
        emojList = map.get("dog");
        pagerAdapter = new EmojPagerAdapter(emojList);
        setupPager(0);

    }

    /**
     * Removes the old dots and the old page listener first, so repeated calls do not stack
     * listeners. A new adapter and indicator are installed only for position 0. A single page
     * hides the dots but keeps their space, while zero or several pages show them.
     */
    private void setupPager(int position) {
        mLlIndicator.removeAllViews();
        if(pageIndicator!=null){
            mVpEmojs.removeOnPageChangeListener(pageIndicator);
        }
        if (position == 0) {
            mVpEmojs.setAdapter(pagerAdapter);
            pageIndicator =
                    new PageIndicator(getActivity(), mLlIndicator, pagerAdapter.getCount(), DisplayUtils.dpToPx(6.0F), DisplayUtils.dpToPx(2.0F), R.drawable.num_icon_01bc, R.drawable.num_icon_01c0);
        }
        if(pagerAdapter!=null && pagerAdapter.getCount()==1){
            mLlIndicator.setVisibility(View.INVISIBLE);
        }else{
            mLlIndicator.setVisibility(View.VISIBLE);
        }
        mVpEmojs.addOnPageChangeListener(pageIndicator);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResumeEvent event) {
        // Rebinding every page refreshes the mic-only marks, which depend on the current mic
        // state.
        pagerAdapter.notifyDataSetChanged();
        showAnimated();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StartEvent event) {
        hideAnimated();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HeartbeatEvent event) {
        // The mask shown during a send is removed when a heartbeat arrives.
        mMask.setVisibility(View.GONE);
    }

    @Override
    protected Animation getShowAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.num_anim_show_0073);
    }

    @Override
    protected Animation getHideAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.num_anim_hide_0075);
    }

    @Override
    public void onEmojiSendFailed() {
        // Send failures clear the mask so the panel can be tapped again.
        mMask.setVisibility(View.GONE);
        ToastHelper.showResShort(R.string.send_error);
    }

    @Override
    public void onEmojSendError() {
        ToastHelper.showResShort(R.string.send_error);
    }

    @Override
    public void updateBanState(boolean banned) {
        // Answers the ban check that a room-type-1 send starts: a banned user gets a toast, anyone
        // else sends the parked emoji.
        if (pendingEmoj != null) {
            if (banned) {
                ToastHelper.showResShort(R.string.forbidden);
                pendingEmoj = null;
            } else {
                // pendingEmoj is cleared in both branches, so a later ban answer with nothing
                // parked does nothing.
                mMask.setVisibility(View.VISIBLE);
                emojSender.sendEmoji(RoomMicController.getInstance().getRoomId(),  RoomMicController.getInstance().getRoomType(),pendingEmoj.getEmojId());
                pendingEmoj=null;
            }
        }
    }

    @Override
    public void onRoomStatusChanged(int status, int roomType) {

    }

    @Override
    public void onRoomNotified() {

    }

    @Override
    public void onSeatIndexChanged(int to) {

    }

    /**
     * Hides the panel and posts EnterEvent and SeatPairEvent with both seat values. The mask is
     * cleared only if this user is no longer on the mic.
     */
    @Override
    public void onSeatUpdated(int te, int to) {
        hideAnimated();
        EventBus.getDefault().post(new EnterEvent());
        EventBus.getDefault().post(new SeatPairEvent(te, to));
        if(!RoomMicController.getInstance().isSelfOnMic()){
            mMask.setVisibility(View.GONE);
        }
    }


    @Override
    public void onMicLocked(int te, int to) {

    }

    @Override
    public void onPanelHidden() {
    }

    @Override
    public void onPanelClosed() {
    }

    @Override
    public void onPanelShown() {

    }


    @Override
    public void onGiftCountChanged(int count) {

    }

    @Override
    public void onMicUnlocked(int te, int to) {

    }

    @Override
    public void onMuteChanged(boolean isMute) {
    }

    /**
     * Emoji waiting for the room-type-1 ban check. A second tap before the answer overwrites it,
     * so only the latest tap is sent.
     */
    Emoj pendingEmoj;
    /**
     * Room type 1 first checks the ban state and sends from updateBanState. Other room types send
     * directly, and emojis marked for mic users require being on the mic.
     */
    private void sendEmoj(Emoj emoj) {
        // A closed message state blocks sends in every room type.
        if(emojPresenter.isMessageClosed()){
            ToastHelper.showResShort(R.string.message_closed);
            return;
        }
        if (1 ==  RoomMicController.getInstance().getRoomType()) {
            pendingEmoj = emoj;
            // The send itself happens later, in updateBanState, once the ban check answers.
            micPresenter.checkBanned(LoginManager.getInstance().getUser().uid);
        } else {
            if (emoj.isSpecialForMic() && !RoomMicController.getInstance().isSelfOnMic()) {
                ToastHelper.showResShort(R.string.used_mic_online);
                return;
            }
            mMask.setVisibility(View.VISIBLE);
            emojSender.sendEmoji(RoomMicController.getInstance().getRoomId(), RoomMicController.getInstance().getRoomType(), emoj.getEmojId());
            // The emoji id is tracked as a string, and only on this direct-send path.
            EventTracker.trackEvent(getActivity(), "room_select_emoji", "emoji_id", "" + emoj.getEmojId());
        }
    }

    /**
     * Splits the list into pages of 15, rounding the page count up. For 32 emojis, 32 / 15 = 2
     * with remainder 2, giving 3 pages: indices 0-14, 15-29 and 30-31. A null or empty list gives
     * 0 pages.
     */
    class EmojPagerAdapter extends PagerAdapter {
        List<EmojAdapter> pages = new ArrayList<>();
        int pageCount;
        public EmojPagerAdapter(List<Emoj> emojs) {
            if (emojs == null) {
                this.pageCount = 0;
                return;
            }
            this.pageCount = emojs.size() / 15;
            if (emojs.size() % 15 != 0) {
                pageCount += 1;
            }
            for (int i = 0; i < pageCount; i++) {
                List<Emoj> pageEmojs = new ArrayList<>();
                // Only the last page can be short; it takes everything from i * 15 to the end.
                if (i == pageCount - 1) {
                    pageEmojs.addAll(emojs.subList(i * 15, emojs.size()));
                } else {
                    pageEmojs.addAll(emojs.subList(i * 15, (i + 1) * 15));
                }
                pages.add(new EmojAdapter(pageEmojs));
            }
        }

        @Override
        public int getCount() {
            return pageCount;
        }


        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // Identity works because instantiateItem returns the page view itself as the key.
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each call builds a new RecyclerView but reuses the same EmojAdapter for that
            // position.
            RecyclerView view = new RecyclerView(getActivity());
            view.setLayoutManager(new GridLayoutManager(getActivity(), 5));
            view.addItemDecoration(new SpaceItemDecoration());
            view.setAdapter(pages.get(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        /**
         * Also refreshes every page's adapter, so grids already on screen rebind their items.
         */
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            for (EmojAdapter page : pages) {
                page.notifyDataSetChanged();
            }
        }
    }

    class EmojAdapter extends RecyclerView.Adapter<EmojViewHolder> {
        private List<Emoj> emojs;
        public EmojAdapter(List<Emoj> emojs) {
            this.emojs = emojs;
        }

        @NonNull
        @Override
        public EmojViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.item_emoj_view, parent, false);
            return new EmojViewHolder(view);
        }
        @Override
        public void onBindViewHolder(@NonNull EmojViewHolder holder, int position) {
            Emoj emoj = emojs.get(position);
            ImageLoader.loadAssetImage(getActivity(),
                    holder.emojImage, emoj.getEmojPic());
            holder.emojName.setText(emoj.getEmojName());
            // The mark matches sendEmoj's rule: mic-only emojis are refused off the mic except in
            // room type 1, which skips that check.
            if (emoj.isSpecialForMic() &&
                    !RoomMicController.getInstance().isSelfOnMic() &&
                    1 !=  RoomMicController.getInstance().getRoomType()) {
                holder.specialMark.setVisibility(View.VISIBLE);
            } else {
                holder.specialMark.setVisibility(View.GONE);
            }
            // The listener is set again on every bind so that it captures this position's emoji.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendEmoj(emoj);
                }
            });
        }
        @Override
        public int getItemCount() {
            return emojs.size();
        }
    }

    class EmojViewHolder extends RecyclerView.ViewHolder {
        ImageView emojImage;
        ImageView specialMark;
        TextView emojName;

        public EmojViewHolder(@NonNull View itemView) {
            super(itemView);
            emojImage = itemView.findViewById(R.id.iv_emoj);
            specialMark = itemView.findViewById(R.id.iv_special_mark);
            emojName = itemView.findViewById(R.id.tv_emoj_name);
        }
    }

    /**
     * Every cell gives up 6 dp in total (5+1, 4+2, 3+3, 2+4, 1+5), so all five columns stay the
     * same width. Neighbouring offsets add up to 5 dp, for example 1 dp to the right of column 0
     * plus 4 dp to the left of column 1. That gives even 5 dp gaps and 5 dp outer edges.
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int gapDp1 = DisplayUtils.dpToPx(1.0F);
        private int gapDp2 = DisplayUtils.dpToPx(2.0F);
        private int gapDp3 = DisplayUtils.dpToPx(3.0F);
        private int gapDp4 = DisplayUtils.dpToPx(4.0F);
        private int gapDp5 = DisplayUtils.dpToPx(5.0F);

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Position mod 5 is the column, because the grid has 5 spans. A position of -1 (no
            // adapter position) gives -1 in Java, so no branch matches and the offsets stay 0.
            if (parent.getChildAdapterPosition(view) % 5 == 0) {
                outRect.left = gapDp5;
                outRect.right = gapDp1;
                outRect.bottom = gapDp5;
            }
            if (parent.getChildAdapterPosition(view) % 5 == 1) {
                outRect.left = gapDp4;
                outRect.right = gapDp2;
                outRect.bottom = gapDp5;
            }
            if (parent.getChildAdapterPosition(view) % 5 == 2) {
                outRect.left = gapDp3;
                outRect.right = gapDp3;
                outRect.bottom = gapDp5;
            }
            if (parent.getChildAdapterPosition(view) % 5 == 3) {
                outRect.left = gapDp2;
                outRect.right = gapDp4;
                outRect.bottom = gapDp5;
            }
            if (parent.getChildAdapterPosition(view) % 5 == 4) {
                outRect.left = gapDp1;
                outRect.right = gapDp5;
                outRect.bottom = gapDp5;
            }
        }
    }
}
