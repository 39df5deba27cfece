/*
 * Maps one province with its nested cities and their areas for a picker. getPickerViewText returns
 * the province name, and getCityList and CityBean.getArea walk down one level each. Each returns
 * its list as held, and a field never assigned stays null.
 */
package com.brasatro.client.model;

import java.util.List;

/**
 * Province of the area file: {name, city:[{name, area:[...]}]}.
 */
public class JsonBean {

    private String name;
    private List<CityBean> city;

    public List<CityBean> getCityList() {
        return city;
    }

    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {

        private String name;
        /**
         * area holds plain strings, so the third level has no further nesting.
         */
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
