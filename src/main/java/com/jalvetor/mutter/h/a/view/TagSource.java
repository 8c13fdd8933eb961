/*
 * Tag data access: fetch tags or hot tags as string lists through typed observers, and save or
 * delete a tag by its int value through observers.
 */
package com.jalvetor.mutter.h.a.view;

import com.jalvetor.mutter.net.observer.BaseObserver;

import java.util.List;

public interface TagSource {

    void fetchTags(BaseObserver<List<String>> observer);

    void saveTag(int tag, String content, BaseObserver observer);

    void deleteTag(int tag, BaseObserver observer);

    void fetchHotTags(BaseObserver<List<String>> observer);
}
