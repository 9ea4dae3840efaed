// Stand-in for the location SDK com.baidu.location (no package registry serves it): reports the platform LocationManager's last known fix.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    /**
     * The option is ignored in this stub, unlike the SDK, which applies settings such as scan span
     * and address.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        handler.post(this::report);
    }

    public void stop() {
        started = false;
    }

    /** 0: a fix will be reported; 1: the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.post(this::report);
        return 0;
    }

    private void report() {
        if (!started) {
            return;
        }
        Location fix = lastKnownFix();
        BDLocation location = new BDLocation(fix);
        for (BDAbstractLocationListener listener : listeners) {
            listener.onReceiveLocation(location);
            if (fix == null) {
                listener.onLocDiagnosticMessage(62, 5, "无法获取有效定位依据");
            }
        }
    }

    /**
     * Only the platform's newest last known fix is used here, unlike the SDK, which works out a
     * new location.
     */
    private Location lastKnownFix() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
                    newest = fix;
                }
            }
        } catch (SecurityException e) {
            // No location permission: no fix.
        }
        return newest;
    }
}
