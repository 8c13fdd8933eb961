/*
 * Loads the user's owned goods of types 3 and 8 and schedules local timers that clear the equipped
 * item from the logged-in user when it expires. loadPackages requests both types in one GoodsApi
 * call, takes the first item with status 1 in each list and passes it to scheduleExpiry.
 * scheduleExpiry posts a Handler message keyed by that type. When the message fires, type 3 resets
 * hatId and posts HatExpiredEvent, and type 8 resets entranceId.
 */
package com.jalvetor.mutter.room;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.jalvetor.mutter.bus.goods.event.HatExpiredEvent;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.api.GoodsApi;
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PackageGoodsManager {

    private static PackageGoodsManager instance;

    public static PackageGoodsManager getInstance() {
        // Created lazily on first call.
        if (instance == null) {
            instance = new PackageGoodsManager();
        }
        return instance;
    }

    public void loadPackages() {
        GoodsApi.getGoodsTypes(
                "3,8",
                0,
                false,
                new BaseObserver<HashMap<Integer, List<PackageInfoPurBean>>>() {
                    @Override
                    public void onSuccess(HashMap<Integer, List<PackageInfoPurBean>> packages) {
                        if (packages == null) {
                            return;
                        }
                        // Only the first item with status 1 in each list gets a timer.
                        List<PackageInfoPurBean> hats = packages.get(3);
                        if (hats != null) {
                            for (PackageInfoPurBean info : hats) {
                                if (info.getGoodsStatus() == 1) {
                                    scheduleExpiry(info);
                                    break;
                                }
                            }
                        }
                        List<PackageInfoPurBean> entrances = packages.get(8);
                        if (entrances != null) {
                            for (PackageInfoPurBean info : entrances) {
                                if (info.getGoodsStatus() == 1) {
                                    scheduleExpiry(info);
                                    break;
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailure(ApiException e) {

                    }
                });
    }

    public void scheduleExpiry(PackageInfoPurBean hat) {
        // && binds tighter than ||, so the check returns on null, on a type that is neither 3 nor
        // 8, or on a status other than 1.
        if (hat == null || hat.getType() != 3 && hat.getType() != 8 || hat.getGoodsStatus() != 1) {
            return;
        }
        // 以类型作为消息what，到期时清除对应装扮
        int type = hat.getType();
        // Removing pending messages of this type first keeps one timer per type. A delay of zero
        // or less cancels the timer without setting a new one. getGoodsExAt is passed as
        // milliseconds to sendEmptyMessageDelayed.
        expireHandler.removeMessages(type);
        long delay = hat.getGoodsExAt();
        if (delay > 0) {
            expireHandler.sendEmptyMessageDelayed(type, delay);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler expireHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 3:
                    LoginManager.getInstance().getUser().hatId = 0;
                    EventBus.getDefault().post(new HatExpiredEvent());
                    break;
                case 8:
                    LoginManager.getInstance().getUser().entranceId = 0;
                    break;
            }
        }
    };

}
