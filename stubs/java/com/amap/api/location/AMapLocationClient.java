// Stand-in for the AMap location SDK's client. Locating is a device's part and the served SDK asks
// the map company's network service, which is not here: this plain stand-in reports the position
// that the platform's LocationManager knows, or an error when it knows none. Starting reports once
// on the main thread; unless the option asks for one fix, each later position the platform
// delivers follows until the client is stopped.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient implements LocationListener {

    private final Context context;
    private final LocationManager manager;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable first = new Runnable() {
        @Override
        public void run() {
            Location best = null;
            for (String provider : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
            report(best);
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context;
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        main.post(first);
        if (!option.onceLocation) {
            manager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, option.interval, 0, this, Looper.getMainLooper());
        }
    }

    public void stopLocation() {
        started = false;
        main.removeCallbacks(first);
        manager.removeUpdates(this);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    @Override
    public void onLocationChanged(Location location) {
        report(location);
    }

    private void report(Location fix) {
        if (!started || listener == null) {
            return;
        }
        AMapLocation result = fix == null ? new AMapLocation(1, "no position known") : new AMapLocation(fix);
        if (fix != null) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    result.setAddress(found.get(0));
                }
            } catch (IOException e) {
                // the platform gives no address: province, city and address stay ""
            }
        }
        if (option.onceLocation) {
            stopLocation();
        }
        listener.onLocationChanged(result);
    }
}
