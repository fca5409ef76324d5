/*
 * Lazily created helper that supplies request pieces: the cache directory and server root from
 * AppInfo, a page type's integer code, a comma-joined list of group codes, a 1 or 2 boolean flag,
 * and a fixed module name.
 */
package cn.garmevio.resource.protocol;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.garmevio.flags.AppInfo;

/**
 * 美人相机的资源接口
 */
public class ZaldeZoProtocol implements ProtocolKey, ProtocolSpec {
    private ZaldeZoProtocol() {
    }

    protected static ZaldeZoProtocol instance;

    public static ZaldeZoProtocol getInstance() {
        if (instance == null) {
            instance = new ZaldeZoProtocol();
        }
        return instance;
    }

    public String getCacheDir(Context context) {
        return AppInfo.getInstance(context).getCacheDir();
    }

    public String getServerRoot(Context context) {
        return AppInfo.getInstance(context).getServerRoot();
    }

    public int getPageTypeValue(@NonNull PageType pageType) {
        return pageType.getType();
    }

    /**
     * Null or empty input falls back to DOWNLOAD alone, giving "-2". For {LOCAL_RES,
     * DOWNLOAD_AFTER} the loop builds "0,1,", and the last comma is cut off to give "0,1".
     */
    public String joinGroupTypes(ResourceGroup[] types) {
        if (types == null || types.length == 0) {
            types = new ResourceGroup[]{ResourceGroup.DOWNLOAD};
        }

        StringBuilder builder = new StringBuilder();
        for (ResourceGroup type : types) {
            builder.append(String.valueOf(type.getType()));
            builder.append(",");
        }
        String result = builder.toString();
        if (!TextUtils.isEmpty(result)) {
            result = result.substring(0, result.length() - 1);
            result = result.trim();
        } else {
            result = "-2";
        }
        return result;
    }

    public int toFlag(boolean bool) {
        // true maps to 1 and false maps to 2, not 0.
        return bool ? 1 : 2;
    }

    public String getModuleName() {
        return "beauty_camera";
    }




}
