/*
 * Keeps locally cached static resources in step with the server by version. fetchResource turns a
 * type code into a query parameter carrying the stored version and requests the "resource" URL,
 * and updateResource passes the matching response field to updateResourceItem, or for -1001 stores
 * lamp speed in preferences. updateResourceItem compares the last and current versions; when they
 * match, it checks the item's DAO and reports false or a failure. Otherwise it replaces the DAO
 * table on an IO thread, saves the new version, posts the item on EventBus and reports true on the
 * main thread.
 */
package com.jalvetor.mutter.repository;

import android.text.TextUtils;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.common.bean.StaticStateResourceBean;
import com.jalvetor.mutter.common.bean.UserPolicyItemBean;
import com.jalvetor.mutter.api.RoomRequests;
import com.jalvetor.mutter.ui.callback.StaticResourceCallback;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.SharedPrefsHelper;

import io.reactivex.Observable;

import java.util.List;

/**
 * 静态资源更新
 */
public class StaticResourceRepository implements StaticResourceCallback {


    @Override
    public void updateResource(int type, StaticStateResourceBean dataInfo, BaseObserver<Boolean> callback) {

        // A type not listed here falls to default, where the callback is not called.
        switch (type) {

            // Lamp speed is cached in preferences rather than in a DAO. Its version is saved only
            // together with non-null data; otherwise the callback reports a failure.
            case -1001:
                if (dataInfo.horse_race_lamp_speed != null && dataInfo.horse_race_lamp_speed.getData() != null) {
                    // This key is the one fetchResource reads for -1001, so the next request sends
                    // the version saved here.
                    SharedPrefsHelper.getInstance().putString("STATIC_RESOURCE_LAMP_SPEED_VERSION"
                            ,dataInfo.horse_race_lamp_speed.getVersion());
                    SharedPrefsHelper.getInstance().putObject("STATIC_RESOURCE_LAMP_SPEED"
                            ,dataInfo.horse_race_lamp_speed);
                    callback.onSuccess(true);
                } else {
                    // Code -9 is used for every failure this class reports.
                    callback.onFailure(new ApiException(-9, "lamp speed data is null"));
                }
                break;

            // Cases 100 to 112 each pass one field of the response to updateResourceItem, and must
            // match the type codes used in fetchResource.
            case 100:
                updateResourceItem(dataInfo.room_type,callback);
                break;

            case 102:
                updateResourceItem(dataInfo.banner, callback);
                break;

            case 103:
                updateResourceItem(dataInfo.android_recharge_config, callback);
                break;

            case 104:
                updateResourceItem(dataInfo.g,callback);
                break;

            case 105:
                updateResourceItem(dataInfo.first_page, callback);
                break;

            case 106:
                updateResourceItem(dataInfo.android_info,callback);
                break;

            case 107:
                updateResourceItem(dataInfo.voice_random,callback);
                break;

            case 108:
                updateResourceItem(dataInfo.goods,callback);
                break;

            case 109:
                updateResourceItem(dataInfo.gift, callback);
                break;

            case 110:
                updateResourceItem(dataInfo.policy,callback);
                break;

            case 111:
                updateResourceItem(dataInfo.goods_shop,callback);
                break;

            case 112:
                updateResourceItem(dataInfo.goods_lock,callback);
                break;

            default:
                break;
        }
    }


    @Override
    public void fetchResource(int type, BaseObserver<StaticStateResourceBean> callback) {


        // The query parameter name does not always match the field read in updateResource: 105
        // sends index_page but reads first_page, 107 sends room_rand but reads voice_random, and
        // 111 sends shop_info but reads goods_shop.
        String urlString = null;
        switch (type) {

            case -1001:
                urlString = "?horse_race_lamp_speed=" + SharedPrefsHelper.getInstance().getString("STATIC_RESOURCE_LAMP_SPEED_VERSION");
                break;

            case 100:
                urlString = "?room_type=" + SharedPrefsHelper.getInstance().getString("STATIC_RESOURCE_VERSION_VOICE_TAG_TYPE");
                break;

            case 102:
                urlString = "?banner=" + SharedPrefsHelper.getInstance().getString("STATIC_RESOURCE_VERSION_HOME_BANNER");
                break;

            case 103:
                urlString = "?android_recharge_config=" + SharedPrefsHelper.getInstance().getString("STATIC_RESOURCE_VERSION_RECHARGE_CHILI_LIST");
                break;

            case 104:
                urlString = "?g=" + SharedPrefsHelper.getInstance().getString("STATIC_RESOURCE_VERSION_GLOBAL");
                break;

            case 105:
                urlString = "?index_page=" + SharedPrefsHelper.getInstance().getString("STATIC_RESOURCE_VERSION_START_PAGE");
                break;

            case 106:
                urlString = "?android_info="+SharedPrefsHelper.getInstance().getString("STATIC_RESOURCE_VERSION_UPGRADE_INFO");
                break;

            case 107:
                urlString = "?room_rand="+ SharedPrefsHelper.getInstance().getString("STATIC_RESOURCE_VERSION_RANDOM_DOOR");
                break;

            case 108:
                urlString ="?goods="+SharedPrefsHelper.getInstance().getString("STATIC_RESOURCE_VERSION_GOODS");
                break;

            case 109:
                urlString = "?gift=" + SharedPrefsHelper.getInstance().getString("STATIC_RESOURCE_VERSION_GIFT");
                break;

            case 110:
                urlString = "?policy="+ SharedPrefsHelper.getInstance().getString("STATIC_RESOURCE_VERSION_POLICY");
                break;

            case 111:
                urlString ="?shop_info="+SharedPrefsHelper.getInstance().getString("STATIC_RESOURCE_VERSION_SHOP_NEW");
                break;

            case 112:
                urlString = "?goods_lock="+SharedPrefsHelper.getInstance().getString("STATIC_RESOURCE_VERSION_GIFT_BIOGRAPHY");
                break;

            default:
                break;
        }


        loadResource(urlString,callback);
    }

