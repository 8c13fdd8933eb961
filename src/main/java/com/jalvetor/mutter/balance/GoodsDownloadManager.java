/*
 * Keeps goods animation files and stored resource tables in step with the server, and reads those
 * tables back through greenDAO. Requests go out through a StaticResourcePresenter that is given
 * this manager as its ResourceTaskCallback. Types reported as added wait in pendingTypes and are
 * all requested again after a debounced delay. Results trigger per-type follow-ups, such as
 * re-checking animations for type 108. Download tasks that end with a cause other than COMPLETED
 * or SAME_TASK_BUSY are collected, deduplicated by URL and restarted together 10 s after the
 * latest failure; finished zip files are unpacked in place.
 */
package com.jalvetor.mutter.balance;

import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvetor.mutter.common.bean.BannerItemBean;
import com.jalvetor.mutter.common.bean.GoodsGiftItemBean;
import com.jalvetor.mutter.common.bean.GoodsItemBean;
import com.jalvetor.mutter.common.bean.HouseTypeTagItemBean;
import com.jalvetor.mutter.common.bean.InvestListItemBean;
import com.jalvetor.mutter.common.bean.OverallItemBean;
import com.jalvetor.mutter.common.bean.SplashPageItemBean;
import com.jalvetor.mutter.common.bean.UserPolicyItemBean;
import com.jalvetor.mutter.common.bean.VersionInfoItem;
import com.jalvetor.mutter.database.DatabaseManager;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.home.room.state.NewGoodsEvent;
import com.jalvetor.mutter.room.BroadcastNoticeManager;
import com.jalvetor.mutter.room.PresentManager;
import com.jalvetor.mutter.ui.callback.GoodsRequester;
import com.jalvetor.mutter.ui.callback.ResourceTaskCallback;
import com.jalvetor.mutter.presenter.StaticResourcePresenter;
import com.jalvetor.mutter.utils.GoodsAnimationCache;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.OkDownloadHelper;
import com.jalvetor.mutter.utils.SharedPrefsHelper;
import com.jalvetor.mutter.utils.StorageDirs;
import com.jalvetor.mutter.utils.SvgaPreloader;
import com.jalvetor.mutter.utils.UriFileUtils;
import com.jalvetor.mutter.utils.ZipResourceDownloader;
import com.jalvetor.mutter.utils.ZipUtils;
import com.greendao.gen.DaoSession;
import com.greendao.gen.GoodsItemBeanDao;
import com.greendao.gen.HouseTypeTagItemBeanDao;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener2;

import io.reactivex.disposables.Disposable;
import io.reactivex.Single;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.greendao.query.QueryBuilder;

import org.greenrobot.eventbus.EventBus;

public class GoodsDownloadManager extends DownloadListener2 implements ResourceTaskCallback {
    /**
     * Eagerly created single instance; the constructor is private, so getInstance is the only way
     * to reach it.
     */
    private static final GoodsDownloadManager instance = new GoodsDownloadManager();
    /**
     * Goods types reported through onResourceTaskAdded and not yet answered; each type is held
     * once, and onResourceTaskResult removes it whatever the result.
     */
    private List<Integer> pendingTypes = new ArrayList<>();
    /**
     * Timer for the next re-request of pendingTypes; it is disposed and replaced on every new
     * pending type, so only the latest schedule fires.
     */
    private Disposable resourceRetryDisposable;
    /**
     * Failed download tasks waiting for a retry, at most one per URL; taskEnd removes a task again
     * once it succeeds.
     */
    private List<DownloadTask> downloadTasks = new ArrayList<>();
    /**
     * Timer for restarting downloadTasks; it is reset on every failure, so the restart comes 10 s
     * after the most recent one.
     */
    private Disposable animationRetryDisposable;
    /**
     * Scales the re-request delay in onResourceTaskAdded to retryMultiplier times 10 s. Each retry
     * pass raises it by one up to 30, so the delay grows from 10 s to at most 300 s.
     */
    private int retryMultiplier = 1;
    /**
     * Sends every goods-type request; it is given this manager, whose ResourceTaskCallback methods
     * below track pending types and act on results.
     */
    private GoodsRequester goodsRequester = new StaticResourcePresenter(this);
    /**
     * Set only by requestType109 and cleared when the type 109 result arrives, so only that entry
     * point forwards a reload request to PresentManager.
     */
    private boolean needsReload;

