/*
 * Wraps a location client and at most one circular geofence for a single context. The constructor
 * builds a client with a one-minute interval whose listener copies coordinates and address parts
 * into fields and reports success or failure to LocationCallback; the getters read those fields.
 * addFence replaces any earlier fence, registers fenceReceiver, and forwards broadcasts for the
 * current fence id to FenceCallback. Call setCallback before start to get results, and release
 * when done, which stops the client, removes the fence, unregisters the receiver and drops the
 * callbacks and context.
 */
package cn.garmevio.amap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.Toast;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.DPoint;

import java.util.List;

public class Location
{

    // -------------------------------------------------
    // Location
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    // AMapLocation
    private String country = null;
    private String province = null;
    private String city = null;
    private String district = null;
    private String address = null;
    /**
     * Latitude and longitude stay 0.0 until the first successful fix.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;

    // -------------------------------------------------
    // Fence
    private final static String FENCE_ACTION = "com.example.geofence.round";
    private GeoFenceClient fenceClient;
    private String fenceId;

    // -------------------------------------------------
    private Context context;
    public Location(Context context)
    {
        // With a null context the client is never built, so start, stop and release skip it.
        if(context == null)
        {
            return;
        }

        this.context = context;

        // The client gets the application context, but the receiver is registered on the passed
        // context, so it must be unregistered on that same context, as addFence and release do.
        locationClient = new AMapLocationClient(this.context.getApplicationContext());
        locationOption = createOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
    }

    private AMapLocationClientOption createOption()
    {
        AMapLocationClientOption option = new AMapLocationClientOption();
        // 60 * 1000 ms gives an update interval of one minute.
        option.setInterval(60 * 1000);
        return option;
    }

    /**
     * Read on every fix; while null, results are dropped.
     */
    private LocationCallback callback;
    public void setCallback(LocationCallback cb)
    {
        callback = cb;
    }
    public void start()
    {
        if(locationClient != null)
        {
            locationClient.startLocation();
        }
    }

    public void stop()
    {
        if(locationClient != null)
        {
            locationClient.stopLocation();
        }
    }

    public void addFence(String id, double lat, double lng, int radius, int timeOut, FenceCallback cb)
    {
        // Calls are silently ignored unless id is set, lat and lng are not negative and radius is
        // from 100 to 10000, so a radius of 50 or 20000 adds nothing.
        if(id == null || lat < 0 || lng < 0 || radius < 100 || radius > 10000)
        {
            return;
        }

        // 地理围栏客户端
        if(fenceClient != null)
        {
            // The earlier fence is removed and its receiver unregistered first, so only one fence
            // and one registration stay active.
            fenceClient.removeGeoFence();
            context.unregisterReceiver(fenceReceiver);
        }
        fenceClient = new GeoFenceClient(context.getApplicationContext());
        // 初始化地理围栏
        fenceClient.createPendingIntent(FENCE_ACTION);
        // 初始化围栏回调
        fenceClient.setGeoFenceListener(fenceListener);
        // 设置围栏触发的行为
        fenceClient.setActivateAction(3);
        // 设置围栏监听
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(FENCE_ACTION);
        context.registerReceiver(fenceReceiver, filter);

        // The id is stored before the fence is added, so the receiver can match this fence's
        // events and ignore any other id.
        fenceId = id;
        fenceCallback = cb;
        // 圆形地理围栏
        DPoint point = new DPoint(lat, lng);
        fenceClient.addGeoFence(point, radius, id);
    }

    private AMapLocationListener locationListener = new AMapLocationListener()
    {
        @Override
        public void onLocationChanged(AMapLocation location)
        {
            // Only an error code of 0 updates the fields; on failure the old values are kept and
            // false is reported.
            if(location != null && location.getErrorCode() == 0)
            {
                latitude = location.getLatitude();//获取纬度
                longitude = location.getLongitude();//获取经度
                country = location.getCountry();//国家信息
                province = location.getProvince();//省信息
                city = location.getCity();//城市信息
                district = location.getDistrict();//城区信息
                address = location.getAddress();//详细地址
                if(callback != null)
                {
                    callback.onResult(true);
                }
            }
            else{
                if(callback != null)
                {
                    callback.onResult(false);
                }
            }
        }
    };

    private FenceCallback fenceCallback;// 围栏监听回调
    private BroadcastReceiver fenceReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // A null fenceId means no fence has been added yet.
            if(fenceId == null)
            {
                return;
            }
            if(intent == null || intent.getAction() == null || !intent.getAction().equals(FENCE_ACTION))
            {
                return;
            }

            Bundle bundle = intent.getExtras();
            // The event code and fence id come from the broadcast's "event" and "fenceid" extras.
            int status = bundle.getInt("event");
            String id = bundle.getString("fenceid");
            if(id == null || !id.equals(fenceId))
            {
                return;
            }

            if(fenceCallback != null)
            {
                // Reports true only when the event code equals 2; every other code reports false.
                fenceCallback.onResult(status == 2);
            }
        }
    };

    private GeoFenceListener fenceListener = new GeoFenceListener()
    {
        @Override
        public void onGeoFenceCreateFinished(List<GeoFence> geoFenceList, int errorCode, String customId)
        {
            if(errorCode != 0)
            {
                // A non-zero error code only shows a short toast with the code; FenceCallback is
                // not told.
                Toast.makeText(context, "添加围栏失败 " + errorCode, Toast.LENGTH_SHORT).show();
            }
        }
    };

    public double getLongitude()
    {
        return longitude;
    }

    public String getLongitudeString()
    {
        // Built by string concatenation, so 0.0 before any fix gives "0.0".
        return "" + longitude;
    }

    public double getLatitude()
    {
        return latitude;
    }

    public String getLatitudeString()
    {
        return "" + latitude;
    }

    public String getCountry()
    {
        return country;
    }

    public String getProvince()
    {
        return province;
    }

    public String getCity()
    {
        return city;
    }

    public String getDistrict()
    {
        return district;
    }

    public String getAddress()
    {
        return address;
    }

    public void release()
    {
        if(locationClient != null)
        {
            // The client is stopped before it is destroyed, and the reference is cleared so a
            // second release skips it.
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
        if(fenceClient != null)
        {
            fenceClient.removeGeoFence();
            fenceClient = null;
            // 只有添加过围栏才注册过广播
            context.unregisterReceiver(fenceReceiver);
        }

        callback = null;
        fenceCallback = null;

        // With the context cleared, this instance cannot add a fence again; create a new one
        // instead.
        context = null;

        System.gc();
    }

    public interface LocationCallback
    {
        void onResult(boolean isSuccess);
    }
    public interface FenceCallback
    {
        void onResult(boolean enter);
    }
}
