package com.brasatro.client.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * Starts empty; addFragment appends a page and its tab title, in the order the tabs show.
 */
public class FragmentTopVPAdapter extends BaseFragmentAdapter {

    public FragmentTopVPAdapter(FragmentManager fm) {
        super(fm, new ArrayList<Fragment>(), new ArrayList<String>());
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }
}
