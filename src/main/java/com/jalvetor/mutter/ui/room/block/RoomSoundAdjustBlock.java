/*
 * Wires two SeekBars to RoomMicController. loadData looks the bars up and gives each its own
 * VolumeListener; show copies the controller's current volumes into the bars before the panel
 * appears. Only drags by the user write back to the controller. If show runs before loadData, the
 * bars are still null, so that showing skips the sync.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.SeekBar;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.block.BaseFragment2;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;

/**
 * Bottom panel of a room with two sliders: the own microphone (capture) volume and the volume of
 * the music played into the room. Both start from and write to RoomMicController. A tap on the
 * backdrop closes the panel.
 */
public class RoomSoundAdjustBlock extends BaseFragment2<RoomActivity> {

    private SeekBar mSbSoundVolume;
    private SeekBar mSbMusicVolume;

    @Override
    protected int getLayoutId() {
        return R.layout.block_room_sound_adjust;
    }

    @Override
    protected void loadData() {
        mSbSoundVolume = rootView.findViewById(R.id.sb_sound_volume);
        mSbMusicVolume = rootView.findViewById(R.id.sb_music_volume);
        // A tap on the backdrop view closes the panel with its animation.
        rootView.findViewById(R.id.v_sound_adjust_bg).setOnClickListener(v -> hideAnimated());
        mSbSoundVolume.setOnSeekBarChangeListener(new VolumeListener(true));
        mSbMusicVolume.setOnSeekBarChangeListener(new VolumeListener(false));
    }

    @Override
    public void show(boolean isAnimation) {
        // Before loadData the bars are null, so this showing leaves their progress as it is.
        if (mSbSoundVolume != null) {
            mSbSoundVolume.setProgress(RoomMicController.getInstance().getSoundVolume());
            mSbMusicVolume.setProgress(RoomMicController.getInstance().getMusicVolume());
        }
        super.show(isAnimation);
    }

    private static class VolumeListener implements SeekBar.OnSeekBarChangeListener {
        /**
         * True for the capture-volume bar, false for the music bar; it picks the controller
         * setter.
         */
        private final boolean sound;

        VolumeListener(boolean sound) {
            this.sound = sound;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The setProgress calls in show also fire this with fromUser false; returning here
            // keeps that sync from writing the same value back into the controller.
            if (!fromUser) return;
            if (sound) {
                RoomMicController.getInstance().setSoundVolume(progress);
            } else {
                RoomMicController.getInstance().setMusicVolume(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
