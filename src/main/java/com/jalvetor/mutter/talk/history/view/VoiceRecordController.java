/*
 * Binds a press-and-hold TextView to the shared VoiceRecorder. Pressing starts recording, or asks
 * for RECORD_AUDIO if it is missing. Moving the finger switches between the cancel and send hints
 * depending on isTouchOutside. Lifting the finger, or a cancelled gesture, stops and resets the
 * recorder. A RecordCallback drives a full-screen popup that shows volume, countdown and cancel
 * hints, and passes the path and duration of any finished recording whose file exists to the
 * VoiceRecordListener. release stops playback and detaches the callback. playVoice plays a file
 * through the shared AudioPlayer while animating a view's background.
 */
package com.jalvetor.mutter.talk.history.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.ui.talk.view.audio.AudioPlayListener;
import com.jalvetor.mutter.ui.talk.view.audio.AudioPlayer;
import com.jalvetor.mutter.ui.talk.view.voice.RecordCallback;
import com.jalvetor.mutter.ui.talk.view.voice.VoiceRecorder;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.StorageDirs;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.UCropEntity;

import java.io.File;

public class VoiceRecordController {

    /**
     * Cleared by release, along with listener.
     */
    private Activity activity;
    private VoiceRecordListener listener;
    private TextView hintView;


    /**
     * Receives the recorded file's path and the duration the recorder reported, only when the file
     * exists on disk.
     */
    public interface VoiceRecordListener {
        void onRecordFinished(String path, int time);
    }

