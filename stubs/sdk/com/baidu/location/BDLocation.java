// Stand-in for the location SDK com.baidu.location (no package registry serves it): a fix from the platform's LocationManager, with no address.
package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;

public class BDLocation {

    public static final int TypeGpsLocation = 1;
    public static final int TypeNetWorkLocation = 2;
    public static final int TypeOffLineLocation = 3;

    private final Location fix;

    /** fix is null when no location is known: the coordinates are then 0. */
    BDLocation(Location fix) {
        this.fix = fix;
    }

    /** TypeGpsLocation or TypeNetWorkLocation by the fix's provider; 62 when there is no fix. */
    public int getLocType() {
        if (fix == null) {
            return 62;
        }
        return LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation;
    }

    public String getLocTypeDescription() {
        return fix != null ? "定位成功 (" + fix.getProvider() + ")" : "无法获取有效定位依据，定位失败";
    }

    public double getLatitude() {
        return fix != null ? fix.getLatitude() : 0;
    }

    public double getLongitude() {
        return fix != null ? fix.getLongitude() : 0;
    }

    public String getCountry() {
        return null;
    }

    public String getProvince() {
        return null;
    }

    public String getCity() {
        return null;
    }

    public String getCityCode() {
        return null;
    }

    public String getDistrict() {
        return null;
    }
}
