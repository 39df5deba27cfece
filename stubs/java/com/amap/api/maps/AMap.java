// Stand-in for the AMap 3D map SDK's map, for the plain MapView: it keeps the camera, the markers
// and the listeners. Points are placed on a flat projection around the camera's centre, 256 pixels
// for the whole world at zoom 0, doubling with each zoom level.
package com.amap.api.maps;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public static final int LOCATION_TYPE_LOCATE = 1;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final View view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 10;
    private LocationSource locationSource;
    private boolean locating;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;

    AMap(View view) {
        this.view = view;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    /** true activates the location source, false deactivates it. */
    public void setMyLocationEnabled(boolean enabled) {
        // Nothing is handed to the map when the source activates in this stub, so nothing from the
        // source is drawn.
        if (enabled == locating || locationSource == null) {
            return;
        }
        locating = enabled;
        if (enabled) {
            // This listener has no method, so no fix reaches the map and none is drawn, unlike the
            // real map.
            locationSource.activate(new LocationSource.OnLocationChangedListener() {
            });
        } else {
            locationSource.deactivate();
        }
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * The type is ignored here; the real map uses it to choose how the my-location point is shown
     * and followed.
     */
    public void setMyLocationType(int type) {
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void clear() {
        markers.clear();
        view.invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        zoom = update.zoom;
        view.invalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    private double pixelsPerDegree() {
        return 256 * Math.pow(2, zoom) / 360;
    }

    void draw(Canvas canvas) {
        canvas.drawColor(Color.rgb(232, 228, 216));
        for (Marker marker : markers) {
            LatLng p = marker.getPosition();
            marker.draw(canvas, (float) (view.getWidth() / 2 + (p.longitude - target.longitude) * pixelsPerDegree()),
                    (float) (view.getHeight() / 2 - (p.latitude - target.latitude) * pixelsPerDegree()));
        }
    }

    /** A tap on a marker goes to the marker listener, anywhere else to the map click listener. */
    void tap(float x, float y) {
        double lng = target.longitude + (x - view.getWidth() / 2) / pixelsPerDegree();
        double lat = target.latitude - (y - view.getHeight() / 2) / pixelsPerDegree();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            LatLng p = marker.getPosition();
            if (marker.contains((float) ((lng - p.longitude) * pixelsPerDegree()),
                    (float) ((p.latitude - lat) * pixelsPerDegree()))) {
                if (markerClickListener != null) {
                    // The return value is ignored here; in the real SDK false lets the map also
                    // run its default marker action.
                    markerClickListener.onMarkerClick(marker);
                }
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(new LatLng(lat, lng));
        }
    }
}
