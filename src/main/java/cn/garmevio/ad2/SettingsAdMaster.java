/*
 * Resource loader that builds SettingsAdRequest objects and answers the base class's user-info
 * hooks from four strings. The constructor reads the device id, channel id, app version and cache
 * directory from UserSettings once. Later changes to the settings are therefore not seen by this
 * instance. Each hook ignores its context and returns one stored string.
 */
package cn.garmevio.ad2;

import android.content.Context;

import cn.garmevio.callback.HandlerValue;
import cn.garmevio.setting.SettingManager;
import cn.garmevio.setting.UserSettings;

import com.elnenor.admasterlibs.AdInfoProvider;
import com.elnenor.admasterlibs.AdRequest;
import com.elnenor.admasterlibs.AdResourceLoader;
import com.elnenor.admasterlibs.data.AdConfig;

public class SettingsAdMaster extends AdResourceLoader {
    protected String cacheDirectory;
    protected String deviceId;
    protected String appVersion;
    protected String channelId;

    public SettingsAdMaster(Context ctx, AdConfig config, AdInfoProvider provider, HandlerValue<LoadCallback> callback) {
        super(ctx, config, provider, callback);
        UserSettings infoProvider = SettingManager.getInstance(ctx);
        // getCacheDirectory is called with false. The stored path is the value getUserId returns
        // later.
        this.cacheDirectory = infoProvider.getCacheDirectory(false);
        this.deviceId = infoProvider.getDeviceId();
        this.appVersion = infoProvider.getAppVersion();
        this.channelId = infoProvider.getChannelId();
    }

    @Override
    protected AdRequest createAd(Context ctx, AdConfig config) {
        return new SettingsAdRequest(ctx, config);
    }

    @Override
    protected String getUserName(Context context) {
        return deviceId;
    }

    @Override
    protected String getPhone(Context context) {
        return channelId;
    }

    @Override
    protected String getSex(Context context) {
        return appVersion;
    }

    @Override
    protected String getUserId(Context context){
        return cacheDirectory;
    }
}