    private void loadResource(String type, BaseObserver<StaticStateResourceBean> callback) {
        // The query is appended with no separator; for example type 109 with a stored gift version
        // of 5 requests UrlResolver.getUrl("resource") + "?gift=5".
        RoomRequests.loadStaticResource(UrlResolver.getUrl("resource") + type,callback);
    }

    /**
     * 静态资源更新
     * @param dataInfo  泛型基类
     * @param callback  更新结果回调
     */
    public void updateResourceItem(StaticStateResourceBean.StaticResourceItem dataInfo, final BaseObserver<Boolean> callback) {
        // A response without this field is reported as a failure before any version check.
        if (dataInfo == null) {
            callback.onFailure(new ApiException(-9, "\u6570\u636e\u57fa\u7c7b = null\uff0c\u65e0\u6cd5\u5f80\u4e0b\u6267\u884c"));
            return;
        }

        // 上次记录的资源版本号
        String lastVersion = dataInfo.getLastVersion();

        // 判断版本号是否一致，或当前版本号为空
        if (!TextUtils.isEmpty(lastVersion) && lastVersion.equals(dataInfo.getCurrentVersion())
                || TextUtils.isEmpty(dataInfo.getCurrentVersion())) {

            // Reached when the last and current versions are equal and non-empty, or when the
            // current version is empty, since && binds tighter than ||; for example last 7 and
            // current 7 land here, while last 7 and current 8 go on to the update.
            org.greenrobot.greendao.AbstractDao dao = dataInfo.getDbDao();
            // An item with no DAO has no table to check, so it counts as unchanged.
            if (dao == null) {
                LogUtils.log("StaticResourceManager__", "\u9759\u6001\u8d44\u6e90\u7c7b\u578b\uff1a" + dataInfo.getStaticResourceType() + "\uff1a\u65e0\u53d8\u5316");
                callback.onSuccess(false);
                return;
            }


            // 判断本地数据库是否已储存数据，如果是则提示无变化
            List<? extends Object> objects = dao.loadAll();
            // A non-empty table means cached data exists and nothing needs writing.
            if (objects !=null && objects.size() > 0) {
                LogUtils.log("StaticResourceManager__", "\u9759\u6001\u8d44\u6e90\u7c7b\u578b\uff1a" + dataInfo.getStaticResourceType() + "\uff1a\u65e0\u53d8\u5316");
                callback.onSuccess(false);
                return;
            }

            // 版本号一致但本地数据库没有数据：清空版本号并回调失败
            dataInfo.updateVersion("");
            callback.onFailure(new ApiException(-9, "\u6570\u636e\u4e3a\u7a7a"));
            return;
        }


        // The database work runs on Schedulers.io, and the results are observed on the main
        // thread, so the callback always runs there.
        Observable.create(emitter -> {

            Object data = dataInfo.getData();

            org.greenrobot.greendao.AbstractDao dao = dataInfo.getDbDao();
            // An item with no DAO only records the new version, but the subscriber still posts it
            // and reports true.
            if (dao == null) {
                dataInfo.updateVersion(dataInfo.getCurrentVersion());
                emitter.onNext(dataInfo.getStaticResourceType());
                return;
            }

            // For type 110 the data is cast to UserPolicyItemBean and its show flag is set before
            // it is stored.
            if (dataInfo.getStaticResourceType() == 110 && data != null) {
                ((UserPolicyItemBean) data).show = true;
            }

            // The table is emptied before inserting so no stale rows remain; null data leaves it
            // empty but still saves the version.
            dao.deleteAll();


            if (data == null) {
                dataInfo.updateVersion(dataInfo.getCurrentVersion());
                emitter.onNext(dataInfo.getStaticResourceType());
                return;
            }


            // A List is written in one transaction; any other object is stored as a single row.
            if (data instanceof List) {
                List<? extends Object> data_ = (List<? extends Object>) data;
                dao.insertOrReplaceInTx(data_);
            } else {
                dao.insertOrReplace(data);
            }



            // The version is saved only after the write finishes, so if the DAO throws, the old
            // version stays and onFailure is called.
            dataInfo.updateVersion(dataInfo.getCurrentVersion());
            emitter.onNext(dataInfo.getStaticResourceType());



        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((type -> {
                    LogUtils.log("StaticResourceManager__", "\u9759\u6001\u8d44\u6e90\u7c7b\u578b\uff1a" + dataInfo.getStaticResourceType() + "\uff1a\u66f4\u65b0\u6570\u636e\u5e93\u6210\u529f");
                    // The item itself is posted on the default EventBus so other components can
                    // react to the new data.
                    org.greenrobot.eventbus.EventBus.getDefault().post(dataInfo);
                    callback.onSuccess(true);
                }), (error -> {
                    LogUtils.log("StaticResourceManager__", "\u9759\u6001\u8d44\u6e90\u7c7b\u578b\uff1a" + dataInfo.getStaticResourceType() + "\uff1a\u66f4\u65b0\u6570\u636e\u5e93\u5931\u8d25\uff1a" + error.getMessage());
                    // The exception's message is wrapped in an ApiException with code -9.
                    callback.onFailure(new ApiException(-9, error.getMessage()));
                }));
    }
}
