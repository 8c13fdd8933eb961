/*
 * Shows the room playlist with transport, volume, seek and mode controls, acting as the
 * PlayListView that MusicPlayerPresenter drives. The presenter is created in loadData and delivers
 * data through setSongList and updatePlayState. Both end in notifyDataSetChanged on SongAdapter,
 * which reads the shared songs, playState and currentIndex fields while binding. User actions go
 * back out through musicPlayer, or straight to MusicManager for volume, mode and delete. Each
 * play, skip or row pick first goes through checkPlayPermission, which blocks the action when the
 * room music is held by another user and may offer to kick that user.
 */
package com.jalvetor.mutter.ui.room.block;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.block.BaseFragment2;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.dialog.ConfirmDialog2;
import com.jalvetor.mutter.manage.bean.SongInfo;
import com.jalvetor.mutter.home.room.contract.MusicPlayerContract;
import com.jalvetor.mutter.room.MusicManager;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.contract.PlayListView;
import com.jalvetor.mutter.event.EnterEvent;
import com.jalvetor.mutter.event.SkipEvent;
import com.jalvetor.mutter.event.StartEvent;
import com.jalvetor.mutter.room.presenter.MusicPlayerPresenter;
import com.jalvetor.mutter.room.RoomMemberManager;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.ui.personalcenter.view.TryLinearLayoutPerManager;
import com.jalvetor.mutter.ui.room.activity.MusicListActivity;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.bean.MusicInfo;
import com.jalvetor.mutter.ui.room.model.RoomViewModel;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.DateUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.c.TextSizeColorSpan;
import com.jalvetor.mutter.view.swtich.RMPerSwitch;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bottom-sheet style block that shows the room playlist and playback controls; it renders state
 * pushed from the MusicPlayerPresenter and sends user actions back to it, never changing the
 * list itself.
 */
