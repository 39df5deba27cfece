package com.brasatro.client.adapter;

import android.support.v4.app.FragmentManager;

/**
 * The order screens' name for FragmentTopVPAdapter.
 */
public class ViewPagerFragmentAdapter extends FragmentTopVPAdapter {

    public ViewPagerFragmentAdapter(FragmentManager fm) {
        super(fm);
    }
}
