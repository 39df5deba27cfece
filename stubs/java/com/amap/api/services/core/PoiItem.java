// Stand-in for the AMap search SDK's place: its name (title), street (snippet), type, point, and
// the province, city and district with the district's code.
package com.amap.api.services.core;

public class PoiItem {

    private final String title, snippet, typeDes, provinceName, cityName, adName, adCode;
    private final LatLonPoint point;

    public PoiItem(String title, String snippet, String typeDes, String provinceName, String cityName, String adName,
                   String adCode, LatLonPoint point) {
        this.title = title;
        this.snippet = snippet;
        this.typeDes = typeDes;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.adName = adName;
        this.adCode = adCode;
        this.point = point;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getTypeDes() {
        return typeDes;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdName() {
        return adName;
    }

    public String getAdCode() {
        return adCode;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }
}
