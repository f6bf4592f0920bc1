/*
 * Stand-in for AMap's location client (com.amap.api.location): its positioning server can't be had,
 * so it hands on to android.location.LocationManager. startLocation asks the GPS (or, with GPS not
 * first, the network) provider for updates at the option's interval and reports each fix as an
 * AMapLocation with errorCode 0 and an address line from Geocoder (or the coordinates); a missing
 * permission or a disabled provider is reported later, on the main thread, as an AMapLocation with
 * a non-zero errorCode.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    /** errorCode when the location can't be had (no permission, no provider) */
    public static final int ERROR_NO_LOCATION = 12;

    private final Context context;
    private final LocationManager locationManager;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(new AMapLocation(location, 0, addressOf(location)));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        final String provider = option.isGpsFirst() ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        try {
            if (locationManager.isProviderEnabled(provider)) {
                locationManager.requestLocationUpdates(provider, option.getInterval(), 0f, locationListener,
                        Looper.getMainLooper());
                return;
            }
        } catch (SecurityException | IllegalArgumentException e) {
            // reported below, as a failed fix
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(new AMapLocation(new Location(provider), ERROR_NO_LOCATION, null));
            }
        });
    }

    public void stopLocation() {
        locationManager.removeUpdates(locationListener);
    }

    private void deliver(AMapLocation location) {
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }

    private String addressOf(Location location) {
        try {
            List<Address> list = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (list != null && !list.isEmpty() && list.get(0).getAddressLine(0) != null) {
                return list.get(0).getAddressLine(0);
            }
        } catch (Exception e) {
            // no geocoder on this device: the coordinates stand for the address
        }
        return location.getLatitude() + "," + location.getLongitude();
    }
}
