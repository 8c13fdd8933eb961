/*
 * Coordinates room music for the current user across three stores: a per-user song table in the
 * local database, an in-memory playlist that drives a MusicPlayer, and the room's server-side
 * record of the playing song. Adding or removing a song writes the database first and then updates
 * PlaylistController. Entering a room reloads the list and reads the room's current song, and room
 * messages replace that song. currentSong and playState (0 after stopPlayback, 1 after pause, 2
 * after playSong or a room music message) are shared by the outer class and the playlist, and most
 * changes are broadcast as SongSelection events. While a track plays, a Handler runnable posts
 * MusicProgressEvent every second.
 */
package com.jalvetor.mutter.room;

import android.content.Context;
import com.jalvetor.mutter.room.event.RoomLeftEvent;
import com.jalvetor.mutter.room.event.RoomEnteredEvent;
import android.database.Cursor;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.audio.room.MusicPlayer;

import com.jalvetor.mutter.database.DatabaseManager;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.manage.api.message.room.ExternMessage;
import com.jalvetor.mutter.manage.bean.SongInfo;
import com.jalvetor.mutter.event.DismissEvent;
import com.jalvetor.mutter.event.MicSeatEvent;
import com.jalvetor.mutter.api.RoomApi;
import com.jalvetor.mutter.room.event.MusicProgressEvent;
import com.jalvetor.mutter.room.event.PlaylistChangedEvent;
import com.jalvetor.mutter.cache.count.SongSelection;
import com.jalvetor.mutter.utils.EventBusUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.greendao.gen.SongInfoDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理音乐相关: 用户歌单歌曲注册; 播放列表歌曲定义, 控制音乐播放, 并进行相关处理.
 */
