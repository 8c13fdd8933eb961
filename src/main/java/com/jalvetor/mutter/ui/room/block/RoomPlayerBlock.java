/*
 * Runs the small in-room player: two SVGA animations and a song-info strip that slides sideways by
 * scrolling its content. startSlideOut brings the content back to rest and, when it finishes,
 * queues message 2 to run startSlideIn after a delay based on the song name's length. Each newly
 * selected song's name is therefore shown for a while and then pushed away again. SongSelection
 * events and the starting state set in loadData drive this cycle. A tap on the player posts
 * SkipEvent for the owner and replays the slide for anyone else.
 */
package com.jalvetor.mutter.ui.room.block;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.block.BaseFragment2;
import com.jalvetor.mutter.event.SkipEvent;
import com.jalvetor.mutter.room.MusicManager;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.room.StatisticsManager;
import com.jalvetor.mutter.cache.count.SongSelection;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.opensource.svgaplayer.SVGAImageView;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomPlayerBlock extends BaseFragment2 implements Consumer<View> {

    @BindView(R.id.anim_player)
    SVGAImageView mAnimPlayer;
    @BindView(R.id.anim_note)
    SVGAImageView mAnimNote;
    @BindView(R.id.ll_song_info)
    LinearLayout mLlSongInfo;
    @BindView(R.id.tv_singer)
    TextView mTvSinger;
    @BindView(R.id.tv_anim_name)
    TextView mTvSongName;

    /**
     * True only after startSlideIn has finished, with the content fully shifted; startSlideOut
     * requires it and clears it.
     */
    boolean expanded=false;

    @Override
    protected int getLayoutId() {
        return R.layout.block_room_player;
    }

    /**
     * At 0 the strip's content sits at rest; at 1 it is shifted right by the strip's full width.
     * The animators supply the values in between.
     */
    float scrollProgress=0;

    /**
     * Animates from 0 to 1 over 500 ms with no guard, so it can start while another slide is
     * running; expanded becomes true only at the end.
     */
    private void startSlideIn(){
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0,1);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollProgress = (float)animation.getAnimatedValue();
                applyScroll();
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                expanded=true;
            }
        });
        valueAnimator.start();
    }

    /**
     * Bound to the looper of the thread that builds the fragment. Message 1 starts startSlideOut
     * and 2 starts startSlideIn; other codes are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what){
                case 1:
                    startSlideOut();
                    break;
                case 2:
                    startSlideIn();
                    break;
            }
        }
    };

    private void startSlideOut(){
        // Clearing expanded before animating makes repeat calls during the 500 ms animation return
        // at once.
        if(!expanded) return;
        expanded=false;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1,0);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollProgress=(float)animation.getAnimatedValue();
                applyScroll();
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Once the view is unbound the text view is null, so no follow-up slide is queued.
                if (mTvSongName == null) return;
                int length = mTvSongName.getText()==null?0:mTvSongName.getText().toString().length();
                // The delay is 200 ms per character with a 2000 ms floor: a 15-character name
                // waits 3000 ms, and a 5-character name waits 2000 ms.
                int time = Math.max(2000, length*200);
                handler.sendEmptyMessageDelayed(2,time);
            }
        });
        valueAnimator.start();
    }


    private void applyScroll(){
        if(mLlSongInfo!=null){
            // A negative scroll x moves the content right; with width 300 and progress 0.5 it
            // scrolls to -150.
            mLlSongInfo.scrollTo(-(int)(mLlSongInfo.getWidth()*scrollProgress),0);
        }
    }

    @Override
    protected void loadData() {
        register();
        ViewClickUtils.setThrottledClick(mAnimPlayer,this);
        // The offset depends on the strip's width, so it is reapplied after every new layout.
        mLlSongInfo.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                applyScroll();
            }
        });
        // With a song playing the panel starts slid in and slides out at once; otherwise it slides in.
        if (MusicManager.getInstance().getCurrentSong()!=null){
            show(false);
            // Setting scrollProgress and expanded first puts the strip into the state
            // startSlideOut requires.
            scrollProgress=1;
            expanded=true;
            startSlideOut();

            mTvSinger.setText(MusicManager.getInstance().getCurrentSong().getSinger());
            mTvSongName.setText(MusicManager.getInstance().getCurrentSong().getName());
        }else {
            startSlideIn();
            hideAnimated();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SongSelection selection){
        // Only positions 0 and 2 act. Position 0 stops both animations and hides the block.
        // Position 2 shows the block and sets the new text before startSlideOut, so the delay uses
        // the new name's length.
        if (selection.position == 0){
            mAnimPlayer.stopAnimation();
            mAnimNote.stopAnimation();
            hideAnimated();
        }else if (selection.position == 2){
            showAnimated();

            mTvSinger.setText(selection.song.getSinger());
            mTvSongName.setText(selection.song.getName());

            startSlideOut();
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mAnimPlayer != null){
            mAnimPlayer.stopAnimation();
            mAnimNote.stopAnimation();
        }
    }

    @Override
    public void accept(View v) {
        switch (v.getId()){
            case R.id.anim_player:
                // Owners open the playlist through SkipEvent, which RoomPlayListBlock answers by
                // showing itself. For other users startSlideOut does nothing unless expanded is
                // true. The click is tracked in both cases.
                if (RoomMicController.getInstance().isRoomOwner()){
                     EventBus.getDefault().post(new SkipEvent());
                }else{
                    startSlideOut();
                }
                StatisticsManager.getInstance().trackEvent("room_auidoanimation_click");
                break;
        }
    }
}
