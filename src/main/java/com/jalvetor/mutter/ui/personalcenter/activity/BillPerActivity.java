/*
 * Shows a four-tab pager of bill records with a tab strip linked to it. The first three pages are
 * BillPerFragment instances created with arguments 0, 1 and 2, and the fourth is a
 * DealingsPerFragment. initViewAndData builds the adapter and links the tabs. It then reads an
 * optional starting tab from the launch bundle and opens the pager on it.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.base.fragment.BaseFragment;
import com.jalvetor.mutter.ui.personalcenter.fragment.BillPerFragment;
import com.jalvetor.mutter.ui.personalcenter.fragment.DealingsPerFragment;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.view.tab.MTabLayout;

public class BillPerActivity extends BaseActivity {
    private BillPagerAdapter pagerAdapter;

    /**
     * The tab opened first; it stays 0 when there is no bundle or the key is absent.
     */
    private int selectedPosition;
    @BindView(R.id.v7)
            MTabLayout mTabLayout;
    @BindView(R.id.zl)
            ViewPager mViewPager;

    @Override
    protected void setupToolBar(BaseToolBar mToolBar) {
        super.setupToolBar(mToolBar);
        mToolBar.hideLine();
        mToolBar.setStyle(0);
    }

    @Override
    protected void initViewAndData(@Nullable Bundle savedInstanceState) {
        pagerAdapter = new BillPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        Bundle bundle = activityContext.getBundle();
        if (bundle != null) {
            selectedPosition = activityContext.getBundle().getInt("DATA_SELECT_POSITION", 0);
        }
        // A limit of 4 keeps every page alive. With four pages, any page is at most three away
        // from the current one, so no fragment is torn down while swiping.
        mViewPager.setOffscreenPageLimit(4);
        // ViewPager clamps an out-of-range position from the bundle, so a value of 7 opens the
        // last page and a negative value opens the first.
        mViewPager.setCurrentItem(selectedPosition);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_consumption_cente;
    }

    /**
     * All four fragments are created at once, when the adapter is built. titles[i] labels
     * fragments[i], so both arrays must keep the same length and order when pages are added or
     * moved.
     */
    public static class BillPagerAdapter extends FragmentPagerAdapter {
        private final BaseFragment[] fragments;
        private final String[] titles;

        public BillPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new BaseFragment[]{
                    BillPerFragment.newInstance(0),
                    BillPerFragment.newInstance(1),
                    BillPerFragment.newInstance(2),
                    DealingsPerFragment.newInstance(),
            };
            titles = new String[]{
                    CommonUtils.getString(R.string.gift_coin),
                    CommonUtils.getString(R.string.gift_gain),
                    CommonUtils.getString(R.string.beautiful_coin_detail),
                    CommonUtils.getString(R.string.deal_record),
            };

        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the pre-built instance; FragmentPagerAdapter calls this only when no
            // fragment for that position is already attached to the manager.
            return fragments[position];
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