public class MusicManager {
    private static MusicManager instance;
    private SongInfo currentSong;
    /**
     * Bound to the looper of the thread that first calls getInstance, which is where the ticker
     * runs.
     */
    private Handler handler = new Handler();
    /**
     * Re-posts itself every 1000 ms. Each startProgressTicker call adds its own repost chain, and
     * removeCallbacks clears every pending post of it at once.
     */
    private Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new MusicProgressEvent());
            handler.postDelayed(this, 1000);
        }
    };
    private PlaylistController playlist;
    private int playState;
    private int volume = 100;

    /**
     * The playlist starts with no player until setPlaylist runs, so getters such as getDuration
     * return their fallback values before a room is entered.
     */
    private MusicManager() {
        EventBusUtils.register(this);
        playlist = new PlaylistController();
    }

    /**
     * 删除一首指定音乐信息
     * @param songInfo
     * @param musicListener
     */
    private void deleteSong(SongInfo songInfo, BaseObserver musicListener) {
        // Deletes synchronously and reports success directly. onFailure is never called from here,
        // so a database exception propagates to the caller.
        DatabaseManager.getInstance().getDaoSession().delete(songInfo);
        musicListener.onSuccess(songInfo);
    }

    private void startProgressTicker(){
        handler.postDelayed(progressTicker, 1000);
    }

    /**
     * Tells the server the room's music stopped and ignores the reply. It then resets local state
     * through stopPlayback without waiting, clearing currentSong and the room's music field.
     */
    private void reportPlayback() {
        RoomApi.stopMusic(
                RoomMicController.getInstance().getRoomId(), RoomMicController.getInstance().getRoomType(),
                new BaseObserver() {
                    public void onFailure(ApiException exception) {
                    }

                    public void onSuccess(Object data) {
                    }
                });
        stopPlayback();
    }

    private void stopProgressTicker() {
        handler.removeCallbacks(progressTicker);
    }

    /**
     * 插入一首指定歌曲
     * @param userId
     * @param songInfo
     * @param musicListener
     */
    private void insertSong(int userId, SongInfo songInfo, BaseObserver musicListener) {
        songInfo.setUserId(userId);
        // The row id returned by the insert becomes the song's id, which playSong later sends as
        // music_id.
        songInfo.setId(DatabaseManager.getInstance().getDaoSession().insert(songInfo));
        musicListener.onSuccess(songInfo);
    }

    /**
     * 删除指定用户名下所有歌曲
     * @param userId
     * @param musicListener
     */
    private void deleteUserSongs(int userId, BaseObserver musicListener) {
        // Deletes every row with this userId one by one. An empty result still reports success.
        for (SongInfo songInfo1 : DatabaseManager.getInstance().getDaoSession().queryBuilder(SongInfo.class).where(SongInfoDao.Properties.UserId.eq(userId)).list()) {
            DatabaseManager.getInstance().getDaoSession().delete(songInfo1);
        }
        musicListener.onSuccess(new Object());
    }

    // 获取类变量instance
    public static MusicManager getInstance() {
        if (instance == null) {
            instance = new MusicManager();
        }
        return instance;
    }

    /**
     * Called by LoginManager after login: creating the singleton registers it on the event bus,
     * so the room-entered, mic and music messages reach it from the first room on.
     */
    public void init() {
    }

    /**
     * 解析房间当前音乐信息, 保存为返回用户歌曲
     * @return
     */
    private SongInfo parseMusicFromRoom() {
        // A missing or empty music string and malformed JSON both give null. Absent keys simply
        // leave those fields unset.
        if (TextUtils.isEmpty(RoomMicController.getInstance().getRoom().getMusic())) {
            return null;
        }
        try {
            // Example: {"music_id":7,"song_name":"A"} yields a song with id 7 and name A, with
            // singer and userId unset.
            JSONObject jSONObject = new JSONObject(RoomMicController.getInstance().getRoom().getMusic());
            SongInfo songInfo = new SongInfo();
            if (jSONObject.has("music_id")) {
                songInfo.setId(jSONObject.getLong("music_id"));
            }
            if (jSONObject.has("song_name")) {
                songInfo.setName(jSONObject.getString("song_name"));
            }
            if (jSONObject.has("singer")) {
                songInfo.setSinger(jSONObject.getString("singer"));
            }
            if (jSONObject.has("userId")) {
                songInfo.setUserId(jSONObject.getInt("userId"));
            }
            return songInfo;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 加载当前用户全部歌曲
     * @param musicListener
     */
    private void loadAllSongs(final BaseObserver<List<SongInfo>> musicListener) {
        // Uses the logged-in user's uid, so getUser() must return a user when this runs.
        queryUserSongs(LoginManager.getInstance().getUser().uid, new BaseObserver<List<SongInfo>>() {
            public void onFailure(ApiException exception) {
                musicListener.onFailure(exception);
            }

            public void onSuccess(List<SongInfo> playlist) {
                musicListener.onSuccess(playlist);
            }
        });
    }

    /**
     * 查询指定用户名下所有歌曲信息
     * @param userId
     * @param musicLister
     */
    private void queryUserSongs(int userId, BaseObserver<List<SongInfo>> musicLister) {
        // Runs the query synchronously and hands the list straight to onSuccess.
        musicLister.onSuccess(DatabaseManager.getInstance().getDaoSession().queryBuilder(SongInfo.class).where(SongInfoDao.Properties.UserId.eq(userId)).list());
    }

    /**
     * 在房间中播放指定歌曲, 主要是提交服务器记录
     * @param song 指定播放音乐
     */
    private void playSong(SongInfo song) {
        // Room id and type are read at call time, so the report goes to whichever room the
        // controller holds at that moment.
        int roomId = RoomMicController.getInstance().getRoomId();
        int roomType = RoomMicController.getInstance().getRoomType();
        // The keys match those parsed by parseMusicFromRoom and onEvent(ExternMessage), except
        // userId, which is not sent.
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("music_id", song.getId());
            jSONObject.put("song_name", song.getName());
            jSONObject.put("singer", song.getSinger());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // song.getId() must be non-null. intValue narrows the long id to an int for the request,
        // while the JSON keeps the full value.
        RoomApi.playMusic(roomId, roomType, song.getId().intValue(), jSONObject.toString(),
                new BaseObserver() {
                    public void onFailure(ApiException exception) {
                    }

                    public void onSuccess(Object data) {
                    }
                });
        // Local state switches right away, without waiting for the server reply.
        this.currentSong = song;
        this.playState = 2;
        EventBus.getDefault().post(new SongSelection(getCurrentSong(), this.playState));
    }

    /**
     * 发布一个播放列表修改消息
     */
    private void postPlaylistChanged() {
        EventBus.getDefault().post(new PlaylistChangedEvent());
    }

    /**
     * 注册指定用户点歌
     * @param song
     * @param musicListener
     */
    public void addSong(SongInfo song, final BaseObserver musicListener) {
        // The song goes into the database first, then onto the playlist queue. The caller's
        // listener is notified after both.
        insertSong(LoginManager.getInstance().getUser().uid, song, new BaseObserver() {
            public void onSuccess(Object data) {
                playlist.enqueueSong(song);
                musicListener.onSuccess(data);
            }

            public void onFailure(ApiException exception) {
                musicListener.onFailure(exception);
            }
        });
    }

    /**
     * 清除用户名下所有歌曲
     * @param musicListener
     */
    public void clearAllSongs(final BaseObserver musicListener) {
        // After the rows are deleted, clearPlaylist also tells the server the room's music
        // stopped.
        deleteUserSongs(LoginManager.getInstance().getUser().uid, new BaseObserver() {
            public void onFailure(ApiException exception) {
                musicListener.onFailure(exception);
            }

            public void onSuccess(Object data) {
                playlist.clearPlaylist();
                musicListener.onSuccess(data);
            }
        });
    }

    public SongInfo getCurrentSong() {
        return this.currentSong;
    }

    public int getPlayState() {
        return this.playState;
    }

    /**
     * The music volume last set on the playlist, 0 to 100.
     */
    public int getVolume() {
        return this.volume;
    }

    public PlaylistController getPlaylist() {
        return this.playlist;
    }

    /**
     * 扫描本地音乐文件
     * @param context
     * @param musicListener
     */
    public void scanLocalSongs(Context context, final BaseObserver<List<SongInfo>> musicListener) {
        // Runs synchronously on the caller's thread and always ends in onSuccess, with an empty
        // list when the query returns null.
        List<SongInfo> playlist = new ArrayList();
        Cursor query = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, "title_key");
        if (query != null) {
            while (query.moveToNext()) {
                try {
                    SongInfo songInfo = new SongInfo();
                    String name = query.getString(query.getColumnIndexOrThrow("_display_name"));
                    String artist = query.getString(query.getColumnIndexOrThrow("artist"));
                    String path = query.getString(query.getColumnIndexOrThrow("_data"));
                    long duration = query.getLong(query.getColumnIndexOrThrow("duration"));
                    long size = query.getLong(query.getColumnIndexOrThrow("_size"));
                    // An empty artist and the literal text "null" both become "<unknown>".
                    if (TextUtils.isEmpty(artist) || "null".equals(artist)) {
                        artist = "<unknown>";
                    }
                    songInfo.setName(name);
                    songInfo.setSinger(artist);
                    songInfo.setPath(path);
                    songInfo.setDuration(duration);
                    songInfo.setSize(size);
                    // Only files over 10000 bytes whose path does not end in .flac are kept, so a
                    // 9000-byte mp3 or any .flac file is dropped.
                    if (size > 10000 && path != null && !path.endsWith(".flac")) {
                        playlist.add(songInfo);
                    }
                } catch (IllegalStateException e) {
                    // A row that throws IllegalStateException while being read is logged and
                    // skipped, and the loop goes on to the next row.
                    LogUtils.error("解析音乐文件崩溃");
                }
            }
            query.close();
        }
        musicListener.onSuccess(playlist);
    }

    /**
     * 房间内停止播放音乐
     */
    public void stopPlayback() {
        // The SongSelection event still carries the stopped song, because currentSong is cleared
        // only after the post.
        this.playState = 0;
        EventBus.getDefault().post(new SongSelection(getCurrentSong(), this.playState));
        this.currentSong = null;
        // Clearing the room's music means a later parseMusicFromRoom returns null.
        RoomMicController.getInstance().setRoomMusic(null);
    }

    /**
     * 注册指定用户删除歌曲
     * @param song
     * @param musicListener
     */
    public void removeSong(SongInfo song, final BaseObserver musicListener) {
        // Database delete first, then playlist removal. If the removed song was current, the
        // removal may start the next song.
        deleteSong(song, new BaseObserver() {
            public void onSuccess(Object data) {
                playlist.removeSongFromPlaylist(song);
                musicListener.onSuccess(data);
            }

            public void onFailure(ApiException exception) {
                musicListener.onFailure(exception);
            }
        });
    }

    /**
     * 解析房间音乐消息, 更新当前歌曲为播放状态
     * @param externMessage
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExternMessage externMessage) {
        // Empty payloads are ignored. The raw payload is stored on the room before parsing, so
        // malformed JSON still replaces the room's music string while currentSong stays unchanged.
        if (!TextUtils.isEmpty(externMessage.messageExtern)) {
            RoomMicController.getInstance().setRoomMusic(externMessage.messageExtern);
            SongInfo song = new SongInfo();
            try {
                JSONObject jSONObject = new JSONObject(externMessage.messageExtern);
                if (jSONObject.has("music_id")) {
                    song.setId(jSONObject.getLong("music_id"));
                }
                if (jSONObject.has("song_name")) {
                    song.setName(jSONObject.getString("song_name"));
                }
                if (jSONObject.has("singer")) {
                    song.setSinger(jSONObject.getString("singer"));
                }
                if (jSONObject.has("userId")) {
                    song.setUserId(jSONObject.getInt("userId"));
                }
                // Only a successful parse marks the song as playing. The local player is not
                // touched.
                this.currentSong = song;
                this.playState = 2;
                EventBus.getDefault().post(new SongSelection(getCurrentSong(), this.playState));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 读取房间当前音乐, 并加载用户歌单到播放列表
     * @param baseReceiveEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomEnteredEvent baseReceiveEvent) {
        // currentSong is replaced without posting SongSelection.
        this.currentSong = parseMusicFromRoom();
        loadAllSongs(new BaseObserver<List<SongInfo>>() {
            public void onFailure(ApiException exception) {
                // A failure still builds a fresh, empty playlist with a new player.
                playlist.setPlaylist(new ArrayList());
            }

            public void onSuccess(List<SongInfo> list) {
                playlist.setPlaylist(list);
            }
        });
    }

    /**
     * 停止播放, 释放播放器资源
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomLeftEvent event) {
        // Users who are neither room owner nor member keep their player. For the others, playState
        // drops to 0 without posting SongSelection.
        if (!RoomMicController.getInstance().isRoomOwner() && !RoomMemberManager.isCurrentUserInMembers()) {
            return;
        }
        this.playlist.releasePlayer();
        this.playState = 0;
    }

    /**
     * 如正在播放, 暂停播放
     * @param dismissEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DismissEvent dismissEvent) {
        // pauseAndSync both pauses locally and tells the server the music stopped.
        if (this.playlist.started) {
            this.playlist.pauseAndSync();
        }
    }

    /**
     * 如正在播放, 暂停播放
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicSeatEvent event) {
        // Only seat-1 events matter, and only when this user is off the mic while the playlist is
        // started.
        if (event.seat == 1 && !RoomMicController.getInstance().isSelfOnMic() && this.playlist.started) {
            this.playlist.pauseAndSync();
        }
    }

    public void release() {
    }

    /**
     * 播放列表控制器: 维护指定用户列表数据结构, 控制底层播放器
     */
    public class PlaylistController implements MusicPlayer.Listener {
        /**
         * Index into songs of the current track; setPlaylist and clearPlaylist set it to -1.
         */
        int currentIndex;
        /**
         * Permutation of song indices giving the play order. It is sequential except in mode 1,
         * where it is shuffled.
         */
        List<Integer> order = new ArrayList();
        /**
         * Position of the current track within order. rebuildOrder sets it to 0 when no track is
         * current, and clearPlaylist sets it to -1.
         */
        int orderPos;
        /**
         * Mode 1 shuffles order, and mode 2 replays the track when it ends.
         */
        int playMode;
        MusicPlayer player;
        List<SongInfo> songs = new ArrayList();
        /**
         * Set by the play calls and cleared by pause, clearPlaylist and setPlaylist. The outer
         * class reads it to decide whether to pause.
         */
        boolean started;

        // 添加一首指定的歌曲信息到播放列表
        private void enqueueSong(SongInfo song) {
            this.songs.add(song);
            Random random = new Random();
            // The new song's index is songs.size()-1. Outside mode 1, or when order is empty, it
            // is appended and plays last. In mode 1 it goes to a random slot, and orderPos moves
            // up when that slot is at or before it, so the current track keeps its place. Example:
            // order [2,0,1], orderPos 1, insertPos 0 gives [3,2,0,1] with orderPos 2, still
            // pointing at 0.
            if (this.playMode != 1 || this.order.size() <= 0) {
                this.order.add(Integer.valueOf(this.songs.size() - 1));
            } else {
                int insertPos = random.nextInt(this.order.size());
                this.order.add(insertPos, Integer.valueOf(this.songs.size() - 1));
                if (insertPos <= this.orderPos) {
                    this.orderPos++;
                }
            }
            MusicManager.this.postPlaylistChanged();
        }

        // 清除整个播放列表的数据
        private void clearPlaylist() {
            this.songs.clear();
            // order, currentIndex and orderPos are always reset. The ticker is
            // stopped only if the player reports it is playing.
            if (this.started) {
                // When the list was not started, nothing is stopped. The player object is kept
                // either way.
                this.started = false;
                if(player != null && player.isPlaying()) {
                    this.player.stop();

                    // 停止播放计时器
                    MusicManager.this.stopProgressTicker();
                }
            }
            this.currentIndex = -1;
            this.order.clear();
            this.orderPos = -1;
            // 房间广播, 停止播放
            MusicManager.this.reportPlayback();
            MusicManager.this.postPlaylistChanged();
        }

        // 释放音乐播放器资源
        private void releasePlayer() {
            // player must be non-null. Afterwards the controller has no player until setPlaylist
            // creates one, so playCurrent and the getters take their null branches.
            this.player.release();

            // 停止计时器
            MusicManager.this.stopProgressTicker();

            this.player = null;
        }

        // 重新排列播放序列
        private void rebuildOrder() {
            // With an empty list, order stays empty and orderPos keeps its old value.
            this.order.clear();
            if (this.songs != null && this.songs.size() != 0) {
                int i;
                List<Integer> arrayList = new ArrayList<>();
                for (i = 0; i < this.songs.size(); i++) {
                    arrayList.add(Integer.valueOf(i));
                }
                if (this.playMode == 1) {
                    Random random = new Random();
                    while (arrayList.size() > 0) {
                        // Takes a random remaining index each time, giving a random permutation;
                        // [0,1,2] might become [2,0,1].
                        this.order.add(arrayList.remove(random.nextInt(arrayList.size())));
                    }
                } else {
                    this.order.addAll(arrayList);
                }
                // Keeps the current track by finding where its index landed in the new order.
                if (this.currentIndex >= 0) {
                    this.orderPos = this.order.indexOf(this.currentIndex);
                } else {
                    this.orderPos = 0;
                }
            }
        }

        // 用指定音乐列表构造播放列表与播放器
        private void setPlaylist(List<SongInfo> songList) {
            // Everything returns to its initial state: mode 0, nothing current, not started. Any
            // old player is released before the new one is made.
            this.playMode = 0;
            this.currentIndex = -1;
            this.started = false;
            if (this.player != null) {
                releasePlayer();
            }
            this.player = null;
            this.orderPos = -1;
            this.songs.clear();

            // 排序添加新列表
            this.songs.addAll(songList);
            this.rebuildOrder();

            // 播放列表修改点
            MusicManager.this.postPlaylistChanged();

            // 生成音乐播放器
            this.player = new MusicPlayer(this);
        }

        // 播放当前索引的歌曲, 并提交房间播放记录
        private void playCurrent() {
            // Without a player nothing happens, not even a stop. An out-of-range currentIndex
            // stops the old track but starts nothing.
            if (this.player == null) {
            } else {
                //音乐正在播放，就要停止
                if (this.player.isPlaying()) {
                    this.player.stop();
                }
                if (this.songs == null || this.currentIndex < 0 || this.currentIndex >= this.songs.size()) {
                } else {
                    //播放新音乐进行初始化
                    this.player.setDataSource(((SongInfo) this.songs.get(this.currentIndex)).getPath());
                    // Each successful switch starts another ticker chain and reports the song to
                    // the server. That report sets playState to 2 and posts SongSelection.
                    MusicManager.this.startProgressTicker();
                    MusicManager.this.playSong((SongInfo) this.songs.get(this.currentIndex));
                }
            }
        }

        // 删除指定一首歌曲
        private void removeSongFromPlaylist(SongInfo songInfo) {
            // indexOf uses SongInfo.equals, so the same instance or an equal object must be in the
            // list.
            int songIndex = this.songs.indexOf(songInfo);
            if (songIndex < 0) {
                return;
            }
            // Removing the last song goes through clearPlaylist, which also resets order and
            // informs the server.
            if (songIndex >= 0 && this.songs.size() == 1) {
                // 如果要删除的是仅有的一首歌曲, 那么执行清除全部操作
                clearPlaylist();
                return;
            }

            // 从歌曲数组删除
            this.songs.remove(songInfo);

            // 获取到当前要删除歌曲索引的播放顺序
            int orderIndex = this.order.indexOf(Integer.valueOf(songIndex));
            // Integer.valueOf forces remove(Object), which removes the value rather than the
            // element at that position.
            this.order.remove(Integer.valueOf(songIndex));

            // 后续歌曲索引前移
            for (int i = 0; i < this.order.size(); i++) {
                if (this.order.get(i) > songIndex) {
                    this.order.set(i, this.order.get(i) - 1);
                }
            }

            // If the removed entry was at or before the current position, the position moves back
            // one. It then points at the same track, or at the track before the removed current
            // one so that playNext below advances correctly. In the example with orderPos 1 on B,
            // orderPos becomes 0 and playNext plays A, which followed B. Below 0 it wraps to the
            // end.
            if (orderIndex <= this.orderPos) {
                // 降低当前播放位置索引
                this.orderPos--;

                // 循环到最后
                if (this.orderPos < 0) {
                    this.orderPos = this.order.size() - 1;
                }
            }

            // If the removed song was current, playNext moves to the song that followed it in
            // order. Otherwise currentIndex shifts down when it pointed past the removed song.
            if (this.currentIndex == songIndex) {
                if (this.player.isPlaying()) {
                    // 播放器在播放当前要删除歌曲, 播放下一首替代
                    this.player.stop();
                }
                playNext();
            } else if (this.currentIndex > songIndex) {
                // 当前播放歌曲索引也前移
                this.currentIndex--;
            }

            // 修改播放列表通知
            MusicManager.this.postPlaylistChanged();
        }

        /**
         * 暂停音乐播放并且通知服务器记录
         */
        public void pauseAndSync() {
            // pause sets playState 1, then reportPlayback runs stopPlayback, so playState ends at
            // 0 and currentSong is cleared.
            pause();
            MusicManager.this.reportPlayback();
        }

        // 切换播放模式
        public void cycleMode() {
            // Cycles 0→1→2→0, and any other value goes to 0. Order is rebuilt each time, so
            // entering mode 1 reshuffles and leaving it restores sequential order, with orderPos
            // following the current track.
            if (this.playMode == 0) {
                this.playMode = 1;
            } else if (this.playMode == 1) {
                this.playMode = 2;
            } else {
                this.playMode = 0;
            }
            rebuildOrder();
        }

        // 播放完毕回调
        @Override
        public void onTrackEnded() {
            // In mode 2 the same track replays. Otherwise playNext follows order and wraps from
            // the end to the start.
            if (this.player == null) {
            } else if (this.playMode == 2) {
                this.player.replay();
            } else {
                playNext();
            }
        }

        // 获取当前音乐时长
        public long getDuration() {
            if (this.player != null) {
                return this.player.getDuration();
            }
            return 0;
        }

        public int getCurrentIndex() {
            return this.currentIndex;
        }

        // 获取当前播放进度
        public long getPosition() {
            if (this.player != null) {
                return this.player.getPosition();
            }
            return 0;
        }

        public int getMode() {
            return this.playMode;
        }

        /**
         * Returns the live list, not a copy; a caller's changes alter the playlist without
         * updating order.
         */
        public List<SongInfo> getSongs() {
            return this.songs;
        }

        public int getBufferSize() {
            if (this.player != null) {
                return this.player.getBufferSize();
            }
            return 50;
        }

        // 播放前一首
        public void playPrevious() {
            if (this.songs.size() == 0) {
                return;
            }

            if (!this.started) {
                this.started = true;
            }

            // Stepping back from position 0 wraps to the last entry. Example: order [2,0,1],
            // orderPos 0 becomes 2, so currentIndex is 1.
            this.orderPos--;
            // 循环到最后
            if (this.orderPos < 0) {
                this.orderPos = this.order.size() - 1;
            }

            this.currentIndex = this.order.get(this.orderPos);
            playCurrent();
        }

        // 播放后一首
        public void playNext() {
            if (this.songs.size() == 0) {
                return;
            }
            if (!this.started) {
                this.started = true;
            }
            // Example: order [2,0,1], orderPos 2 wraps to 0, so currentIndex becomes 2. After
            // setPlaylist with two or more songs, orderPos is 0, so the first playNext plays
            // order[1].
            this.orderPos++;
            if (this.orderPos >= this.order.size()) {
                this.orderPos = 0;
            }
            this.currentIndex = this.order.get(this.orderPos);
            playCurrent();
        }

        // 暂停音乐播放
        public void pause() {
            // Does nothing unless the list is started and has songs. The player and ticker pause
            // only if actually playing, but started, playState 1 and the SongSelection post happen
            // either way.
            if (!this.started || this.songs.size() == 0) {
                return;
            }
            if (this.player != null) {
                if (this.player.isPlaying()) {
                    // 音乐播放器暂停
                    this.player.pause();

                    // 停止计时器线程
                    MusicManager.this.stopProgressTicker();
                }
            }
            this.started = false;
            MusicManager.this.playState = 1;
            EventBus.getDefault().post(new SongSelection(MusicManager.this.getCurrentSong(), MusicManager.this.playState));
        }

        // 继续音乐播放
        public void resume() {
            // Needs a player, songs and a list that is not started. If the player is not playing,
            // the track at orderPos starts from scratch; otherwise it resumes in place.
            if (this.started || this.songs.size() == 0 || this.player == null) {
                return;
            }
            if (this.orderPos == -1) {
                this.orderPos = 0;
            }
            this.started = true;
            if (!this.player.isPlaying()) {
                this.currentIndex = this.order.get(this.orderPos);
                playCurrent();
            } else {
                this.player.resume();
                MusicManager.this.startProgressTicker();
                // playState 0 means stopPlayback ran, for example through pauseAndSync, so
                // currentSong was cleared. The song is reported to the server again through
                // playSong, after currentIndex is clamped to the last song.
                if (MusicManager.this.playState == 0) {
                    if (songs.size() <= currentIndex) {
                        currentIndex = songs.size() - 1;
                    }
                    MusicManager.this.playSong((SongInfo) this.songs.get(this.currentIndex));
                } else {
                    // After a plain pause, only local state and SongSelection change; nothing is
                    // sent to the server.
                    MusicManager.this.playState = 2;
                    EventBus.getDefault().post(new SongSelection(MusicManager.this.getCurrentSong(), MusicManager.this.playState));
                }
            }
        }

        // 播放跳转
        public void seekTo(long positionMs) {
            if (this.player != null) {
                this.player.seekTo(positionMs);
            }
        }

        public void setVolume(int volume) {
            // Stored on the outer class even without a player, so getVolume reflects it.
            MusicManager.this.volume = volume;
            if (this.player != null) {
                this.player.setVolume(volume);
            }
        }

        // 播放指定歌曲
        public void playSong(SongInfo songInfo) {
            int songIndex = this.songs.indexOf(songInfo);
            // Unknown songs are ignored. If the index is missing from order, orderIndex falls back
            // to 0.
            if (this.songs.size() == 0 || songIndex < 0 || songIndex > this.songs.size() - 1) {
                return;
            }

            if (!this.started) {
                this.started = true;
            }
            this.currentIndex = songIndex;

            int orderIndex = this.order.indexOf(Integer.valueOf(songIndex));
            if (orderIndex == -1) {
                orderIndex = 0;
            }

            // In mode 1 the chosen song moves in order to the slot right after the previous
            // position, so the shuffle continues from it; if it already sits there, nothing moves.
            // Example: order [2,0,3,1], orderPos 0, choose song 1 (orderIndex 3): orderPos 1,
            // removal gives [2,0,3], insertion gives [2,1,0,3].
            if (this.playMode == 1) {
                this.orderPos++;
                if (this.orderPos < orderIndex) {
                    // orderIndex is an int here, so remove takes the element at that position.
                    this.order.remove(orderIndex);
                    this.order.add(this.orderPos, Integer.valueOf(this.currentIndex));
                } else if (this.orderPos > orderIndex) {
                    this.order.remove(orderIndex);
                    this.orderPos--;
                    this.order.add(this.orderPos, Integer.valueOf(this.currentIndex));
                }
            } else {
                // Other modes jump to the song's position, and play continues in order from there.
                this.orderPos = orderIndex;
            }
            playCurrent();
        }
    }
}