    private GoodsDownloadManager() {

    }
    /**
     * Walks every stored goods row except those with forbidState 1, and checks each .svga or .zip
     * animation against the goods directory by file name; for example, a/b/x.svga maps to
     * goodsDir/x.svga. An existing zip is passed to ZipResourceDownloader with false. An existing
     * svga is downloaded again only when SvgaPreloader has no history entry for its name;
     * otherwise it is just marked cached. A missing file goes through downloadFile. Runs whenever
     * a type 108 result arrives.
     */
    private void refreshAnimations() {
        List<GoodsItemBean> goodsItemBeans = getAllGoods();
        if (null == goodsItemBeans || goodsItemBeans.size() == 0) {
            return;
        }
        for (GoodsItemBean item : goodsItemBeans) {
            if (item.forbidState == 1) {
                continue;
            }
            if (!TextUtils.isEmpty(item.animation) && (item.animation.endsWith(".svga") || item.animation.endsWith(".zip"))) {
                File file = new File(StorageDirs.getGoodsDir() + "/" + UriFileUtils.getNameFromPath(item.animation));
                if (file.exists()) {
                    LogUtils.log("StaticResourceManager__", "Goods资源已经存在:" + item.animation);

                    if (!TextUtils.isEmpty(item.animation) && item.animation.endsWith(".zip")) {
                        ZipResourceDownloader.getInstance().download(UrlResolver.toImageUrl(item.animation), false);
                    } else {
                        if (SvgaPreloader.getInstance().queryHistory(UriFileUtils.getNameFromPath(item.animation)) == null) {
                            SvgaPreloader.getInstance().download(UrlResolver.toImageUrl(item.animation), true);
                        } else {
                            GoodsAnimationCache.getInstance().markCached(UrlResolver.toImageUrl(item.animation));
                        }
                    }

                } else {
                    downloadFile(item.animation);
                }
            }
        }
    }

    /**
     * Timer adapter for the download retry; the tick value is ignored.
     */
    private void retryDownloads(Long aLong) throws Exception {
        retryDownloadTasks();
    }

    /**
     * Timer adapter for the pending-type retry; the tick value is ignored.
     */
    private void retryPendingTypes(Long aLong) throws Exception {
        retryPendingRequests();
    }

    /**
     * Restarts every collected failed task in parallel, passing this manager as the listener.
     */
    private void retryDownloadTasks() {
        OkDownloadHelper.getInstance().startParallel(downloadTasks, this);
    }

    private void retryPendingRequests() {
        // Each pass lengthens the next delay: on the first pass 1 becomes 2, so the next schedule
        // waits 20 s; once it reaches 30 it stays at 30.
        if (++retryMultiplier > 30) {
            retryMultiplier = 30;
        }
        // An index loop with a catch per item, so one failing request does not stop the rest, and
        // changes to the list during the pass raise no ConcurrentModificationException.
        for (int i = 0; i < pendingTypes.size(); i++) {
            try {
                final Integer pa = pendingTypes.get(i);
                if (pa != null) {
                    requestType(pa);
                }
            } catch (Exception ignored) {}
        }
    }

    /**
     * Queues a failed task unless one with the same URL is already queued, then restarts the 10 s
     * timer, so a burst of failures leads to one restart 10 s after the last of them.
     */
    private void addFailedTask(DownloadTask task) {
        try {
            if (downloadTasks.size() == 0) {
                downloadTasks.add(task);
            } else {
                boolean isContain = false;
                for (DownloadTask temp : downloadTasks) {
                    if (temp.getUrl().equals(task.getUrl())) {
                        isContain = true;
                        break;
                    }
                }
                if (!isContain) {
                    downloadTasks.add(task);
                }
            }
        } catch (Exception r) {
            r.printStackTrace();
        }
        if (animationRetryDisposable != null && !animationRetryDisposable.isDisposed()) {
            animationRetryDisposable.dispose();
        }
        animationRetryDisposable = Single.timer(10000L, TimeUnit.MILLISECONDS).subscribe(this::retryDownloads);
    }

    /**
     * Requests a fixed set of goods types, each as an independent call. The result handlers react
     * only to -1001, 108, 109 and 111, and a 109 sent from here does not set needsReload.
     */
    public void requestAllResources() {

        goodsRequester.requestGoodsType(106);
        goodsRequester.requestGoodsType(107);
        goodsRequester.requestGoodsType(100);

        goodsRequester.requestGoodsType(103);
        goodsRequester.requestGoodsType(104);
        goodsRequester.requestGoodsType(105);
        goodsRequester.requestGoodsType(108);
        goodsRequester.requestGoodsType(109);


        goodsRequester.requestGoodsType(110);
        goodsRequester.requestGoodsType(111);
        goodsRequester.requestGoodsType(112);

        goodsRequester.requestGoodsType(-1001);
    }

