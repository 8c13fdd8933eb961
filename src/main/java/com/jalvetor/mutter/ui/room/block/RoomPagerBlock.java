/*
 * Hosts a ViewPager inside the room screen and fills it through a FragmentPagerAdapter backed by
 * the fragments array. loadData builds that array with one RoomHomeFragment and attaches the
 * adapter. The adapter's item and count methods both read the array.
 */
package com.jalvetor.mutter.ui.room.block;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.block.BaseFragment2;
import com.jalvetor.mutter.event.OpenEvent;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.fragment.RoomHomeFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomPagerBlock extends BaseFragment2<RoomActivity> {
    /**
     * Set in loadData; the adapter indexes it directly, so it must exist before the pager asks for
     * pages.
     */
    Fragment[] fragments;
    FragmentsAdapter pagerAdapter;

    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    class FragmentsAdapter extends FragmentPagerAdapter {
        public FragmentsAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override // androidx.fragment.app.FragmentPagerAdapter
        public Fragment getItem(int position) {
            // Valid positions run from 0 to fragments.length - 1, which is 0 alone with the single
            // fragment built in loadData.
            return RoomPagerBlock.this.fragments[position];
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public int getCount() {
            return RoomPagerBlock.this.fragments.length;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.block_room_pager;
    }

    @Override
    protected void loadData() {
        register();
        this.fragments = new Fragment[]{new RoomHomeFragment()};
        // Uses the host activity's support fragment manager to manage the paged fragments.
        FragmentsAdapter fragmentsAdapter = new FragmentsAdapter(getActivity().getSupportFragmentManager());
        this.pagerAdapter = fragmentsAdapter;
        this.mViewPager.setAdapter(fragmentsAdapter);
        this.mViewPager.setCurrentItem(1);
        this.mViewPager.setOffscreenPageLimit(3);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenEvent openEvent) {
    }
}
