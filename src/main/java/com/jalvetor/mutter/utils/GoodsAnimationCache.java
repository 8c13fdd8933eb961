/*
 * Tracks the download state of each goods animation URL (.svga or .mp4) and answers whether an
 * item's animation can play now, starting a download when it cannot. isAnimationReady looks the
 * item up and checks the in-memory state map. For a URL not yet in the map it checks the
 * download-history table and the file on disk instead. download fetches the file, records it in
 * history, marks it cached and posts a SizePair or IntRange2 event carrying the two ints it was
 * given. SvgaPreloader shares this state through setPending, markCached and isTracked.
 */
package com.jalvetor.mutter.utils;

import android.text.TextUtils;

import com.jalvetor.mutter.common.bean.DownHistoryBean;
import com.jalvetor.mutter.common.bean.GoodsItemBean;
import com.jalvetor.mutter.database.DatabaseManager;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.balance.GoodsDownloadManager;
import com.jalvetor.mutter.event.IntRange2;
import com.jalvetor.mutter.event.SizePair;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.greendao.AbstractDao;

import org.greenrobot.eventbus.EventBus;

public class GoodsAnimationCache {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private volatile static GoodsAnimationCache instance;

    /**
     * These codes are stored per URL in stateMap. This class sets READY, PENDING and CACHED
     * itself; DOWNLOADING and FAILED arrive only through setState.
     */
    public static int STATE_DOWNLOADING = 11;
    public static int STATE_FAILED = 12;
    public static int STATE_PENDING = 2;
    public static int STATE_READY = 22;
    public static int STATE_CACHED = 3;
    private Map<String, Integer> stateMap = new ConcurrentHashMap<>();

    public static GoodsAnimationCache getInstance() {
        if (instance == null) {
            synchronized (GoodsAnimationCache.class) {
                if (instance == null) {
                    instance = new GoodsAnimationCache();
                }
            }
        }
        return instance;
    }

    public void download(final String url, final int width, final int height) {
        String newName = UriFileUtils.getNameFromPath(url);
        // The old file is deleted so that the fetched file replaces any earlier copy.
        File file = new File(StorageDirs.getGoodsDir() + "/" + newName);
        if (file.exists()) {
            file.delete();
        }

        FileDownloader fileDownloader = new FileDownloader();
        fileDownloader.download(12, url, StorageDirs.getGoodsDir(), new FileDownloader.DownloadListener3() {
            @Override
            public void onError(int errCode) {
                // Marking READY, not FAILED, makes the next isAnimationReady call report ready and
                // switch to PENDING, and the call after that starts a new download.
                markReady(url);
                if (TextUtils.isEmpty(url)) return;

                if (url.endsWith(".svga")) {
                    //重新此处重新下发
                    EventBus.getDefault().post(new SizePair(width, height));
                }
            }

            @Override
            public void onComplete() {
                try {
                    String newName = UriFileUtils.getNameFromPath(url);
                    DownHistoryBean downHistoryBean = new DownHistoryBean(newName, "");
                    AbstractDao dao = DatabaseManager.getInstance().getDaoSession().getDownHistoryDao();
                    // Deleting by key before inserting keeps one history row per file name, which
                    // the unique lookup in SvgaPreloader.queryHistory depends on.
                    dao.deleteByKey(newName);
                    dao.insert(downHistoryBean);
                    //标记资源有更新了， 通知队列再次查询状态
                    GoodsAnimationCache.getInstance().markCached(url);

                    if (TextUtils.isEmpty(url)) return;
                    // SVGA completions post SizePair and MP4 completions post IntRange2, both with
                    // the width and height passed to download.
                    if (url.endsWith(".svga")) {
                        EventBus.getDefault().post(new SizePair(width, height));
                    } else if (url.endsWith(".mp4")) {
                        EventBus.getDefault().post(new IntRange2(width, height));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // If the exception came before markCached, the state stays as it was; only
                    // SVGA URLs still post their event.
                    if (TextUtils.isEmpty(url)) return;
                    if (url.endsWith(".svga")) {
                        EventBus.getDefault().post(new SizePair(width, height));
                    }
                }
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onCached() {
                // onCached posts for SVGA only and changes neither the state nor the history.
                if (TextUtils.isEmpty(url)) return;
                if (url.endsWith(".svga")) {
                    EventBus.getDefault().post(new SizePair(width, height));
                }
            }
        });
    }

    public void setPending(String url) {
        if (stateMap == null) {
            stateMap = new ConcurrentHashMap<>();
        }
        stateMap.put(url, STATE_PENDING);
    }

    public void markReady(String url) {
        if (stateMap == null) {
            stateMap = new ConcurrentHashMap<>();
        }
        stateMap.put(url, STATE_READY);
    }

    // 返回 false 表示动画资源尚未就绪，并已触发下载
    public boolean isAnimationReady(int goodId, int type) {
        // An unknown item, an empty animation or an animation that is not .svga or .mp4 counts as
        // ready because there is nothing to fetch. goodId and type go to download as its width and
        // height.
        GoodsItemBean bean = GoodsDownloadManager.getInstance().findGoodsById(String.valueOf(goodId));
        if (bean == null) return true;
        if (TextUtils.isEmpty(bean.animation)) return true;
        if (bean.animation.endsWith(".svga") || bean.animation.endsWith(".mp4")) {
            // The state key is the URL resolved by UrlResolver, while the disk and history checks
            // below use the name taken from the raw animation path.
            String url = UrlResolver.toImageUrl(bean.animation);
            if (stateMap == null) {
                stateMap = new ConcurrentHashMap<>();
            }
            if (stateMap.containsKey(url)) {
                // Trace for a tracked URL. DOWNLOADING or CACHED returns true. FAILED returns
                // false without retrying. READY becomes PENDING and returns true. PENDING or any
                // other value starts a download and returns false, and the state stays unchanged
                // until a callback updates it.
                int state = stateMap.get(url);
                if (state == STATE_DOWNLOADING || state == STATE_CACHED) return true;
                if (state == STATE_FAILED) return false;
                if (state == STATE_READY) {
                    setPending(url);
                    return true;
                }
                download(url, goodId, type);
                return false;
            } else {
                String newName = UriFileUtils.getNameFromPath(bean.animation);
                DownHistoryBean downHistoryBean = SvgaPreloader.getInstance().queryHistory(newName);
                boolean have = downHistoryBean != null;
                File file = new File(StorageDirs.getGoodsDir(), newName);
                // A file on disk without a history row, or a history row without the file, is
                // treated as missing and downloaded again.
                if (file.exists() && have) {
                    return true;
                } else {
                    download(url, goodId, type);
                    return false;//最先到这一步，需要去预加载动图
                }
            }
        }
        return true;
    }

    /**
     * True only for DOWNLOADING, FAILED or CACHED. PENDING and READY count as untracked, so
     * SvgaPreloader still downloads those URLs.
     */
    public boolean isTracked(String url) {
        if (stateMap == null) {
            stateMap = new ConcurrentHashMap<>();
        }
        if (stateMap.containsKey(url)) {
            int state = stateMap.get(url);
            return state == STATE_DOWNLOADING || state == STATE_FAILED || state == STATE_CACHED;
        }
        return false;
    }

    public void setState(String url, int state) {
        if (stateMap == null) {
            stateMap = new ConcurrentHashMap<>();
        }
        stateMap.put(url, state);
    }

    //标记资源有更新了
    public void markCached(String url) {
        if (stateMap == null) {
            stateMap = new ConcurrentHashMap<>();
        }
        stateMap.put(url, STATE_CACHED);
    }
}
