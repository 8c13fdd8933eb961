/*
 * Drives hold-to-record voice input on a single icon, plus playback of a chosen file. Pressing the
 * icon starts the recorder once microphone permission is granted, and lifting or cancelling the
 * touch stops it. The recorder's callbacks update the title, run a per-second timer with a
 * circular progress ring, and hand a finished file to the listener. The recorder is obtained per
 * activity and capped at 60 seconds, and the player is a shared instance; release stops both and
 * drops the activity and listener references.
 */
package com.jalvetor.mutter.dynamic.publish.voice;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.ui.talk.view.audio.AudioPlayListener;
import com.jalvetor.mutter.ui.talk.view.audio.AudioPlayer;
import com.jalvetor.mutter.ui.talk.view.audio.AudioRecorder;
import com.jalvetor.mutter.ui.talk.view.audio.RecorderCallback;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.StorageDirs;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.view.CircularProgressView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * @desc	  : 语音录制控制器
 */
public class VoiceRecordController {
    private Activity activity;
    /**
     * Receives the finished recording; release clears it.
     */
    private RecordListener listener;

    private TextView titleView;
    private ImageView iconView;
    private TextView timeView;
    private CircularProgressView progressView;
    /**
     * True while playVoice's playback is running. It is set by the player callbacks, not by
     * recording.
     */
    public boolean recording;

    public VoiceRecordController(Activity activity, RecordListener listener, TextView titleView, ImageView iconView, TextView timeView, CircularProgressView progressView) {
        this.activity = activity;
        this.listener = listener;
        this.titleView = titleView;
        this.iconView = iconView;
        this.timeView = timeView;
        this.progressView = progressView;
        init();
    }

    /**
     * Subscription of the running per-second timer. It is disposed before a new timer starts, and
     * also on reset and on release.
     */
    private Disposable disposable;
    /**
     * Whole seconds elapsed since the timer was last started.
     */
    private int seconds = 0;

