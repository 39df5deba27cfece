// Stand-in for the AMap location SDK's listener: it hears each fix (or error) of the client.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
