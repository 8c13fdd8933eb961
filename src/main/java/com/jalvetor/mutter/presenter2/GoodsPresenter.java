/*
 * Presenter that forwards goods-count, package-list and consume requests to a PurchaseDataSource
 * it creates itself, then passes each asynchronous result to the attached PackageView through
 * notifyViews. On failure, every request first shows a short toast built from the toast_error_code
 * string and the ApiException code, then hands that same code to a view method. The package-list
 * request also gives each item a sort key before the view sees it. The other two requests pass
 * data or the caller's arguments straight through.
 */
package com.jalvetor.mutter.presenter2;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.purchase.contract.PackageView;
import com.jalvetor.mutter.repository3.PurchaseDataSource;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GoodsPresenter extends BasePresenter<PackageView> {

    /**
     * Typed as the concrete data source, not an interface, and package-private, so other classes
     * in this package can read or replace it.
     */
    PurchaseDataSource repository;

    public GoodsPresenter(PackageView baseView) {
        super(baseView);
        repository = new PurchaseDataSource();
    }


    /**
     * 获取商品列表
     * @param goodsCategory 商品类别
     * @param goodsSmallCategory 商品小类别
     * @param currentPage 原样回传给视图
     */
    public void loadGoodsNums(int goodsCategory, int goodsSmallCategory, int currentPage) {
        // goodsSmallCategory and currentPage are captured by the callback and echoed to
        // showGoodsList, so the view can tell which page and subcategory a response belongs to.
        repository.loadGoodsNums(goodsCategory, goodsSmallCategory, new BaseObserver<List<GoodsNumInfoPerBean>>() {

            @Override
            public void onFailure(ApiException e) {
                ToastHelper.showShort(String.format(CommonUtils.getString(R.string.toast_error_code), e.getCode()));
                notifyViews(baseView -> baseView.showGoodsCount(e.getCode()));
            }

            @Override
            public void onSuccess(List<GoodsNumInfoPerBean> goodsNumPurBeans) {

                notifyViews(baseView -> baseView.showGoodsList(goodsNumPurBeans, currentPage, goodsSmallCategory));
            }

        });
    }


    /**
     * 加载背包列表
     * @param isPage 分页
     */
    public void loadPackages(String sign, int startPage, boolean isPage) {
        repository.loadPackages(sign, startPage, isPage, new BaseObserver<HashMap<Integer, List<PackageInfoPurBean>>>() {


            @Override
            public void onFailure(ApiException e) {
                ToastHelper.showShort(String.format(CommonUtils.getString(R.string.toast_error_code), e.getCode()));
                notifyViews(baseView -> baseView.showPackageCount(e.getCode()));
            }

            @Override
            public void onSuccess(HashMap<Integer, List<PackageInfoPurBean>> goodsId_listInfoPackageList) {
                List<PackageInfoPurBean> packageList = new ArrayList<>();
                // HashMap keySet order is unspecified, so the combined packageList keeps no
                // guaranteed group order; groups whose list is null are skipped rather than
                // failing the whole response.
                for (Integer id : goodsId_listInfoPackageList.keySet()) {
                    List<PackageInfoPurBean> tempList = goodsId_listInfoPackageList.get(id);
                    if (tempList == null) {
                        continue;
                    }
                    // 状态为 2 的道具按状态排序，其余统一为 1
                    for (PackageInfoPurBean info : tempList) {
                        // Example: status 2 gives comparatorid 2, while status 0 or 3 both give 1,
                        // so only the two sort keys 1 and 2 ever appear.
                        if (info.getGoodsStatus() != 2) {
                            info.setComparatorid(1);
                        } else  {
                            info.setComparatorid(info.getGoodsStatus());
                        }
                    }
                    packageList.addAll(tempList);
                }
                notifyViews(baseView -> baseView.showPackageList(packageList));
            }
        });
    }


    /**
     * 消费道具
     */
    public void consume(int goodsId, int goodsNum, int isPackage) {
        // isPackage is not sent to the repository; after success it is only echoed, together with
        // goodsNum, to showGoodsUpdate.
        repository.consume(goodsId, goodsNum, new BaseObserver<Object>() {
            @Override
            public void onFailure(ApiException e) {
                ToastHelper.showShort(String.format(CommonUtils.getString(R.string.toast_error_code), e.getCode()));
                notifyViews(baseView -> baseView.showPackageStatus(e.getCode()));
            }
            @Override
            public void onSuccess(Object object) {

                notifyViews(baseView -> baseView.showGoodsUpdate(isPackage, goodsNum));
            }
        });
    }
}
