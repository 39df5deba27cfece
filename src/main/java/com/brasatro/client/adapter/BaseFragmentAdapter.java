/*
 * Serves pages from two lists held by reference, not copied. The fragment list alone sets the page
 * count, and each tab title is read from the titles list at the same index.
 */
package com.brasatro.client.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over a list of fragments; the title at the same index names each page's tab.
 */
public class BaseFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Shared with subclasses, which may append to it; getCount reads its size on every call.
     */
    protected List<Fragment> fragments;
    protected List<String> titles;

    public BaseFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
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
        // Precondition: titles must have at least as many entries as fragments, or this index
        // lookup throws for the last pages.
        return titles.get(position);
    }
}
