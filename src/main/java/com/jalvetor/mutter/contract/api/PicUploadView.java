/*
 * Mirrors PicUploadApi with show methods that take the same argument types but no observer;
 * showPicsForItem starts with activeState, and showPicsByUrl takes iconUrl and title.
 */
package com.jalvetor.mutter.contract.api;

import com.jalvetor.mutter.ui.personalcenter.bean.PicListPerBean;

import java.util.List;

public interface PicUploadView {

    void showPicsByUrl(String iconUrl, String title, List<PicListPerBean> lists);

    void showPicsForItem(int activeState, int type, String iconUrl, List<PicListPerBean> lists);

    void showPicsResult(int page, int type, int recommend, String recordId, List<PicListPerBean> lists);

    void showPicsWithDesc(int type, int id, int page, String title, String alias, List<PicListPerBean> lists);

}
