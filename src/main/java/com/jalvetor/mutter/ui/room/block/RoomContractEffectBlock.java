/*
 * Plays a contract animation when a user takes seat 0 and has a contract with another user. A
 * MicSeatEvent for seat 0 looks up that user's best contract and queues it, unless the same pair,
 * in either order, was queued in the last two minutes. playNext and tryPlay play one contract at a
 * time, using the idle flag. A contract plays only if its trigger resource file exists.
 * loadAvatars then fetches both avatars with Glide, and playEffect starts the SVGA only once both
 * loads have reported, whether they succeeded or failed. The animation's onFinished callback sets
 * idle again and takes the next contract, while Handler-posted runnables expire each pair after
 * 120 s.
 */
package com.jalvetor.mutter.ui.room.block;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.block.BaseFragment2;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.event.MicSeatEvent;
import com.jalvetor.mutter.room.RoomUserManager;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.bean.RoomContract;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.EventBusUtils;
import com.jalvetor.mutter.utils.StorageDirs;
import com.jalvetor.mutter.utils.SvgaUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGACallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomContractEffectBlock extends BaseFragment2<RoomActivity> {
    @BindView(R.id.animView)
    SVGAImageView mAnimView;
    @BindView(R.id.rl_desc)
    RelativeLayout mRlDesc;
    @BindView(R.id.ivUserHead)
    ImageView mIvUserHead;
    @BindView(R.id.tvUserName)
    TextView mTvUserName;
    @BindView(R.id.ivToUserHead)
    ImageView mIvToUserHead;
    @BindView(R.id.tvToUserName)
    TextView mTvToUserName;
    /**
     * Number of avatar loads that have finished, by success or failure, for the contract now
     * loading. loadAvatars resets it to 0, and the effect plays when it reaches 2.
     */
    int loadCount;
    /**
     * Avatar of the contract's user, or null if its load failed. It is handed to SvgaUtils
     * together with toUserBitmap.
     */
    Bitmap userBitmap;
    Bitmap toUserBitmap;

    /**
     * Contracts queued within the last 120 s. containsPair reads it to drop repeats, and each
     * contract's expiry runnable removes it again.
     */
    List<RoomContract> contracts = new ArrayList<>();
    /**
     * Expiry runnables still posted to handler, kept so that onDestroyView can remove them before
     * they run.
     */
    List<Runnable> pendingCallbacks = new ArrayList<>();

    /**
     * FIFO of contracts waiting to play; playNext always takes index 0.
     */
    private List<RoomContract> waitingQueue = new ArrayList<>();
    /**
     * True when no contract is loading or playing. playNext clears it before tryPlay, and every
     * skip path and onFinished set it again.
     */
    private boolean idle = true;



    /**
     * The check ignores direction: a stored (A, B) matches an incoming (A, B) and also an incoming
     * (B, A), through the reverse test. It relies on UserInfo.equals.
     */
    private boolean containsPair(RoomContract current) {
        for (RoomContract item : contracts) {
            boolean sameOrder = item.getUserInfo().equals(current.getUserInfo())
                    && item.getToUser().equals(current.getToUser());
            boolean reverse = item.getUserInfo().equals(current.getToUser())
                    && item.getToUser().equals(current.getUserInfo());
            if (sameOrder || reverse) return true;
        }
        return false;
    }

    @Override
    protected void loadData() {
        // Without this registration onEvent never receives MicSeatEvent, so nothing is ever
        // queued.
        EventBusUtils.register(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.block_room_contract_effect;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this fragment, so
     * expiry runnables run on that thread.
     */
    Handler handler = new Handler();
    /**
     * Calls made while a contract is playing leave the queue as it is. For example, if two events
     * arrive, the first starts at once and the second waits until onFinished calls back in here.
     */
    private void playNext() {
        if (waitingQueue.size() == 0) {
            idle = true;
            return;
        }
        if (idle) {
            idle = false;
            tryPlay(waitingQueue.remove(0));
        }
    }


    private void tryPlay(RoomContract contract) {
        if (ActivityUtils.isDestroyed(getActivity())) return;

        if (mAnimView != null) {
            // The callback is replaced before each contract. Its onFinished is the only thing that
            // moves the queue forward after a successful playback.
            mAnimView.setCallback(new SVGACallback() {
                @Override
                public void onFinished() {

                    idle = true;
                    playNext();
                }

                @Override
                public void onStep(int p0, double p1) {

                }

                @Override
                public void onRepeat() {

                }
            });
            // If there is no contract info or no downloaded trigger file, this contract is skipped
            // and the next one is tried at once, without any avatar loading.
            if (contract.getContractInfo() != null) {
                // The file name comes from the contract info for this contract's level and is
                // looked up in the goods directory, so the resource must already be on disk.
                File file = new File(StorageDirs.getGoodsDir(),contract.getContractInfo().getTriggerResource(contract.getContractLevel()));
                if(file.exists()){
                    loadAvatars(contract);
                } else {
                    idle = true;
                    playNext();
                }
            } else {
                idle = true;
                playNext();
            }
        }
    }

    /**
     * Clearing the callback before stopping means onFinished cannot call playNext against a view
     * that is being destroyed.
     */
    @Override
    public void onDestroyView() {
        if (mAnimView != null) {
            mAnimView.setCallback(null);
            // Passing true clears the shown frame as well as stopping playback.
            mAnimView.stopAnimation(true);
        }
        idle = true;
        super.onDestroyView();
        // Expiry runnables are removed after the view is destroyed, so none of them runs later.
        for (Runnable r : pendingCallbacks) {
            handler.removeCallbacks(r);
        }
        pendingCallbacks.clear();
        userBitmap = null;
        toUserBitmap = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicSeatEvent event) {
        // Only seat 0 triggers an effect; changes to all other seats are ignored.
        if (event.seat == 0) {
            UserInfo mic = event.mic.getMicUser();
            if (mic != null) {
                // A null result means this user has no contract to show.
                RoomContract contract = RoomUserManager.getInstance()
                        .getBestContract(mic.getUid());
                // The contract goes into both lists: contracts for removing repeats and
                // waitingQueue for playback.
                if (contract != null && !containsPair(contract)) {
                    contracts.add(contract);
                    waitingQueue.add(contract);
                    playNext();
                    // When it runs, the pair is removed from contracts so it can trigger again,
                    // and the runnable drops itself from pendingCallbacks. If the activity is
                    // destroyed it does nothing.
                    Runnable task = new Runnable() {
                        @Override
                        public void run() {
                            if (!ActivityUtils.isDestroyed(getActivity())) {
                                if (contracts != null && pendingCallbacks != null) {
                                    contracts.remove(contract);
                                    pendingCallbacks.remove(this);
                                }
                            }
                        }
                    };
                    pendingCallbacks.add(task);
                    // 120_000 ms is two minutes, the window in which the same pair is not queued
                    // again.
                    handler.postDelayed(task,120_000L);
                }
            }
        }
    }

    /**
     * Starts two Glide loads at the same time, each sized 60 dp square. Each load calls playEffect
     * with the updated loadCount on success or failure, so the effect starts after whichever load
     * finishes second. For example, if the first avatar arrives (count 1, no play) and the second
     * then fails (count 2), the effect plays with toUserBitmap null.
     */
    void loadAvatars(RoomContract contract) {
        if(contract == null || contract.getUserInfo() == null || contract.getToUser() == null){
            idle = true;
            playNext();
            return;
        }
        userBitmap = null;
        toUserBitmap = null;
        loadCount = 0;
        Glide.with(getActivity()).asBitmap()
                .load(UrlResolver.toImageUrl(contract.getUserInfo().getAvatar()))
                .override(DisplayUtils.dpToPx(60.0F), DisplayUtils.dpToPx(60.0F))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // If the activity is already destroyed, the result is dropped and
                        // loadCount is not increased.
                        if(ActivityUtils.isDestroyed(getActivity())){
                            return;
                        }
                        userBitmap = resource;
                        loadCount++;
                        playEffect(contract,loadCount);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if(ActivityUtils.isDestroyed(getActivity())){
                            return;
                        }
                        loadCount++;
                        playEffect(contract,loadCount);
                    }

                    // Nothing is cleared here, so the bitmap fields keep their reference until the
                    // next loadAvatars or onDestroyView.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
        Glide.with(getActivity()).asBitmap()
                .load(UrlResolver.toImageUrl(contract.getToUser().getAvatar()))
                .override(DisplayUtils.dpToPx(60.0F), DisplayUtils.dpToPx(60.0F))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if(ActivityUtils.isDestroyed(getActivity())){
                            return;
                        }
                        toUserBitmap = resource;
                        loadCount++;
                        playEffect(contract,loadCount);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if(ActivityUtils.isDestroyed(getActivity())){
                            return;
                        }
                        loadCount++;
                        playEffect(contract,loadCount);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * loadCount is the value taken right after the increment, so only the second callback to
     * finish gets past the check below.
     */
    void playEffect(RoomContract contract,int loadCount){
        if(loadCount < 2){
            return;
        }
        if(contract == null || contract.getUserInfo() == null || contract.getToUser() == null){
            idle = true;
            playNext();
            return;
        }
        // getContractInfo is not null-checked here. This is reached only through tryPlay's branch
        // where it was non-null.
        File file = new File(StorageDirs.getGoodsDir(),contract.getContractInfo().getTriggerResource(contract.getContractLevel()));
        // The trigger file is checked again. If it is missing now, the contract is skipped like in
        // tryPlay.
        if(file.exists()) {
            // Either bitmap may be null if its load failed. The end of playback comes back through
            // the SVGACallback set in tryPlay.
            SvgaUtils.loadFileSvgaWithAvatars(mAnimView, file, contract.getUserInfo().getAvatar(), userBitmap,contract.getToUser().getAvatar(), toUserBitmap,contract.getUserInfo().getUserName(),contract.getToUser().getUserName());
        } else {
            idle = true;
            playNext();
        }
    }
}
