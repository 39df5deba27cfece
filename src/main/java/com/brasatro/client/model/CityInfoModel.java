/*
 * Response whose nested data holds a city list of id and name pairs, plus a CarModel that carries
 * a brand.
 */
package com.brasatro.client.model;

import java.util.ArrayList;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class CityInfoModel extends BaseResponse {

    private CityInfoModel data;
    private ArrayList<CityModle> city;
    private CarModel model;

    public CityInfoModel getData() {
        return data;
    }

    public ArrayList<CityModle> getCity() {
        return city;
    }

    public CarModel getModel() {
        return model;
    }

    public static class CityModle {

        /**
         * A boxed Integer, so a missing id stays null instead of 0, and unboxing it into an int
         * would then throw.
         */
        private Integer cityId;
        private String cityName;

        public Integer getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }
    }

    public static class CarModel {

        private String brand;

        public String getBrand() {
            return brand;
        }
    }
}
