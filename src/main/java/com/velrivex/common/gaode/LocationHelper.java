/*
 * Runs one AMap location request and, optionally, a nearby POI search. locate creates a client
 * whose TimedLocationListener arms a 20-second timeout, then starts a single fix. A delivered
 * location stops and destroys the client and cancels the timeout. Each result goes either to a POI
 * search around the point or to fixListener and resultCallback, depending on searchMode.
 * PoiResultListener turns POI results into LocationBean lists for poiCallback.
 */
package com.velrivex.common.gaode;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.List;

public class LocationHelper {
    private AMapLocationClient locationClient = null;
    LocationResultCallback resultCallback;
    LocationFixListener fixListener;
    PoiSearchCallback poiCallback;
    /**
     * Selects the route in TimedLocationListener: true sends a fix to searchPoi, false sends it to
     * fixListener and then resultCallback.
     */
    boolean searchMode = false;

    private PoiSearch.OnPoiSearchListener poiSearchListener = new PoiResultListener(this);

    /**
     * Options for one high-accuracy fix with address info: one-shot mode, a 30 s HTTP timeout, GPS
     * not preferred, cached locations allowed, and Wi-Fi scan and sensors off.
     */
    private AMapLocationClientOption buildOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();

        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setGpsFirst(false);
        option.setHttpTimeOut(30000L);
        option.setInterval(2000L);
        option.setNeedAddress(true);
        option.setOnceLocation(true);
        option.setOnceLocationLatest(true);
        // setLocationProtocol is static, so it sets the protocol for all clients, not just this
        // option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        option.setSensorEnable(false);
        option.setWifiScan(false);
        option.setLocationCacheEnable(true);

        return option;
    }



    private void startLocation() {
        locationClient.setLocationOption(buildOption());
        locationClient.startLocation();
    }

    private void stopLocation() {
        locationClient.stopLocation();
    }

    private void createClient(Context ctx) {
        locationClient = new AMapLocationClient(ctx);
        locationClient.setLocationOption(buildOption());
        locationClient.setLocationListener(new TimedLocationListener(this, 20000, ctx));
    }

    private void destroyClient() {
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    public void locate(Context ctx, LocationResultCallback cb) {
        // The client must exist before startLocation uses it, and resultCallback is stored before
        // the fix starts.
        createClient(ctx);
        resultCallback = cb;
        startLocation();
    }

    /**
     * Asynchronous search for up to 5 POIs of the listed types within 5000 m of the point, page 1,
     * with sub-POIs included. The empty keyword leaves the types, city and bound as the only
     * filters.
     */
    final void searchPoi(Context ctx, String city, double lat, double lng) {
        PoiSearch.Query query = new PoiSearch.Query("", "地名地址信息|餐饮服务|生活服务|商务住宅", city);
        query.setPageSize(5);
        query.setPageNum(1);
        query.requireSubPois(true);
        PoiSearch poiSearch = new PoiSearch(ctx, query);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lng), 5000));
        poiSearch.setOnPoiSearchListener(poiSearchListener);
        poiSearch.searchPOIAsyn();
    }

    /**
     * Guards a request with a main-thread timeout. The constructor schedules TimeoutRunnable, and
     * a real location callback cancels it.
     */
    abstract class BaseLocationListener implements AMapLocationListener {
        private Handler handler = new Handler(Looper.getMainLooper());
        private Runnable timeoutTask = new TimeoutRunnable(this);

        // reports a timeout result if no location arrives in time
        public BaseLocationListener(int timeout) {
            handler.postDelayed(timeoutTask, timeout);
        }

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {

            if (aMapLocation == null) {
                // A null location is reported as code 1, with zero coordinates and an empty city.
                onResult(0, 0, "", 1, null);
            } else {
                int code;
                String city;
                double longitude;
                double latitude;
                city = aMapLocation.getCity();
                if (aMapLocation.getErrorCode() == 0) {
                    longitude = aMapLocation.getLongitude();
                    latitude = aMapLocation.getLatitude();
                    code = 0;
                } else {
                    // On an error, AMap's error code is passed on with zeroed coordinates, while
                    // the city is still read from the location.
                    code = aMapLocation.getErrorCode();
                    longitude = latitude = 0;
                }
                onResult(longitude, latitude, city, code, aMapLocation);
            }
            // Cleanup runs after onResult, so the callbacks see the location before the client is
            // destroyed.
            stopLocation();
            destroyClient();
            // Removing the timeout keeps it from reporting a second, code-2 result afterwards.
            handler.removeCallbacks(timeoutTask);
        }

        public abstract void onResult(double longitude, double latitude, String city, int code, AMapLocation aMapLocation);

    }

    public interface PoiSearchCallback {
        void onPoiResult(List<LocationBean> locationBeenList, int page);
    }
    public interface LocationResultCallback {
        /**
         * Longitude comes before latitude here, the reverse of PickResultCallback.
         */
        void onLocationResult(double longitude, double latitude, String city, int code, AMapLocation aMapLocation);
    }
    public interface LocationFixListener {
        void onLocationFix(double longitude, double latitude, int code);
    }
}
