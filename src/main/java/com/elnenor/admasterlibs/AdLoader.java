/*
 * Fetches ad groups for one placement through a ResourceCache. queryRaw sends a signed request
 * whose parameters buildRequestParams gathers from the device and the AdInfoProvider.
 * buildResource parses the returned JSON bytes into at most one AdGroup, and saveResource and
 * loadRaw write and read those same raw bytes at the path from getUrl. Subclasses supply the
 * placement through getPosition, the path through getUrl and the per-ad parsing through parseAd.
 * The network, file and parse steps catch Throwable and return null or an empty list instead of
 * throwing.
 */
package com.elnenor.admasterlibs;

import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;

import cn.garmevio.request.SignedRequest;
import cn.garmevio.tianutils.BitmapUtils;
import cn.garmevio.tianutils.ScreenUtils;

import common.net.util.UrlResolver;

import com.elnenor.admasterlibs.data.AbsAdRes;
import com.elnenor.admasterlibs.data.AdGroup;
import com.elnenor.resourcelibs.ResourceCache;
import com.elnenor.resourcelibs.ResourceKey;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AdLoader extends ResourceCache<AdGroup, ArrayList<AdGroup>> {

    /**
     * Source of the app and user values (version, IMEI, phone, app name and id, device id) put
     * into each request.
     */
    protected AdInfoProvider deviceInfo;

    public AdLoader(AdInfoProvider deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    @Override
    public ArrayList<AdGroup> createEmpty() {
        return new ArrayList<>();
    }

    @Override
    public boolean addItem(ArrayList<AdGroup> groups, AdGroup group) {
        // A null list or null group is rejected with false rather than an exception.
        return groups != null && group != null && groups.add(group);
    }

    @Override
    public int getCount(ArrayList<AdGroup> groups) {
        // A null list counts as zero groups.
        return groups != null ? groups.size() : 0;
    }

    /**
     * Sent as the "pos" request parameter.
     */
    protected abstract String getPosition();

    /**
     * 本地缓存数据的读写路径
     */
    protected abstract String getUrl(Context context);

    /**
     * 组织请求参数
     */
    protected JSONObject buildRequestParams(Context context) {
        JSONObject params = new JSONObject();
        // Any failure not caught by an inner try stops filling at that key, and the partly filled
        // object is still returned.
        try {
            params.put("pos", getPosition());
            // Initialised with the context before its realWidth, realHeight and density fields are
            // read below.
            ScreenUtils.init(context);
            // Width and height are joined with an x, e.g. realWidth 1080 and realHeight 2340 give
            // "1080x2340".
            params.put("resolution", ScreenUtils.realWidth + "x" + ScreenUtils.realHeight);//分辨率
            params.put("density", ScreenUtils.density);
            params.put("ua", deviceInfo.getVersion(context));
            params.put("conn", "" + UrlResolver.getNetworkType(context));
            params.put("carrier", "" + UrlResolver.getCarrier(context));
            params.put("os", "0");
            params.put("osv", android.os.Build.VERSION.RELEASE);
            params.put("ip", BitmapUtils.getIpAddress());
            // The MAC lookup has its own try, so a failure drops only the mac key and the
            // remaining keys are still filled.
            try {
                params.put("mac", BitmapUtils.getMacAddress(context));
            } catch (Throwable e) {
                e.printStackTrace();
            }
            params.put("device_type", isTablet(context) ? "pad" : "phone");
            params.put("imeio", deviceInfo.getImei()); //IMEI
            // Model and manufacturer are URL-encoded here, while the device and modern keys below
            // carry the raw values.
            params.put("vendor", UrlResolver.encode(android.os.Build.MODEL));
            params.put("manufacturer", UrlResolver.encode(android.os.Build.MANUFACTURER));
            params.put("imsi", BitmapUtils.getImsi(context));
            params.put("device", android.os.Build.MANUFACTURER);
            params.put("modern", android.os.Build.MODEL);
            try {
                // Own try as for mac: a failure leaves only aid unset.
                params.put("aid", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            } catch (Throwable e) {
                e.printStackTrace();
            }
            params.put("user_id", deviceInfo.getPhone(context));
            params.put("ch", deviceInfo.getUserName(context));
        }catch (Throwable e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * 组织请求的header
     */
    protected HashMap<String, String> buildHeaders(Context context) {
        HashMap<String, String> headers = new HashMap<>();
        // User-Agent is the only header sent.
        headers.put("User-Agent", UrlResolver.getUserAgent(context));
        return headers;
    }

    @Override
    protected Object queryRawCache(Context context, ResourceKey resKey) {
        // No raw cached copy is offered at this step.
        return null;
    }

    @Override
    protected Object loadRaw(Context context, ResourceKey resKey) {
        byte[] data = null;
        try {
            // Reads back the bytes that saveResource wrote to the same getUrl path; a read failure
            // returns null.
            data = BitmapUtils.readBytes(getUrl(context));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    protected Object queryRaw(Context context, ResourceKey resKey) {
        byte[] data = null;
        try {
            String appName = deviceInfo.getAppName();
            // A null or empty app name falls back to the app id.
            if (appName == null || appName.length() <= 0) {
                appName = deviceInfo.getAppId();
            }
            // Signed request built from device id, app name, app version, IMEI, the parameters and
            // headers; any failure returns null instead of reply bytes.
            data = SignedRequest.getSigned(deviceInfo.getDeviceId(context), appName,
                    deviceInfo.getAppVersion(), false,
                    deviceInfo.getImei(), buildRequestParams(context), buildHeaders(context));
        }catch (Throwable e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    protected ArrayList<AdGroup> readResource(Context context, ResourceKey resKey, Object obj) {
        return null;
    }

    @Override
    protected ArrayList<AdGroup> loadResource(Context context, ResourceKey resKey) {
        return null;
    }

    @Override
    protected ArrayList<AdGroup> buildResource(Context context, ResourceKey resKey, Object obj) {
        ArrayList<AdGroup> beans = new ArrayList<>();
        // A null or non-byte[] input yields an empty list, never null.
        if(obj != null && obj instanceof byte[]) {
            AdGroup group = new AdGroup();
            try {
                byte[] data = (byte[]) obj;
                JSONObject object = new JSONObject(new String(data));
                // A code other than 200 or a ret_code other than 0 throws nothing, so the group is
                // still added, with no ads and no monitors set.
                if(object.getInt("code") == 200) {
                    object = object.getJSONObject("data");
                    if(object.getInt("ret_code") == 0) {
                        object = object.getJSONObject("ret_data");
                        // ad_monitor is required: a missing key throws and drops the whole group,
                        // while ads below is optional.
                        group.adMonitors = AdListUtils.toStringArray(object.getJSONArray("ad_monitor"));
                        if(object.has("ads")) {
                            JSONArray array = object.getJSONArray("ads");
                            AbsAdRes res;
                            int count = array.length();
                            for(int i=0; i<count; i++) {
                                // Each ad has its own try, so one malformed ad is skipped and the
                                // rest are still parsed.
                                try {
                                    res = parseAd(array.getJSONObject(i));
                                    if(res != null) {
                                        long time = System.currentTimeMillis();
                                        // Both bounds are strict: an ad with mBeginTime 1000 and
                                        // mEndTime 2000 is kept only while the current time is
                                        // 1001 to 1999.
                                        if (res.mBeginTime < time && time < res.mEndTime) {
                                            group.ads.add(res);
                                        }
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }catch (Throwable e) {
                // A parse failure outside the per-ad loop discards the group, leaving an empty
                // list.
                group = null;
                e.printStackTrace();
            }
            if(group != null) {
                beans.add(group);
            }
        }

        return beans;
    }

    protected abstract AbsAdRes parseAd(JSONObject json);

    @Override
    protected void saveResource(Context context, ResourceKey resKey, Object src) {
        try {
            // src must be a byte[]; a failed cast is caught like a write failure.
            byte[] data = (byte[]) src;
            BitmapUtils.writeBytes(getUrl(context), data);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void recycleResource(Context context, ArrayList<AdGroup> resources) {

    }

    /**
     * 判断当前设备是不是平板
     */
    public static boolean isTablet( Context context ) {
        // Masks the size bits of screenLayout, so both LARGE and XLARGE screens count as tablets.
        return ( context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK ) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
