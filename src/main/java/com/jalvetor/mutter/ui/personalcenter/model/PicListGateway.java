/*
 * Submits reports that carry picture lists, each method passing its arguments unchanged to a
 * different RequestApi call. The variants differ in what else they send: picUrl and userAlum;
 * type, toId, userId, type_ and desc; type, recordId and desc; or fromId, toId, type and desc.
 */
package com.jalvetor.mutter.ui.personalcenter.model;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.contract.api.PicUploadApi;
import com.jalvetor.mutter.api.RequestApi;
import com.jalvetor.mutter.ui.personalcenter.bean.PicListPerBean;

import java.util.List;

public class PicListGateway implements PicUploadApi {
    @Override
    public void uploadPicsByUrl(String picUrl, String userAlum, List<PicListPerBean> id_url, BaseObserver observer) {
        RequestApi.reportWithPicList(picUrl, userAlum, id_url, observer);
    }

    @Override
    public void uploadPicsWithDesc(int type, int toId, int userId, String type_, String desc, List<PicListPerBean> id_url, BaseObserver observer) {
        RequestApi.reportUserWithPics(type, toId, userId, type_, desc, id_url, observer);
    }

    @Override
    public void uploadPicsForItem(int type, int recordId, String desc, List<PicListPerBean> picList, BaseObserver observer) {
        RequestApi.reportWithPics(type, recordId, desc, picList, observer);
    }

    @Override
    public void uploadPics(int fromId, int toId, int type, String desc, List<PicListPerBean> picList, BaseObserver observer) {
        RequestApi.reportCustomPics(fromId, toId, type, desc, picList, observer);
    }
}
