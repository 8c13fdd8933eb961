/*
 * Preloads .svga files into the goods directory and retries failed ones. download skips URLs that
 * are in progress here, tracked by GoodsAnimationCache or already on disk, and fetches the rest. A
 * success records a history row and marks the URL cached in GoodsAnimationCache. A failure marks
 * the URL pending there, stores state 2 and schedules retryFailed ten seconds later on the main
 * thread. queryHistory is the history lookup that GoodsAnimationCache uses to trust a file on
 * disk.
 */
package com.jalvetor.mutter.utils;

import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.jalvetor.mutter.common.bean.DownHistoryBean;
import com.jalvetor.mutter.database.DatabaseManager;
import com.greendao.gen.DaoSession;
import com.greendao.gen.DownHistoryBeanDao;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.greendao.AbstractDao;

public class SvgaPreloader {

    private static SvgaPreloader instance;
    /**
     * Any message on this handler runs retryFailed on the main thread, and scheduleRefresh is the
     * only sender in this class.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            retryFailed();
        }
    };
    /**
     * Maps each URL to 1 while its download runs and 2 after it fails; completed URLs are removed.
     */
    private Map<String, Integer> downloadStates = new ConcurrentHashMap<>();
    private FileDownloader downloader = new FileDownloader();

    public static SvgaPreloader getInstance() {
        if (instance == null) {
            instance = new SvgaPreloader();
        }
        return instance;
    }

    public void download(final String url, boolean retry) {
        if (downloadStates == null) {
            downloadStates = new ConcurrentHashMap<>();
        }
        if (url == null) return;
        if (!url.startsWith("http:") && !url.startsWith("https:")) return;
        if (url.endsWith(".svga")) {
            // State 2 does not stop the download, which is how retryFailed restarts a failed URL.
            if (downloadStates.containsKey(url) && downloadStates.get(url) == 1) return;
            if (GoodsAnimationCache.getInstance().isTracked(url)) return;
            String newName = UriFileUtils.getNameFromPath(url);
            File file = new File(StorageDirs.getGoodsDir() + "/" + newName);
            //存在并且不是重试才直接略过，重试的话需要删除之前的文件进行重新下载
            if (file.exists() && !retry) return;
            file = new File(StorageDirs.getGoodsDir() + "/" + newName);
            if (file.exists()) {
                file.delete();
            }
            if (downloader == null) return;
            // The URL is marked before the download starts, so a second call for it returns early
            // at the state check.
            downloadStates.put(url, 1);
            downloader.download(11, url, StorageDirs.getGoodsDir(), new FileDownloader.DownloadListener3() {
                @Override
                public void onError(int errCode) {
                    // PENDING makes GoodsAnimationCache.isAnimationReady start its own download on
                    // the next query.
                    GoodsAnimationCache.getInstance().setPending(url);
                    downloadStates.put(url, 2);
                    scheduleRefresh();
                }

                @Override
                public void onComplete() {
                    try {
                        downloadStates.remove(url);
                        String newName = UriFileUtils.getNameFromPath(url);
                        DownHistoryBean downHistoryBean = new DownHistoryBean(newName, "");
                        AbstractDao dao = DatabaseManager.getInstance().getDaoSession().getDownHistoryDao();
                        dao.deleteByKey(newName);
                        dao.insert(downHistoryBean);
                        //标记资源有更新了， 通知队列再次查询状态
                        GoodsAnimationCache.getInstance().markCached(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onCached() {
                }
            });
        }
    }

    void scheduleRefresh() {
        if (handler != null) {
            // Removing the pending message first merges several failures into one retry, 10 s
            // after the latest failure; failures at 0 s and 4 s give a single retry at 14 s.
            handler.removeMessages(1111);
            handler.sendEmptyMessageDelayed(1111, 10000);
        }
    }

    public DownHistoryBean queryHistory(String newName) {
        DownHistoryBean downHistoryBean = null;
        DaoSession daoSession = null;
        try {
            daoSession = DatabaseManager.getInstance().getDaoSession();
            downHistoryBean = daoSession.queryBuilder(DownHistoryBean.class)
                    .where(DownHistoryBeanDao.Properties.Name.eq(newName))
                    .unique();
        } catch (SQLiteCantOpenDatabaseException e) {

        } finally {
            if (daoSession != null) {
                // Discards the entities cached in the session after the lookup. A database that
                // cannot be opened returns null, the same as having no row.
                daoSession.clear();
            }
        }
        return downHistoryBean;
    }

    public void retryFailed() {
        if (downloadStates == null) return;
        try {
            // ConcurrentHashMap lets download rewrite entries to 1 while this loop iterates.
            for (Map.Entry<String, Integer> entry : downloadStates.entrySet()) {
                if (entry.getValue() == 2) {
                    download(entry.getKey(), true);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