    /**
     * Sends a .zip path to ZipResourceDownloader and any other non-empty path to SvgaPreloader,
     * both after UrlResolver.toImageUrl and with true as the flag; a null or empty path does
     * nothing.
     */
    public void downloadFile(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (!TextUtils.isEmpty(url) && url.endsWith(".zip")) {
                ZipResourceDownloader.getInstance().download(UrlResolver.toImageUrl(url), true);
            } else {
                SvgaPreloader.getInstance().download(UrlResolver.toImageUrl(url), true);
            }
        }
    }

    public void requestType102() {
        goodsRequester.requestGoodsType(102);
    }

    /**
     * Unlike requestType(109), also sets needsReload, so the result asks PresentManager to reload.
     */
    public void requestType109() {
        needsReload = true;
        goodsRequester.requestGoodsType(109);
    }

    public void requestType108() {
        goodsRequester.requestGoodsType(108);
    }

    /**
     * Generic entry point; retryPendingRequests also uses it to re-request pending types.
     */
    public void requestType(int type) {
        goodsRequester.requestGoodsType(type);
    }

    /**
     * Every GoodsItemBean row, unfiltered; refreshAnimations applies the forbidState and file-type
     * filters itself.
     */
    public List<GoodsItemBean> getAllGoods() {
        return DatabaseManager.getInstance()
                .getDaoSession()
                .getGoodsItemBeanDao()
                .loadAll();
    }

    /**
     * Goods rows whose Type column equals 2; getType7Goods and getType112Goods do the same for 7
     * and 112.
     */
    public List<GoodsItemBean> getType2Goods() {
        QueryBuilder<GoodsItemBean> query = DatabaseManager.getInstance()
                .getDaoSession()
                .queryBuilder(GoodsItemBean.class)
                .where(GoodsItemBeanDao.Properties.Type.eq(2));
        return query.list();
    }

    public List<SplashPageItemBean> getSplashPages() {
        return DatabaseManager.getInstance()
                .getDaoSession()
                .getSplashPageDao()
                .loadAll();
    }

    public List<GoodsGiftItemBean> getGiftList() {
        return DatabaseManager.getInstance()
                .getDaoSession()
                .getGoodsGiftItemBeanDao()
                .loadAll();
    }

    public List<InvestListItemBean> getInvestList() {
        return DatabaseManager.getInstance()
                .getDaoSession()
                .getInvestListDao()
                .loadAll();
    }

    /**
     * First row of the overall table, or a fresh empty bean when the table is empty, so callers
     * never get null.
     */
    public OverallItemBean getOverallItem() {
        List<OverallItemBean> list = DatabaseManager.getInstance()
                .getDaoSession()
                .getOverallDao()
                .loadAll();
        if (list != null && list.size() != 0) return list.get(0);
        return new OverallItemBean();
    }

    public List<GoodsItemBean> getType7Goods() {
        QueryBuilder<GoodsItemBean> query = DatabaseManager.getInstance()
                .getDaoSession()
                .queryBuilder(GoodsItemBean.class)
                .where(GoodsItemBeanDao.Properties.Type.eq(7));
        return query.list();
    }

    public List<GoodsItemBean> getType112Goods() {
        QueryBuilder<GoodsItemBean> query = DatabaseManager.getInstance()
                .getDaoSession()
                .queryBuilder(GoodsItemBean.class)
                .where(GoodsItemBeanDao.Properties.Type.eq(112));
        return query.list();
    }

    public List<BannerItemBean> getBannerList() {
        return DatabaseManager.getInstance()
                .getDaoSession()
                .getBannerItemBeanDao()
                .loadAll();
    }

    /**
     * First stored policy row, or a new unsaved bean when none exists; never null.
     */
    public UserPolicyItemBean getUserPolicy() {
        List<UserPolicyItemBean> list = DatabaseManager.getInstance()
                .getDaoSession()
                .getUserPolicyDao()
                .loadAll();
        if (list == null || list.size() == 0) {
            return new UserPolicyItemBean();
        } else {
            return list.get(0);
        }
    }

    /**
     * Returns true only on the call that finds show set. That call clears show and writes the row
     * back, so later calls return false.
     */
    public boolean consumeUserPolicy() {
        UserPolicyItemBean item = getUserPolicy();
        if (item.show) {
            item.show = false;
            DatabaseManager.getInstance()
                    .getDaoSession()
                    .getUserPolicyDao()
                    .update(item);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Looks up one goods row by id; returns null when no row matches or the database cannot be
     * opened.
     */
    public GoodsItemBean findGoodsById(String id) {
        DaoSession session = null;
        try {
            session = DatabaseManager.getInstance().getDaoSession();
            return session.queryBuilder(GoodsItemBean.class)
                    .where(GoodsItemBeanDao.Properties.Id.eq(id))
                    .unique();
        } catch (SQLiteCantOpenDatabaseException e) {
            return null;
        } finally {
            // DaoSession.clear empties greenDAO's cached entities, so later queries build fresh
            // objects from the database instead of reusing cached ones.
            if (session != null) {
                session.clear();
            }
        }
    }

    /**
     * First tag row for the room type, or null when none matches.
     */
    public HouseTypeTagItemBean findHouseTypeTag(int type) {
        QueryBuilder<HouseTypeTagItemBean> queryBuilder = DatabaseManager.getInstance()
                .getDaoSession()
                .queryBuilder(HouseTypeTagItemBean.class)
                .where(HouseTypeTagItemBeanDao.Properties.RoomType.eq(type));
        if (queryBuilder == null) {
            return null;
        }
        List<HouseTypeTagItemBean> list = queryBuilder
                .list();
        if (list == null || list.size() == 0) {
            return null;
        }
        return list.get(0);
    }

    /**
     * Searches that row's tags for the one whose id equals roomTag. Returns null when the row, its
     * tags or a match is missing; a null roomTag never matches.
     */
    public HouseTypeTagItemBean.TagInfoBeansBean findRoomTag(int type, String roomTag) {
        HouseTypeTagItemBean item = findHouseTypeTag(type);
        if (item != null && item.getTags() != null && item.getTags().size() != 0) {
            for (HouseTypeTagItemBean.TagInfoBeansBean t : item.getTags()) {
                if (t.getRoomTagId().equals(roomTag)) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * First version row, or null when the table is empty; unlike getOverallItem and getUserPolicy,
     * callers must handle null here.
     */
    public VersionInfoItem getVersionInfo() {
        List<VersionInfoItem> list = DatabaseManager.getInstance()
                .getDaoSession()
                .getVersionInfoDao()
                .loadAll();
        if (list == null || list.size() == 0) {
            return null;
        } else {
            return list.get(0);
        }
    }

    /**
     * Drops the directory and everything from the first dot onward: path/gift.big.svga gives gift,
     * and a name without a dot comes back whole.
     */
    public String getFileNameWithoutExtension(String filename) {
        String name = UriFileUtils.getNameFromPath(filename);
        String[] parts = name.split("\\.");
        return parts[0];
    }

    public static GoodsDownloadManager getInstance() {
        return instance;
    }

    @Override
    public void taskStart(@NonNull DownloadTask task) {
        LogUtils.log("StaticResourceManager__", "Goods开始请求下载-----url:" + task.getUrl());
    }

    /**
     * COMPLETED and SAME_TASK_BUSY both count as success; any other cause queues the task for a
     * retry through addFailedTask.
     */
    @Override
    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
        LogUtils.log("StaticResourceManager__", "Goods下载结束-----url:" + task.getUrl() + "------结果:" + cause.toString());
        if (cause == EndCause.COMPLETED || cause == EndCause.SAME_TASK_BUSY) {

            // A finished zip is unpacked next to itself into a folder named after the file name up
            // to its first dot; for example, x.y.zip goes into folder x.
            if (task.getFile().getAbsolutePath().endsWith(".zip")) {
                ZipUtils.unzip(task.getFile().getAbsolutePath(), task.getFile().getParent() + File.separator +
                        task.getFile().getName().substring(0, task.getFile().getName().indexOf(".")));
            }

            try {
                // Drops the task from the retry list if it was queued there; a task that succeeded
                // on its first try is not in the list.
                downloadTasks.remove(task);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            addFailedTask(task);
        }
    }

    @Override
    public void onResourceTaskAdded(int resourceTaskId) {
        if (!pendingTypes.contains(resourceTaskId)) {
            pendingTypes.add(resourceTaskId);
        }
        if (resourceRetryDisposable != null && !resourceRetryDisposable.isDisposed()) {
            resourceRetryDisposable.dispose();
        }
        resourceRetryDisposable = Single.timer(retryMultiplier * 10000, TimeUnit.MILLISECONDS).subscribe(this::retryPendingTypes);
    }

    @Override
    public void onResourceTaskResult(int resourceTaskId, boolean result) {
        // The cast to Integer selects List.remove(Object), so the value is removed instead of
        // being read as an index.
        pendingTypes.remove((Integer) resourceTaskId);
        switch (resourceTaskId) {
            // -1001 and 111 act only on success; 108 and 109 act on any result.
            case -1001:
                if (result) {
                    BroadcastNoticeManager.getInstance().reloadLampSpeed();
                }
                break;
            case 108:
                refreshAnimations();
                break;
            case 109:
                if (needsReload) {
                    needsReload = false;
                    PresentManager.getInstance().setNeedsReload(true);
                }
                break;
            case 111:
                if (result) {
                    // Sets the shop-new flag in shared preferences and announces it with
                    // NewGoodsEvent.
                    SharedPrefsHelper.getInstance().putBoolean("SHOP_NEW_TIP", true);
                    EventBus.getDefault().post(new NewGoodsEvent());
                }
                break;
        }
    }
}
