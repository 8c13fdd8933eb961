package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.manage.api.bean.GiftGiveRespBean;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

public interface GiftGiveApi {
    /**
     * Single-target gift: two UserInfo values and a long amount.
     */
    void giveGift(int param1, int param2, int param3, int param4, int param5, boolean param6, UserInfo param7, UserInfo param8, long param9, BaseObserver<GiftGiveRespBean> callback);
    /**
     * Multi-target gift: the recipients come as an array, with one more boolean flag.
     */
    void giveGifts(int param1, int param2, int param3, int param4, int param5, boolean param6, UserInfo param7, UserInfo[] param8, long param9, boolean param11, BaseObserver<GiftGiveRespBean> callback);
}
