/*
 * Keeps fragments and their tab titles in two parallel lists, so index i is both page i and its
 * tab title; the pager reads them through getItem, getCount and getPageTitle.
 */
package com.pelneto.sample.gallery.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter for a ViewPager with a TabLayout: pages and tab titles in the order they were added.
 */
public class ViewPagerTablayoutAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public ViewPagerTablayoutAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Adds to both lists together so they stay the same length; the new page goes last.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
