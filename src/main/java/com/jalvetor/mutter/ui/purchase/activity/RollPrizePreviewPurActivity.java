/*
 * Shows a one-page ViewPager whose only page is a ShopRollFragment, titled with the headgear
 * string; the layout supplies the pager and the nested adapter supplies the page.
 */
package com.jalvetor.mutter.ui.purchase.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.fragment.BaseFragment;
import com.jalvetor.mutter.ui.purchase.fragment.ShopRollFragment;
import com.jalvetor.mutter.utils.CommonUtils;

public class RollPrizePreviewPurActivity extends BaseActivity {
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_roll_prize_preview_pur;
    }

    @Override
    protected void initViewAndData(@Nullable Bundle savedInstanceState) {
        // The adapter uses the activity's own fragment manager, so the page fragment is attached
        // to this activity.
        ShopHomeAdapter mAdapter = new ShopHomeAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
    }

    public static class ShopHomeAdapter extends FragmentPagerAdapter {

        /**
         * Created once per adapter instance. getItem returns this same object for position 0
         * rather than building a new one.
         */
        private final BaseFragment[] fragments = new BaseFragment[]{
                ShopRollFragment.newInstance()
        };
        /**
         * Must have at least as many entries as fragments, because getCount comes from fragments
         * while getPageTitle indexes titles with the same position.
         */
        private final String[] titles = new String[]{
            CommonUtils.getString(R.string.pic_headgear_s),
        };

        public ShopHomeAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
