// Stand-in for the AMap 3D map SDK's marker settings; the map copies them when it adds a marker.
// The anchor is the point of the icon, as fractions of its width and height, that sits on the
// position.
package com.amap.api.maps.model;

public final class MarkerOptions {
    LatLng position = new LatLng(0, 0);
    BitmapDescriptor icon;
    float anchorU = 0.5f;
    float anchorV = 1f;
    boolean visible = true;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    /** Flat markers lie on the map; the stand-in map has no tilt, so they look the same. */
    public MarkerOptions setFlat(boolean flat) {
        return this;
    }
}
