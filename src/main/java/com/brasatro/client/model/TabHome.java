/*
 * Pairs a tab's title with the Fragment shown under it. Both are set once in the constructor and
 * only read afterwards.
 */
package com.brasatro.client.model;

import android.support.v4.app.Fragment;

public class TabHome {

    private String name;
    private Fragment fragment;

    public TabHome(String name, Fragment fragment) {
        this.name = name;
        this.fragment = fragment;
    }

    public String getName() {
        return name;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
