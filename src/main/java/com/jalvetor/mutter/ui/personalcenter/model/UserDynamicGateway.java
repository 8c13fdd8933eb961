/*
 * Three pass-through calls. loadUserStatus hands its status value to RequestApi.deleteContent,
 * loadUserDynamics loads one page of the content list, and loadUserDynamicsByType passes type and
 * two ids to DynamicApi.addLike.
 */
package com.jalvetor.mutter.ui.personalcenter.model;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.api.DynamicApi;
import com.jalvetor.mutter.api.RequestApi;
import com.jalvetor.mutter.ui.personalcenter.bean.UserDynamicBean;

public class UserDynamicGateway {
    public void loadUserStatus(int status, BaseObserver<Object> observer) {
        RequestApi.deleteContent(status, observer);
    }

    public void loadUserDynamics(int pageNo, int pageSize, BaseObserver<UserDynamicBean> observer) {
        RequestApi.getUserContentList(pageNo, pageSize, observer);
    }

    public void loadUserDynamicsByType(int type, int fromId, int toId, BaseObserver<Object> observer) {
        DynamicApi.addLike(type, fromId, toId, observer);
    }
}
