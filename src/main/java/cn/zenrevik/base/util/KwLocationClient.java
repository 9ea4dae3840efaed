/*
 * Wraps the Baidu location SDK in a lazily created singleton and keeps the most recent accepted
 * fix in a shared field. Callers ask for a location through getLocation or getLocation4Record, and
 * if there is none yet, those calls start or initialise the SDK client. Fixes then arrive
 * asynchronously in the listener registered by init. The listener copies each usable fix into a
 * KwLocation, updates the shared field when the place changes, and broadcasts the new and previous
 * values on OBSERVER_LOCATION. KwLocation writes every field it is given to the "secLocation"
 * config section, and its getters read back from there when a field is empty or zero, so the
 * values survive across runs.
 */
package cn.zenrevik.base.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.kwmusiccar.App;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class KwLocationClient {
    private static final String TAG = "KwLocationClient";
    /**
     * Created on first use by getInstance, with no locking, so it assumes callers share a single
     * thread.
     */
    private static KwLocationClient instance;
    private LocationClient locationClient = null;
    /**
     * Written only by the SDK listener, and stays null until the first fix of GPS, network or
     * offline type arrives.
     */
    KwLocation location = null;

    public static KwLocationClient getInstance() {
        if (instance == null)
            instance = new KwLocationClient();
        return instance;
    }

    /**
     * 启动定位
     */
    private void start() {
        // The isStarted check makes repeated calls harmless, and a null client means init has
        // failed or release has run.
        if (locationClient != null && !locationClient.isStarted()) {
            locationClient.start();
        }
    }

    /**
     * 停止定位
     */
    private void stop() {
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
    }

    /**
     * 获取定位信息
     */
    public KwLocation getLocation() {
        // The fix is delivered asynchronously, so the very first call returns null even though it
        // triggers init or start; callers must cope with null or listen on OBSERVER_LOCATION.
        if (location == null) {
            if (locationClient != null) {
                start();
            } else {
                init(App.getInstance());
            }
        }
        return location;
    }

    /**
     * This differs from getLocation only when no fix exists yet: it returns an empty KwLocation,
     * whose getters fall back to the values stored in config from an earlier run, so it never
     * returns null.
     */
    public KwLocation getLocation4Record() {
        if (location == null) {
            if (locationClient != null) {
                start();
            } else {
                init(App.getInstance());
            }
            return new KwLocation();
        }
        ;
        return location;
    }
    /**
     * Builds and configures the client, registers the listener, then starts it. If anything
     * throws, the error is only printed; start() still runs, but does nothing while locationClient
     * is null.
     */
    public void init(Context context) {
        try {
            locationClient = new LocationClient(context);     //声明LocationClient类
            //配置定位
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
            option.setCoorType("bd09ll");//设置返回的定位结果坐标系
            // Interval in milliseconds between periodic requests: 180000 ms is three minutes.
            option.setScanSpan(180000);//设置发起定位请求的间隔
            option.setIsNeedAddress(true);//设置需要地址信息
            option.setIsNeedLocationDescribe(true);//设置需要地址描述
            option.setNeedDeviceDirect(false);//设置不需要设备方向结果
            option.setLocationNotify(false);//设置GPS有效时不按固定频率输出GPS结果
            option.setIgnoreKillProcess(true);//stop的时候不杀死定位进程
            option.setIsNeedLocationDescribe(true);//设置需要位置语义化结果
            option.setIsNeedLocationPoiList(true);//设置需要POI结果
            option.SetIgnoreCacheException(false);
            option.setIsNeedAltitude(false);//设置定位时不需要海拔信息
            locationClient.setLocOption(option);
            locationClient.registerLocationListener(new BDAbstractLocationListener() {

                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    LogMgr.logError("LocationTrace", bdLocation.getLocTypeDescription());
                    // The return value is discarded, so this call has no effect.
                    bdLocation.getLongitude();
                    LogMgr.logError("LocationTrace", bdLocation.getProvince() + "-" + bdLocation.getCity() + "-" + bdLocation.getDistrict() + "(" + bdLocation.getLongitude() + "," + bdLocation.getLatitude() + ")");
                    int locType = bdLocation.getLocType();
                    // Fixes of any other type, such as failures, are dropped without touching
                    // location or notifying observers.
                    if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation && locType != BDLocation.TypeOffLineLocation) {
                        return;
                    }
                    final KwLocation mContent = new KwLocation();//new bean
                    // Every setter below also persists its value to config, so each accepted fix
                    // overwrites the stored values even when location is not replaced.
                    mContent.setRecordTime(System.currentTimeMillis() / 1000);
                    mContent.setProvince(bdLocation.getProvince());
                    mContent.setCity(bdLocation.getCity());
                    mContent.setDistrict(bdLocation.getDistrict());
                    mContent.setLatitude(bdLocation.getLatitude());
                    mContent.setLongitude(bdLocation.getLongitude());
                    mContent.setCountry(bdLocation.getCountry());
                    mContent.setCityCode(bdLocation.getCityCode());
                    // Captured before the swap, so observers always receive the previous shared
                    // value, which is null before the first accepted fix.
                    final KwLocation old = location;
                    // The comparison covers only province, city and district, so a move within the
                    // same district keeps the older object, with its older coordinates, in the
                    // shared field, while observers still get the fresh one.
                    if (!mContent.equalLocation(location)) {//如果全局变量的物理地址和新的地址不一致
                        location = mContent;
                    }
                    // Observers are notified on every accepted fix, not just when the shared field
                    // changes.
                    MessageManager.getInstance().sendNow(MessageID.OBSERVER_LOCATION, new MessageManager.Caller<OnLocationListener>() {

                        @Override
                        public void call() {
                            ob.OnLocation(mContent, old);
                        }
                    });
                }

                @Override
                public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {

                    String s;
                    // Only diagnostic types 1 to 9 are logged; any other type returns without
                    // logging.
                    if (diagnosticType == 1) {
                        s = "onLocDiagnosticMessage: 建议打开GPS";
                    } else if (diagnosticType == 2) {
                        s = "onLocDiagnosticMessage: 建议打开wifi，不必连接，这样有助于提高网络定位精度！";
                    } else if (diagnosticType == 4) {
                        s = "onLocDiagnosticMessage: 定位权限受限，建议提示用户授予APP定位权限！";
                    } else if (diagnosticType == 3) {
                        s = "onLocDiagnosticMessage: 网络异常造成定位失败，建议用户确认网络状态是否异常！";
                    } else if (diagnosticType == 7) {
                        s = "onLocDiagnosticMessage: 手机飞行模式造成定位失败，建议用户关闭飞行模式后再重试定位！";
                    } else if (diagnosticType == 6) {
                        s = "onLocDiagnosticMessage: 无法获取任何定位依据，建议用户打开wifi或者插入sim卡重试！";
                    } else if (diagnosticType == 5) {
                        s = "onLocDiagnosticMessage: 无法获取有效定位依据，建议用户打开手机设置里的定位开关后重试！";
                    } else if (diagnosticType == 8) {
                        s = "onLocDiagnosticMessage: 百度定位服务端定位失败\n" +
                                "建议反馈location.getLocationID()和大体定位时间到loc-bugs@baidu.com";
                    } else if (diagnosticType == 9) {
                        s = "onLocDiagnosticMessage: 无法获取有效定位依据，但无法确定具体原因\n" +
                                "建议检查是否有安全软件屏蔽相关定位权限\n" +
                                "或调用LocationClient.restart()重新启动后重试！";
                    } else {
                        return;
                    }
                    Log.e(TAG, s);
                }


            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
        start();
    }

    /**
     * Stop location service
     */
    public void release() {
        // Clearing the client means the next getLocation or getLocation4Record call goes through
        // init again, building a new client.
        stop();
        locationClient = null;
    }

    public int requestLocation() {
        // Returns the SDK's own result code, or -1 when no client exists.
        if (locationClient != null) {
            return locationClient.requestLocation();
        }
        return -1;
    }

    /**
     * The fields hold values only for this object, but each setter also writes to config, so
     * setting a field on any instance overwrites the stored fallback for all of them.
     */
    public static class KwLocation {
        private String country;
        private String province;
        private String city;
        private String cityCode;
        private String district;
        private double latitude;
        private double longitude;

        /**
         * Maps a city code to an area code. A value cached in config is used when the stored
         * cityCode matches; otherwise the area code is looked up in the city_code_switch asset.
         */
        private int redeCityCodeSwich(String cityCode) {
            String oldCityCode = ConfMgr.getStringValue("secLocation", "cityCode", "");
            int areaCityCode = ConfMgr.getIntValue("secLocation", "areaCityCode", 0);
            // Example: stored cityCode "131" with a cached areaCityCode of 5 returns 5 without
            // reading the asset; a cached 0 counts as not cached.
            if (oldCityCode.equals(cityCode) && areaCityCode != 0) {
                return areaCityCode;
            }
            Map<String, String> cityCodeMap = new HashMap<>();
            InputStream inputStream = null;
            BufferedReader bufferedReader = null;
            try {
                inputStream = App.getInstance().getResources().getAssets().open("city_code_switch");
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                // 每行格式为 "区域码,城市码"，以城市码为键
                String line = null;
                // The whole asset is read on each cache miss; read errors are printed, and the map
                // keeps any lines parsed before the error.
                while ((line = bufferedReader.readLine()) != null) {
                    String[] city = line.split(",");
                    // Lines that do not split into exactly two parts are skipped.
                    if (city.length == 2) {
                        cityCodeMap.put(city[1], city[0]);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (bufferedReader != null)
                        bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (inputStream != null)
                        inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                // An unknown city code makes get() return null, and Integer.valueOf(null) throws
                // NumberFormatException, so a missing entry and a non-numeric entry both yield 0.
                int c = Integer.valueOf(cityCodeMap.get(cityCode));
                if (c != 0) {
                    // Only the area code is cached here; the matching key is the cityCode already
                    // written by setCityCode.
                    ConfMgr.setIntValue("secLocation", "areaCityCode", c, false);
                    return c;
                }
                return 0;
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public KwLocation() {

        }

        public KwLocation(String province, String city, String district, double latitude, double longitude) {
            this.province = province;
            this.city = city;
            this.district = district;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public boolean equalLocation(Object o) {
            if (o != null && o instanceof KwLocation) {
                KwLocation l = (KwLocation) o;
                // Compares the joined "province-city-district" strings. This object's raw fields
                // are used, while the other side goes through getters that may fill in empty
                // values from config, so a null district here ("A-B-null") does not match an empty
                // one there ("A-B-").
                if ((province + "-" + city + "-" + district).equals(l.getProvince() + "-" + l.getCity() + "-" + l.getDistrict())) {
                    return true;
                }
            }
            return false;
        }

        public int getAreaCityCode() {
            // An empty code falls back to the stored one, and if that is empty too the result is
            // 0.
            if (TextUtils.isEmpty(cityCode)) {
                cityCode = ConfMgr.getStringValue("secLocation", "cityCode", "");
            }
            if (TextUtils.isEmpty(cityCode))
                return 0;
            return redeCityCodeSwich(cityCode);
        }

        public String getCity() {
            if (TextUtils.isEmpty(city)) {
                // The default passed in is the current empty or null field, so this returns null
                // if city was null and nothing is stored.
                city = ConfMgr.getStringValue("secLocation", "city", city);
            }
            return city;
        }

        public String getCityCode() {
            if (TextUtils.isEmpty(cityCode)) {
                cityCode = ConfMgr.getStringValue("secLocation", "cityCode", "");
            }
            return cityCode;
        }

        public String getCountry() {
            if (TextUtils.isEmpty(country)) {
                country = ConfMgr.getStringValue("secLocation", "country", "");
            }
            return country;
        }

        public String getDistrict() {
            if (TextUtils.isEmpty(district)) {
                district = ConfMgr.getStringValue("secLocation", "district", "");
            }
            return district;
        }

        public double getLatitude() {
            // A latitude of exactly 0 counts as unset and is replaced by the stored value, which
            // defaults to "0".
            if (latitude == 0) {
                latitude = Double.valueOf(ConfMgr.getStringValue("secLocation", "latitude", "0"));
            }
            return latitude;
        }

        public double getLongitude() {
            // Same fallback as getLatitude; Double.valueOf throws if the stored string is not
            // numeric.
            if (longitude == 0) {
                longitude = Double.valueOf(ConfMgr.getStringValue("secLocation", "longitude", "0"));
            }
            return longitude;
        }

        public String getProvince() {
            if (TextUtils.isEmpty(province)) {
                province = ConfMgr.getStringValue("secLocation", "province", "");
            }
            return province;
        }

        /**
         * Record time has no field of its own: it always reads the shared config value, so every
         * instance returns the last time written by any of them.
         */
        public long getRecordTime() {
            return ConfMgr.getLongValue("secLocation", "recordTime", (long) 0);
        }

        public void setCity(String city) {
            this.city = city;
            // The final false argument is passed to every ConfMgr write in this class.
            ConfMgr.setStringValue("secLocation", "city", city, false);
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
            ConfMgr.setStringValue("secLocation", "cityCode", cityCode, false);
        }


        public void setCountry(String country) {
            this.country = country;
            ConfMgr.setStringValue("secLocation", "country", country, false);
        }

        public void setDistrict(String district) {
            this.district = district;
            ConfMgr.setStringValue("secLocation", "district", district, false);
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
            ConfMgr.setStringValue("secLocation", "latitude", String.valueOf(latitude), false);
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
            ConfMgr.setStringValue("secLocation", "longitude", String.valueOf(longitude), false);
        }

        public void setProvince(String province) {
            this.province = province;
            ConfMgr.setStringValue("secLocation", "province", province, false);
        }

        public void setRecordTime(long recordTime) {
            // Stores seconds since the epoch as passed in by the listener; no instance state
            // changes.
            ConfMgr.setLongValue("secLocation", "recordTime", recordTime, false);
        }
    }
}
