/*
 * Serves the order-list fragments to a ViewPager from a map keyed by page index, with tab titles
 * taken from a list with the same indexes. The page count comes from the map size.
 * FragmentStatePagerAdapter may drop the state of off-screen pages, and getItem then returns the
 * same fragment instance from the map again.
 */
package com.valvarel.mall.adapter.mine;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valvarel.mall.activity.mine.fragments.HgdMyOrderListFragment;

import java.util.HashMap;
import java.util.List;

public class HgdMyOrderViewPagerAdapter extends FragmentStatePagerAdapter {

    private HashMap<Integer, HgdMyOrderListFragment> mFragmentHashMap;
    private List<String> mTitleList;

    public HgdMyOrderViewPagerAdapter(FragmentManager fm, HashMap<Integer, HgdMyOrderListFragment> fragmentHashMap, List<String> titleList) {
        super(fm);
        this.mTitleList = titleList;
        this.mFragmentHashMap = fragmentHashMap;
    }

    @Override
    public Fragment getItem(int position) {
        // Keys must cover 0..count-1. A missing key returns null from the map.
        return mFragmentHashMap.get(position);
    }

    @Override
    public int getCount() {
        // A null map counts as empty.
        return mFragmentHashMap == null ? 0 : mFragmentHashMap.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title list needs at least as many entries as the map, or this throws
        // IndexOutOfBoundsException.
        return mTitleList.get(position);
    }

}
