/*
 * Wraps goods, shop and lucky-draw endpoints as static calls with no shared state. Each callback
 * method resolves an endpoint key through UrlResolver.resolveHost and calls the matching method on
 * the ApiService held by the HttpManager singleton. It then maps the response with a new
 * HttpManager.BeanUnwrapper, composes the transformer from MainThreadTransformer and subscribes
 * the caller's BaseObserver, which receives the outcome. The three methods ending in Observable
 * stop after the service call and return the Flowable of BaseResult, leaving mapping, threading
 * and subscription to the caller.
 */
package com.jalvetor.mutter.api;

import ai.zile.app.base.retrofit.BaseResult;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.net.schedulers.MainThreadTransformer;
import com.jalvetor.mutter.base.url.HttpManager;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean;
import com.jalvetor.mutter.ui.purchase.bean.RollResultPurBean;
import com.jalvetor.mutter.ui.purchase.bean.ShopInfoPurBean;

import java.util.HashMap;
import java.util.List;

public class GoodsApi {

    /**
     * Sends packageId and num to the goods_decompose endpoint; the payload reaches the observer as
     * a list of GoodsNumInfoPerBean after the BeanUnwrapper step.
     */
    public static void decompose(int packageId,int num, BaseObserver<List<GoodsNumInfoPerBean>> goodsNumInfo) {
        String url = UrlResolver.resolveHost("goods_decompose");
        HttpManager.getInstance().getApiService().decomposeGoods(url,packageId,num)
                .map(new HttpManager.BeanUnwrapper<List<GoodsNumInfoPerBean>>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(goodsNumInfo);
    }

    /**
     * Uses the goods_exchange key but calls buyGoods on the service, whereas exchangeObservable
     * pairs the same key with exchangeGoods.
     */
    public static void exchange(int packageId,int num, BaseObserver<List<GoodsNumInfoPerBean>> goodsNumInfo) {
        String url = UrlResolver.resolveHost("goods_exchange");
        HttpManager.getInstance().getApiService().buyGoods(url,packageId,num)
                .map(new HttpManager.BeanUnwrapper<List<GoodsNumInfoPerBean>>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(goodsNumInfo);
    }

    /**
     * Returns the unmapped Flowable of BaseResult, so the caller sees the wrapper itself and must
     * pick threads and subscribe; no observer is attached here.
     */
    public static io.reactivex.Flowable<BaseResult<List<GoodsNumInfoPerBean>>> exchangeObservable(int packageId, int num) {
        String url = UrlResolver.resolveHost("goods_exchange");
        return HttpManager.getInstance().getApiService().exchangeGoods(url, packageId, num);
    }

    /**
     * goodsId and count go to the extendContractByScroll endpoint; the observer is typed Object,
     * so this method assumes no particular payload shape.
     */
    public static void extendContract(int goodsId, int count, BaseObserver<Object> observer) {
        String url = UrlResolver.resolveHost("extendContractByScroll");
        HttpManager.getInstance().getApiService().extendContractByScroll(url,goodsId,count)
                .map(new HttpManager.BeanUnwrapper<Object>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * getShop and getShopObservable share the goods_shop key and the rechargeAmount argument; this
     * one delivers a raw HashMap payload to the observer, the other returns the BaseResult stream.
     */
    public static void getShop(int rechargeAmount, BaseObserver<HashMap> observer) {
        String url = UrlResolver.resolveHost("goods_shop");
        HttpManager.getInstance().getApiService().getShop(url,rechargeAmount)
                .map(new HttpManager.BeanUnwrapper<HashMap>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    public static io.reactivex.Flowable<BaseResult<HashMap>> getShopObservable(int rechargeAmount) {
        String url = UrlResolver.resolveHost("goods_shop");
        return HttpManager.getInstance().getApiService().getShopResult(url, rechargeAmount);
    }

    /**
     * Passes userSex, subaoTab and isContractAll through unchanged; the payload is read as a map
     * from Integer keys to lists of PackageInfoPurBean.
     */
    public static void getGoodsTypes(String userSex, int subaoTab, boolean isContractAll,
                                     BaseObserver<HashMap<Integer, List<PackageInfoPurBean>>> observer) {
        String url = UrlResolver.resolveHost("goods_types");
        HttpManager.getInstance().getApiService().getGoodsTypes(url,userSex,subaoTab, isContractAll)
                .map(new HttpManager.BeanUnwrapper<HashMap<Integer, List<PackageInfoPurBean>>>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * Takes no arguments beyond the resolved URL and hands the payload to the observer as a
     * String.
     */
    public static void getLuckBalanceTimes(BaseObserver<String> observer) {
        String url = UrlResolver.resolveHost("luck_balance_times");
        HttpManager.getInstance().getApiService().getLuckBalanceTimes(url)
                .map(new HttpManager.BeanUnwrapper<String>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * Sends type to the luck_balance_goods endpoint; getLuckBalanceGoodsObservable below hits the
     * same key through a different service method and returns the stream instead.
     */
    public static void getLuckBalanceGoods(int type, BaseObserver<HashMap> observer) {
        String url = UrlResolver.resolveHost("luck_balance_goods");
        HttpManager.getInstance().getApiService().getLuckBalanceGoods(url,type)
                .map(new HttpManager.BeanUnwrapper<HashMap>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    public static io.reactivex.Flowable<BaseResult<HashMap>> getLuckBalanceGoodsObservable(int rechargeAmount) {
        String url = UrlResolver.resolveHost("luck_balance_goods");
        return HttpManager.getInstance().getApiService().getLuckBalanceGoodsResult(url, rechargeAmount);
    }

    /**
     * Forwards gid, num, rid and fromSource to giveGoods in that order; the payload type matches
     * decompose and exchange.
     */
    public static void giveGoods(int gid, int num, int rid, String fromSource, BaseObserver<List<GoodsNumInfoPerBean>> observer) {
        String url = UrlResolver.resolveHost("goods_give");
        HttpManager.getInstance().getApiService().giveGoods(url, gid, num, rid, fromSource)
                .map(new HttpManager.BeanUnwrapper<List<GoodsNumInfoPerBean>>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * packageId and userState are sent to the goods_state endpoint exactly as given; no range
     * check on userState happens here.
     */
    public static void setGoodsState(int packageId, int userState, BaseObserver<Object> baseObserver) {
        String url = UrlResolver.resolveHost("goods_state");
        HttpManager.getInstance().getApiService().setGoodsState(url, packageId, userState)
                .map(new HttpManager.BeanUnwrapper<Object>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(baseObserver);
    }

    /**
     * index is forwarded to getLuckGoods, and the payload is delivered as a list of
     * ShopInfoPurBean.
     */
    public static void getLuckGoods(int index, BaseObserver<List<ShopInfoPurBean>> observer) {
        String url = String.format(UrlResolver.resolveHost("luck_goods"));
        HttpManager.getInstance().getApiService().getLuckGoods(url, index)
                .map(new HttpManager.BeanUnwrapper<List<ShopInfoPurBean>>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(observer);
    }

    /**
     * poolId and type go to the luck_balance_draw endpoint, and a single RollResultPurBean is
     * delivered to the observer.
     */
    public static void drawLuck(int poolId, int type, BaseObserver<RollResultPurBean> rollResultPurBeanBaseObserver) {
        String url = UrlResolver.resolveHost("luck_balance_draw");
        HttpManager.getInstance().getApiService().drawLuck(url, poolId, type)
                .map(new HttpManager.BeanUnwrapper<RollResultPurBean>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(rollResultPurBeanBaseObserver);
    }
}