    @SuppressLint("SetTextI18n")
    private void reset(){
        if (disposable != null)
            disposable.dispose();

        if (timeView != null)
            timeView.setText("");

        if (progressView != null)
            progressView.setProgress(0);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        AudioRecorder.obtain(activity).setMaxDuration(60);
        File voices = new File(StorageDirs.getVoiceDir());
        if (!voices.exists()){
            if (!voices.mkdirs()) {
                ToastHelper.showShort("创建文件路径失败");
                return;
            }
        }
        AudioRecorder.obtain(activity).setOutputDir(voices.getAbsolutePath());
        iconView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtils.log("MoveMoveMoveMove",event.getAction());
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:

                        // Recording starts only if RECORD_AUDIO is already granted. Otherwise a
                        // permission request is launched whose callbacks do nothing, so this press
                        // records nothing and the user has to press again after granting.
                        boolean granted = com.yanzhenjie.permission.AndPermission.hasPermissions(activity, Manifest.permission.RECORD_AUDIO);
                        if (granted) {
                            AudioRecorder.obtain(activity).startRecording();
                        } else {
                            UCropEntity.CropEntityBuilder.from(activity)
                                    .setPermissions(Manifest.permission.RECORD_AUDIO)
                                    .build()
                                    .start(new UCropEntity.SimpleCropCallback() {
                                        @Override
                                        public void onError(Throwable throwable) {
                                        }

                                        @Override
                                        public void onSuccess() {
                                        }
                                    });
                        }
                        break;
                    // Release and cancel are handled alike: the title returns to its idle prompt,
                    // and the recorder is stopped and then cancelled, in that order.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        titleView.setText(CommonUtils.getString(R.string.po_de_slide_up_the_area));
                        AudioRecorder.obtain(activity).stop();
                        AudioRecorder.obtain(activity).cancel();
                        break;
                    // Returning true from ACTION_DOWN is what makes the view receive the later
                    // move and up events. Any other action returns false and is left unhandled.
                    case MotionEvent.ACTION_MOVE:
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
        AudioRecorder.obtain(activity).setCallback(new RecorderCallback() {
            @Override
            public void onStart() {
                // The timer starts when the recorder reports that it has started, not on touch
                // down, so a press without permission shows no count.
                startTimer();
            }

            @Override
            public void onPrepare() {
                titleView.setText(CommonUtils.getString(R.string.release_cancel));
            }

            @Override
            public void onRecorded(Uri file, int duration) {
                // The reported file is checked on disk before the listener sees its path; if it is
                // missing, a toast is shown instead. In both cases the timer and the display are
                // reset.
                File record = new File(file.getPath());
                if (record.exists()){
                    if (listener != null){
                        listener.onRecorded(record.getPath(), duration);
                    }
                } else {
                    ToastHelper.showShort("录制异常，请重试");
                }
                reset();
            }

            @Override
            public void onCancel() {
                titleView.setText(CommonUtils.getString(R.string.set_dd_slide_to_cancel_message));
            }

            @Override
            public void onProgress(int value) {
                titleView.setText(CommonUtils.getString(R.string.set_dd_slide_to_cancel_message));
            }

            @Override
            public void onTooShort() {
                // A recording that is too short reaches no listener; it only produces a toast and
                // a reset.
                ToastHelper.showShort("录音时间太短");
                if (timeView != null){
                    timeView.setText("");
                }
                reset();
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onAmplitude(int progress) {

            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void startTimer() {
        if (disposable != null)
            disposable.dispose();

        timeView.setText("0s");
        progressView.setProgress(0);
        seconds = 0;
        disposable = Observable.interval(1L, 1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Long>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void accept(Long tick)  {
                    seconds++;

                    if (timeView != null){
                        timeView.setText(seconds + "s");

                        // 超过 60 秒后停在满进度
                        if (seconds > 60){
                            timeView.setText("60s");
                            progressView.setProgress(100);
                        } else {
                            // Progress is a percentage of 60 seconds using integer division: 1s
                            // gives 1, 30s gives 50, and 59s gives 98. Past 60s, the text and the
                            // ring stay pinned at 60s and 100.
                            progressView.setProgress(seconds * 100 / 60);
                        }
                    }
                }
            });
    }

    /**
     * Stops shared playback, releases the recorder, stops the timer, and clears the activity and
     * listener so the controller no longer holds them.
     */
    public void release(){
        AudioPlayer.getInstance().stop();
        AudioRecorder.obtain(activity).release();
        if (disposable != null)
            disposable.dispose();

        activity = null;
        listener = null;
    }

    /**
     * Stops whatever the shared player is playing, then plays file. While it plays, imageView
     * shows the play icon and lottieView runs from the start; completion or an error restores both
     * and clears recording. Either view may be null.
     */
    public void playVoice(File file, ImageView imageView, LottieAnimationView lottieView){
        AudioPlayer.getInstance().stop();
        Uri uri = Uri.fromFile(file);
        AudioPlayer.getInstance().play(activity, uri, new AudioPlayListener() {
            @Override
            public void onStart(Uri uri) {
                if (imageView != null){
                    imageView.setImageResource(R.mipmap.ico_niupi_play);
                }
                if (lottieView != null){
                    lottieView.setProgress(0);
                    lottieView.playAnimation();
                }
                recording = true;
            }

            @Override
            public void onComplete(Uri uri) {
                if (imageView != null){
                    imageView.setImageResource(R.mipmap.ico_niupi_pause);
                }
                if (lottieView != null){
                    lottieView.cancelAnimation();
                    lottieView.setProgress(0);
                }
                recording = false;
            }

            @Override
            public void onError(Uri uri) {
                if (imageView != null){
                    imageView.setImageResource(R.mipmap.ico_niupi_pause);
                }
                if (lottieView != null){
                    lottieView.cancelAnimation();
                    lottieView.setProgress(0);
                }
                recording = false;
            }
        });
    }

    /**
     * Called only when the recorded file exists on disk, with that file's path.
     */
    public interface RecordListener{
        /**
         * duration is the recorded duration as reported by the recorder.
         */
        void onRecorded(String path, int duration);
    }
}
