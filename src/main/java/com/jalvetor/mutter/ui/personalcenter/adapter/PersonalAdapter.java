/*
 * Serves a fixed array of fragments as pager pages, one page per element. Titles come from a
 * separate array set later, and until setTitles runs every title is empty.
 */
package com.jalvetor.mutter.ui.personalcenter.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jalvetor.mutter.base.fragment.BaseFragment;

public class PersonalAdapter extends FragmentPagerAdapter {

    private BaseFragment[] fragments;
    private String[] titles;

    public PersonalAdapter(@NonNull FragmentManager fm, int behavior, BaseFragment[] fragments) {
        super(fm, behavior);
        this.fragments = fragments;
    }

    public void setTitles (String[] titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.length;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance; FragmentPagerAdapter only asks for it when it holds no
        // fragment for that position.
        return fragments[position];
    }

    @Override
    public @Nullable
    CharSequence getPageTitle(int position) {
        // Once titles are set, the array must be at least as long as the fragments array.
        return titles==null ? "" : titles[position];
    }
}
