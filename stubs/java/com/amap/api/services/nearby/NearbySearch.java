// Stand-in for the AMap search SDK's nearby service; the served SDK keeps the uploads on the map
// company's server, which is not here. Uploads are kept in this process (the last point of each
// user), and a search answers the users uploaded within the query's radius and time range of its
// centre, nearest first. Listeners hear on the main thread: 1000 for success, 2201 for an upload
// without a user id and 2204 for one without a point.
package com.amap.api.services.nearby;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NearbySearch {

    public static final int AMAP = 1;

    public interface NearbyListener {
        void onUserInfoCleared(int code);

        void onNearbyInfoSearched(NearbySearchResult result, int code);

        void onNearbyInfoUploaded(int code);
    }

    public static class NearbyQuery {
        private LatLonPoint center;
        private int radius;
        private int timeRange;

        public void setCenterPoint(LatLonPoint center) {
            this.center = center;
        }

        public void setCoordType(int type) {
        }

        public void setRadius(int metres) {
            radius = metres;
        }

        /** Seconds back from now. */
        public void setTimeRange(int seconds) {
            timeRange = seconds;
        }

        public void setType(NearbySearchFunctionType type) {
        }
    }

    private static final Map<String, NearbyInfo> UPLOADS = new LinkedHashMap<>();
    private static NearbySearch instance;

    private final List<NearbyListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized NearbySearch getInstance(Context context) {
        if (instance == null) {
            instance = new NearbySearch();
        }
        return instance;
    }

    public static synchronized void destroy() {
        instance = null;
    }

    public synchronized void addNearbyListener(NearbyListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeNearbyListener(NearbyListener listener) {
        listeners.remove(listener);
    }

    public void uploadNearbyInfoAsyn(UploadInfo info) {
        final int code = info.userId == null || info.userId.isEmpty() ? 2201 : info.point == null ? 2204 : 1000;
        if (code == 1000) {
            synchronized (UPLOADS) {
                UPLOADS.put(info.userId, new NearbyInfo(info.userId, info.point, System.currentTimeMillis() / 1000, 0));
            }
        }
        for (final NearbyListener l : listeners) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    l.onNearbyInfoUploaded(code);
                }
            });
        }
    }

    public void searchNearbyInfoAsyn(NearbyQuery query) {
        List<NearbyInfo> found = new ArrayList<>();
        long since = System.currentTimeMillis() / 1000 - query.timeRange;
        synchronized (UPLOADS) {
            for (NearbyInfo u : UPLOADS.values()) {
                float[] d = new float[1];
                Location.distanceBetween(query.center.getLatitude(), query.center.getLongitude(), u.getPoint().getLatitude(),
                        u.getPoint().getLongitude(), d);
                if (u.getTimeStamp() >= since && d[0] <= query.radius) {
                    found.add(new NearbyInfo(u.getUserID(), u.getPoint(), u.getTimeStamp(), Math.round(d[0])));
                }
            }
        }
        Collections.sort(found, new Comparator<NearbyInfo>() {
            @Override
            public int compare(NearbyInfo a, NearbyInfo b) {
                return a.getDistance() - b.getDistance();
            }
        });
        final NearbySearchResult result = new NearbySearchResult(found);
        for (final NearbyListener l : listeners) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    l.onNearbyInfoSearched(result, 1000);
                }
            });
        }
    }
}
