/*
 * Builds and caches one AgreementInfo for each goods item that
 * GoodsDownloadManager.getType112Goods returns. The send id and price come from the first gift
 * entry with the same goods id. Lookups by goods id or by contract type load the cache when it is
 * empty. refresh rebuilds the cache and also asks the server for the contract level map. One
 * shared instance is created by the first getInstance call.
 */
package com.jalvetor.mutter.room;

import com.jalvetor.mutter.common.bean.GoodsGiftItemBean;
import com.jalvetor.mutter.common.bean.GoodsItemBean;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.balance.GoodsDownloadManager;
import com.jalvetor.mutter.manage.api.bean.ContractExitBean;
import com.jalvetor.mutter.manage.api.bean.ContractExitResultBean;
import com.jalvetor.mutter.manage.bean.AgreementInfo;
import com.jalvetor.mutter.api.RequestApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//契约管理器
public class AgreementManager {
    /**
     * Created by the first getInstance call; the private constructor stops other code from making
     * a second instance.
     */
    private static AgreementManager instance;

    private List<AgreementInfo> agreementList = new ArrayList<>();
    /**
     * Null until the first getContractLevel response succeeds. Each success replaces the whole
     * map, and a failure keeps the previous map.
     */
    private Map<String, List<ContractExitBean>> contractExitMap;

    private AgreementManager() {

    }

    private void loadContractExits() {
        RequestApi.getContractLevel(0L, new BaseObserver<ContractExitResultBean>() {
            @Override
            public void onFailure(ApiException e) {
                e.printStackTrace();
            }

            @Override
            public void onSuccess(ContractExitResultBean contractExitResultBean) {
                contractExitMap = contractExitResultBean.getDataInfo();
            }
        });
    }

    public static AgreementManager getInstance() {
        if (instance == null) {
            instance = new AgreementManager();
        }
        return instance;
    }

    //加载契约信息
    private void loadAgreementList() {
        //清空契约信息
        agreementList.clear();
        // A null or empty goods list leaves the cache empty, so every later lookup tries to load
        // it again.
        List<GoodsItemBean> goodsList = GoodsDownloadManager.getInstance().getType112Goods();
        if (goodsList == null || goodsList.size() == 0)
            return;
        List<GoodsGiftItemBean> giftList = GoodsDownloadManager.getInstance().getGiftList();
        for (GoodsItemBean goodsItemBean : goodsList) {
            AgreementInfo agreementInfo = new AgreementInfo();
            if (giftList != null) {
                for (GoodsGiftItemBean giftItemBean : giftList) {
                    // Only the first matching gift is used. Goods with no matching gift keep the
                    // AgreementInfo defaults for send id and price.
                    if (goodsItemBean.id.equals(giftItemBean.goodsId)) {
                        agreementInfo.setGoodsSendId(giftItemBean.goodsSendId);
                        agreementInfo.setPrice(giftItemBean.consumeGoodsNum);
                        break;
                    }
                }
            }
            // Integer.parseInt throws NumberFormatException for a goods id that is not a number.
            // That ends the loop, and the entries added before it stay in the cache.
            agreementInfo.setGoodsId(Integer.parseInt(goodsItemBean.id));
            agreementInfo.setName(goodsItemBean.name);
            agreementInfo.setIcon(goodsItemBean.icon);
            agreementInfo.setGoodsWorth(goodsItemBean.worth);
            agreementInfo.setGoodsSecondName(goodsItemBean.secondName);
            agreementInfo.setGoodsSecondNameState(goodsItemBean.secondNameStatus);
            agreementInfo.setGoodsResourceAnim(goodsItemBean.animation);

            agreementList.add(agreementInfo);
        }
    }

    public AgreementInfo getAgreementByContractType(int contractType) {
        if (agreementList.size() == 0) {
            loadAgreementList();
        }
        // The overall item maps the contract type to a goods id. The result is null when no cached
        // entry has that id.
        int goodsId = GoodsDownloadManager.getInstance().getOverallItem().getGoodsIdByContractType(contractType);
        return getAgreementByGoodsId(goodsId);
    }

    public AgreementInfo getAgreementByGoodsId(int goodsId) {
        if (agreementList.size() == 0) {
            loadAgreementList();
        }
        for (AgreementInfo agreementInfo : agreementList) {
            if (agreementInfo.getGoodsId() == goodsId) {
                return agreementInfo;
            }
        }
        return null;
    }

    /**
     * 刷新契约信息
     */
    public void refresh() {
        // The contract level request is asynchronous, so contractExitMap may still hold the old
        // map when refresh returns. The agreement list, by contrast, is rebuilt before refresh
        // returns.
        loadContractExits();
        loadAgreementList();
    }


}
