package com.brasatro.client.adapter;

import android.app.Activity;

import com.brasatro.client.model.IntegralLisModel;

import java.util.ArrayList;

/**
 * The second task grid of the points screen; rows as in IntegralAdapater.
 */
public class IntegralTsAdapater extends IntegralAdapater {

    public IntegralTsAdapater(Activity context, ArrayList<IntegralLisModel> list, ArrayList<Integer> icons) {
        super(context, list, icons);
    }
}
