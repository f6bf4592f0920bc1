/* Stand-in for AMap's location options (see AMapLocationClient): GPS first and the update interval. */
package com.amap.api.location;

/**
 * Only Battery_Saving of AMap's location modes exists, and the mode set is stored but never read.
 */
public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Battery_Saving
    }

    private boolean gpsFirst;
    private long interval = 2000;
    private AMapLocationMode locationMode = AMapLocationMode.Battery_Saving;

    public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
        this.gpsFirst = gpsFirst;
        return this;
    }

    public boolean isGpsFirst() {
        return gpsFirst;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
        return this;
    }
}
