/*
 * Loads two things before an account log-off: the account's security status and the list of goods
 * balances. Each load method starts one RequestApi call and posts the result to its own LiveData.
 * The two calls are independent, so they can run in any order. Observers only see values that were
 * posted.
 */
package com.jalvetor.mutter.ui.personalcenter.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.api.RequestApi;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.UserSafe;

import java.util.List;

public class CancellationVerificationViewModel extends ViewModel {
    /**
     * This holds the value of UserSafe.isSafe(); it stays unset until a non-null response arrives.
     */
    private MutableLiveData<Boolean> safeStatus = new MutableLiveData<>();

    public MutableLiveData<Boolean> getSafeStatus() {
        return safeStatus;
    }

    private MutableLiveData<List<GoodsNumInfoPerBean>> goodsNumList = new MutableLiveData<>();

    public MutableLiveData<List<GoodsNumInfoPerBean>> getGoodsNumList() {
        return goodsNumList;
    }

    private MutableLiveData<Boolean> errorFlag = new MutableLiveData<>();

    public MutableLiveData<Boolean> getErrorFlag() {
        return errorFlag;
    }

    public void checkUserSafe() {
        RequestApi.getLogoffSecurityStatus(new BaseObserver<UserSafe>() {
            @Override
            public void onSuccess(UserSafe userSafe) {
                // A null body posts nothing, and the empty onFailure also posts nothing, so
                // observers of safeStatus get no signal in either case.
                if (userSafe != null){
                    safeStatus.postValue(userSafe.isSafe());
                }
            }

            @Override
            public void onFailure(ApiException e) {

            }
        });
    }

    public void loadGoodsNumInfo() {
        RequestApi.getGoodsBalanceList(new BaseObserver<List<GoodsNumInfoPerBean>>() {
            @Override
            public void onSuccess(List<GoodsNumInfoPerBean> t) {
                // The list is posted as received, which can include null or empty.
                goodsNumList.postValue(t);
            }

            @Override
            public void onFailure(ApiException e) {
                // errorFlag is only ever posted as true; this class never resets it to false.
                errorFlag.postValue(true);
            }
        });
    }
}
