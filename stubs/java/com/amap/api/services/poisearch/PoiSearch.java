// Stand-in for the AMap search SDK's place search; the served SDK asks the map company's server,
// which is not here. It searches a small seeded set of places: by keyword (in the name, street,
// city or district), by type ("a|b" for any of them) and by city, and within a bound's radius of
// its centre, nearest first when the bound asks for it. The page of places is answered to the
// listener on the main thread with code 1000.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    static final PoiItem[] PLACES = {
            place("天安门广场", "东长安街", "风景名胜", "北京市", "东城区", "110101", 39.9055, 116.3976),
            place("国贸大厦", "建国门外大街1号", "商务住宅", "北京市", "朝阳区", "110105", 39.9087, 116.4599),
            place("朝阳区人民政府", "日坛北路33号", "政府机构及社会团体", "北京市", "朝阳区", "110105", 39.9219, 116.4434),
            place("中关村大厦", "中关村大街27号", "商务住宅", "北京市", "海淀区", "110108", 39.9835, 116.3162),
            place("外滩", "中山东一路", "风景名胜", "上海市", "黄浦区", "310101", 31.2400, 121.4900),
            place("陆家嘴金融中心", "世纪大道8号", "商务住宅", "上海市", "浦东新区", "310115", 31.2363, 121.5055),
    };

    private static PoiItem place(String title, String street, String type, String city, String district, String code,
                                 double lat, double lon) {
        return new PoiItem(title, street, type, city, city, district, code, new LatLonPoint(lat, lon));
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        private final String keyword, types, city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String keyword, String types, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.types = types == null ? "" : types;
            this.city = city == null ? "" : city;
        }

        public void setPageSize(int size) {
            pageSize = size;
        }

        public void setPageNum(int page) {
            pageNum = page;
        }

        boolean matches(PoiItem p) {
            String text = p.getTitle() + p.getSnippet() + p.getCityName() + p.getAdName();
            // Each type must equal the place's whole type name and the city filter is strict; the
            // real search also takes type codes and, unless its city limit is set, only prefers
            // the city.
            return text.contains(keyword) && (types.isEmpty() || Arrays.asList(types.split("\\|")).contains(p.getTypeDes()))
                    && (city.isEmpty() || city.equals(p.getCityName()) || city.equals(p.getAdCode()));
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;
        private final boolean byDistance;

        public SearchBound(LatLonPoint center, int radius, boolean byDistance) {
            this.center = center;
            this.radius = radius;
            this.byDistance = byDistance;
        }

        float metres(PoiItem p) {
            float[] d = new float[1];
            Location.distanceBetween(center.getLatitude(), center.getLongitude(), p.getLatLonPoint().getLatitude(),
                    p.getLatLonPoint().getLongitude(), d);
            return d[0];
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        List<PoiItem> found = new ArrayList<>();
        for (PoiItem p : PLACES) {
            if (query.matches(p) && (bound == null || bound.metres(p) <= bound.radius)) {
                found.add(p);
            }
        }
        if (bound != null && bound.byDistance) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Float.compare(bound.metres(a), bound.metres(b));
                }
            });
        }
        int from = Math.min(found.size(), query.pageNum * query.pageSize);
        final PoiResult result = new PoiResult(query, new ArrayList<>(found.subList(from, Math.min(found.size(), from + query.pageSize))));
        final OnPoiSearchListener to = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                to.onPoiSearched(result, 1000);
            }
        });
    }
}
