/*
 * Implements TagSource on top of the TitleManager singleton. Reads turn TitleBean lists into plain
 * title strings and report them to the observer at once on the calling thread, while saving and
 * clearing a title are handed to TitleManager together with the scene and the observer.
 */
package com.jalvetor.mutter.net.impl;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.room.TitleManager;
import com.jalvetor.mutter.h.a.view.TagSource;
import com.jalvetor.mutter.manage.bean.TitleBean;

import java.util.ArrayList;
import java.util.List;

public class TitleRepository implements TagSource {

    /**
     * Keeps list order and duplicates; a null input yields an empty list rather than null, so the
     * read methods never pass null to onSuccess.
     */
    private List<String> extractTitles(List<TitleBean> titleBeans) {
        List<String> titles = new ArrayList<>();
        if (titleBeans != null) {
            for (TitleBean item : titleBeans) {
                titles.add(item.getTitle());
            }
        }
        return titles;
    }

    @Override
    public void fetchTags(BaseObserver<List<String>> observer) {
        List<TitleBean> mineTitleBeans = TitleManager.getInstance().getUserTitles();
        observer.onSuccess(extractTitles(mineTitleBeans));
    }

    @Override
    public void saveTag(int scene, String tag, BaseObserver observer) {
        TitleManager.getInstance().useTitle(scene, tag, observer);
    }

    @Override
    public void deleteTag(int scene, BaseObserver observer) {
        TitleManager.getInstance().clearUserTitle(scene, observer);
    }

    @Override
    public void fetchHotTags(BaseObserver<List<String>> observer) {
        List<TitleBean> titleBeans = TitleManager.getInstance().getDefaultTitles();
        observer.onSuccess(extractTitles(titleBeans));
    }
}
