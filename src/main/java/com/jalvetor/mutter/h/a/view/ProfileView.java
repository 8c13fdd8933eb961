/*
 * View contract for profile events: loaded, refreshed, saved, an avatar position, a tag list and a
 * level, plus error text and an empty state.
 */
package com.jalvetor.mutter.h.a.view;

import com.jalvetor.mutter.core.BaseView;

import java.util.List;

public interface ProfileView extends BaseView {

    void onProfileLoaded();

    void onProfileRefresh();

    void onProfileSaved();

    void onProfileAvatar(int position);

    void onProfileTags(List<String> tags);

    void onProfileLevel(int level);

    void onProfileError(String error);

    void onProfileEmpty();

}
