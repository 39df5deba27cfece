/*
 * Models the home payload as a nested object of its own type: the outer instance holds data, and
 * the inner instance carries the carousel, activity and news lists.
 */
package com.brasatro.client.network.response;

import com.brasatro.client.model.AdvertiseMent;
import com.brasatro.client.model.New;

import java.util.ArrayList;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class HomeResponse extends BaseResponse {

    /**
     * Self-typed, so callers read the lists through getData().getCarousel() and the like; the
     * outer object's own list fields stay null unless set directly.
     */
    private HomeResponse data;
    private ArrayList<AdvertiseMent> carousel;
    private ArrayList<New> activity;
    private ArrayList<New> news;

    public HomeResponse getData() {
        return data;
    }

    public void setData(HomeResponse data) {
        this.data = data;
    }

    public ArrayList<AdvertiseMent> getCarousel() {
        return carousel;
    }

    public void setCarousel(ArrayList<AdvertiseMent> carousel) {
        this.carousel = carousel;
    }

    public ArrayList<New> getActivity() {
        return activity;
    }

    public void setActivity(ArrayList<New> activity) {
        this.activity = activity;
    }

    public ArrayList<New> getNews() {
        return news;
    }

    public void setNews(ArrayList<New> news) {
        this.news = news;
    }
}
