package com.brasatro.client.model;

/**
 * One entry of the points history (IntegralListMobel.query): what earned or spent the points,
 * the signed amount and when.
 */
public class IntegralListInfoMobel {
    private String title;
    private int integral;
    private String time;

    public String getTitle() {
        return title;
    }

    public int getIntegral() {
        return integral;
    }

    public String getTime() {
        return time;
    }
}
