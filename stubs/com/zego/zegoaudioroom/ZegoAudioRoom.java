// Stand-in for the Zego audio-room SDK (com.zego.*, vendor jar, not served): the room engine,
// state only and no sound. It must be initialised before a login; a login succeeds for a
// non-empty room id, publishing and playing need a logged-in room, and the delegates hear of
// each change on the main thread. No other user is in the room, so no remote stream appears.
package com.zego.zegoaudioroom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the engine settings and room state in fields only. No audio is captured, sent or played,
 * so volumes, bitrate, latency, noise suppression, echo cancellation and the mic and speaker
 * switches change nothing but their fields. Delegates are called through a main-thread Handler.
 * The record, live-event and device-event delegates are stored but never called, and each newly
 * started stream gets one state update with error code 0.
 */
public class ZegoAudioRoom {
    private static String userId;
    private static String userName;
    private static boolean useTestEnv;
    private static boolean verbose;
    private static int audioDeviceMode;

    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean initialized;
    private long appId;
    private boolean manualPublish;
    private boolean manualPlay;
    private int audioBitrate;
    private int latencyMode;
    private int captureVolume = 100;
    private int playVolume = 100;
    private int loopbackVolume = 100;
    private boolean noiseSuppress;
    private boolean aec;
    private boolean micEnabled = true;
    private boolean speakerEnabled = true;
    private boolean loopbackEnabled;
    private boolean userStateUpdate;
    private String customToken;
    private String roomId;
    private String publishStreamId;
    private final Set<String> playing = new HashSet<>();

    private ZegoAudioRoomDelegate roomDelegate;
    private ZegoAudioLivePublisherDelegate publisherDelegate;
    private ZegoAudioLivePlayerDelegate playerDelegate;
    private ZegoAudioLiveEventDelegate liveEventDelegate;
    private ZegoAudioLiveRecordDelegate recordDelegate;
    private ZegoAudioDeviceEventDelegate deviceEventDelegate;
    private ZegoAudioAVEngineDelegate avEngineDelegate;

    public static void setUser(String id, String name) {
        userId = id;
        userName = name;
    }

    public static void setUseTestEnv(boolean use) {
        useTestEnv = use;
    }

    public static void setVerbose(boolean on) {
        verbose = on;
    }

    public static void setAudioDeviceMode(int mode) {
        audioDeviceMode = mode;
    }

    /** Needs the user set first (setUser) and an app sign. */
    public boolean initWithAppId(long appId, byte[] appSign, Context context) {
        // Only the local arguments are checked, and the app id and sign are never verified with
        // any Zego service here.
        if (userId == null || userId.isEmpty() || appSign == null || appSign.length == 0 || context == null) {
            return false;
        }
        this.appId = appId;
        initialized = true;
        return true;
    }

    public void setManualPublish(boolean manual) {
        manualPublish = manual;
    }

    public void setManualPlay(boolean manual) {
        manualPlay = manual;
    }

    public void setAudioBitrate(int bitrate) {
        audioBitrate = bitrate;
    }

    public void setLatencyMode(int mode) {
        latencyMode = mode;
    }

    public void setAudioRoomDelegate(ZegoAudioRoomDelegate delegate) {
        roomDelegate = delegate;
    }

    public void setAudioPublisherDelegate(ZegoAudioLivePublisherDelegate delegate) {
        publisherDelegate = delegate;
    }

    public void setAudioPlayerDelegate(ZegoAudioLivePlayerDelegate delegate) {
        playerDelegate = delegate;
    }

    public void setAudioLiveEventDelegate(ZegoAudioLiveEventDelegate delegate) {
        liveEventDelegate = delegate;
    }

    public void setAudioRecordDelegate(ZegoAudioLiveRecordDelegate delegate) {
        recordDelegate = delegate;
    }

    public void setAudioDeviceEventDelegate(ZegoAudioDeviceEventDelegate delegate) {
        deviceEventDelegate = delegate;
    }

    public void setAudioAVEngineDelegate(ZegoAudioAVEngineDelegate delegate) {
        avEngineDelegate = delegate;
    }

    public boolean setCaptureVolume(int volume) {
        captureVolume = Math.max(0, Math.min(200, volume));
        return true;
    }

    public boolean setPlayVolume(int volume) {
        playVolume = Math.max(0, Math.min(200, volume));
        return true;
    }

    public boolean setLoopbackVolume(int volume) {
        loopbackVolume = Math.max(0, Math.min(100, volume));
        return true;
    }

    public boolean enableNoiseSuppress(boolean enable) {
        noiseSuppress = enable;
        return true;
    }

    public boolean enableAEC(boolean enable) {
        aec = enable;
        return true;
    }

    public boolean enableMic(boolean enable) {
        micEnabled = enable;
        return true;
    }

    public boolean enableSpeaker(boolean enable) {
        speakerEnabled = enable;
        return true;
    }

    public boolean enableLoopback(boolean enable) {
        loopbackEnabled = enable;
        return true;
    }

    public void setUserStateUpdate(boolean update) {
        userStateUpdate = update;
    }

    public void setCustomToken(String token) {
        customToken = token;
    }

    /** Starts a login; false when the engine is not initialised or the room id is empty. */
    public boolean loginRoom(String roomId, ZegoLoginAudioRoomCallback callback) {
        if (!initialized || roomId == null || roomId.isEmpty()) {
            return false;
        }
        if (this.roomId != null && !this.roomId.equals(roomId)) {
            logoutRoom();
        }
        this.roomId = roomId;
        boolean startEngine = publishStreamId == null && playing.isEmpty();
        main.post(() -> {
            if (startEngine && avEngineDelegate != null) {
                avEngineDelegate.onAVEngineStart();
            }
            if (callback != null) {
                // Login always reports 0, with no server involved and no room users or streams
                // delivered.
                callback.onLoginCompletion(0);
            }
        });
        return true;
    }

    public boolean logoutRoom() {
        if (roomId == null) {
            return false;
        }
        stopPublish();
        for (String stream : new HashSet<>(playing)) {
            stopPlay(stream);
        }
        roomId = null;
        main.post(() -> {
            if (avEngineDelegate != null) {
                avEngineDelegate.onAVEngineStop();
            }
        });
        return true;
    }

    /** Publishes the user's stream, named "s-<user>-<room>"; false when no room is logged in. */
    public boolean startPublish() {
        if (roomId == null) {
            return false;
        }
        if (publishStreamId == null) {
            String stream = "s-" + userId + "-" + roomId;
            publishStreamId = stream;
            main.post(() -> {
                if (publisherDelegate != null) {
                    publisherDelegate.onPublishStateUpdate(0, stream, new HashMap<>());
                }
            });
        }
        return true;
    }

    public boolean stopPublish() {
        if (publishStreamId == null) {
            return false;
        }
        publishStreamId = null;
        return true;
    }

    public boolean startPlay(String streamId) {
        if (roomId == null || streamId == null || streamId.isEmpty()) {
            return false;
        }
        if (playing.add(streamId)) {
            // The stream carries only its id, and its user id and name are null.
            ZegoAudioStream stream = new ZegoAudioStream(streamId, null, null);
            main.post(() -> {
                if (playerDelegate != null) {
                    playerDelegate.onPlayStateUpdate(0, stream);
                }
            });
        }
        return true;
    }

    public boolean stopPlay(String streamId) {
        return playing.remove(streamId);
    }
}
