/*
 * Wraps an audio room engine for one user: init creates the engine, registers its callbacks and a
 * headset receiver, then login joins a room, and publishing, playback and effects are driven
 * through the public setters. The flags loggedIn, publishing, publishIndex and userIndex are
 * written both by public calls and by engine callbacks. A Handler made in init runs all delayed
 * work: per-stream play retries kept in retryTasks, and relogin attempts after a disconnect. Sound
 * level reports become speaking events and failures become error codes on the SpeakingListener.
 * init must come first, since most methods use the engine or Handler it creates.
 */
package app.audio.room;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.zego.zegoaudioroom.ZegoAudioAVEngineDelegate;
import com.zego.zegoaudioroom.ZegoAudioDeviceEventDelegate;
import com.zego.zegoaudioroom.ZegoAudioLiveEvent;
import com.zego.zegoaudioroom.ZegoAudioLiveEventDelegate;
import com.zego.zegoaudioroom.ZegoAudioLivePlayerDelegate;
import com.zego.zegoaudioroom.ZegoAudioLivePublisherDelegate;
import com.zego.zegoaudioroom.ZegoAudioLiveRecordDelegate;
import com.zego.zegoaudioroom.ZegoAudioPrepDelegate2;
import com.zego.zegoaudioroom.ZegoAudioRoom;
import com.zego.zegoaudioroom.ZegoAudioRoomDelegate;
import com.zego.zegoaudioroom.ZegoAudioStream;
import com.zego.zegoaudioroom.ZegoAudioStreamType;
import com.zego.zegoaudioroom.ZegoLoginAudioRoomCallback;
import com.zego.zegoavkit2.audioaux.ZegoAudioAux;
import com.zego.zegoavkit2.audioprocessing.ZegoAudioProcessing;
import com.zego.zegoavkit2.audioprocessing.ZegoAudioReverbMode;
import com.zego.zegoavkit2.soundlevel.IZegoSoundLevelCallback;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelInfo;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelMonitor;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.entity.ZegoAudioFrame;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AudioRoomManager {
    private Context context;
    private long appId;
    private byte[] appSign;
    private String userId;
    private String userName;
    /**
     * Set by HeadsetReceiver: true after a wired headset reports unplugged or the Bluetooth
     * headset profile reports disconnected, false when one connects.
     */
    private boolean headsetUnplugged;
    HeadsetReceiver headsetReceiver;
    /**
     * Created in init on the calling thread, so that thread needs a Looper; play retries and
     * relogin attempts are posted here and run on it.
     */
    Handler handler;
    ZegoAudioRoom audioRoom;
    private ZegoAudioAux audioAux;
    SpeakingListener listener;
    /**
     * Set only when a login callback reports success and cleared on logout or when relogin gives
     * up; ReloginTask checks it before every attempt.
     */
    boolean loggedIn;
    /**
     * Sent as text as the room id to the engine's loginRoom; reset to 0 on logout and when relogin
     * gives up.
     */
    int userIndex;
    /**
     * Result of the last startPublish call; cleared on publish error, stop, logout and relogin
     * failure, and read after a relogin to decide whether to publish again.
     */
    boolean publishing;
    /**
     * -1 means no publish slot; startPublishing(int) stores the caller's index here.
     */
    int publishIndex = -1;
    /**
     * Pending play retries, at most one per stream id because schedulePlay skips ids already
     * present; kept so they can be cancelled on login, logout or stream deletion.
     */
    List<PlayRetryTask> retryTasks = new ArrayList<PlayRetryTask>();

    private ZegoAudioAVEngineDelegate avEngineDelegate = new ZegoAudioAVEngineDelegate() {
        @Override
        public void onAVEngineStart() {
        }

        @Override
        public void onAVEngineStop() {
        }
    };

    private ZegoAudioPrepDelegate2 audioPrepDelegate = new ZegoAudioPrepDelegate2() {
        @Override
        public ZegoAudioFrame onAudioPrep(ZegoAudioFrame zegoAudioFrame) {
            return zegoAudioFrame;
        }
    };

    private ZegoAudioDeviceEventDelegate deviceEventDelegate = new ZegoAudioDeviceEventDelegate() {
        @Override
        public void onAudioDevice(String deviceName, int eventId) {
        }
    };

    private ZegoAudioLiveRecordDelegate recordDelegate = new ZegoAudioLiveRecordDelegate() {
        @Override
        public void onAudioRecord(byte[] data, int dataLen, int sampleRate, int bits, int channels) {

        }
    };

    private ZegoAudioLiveEventDelegate liveEventDelegate = new ZegoAudioLiveEventDelegate() {
        @Override
        public void onAudioLiveEvent(ZegoAudioLiveEvent event, HashMap<String, String> extraInfo) {
        }
    };

    private ZegoAudioLivePlayerDelegate playerDelegate = new ZegoAudioLivePlayerDelegate() {
        @Override
        public void onPlayStateUpdate(int errorCode, ZegoAudioStream audioStream) {
            // Any nonzero play result queues a retry for that stream three seconds later instead
            // of reporting an error.
            if (errorCode != 0) {
                schedulePlay(audioStream.getStreamId());
            }
        }

        @Override
        public void onPlayQualityUpdate(String streamId, ZegoPlayStreamQuality quality) {
        }

        @Override
        public void onRecvRemoteAudioFirstFrame(String streamId) {
        }

        @Override
        public void onRemoteMicStatusUpdate(String streamId, int status, int errorCode) {
        }
    };

    private ZegoAudioLivePublisherDelegate publisherDelegate = new ZegoAudioLivePublisherDelegate() {
        @Override
        public void onPublishStateUpdate(int errorCode, String streamId, HashMap<String, Object> info) {
            // A failed publish clears the publish state so a later relogin won't republish, and
            // reports error code 2 to the listener.
            if (errorCode != 0) {
                publishIndex = -1;
                publishing = false;
                if (listener != null) listener.onError(2);
            }
        }

        @Override
        public void onPublishQualityUpdate(String streamId, ZegoPublishStreamQuality quality) {
        }
    };

    /**
     * Built with this while fields are still being set, so handler is null at this point; it is
     * only used once the engine calls back after registerDelegates.
     */
    private ZegoAudioRoomDelegate roomDelegate = new ReconnectDelegate(this);

    private IZegoSoundLevelCallback soundLevelCallback = new IZegoSoundLevelCallback() {
        @Override
        public void onSoundLevelUpdate(ZegoSoundLevelInfo[] soundLevelInfos) {
            // 检查是否含有语音增益数据
            for (final ZegoSoundLevelInfo info : soundLevelInfos) {
                // Entries without a stream id are skipped; for the rest the second dash-separated
                // segment is taken as the user id, e.g. stream id a-7-b gives 7, and a level above
                // 3 counts as speaking.
                if (info == null || info.streamID == null || info.streamID.isEmpty()) {
                    continue;
                }
                listener.onSpeakingChanged(info.streamID.split("-")[1], info.soundLevel > 3f);
            }
        }

        @Override
        public void onCaptureSoundLevelUpdate(ZegoSoundLevelInfo captureSoundLevelInfo) {
            // 检查是否含有采播增益数据
            final ZegoSoundLevelInfo info = captureSoundLevelInfo;
            // Same rule for the local capture level, so the user's own speaking state arrives
            // through the same listener call.
            if (info == null || info.streamID == null || info.streamID.isEmpty()) {
                return;
            }

            listener.onSpeakingChanged(info.streamID.split("-")[1], info.soundLevel > 3f);
        }
    };

    /**
     * Must run after initEngine because it uses audioRoom; it also starts the shared sound level
     * monitor with a 500 ms report cycle feeding soundLevelCallback.
     */
    private void registerDelegates() {
        audioRoom.setAudioRoomDelegate(roomDelegate);
        audioRoom.setAudioPublisherDelegate(publisherDelegate);
        audioRoom.setAudioPlayerDelegate(playerDelegate);
        audioRoom.setAudioLiveEventDelegate(liveEventDelegate);
        audioRoom.setAudioRecordDelegate(recordDelegate);
        audioRoom.setAudioDeviceEventDelegate(deviceEventDelegate);
        audioRoom.setAudioAVEngineDelegate(avEngineDelegate);

        // 设置增益回调间隔
        ZegoSoundLevelMonitor.getInstance().setCycle(500);
        // 设置语音增益回调
        ZegoSoundLevelMonitor.getInstance().setCallback(soundLevelCallback);

        // 开始语音增益采集，可以接收语音增益回调
        ZegoSoundLevelMonitor.getInstance().start();
    }

    /**
     * Applies full capture volume, noise suppression and echo cancellation before each publish, so
     * a republish after relogin gets the same settings; publishing holds whether startPublish
     * accepted the request.
     */
    final void startPublishing() {
        audioRoom.setCaptureVolume(100);
        audioRoom.enableNoiseSuppress(true);
        audioRoom.enableAEC(true);
        publishing = audioRoom.startPublish();
    }

    /**
     * Stops the engine's publish and clears both publish fields so a later relogin does not
     * republish.
     */
    private void resetPublishState() {
        audioRoom.stopPublish();
        publishing = false;
        publishIndex = -1;
    }

    /**
     * Removes every pending retry from the handler before clearing the list, so no queued retry
     * runs for a stream of a room that was left.
     */
    private void cancelRetryTasks() {
        for (PlayRetryTask task : retryTasks) {
            handler.removeCallbacks(task);
        }
        retryTasks.clear();
    }

    /**
     * Stops the retry for one stream; the break is needed because removing from the list inside
     * the for-each would throw ConcurrentModificationException on the next step, and schedulePlay
     * keeps at most one task per id.
     */
    final void cancelPlay(String streamId) {
        for (PlayRetryTask task : retryTasks) {
            if (task.streamId.equals(streamId)) {
                handler.removeCallbacks(task);
                retryTasks.remove(task);
                break;
            }
        }
    }

    /**
     * Static user and environment settings are applied before the engine object is made, and the
     * config string before initWithAppId; the audio bitrate is 48 * 1024 = 49152.
     */
    private void initEngine() {

        ZegoAudioRoom.setUser(userId, userName);
        ZegoAudioRoom.setUseTestEnv(AudioConstants.useTestEnv);
        ZegoAudioRoom.setVerbose(false);
        ZegoAudioRoom.setAudioDeviceMode(5);
        audioRoom = new ZegoAudioRoom();
        audioRoom.setManualPublish(true);
        audioRoom.setAudioBitrate(48 * 1024);
        audioAux = new ZegoAudioAux();
        ZegoLiveRoom.setConfig("init_domain_name=conf.voiceroom.example");
        audioRoom.initWithAppId(appId, appSign, context);
        audioRoom.setLatencyMode(4);
    }

    /**
     * Cancels retries left from any earlier room and resets play volume, aux, mic and speaker
     * before joining; roomId becomes the custom token while userIndex as text is sent as the room
     * id, and the engine's accept result is returned.
     */
    private boolean loginRoom(String roomId, ZegoLoginAudioRoomCallback callback) {
        cancelRetryTasks();

        audioRoom.setPlayVolume(100);
        audioRoom.setUserStateUpdate(true);
        if (audioAux != null) audioAux.enableAux(false);
        audioRoom.enableMic(true);
        audioRoom.enableSpeaker(true);
        audioRoom.setCustomToken(roomId);
        return audioRoom.loginRoom(userIndex + "", callback);
    }

    /**
     * Clears all room state and pending retries; with loggedIn false, a relogin task still queued
     * does nothing when it runs.
     */
    private void logoutRoom() {
        if (audioAux != null) audioAux.enableAux(false);
        audioRoom.logoutRoom();
        loggedIn = false;
        publishing = false;
        publishIndex = -1;
        cancelRetryTasks();
    }

    /**
     * Ignores a stream that already has a pending retry, so repeated failures never stack tasks;
     * otherwise the task is listed and posted three seconds out.
     */
    private void schedulePlay(String streamId) {
        for (PlayRetryTask task : retryTasks) {
            if (task.streamId.equals(streamId)) {
                return;
            }
        }

        PlayRetryTask task = new PlayRetryTask(streamId);
        retryTasks.add(task);
        handler.postDelayed(task, 3000L);
    }

    /**
     * Receives per-user speaking changes from sound level reports, and error codes: 2 after a
     * failed publish, 1 after relogin gives up.
     */
    public interface SpeakingListener {

        void onSpeakingChanged(String userId, boolean speaking);

        void onError(int errorCode);
    }

    /**
     * Uses the application context and unregisters an earlier receiver first, so calling init
     * again does not leave two receivers registered.
     */
    private void registerHeadsetReceiver() {
        Context appContext = context.getApplicationContext();
        if (headsetReceiver != null) {
            appContext.unregisterReceiver(headsetReceiver);
        }
        headsetReceiver = new HeadsetReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction(android.bluetooth.BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        appContext.registerReceiver(headsetReceiver, intentFilter);
    }

    /**
     * Room callbacks from the engine; on disconnect it drives up to four relogin attempts, three
     * seconds apart, through ReloginTask and ReloginCallback.
     */
    private class ReconnectDelegate implements ZegoAudioRoomDelegate {
        final AudioRoomManager manager;
        Runnable reloginTask;
        String disconnectReason;
        int retryCount;

        ReconnectDelegate(AudioRoomManager manager) {
            this.manager = manager;
            this.reloginTask = new ReloginTask(this);
        }

        @Override
        public void onDisconnect(int errorCode, String roomId) {
            // Publishing is stopped but the publishing flag is kept, so a successful relogin
            // starts it again; retryCount 3 allows three attempts after the first, e.g. failures
            // take it 3, 2, 1, 0, then the fourth failure gives up. The room id reported here is
            // reused for the relogin.
            manager.audioRoom.stopPublish();
            retryCount = 3;
            disconnectReason = roomId;
            manager.handler.postDelayed(reloginTask, 3000L);
        }

        @Override
        public void onKickOut(int errorCode, String roomId, String customReason) {
        }

        @Override
        public void onStreamUpdate(ZegoAudioStreamType streamType, ZegoAudioStream audioStream) {
            // A removed stream should no longer be retried, so its pending play task is cancelled.
            if (streamType == ZegoAudioStreamType.ZEGO_AUDIO_STREAM_DELETE) {
                manager.cancelPlay(audioStream.getStreamId());
            }
        }

        @Override
        public void onStreamExtraInfoUpdated(ZegoAudioStream[] audioStreams, String roomId) {
        }

        @Override
        public void onRecvCustomCommand(String roomId, String fromUserId, String userName, String command) {
        }

        @Override
        public void onRecvRoomMessage(String roomId, ZegoRoomMessage[] messages) {
        }

        @Override
        public void onRecvBigRoomMessage(String roomId, ZegoBigRoomMessage[] messages) {
        }

        @Override
        public void onUpdateOnlineCount(String roomId, int count) {
        }

        @Override
        public void onUserUpdate(ZegoUserState[] userStateList, int updateType) {
        }

        private class ReloginTask implements Runnable {
            final ReconnectDelegate reconnect;

            ReloginTask(ReconnectDelegate reconnect) {
                this.reconnect = reconnect;
            }

            @Override
            public void run() {
                // Skips the attempt after logout or a failed relogin, which also ends the retry
                // chain because no callback follows.
                if (reconnect.manager.loggedIn && reconnect.manager.audioRoom != null) {
                    reconnect.manager.audioRoom.loginRoom(reconnect.disconnectReason, new ReloginCallback(this));
                }
            }

            private class ReloginCallback implements ZegoLoginAudioRoomCallback {
                final ReloginTask task;

                ReloginCallback(ReloginTask task) {
                    this.task = task;
                }

                @Override
                public void onLoginCompletion(int errorCode) {
                    // On success republishes only if publishing is still set; on failure reposts
                    // the same task while retryCount lasts, and once it is used up clears login
                    // and publish state and reports error 1.
                    if (errorCode == 0) {
                        if (task.reconnect.manager.publishing) {
                            task.reconnect.manager.startPublishing();
                        }
                    } else if (task.reconnect.retryCount > 0) {
                        task.reconnect.retryCount--;
                        task.reconnect.manager.handler.postDelayed(
                                task.reconnect.reloginTask,
                                3000L);
                    } else {
                        task.reconnect.manager.userIndex = 0;
                        task.reconnect.manager.loggedIn = false;
                        task.reconnect.manager.publishing = false;
                        task.reconnect.manager.publishIndex = -1;
                        if (task.reconnect.manager.listener != null) {
                            task.reconnect.manager.listener.onError(1);
                        }
                    }
                }
            }
        }
    }

    /**
     * Retries one stream until startPlay succeeds, re-posting itself every three seconds; it stays
     * in retryTasks while pending so schedulePlay and cancelPlay can find it.
     */
    private class PlayRetryTask implements Runnable {
        public String streamId;

        public PlayRetryTask(String streamId) {
            this.streamId = streamId;
        }

        @Override
        public void run() {
            if (audioRoom == null) {
                return;
            }
            // Manual play is switched on only around this call, the same pattern startPlay and
            // stopPlay use.
            audioRoom.setManualPlay(true);
            boolean success = audioRoom.startPlay(streamId);
            audioRoom.setManualPlay(false);

            // On success it leaves retryTasks; on failure the same instance is posted again, so
            // one list entry covers all attempts.
            if (success) {
                if (retryTasks != null) retryTasks.remove(this);
            } else if (handler != null) {
                handler.postDelayed(this, 3000L);
            }
        }
    }

    private class HeadsetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context intentContext, Intent intent) {
            String action = intent.getAction();
            // For Bluetooth the adapter's current headset profile state decides, not the intent's
            // extras.
            if (android.bluetooth.BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothHeadset.STATE_DISCONNECTED) {
                    headsetUnplugged = true;
                } else {
                    headsetUnplugged = false;
                }
            } else if (Intent.ACTION_HEADSET_PLUG.equals(action) &&
                    intent.hasExtra("state")) {
                // Wired plug intents carry state 0 for unplugged and 1 for plugged; other values,
                // and intents without the extra, leave the flag as it was.
                if (intent.getIntExtra("state", 0) == 0) {
                    headsetUnplugged = true;
                } else if (intent.getIntExtra("state", 0) == 1) {
                    headsetUnplugged = false;
                }
            }
        }
    }

    public void setListener(SpeakingListener listener) {
        this.listener = listener;
    }

    public void setVoiceChanger(int mode) {
        // Maps modes 0 to 3 onto the processing parameters 0, 6, -3 and 4; any other mode changes
        // nothing.
        switch (mode) {
            case 0:
                ZegoAudioProcessing.setVoiceChangerParam(0);
                break;
            case 1:
                ZegoAudioProcessing.setVoiceChangerParam(6);
                break;
            case 2:
                ZegoAudioProcessing.setVoiceChangerParam(-3);
                break;
            case 3:
                ZegoAudioProcessing.setVoiceChangerParam(4);
                break;
        }
    }

    public void setLoopbackVolume(int volume) {
        audioRoom.setLoopbackVolume(volume);
    }

    /**
     * Volume of the user's own voice as it is captured and sent, 0 to 100.
     */
    public void setCaptureVolume(int volume) {
        audioRoom.setCaptureVolume(volume);
    }

    /**
     * Volume of the background music mixed into the outgoing stream, 0 to 100.
     */
    public void setAuxVolume(int volume) {
        if (audioAux != null) audioAux.setAuxVolume(volume);
    }

    public void setReverbMode(int mode) {
        // Mode 0 turns reverb off and 1 to 3 turn it on as soft room, concert hall or warm club;
        // other modes are ignored.
        switch (mode) {
            case 0:
                ZegoAudioProcessing.enableReverb(
                        false,
                        ZegoAudioReverbMode.SOFT_ROOM);
                break;
            case 1:
                ZegoAudioProcessing.enableReverb(
                        true,
                        ZegoAudioReverbMode.SOFT_ROOM);
                break;
            case 2:
                ZegoAudioProcessing.enableReverb(
                        true,
                        ZegoAudioReverbMode.CONCERT_HALL);
                break;
            case 3:
                ZegoAudioProcessing.enableReverb(
                        true,
                        ZegoAudioReverbMode.WARM_CLUB);
                break;
        }
    }

    public interface LoginCallback {

        void onSuccess();

        void onFailure(int errorCode);
    }

    public void setUser(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
        ZegoAudioRoom.setUser(userId, userName);
    }

    public void startPlay(String streamId) {
        // Manual play is on only for the duration of the call and switched off right after.
        audioRoom.setManualPlay(true);
        audioRoom.startPlay(streamId);
        audioRoom.setManualPlay(false);
    }

    public void stopPlay(String streamId) {
        audioRoom.setManualPlay(true);
        audioRoom.stopPlay(streamId);
        audioRoom.setManualPlay(false);
    }

    public void muteOutput() {
        // Mute works through play volume, and unmuteOutput always restores 100 rather than any
        // earlier level.
        audioRoom.setPlayVolume(0);
    }

    public void unmuteOutput() {
        audioRoom.setPlayVolume(100);
    }

    public void stopPublishing() {
        resetPublishState();
    }

    public void startPublishing(int publishIndex) {
        // Stores the slot index before publishing; if the publish later fails, the publisher
        // callback resets it to -1.
        this.publishIndex = publishIndex;
        startPublishing();
    }

    public void enableMic() {
        audioRoom.enableMic(true);
    }

    public void enableLoopback(boolean enable) {
        audioRoom.enableLoopback(enable);
    }

    public void init(
            Context context,
            long appId,
            byte[] appSign,
            String userId,
            String userName) {
        this.appId = appId;
        this.appSign = appSign;
        this.userId = userId;
        this.userName = userName;
        this.context = context;
        // Handler first, then engine, then delegates: the callbacks registered in
        // registerDelegates post to this handler and use audioRoom.
        this.handler = new Handler();
        initEngine();
        registerDelegates();
        registerHeadsetReceiver();
    }

    public void login(
            int userIndex,
            String roomId,
            @NonNull final LoginCallback callback) {
        // loggedIn is set only by the success callback; a false return from loginRoom reports -1
        // at once. Example: login(3, r, cb) sends room id 3 with token r.
        this.userIndex = userIndex;
        if (!loginRoom(roomId, new ZegoLoginAudioRoomCallback() {
            @Override
            public void onLoginCompletion(int errorCode) {
                if (errorCode == 0) {
                    loggedIn = true;
                    callback.onSuccess();
                } else {
                    callback.onFailure(errorCode);
                }
            }
        })) {
            callback.onFailure(-1);
        }
    }

    public void logout() {
        logoutRoom();
        // Reset after logoutRoom, matching the reset done when relogin gives up.
        userIndex = 0;
    }

    public void disableMic() {
        audioRoom.enableMic(false);
    }
}
