/*
 * Four upload variants, each taking a PicListPerBean list followed by a raw observer as its last
 * argument; they differ in their leading arguments, so callers must match each order, for example
 * type before recommend in uploadPics but recommendState before type in uploadPicsForItem.
 */
package com.jalvetor.mutter.contract.api;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.personalcenter.bean.PicListPerBean;

import java.util.List;

public interface PicUploadApi {

    void uploadPics(int page, int type, int recommend, String recordId, List<PicListPerBean> lists, BaseObserver baseObserver);

    void uploadPicsByUrl(String fileName, String content, List<PicListPerBean> lists, BaseObserver baseObserver);

    void uploadPicsForItem(int recommendState, int type, String iconUrl, List<PicListPerBean> lists, BaseObserver baseObserver);

    void uploadPicsWithDesc(int type, int id, int page, String title, String alias, List<PicListPerBean> lists, BaseObserver baseObserver);

}