    public VoiceRecordController(Activity activity, VoiceRecordListener listener, TextView hintView) {
        this.activity = activity;
        this.listener = listener;
        this.hintView = hintView;
        // Wires the touch listener and the recorder callback at once, so hintView must already be
        // non-null.
        initView();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        // Configures the shared recorder before any touch can start it.
        VoiceRecorder.getInstance(activity).setMaxDuration(60);
        File file = new File(StorageDirs.getVoiceDir());
        // If the voice directory is missing and cannot be created, a toast is shown and setup
        // stops here. Neither the touch listener nor the callback is registered, so the hint view
        // does nothing.
        if (!file.exists() && !file.mkdirs()) {
            ToastHelper.showShort("创建文件路径失败");
            return;
        }
        VoiceRecorder.getInstance(activity).setOutputDir(file.getAbsolutePath());

        hintView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtils.debug("MoveMoveMoveMove", event.getAction());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Only with the audio permission does the button switch to its pressed
                        // look and start recording.
                        if (com.yanzhenjie.permission.AndPermission.hasPermissions(activity, Manifest.permission.RECORD_AUDIO)) {
                            hintView.setTextColor(CommonUtils.getColor(R.color.mineShaft));
                            hintView.setBackgroundResource(R.drawable.shape_corner0_f4f4f4);
                            VoiceRecorder.getInstance(activity).startRecord();
                        } else {
                            // Requests the permission instead. Both callbacks are empty, so the
                            // user has to press again after granting it.
                            UCropEntity.CropEntityBuilder.from(activity)
                                    .setPermissions(Manifest.permission.RECORD_AUDIO)
                                    .build().start(new UCropEntity.SimpleCropCallback() {
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void handleError(Throwable e) {
                                }
                            });
                        }
                        // Consuming ACTION_DOWN makes Android deliver the following MOVE and UP
                        // events to this listener.
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // Only position matters here. Whether recording is actually running is not
                        // checked.
                        if (isTouchOutside(v, event)) {
                            //滑动取消发送
                            VoiceRecorder.getInstance(activity).showCancelHint();
                        } else {
                            //滑动继续发送
                            VoiceRecorder.getInstance(activity).showSendHint();
                        }

                        return true;
                    case MotionEvent.ACTION_UP:
                    // A cancelled gesture is handled like a release, so an interrupted touch still
                    // stops the recorder. Stop and reset also run when recording never started
                    // because permission was missing.
                    case MotionEvent.ACTION_CANCEL:
                        hintView.setText(CommonUtils.getString(R.string.str_sliding_up_none));
                        hintView.setTextColor(CommonUtils.getColor(R.color.red_FF4155));
                        hintView.setBackgroundResource(R.drawable.shape_corner0_108ee9_stroke1);
                        // Stops before reset. The recorder's own callbacks then decide between
                        // finishing, too short, or cancel.
                        VoiceRecorder.getInstance(activity).stopRecording();
                        VoiceRecorder.getInstance(activity).reset();
                        return true;
                }
                // Other actions are not consumed.
                return false;
            }
        });

        VoiceRecorder.getInstance(activity).setRecordCallback(new RecordCallback() {

            // These fields live only between onShow and onDismiss. Callbacks that check popup skip
            // the view updates outside that window.
            private PopupWindow popup;
            private ImageView iconView;
            private TextView tipView;
            private TextView countdownView;

            @Override
            public void onShow() {

                View view = View.inflate(activity, R.layout.dialog_voice_record, null);
                iconView = view.findViewById(R.id.iv_voice_icon);
                tipView = view.findViewById(R.id.tv_tips);
                countdownView = view.findViewById(R.id.tv_countdown);
                // The views are inflated first. When isActivityValid returns true, this returns
                // before any popup is created, so popup stays null and every popup-guarded update
                // below is skipped.
                if (ActivityUtils.isActivityValid(activity)) return;
                // Fills the screen and is centred on the window holding hintView.
                popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                popup.showAtLocation(hintView, Gravity.CENTER, 0, 0);
                popup.setFocusable(true);
                popup.setOutsideTouchable(false);
                popup.setTouchable(false);
            }

            @Override
            public void onDismiss() {
                // The null check turns repeated dismiss calls into no-ops. Clearing the view
                // fields keeps later callbacks from touching views that are no longer shown.
                if (popup != null) {
                    popup.dismiss();
                    popup = null;
                    iconView = null;
                    tipView = null;
                    countdownView = null;
                }
            }

            @Override
            public void onRecordFinished(Uri uri, int duration) {
                // Converts the URI's path to a File. A missing file means nothing is sent and a
                // retry toast is shown.
                File file = new File(uri.getPath());
                if (file.exists()) {
                    if (listener != null) {
                        listener.onRecordFinished(file.getPath(), duration);
                    }
                } else {
                    // 文件不存在，录制异常
                    ToastHelper.showShort("录制异常，请重试");
                }
            }

            @Override
            public void onTooShort() {
                if (popup != null) {
                    // The views are set whenever popup is non-null, since onShow assigns them
                    // before creating it.
                    iconView.setImageResource(R.mipmap.ic_vol_wraning);
                    tipView.setText("录音时间太短");
                }
            }

            @Override
            public void onIdle() {
            }

            @Override
            public void onVolumeChanged(int volume) {
                // Groups volume in steps of 5. Values 0 to 4 pick ic_voice_1, 5 to 9 pick
                // ic_voice_2, and so on up to 30 to 34 for ic_voice_7. Anything from 35 upwards
                // falls to default. Example: 17 / 5 = 3 selects ic_voice_4. Integer division
                // truncates toward zero, so -3 gives 0 (ic_voice_1), while -7 gives -1 and lands
                // in default (ic_voice_8).
                switch (volume / 5) {
                    case 0:
                        iconView.setImageResource(R.mipmap.ic_voice_1);
                        break;

                    case 1:
                        iconView.setImageResource(R.mipmap.ic_voice_2);
                        break;

                    case 2:
                        iconView.setImageResource(R.mipmap.ic_voice_3);
                        break;

                    case 3:
                        iconView.setImageResource(R.mipmap.ic_voice_4);
                        break;

                    case 4:
                        iconView.setImageResource(R.mipmap.ic_voice_5);
                        break;

                    case 5:
                        iconView.setImageResource(R.mipmap.ic_voice_6);
                        break;

                    case 6:
                        iconView.setImageResource(R.mipmap.ic_voice_7);
                        break;

                    default:
                        iconView.setImageResource(R.mipmap.ic_voice_8);
                        break;
                }
            }

            @Override
            public void onReleaseToCancel() {
                if (popup != null) {
                    // 松开手，取消发送
                    countdownView.setVisibility(View.GONE);
                    iconView.setVisibility(View.VISIBLE);
                    iconView.setImageResource(R.mipmap.ic_voice_cancel);
                    tipView.setVisibility(View.VISIBLE);
                    tipView.setText("手指松开，取消发送");
                }
                // The hint view is updated even when there is no popup.
                hintView.setText(CommonUtils.getString(R.string.release_cancel));
                hintView.setTextColor(CommonUtils.getColor(R.color.mineShaft));
                hintView.setBackgroundResource(R.drawable.shape_corner0_f4f4f4);
            }

            @Override
            public void onSlideToCancel() {
                if (popup != null) {
                    // 手指上滑，取消发送
                    iconView.setVisibility(View.VISIBLE);
                    iconView.setImageResource(R.mipmap.ic_voice_1);
                    tipView.setVisibility(View.VISIBLE);
                    tipView.setText("手指上滑，取消发送");
                    // A resource id of 0 removes the tip's background.
                    tipView.setBackgroundResource(0);
                    countdownView.setVisibility(View.GONE);
                }
                hintView.setText(CommonUtils.getString(R.string.str_sliding_up_cancel));
            }

            @Override
            public void onCountdown(int seconds) {
                if (popup != null) {
                    // Hides the icon so the countdown number takes its place.
                    iconView.setVisibility(View.GONE);
                    tipView.setVisibility(View.VISIBLE);
                    tipView.setText("手指上滑，取消发送");
                    tipView.setBackgroundResource(0);
                    // Formatting an int with %s prints it in plain decimal, for example 9 becomes
                    // "9".
                    countdownView.setText(String.format("%s", seconds));
                    countdownView.setVisibility(View.VISIBLE);
                }
                hintView.setText(CommonUtils.getString(R.string.str_sliding_up_cancel));
            }
        });
    }

    /**
     * 判断手指是否移出按钮区域（上滑取消）
     *
     * @param view  按钮
     * @param event 触摸事件
     * @return true 手指已移出按钮区域，false 仍在按钮区域内
     */
    private boolean isTouchOutside(View view, MotionEvent event) {
        // getLocationOnScreen and getRawX/getRawY use the same screen coordinates. Example: a
        // button at (100, 500) with width 200 treats raw x 50 or 310 as outside. Raw y 470 is
        // still inside, since the top edge has 40 px of slack down to 460, while y 450 is outside.
        // Moving below the button is never counted as outside.
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        return event.getRawX() < loc[0] || event.getRawX() > loc[0] + view.getWidth() || event.getRawY() < loc[1] - 40;
    }

    /**
     * 关闭清理资源
     */
    public void release() {
        // Stops any playback and unhooks this controller from the shared recorder, so its popup
        // and hint logic no longer run.
        AudioPlayer.getInstance().stop();
        VoiceRecorder.getInstance(activity).setRecordCallback(null);
        activity = null;
        listener = null;
    }

    /**
     * 播放语音
     *
     * @param view 播放按钮
     * @param file 语音文件
     */
    public void playVoice(File file, View view) {
        // Stops any current playback first, so only one clip plays at a time and the previous
        // clip's view receives its onStop.
        AudioPlayer.getInstance().stop();
        Uri uri = Uri.fromFile(file);
        AudioPlayer.getInstance().play(activity, uri, new AudioPlayListener() {
            @Override
            public void onStart(Uri uri) {
                // Only an AnimationDrawable background is animated. A null view or any other
                // background is ignored.
                if (view != null && view.getBackground() instanceof AnimationDrawable) {
                    ((AnimationDrawable) view.getBackground()).start();
                }
            }

            @Override
            public void onStop(Uri uri) {
                if (view != null && view.getBackground() instanceof AnimationDrawable) {
                    AnimationDrawable animation = (AnimationDrawable) view.getBackground();
                    animation.stop();
                    // Rewinds to the first frame, so the view returns to its idle look after
                    // stopping.
                    animation.selectDrawable(0);
                }
            }

            @Override
            public void onComplete(Uri uri) {
                if (view != null && view.getBackground() instanceof AnimationDrawable) {
                    AnimationDrawable animation = (AnimationDrawable) view.getBackground();
                    animation.stop();
                    // Finishing naturally resets the animation the same way an explicit stop does.
                    animation.selectDrawable(0);
                }
            }
        });
    }

}