public class RoomPlayListBlock extends BaseFragment2<RoomActivity> implements PlayListView
        ,Consumer<View> {
    /**
     * Replaced by reference in setSongList with no copy, so the adapter reads whatever list was
     * last passed in; a null list is shown as empty by getItemCount.
     */
    List<SongInfo> songs= new ArrayList<>();
    private SongAdapter adapter;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that created
     * the fragment; only refreshList uses it.
     */
    private Handler handler = new Handler();
    /**
     * Typed as the contract, but the only assignment is the MusicPlayerPresenter built in
     * loadData, which the cast in onDestroyView depends on.
     */
    private MusicPlayerContract musicPlayer;
    // 2 while playing, 0 while stopped
    private int playState = 0;
    /**
     * Adapter position of the current song; -1 matches no row, so no row shows the playing
     * animation until updatePlayState supplies a position.
     */
    private int currentIndex = -1;
    /**
     * Picks the mode icon in refreshControls: 0 and 1 have their own icons, and any other value,
     * including this default of 2, shows the loop icon.
     */
    private int playMode = 2;
    @BindView(R.id.tv_trash)
    TextView mTvTrash;
    @BindView(R.id.rv_playList)
    RecyclerView mRvPlayList;
    @BindView(R.id.sb_volume)
    SeekBar mSbVolume;
    @BindView(R.id.iv_add)
    ImageView mIvAdd;
    @BindView(R.id.iv_last)
    ImageView mIvLast;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.iv_next)
    ImageView mIvNext;
    @BindView(R.id.iv_mode)
    ImageView mIvMode;
    @BindView(R.id.sb_playback)
    SeekBar mSbPlayback;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_time_end)
    TextView mTvTimeEnd;
    @BindView(R.id.switch_play)
    RMPerSwitch mSwitchPlay;

    private RoomViewModel viewModel;

    @Override
    protected Animation getShowAnimation() {
        return AnimationUtils.loadAnimation(getActivity(),R.anim.num_anim_show_0073);
    }

    @Override
    protected Animation getHideAnimation() {
        return AnimationUtils.loadAnimation(getActivity(),R.anim.num_anim_hide_0075);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.block_room_play_list;
    }

    @Override
    public void showEmptyError() {
        ToastHelper.showResShort(R.string.room_operate_error);
    }

    @Override
    public void showLoadError() {
        ToastHelper.showResShort(R.string.room_operate_error);
    }

    // MusicPlayerPresenter reports a failed insert or clear through these two.
    @Override
    public void onInsertSongFailed() {
        showLoadError();
    }

    @Override
    public void onClearPlaylistFailed() {
        showEmptyError();
    }

    /**
     * Delivered on the main thread; RoomPlayerBlock posts SkipEvent when the room owner taps its
     * animation, which opens this block.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SkipEvent event) {
      showAnimated();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StartEvent event) {
      hideAnimated();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    protected void loadData() {
        register();
        adapter = new SongAdapter();
        TryLinearLayoutPerManager linearLayoutManager = new TryLinearLayoutPerManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        mRvPlayList.setLayoutManager(linearLayoutManager);
        mRvPlayList.setAdapter(adapter);
        // The presenter receives this block as its view; musicPlayer stays null until this line
        // runs, which the null checks in the listeners allow for.
        musicPlayer = new MusicPlayerPresenter(this);
        // The volume bar is only seeded from MusicManager here; drags are written back on release,
        // not while the thumb moves.
        mSbVolume.setProgress(MusicManager.getInstance().getVolume());
        mSbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Drops the write once the activity is destroyed.
                if (ActivityUtils.isActivityDestroyed(getActivity())){
                    return;
                }
                if (musicPlayer != null){
                    MusicManager.getInstance().getPlaylist().setVolume(seekBar.getProgress());
                }
            }
        });
        mSbPlayback.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The bar counts whole seconds, so progress 61 is formatted as 61000 ms; the label
                // follows the drag live, before any seek happens.
                mTvTime.setText(DateUtils.formatWithPattern(progress*1000,"mm:ss"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (ActivityUtils.isActivityDestroyed(getActivity())){
                    return;
                }
                if (null != mSbPlayback) {
                    // Swaps to the dragging drawables for the length of the touch;
                    // onStopTrackingTouch restores the normal pair.
                    mSbPlayback.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.num_icon_0216));
                    mSbPlayback.setThumb(getActivity().getResources().getDrawable(R.drawable.num_icon_009b));
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (ActivityUtils.isActivityDestroyed(getActivity())){
                    return;
                }
                if (null != mSbPlayback) {
                    mSbPlayback.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.num_icon_0214));
                    mSbPlayback.setThumb(getActivity().getResources().getDrawable(R.mipmap.ic_thumb_white_small));
                }
                if (musicPlayer != null){
                    // Seeking happens only on release, converting the bar's seconds back to
                    // milliseconds, so 90 becomes 90000.
                    musicPlayer.seekTo(seekBar.getProgress()*1000);
                }
            }
        });

        mIvMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode cycling goes straight to the MusicManager playlist and is the only control
                // here not routed through the throttled accept handler.
                MusicManager.getInstance().getPlaylist().cycleMode();
            }
        });
        // These six throttled controls share accept, which dispatches on the view id.
        ViewClickUtils.setThrottledClick(mTvTrash,this);
        ViewClickUtils.setThrottledClick(mIvAdd,this);
        ViewClickUtils.setThrottledClick(mIvLast,this);
        ViewClickUtils.setThrottledClick(mIvPlay,this);
        ViewClickUtils.setThrottledClick(mIvNext,this);
        ViewClickUtils.setThrottledClick(mSwitchPlay,this);


        // Scoped to the activity, so the kick state is shared with any other user of RoomViewModel
        // in that activity, and the observer lives until the activity is destroyed rather than
        // this view.
        viewModel = new ViewModelProvider(getActivity()).get(RoomViewModel.class);

        viewModel.getKickMusicStateLive().observe(getActivity(), aBoolean -> {
            onKickResult(aBoolean);
        });

    }

    @Override
    public void setSongList(List<SongInfo> songList) {
        // The whole list is rebound; there is no diffing of old and new items.
        songs =songList;
        refreshList();
    }

    @Override
    public void updatePlayState(int state, int mode, int songPosition) {
        // All three fields are read by SongAdapter, so they are set before refreshControls
        // triggers the rebind.
        this.playState = state;
        this.playMode = mode;
        this.currentIndex = songPosition;
        refreshControls();
    }

    @Override
    public void updateProgress(long total, long progress) {
        // The bar and the labels use different units: total 215000 ms gives a max of 215 and
        // progress 61500 gives 61, while the labels format the raw milliseconds.
        mSbPlayback.setMax((int) (total/1000));
        mSbPlayback.setProgress((int) (progress/1000));
        // Zero or negative progress shows a fixed start-time string instead of a formatted value.
        if (progress <= 0){
            mTvTime.setText(CommonUtils.getString(R.string.text_time_start_s));
        }else {
            mTvTime.setText(DateUtils.formatWithPattern(progress,"mm:ss"));
        }
        mTvTimeEnd.setText(DateUtils.formatWithPattern(total,"mm:ss"));
    }

    @Override
    public void onPlaybackEnded() {
        // Stops playback, then hides the panel and posts EnterEvent, the same hide-and-post pair
        // checkPlayPermission uses when the owner holds the music.
        musicPlayer.stop();
        hideAnimated();
        EventBus.getDefault().post(new EnterEvent());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // musicPlayer is still null if the view goes away before loadData ran, so the unregister
        // is skipped then.
        if (null != musicPlayer){
            ((MusicPlayerPresenter)musicPlayer).unregister();
        }
    }


    @Override
    public void accept(View v) throws Exception {
        switch (v.getId()){
            case R.id.tv_trash:
                new ConfirmDialog(getActivity()).setContentText(R.string.clear_play_list)
                        .setCancelListener(new ConfirmDialog.CancelListener() {
                            @Override
                            public void onCancel(ConfirmDialog dialog) {
                                // The clear runs from the dialog's cancel listener and is skipped
                                // when songs is empty, so an empty list causes no clearPlaylist
                                // call.
                                if (songs.size() > 0){
                                    musicPlayer.clearPlaylist();
                                }
                            }
                        }).show();
                break;
            case R.id.iv_add:
                getHelper().openActivity(MusicListActivity.class);
                break;
            case R.id.iv_last:
                // checkPlayPermission returns true when another user holds the room music, so each
                // guarded action runs only on false.
                if (!checkPlayPermission()){
                    MusicManager.getInstance().getPlaylist().playPrevious();
                }

                break;
            case R.id.iv_play:
                // iv_play and switch_play both toggle but test different states: iv_play stops
                // only on 2 and otherwise tries to play, while switch_play plays only on 0 and
                // otherwise stops, so a state such as 1 makes them act oppositely.
                if (playState == 2){
                    musicPlayer.stop();
                }else{
                    if (!checkPlayPermission()){
                        musicPlayer.play();
                    }
                }

                break;
            case R.id.iv_next:
                if (!checkPlayPermission()) {
                    musicPlayer.next();
                }
                break;
            case R.id.switch_play:
                if (playState == 0){
                    if (!checkPlayPermission()){
                        musicPlayer.play();
                    }
                }else {
                    musicPlayer.stop();
                }
                break;
        }
    }

    /**
     * Notifies at once, printing and swallowing any exception, then posts a second notify so the
     * list is rebound again on a later pass of the looper; both calls are skipped while the
     * adapter is still null.
     */
    private void refreshList(){
        try {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adapter!= null){
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
    /**
     * The switch is checked for any state other than 0, and the list is rebound afterwards so the
     * playing row follows currentIndex and playState.
     */
    private void refreshControls(){
        if (playState == 2){
            mIvPlay.setImageResource(R.mipmap.ic_pause);
        }else {
            mIvPlay.setImageResource(R.mipmap.ic_play);
        }
        if  (playMode == 0){
            mIvMode.setImageResource(R.mipmap.ic_circle);
        }else if (playMode == 1){
            mIvMode.setImageResource(R.mipmap.ic_double_arrow);
        }else {
            mIvMode.setImageResource(R.mipmap.ic_loop);
        }
        mSwitchPlay.setChecked(!(playState == 0));
        refreshList();
    }

    class SongAdapter extends RecyclerView.Adapter<SongViewHolder>{

        @Override
        public void onBindViewHolder(@NonNull SongViewHolder holder, int position) {
            // Each row is told whether it is the current row and whether playback is running
            // (state 2); together these choose between the index number and the playing animation.
            holder.bindSong(position,songs.get(position),currentIndex == position,
                    playState == 2);
        }

        @NonNull
        @Override
        public SongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getActivity().getLayoutInflater()
                    .inflate(R.layout.item_song_view,parent,false);
            return new SongViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return songs == null ? 0 : songs.size();
        }
    }

    /**
     * Looks up the row views once at creation; bindSong resets every view and listener on each
     * bind because holders are recycled across positions.
     */
    class SongViewHolder extends RecyclerView.ViewHolder{
        TextView indexView;
        TextView nameView;
        LottieAnimationView playingAnim;
        ImageView deleteButton;

        public SongViewHolder(@NonNull View itemView) {
            super(itemView);
            indexView = itemView.findViewById(R.id.tv_index);
            nameView = itemView.findViewById(R.id.tv_name);
            playingAnim = itemView.findViewById(R.id.playing_anim);
            deleteButton = itemView.findViewById(R.id.btn_delete);
        }
        @SuppressLint("SetTextI18n")
        public void bindSong(int position,final SongInfo song,boolean currentlyPlaying,boolean isPlaying){
            // The current row hides its number and shows the animation, which runs only while
            // playing; other rows also pause the animation, since a recycled holder may have been
            // animating.
            if (currentlyPlaying){
                indexView.setVisibility(View.GONE);
                playingAnim.setVisibility(View.VISIBLE);
                if (isPlaying){
                    playingAnim.playAnimation();
                }else {
                    playingAnim.pauseAnimation();
                }
            }else {
                playingAnim.pauseAnimation();
                indexView.setVisibility(View.VISIBLE);
                playingAnim.setVisibility(View.GONE);
                // Numbers are 1-based, so position 0 shows 1.
                indexView.setText(position+1+"");
            }
            nameView.setSelected(currentlyPlaying);
            // The text is the name, then " - ", then the singer; the bold span covers the name,
            // and the size/color span covers the separator and singer. For name Abc and singer Xy,
            // the text Abc - Xy is bold over 0..3 and the second span runs over 3..8, where 8 is
            // 3+3+2.
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(song.getName());
            ssb.append(" - " +song.getSinger());
            ssb.setSpan(new StyleSpan(Typeface.BOLD),0,song.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int firstEnd = song.getName().length();
            int alfaEnd = song.getName().length()+3+song.getSinger().length();
            ssb.setSpan(new TextSizeColorSpan(DisplayUtils.dpToPx(12.0F),getActivity().getResources().getColor(R.color.num_text_00ea)),
                    firstEnd, alfaEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            nameView.setText(ssb);
            // Set again on every bind so the listener captures this row's song, not one from an
            // earlier position.
            ViewClickUtils.setThrottledClick(deleteButton, new Consumer<View>() {
                @Override
                public void accept(View v) throws Exception {
                    // Removal goes to MusicManager directly; success does nothing here, and only a
                    // failure shows a toast.
                    MusicManager.getInstance().removeSong(song, new BaseObserver() {
                        public void onSuccess(Object obj) {
                        }

                        public void onFailure(ApiException exception) {
                            showLoadError();
                        }
                    });
                }
            });
            ViewClickUtils.setThrottledClick(itemView, new Consumer<View>() {
                @Override
                public void accept(View v) throws Exception {
                    // A row tap makes that song current through the presenter unless another user
                    // holds the music.
                    if (!checkPlayPermission()){
                        musicPlayer.setCurrentSong(song);
                    }

                }
            });
        }
    }


    /**
     * 判断音乐当前用户是否是当前用户
     * */
    private boolean checkPlayPermission(){

        // Returns true only when the room's music JSON names a non-zero userId other than the
        // logged-in uid; a missing room, unparsable JSON or userId 0 all return false, so the
        // action goes ahead.
        MusicInfo musicInfo = null;
        if (null != RoomMicController.getInstance() && null != RoomMicController.getInstance().getRoom()) {
            musicInfo = parseMusicInfo(RoomMicController.getInstance().getRoom().getMusic());
        }
        if (null != RoomMicController.getInstance() && null != RoomMicController.getInstance().getRoom() &&
                null != musicInfo && musicInfo.getUserId() != 0 && musicInfo.getUserId() != LoginManager.getInstance().getUid()){
            // The room owner gets a dialog whose cancel listener starts the kick request.
            if (RoomMicController.getInstance().isRoomOwner()){
                //当前用户是房主，且房间音乐正在被其他房管操作
                new ConfirmDialog2(getActivity())
                        .setTitle("音乐正在被其他房管操作")
                        .setContent("房管"+musicInfo.getUserName()+"正在播放"+musicInfo.getSongName()+"，确定踢出该房管嘛？")
                        .setCancelListener(dialog -> {
                            onKickConfirmed(dialog);
                        })
                        .show();
            }else{
                // Among non-owners, only users in the member list get feedback: if the owner holds
                // the music, this panel closes with a toast, and if another operator holds it, the
                // kick dialog appears. Anyone else is blocked silently, since true is still
                // returned.
                if (RoomMemberManager.isCurrentUserInMembers()){
                    if (RoomMicController.getInstance().getRoom().getUid() ==
                            musicInfo.getUserId()){
                        ToastHelper.showShort("音乐正在被房主操作,不可进入音乐操作");
                        hideAnimated();
                        EventBus.getDefault().post(new EnterEvent());
                    }else {
                        //房主音乐正在被其他房管操作
                        new ConfirmDialog2(getActivity())
                                .setTitle("音乐正在被其他房管操作")
                                .setContent("房管"+musicInfo.getUserName()+"正在播放"+musicInfo.getSongName()+"，确定踢出该房管嘛？")
                                .setCancelListener(dialog -> {
                                    onKickConfirmedOther(dialog);
                                })
                                .show();
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Reads only userName, song_name and userId, leaving absent keys at MusicInfo defaults; a null
     * string or invalid JSON gives null, which checkPlayPermission treats as not blocked.
     */
    private MusicInfo parseMusicInfo(String musicInfoStr){
        if (musicInfoStr != null) {
            try {
                JSONObject object = new JSONObject(musicInfoStr);
                MusicInfo musicInfo = new MusicInfo();
                if (object.has("userName")) {
                    musicInfo.setUserName(object.getString("userName"));
                }
                if (object.has("song_name")) {
                    musicInfo.setSongName(object.getString("song_name"));
                }
                if (object.has("userId")) {
                    musicInfo.setUserId(object.getInt("userId"));
                }

                return musicInfo;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * 当前用户是房主，且房间音乐正在被其他房管操作,用户确认踢人
     */
    private void onKickConfirmed(ConfirmDialog2 dialog){
        // Shows the loading dialog, then requests the kick for the current room id and type;
        // onKickResult dismisses the dialog when the LiveData delivers a result.
        LoadingDialog.getInstance(getActivity()).show();
        viewModel.kickMusicUser(RoomMicController.getInstance().getRoomId(),RoomMicController.getInstance().getRoomType());
    }

    /**
     * 当前是房管用户，房主音乐正在被其他管理操作，用户确认踢人
     */
    private void onKickConfirmedOther(ConfirmDialog2 dialog){
        // Sends the same request as onKickConfirmed.
        LoadingDialog.getInstance(getActivity()).show();
        viewModel.kickMusicUser(RoomMicController.getInstance().getRoomId(),RoomMicController.getInstance().getRoomType());
    }

    private void onKickResult(Boolean aBoolean){
        // Dismisses the loading dialog whatever the result; a false result closes it with no
        // message, and only true shows the success toast.
        LoadingDialog.getInstance(getActivity()).dismiss();
        if (aBoolean){
            ToastHelper.showShort("踢出成功");
        }
    }

}
