/*
 * Footer for a SpringView list that only inflates default_foot and ignores every drag and
 * animation callback, so it stays static.
 */
package com.brasatro.client.myview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.liaoinstan.springview.container.BaseFooter;
import com.brasatro.client.R;

/**
 * 默认的footer
 */
public class DefaultFoot extends BaseFooter {

    @Override
    public View getView(LayoutInflater inflater, ViewGroup viewGroup) {
        // With attachToRoot true the layout is added to viewGroup, and the returned view is
        // viewGroup itself.
        View view = inflater.inflate(R.layout.default_foot, viewGroup, true);

        return view;
    }

    @Override
    public void onPreDrag(View rootView) {
    }


    @Override
    public void onDropAnim(View rootView, int dragHeight) {

    }

    @Override
    public void onStartAnim() {
    }

    @Override
    public void onFinishAnim() {

    }

    @Override
    public void onLimitDes(View rootView, boolean upORdowm) {


    }


}
